/*
 * Drives real screens under Robolectric to check how the app's own code uses its dialog, picker,
 * action sheet and clear-icon text box. The cases are a customer delete that is cancelled, the
 * ship option picker confirmed untouched, a long press on an order row in and out of multi-select,
 * and clearing the product search. Screens are driven through the Screens helpers (start, click,
 * idle, waitFor) and filled from TestData. touch and longPress build raw MotionEvents so that the
 * views' own touch handling runs.
 */
package com.ralrotor.minierp.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.activity.MainActivity;
import com.ralrotor.minierp.activity.ViewCustomer;
import com.ralrotor.minierp.activity.ViewOrder;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.listview.PinnedHeaderListView;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.util.ClearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static com.ralrotor.minierp.Screens.*;
import static com.ralrotor.minierp.TestData.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The callers' own rules on the library stand-ins: a cancelled customer delete, the ship
 * option picker's preselected choice, no action sheet in multi-select and the search box's clear
 * icon.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInCallersTest {
	private final Context ctx = TestData.app();

	/**
	 * Uses the given down time and the current time as event time, since all events of one gesture
	 * must share the down time; the event is recycled after dispatch because obtain takes it from
	 * a pool.
	 */
	private static void touch(View view, long down, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Holds a finger on the middle of child (a row of list) past the long-press timeout. */
	private static void longPress(View list, View child) {
		// Coordinates are in the list's space, because the events go to the list, which routes
		// them to the row under that point.
		float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(list, down, MotionEvent.ACTION_DOWN, x, y);
		// Advancing the main looper's clock past the timeout lets the delayed long-press check run
		// while the finger is still down; the extra 200 ms keeps clear of the exact deadline.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		touch(list, down, MotionEvent.ACTION_UP, x, y);
		idle();
	}

	/**
	 * Reloads the orders on each call, so a later call sees what the screen saved.
	 */
	private static Order onlyOrder(Customer c) {
		ArrayList<Order> orders = orders(c);
		assertEquals(1, orders.size());
		return orders.get(0);
	}

	/** CustomDialog: cancel closes the delete question without deleting. */
	@Test
	public void cancelledCustomerDeleteKeepsTheCustomer() {
		Customer zhang = TestData.customer("张三", "zs", false);
		Activity screen = start(ViewCustomer.class, "customer", zhang);

		click(screen, "删除客户");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertEquals("删除", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
		assertEquals("确定", ((Button) confirm.findViewById(R.id.button1)).getText().toString());
		// The second button cancels; afterwards the screen must stay open and the customer must
		// still be stored.
		confirm.findViewById(R.id.button2).performClick();
		idle();
		assertFalse(confirm.isShowing());
		assertFalse(screen.isFinishing());
		assertNotNull(CustomerDBManager.getInstance().getCustomerByName("张三", ctx));
	}

	/** OptionsPickerView: confirm takes the preselected row (拼箱 for an unset option). */
	@Test
	public void shipOptionPickerConfirmsPreselectedChoice() {
		Customer zhang = TestData.customer("张三", "zs", false);
		Product milk = TestData.product("奶粉", "nf", "111", 10, 100, 80);
		TestData.order(zhang, milk, 1, System.currentTimeMillis());
		Activity screen = start(ViewOrder.class, "order", onlyOrder(zhang));
		TextView option = screen.findViewById(R.id.lbShipOption);

		// Opens the picker without moving it, so confirming takes whatever row was preselected.
		option.performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
		idle();
		assertEquals("拼箱", option.getText().toString());
		// The choice is saved to the order, not only shown on the label.
		assertEquals("拼箱", onlyOrder(zhang).shipOption);
	}

	/** JFActionSheetMenu: a long press in multi-select shows no sheet; out of it, it does. */
	@Test
	public void noActionSheetInMultiSelect() {
		Customer zhang = TestData.customer("张三", "zs", false);
		Product milk = TestData.product("奶粉", "nf", "111", 10, 100, 80);
		TestData.order(zhang, milk, 2, System.currentTimeMillis());
		MainActivity main = start(MainActivity.class);
		PinnedHeaderListView list = main.findViewById(R.id.orderlist);
		// The list fills asynchronously. One order gives a count of 2, and child 1 is the row
		// pressed below.
		waitFor(() -> list.getCount() >= 2);
		assertEquals(2, list.getCount());

		// The button text switches between 多选 and 完成 as multi-select turns on and off.
		click(main.findViewById(R.id.multiselect), "多选");
		longPress(list, list.getChildAt(1));
		// Null means no dialog was shown at all.
		assertNull(ShadowDialog.getLatestDialog());
		click(main.findViewById(R.id.multiselect), "完成");
		longPress(list, list.getChildAt(1));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** ClearEditText: the products tab's search box and its clear icon. */
	@Test
	public void productSearchClearIconEmptiesTheSearch() {
		TestData.product("奶粉", "nf", "111", 10, 100, 80);
		TestData.product("面霜", "ms", "222", 5, 20, 18);
		MainActivity main = start(MainActivity.class);
		click(main, "商品");
		ListView products = main.findViewById(R.id.productlist);
		waitFor(() -> products.getCount() >= 2);
		assertEquals(2, products.getCount());
		idle();

		// The search box shows its clear icon while focused with text; a tap on the icon empties it
		// and the whole list comes back.
		ClearEditText search = main.findViewById(R.id.product_search);
		// The icon shows only while the box is focused and holds text, so focus is taken before
		// setText.
		assertTrue(search.requestFocus());
		search.setText("奶");
		assertEquals(1, products.getCount());
		assertEquals("奶粉", ((Product) products.getItemAtPosition(0)).proName);
		assertNotNull(search.getCompoundDrawables()[2]);
		// Horizontal centre of the right drawable, just inside the right padding, where a tap
		// counts as a press on the icon.
		float iconX = search.getWidth() - search.getPaddingRight() - search.getCompoundDrawables()[2].getBounds().width() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(search, down, MotionEvent.ACTION_DOWN, iconX, search.getHeight() / 2f);
		touch(search, down, MotionEvent.ACTION_UP, iconX, search.getHeight() / 2f);
		idle();
		assertEquals("", search.getText().toString());
		assertNull(search.getCompoundDrawables()[2]);
		// With the text emptied, the list filters back to both products.
		assertEquals(2, products.getCount());
	}
}
