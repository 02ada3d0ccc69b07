/*
 * Robolectric tests for entering, viewing, editing and shipping single orders: NewOrder and its
 * pickers, ViewOrder with EditOrder and EditMemo, ShipActivity, and the receipt. Each test seeds
 * data through TestData, drives screens through the Screens helpers, hands child results back with
 * returnResult, and checks both the shown text and the stored orders and shipments. Point and
 * membership state comes from ConfigData and decides whether a new order may start and whether
 * saving it spends a point. The currency in ConfigData is static, so it is reset after each test.
 */
package com.ralrotor.minierp.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.activity.CustomerAddress;
import com.ralrotor.minierp.activity.EditMemo;
import com.ralrotor.minierp.activity.EditOrder;
import com.ralrotor.minierp.activity.MainActivity;
import com.ralrotor.minierp.activity.NewCustomer;
import com.ralrotor.minierp.activity.NewOrder;
import com.ralrotor.minierp.activity.ReceiptActivity;
import com.ralrotor.minierp.activity.SelectCustomer;
import com.ralrotor.minierp.activity.SelectProduct;
import com.ralrotor.minierp.activity.ShipActivity;
import com.ralrotor.minierp.activity.ViewOrder;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.OrderDBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.listview.SectionedBaseAdapter;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.model.ShipItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import static com.ralrotor.minierp.Screens.*;
import static com.ralrotor.minierp.TestData.app;
import static com.ralrotor.minierp.TestData.at;
import static com.ralrotor.minierp.TestData.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new order, order view and shipping screens. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

	/**
	 * Runs after every test, because shipEditsTheExistingShipment switches the currency to 美元.
	 */
	@After
	public void resetCurrency() {
		// A static field that Robolectric does not reset between tests.
		ConfigData.currency = "人民币";
	}

	@Test
	public void newOrderFromMainScreen() {
		Customer c = TestData.customer("王芳", "wf", false);
		// Sells at 100 and costs 10, which gives the totals and profit below.
		TestData.product("奶粉", "nf", "690001", 10, 100, 80);
		MainActivity main = start(MainActivity.class, new Intent());
		ListView mainList = main.findViewById(R.id.orderlist);
		View ordersPage = (View) mainList.getParent();

		// A new user: no points and an expired membership, so "new order" is refused.
		ordersPage.findViewById(R.id.btnPopMenu).performClick();
		clickInPopup(R.id.menu_neworder);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(find(dialog(), "当前积分不足，请前往设置界面购买会员或积分。"));
		// The new-order check opens a dialog instead of a screen, so nothing has been started.
		assertNull(shadowOf(main).getNextStartedActivity());

		ConfigData.addPoint(2, app());
		ordersPage.findViewById(R.id.btnPopMenu).performClick();
		clickInPopup(R.id.menu_neworder);
		NewOrder newOrder = startNext(main, NewOrder.class);

		click(newOrder, R.id.lbCustomer);
		SelectCustomer selectCustomer = startNext(newOrder, SelectCustomer.class);
		ListView customers = selectCustomer.findViewById(R.id.customerlist);
		waitFor(() -> customers.getAdapter().getCount() == 2);
		// The picker shows two rows for the one stored customer; row 1 is 王芳.
		clickRow(customers, 1);
		returnResult(newOrder, selectCustomer);
		assertEquals("王芳", text(newOrder, R.id.lbCustomer));

		click(newOrder, R.id.lbProduct);
		SelectProduct selectProduct = startNext(newOrder, SelectProduct.class);
		ListView products = selectProduct.findViewById(R.id.productlist);
		waitFor(() -> products.getAdapter().getCount() == 1);
		clickRow(products, 0);
		returnResult(newOrder, selectProduct);
		assertEquals("奶粉", text(newOrder, R.id.lbProduct));
		assertEquals("100.00", text(newOrder, R.id.txtSellPrice));

		newOrder.findViewById(R.id.txtAmount).findViewById(R.id.ivStepperPlus).performClick();
		// One stepper press raises the amount to 2: total 2 × 100 = 200, profit 200 − 2 × 10 =
		// 180.
		assertEquals("订单总额：￥200.00", text(newOrder, R.id.totalmoney));
		assertEquals("预估利润：￥180.00", text(newOrder, R.id.profit));

		click(newOrder, R.id.lbShipOption);
		pick(R.id.options1, 1);
		assertEquals("人肉", text(newOrder, R.id.lbShipOption));

		// EditMemo hands the saved text back, and gets the memo in.
		click(newOrder, R.id.lbMemo);
		EditMemo editMemo = startNext(newOrder, EditMemo.class);
		type(editMemo, R.id.txtMemo, "周末送达");
		click(editMemo, R.id.btnSave);
		assertTrue(editMemo.isFinishing());
		returnResult(newOrder, editMemo);
		assertEquals("周末送达", text(newOrder, R.id.lbMemo));
		click(newOrder, R.id.lbMemo);
		editMemo = startNext(newOrder, EditMemo.class);
		assertEquals("周末送达", text(editMemo, R.id.txtMemo));
		type(editMemo, R.id.txtMemo, "不要了");
		click(editMemo, "返回");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editMemo).getResultCode());
		returnResult(newOrder, editMemo);
		// Backing out reports RESULT_CANCELED, so the edited text is dropped and the saved memo
		// remains.
		assertEquals("周末送达", text(newOrder, R.id.lbMemo));

		click(newOrder, R.id.saveorder);
		assertTrue(newOrder.isFinishing());
		ArrayList<Order> saved = orders(c);
		assertEquals(1, saved.size());
		Order o = saved.get(0);
		assertEquals("奶粉", o.product);
		assertEquals(2, o.amount);
		assertEquals(100f, o.sellPrice, 0.001);
		assertEquals("人肉", o.shipOption);
		assertEquals("周末送达", o.memo);
		// A new order belongs to no shipment yet, so shipid is -1.
		assertEquals(-1, o.shipid);
		// The membership has expired, so the order spent one point.
		assertEquals(1, ConfigData.currentPoint(app()));

		// The order list on the main screen reloads on the new-order broadcast.
		SectionedBaseAdapter mainOrders = (SectionedBaseAdapter) mainList.getAdapter();
		waitFor(() -> mainOrders.getSectionCount() == 1);
		assertEquals("奶粉", ((Order) mainOrders.getItem(0, 0)).product);
	}

	@Test
	public void newOrderAgentPriceRateScanAndMembership() {
		Product watch = TestData.product("手表", "sb", "880001", 10, 100, 80);
		watch.currency = "美元";
		watch.proType = 2;
		ProductDBManager.getInstance().updateProduct(watch, app());
		// A second product, so the type filter below has something to exclude.
		TestData.product("面膜", "mm", "880002", 1, 5, 4);
		// A valid membership: orders cost no points.
		ConfigData.addMemberExpire(30, app());
		ConfigData.addPoint(1, app());
		NewOrder newOrder = start(NewOrder.class, new Intent(app(), NewOrder.class));

		click(newOrder, R.id.saveorder);
		assertEquals("请先选择客户和商品", ShadowToast.getTextOfLatestToast());
		// Saving with neither customer nor product is refused and the screen stays open.
		assertFalse(newOrder.isFinishing());
		click(newOrder, R.id.lbAddress);
		assertEquals("请先选择客户", ShadowToast.getTextOfLatestToast());
		// No order has been saved yet.
		assertTrue(OrderDBManager.getInstance().getAllOrdersToExport(app(), 1).isEmpty());

		// A customer made on the spot keeps its agent flag on the way back.
		click(newOrder, R.id.lbCustomer);
		SelectCustomer selectCustomer = startNext(newOrder, SelectCustomer.class);
		click(selectCustomer, R.id.newcustomer);
		NewCustomer newCustomer = startNext(selectCustomer, NewCustomer.class);
		assertEquals("保存并使用", text(newCustomer, R.id.btnSave));
		type(newCustomer, R.id.nickName, "赵代理");
		click(newCustomer, R.id.switchAgent);
		click(newCustomer, R.id.btnSave);
		// NewCustomer returns the new customer through SelectCustomer, which then finishes and
		// passes it on to NewOrder.
		returnResult(selectCustomer, newCustomer);
		assertTrue(selectCustomer.isFinishing());
		returnResult(newOrder, selectCustomer);
		assertEquals("赵代理", text(newOrder, R.id.lbCustomer));

		click(newOrder, R.id.lbProduct);
		SelectProduct selectProduct = startNext(newOrder, SelectProduct.class);
		ListView products = selectProduct.findViewById(R.id.productlist);
		AdapterView<?> types = selectProduct.findViewById(R.id.producttypelist);
		// Waits for both products and all ten type entries to load before filtering.
		waitFor(() -> products.getAdapter().getCount() == 2 && types.getChildCount() == 10);
		types.getChildAt(2).performClick();
		// Type entry 2 matches the watch's proType of 2, so only it remains; entry 0 lists every
		// product again.
		assertEquals(1, products.getAdapter().getCount());
		assertEquals("手表", ((Product) products.getAdapter().getItem(0)).proName);
		types.getChildAt(0).performClick();
		assertEquals(2, products.getAdapter().getCount());
		click(selectProduct, R.id.btnPopMenu);
		clickInPopup(R.id.menu_scan);
		// A barcode scan in the picker selects the product as a row click would.
		scan(selectProduct, "880001");
		returnResult(newOrder, selectProduct);

		// Agent price; costs in dollars at the dollar rate (6.9): 80 - 10 * 6.9 = 11.
		assertEquals("进价(美元)", text(newOrder, R.id.lbBuyPrice));
		// The new customer is an agent, so the agent price of 80 is used instead of the selling
		// price of 100.
		assertEquals("80.00", text(newOrder, R.id.txtSellPrice));
		assertEquals("预估利润：￥11.00", text(newOrder, R.id.profit));
		click(newOrder, R.id.saveorder);
		Order o = OrderDBManager.getInstance().getAllOrdersToExport(app(), 1).get(0);
		assertEquals("赵代理", o.customerName);
		assertEquals("美元", o.currency);
		// The order stores its currency and the rate used, so its cost can be converted later.
		assertEquals(6.9f, o.rate, 0.001);
		assertEquals(80f, o.sellPrice, 0.001);
		assertEquals(1, ConfigData.currentPoint(app()));
	}

	@Test
	public void priceFieldsInCommaLocaleAndUnreadableText() {
		Customer c = TestData.customer("王芳", "wf", false);
		Product p = TestData.product("奶粉", "nf", "690001", 10, 100, 80);
		ConfigData.addMemberExpire(30, app());
		Locale locale = Locale.getDefault();
		// Germany uses a decimal comma; the original locale is put back in the finally block.
		Locale.setDefault(Locale.GERMANY);
		try {
			// Started with a customer and a product, as the scan order starts it.
			NewOrder newOrder = start(NewOrder.class, with(NewOrder.class, "customer", c, "product", p));
			assertEquals("100.00", text(newOrder, R.id.txtSellPrice));
			newOrder.findViewById(R.id.txtAmount).findViewById(R.id.ivStepperPlus).performClick();
			// Two units at 100: the total follows the locale's comma, while the price field keeps
			// a point.
			assertEquals("订单总额：￥200,00", text(newOrder, R.id.totalmoney));
			// A lone point left behind counts as 0; the cost field (0) clears on entry and is saved empty.
			newOrder.findViewById(R.id.txtBuyPrice).requestFocus();
			type(newOrder, R.id.txtBuyPrice, ".");
			newOrder.findViewById(R.id.txtShipCost).requestFocus();
			assertEquals("0.00", text(newOrder, R.id.txtBuyPrice));
			assertEquals("", text(newOrder, R.id.txtShipCost));
			click(newOrder, R.id.saveorder);
			assertTrue(newOrder.isFinishing());
			Order o = orders(c).get(0);
			assertEquals(0f, o.buyPrice, 0.001);
			assertEquals(0f, o.shipCost, 0.001);
			// The selling price survives saving despite the comma locale.
			assertEquals(100f, o.sellPrice, 0.001);

			ViewOrder view = start(ViewOrder.class, with(ViewOrder.class, "order", o));
			click(view, "修改");
			EditOrder edit = startNext(view, EditOrder.class);
			assertEquals("100.00", text(edit, R.id.txtSellPrice));
			click(edit, R.id.btnSave);
			assertTrue(edit.isFinishing());
			// Saving the edit unchanged keeps the price at 100, so re-reading the field under this
			// locale loses nothing.
			assertEquals(100f, orders(c).get(0).sellPrice, 0.001);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void viewOrderSavesEachChange() {
		Customer c = TestData.customer("李四", "ls", false);
		Product p = TestData.product("面霜", "ms", "111", 10, 50, 40);
		TestData.order(c, p, 2, at(2024, 3, 5, 0));
		ViewOrder view = start(ViewOrder.class, with(ViewOrder.class, "order", orders(c).get(0)));
		assertEquals("2024.03.05", text(view, R.id.lbOrderDate));
		assertEquals("李四", text(view, R.id.lbCustomer));
		// Two units at 50 gives 100.
		assertEquals("订单总额: ￥100.00", text(view, R.id.lbTotalMoney));
		assertEquals("未发货", text(view, R.id.lbStatus3));
		// Tracking needs a shipment, so the query button is off for an unshipped order.
		assertFalse(view.findViewById(R.id.btnQuery).isEnabled());

		click(view, R.id.switchPay);
		click(view, R.id.switchBuy);
		// Not shipped yet: the received switch is off and does nothing.
		assertFalse(view.findViewById(R.id.switchReceive).isEnabled());
		view.findViewById(R.id.switchReceive).performClick();
		assertEquals("已收款", text(view, R.id.lbStatus1));
		assertEquals("已备货", text(view, R.id.lbStatus2));
		Order o = orders(c).get(0);
		assertEquals(1, o.payStatus);
		assertEquals(1, o.buyStatus);
		// Each switch writes its change straight to the database; nothing is shipped yet.
		assertEquals(0, o.shipStatus);

		click(view, "修改");
		EditOrder edit = startNext(view, EditOrder.class);
		assertEquals("50.00", text(edit, R.id.txtSellPrice));
		type(edit, R.id.txtSellPrice, "60");
		edit.findViewById(R.id.txtAmount).findViewById(R.id.ivStepperPlus).performClick();
		click(edit, R.id.btnSave);
		returnResult(view, edit);
		assertEquals("3件", text(view, R.id.txtAmount));
		// Three units at the new price of 60: 3 × 60 = 180, and profit 180 − 3 × 10 = 150.
		assertEquals("订单总额: ￥180.00", text(view, R.id.lbTotalMoney));
		assertEquals("毛利: ￥150.00", text(view, R.id.lbProfit));

		click(view, R.id.lbShipOption);
		pick(R.id.options1, 2);
		click(view, R.id.lbOrderDate);
		// Day index 0 is the first of March, from the 5th before.
		pick(R.id.day, 0);
		assertEquals("2024.03.01", text(view, R.id.lbOrderDate));
		click(view, R.id.lbMemo);
		EditMemo memo = startNext(view, EditMemo.class);
		type(memo, R.id.txtMemo, "加急");
		click(memo, R.id.btnSave);
		returnResult(view, memo);
		// Gives the customer one address, so the address list has a row to pick.
		CustomerDBManager.getInstance().newAddress(c.customerId, "上海市", TestData.app());
		click(view, R.id.lbAddress);
		CustomerAddress address = startNext(view, CustomerAddress.class);
		clickRow(address.findViewById(R.id.addresslist), 0);
		returnResult(view, address);
		o = orders(c).get(0);
		assertEquals(60f, o.sellPrice, 0.001);
		assertEquals(3, o.amount);
		assertEquals("拼箱", o.shipOption);
		// The chosen day is kept at its last second.
		assertEquals(at(2024, 3, 1, 0) + 86399000L, o.orderDate);
		assertEquals("加急", o.memo);
		assertEquals("上海市", o.address);

		// Cancel and delete ask first.
		click(view, "退单");
		clickInDialog("取消");
		// Answering 取消 in the confirm dialog leaves the order active.
		assertEquals(0, orders(c).get(0).cancelStatus);
		click(view, "退单");
		clickInDialog("确定");
		assertEquals(1, orders(c).get(0).cancelStatus);
		assertEquals("已退单", text(view, R.id.lbStatus2));
		click(view, "删除");
		clickInDialog("确定");
		// Deleting closes the screen and removes the order.
		assertTrue(view.isFinishing());
		assertTrue(orders(c).isEmpty());
	}

	@Test
	public void shipEditsTheExistingShipment() {
		Customer c = TestData.customer("李四", "ls", false);
		Product p = TestData.product("面霜", "ms", "111", 10, 50, 40);
		TestData.order(c, p, 1, at(2024, 3, 6, 0));
		TestData.order(c, p, 2, at(2024, 3, 5, 0));
		// A 美元 currency setting labels the shipping cost and becomes the shipment's currency.
		ConfigData.updateCurrency("美元", app());

		ShipActivity ship = start(ShipActivity.class, with(ShipActivity.class, "orders", orders(c)));
		assertEquals("快递费(美元)", text(ship, R.id.lbShipCost));
		type(ship, R.id.txtShipNumber, "SF100");
		type(ship, R.id.txtShipCost, "12.5");
		click(ship, R.id.doShip);
		// The shipment id comes back in the result intent under shipid.
		int shipId = shadowOf(ship).getResultIntent().getIntExtra("shipid", -1);
		ShipItem item = OrderDBManager.getInstance().getShipItem(shipId, app());
		assertEquals("SF100", item.shipNumber);
		assertEquals(12.5f, item.shipCost, 0.001);
		assertEquals("美元", item.currency);
		for (Order o : orders(c)) {
			assertEquals("SF100", o.shipNumber);
			assertEquals(shipId, o.shipid);
			// Shipping links every given order to the new shipment and sets shipStatus to 1.
			assertEquals(1, o.shipStatus);
		}

		// Shipping a shipped order again edits its shipment instead of adding one.
		Order first = orders(c).get(0);
		ViewOrder view = start(ViewOrder.class, with(ViewOrder.class, "order", first));
		click(view, "发货");
		ShipActivity again = startNext(view, ShipActivity.class);
		assertEquals("SF100", text(again, R.id.txtShipNumber));
		// The existing shipment's values are loaded into the form, with the cost in two decimals.
		assertEquals("12.50", text(again, R.id.txtShipCost));
		type(again, R.id.txtShipNumber, "SF200");
		type(again, R.id.txtShipCost, "15");
		click(again, R.id.doShip);
		// The same id comes back, so the existing record was updated rather than a new one added.
		assertEquals(shipId, shadowOf(again).getResultIntent().getIntExtra("shipid", -1));
		item = OrderDBManager.getInstance().getShipItem(shipId, app());
		assertEquals("SF200", item.shipNumber);
		assertEquals(15f, item.shipCost, 0.001);
		assertNull(OrderDBManager.getInstance().getShipItem("SF100", app()));
		// No record exists under the next id, so no second shipment was created.
		assertNull(OrderDBManager.getInstance().getShipItem(shipId + 1, app()).shipNumber);

		// ViewOrder keeps the shipment id it got back when it saves the order next.
		returnResult(view, again);
		assertEquals("SF200", text(view, R.id.lbShipNumber));
		assertEquals("已发货", text(view, R.id.lbStatus3));
		click(view, R.id.switchReceive);
		// Once the order is shipped, the receive switch is enabled and moves it to received.
		assertEquals("已签收", text(view, R.id.lbStatus3));
		Order saved = orders(c).get(0);
		assertEquals(first.orderId, saved.orderId);
		assertEquals(shipId, saved.shipid);
		assertEquals("SF200", saved.shipNumber);
		// The saved order keeps its own id, the shipment id returned from the edit, the new number
		// and status 2.
		assertEquals(2, saved.shipStatus);
	}

	@Test
	public void shipNumberRulesAndReceipt() {
		Customer c = TestData.customer("李四", "ls", false);
		Product p = TestData.product("面霜", "ms", "111", 10, 50, 40);
		TestData.order(c, p, 1, at(2024, 3, 6, 0));
		TestData.order(c, p, 2, at(2024, 3, 5, 0));
		ArrayList<Order> paid = new ArrayList<Order>();
		// orders(c) lists the newest first, so the paid one is the amount-1 order from March 6.
		paid.add(orders(c).get(0));
		DBManager.getInstance().batchMarkPay(paid, app());
		ShipActivity ship = start(ShipActivity.class, with(ShipActivity.class, "orders", orders(c)));

		click(ship, R.id.doShip);
		assertEquals("如果没有快递单，请点一下‘没有快递单’", ShadowToast.getTextOfLatestToast());
		assertFalse(ship.isFinishing());
		// With no number entered, shipping is refused and no order changes.
		assertEquals(0, orders(c).get(0).shipStatus);
		click(ship, "没有快递单");
		// This button fills in a generated number of 15 to 17 digits.
		assertTrue(text(ship, R.id.txtShipNumber).matches("\\d{15,17}"));
		click(ship, R.id.btnScan);
		scan(ship, "YT123");
		// A scanned number replaces the generated one.
		assertEquals("YT123", text(ship, R.id.txtShipNumber));

		click(ship, "电子小票");
		ReceiptActivity receipt = startNext(ship, ReceiptActivity.class);
		String text = text(receipt, R.id.receiptcontent);
		assertTrue(text, text.startsWith("客户：李四"));
		assertTrue(text, text.contains("共3件"));
		assertTrue(text, text.contains("总金额：￥150.00"));
		assertTrue(text, text.contains("已付款：￥50.00"));
		// Both orders at 50: total (1 + 2) × 50 = 150, paid 1 × 50 = 50, outstanding 2 × 50 = 100.
		assertTrue(text, text.contains("待付款：￥100.00"));
		click(receipt, R.id.btnShare);
		Intent chooser = shadowOf(receipt).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Sharing wraps an ACTION_SEND intent that carries exactly the receipt text in a chooser.
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
