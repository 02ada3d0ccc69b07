/*
 * Runs the customer screens end to end under Robolectric against the app's real database. Rows are
 * added through TestData, and screens are started with the extras their callers send. The tests
 * check what the screens show, what they store and what they return. Each test walks a chain of
 * screens with next, startNext and returnResult in place of the system's activity stack. It uses
 * waitFor wherever a list reloads on a worker thread.
 */
package com.ralrotor.minierp.catalog;

import static com.ralrotor.minierp.Screens.*;
import static com.ralrotor.minierp.TestData.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.activity.CustomerAddress;
import com.ralrotor.minierp.activity.CustomerCurrentOrdersActivity;
import com.ralrotor.minierp.activity.CustomerOrdersActivity;
import com.ralrotor.minierp.activity.EditAddress;
import com.ralrotor.minierp.activity.EditCustomer;
import com.ralrotor.minierp.activity.MainActivity;
import com.ralrotor.minierp.activity.NewAddress;
import com.ralrotor.minierp.activity.NewCustomer;
import com.ralrotor.minierp.activity.NewOrder;
import com.ralrotor.minierp.activity.ViewCustomer;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.model.AddressItem;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The customer screens: the customers tab's new customer, the customer view, edit and address screens. */
@RunWith(RobolectricTestRunner.class)
public class CustomerScreensTest {

	/** The list's "新客户" opens NewCustomer; its save reaches the list; EditCustomer changes the row. */
	@Test
	public void newCustomerFromListThenEdit() {
		// Two other customers are present, so the row count checked later must reach exactly 3.
		TestData.customer("王五", "ww", false);
		TestData.customer("赵六", "zl", false);
		MainActivity main = start(MainActivity.class);
		// Switches the pager to the customers tab, so its list and the 新客户 entry are attached.
		main.findViewById(R.id.txt_customer).performClick();
		click(main, "新客户");
		NewCustomer add = startNext(main, NewCustomer.class);
		assertEquals("保存", text(add, R.id.btnSave));
		type(add, R.id.nickName, "张三");
		// The switch toggles, so one click turns the agent flag on for a new customer.
		add.findViewById(R.id.switchAgent).performClick();
		type(add, R.id.txtMemo, "老客户");
		add.findViewById(R.id.btnSave).performClick();

		assertTrue(add.isFinishing());
		Intent result = shadowOf(add).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		Customer saved = CustomerDBManager.getInstance().getCustomerByName("张三", TestData.app());
		assertEquals(saved.customerId, result.getIntExtra("customerid", -1));
		// The pinyin was never typed: the screen derives it from the name, 张三 giving zs.
		assertEquals("zs", saved.nickPy);
		assertEquals("zs", result.getStringExtra("nickpy"));
		assertTrue(saved.isAgent);
		assertTrue(result.getBooleanExtra("isagent", false));
		assertEquals("老客户", saved.memo);

		// The list hears the broadcast and gets the result of request 301: two reloads. On a phone the two
		// can come back to back, faster than a worker starts; each customer is still listed once.
		returnResult(main, add);
		ListView list = main.findViewById(R.id.customerlist);
		// The list reloads off the main thread, so the test polls until the new name appears
		// instead of checking right after returnResult.
		waitFor(() -> findCustomer(list.getAdapter(), "张三") != null);
		main.reloadCustomer();
		main.reloadCustomer();
		settle();
		// 3 is 王五, 赵六 and 张三, so the back-to-back reloads left no duplicate rows.
		assertEquals(3, customerRows(list.getAdapter()));
		// A search typed while a reload is loading reads the lists shown, not ones still being filled.
		main.reloadCustomer();
		type(main, R.id.customer_search, "张");
		// Only 张三 contains 张; clearing the search afterwards brings back the full list for the
		// later wait.
		assertEquals(1, customerRows(list.getAdapter()));
		type(main, R.id.customer_search, "");

		// EditCustomer as ViewCustomer starts it: the customer travels under "customer".
		EditCustomer edit = start(EditCustomer.class, "customer", saved);
		assertEquals("张三", text(edit, R.id.nickName));
		type(edit, R.id.nickName, "李四");
		// saved is an agent, so the switch starts on and one click turns it off, as the false
		// isagent extra shows.
		edit.findViewById(R.id.switchAgent).performClick();
		edit.findViewById(R.id.btnSave).performClick();

		assertTrue(edit.isFinishing());
		Intent edited = shadowOf(edit).getResultIntent();
		assertEquals(saved.customerId, edited.getIntExtra("customerid", -1));
		assertEquals("ls", edited.getStringExtra("nickpy"));
		assertFalse(edited.getBooleanExtra("isagent", true));
		Customer row = CustomerDBManager.getInstance().getCustomerByName("李四", TestData.app());
		assertEquals(saved.customerId, row.customerId);
		assertFalse(row.isAgent);
		// The rename changed the name on the same row instead of adding another row.
		assertNull(CustomerDBManager.getInstance().getCustomerByName("张三", TestData.app()));
		// No result is handed back to main here, so the list must pick up the rename by itself.
		waitFor(() -> findCustomer(list.getAdapter(), "李四") != null);
	}

	/** A name another customer has is refused on both screens; keeping one's own name is not. */
	@Test
	public void duplicateCustomerNamesAreRefused() {
		TestData.customer("王五", "ww", false);
		Customer other = TestData.customer("赵六", "zl", false);

		NewCustomer add = start(NewCustomer.class);
		type(add, R.id.nickName, "王五");
		add.findViewById(R.id.btnSave).performClick();
		assertEquals("同名客户已经存在", ShadowToast.getTextOfLatestToast());
		// A refused save keeps the screen open, so the user can change the name.
		assertFalse(add.isFinishing());

		EditCustomer edit = start(EditCustomer.class, "customer", other);
		type(edit, R.id.nickName, "王五");
		edit.findViewById(R.id.btnSave).performClick();
		assertFalse(edit.isFinishing());
		// The refused rename left the stored row as it was, pinyin included.
		assertEquals("zl", CustomerDBManager.getInstance().getCustomerByName("赵六", TestData.app()).nickPy);

		// A fresh EditCustomer, because the first one still shows the refused name; keeping 赵六
		// while changing the memo must save.
		edit = start(EditCustomer.class, "customer", other);
		type(edit, R.id.txtMemo, "改了备注");
		edit.findViewById(R.id.btnSave).performClick();
		assertTrue(edit.isFinishing());
		assertEquals("改了备注", CustomerDBManager.getInstance().getCustomerByName("赵六", TestData.app()).memo);
	}

	/** ViewCustomer: statistics, new order behind the points check, the order lists, edit, addresses and delete. */
	@Test
	public void viewCustomerShowsTotalsAndLeadsOn() {
		Customer c = TestData.customer("张三", "zs", true);
		Customer other = TestData.customer("李四", "ls", false);
		Product p = TestData.product("奶粉", "nf", "", 10f, 25f, 20f);
		// Distinct timestamps fix the order: newest first puts the 1-piece order at index 0 and
		// the 2-piece order at index 2.
		TestData.order(c, p, 2, 1000L);
		TestData.order(c, p, 3, 2000L);
		TestData.order(c, p, 1, 3000L);
		// This order belongs to another customer, so none of the totals below may count it.
		TestData.order(other, p, 7, 4000L);
		ArrayList<Order> orders = orders(c);
		// newest first: 1 piece cancelled, 3 pieces paid and shipped, 2 pieces still open
		orders.get(0).cancelStatus = 1;
		DBManager.getInstance().saveOrder(orders.get(0), TestData.app());
		orders.get(1).payStatus = 1;
		orders.get(1).shipStatus = 1;
		DBManager.getInstance().saveOrder(orders.get(1), TestData.app());

		// As the customer list's viewCustomer starts it.
		ViewCustomer view = start(ViewCustomer.class, "customer", c);
		// (*代理) follows the name because c is an agent.
		assertEquals("张三(*代理)", text(view, R.id.lbCustomer));
		// Active 1 is the open 2-piece order; count 3 includes every order; amount 5 = 3 + 2,
		// leaving out the cancelled piece; money 125 = 5 × 25; profit 75 = 5 × (25 − 10).
		assertEquals("1", text(view, R.id.lbOrdersActive));
		assertEquals("3", text(view, R.id.lbOrdersCount));
		assertEquals("1", text(view, R.id.lbOrdersCancel));
		assertEquals("5", text(view, R.id.lbAmountTotal));
		assertEquals("￥125.00", text(view, R.id.lbMoneyTotal));
		assertEquals("￥75.00", text(view, R.id.lbProfitTotal));

		// With no points, the tap shows a dialog and starts nothing; after ConfigData.addPoint
		// gives one point, the second tap gets through.
		click(view, "新订单");
		assertEquals("当前积分不足，请前往设置界面购买会员或积分。", text(dialog(), R.id.message));
		assertNull(shadowOf(view).getNextStartedActivity());
		ConfigData.addPoint(1, TestData.app());
		click(view, "新订单");
		Intent order = next(view, NewOrder.class);
		assertEquals("张三", ((Customer) order.getSerializableExtra("customer")).nickName);

		// 当前订单 passes the whole Customer, while 全部订单 passes only the id and name as separate
		// extras.
		click(view, "当前订单");
		Intent current = next(view, CustomerCurrentOrdersActivity.class);
		assertEquals(c.customerId, ((Customer) current.getSerializableExtra("customer")).customerId);
		click(view, "全部订单");
		Intent all = next(view, CustomerOrdersActivity.class);
		assertEquals(c.customerId, all.getIntExtra("customerid", -1));
		assertEquals("张三", all.getStringExtra("nickname"));

		click(view, "修改");
		// EditCustomer is built from the intent that ViewCustomer made, and the result handed back
		// updates the header and memo in place.
		EditCustomer edit = startNext(view, EditCustomer.class);
		type(edit, R.id.nickName, "张三丰");
		edit.findViewById(R.id.switchAgent).performClick();
		type(edit, R.id.txtMemo, "m");
		edit.findViewById(R.id.btnSave).performClick();
		returnResult(view, edit);
		// The agent switch was turned off, so the header no longer shows the agent mark.
		assertEquals("张三丰", text(view, R.id.lbCustomer));
		assertEquals("m", text(view, R.id.lbMemo));

		// The address is inserted directly; choosing row 0 in CustomerAddress returns it, and
		// ViewCustomer shows it.
		CustomerDBManager.getInstance().newAddress(c.customerId, "北京", TestData.app());
		view.findViewById(R.id.lbAddress).performClick();
		CustomerAddress address = startNext(view, CustomerAddress.class);
		clickRow(address.findViewById(R.id.addresslist), 0);
		returnResult(view, address);
		assertEquals("北京", text(view, R.id.lbAddress));

		click(view, "删除客户");
		// Presses the positive button of the delete confirmation.
		confirm();
		assertTrue(view.isFinishing());
		assertNull(CustomerDBManager.getInstance().getCustomerByName("张三丰", TestData.app()));
		// The deletion is announced to other screens through the newcustomer broadcast.
		assertTrue(sentBroadcast("com.ralrotor.minierp.newcustomer"));
	}

	/** CustomerAddress: add (empty refused), edit in place, and choose; the chosen one is the last address and goes back. */
	@Test
	public void addressesAddEditAndChoose() {
		Customer c = TestData.customer("张三", "zs", false);
		// As NewOrder and ViewOrder start it.
		Intent listIntent = new Intent(TestData.app(), CustomerAddress.class).putExtra("customerid", c.customerId);
		CustomerAddress list = start(CustomerAddress.class, listIntent);
		ListView rows = list.findViewById(R.id.addresslist);
		assertEquals(0, rows.getAdapter().getCount());

		list.findViewById(R.id.newaddress).performClick();
		NewAddress add = startNext(list, NewAddress.class);
		// Saving an empty address is refused with a toast, and the screen stays open.
		add.findViewById(R.id.btnSave).performClick();
		assertEquals("请输入收件地址", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		type(add, R.id.txtAddress, "上海市浦东新区1号");
		add.findViewById(R.id.btnSave).performClick();
		assertTrue(add.isFinishing());
		returnResult(list, add);
		// A new address is chosen at once.
		assertTrue(list.isFinishing());
		assertEquals("上海市浦东新区1号", shadowOf(list).getResultIntent().getStringExtra("address"));
		// Choosing an address also stores it as the customer's lastAddress.
		assertEquals("上海市浦东新区1号", lastAddress(c));

		CustomerDBManager.getInstance().newAddress(c.customerId, "广州市天河区2号", TestData.app());
		// A new list screen loads both addresses, with the first one saved at row 0.
		list = start(CustomerAddress.class, listIntent);
		rows = list.findViewById(R.id.addresslist);
		assertEquals(2, rows.getAdapter().getCount());
		// The edit button lives inside the row view, so the adapter's getView builds one detached
		// row just to click it.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnEdit).performClick();
		EditAddress edit = startNext(list, EditAddress.class);
		assertEquals("上海市浦东新区1号", text(edit, R.id.txtAddress));
		type(edit, R.id.txtAddress, "");
		edit.findViewById(R.id.btnSave).performClick();
		assertEquals("请输入地址信息", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		type(edit, R.id.txtAddress, "上海市浦东新区3号");
		edit.findViewById(R.id.btnSave).performClick();
		returnResult(list, edit);
		// After an edit the list stays open and rewrites row 0 in place, unlike after a new
		// address.
		assertFalse(list.isFinishing());
		assertEquals("上海市浦东新区3号", ((AddressItem) rows.getAdapter().getItem(0)).address);

		// Tapping row 1 chooses it: the screen returns that address and saves it as lastAddress.
		clickRow(rows, 1);
		assertTrue(list.isFinishing());
		assertEquals("广州市天河区2号", shadowOf(list).getResultIntent().getStringExtra("address"));
		assertEquals("广州市天河区2号", lastAddress(c));
	}

	/**
	 * Looks the customer up again by name, so it works only while c.nickName is still the stored
	 * name.
	 */
	private static String lastAddress(Customer c) {
		return CustomerDBManager.getInstance().getCustomerByName(c.nickName, TestData.app()).lastAddress;
	}

	/**
	 * Counts only the Customer items, because the adapter also holds items that are not customers.
	 */
	private static int customerRows(Adapter adapter) {
		int rows = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Customer) {
				rows++;
			}
		}
		return rows;
	}

	private static Customer findCustomer(Adapter adapter, String name) {
		for (int i = 0; i < adapter.getCount(); i++) {
			Object o = adapter.getItem(i);
			if (o instanceof Customer && name.equals(((Customer) o).nickName)) {
				return (Customer) o;
			}
		}
		return null;
	}
}
