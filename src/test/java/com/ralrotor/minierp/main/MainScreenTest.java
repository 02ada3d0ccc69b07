/*
 * Robolectric tests that drive the main screen's five pager tabs (orders, customers, products,
 * charts, settings) against a database seeded through TestData. Each test fills the tables first,
 * then starts MainActivity and acts on its views, dialogs and pop menus. It then checks both the
 * rows the lists show and the stored records, read back with stored(...) or the DB managers.
 * Navigation is checked on the intent of the next started activity, including its extras. The
 * helpers at the end find a tab's page by climbing to the ViewPager, read which drawable resource
 * a view shows through its shadow, and compute the day, month and year boundaries the charts use.
 */
package com.ralrotor.minierp.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.activity.BrowserActivity;
import com.ralrotor.minierp.activity.BuyMember;
import com.ralrotor.minierp.activity.BuyPoints;
import com.ralrotor.minierp.activity.ByShipmentActivity;
import com.ralrotor.minierp.activity.ByStatus;
import com.ralrotor.minierp.activity.ChartOrderListActivity;
import com.ralrotor.minierp.activity.CurrencyRate;
import com.ralrotor.minierp.activity.CustomerCurrentOrdersActivity;
import com.ralrotor.minierp.activity.DataBackup;
import com.ralrotor.minierp.activity.DataRestore;
import com.ralrotor.minierp.activity.MainActivity;
import com.ralrotor.minierp.activity.MoveData;
import com.ralrotor.minierp.activity.NewCustomer;
import com.ralrotor.minierp.activity.NewOrder;
import com.ralrotor.minierp.activity.NewProduct;
import com.ralrotor.minierp.activity.ProductType;
import com.ralrotor.minierp.activity.RedeemActivity;
import com.ralrotor.minierp.activity.ShipActivity;
import com.ralrotor.minierp.activity.ShipQuery;
import com.ralrotor.minierp.activity.ViewCustomer;
import com.ralrotor.minierp.activity.ViewOrder;
import com.ralrotor.minierp.activity.ViewProduct;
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
import com.ralrotor.minierp.util.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jxl.Workbook;

import static com.ralrotor.minierp.Screens.*;
import static com.ralrotor.minierp.TestData.at;
import static com.ralrotor.minierp.TestData.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen through the launcher: its five tabs, what each shows from the database
 * and the screens its rows, menus and buttons open.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Runs before every test so each one starts from the file-provider state TestData sets up. The
	 * Excel export test later reads its file back through that provider's authority.
	 */
	@Before
	public void resetFileProvider() {
		TestData.resetFileProvider();
	}


	/**
	 * Each tab is reached by a different target: the icon, the label, or the surrounding layout.
	 * After each switch the previous tab's icon must return to its normal drawable, so only one
	 * tab is highlighted at a time. Going back to orders last also checks that the settings
	 * highlight is cleared.
	 */
	@Test
	public void tabsSwitchByIconLabelOrArea() {
		MainActivity main = start(MainActivity.class);
		assertTab(main, 0, R.id.img_orders, R.id.txt_orders, R.drawable.tab_order_pressed, R.id.orderlist);
		click(main.findViewById(R.id.img_customer));
		assertTab(main, 1, R.id.img_customer, R.id.txt_customer, R.drawable.tab_customer_pressed, R.id.customerlist);
		assertIcon(main, R.id.img_orders, R.drawable.tab_order_normal);
		// A deselected label turns black_overlay; assertTab checks that the selected one is
		// blue_overlay.
		assertEquals(main.getResources().getColor(R.color.black_overlay),
				((TextView) main.findViewById(R.id.txt_orders)).getCurrentTextColor());
		click(main.findViewById(R.id.txt_product));
		assertTab(main, 2, R.id.img_product, R.id.txt_product, R.drawable.tab_product_pressed, R.id.productlist);
		assertIcon(main, R.id.img_customer, R.drawable.tab_customer_normal);
		click(main.findViewById(R.id.ll_chart));
		assertTab(main, 3, R.id.img_chart, R.id.txt_chart, R.drawable.tab_chart_pressed, R.id.listData);
		assertIcon(main, R.id.img_product, R.drawable.tab_product_normal);
		click(main.findViewById(R.id.ll_setting));
		assertTab(main, 4, R.id.img_setting, R.id.txt_setting, R.drawable.tab_setting_pressed, R.id.lbPoint);
		assertIcon(main, R.id.img_chart, R.drawable.tab_chart_normal);
		click(main.findViewById(R.id.txt_orders));
		assertTab(main, 0, R.id.img_orders, R.id.txt_orders, R.drawable.tab_order_pressed, R.id.orderlist);
		assertIcon(main, R.id.img_setting, R.drawable.tab_setting_normal);
	}

	/**
	 * Three orders on two days give two date headers plus three order rows, five children in all,
	 * which the wait below counts.
	 */
	@Test
	public void ordersGroupByDateAndCustomerAndOpen() {
		Customer zs = TestData.customer("张三", "zs", false);
		Customer ls = TestData.customer("李四", "ls", false);
		Product milk = TestData.product("奶粉", "nf", "111", 100, 150, 130);
		TestData.order(zs, milk, 1, at(2024, 3, 5, 10));
		TestData.order(ls, milk, 2, at(2024, 3, 5, 11));
		TestData.order(zs, milk, 3, at(2024, 3, 6, 9));
		// As on a phone, a screen that the manifest does not declare can't be started.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity main = start(MainActivity.class);
		ListView list = main.findViewById(R.id.orderlist);
		// In order: row 0 is the newer day's header, row 1 its order, row 2 the older day's
		// header, and rows 3 and 4 its orders. Within a day the later hour comes first, so the
		// other customer's order sits above the same-day one.
		waitFor(() -> list.getChildCount() == 5);

		// by date, newest day first: [03.06] zs, [03.05] ls, zs
		assertEquals("2024.03.06", text(rowAt(list, 0), R.id.lbTitle));
		// The header row carries its section's count, here the older day's two orders.
		assertEquals("共2条", text(rowAt(list, 2), R.id.lbCount));
		assertEquals("李四", text(rowAt(list, 3), R.id.lbCustomer));
		assertEquals("奶粉 X2", text(rowAt(list, 3), R.id.lbProduct));
		// Two items at a unit sell price of 150 give ￥300.
		assertEquals("￥300", text(rowAt(list, 3), R.id.lbSellPrice));
		clickRow(list, 3);
		// The order handed to ViewOrder is the one from the tapped row, identified here by its
		// amount of 2.
		Intent view = next(main, ViewOrder.class);
		assertEquals(2, ((Order) view.getSerializableExtra("order")).amount);
		// a date header is not a customer: nothing opens
		click(rowAt(list, 0).findViewById(R.id.lbTitle));
		assertNull(shadowOf(main).getNextStartedActivity());

		// Switched while a reload runs, the grouping shows complete lists, not those the reload fills.
		View byCustomer = findShown(page(main, R.id.orderlist), "按客户");
		main.reloadOrders();
		byCustomer.performClick();
		assertEquals(2, ((SectionedBaseAdapter) list.getAdapter()).getSectionCount());
		// By customer, row 0 is the first customer's header and rows 1 and 2 are his days; row 3
		// is the second customer's header and row 4 his day. The day text sits in the lbCustomer
		// field.
		settle();
		// by customer: [张三] 03.06, 03.05, [李四] 03.05
		assertEquals("张三", text(rowAt(list, 0), R.id.lbTitle));
		assertEquals("03.05", text(rowAt(list, 2), R.id.lbCustomer));
		assertEquals("李四", text(rowAt(list, 3), R.id.lbTitle));
		// In this grouping a header is a customer: tapping it opens that customer's current
		// orders.
		click(rowAt(list, 3).findViewById(R.id.lbTitle));
		Intent cur = next(main, CustomerCurrentOrdersActivity.class);
		assertEquals(ls.customerId, ((Customer) cur.getSerializableExtra("customer")).customerId);

		// The other two groupings, by shipment number and by status, are separate screens rather
		// than regroupings of this list.
		click(page(main, R.id.orderlist), "按快递单");
		next(main, ByShipmentActivity.class);
		click(page(main, R.id.orderlist), "按状态");
		next(main, ByStatus.class);
	}

	/**
	 * The cream product gets an icon file in the app's external files dir under MiniERP; an 8×8
	 * PNG is enough to decode.
	 */
	@Test
	public void orderRowHandedOnWhileItsIconLoads() throws Exception {
		Customer zs = TestData.customer("张三", "zs", false);
		Product milk = TestData.product("奶粉", "nf", "111", 100, 150, 130);
		Product cream = TestData.product("面霜", "ms", "222", 10, 50, 40);
		cream.proIcon = "cream.png";
		ProductDBManager.getInstance().updateProduct(cream, TestData.app());
		File icon = new File(TestData.app().getExternalFilesDir(null), "MiniERP/cream.png");
		icon.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(icon)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Six later milk orders put today's cream order (with its icon) below the screen: its icon is not loaded yet.
		for (int hour = 1; hour <= 6; hour++) {
			TestData.order(zs, milk, hour, at(2030, 1, 1, hour));
		}
		// Membership is granted so the NewOrder save goes through. Without points or membership,
		// the other tests show that a new order is refused with a dialog.
		ConfigData.addMemberExpire(30, TestData.app());
		click(start(NewOrder.class, with(NewOrder.class, "customer", zs, "product", cream)), R.id.saveorder);
		MainActivity main = start(MainActivity.class);
		ListView list = main.findViewById(R.id.orderlist);
		// Nine adapter items: the milk day's header plus six orders, then today's header plus the
		// cream order at position 8.
		waitFor(() -> list.getAdapter().getCount() == 9);
		// Position 8 is not laid out, so nothing has started loading the cream icon before the
		// manual bind below.
		assertTrue(list.getLastVisiblePosition() < 8);

		// The cream row is handed on to a milk order while its icon still loads: it keeps the blank icon.
		View row = list.getAdapter().getView(8, null, list);
		list.getAdapter().getView(1, row, list);
		// Once the late load completes, the recycled row must still show the milk order's blank
		// icon rather than the cream picture.
		settle();
		Drawable d = ((ImageView) row.findViewById(R.id.imgIcon)).getDrawable();
		assertEquals(R.drawable.blankproduct, shadowOf(d).getCreatedFromResId());
	}

	/**
	 * One order per day gives three headers and three orders. Rows 1, 3 and 5 are the orders with
	 * amounts 3, 2 and 1, newest first.
	 */
	@Test
	public void ordersMultiSelectBatchActions() {
		Customer zs = TestData.customer("张三", "zs", false);
		Product milk = TestData.product("奶粉", "nf", "111", 100, 150, 130);
		TestData.order(zs, milk, 1, at(2024, 3, 5, 10));
		TestData.order(zs, milk, 2, at(2024, 3, 6, 10));
		TestData.order(zs, milk, 3, at(2024, 3, 7, 10));
		MainActivity main = start(MainActivity.class);
		View page = page(main, R.id.orderlist);
		ListView list = main.findViewById(R.id.orderlist);
		waitFor(() -> list.getChildCount() == 6);
		TextView select = main.findViewById(R.id.multiselect);
		TextView title = (TextView) page.findViewById(R.id.txttitle);

		click(select);
		assertEquals("完成", select.getText().toString());
		// The batch buttons stay disabled until at least one row is checked.
		assertFalse(main.findViewById(R.id.btnMarkPay).isEnabled());
		clickRow(list, 1); // 03.07, amount 3
		clickRow(list, 3); // 03.06, amount 2
		// While selecting, the page title counts the checked orders instead of naming the
		// grouping.
		assertEquals("选择了2个订单", title.getText().toString());
		click(main.findViewById(R.id.btnMarkPay));
		// A batch action ends multi-select: the button label and the title return to their normal
		// texts.
		assertEquals("多选", select.getText().toString());
		assertEquals("按日期", title.getText().toString());
		waitFor(() -> mark(list, 1, R.id.markPay) == R.drawable.mark_pay);
		// The unchecked, oldest order keeps the gray mark, and its stored payStatus stays 0.
		assertEquals(R.drawable.mark_pay_gray, mark(list, 5, R.id.markPay));
		assertEquals(1, stored(3).payStatus);
		assertEquals(1, stored(2).payStatus);
		assertEquals(0, stored(1).payStatus);

		click(select);
		clickRow(list, 5);
		click(main.findViewById(R.id.btnMarkBuy));
		waitFor(() -> mark(list, 5, R.id.markBuy) == R.drawable.mark_buy);
		assertEquals(1, stored(1).buyStatus);

		// paid and received: the order leaves the list
		click(select);
		clickRow(list, 1);
		click(main.findViewById(R.id.btnMarkReceive));
		waitFor(() -> list.getChildCount() == 4);
		assertEquals(2, stored(3).shipStatus);

		// Now row 1 is the amount-2 order and row 3 the amount-1 order. Tapping row 3 twice
		// toggles it back off, so only one order reaches ShipActivity.
		click(select);
		clickRow(list, 1);
		clickRow(list, 3);
		clickRow(list, 3); // unchecked again
		click(main.findViewById(R.id.btnBatchShip));
		Intent ship = next(main, ShipActivity.class);
		List<?> orders = (List<?>) ship.getSerializableExtra("orders");
		assertEquals(1, orders.size());
		assertEquals(2, ((Order) orders.get(0)).amount);
	}

	/**
	 * Two orders on two days give four children. Row 1 is the newer, amount-2 order, and row 3 the
	 * amount-1 order.
	 */
	@Test
	public void ordersLongPressMenu() {
		Customer zs = TestData.customer("张三", "zs", false);
		Product milk = TestData.product("奶粉", "nf", "111", 100, 150, 130);
		TestData.order(zs, milk, 1, at(2024, 3, 5, 10));
		TestData.order(zs, milk, 2, at(2024, 3, 6, 10));
		MainActivity main = start(MainActivity.class);
		ListView list = main.findViewById(R.id.orderlist);
		waitFor(() -> list.getChildCount() == 4);

		longClickRow(list, 1);
		// The long-press dialog is titled with the customer, product and amount of the pressed
		// order.
		assertNotNull(find(dialog(), "张三 : 奶粉 X 2"));
		clickInDialog("查看");
		assertEquals(2, ((Order) next(main, ViewOrder.class).getSerializableExtra("order")).amount);
		longClickRow(list, 1);
		clickInDialog("发货");
		assertEquals(1, ((List<?>) next(main, ShipActivity.class).getSerializableExtra("orders")).size());

		longClickRow(list, 1);
		clickInDialog("标记已收款");
		waitFor(() -> mark(list, 1, R.id.markPay) == R.drawable.mark_pay);
		longClickRow(list, 1);
		clickInDialog("标记已备货");
		waitFor(() -> mark(list, 1, R.id.markBuy) == R.drawable.mark_buy);
		assertEquals(1, stored(2).payStatus);
		assertEquals(1, stored(2).buyStatus);
		// After paid and bought, marking it received removes the order and its day header, which
		// leaves the older order at row 1.
		longClickRow(list, 1);
		clickInDialog("标记已签收");
		waitFor(() -> list.getChildCount() == 2);
		assertEquals(2, stored(2).shipStatus);

		// The cancel choice asks for confirmation. Dismissing it leaves cancelStatus at 0;
		// confirming sets it to 1 and drops the order from the list.
		longClickRow(list, 1);
		clickInDialog("退单");
		clickInDialog("取消");
		assertEquals(0, stored(1).cancelStatus);
		longClickRow(list, 1);
		clickInDialog("退单");
		clickInDialog("确定");
		waitFor(() -> list.getChildCount() == 0);
		assertEquals(1, stored(1).cancelStatus);

		// The order is written straight to the database. Only the new-order broadcast makes the
		// list reload and show it.
		TestData.order(zs, milk, 5, at(2024, 3, 8, 10));
		main.sendBroadcast(new Intent("com.ralrotor.minierp.neworder"));
		waitFor(() -> list.getChildCount() == 2);
		longClickRow(list, 1);
		clickInDialog("删除");
		clickInDialog("确定");
		waitFor(() -> list.getChildCount() == 0);
		// Deleting, unlike cancelling, removes the record, so the lookup finds nothing.
		assertNull(stored(5));
	}

	@Test
	public void ordersPopMenuExcelExport() throws Exception {
		Customer zs = TestData.customer("张三", "zs", false);
		Product milk = TestData.product("奶粉", "nf", "111", 100, 150, 130);
		TestData.order(zs, milk, 1, at(2024, 3, 5, 10));
		TestData.order(zs, milk, 2, at(2024, 3, 6, 10));
		MainActivity main = start(MainActivity.class);

		// The export writes to a fixed path under external storage.
		File xls = new File(Environment.getExternalStorageDirectory(), "MiniERP/ExportBill.xls");
		// a file that cannot be written is reported and not shared
		xls.getParentFile().mkdirs();
		// A directory put where the file should go makes the write fail.
		xls.delete();
		xls.mkdir();
		click(popItem(main, R.id.orderlist, R.id.menu_excel));
		waitFor(() -> "导出失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(main).peekNextStartedActivity());
		// With the directory gone the export succeeds and is shared through a chooser around
		// ACTION_SEND.
		xls.delete();
		click(popItem(main, R.id.orderlist, R.id.menu_excel));
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.ralrotor.minierp.fileprovider", uri.getAuthority());
		// The sheet is read back through the content URI, which proves the provider serves the
		// file. It has three rows, the two orders plus one more, and column 4 of the first order
		// row holds the customer's name.
		Workbook book = Workbook.getWorkbook(main.getContentResolver().openInputStream(uri));
		assertEquals(3, book.getSheet(0).getRows());
		assertEquals("张三", book.getSheet(0).getCell(4, 1).getContents());
		assertTrue(xls.exists());
		// The latest dialog is the export's progress dialog, which must be dismissed once the
		// share starts.
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
	}

	@Test
	public void scanFromOrdersAndProductsMenus() {
		Product milk = TestData.product("奶粉", "nf", "6901", 100, 150, 130);
		// A stored shipment gives the scanner a shipment number to recognise besides the product
		// barcode.
		ShipItem ship = new ShipItem();
		ship.shipNumber = "SF100";
		ship.currency = "人民币";
		OrderDBManager.getInstance().newShipment(ship, TestData.app());
		MainActivity main = start(MainActivity.class);

		// without the camera permission it is only asked for
		click(popItem(main, R.id.orderlist, R.id.menu_scan));
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
		assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
		// a refused camera gets one dialog that leads to the app's settings page
		main.onRequestPermissionsResult(1, shadowOf(main).getLastRequestedPermission().requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		clickInDialog("打开设置");
		Intent settings = shadowOf(main).getNextStartedActivity();
		// The settings intent targets this app's details page through a package: URI.
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:com.ralrotor.minierp", settings.getDataString());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// With permissions granted, a scan routes by what the code matches. A product barcode
		// opens ViewProduct and a stored shipment number opens ByShipmentActivity. A code matching
		// neither is passed to ShipQuery as expno.
		click(popItem(main, R.id.orderlist, R.id.menu_scan));
		scan(main, "6901");
		assertEquals(milk.productId, ((Product) next(main, ViewProduct.class).getSerializableExtra("product")).productId);
		click(popItem(main, R.id.orderlist, R.id.menu_scan));
		scan(main, "SF100");
		assertEquals("SF100", ((ShipItem) next(main, ByShipmentActivity.class).getSerializableExtra("shipitem")).shipNumber);
		click(popItem(main, R.id.orderlist, R.id.menu_scan));
		scan(main, "YT200");
		assertEquals("YT200", next(main, ShipQuery.class).getStringExtra("expno"));

		// The products tab's pop menu offers the same scan and must route the same three ways.
		click(main.findViewById(R.id.txt_product));
		click(popItem(main, R.id.productlist, R.id.menu_scan));
		scan(main, "6901");
		next(main, ViewProduct.class);
		click(popItem(main, R.id.productlist, R.id.menu_scan));
		scan(main, "SF100");
		next(main, ByShipmentActivity.class);
		click(popItem(main, R.id.productlist, R.id.menu_scan));
		scan(main, "YT200");
		assertEquals("YT200", next(main, ShipQuery.class).getStringExtra("expno"));
	}

	@Test
	public void customersTab() {
		// Seven customers under seven initials (A, B, C, D, L, W and Z) plus an agent also under Z
		// give seven headers and eight rows, fifteen items in all.
		String[][] names = {{"安", "a"}, {"白", "b"}, {"陈", "c"}, {"邓", "d"}, {"李四", "ls"}, {"王五", "ww"}, {"张三", "zs"}};
		for (String[] n : names) {
			TestData.customer(n[0], n[1], false);
		}
		Customer zl = TestData.customer("赵六", "zl", true);
		MainActivity main = start(MainActivity.class);
		click(main.findViewById(R.id.txt_customer));
		ListView list = main.findViewById(R.id.customerlist);
		waitFor(() -> list.getAdapter().getCount() == 15);
		assertEquals("A", ((TextView) rowAt(list, 0)).getText().toString());
		assertEquals("安", ((TextView) rowAt(list, 1)).getText().toString());

		// the side bar's last letter brings section Z into view
		SideBar bar = main.findViewById(R.id.sideBar);
		assertEquals(Arrays.asList("A", "B", "C", "D", "L", "W", "Z"), bar.indexStrings);
		// A touch at the bar's last pixel row selects its last letter, Z. The letter shows in the
		// dialog view and the list scrolls to that section.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() - 1, 0));
		idle();
		assertEquals("Z", ((TextView) main.findViewById(R.id.dialog)).getText().toString());
		assertTrue(list.getFirstVisiblePosition() > 0);
		// Agents are listed with a marker after the name.
		assertNotNull(find(list, "赵六(*代理)"));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, bar.getHeight() - 1, 0));

		// search by name or pinyin start
		EditText search = main.findViewById(R.id.customer_search);
		// A pinyin initial matches from the start of the stored pinyin. Here z matches the two Z
		// customers, giving one header and two rows.
		search.setText("z");
		idle();
		assertEquals(3, list.getAdapter().getCount());
		search.setText("李");
		idle();
		assertEquals(2, list.getAdapter().getCount());
		// The side bar is rebuilt from the filtered sections, so only L remains.
		assertEquals(Arrays.asList("L"), bar.indexStrings);
		clickRow(list, 1);
		assertEquals("李四", ((Customer) next(main, ViewCustomer.class).getSerializableExtra("customer")).nickName);
		search.setText("");
		idle();
		assertEquals(15, list.getAdapter().getCount());

		// new customer: only an OK result reloads
		click(main.findViewById(R.id.newcustomer));
		// The new-customer screen is started for a result with request code 301 and a save button
		// label.
		assertEquals(301, shadowOf(main).getNextStartedActivityForResult().requestCode);
		Intent add = next(main, NewCustomer.class);
		assertEquals("保存", add.getStringExtra("textonbutton"));
		// The customer is stored before the result arrives, so any reload would already show it.
		// That makes a cancelled result's missing reload visible as the count staying at fifteen.
		TestData.customer("孙七", "sq", false);
		shadowOf(main).receiveResult(add, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals(15, list.getAdapter().getCount());
		shadowOf(main).receiveResult(add, Activity.RESULT_OK, new Intent());
		// An OK result reloads: the new customer adds a new initial's header and a row, making
		// seventeen.
		waitFor(() -> list.getAdapter().getCount() == 17);
		// This customer falls under the existing Z section, so the broadcast reload adds just one
		// row.
		TestData.customer("周八", "zb", false);
		main.sendBroadcast(new Intent("com.ralrotor.minierp.newcustomer"));
		waitFor(() -> list.getAdapter().getCount() == 18);

		search.setText("赵");
		idle();
		longClickRow(list, 1);
		clickInDialog("查看");
		assertEquals(zl.customerId, ((Customer) next(main, ViewCustomer.class).getSerializableExtra("customer")).customerId);
		longClickRow(list, 1);
		clickInDialog("新订单");
		// Without points or membership, a new order is refused with this message and nothing is
		// started.
		assertNotNull(find(dialog(), "当前积分不足，请前往设置界面购买会员或积分。"));
		assertNull(shadowOf(main).getNextStartedActivity());
		ConfigData.addMemberExpire(30, main);
		longClickRow(list, 1);
		clickInDialog("新订单");
		// The customer handed to NewOrder keeps its agent flag.
		assertTrue(((Customer) next(main, NewOrder.class).getSerializableExtra("customer")).isAgent);
		longClickRow(list, 1);
		clickInDialog("删除");
		clickInDialog("确定");
		search.setText("");
		// Clearing the search reloads the full list without the deleted agent, eighteen items
		// minus one.
		waitFor(() -> list.getAdapter().getCount() == 17);
		assertNull(CustomerDBManager.getInstance().getCustomerByName("赵六", main));
	}

	@Test
	public void productsTab() {
		// The fourth and fifth product values are cost and sell price: the milk costs 100 and
		// sells for 150.
		Product milk = TestData.product("奶粉", "nf", "111", 100, 150, 130);
		Product cream = TestData.product("面霜", "ms", "222", 10, 100, 90);
		cream.proType = 2;
		cream.currency = "美元";
		ProductDBManager.getInstance().updateProduct(cream, TestData.app());
		MainActivity main = start(MainActivity.class);
		click(main.findViewById(R.id.txt_product));
		ListView list = main.findViewById(R.id.productlist);
		HorizontalListView types = main.findViewById(R.id.producttypelist);
		// The type strip has ten entries, with "all" first and "other" last at position 9.
		waitFor(() -> list.getChildCount() == 2 && types.getChildCount() == 10);
		assertEquals("全部", text(types.getChildAt(0), R.id.txtTitle));
		assertEquals("其他", text(types.getChildAt(9), R.id.txtTitle));
		// 100 - 10 x 6.9 (the dollar rate)
		assertEquals("单件毛利(人民币): ￥31.00", text(rowAt(list, 1), R.id.lbProfit));

		// Position 2 keeps only the cream, whose type was set to 2.
		click(types.getChildAt(2));
		assertTrue(types.getChildAt(2).isSelected());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("面霜", ((Product) list.getAdapter().getItem(0)).proName);
		// Choosing another type deselects the previous one, and the "other" type matches neither
		// product.
		click(types.getChildAt(9));
		assertFalse(types.getChildAt(2).isSelected());
		assertEquals(0, list.getAdapter().getCount());
		click(types.getChildAt(0));
		assertEquals(2, list.getAdapter().getCount());

		EditText search = main.findViewById(R.id.product_search);
		search.setText("n");
		idle();
		assertEquals(1, list.getAdapter().getCount());
		// While a search is active the type strip collapses to zero height.
		assertEquals(0, types.getLayoutParams().height);
		search.setText("霜");
		idle();
		clickRow(list, 0);
		assertEquals(cream.productId, ((Product) next(main, ViewProduct.class).getSerializableExtra("product")).productId);
		search.setText("");
		idle();
		assertEquals(2, list.getAdapter().getCount());

		click(popItem(main, R.id.productlist, R.id.menu_newproduct));
		next(main, NewProduct.class);
		TestData.product("手表", "sb", "333", 1, 2, 2);
		// As with customers, only the broadcast makes the list pick up the product stored directly
		// in the database.
		main.sendBroadcast(new Intent("com.ralrotor.minierp.newproduct"));
		waitFor(() -> list.getAdapter().getCount() == 3);

		// Row 0 is the milk, which the view, new-order and delete actions below use.
		longClickRow(list, 0);
		clickInDialog("查看");
		assertEquals(milk.productId, ((Product) next(main, ViewProduct.class).getSerializableExtra("product")).productId);
		longClickRow(list, 0);
		clickInDialog("新订单");
		assertNotNull(find(dialog(), "当前积分不足，请前往设置界面购买会员或积分。"));
		assertNull(shadowOf(main).getNextStartedActivity());
		// A single point is enough to allow a new order, just as membership was on the customers
		// tab.
		ConfigData.addPoint(1, main);
		longClickRow(list, 0);
		clickInDialog("新订单");
		assertEquals("奶粉", ((Product) next(main, NewOrder.class).getSerializableExtra("product")).proName);
		longClickRow(list, 0);
		clickInDialog("删除");
		clickInDialog("确定");
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The deleted product is gone from the database when looked up by its barcode.
		assertNull(ProductDBManager.getInstance().loadProduct("111", main));

		// a type tapped while a reload is loading filters by the types shown
		main.reloadProducts();
		types.getChildAt(2).performClick();
		assertEquals(1, list.getAdapter().getCount());
		settle();
	}

	@Test
	public void chartsTabPeriodsMeasuresAndOrderLists() {
		Customer zs = TestData.customer("张三", "zs", false);
		Customer ls = TestData.customer("李四", "ls", false);
		Product milk = TestData.product("奶粉", "nf", "111", 100, 150, 130);
		Product cream = TestData.product("面霜", "ms", "222", 10, 100, 90);
		Calendar today = Calendar.getInstance();
		// Orders are placed just after the start of today, the first hour and second hour of last
		// month, and the first hour of last January. That puts each one at a known row in every
		// period.
		Calendar lastMonth = startOf(Calendar.MONTH, -1);
		Calendar lastYear = startOf(Calendar.YEAR, -1);
		long todayStart = startOf(Calendar.DAY_OF_MONTH, 0).getTimeInMillis();
		TestData.order(zs, milk, 3, todayStart + 1);
		TestData.order(ls, cream, 2, todayStart + 2);
		// the cream was bought in dollars: its order keeps the rate
		Order dollar = stored(2);
		// The rate stored on the order is used for its profit: the 10 cost becomes 69.
		dollar.rate = 6.9f;
		DBManager.getInstance().saveOrder(dollar, TestData.app());
		TestData.order(zs, milk, 4, lastMonth.getTimeInMillis() + 3600000);
		TestData.order(zs, milk, 6, lastMonth.getTimeInMillis() + 7200000);
		// This last-month order is cancelled and must be left out of every count.
		Order cancelled = stored(6);
		cancelled.cancelStatus = 1;
		DBManager.getInstance().saveOrder(cancelled, TestData.app());
		TestData.order(ls, milk, 5, lastYear.getTimeInMillis() + 3600000);
		MainActivity main = start(MainActivity.class);
		click(main.findViewById(R.id.txt_chart));
		ListView list = main.findViewById(R.id.listData);
		int days = today.getActualMaximum(Calendar.DAY_OF_MONTH);
		int day = today.get(Calendar.DAY_OF_MONTH);
		int month = today.get(Calendar.MONTH);

		// this month by day, shown last day first
		waitFor(() -> list.getAdapter().getCount() == days);
		// Days are listed last first, so day d of a month with n days is at row n − d. For
		// example, the 5th of a 31-day month is at row 26.
		View row = rowAt(list, days - day);
		assertEquals((month + 1) + "月" + day + "日", text(row, R.id.txtTitle));
		assertEquals("2单", text(row, R.id.txtAmount));
		assertEquals("0单", text(rowAt(list, days - 1), R.id.txtAmount));
		// a new order elsewhere refreshes the chart
		TestData.order(ls, cream, 1, todayStart + 3);
		main.sendBroadcast(new Intent("com.ralrotor.minierp.neworder"));
		waitFor(() -> list.getCount() == days && "3单".equals(text(rowAt(list, days - day), R.id.txtAmount)));
		DBManager.getInstance().deleteOrder(stored(1), TestData.app());
		main.sendBroadcast(new Intent("com.ralrotor.minierp.neworder"));
		waitFor(() -> list.getCount() == days && "2单".equals(text(rowAt(list, days - day), R.id.txtAmount)));
		click(main.findViewById(R.id.rbMoney));
		waitFor(() -> list.getAdapter().getCount() == days);
		// 3 × 150 + 2 × 100 = 650.
		assertEquals("￥650.00", text(rowAt(list, days - day), R.id.txtAmount));
		click(main.findViewById(R.id.rbProfit));
		waitFor(() -> list.getAdapter().getCount() == days);
		// 3 x (150 - 100) + 2 x (100 - 10 x 6.9)
		assertEquals("￥212.00", text(rowAt(list, days - day), R.id.txtAmount));
		clickRow(list, days - day);
		Intent dayOrders = next(main, ChartOrderListActivity.class);
		assertEquals(todayStart, dayOrders.getLongExtra("begintime", 0));
		// A day's list runs from its midnight to one millisecond before the next midnight. No
		// product name is passed, so every product's orders are listed.
		assertEquals(startOf(Calendar.DAY_OF_MONTH, 1).getTimeInMillis() - 1, dayOrders.getLongExtra("endtime", 0));
		assertFalse(dayOrders.hasExtra("productname"));

		// the day's orders show the same profit as the chart
		ChartOrderListActivity orders = start(ChartOrderListActivity.class, dayOrders);
		ListView orderList = orders.findViewById(R.id.orderlist);
		waitFor(() -> orderList.getChildCount() == 2);
		// The newer cream order comes first. Its profit is 2 × (100 − 69) = 62, and the milk's is
		// 3 × 50 = 150, matching the chart's 212.
		assertEquals("面霜X2", text(rowAt(orderList, 0), R.id.lbProduct));
		assertEquals("￥200", text(rowAt(orderList, 0), R.id.lbSellPrice));
		assertEquals("￥62", text(rowAt(orderList, 0), R.id.lbProfit));
		assertEquals("￥150", text(rowAt(orderList, 1), R.id.lbProfit));
		clickRow(orderList, 1);
		assertEquals(3, ((Order) next(orders, ViewOrder.class).getSerializableExtra("order")).amount);

		// products of the month: the best seller first, its row lists its orders of the month
		click(main.findViewById(R.id.rbProduct));
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The product measure swaps the bar chart for the pie chart and ranks products by items
		// sold.
		assertEquals(View.VISIBLE, main.findViewById(R.id.piechart).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.chart).getVisibility());
		assertEquals("奶粉", text(rowAt(list, 0), R.id.txtTitle));
		assertEquals("3件", text(rowAt(list, 0), R.id.txtAmount));
		assertEquals("面霜", text(rowAt(list, 1), R.id.txtTitle));
		clickRow(list, 0);
		Intent milkOrders = next(main, ChartOrderListActivity.class);
		assertEquals("奶粉", milkOrders.getStringExtra("productname"));
		// A product row covers the whole month: from the first day's midnight to one millisecond
		// before the next month's.
		assertEquals(startOf(Calendar.MONTH, 0).getTimeInMillis(), milkOrders.getLongExtra("begintime", 0));
		assertEquals(startOf(Calendar.MONTH, 1).getTimeInMillis() - 1, milkOrders.getLongExtra("endtime", 0));
		ChartOrderListActivity milkList = start(ChartOrderListActivity.class, milkOrders);
		ListView milkRows = milkList.findViewById(R.id.orderlist);
		waitFor(() -> milkRows.getChildCount() == 1);
		assertEquals("奶粉X3", text(rowAt(milkRows, 0), R.id.lbProduct));

		// last month: the cancelled order does not count
		click(main.findViewById(R.id.rbLastMonth));
		// Last month only the uncancelled amount-4 milk order counts, so one product row shows
		// four items.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("4件", text(rowAt(list, 0), R.id.txtAmount));
		click(main.findViewById(R.id.rbOrders));
		int lastDays = lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		waitFor(() -> list.getAdapter().getCount() == lastDays);
		// Both last-month orders fall on its first day, the last row. With the cancelled one left
		// out, the count is one.
		assertEquals("1单", text(rowAt(list, lastDays - 1), R.id.txtAmount));
		assertEquals(View.VISIBLE, main.findViewById(R.id.chart).getVisibility());
		clickRow(list, lastDays - 1);
		Intent first = next(main, ChartOrderListActivity.class);
		assertEquals(lastMonth.getTimeInMillis(), first.getLongExtra("begintime", 0));

		// this year and last year by month
		click(main.findViewById(R.id.rbThisYear));
		waitFor(() -> list.getAdapter().getCount() == 12);
		// Months are also listed last first, so month m (0-based) is at row 11 − m.
		row = rowAt(list, 11 - month);
		assertEquals(today.get(Calendar.YEAR) + "年" + (month + 1) + "月", text(row, R.id.txtTitle));
		assertEquals("2单", text(row, R.id.txtAmount));
		click(main.findViewById(R.id.rbLastYear));
		waitFor(() -> list.getAdapter().getCount() == 12);
		// Row 11 is January, which holds the order placed last January.
		assertEquals("1单", text(rowAt(list, 11), R.id.txtAmount));
		clickRow(list, 11);
		Intent jan = next(main, ChartOrderListActivity.class);
		assertEquals(lastYear.getTimeInMillis(), jan.getLongExtra("begintime", 0));
		// The end is one millisecond before February's start.
		lastYear.add(Calendar.MONTH, 1);
		assertEquals(lastYear.getTimeInMillis() - 1, jan.getLongExtra("endtime", 0));
	}

	@Test
	public void settingsTab() {
		MainActivity main = start(MainActivity.class);
		click(main.findViewById(R.id.txt_setting));
		View page = page(main, R.id.lbPoint);
		// Each label must open the screen at the same index in the array below.
		String[] labels = {"购买积分", "开通会员", "积分兑换", "商品分类", "汇率设置", "数据备份", "数据恢复", "数据移植"};
		Class<?>[] screens = {BuyPoints.class, BuyMember.class, RedeemActivity.class, ProductType.class,
				CurrencyRate.class, DataBackup.class, DataRestore.class, MoveData.class};
		for (int i = 0; i < labels.length; i++) {
			click(page, labels[i]);
			next(main, screens[i]);
		}
		click(page, "使用帮助");
		Intent help = next(main, BrowserActivity.class);
		assertEquals("使用帮助", help.getStringExtra("title"));
		assertNotNull(help.getStringExtra("url"));
	}

	// ---- helpers ----

	/** The tab page (a child of the pager) that holds the view with this id. */
	static View page(Activity a, int id) {
		View v = a.findViewById(id);
		while (!(v.getParent() instanceof ViewPager)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/**
	 * Returns the drawable resource id that the status image with this id shows in the row at pos,
	 * read through its shadow.
	 */
	static int mark(ListView list, int pos, int id) {
		return shadowOf(((ImageView) rowAt(list, pos).findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Opens the pop menu of the tab holding listId by its "＋" button and returns its item. */
	static View popItem(Activity a, int listId, int itemId) {
		// The "＋" button is looked up within that tab's page, since each tab has its own.
		click(page(a, listId).findViewById(R.id.btnPopMenu));
		return popupItem(itemId);
	}

	/** 00:00 of the first day of this month or year (unit MONTH or YEAR), or of today (DAY_OF_MONTH), moved by add units. */
	static Calendar startOf(int unit, int add) {
		// Example: unit MONTH with add −1 clears the time, sets the day to 1 and then moves back a
		// month, giving 00:00 on the first of last month; Calendar.add carries across a year
		// boundary. Unit DAY_OF_MONTH with add 1 gives tomorrow's midnight.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// The day is set to the 1st before adding, so a month moved from the 31st still lands on
		// the first.
		if (unit != Calendar.DAY_OF_MONTH) {
			c.set(Calendar.DAY_OF_MONTH, 1);
		}
		if (unit == Calendar.YEAR) {
			c.set(Calendar.MONTH, Calendar.JANUARY);
		}
		c.add(unit, add);
		return c;
	}

	/** The tab is highlighted and its page is the one the pager shows. */
	static void assertTab(Activity a, int index, int icon, int label, int pressed, int pageView) {
		// The tab is highlighted by its pressed icon and blue label. Its index must equal the
		// pager's current item, and its page must be shown.
		assertIcon(a, icon, pressed);
		assertEquals(a.getResources().getColor(R.color.blue_overlay), ((TextView) a.findViewById(label)).getCurrentTextColor());
		ViewPager pager = a.findViewById(R.id.tabpager);
		assertEquals(index, pager.getCurrentItem());
		assertTrue(page(a, pageView).isShown());
	}

	static void assertIcon(Activity a, int viewId, int drawableId) {
		// Compares the resource id the shown drawable was created from, as its shadow records it.
		Drawable d = ((ImageView) a.findViewById(viewId)).getDrawable();
		assertEquals(drawableId, shadowOf(d).getCreatedFromResId());
	}
}
