/*
 * Checks the data layer without screens, under Robolectric: orders saved and read back through
 * DBManager's grouped lists, a version 1 database file opened by the current managers, pinyin
 * customer sections, per-product and per-customer statistics, ConfigData points and membership,
 * and the ExcelHelper export read back with jxl. Each test builds its rows with TestData against
 * the context in ctx. It then changes chosen orders by loading them with stored, editing fields
 * and calling saveOrder, which updates the existing row. Every order in a test has a distinct
 * amount, so the assertions use amounts to tell orders apart.
 */
package com.ralrotor.minierp.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.config.DeviceUuidFactory;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.OrderDBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.excel.ExcelHelper;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.util.PinyinUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import static com.ralrotor.minierp.TestData.at;
import static com.ralrotor.minierp.TestData.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the screens, through the DB managers, ConfigData and ExcelHelper. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
	/**
	 * Application context passed explicitly to every manager and ConfigData call.
	 */
	private final Context ctx = TestData.app();

	/**
	 * Maps a group to its amounts in list order, so one assertion checks both which orders a group
	 * holds and their order.
	 */
	private static List<Integer> amounts(List<Order> orders) {
		List<Integer> out = new ArrayList<>();
		for (Order o : orders) {
			out.add(o.amount);
		}
		return out;
	}

	/** Orders are read back as saved and grouped by day and by customer; done or cancelled ones drop out. */
	@Test
	public void ordersSavedAndGroupedByDateAndCustomer() {
		Customer zhang = TestData.customer("张三", "zs", false);
		Customer li = TestData.customer("李四", "ls", false);
		Product milk = TestData.product("奶粉", "nf", "111", 10, 100, 80);
		// Two timestamps, mar1 before mar2, give two date groups; orders 1, 4, 5 and 6 fall on the
		// earlier day.
		long mar1 = at(2024, 3, 1, 10), mar2 = at(2024, 3, 2, 9);
		TestData.order(zhang, milk, 1, mar1);
		TestData.order(li, milk, 2, mar2);
		TestData.order(zhang, milk, 3, mar2);
		TestData.order(li, milk, 4, mar1);
		TestData.order(zhang, milk, 5, mar1);
		TestData.order(li, milk, 6, mar1);

		// saveOrder with an existing id updates the row: 4 paid and shipped, 5 cancelled, 6 paid only.
		Order done = stored(4);
		done.payStatus = 1;
		done.shipStatus = 1;
		DBManager.getInstance().saveOrder(done, ctx);
		Order cancelled = stored(5);
		cancelled.cancelStatus = 1;
		DBManager.getInstance().saveOrder(cancelled, ctx);
		Order paid = stored(6);
		paid.payStatus = 1;
		DBManager.getInstance().saveOrder(paid, ctx);

		ArrayList<ArrayList<Order>> byDate = new ArrayList<>(), byName = new ArrayList<>();
		ArrayList<String> dates = new ArrayList<>(), names = new ArrayList<>();
		// Fills the four lists in place: byDate runs in parallel with dates, and byName with
		// names.
		DBManager.getInstance().getAllOrders(byDate, byName, dates, names, ctx);

		// Dates come newest first, written year.month.day with dots.
		assertEquals(Arrays.asList("2024.03.02", "2024.03.01"), dates);
		// Same date: newest id first.
		assertEquals(Arrays.asList(3, 2), amounts(byDate.get(0)));
		// On the earlier day order 4 (paid and shipped) and order 5 (cancelled) are gone, while
		// order 6 stays although paid, so being paid alone does not end an order.
		assertEquals(Arrays.asList(6, 1), amounts(byDate.get(1)));
		assertEquals(Arrays.asList("张三", "李四"), names);
		// Per customer, newest date first: the first customer's 1, 3 and 5 become [3, 1] once 5 is
		// cancelled; the second's 2, 4 and 6 become [2, 6] once 4 is done.
		assertEquals(Arrays.asList(3, 1), amounts(byName.get(0)));
		assertEquals(Arrays.asList(2, 6), amounts(byName.get(1)));

		// Head of the newest day is order 3; its fields show what the order row takes from its
		// customer and product when it is created.
		Order o = byDate.get(0).get(0);
		assertEquals(zhang.customerId, o.customerId);
		assertEquals("zs", o.customerPy);
		assertEquals("奶粉", o.product);
		assertEquals(100f, o.sellPrice, 0.001);
		assertEquals(10f, o.buyPrice, 0.001);
		// Defaults of a fresh order: currency 人民币 at rate 1, an empty ship number and shipid -1.
		assertEquals(1f, o.rate, 0.001);
		assertEquals("人民币", o.currency);
		assertEquals(mar2, o.orderDate);
		assertEquals("", o.shipNumber);
		assertEquals(-1, o.shipid);
		assertEquals(1, byDate.get(1).get(0).payStatus);
	}

	/** A version 1 file, as that version's onCreate left it, opens at version 4 and takes new rows. */
	@Test
	public void versionOneDatabaseUpgraded() {
		// Builds the file at the path the managers open, so the first manager call below finds it
		// instead of creating a new database.
		File file = ctx.getDatabasePath("minierp.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
		String key = "(id integer primary key autoincrement,";
		v1.execSQL("CREATE TABLE customer " + key + "nickname nvarchar(100),nickpy nvarchar(100),lastaddress nvarchar(400))");
		v1.execSQL("CREATE TABLE customeraddress " + key + "customerid integer,address nvarchar(400))");
		v1.execSQL("CREATE TABLE product " + key + "proname nvarchar(100),propy nvarchar(100),buyprice float,shipcost float,"
				+ "currency nvarchar(20),sellprice double,protype integer,icon nvarchar(400))");
		v1.execSQL("CREATE TABLE producttype " + key + "typename nvarchar(50))");
		v1.execSQL("CREATE TABLE orders " + key + "customerid integer,address nvarchar(400),product nvarchar(100),buyprice float,"
				+ "shipcost float,currency nvarchar(20),rate float,sellprice float,icon nvarchar(400),amount integer,paystatus integer,"
				+ "buystatus integer,shipstatus integer,shipnumber nvarchar(50),shipid integer,shipoption nvarchar(50),"
				+ "cancelstatus integer,orderdate integer,memo nvarchar(100))");
		v1.execSQL("CREATE TABLE shipment " + key + "shipnumber nvarchar(50),shipcost float,currency nvarchar(20),rate float,shipdate float,memo nvarchar(100))");
		v1.execSQL("CREATE TABLE lastuse " + key + "productid integer,seed integer)");
		v1.execSQL("CREATE TABLE rateconfig " + key + "currency nvarchar(50), rate float)");
		v1.execSQL("CREATE TABLE currentcurrency " + key + "currency nvarchar(50))");
		v1.execSQL("INSERT INTO currentcurrency (currency) VALUES ('人民币')");
		v1.execSQL("INSERT INTO customer (nickname,nickpy,lastaddress) VALUES ('张三','zs','')");
		v1.execSQL("INSERT INTO product (proname,propy,buyprice,shipcost,currency,sellprice,protype,icon) VALUES ('奶粉','nf',10,0,'人民币',100,1,'')");
		// Stamping version 1 and closing the handle means the next open by the managers sees
		// version 1 and must upgrade it.
		v1.setVersion(1);
		v1.close();

		Customer zhang = CustomerDBManager.getInstance().getCustomerByName("张三", ctx);
		// A customer written before the agent column existed reads back as not an agent.
		assertEquals(false, zhang.isAgent);
		Product milk = ProductDBManager.getInstance().loadProduct(1, ctx);
		// After the upgrade the old product's agent price equals its sell price of 100.
		assertEquals(100f, milk.agentPrice, 0.001);
		// Writing an order and a product into the upgraded tables shows the new columns are
		// usable, not just present.
		TestData.order(zhang, milk, 2, at(2024, 7, 1, 9));
		TestData.product("面霜", "ms", "222", 5, 20, 18);
		assertEquals(20f, ProductDBManager.getInstance().loadProduct("222", ctx).sellPrice, 0.001);
		assertEquals(1, CustomerDBManager.getInstance().getOrdersActive(zhang.customerId, ctx));
		// This currency has its rate after the upgrade, although version 1 left rateconfig empty.
		assertEquals(1.6408f, ConfigData.getRateByCurrency("马来西亚令吉", ctx), 0.0001);
	}

	/** Names get pinyin initials as NewCustomer gives them; customers fall into letter sections, "#" for others. */
	@Test
	public void customersSortedIntoPinyinSections() {
		// Besides Chinese names, one Latin name files under T and one starting with a digit files
		// under #.
		String[] names = {"张三", "李四", "Tom", "3号店", "王五", "赵六"};
		for (String name : names) {
			TestData.customer(name, PinyinUtils.getFirstSpell(name), false);
		}

		ArrayList<ArrayList<Customer>> sections = new ArrayList<>();
		ArrayList<String> titles = new ArrayList<>();
		DBManager.getInstance().getAllCustomer(sections, titles, ctx);

		// # comes first, then letters in order; only letters that have customers get a title.
		assertEquals(Arrays.asList("#", "L", "T", "W", "Z"), titles);
		assertEquals("3号店", sections.get(0).get(0).nickName);
		assertEquals("Tom", sections.get(2).get(0).nickName);
		// Within a section by initials: zl before zs.
		assertEquals(2, sections.get(4).size());
		assertEquals("赵六", sections.get(4).get(0).nickName);
		assertEquals("张三", sections.get(4).get(1).nickName);
	}

	/** Counts, active, cancelled, pieces, money and profit (costs times rate) per product and per customer. */
	@Test
	public void productAndCustomerStatistics() {
		Customer zhang = TestData.customer("张三", "zs", false);
		Customer li = TestData.customer("李四", "ls", false);
		Product milk = TestData.product("奶粉", "nf", "111", 10, 100, 80);
		Product cream = TestData.product("O'Neil's 面霜", "onm", "222", 5, 20, 18);
		// A product with no orders, for the empty-sum cases.
		TestData.product("空", "k", "333", 1, 2, 2);
		long day = at(2024, 5, 1, 12);
		TestData.order(zhang, milk, 2, day);
		TestData.order(zhang, milk, 1, day);
		TestData.order(zhang, cream, 3, day);
		TestData.order(li, milk, 4, day);

		// The order of amount 2 is charged at rate 2, so its unit cost of 10 counts as 20 in the
		// profit.
		Order foreign = stored(2);
		foreign.rate = 2;
		DBManager.getInstance().saveOrder(foreign, ctx);
		Order cancelled = stored(1);
		cancelled.cancelStatus = 1;
		DBManager.getInstance().saveOrder(cancelled, ctx);
		Order done = stored(4);
		done.payStatus = 1;
		done.shipStatus = 2;
		DBManager.getInstance().saveOrder(done, ctx);

		ProductDBManager pm = ProductDBManager.getInstance();
		// The count includes the cancelled order (2, 1 and 4 give 3). Active excludes both the
		// cancelled one and order 4, which is paid with shipStatus 2, so a ship status of 2 ends
		// an order as 1 does.
		assertEquals(3, pm.getOrdersCount("奶粉", ctx));
		assertEquals(1, pm.getOrdersActive("奶粉", ctx));
		assertEquals(1, pm.getOrdersCancel("奶粉", ctx));
		// Totals leave out only the cancelled order: 2 + 4 = 6 pieces, and 6 × 100 = 600.
		assertEquals(6, pm.getAmountTotal("奶粉", ctx));
		assertEquals(600, pm.getMoneyTotal("奶粉", ctx), 0.001);
		// 2*(100-10*2) + 4*(100-10)
		assertEquals(520, pm.getProfitTotal("奶粉", ctx), 0.001);
		// A quote in the name stays inside the SQL text.
		assertEquals(1, pm.getOrdersActive("O'Neil's 面霜", ctx));
		// One order of 3 at rate 1: 3 × (20 − 5) = 45.
		assertEquals(45, pm.getProfitTotal("O'Neil's 面霜", ctx), 0.001);
		// No orders: the empty sums read as 0.
		assertEquals(0, pm.getOrdersCount("空", ctx));
		assertEquals(0, pm.getAmountTotal("空", ctx));
		assertEquals(0, pm.getMoneyTotal("空", ctx), 0.001);

		CustomerDBManager cm = CustomerDBManager.getInstance();
		// The first customer has order 2 at rate 2, order 1 cancelled and order 3 for cream.
		assertEquals(3, cm.getOrdersCount(zhang.customerId, ctx));
		assertEquals(2, cm.getOrdersActive(zhang.customerId, ctx));
		assertEquals(1, cm.getOrdersCancel(zhang.customerId, ctx));
		// Pieces 2 + 3 = 5; money 2 × 100 + 3 × 20 = 260; profit 2 × (100 − 10 × 2) + 3 × (20 − 5)
		// = 160 + 45 = 205.
		assertEquals(5, cm.getAmountTotal(zhang.customerId, ctx));
		assertEquals(260, cm.getMoneyTotal(zhang.customerId, ctx), 0.001);
		assertEquals(205, cm.getProfitTotal(zhang.customerId, ctx), 0.001);
		// The other customer's only order is paid and shipped, so none is active.
		assertEquals(0, cm.getOrdersActive(li.customerId, ctx));
		ArrayList<Order> current = new ArrayList<>();
		// Current orders match the active count of 2.
		cm.getCurrentOrders(current, zhang.customerId, ctx);
		assertEquals(2, current.size());
	}

	/** Points never drop below 0 and are stored under the device's UUID; membership days add up. */
	@Test
	public void pointsAndMembershipExpiry() {
		// A fresh install starts at 0 points.
		assertEquals(0, ConfigData.currentPoint(ctx));
		ConfigData.addPoint(5, ctx);
		assertEquals(5, ConfigData.currentPoint(ctx));
		ConfigData.usePoint(2, ctx);
		assertEquals(3, ConfigData.currentPoint(ctx));
		// Spending 10 out of 3 clamps the balance to 0 instead of going negative.
		ConfigData.usePoint(10, ctx);
		assertEquals(0, ConfigData.currentPoint(ctx));
		ConfigData.addPoint(12, ctx);
		assertEquals(12, ConfigData.currentPoint(ctx));
		// Point changes are announced with this broadcast action.
		assertEquals("com.ralrotor.minierp.PointChange",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

		// The balance is not kept as the plain number under gold in the MiniERP preferences.
		assertNotEquals("12", ctx.getSharedPreferences("MiniERP", 0).getString("gold", null));

		// A membership still running is extended from its expiry.
		ConfigData.addMemberExpire(31, ctx);
		// The first call counts from now; the second must count from the first expiry, so the
		// expected date is that expiry plus 10 calendar days.
		Date first = ConfigData.getExpireDate(ctx);
		ConfigData.addMemberExpire(10, ctx);
		Calendar expected = Calendar.getInstance();
		expected.setTime(first);
		expected.add(Calendar.DAY_OF_MONTH, 10);
		assertEquals(expected.getTimeInMillis(), ConfigData.getExpireDate(ctx).getTime());

		// Another device id cannot read the stored points.
		String uuid = new DeviceUuidFactory(ctx).getDeviceUuid().toString();
		// Changes only the first character, to a letter if it was a digit and to 1 otherwise, so
		// the new id always differs but keeps the UUID's shape.
		String other = (Character.isDigit(uuid.charAt(0)) ? "a" : "1") + uuid.substring(1);
		// With the stored device id overwritten, ConfigData reads the points under a different id
		// and gets 0.
		ctx.getSharedPreferences("device_id", 0).edit().putString("device_id", other).commit();
		assertEquals(0, ConfigData.currentPoint(ctx));
	}

	/** The export writes one row per order, with the address split into name, phone, province, city, district. */
	@Test
	public void excelExportSplitsAddresses() throws Exception {
		Customer li = TestData.customer("李四", "ls", false);
		Product milk = TestData.product("奶粉", "nf", "111", 10, 100, 80);
		// Order dates fall from June 2 (amount 2) through June 1 (amount 1) to May 31 and May 30,
		// which fixes the sheet's row order.
		TestData.order(li, milk, 2, at(2024, 6, 2, 8));
		TestData.order(li, milk, 1, at(2024, 6, 1, 8));
		Order sz = stored(2);
		// Full-width commas separate name, phone and address.
		sz.address = "李四，13912345678，广东省深圳市南山区科技园1号";
		sz.payStatus = 1;
		DBManager.getInstance().saveOrder(sz, ctx);
		Order bj = stored(1);
		// Spaces separate the parts, with the phone last.
		bj.address = "王五 北京市朝阳区建国路8号 18612345678";
		DBManager.getInstance().saveOrder(bj, ctx);
		// a separate 收 and a run of spaces are no name; a street named after the district or city keeps it
		TestData.order(li, milk, 3, at(2024, 5, 31, 8));
		Order cy = stored(3);
		cy.address = "赵六     收 13812345678 北京市朝阳区朝阳路1号";
		DBManager.getInstance().saveOrder(cy, ctx);
		TestData.order(li, milk, 4, at(2024, 5, 30, 8));
		Order gz = stored(4);
		gz.address = "钱七 15912345678 广东省广州市越秀区广州大道中1号";
		DBManager.getInstance().saveOrder(gz, ctx);

		File file = new File(ctx.getCacheDir(), "orders.xls");
		// Returns true once the file is written at the given path.
		assertTrue(ExcelHelper.exportExcel(file.getAbsolutePath(),
				OrderDBManager.getInstance().getAllOrdersToExport(ctx, 1), ctx));
		// a target that cannot be made is reported
		assertFalse(ExcelHelper.exportExcel(new File(file, "orders.xls").getAbsolutePath(),
				OrderDBManager.getInstance().getAllOrdersToExport(ctx, 1), ctx));

		Workbook book = Workbook.getWorkbook(file);
		Sheet sheet = book.getSheet(0);
		// One header row plus the four orders.
		assertEquals(5, sheet.getRows());
		assertEquals("收件省份", sheet.getCell(15, 0).getContents());
		// Row 1 is the newest order: 200.00 is 2 × 100 and 180.00 is 200 less 2 × 10 of cost. Paid
		// shows as 已收款, and the district column stays empty while 南山区 stays in the street.
		String[] row1 = {"2024.06.02", "已收款", "李四", "奶粉", "￥200.00", "￥180.00",
				"李四", "13912345678", "广东省", "深圳市", "", "南山区科技园1号"};
		// Sheet columns checked for row 1, paired by index with row1.
		int[] cols = {0, 1, 4, 5, 10, 11, 13, 14, 15, 16, 17, 18};
		for (int i = 0; i < cols.length; i++) {
			assertEquals("column " + cols[i], row1[i], sheet.getCell(cols[i], 1).getContents());
		}
		// Columns 13 to 18 of rows 2 to 4: name, phone, province, city, district, street; Beijing
		// fills both province and city with 北京市.
		String[][] rows = {{"王五", "18612345678", "北京市", "北京市", "朝阳区", "建国路8号"},
				{"赵六", "13812345678", "北京市", "北京市", "朝阳区", "朝阳路1号"},
				{"钱七", "15912345678", "广东省", "广州市", "", "越秀区广州大道中1号"}};
		for (int r = 0; r < rows.length; r++) {
			for (int i = 0; i < rows[r].length; i++) {
				assertEquals("row " + (r + 2) + " column " + (13 + i), rows[r][i], sheet.getCell(13 + i, r + 2).getContents());
			}
		}
		// Closes the file held by the jxl workbook.
		book.close();
	}
}
