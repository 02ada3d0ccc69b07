/*
 * Robolectric tests that drive the order list screens through their visible controls and check the
 * results in the database. Each test seeds customers, products and orders through TestData, starts
 * a screen with the Screens helpers, waits with waitFor or settle for the list adapter to reach an
 * expected size, and then reads the stored orders back with orders(customer). The helpers
 * shippedOrders and ship build orders already grouped into shipments, as the shipment and tracking
 * tests need. Across these tests, shipStatus is 1 once an order is shipped and 2 once it is marked
 * received.
 */
package com.ralrotor.minierp.order;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.activity.BrowserActivity;
import com.ralrotor.minierp.activity.ByShipmentActivity;
import com.ralrotor.minierp.activity.ByStatus;
import com.ralrotor.minierp.activity.ByStatusOrdersActivity;
import com.ralrotor.minierp.activity.CustomerCurrentOrdersActivity;
import com.ralrotor.minierp.activity.CustomerOrdersActivity;
import com.ralrotor.minierp.activity.NewOrder;
import com.ralrotor.minierp.activity.ProductOrdersActivity;
import com.ralrotor.minierp.activity.ReceiptActivity;
import com.ralrotor.minierp.activity.ShipQuery;
import com.ralrotor.minierp.activity.ViewOrder;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.OrderDBManager;
import com.ralrotor.minierp.listview.SectionedBaseAdapter;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.model.ShipItem;
import com.ralrotor.minierp.stub.TrackingServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.ralrotor.minierp.Screens.*;
import static com.ralrotor.minierp.TestData.app;
import static com.ralrotor.minierp.TestData.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists by status, shipment, customer and product, and tracking. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {
	@Before
	public void resetFileProvider() {
		// Runs before every test, so the Excel export near the end of the status test shares its
		// file through a freshly set up FileProvider.
		TestData.resetFileProvider();
	}


	@Test
	public void byStatusListsBatchesAndMenus() throws Exception {
		// Two customers and one product; the three orders have amounts 1, 2 and 3 with rising
		// times, so the newest order, 小美's, is listed first.
		Customer a = TestData.customer("阿强", "aq", false);
		Customer b = TestData.customer("小美", "xm", false);
		Product p = TestData.product("面霜", "ms", "111", 10, 50, 40);
		TestData.order(a, p, 1, 1000L);
		TestData.order(a, p, 2, 2000L);
		TestData.order(b, p, 3, 3000L);
		ByStatus byStatus = start(ByStatus.class, new Intent(app(), ByStatus.class));

		click(byStatus, "待备货");
		ByStatusOrdersActivity toStock = startNext(byStatus, ByStatusOrdersActivity.class);
		assertEquals("待备货", text(toStock, R.id.txttitle));
		SectionedBaseAdapter stock = (SectionedBaseAdapter) ((ListView) toStock.findViewById(R.id.orderlist)).getAdapter();
		waitFor(() -> stock.getSectionCount() == 1);
		TextView header = stock.getSectionHeaderView(0, null, null).findViewById(R.id.lbCount);
		// One batch holds all three orders, and the header sums their amounts: 1 + 2 + 3 = 6.
		assertEquals("共需6件", header.getText().toString());

		click(byStatus, "待收款");
		ByStatusOrdersActivity unpaid = startNext(byStatus, ByStatusOrdersActivity.class);
		assertEquals("待收款", text(unpaid, R.id.txttitle));
		ListView list = unpaid.findViewById(R.id.orderlist);
		SectionedBaseAdapter adapter = (SectionedBaseAdapter) list.getAdapter();
		// One section per customer with unpaid orders, so 阿强 and 小美 make two.
		waitFor(() -> adapter.getSectionCount() == 2);
		// Two refresh broadcasts back to back, faster than a worker starts: each order is listed once.
		unpaid.reloadOrders();
		unpaid.reloadOrders();
		settle();
		assertEquals(2, adapter.getSectionCount());
		// The count includes the headers: 3 order rows plus 2 section headers gives 5.
		assertEquals(5, adapter.getCount());
		header = adapter.getSectionHeaderView(0, null, null).findViewById(R.id.lbCount);
		// The first section is 小美's single order of 3 units at the selling price of 50, so 3 × 50
		// = 150.
		assertEquals("待收款总额：￥150.00", header.getText().toString());

		// Multi-select: row 1 is 小美's order under the first header.
		click(unpaid, R.id.multiselect);
		clickRow(list, 1);
		assertEquals("选择了1个订单", text(unpaid, R.id.txttitle));
		click(unpaid, R.id.btnMarkPay);
		assertEquals("待收款", text(unpaid, R.id.txttitle));
		// Marking 小美 paid leaves only 阿强's section, with one header and two rows.
		waitFor(() -> adapter.getSectionCount() == 1);
		assertEquals(1, orders(b).get(0).payStatus);

		// Long press: the action sheet, then a confirmed cancel.
		longClickRow(list, 1);
		clickInDialog("标记已收款");
		// After one of 阿强's orders is marked paid, the list drops to one header plus one remaining
		// order row.
		waitFor(() -> adapter.getCount() == 2);
		longClickRow(list, 1);
		clickInDialog("退单");
		clickInDialog("确定");
		waitFor(() -> adapter.getCount() == 0);
		ArrayList<Order> left = orders(a);
		// Which of 阿强's two orders got which action depends on row order, so the sums check that
		// exactly one was paid and exactly one was cancelled.
		assertEquals(1, left.get(0).payStatus + left.get(1).payStatus);
		assertEquals(1, left.get(0).cancelStatus + left.get(1).cancelStatus);

		// The pop menu's new order keeps the points check; a valid membership is enough.
		click(unpaid, R.id.btnPopMenu);
		clickInPopup(R.id.menu_neworder);
		assertNotNull(find(dialog(), "当前积分不足，请前往设置界面购买会员或积分。"));
		// Refused for lack of points: nothing is started.
		assertNull(shadowOf(unpaid).getNextStartedActivity());
		ConfigData.addMemberExpire(30, app());
		click(unpaid, R.id.btnPopMenu);
		clickInPopup(R.id.menu_neworder);
		next(unpaid, NewOrder.class);

		// A scanned shipment number opens that shipment's list.
		ShipItem ship = new ShipItem();
		// Stored directly so that the scanned number below matches an existing shipment.
		ship.shipNumber = "SF1";
		ship.currency = "人民币";
		OrderDBManager.getInstance().newShipment(ship, app());
		click(unpaid, R.id.btnPopMenu);
		clickInPopup(R.id.menu_scan);
		scan(unpaid, "SF1");
		Intent shipment = next(unpaid, ByShipmentActivity.class);
		assertEquals("SF1", ((ShipItem) shipment.getSerializableExtra("shipitem")).shipNumber);

		// Excel export of the list, shared through the FileProvider.
		shadowOf(unpaid).clearNextStartedActivities();
		click(unpaid, R.id.btnPopMenu);
		clickInPopup(R.id.menu_excel);
		waitFor(() -> shadowOf(unpaid).peekNextStartedActivity() != null);
		// The export starts a wrapper intent; the actual send intent travels inside it as
		// EXTRA_INTENT.
		Intent send = shadowOf(unpaid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri exported = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.ralrotor.minierp.fileprovider", exported.getAuthority());
		// Reading one byte proves the shared URI resolves to a real file through the provider.
		assertTrue(unpaid.getContentResolver().openInputStream(exported).read() >= 0);
	}

	@Test
	public void byShipmentFiltersAndMarks() {
		// SF1 holds the two newest orders (amounts 3 and 2) and SF2 the oldest (amount 1).
		Customer a = shippedOrders("SF1", "SF2");

		ByShipmentActivity byShipment = start(ByShipmentActivity.class, new Intent(app(), ByShipmentActivity.class));
		ListView list = byShipment.findViewById(R.id.orderlist);
		SectionedBaseAdapter adapter = (SectionedBaseAdapter) list.getAdapter();
		waitFor(() -> adapter.getSectionCount() == 2);
		click(byShipment, R.id.doScan);
		scan(byShipment, "SF1");
		// Scanning SF1 filters the list to that shipment's one section with its two orders.
		assertEquals(1, adapter.getSectionCount());
		assertEquals(2, adapter.getCountForSection(0));
		click(byShipment, R.id.doScan);
		scan(byShipment, "SF9");
		assertEquals(0, adapter.getSectionCount());
		// An unknown number empties the list and reports that nothing matched.
		assertEquals("没找到匹配的数据", ShadowToast.getTextOfLatestToast());

		// Opened for one shipment (as a scan elsewhere opens it), it stays on that shipment.
		ByShipmentActivity one = start(ByShipmentActivity.class,
				with(ByShipmentActivity.class, "shipitem", OrderDBManager.getInstance().getShipItem("SF2", app())));
		ListView oneList = one.findViewById(R.id.orderlist);
		SectionedBaseAdapter oneAdapter = (SectionedBaseAdapter) oneList.getAdapter();
		waitFor(() -> oneAdapter.getSectionCount() == 1);
		// The SF2 list holds only the oldest order, amount 1.
		assertEquals(1, ((Order) oneAdapter.getItem(0, 0)).amount);
		click(one, R.id.multiselect);
		clickRow(oneList, 1);
		click(one, R.id.btnMarkReceive);
		// Row 1 is that order, just below its header; afterwards the list still shows one header
		// plus the order, now with shipStatus 2.
		waitFor(() -> oneAdapter.getCount() == 2 && ((Order) oneAdapter.getItem(0, 0)).shipStatus == 2);
		for (Order o : orders(a)) {
			// Only the SF2 order was marked received; the two SF1 orders stay shipped.
			assertEquals(o.shipNumber.equals("SF2") ? 2 : 1, o.shipStatus);
		}
	}

	@Test
	public void customerAndProductOrders() {
		Customer a = TestData.customer("阿强", "aq", false);
		Customer b = TestData.customer("小美", "xm", false);
		Product p = TestData.product("面霜", "ms", "111", 10, 50, 40);
		Product q = TestData.product("口红", "kh", "222", 20, 90, 70);
		TestData.order(a, p, 1, 1000L);
		TestData.order(a, q, 2, 2000L);
		// 阿强 has two orders over two products; 小美 has one order of 面霜 with amount 4.
		TestData.order(b, p, 4, 3000L);

		CustomerOrdersActivity customerOrders = start(CustomerOrdersActivity.class, new Intent(app(),
				CustomerOrdersActivity.class).putExtra("customerid", a.customerId).putExtra("nickname", a.nickName));
		assertEquals("阿强 的订单", text(customerOrders, R.id.txttitle));
		ListView list = customerOrders.findViewById(R.id.orderlist);
		waitFor(() -> list.getAdapter().getCount() == 2);
		customerOrders.reloadOrders();
		customerOrders.reloadOrders();
		settle();
		// Two back-to-back reloads still leave each of 阿强's two orders listed once, with no
		// duplicates.
		assertEquals(2, list.getAdapter().getCount());
		click(customerOrders, R.id.multiselect);
		clickRow(list, 0);
		clickRow(list, 1);
		assertEquals("选择了2个订单", text(customerOrders, R.id.txttitle));
		click(customerOrders, R.id.btnMarkBuy);
		for (Order o : orders(a)) {
			assertEquals(1, o.buyStatus);
		}
		// Marking goods bought on 阿强's list leaves 小美's order untouched.
		assertEquals(0, orders(b).get(0).buyStatus);

		ProductOrdersActivity productOrders = start(ProductOrdersActivity.class,
				new Intent(app(), ProductOrdersActivity.class).putExtra("product", "面霜"));
		assertEquals("面霜 的订单", text(productOrders, R.id.txttitle));
		ListView productList = productOrders.findViewById(R.id.orderlist);
		// 面霜 has one order from each customer, and the newest, 小美's, is first.
		waitFor(() -> productList.getAdapter().getCount() == 2);
		assertEquals("小美", ((Order) productList.getAdapter().getItem(0)).customerName);
		longClickRow(productList, 0);
		clickInDialog("删除");
		clickInDialog("确定");
		waitFor(() -> productList.getAdapter().getCount() == 1);
		// Deleting removes 小美's only order from the database, not just from the list.
		assertTrue(orders(b).isEmpty());
	}

	@Test
	public void customerCurrentOrdersNewOrderScanAndReceipt() {
		// The true flag makes 阿强 an agent, which sets the price the scanned order uses below.
		Customer a = TestData.customer("阿强", "aq", true);
		Product p = TestData.product("面霜", "ms", "690123", 10, 50, 40);
		TestData.order(a, p, 1, 1000L);
		TestData.order(a, p, 2, 2000L);
		TestData.order(a, p, 3, 3000L);
		// Paid and shipped: no longer current.
		ArrayList<Order> done = new ArrayList<Order>();
		// orders(a) lists newest first, so this is the amount-3 order; once paid and received it
		// drops out of the current list.
		done.add(orders(a).get(0));
		DBManager.getInstance().batchMarkPay(done, app());
		DBManager.getInstance().batchMarkReceive(done, app());

		CustomerCurrentOrdersActivity current = start(CustomerCurrentOrdersActivity.class,
				with(CustomerCurrentOrdersActivity.class, "customer", a));
		assertEquals("阿强 的当前订单", text(current, R.id.txttitle));
		ListView list = current.findViewById(R.id.orderlist);
		// Only the amount-1 and amount-2 orders remain current.
		waitFor(() -> list.getAdapter().getCount() == 2);

		click(current, "电子小票");
		ReceiptActivity receipt = startNext(current, ReceiptActivity.class);
		// The receipt counts only the current orders: 1 + 2 = 3 units.
		assertTrue(text(receipt, R.id.receiptcontent).contains("共3件"));

		// Both new orders begin behind the points check. Without the camera permission the scan only asks for it.
		ConfigData.addPoint(1, app());
		click(current, "扫码下单");
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
				shadowOf(current).getNextStartedActivityForResult().intent.getAction());
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(current, "扫码下单");
		scan(current, "690123");
		// The scanned barcode matches 面霜, so the new order opens with both customer and product
		// filled in.
		NewOrder scanned = startNext(current, NewOrder.class);
		assertEquals("阿强", text(scanned, R.id.lbCustomer));
		assertEquals("面霜", text(scanned, R.id.lbProduct));
		// 阿强 is an agent: the agent price.
		assertEquals("40.00", text(scanned, R.id.txtSellPrice));
		// One unit at the agent price of 40 gives a total of 40.
		assertEquals("订单总额: ￥40.00", text(scanned, R.id.totalmoney));

		click(current, "新订单");
		NewOrder newOrder = startNext(current, NewOrder.class);
		assertEquals("阿强", text(newOrder, R.id.lbCustomer));

		click(current, R.id.btnMarkPay);
		waitFor(() -> list.getAdapter().getCount() == 2 && ((Order) list.getAdapter().getItem(0)).payStatus == 1);
		// The two current orders are now paid, and the earlier one was already paid, so all three
		// read 1.
		for (Order o : orders(a)) {
			assertEquals(1, o.payStatus);
		}
	}

	@Test
	public void shipQueryMarksDeliveredOrdersReceived() throws Exception {
		// EX1 holds the two newest orders and EX2 the oldest.
		Customer a = shippedOrders("EX1", "EX2");
		File data = File.createTempFile("shipments", ".json");
		// The served data knows EX1 and CN9; EX1 has two events and points to CN9 as its domestic
		// number, and CN9 has two more events ending in a signed-for one. EX2 is absent.
		Files.write(data.toPath(), ("{\"EX1\": {\"company\": \"EMS\", \"events\": ["
				+ "{\"time\": \"03-01 10:00\", \"desc\": \"已揽收\"}, {\"time\": \"03-03 09:00\", \"desc\": \"转国内派送\"}],"
				+ " \"chinaCompany\": \"顺丰\", \"chinaNumber\": \"CN9\"},"
				+ " \"CN9\": {\"company\": \"顺丰\", \"events\": ["
				+ "{\"time\": \"03-05 08:00\", \"desc\": \"派送中\"}, {\"time\": \"03-05 15:00\", \"desc\": \"已签收\"}]}}")
				.getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the system pick a free port; both tracking URLs are then pointed at it
		// through system properties.
		HttpServer server = TrackingServer.start(0, data);
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("minierp.kuaidi.url", url);
		System.setProperty("minierp.kuaidiniao.url", url);
		// Gives every media data source an empty media info, since Robolectric's media player
		// shadow fails on sources it has no info for.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		try {
			ViewOrder view = start(ViewOrder.class, with(ViewOrder.class, "order", orders(a).get(0)));
			click(view, R.id.btnQuery);
			ShipQuery query = startNext(view, ShipQuery.class);
			ListView events = query.findViewById(R.id.msgs);
			// Two EX1 events plus two CN9 events make 4.
			waitFor(() -> events.getAdapter().getCount() == 4);
			assertEquals("公司：EMS", text(query, R.id.lbCompany));
			assertEquals("单号：EX1", text(query, R.id.lbExpno));
			assertEquals("国内快递，运单号：CN9", text(query, R.id.lbChina));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			for (Order o : orders(a)) {
				// The signed-for event marks the EX1 orders received (2), while the EX2 order
				// stays shipped (1).
				assertEquals(o.shipNumber.equals("EX1") ? 2 : 1, o.shipStatus);
			}
			// The order screen behind hears of the delivery.
			assertEquals("已签收", text(view, R.id.lbStatus3));

			click(query, "查询国内段物流");
			Intent browser = next(query, BrowserActivity.class);
			// The domestic leg opens in the in-app browser with a URL ending in CN9.
			assertTrue(browser.getStringExtra("url").endsWith("CN9"));

			// A number the service does not know: a message, and no order changes.
			ShipQuery unknown = start(ShipQuery.class,
					new Intent(app(), ShipQuery.class).putExtra("expno", "EX2"));
			waitFor(() -> "未能查到您的运单。请加微信 examplewechat 联系我们。".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(0, ((ListView) unknown.findViewById(R.id.msgs)).getAdapter().getCount());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// Index 2 is the oldest order, the one under EX2, and it stays shipped.
			assertEquals(1, orders(a).get(2).shipStatus);
		} finally {
			// Cleanup runs even when an assertion fails, so later tests never see the stub server,
			// the overriding URLs or the temporary file.
			server.stop(0);
			System.clearProperty("minierp.kuaidi.url");
			System.clearProperty("minierp.kuaidiniao.url");
			data.delete();
		}
	}

	/** 阿强 with three orders of 面霜: the newest two under shipment first, the oldest under second. */
	private static Customer shippedOrders(String first, String second) {
		Customer a = TestData.customer("阿强", "aq", false);
		Product p = TestData.product("面霜", "ms", "111", 10, 50, 40);
		TestData.order(a, p, 1, 1000L);
		TestData.order(a, p, 2, 2000L);
		TestData.order(a, p, 3, 3000L);
		// orders(a) lists newest first, so the first two entries are the amount-3 and amount-2
		// orders.
		ArrayList<Order> all = orders(a);
		// Each shipment gets its own id from newShipment, and updateOrder links the orders to that
		// id and number.
		ship(all.subList(0, 2), first);
		ship(all.subList(2, 3), second);
		return a;
	}

	/** Puts the orders into one new shipment, as ShipActivity does. */
	private static void ship(java.util.List<Order> orders, String number) {
		ShipItem item = new ShipItem();
		item.shipNumber = number;
		item.currency = "人民币";
		item.rate = 1;
		item.shipDate = System.currentTimeMillis();
		int id = OrderDBManager.getInstance().newShipment(item, app());
		// The sublist is copied because updateOrder takes an ArrayList.
		OrderDBManager.getInstance().updateOrder(new ArrayList<Order>(orders), id, number, app());
	}
}
