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

import com.bigkoo.pickerview.lib.WheelView;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.activity.EditOrder;
import com.ralrotor.minierp.activity.MainActivity;
import com.ralrotor.minierp.activity.NewOrder;
import com.ralrotor.minierp.activity.ViewCustomer;
import com.ralrotor.minierp.activity.ViewOrder;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.db.ProductDBManager;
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
import static com.ralrotor.minierp.TestData.at;
import static com.ralrotor.minierp.TestData.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: each library stand-in doing its part of its caller's job, on the stand-in's own branches. */
@RunWith(RobolectricTestRunner.class)
public class StandInCallersTest {
	private final Context ctx = TestData.app();

	private static void touch(View view, long down, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Holds a finger on the middle of child (a row of list) past the long-press timeout. */
	private static void longPress(View list, View child) {
		float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(list, down, MotionEvent.ACTION_DOWN, x, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		touch(list, down, MotionEvent.ACTION_UP, x, y);
		idle();
	}

	/** A drag from (fromX, y) to toX in steps, let go at toX. */
	private static void drag(View view, float fromX, float toX, float y) {
		long down = SystemClock.uptimeMillis();
		touch(view, down, MotionEvent.ACTION_DOWN, fromX, y);
		for (int i = 1; i <= 4; i++) {
			touch(view, down, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y);
		}
		touch(view, down, MotionEvent.ACTION_UP, toX, y);
		idle();
	}

	private static Order onlyOrder(Customer c) {
		ArrayList<Order> orders = orders(c);
		assertEquals(1, orders.size());
		return orders.get(0);
	}

	/** CustomDialog: cancel closes without deleting; a dialog given no negative text shows one button. */
	@Test
	public void customDialogCancelAndSingleButton() {
		Customer zhang = TestData.customer("张三", "zs", false);
		Activity screen = start(ViewCustomer.class, "customer", zhang);

		click(screen, "删除客户");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertEquals("删除", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
		assertEquals("确定", ((Button) confirm.findViewById(R.id.button1)).getText().toString());
		confirm.findViewById(R.id.button2).performClick();
		idle();
		assertFalse(confirm.isShowing());
		assertFalse(screen.isFinishing());
		assertNotNull(CustomerDBManager.getInstance().getCustomerByName("张三", ctx));

		// No points and no membership: new order only informs, with 确定 alone.
		click(screen, "新订单");
		Dialog refusal = ShadowDialog.getLatestDialog();
		assertTrue(refusal.isShowing());
		assertEquals("当前积分不足，请前往设置界面购买会员或积分。",
				((TextView) refusal.findViewById(R.id.message)).getText().toString());
		assertEquals(View.GONE, refusal.findViewById(R.id.button2).getVisibility());
		refusal.findViewById(R.id.button1).performClick();
		idle();
		assertFalse(refusal.isShowing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** OptionsPickerView: cancel keeps the ship option; confirm takes the preselected row (拼箱 for an unset option). */
	@Test
	public void optionsPickerCancelThenPreselectedChoice() {
		Customer zhang = TestData.customer("张三", "zs", false);
		Product milk = TestData.product("奶粉", "nf", "111", 10, 100, 80);
		TestData.order(zhang, milk, 1, System.currentTimeMillis());
		Activity screen = start(ViewOrder.class, "order", onlyOrder(zhang));
		TextView option = screen.findViewById(R.id.lbShipOption);

		option.performClick();
		idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		picker.findViewById(R.id.btnCancel).performClick();
		idle();
		assertFalse(picker.isShowing());
		assertEquals("", option.getText().toString());
		assertEquals("", onlyOrder(zhang).shipOption);

		option.performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
		idle();
		assertEquals("拼箱", option.getText().toString());
		assertEquals("拼箱", onlyOrder(zhang).shipOption);
	}

	/** TimePickerView: moving 31 January to February keeps the day within February (29 in 2024). */
	@Test
	public void timePickerKeepsDayWithinMonth() {
		Customer zhang = TestData.customer("张三", "zs", false);
		Product milk = TestData.product("奶粉", "nf", "111", 10, 100, 80);
		TestData.order(zhang, milk, 1, at(2024, 1, 31, 10, 0, 0));
		Activity screen = start(ViewOrder.class, "order", onlyOrder(zhang));
		TextView date = screen.findViewById(R.id.lbOrderDate);
		assertEquals("2024.01.31", date.getText().toString());

		date.performClick();
		idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		WheelView month = picker.findViewById(R.id.month);
		assertTrue(month.getHeight() > 0);
		// A tap one row below the middle makes the next month current.
		long down = SystemClock.uptimeMillis();
		float y = month.getHeight() / 2f + month.getHeight() / 5f;
		touch(month, down, MotionEvent.ACTION_DOWN, month.getWidth() / 2f, y);
		touch(month, down, MotionEvent.ACTION_UP, month.getWidth() / 2f, y);
		picker.findViewById(R.id.btnSubmit).performClick();
		idle();

		assertEquals("2024.02.29", date.getText().toString());
		assertEquals(at(2024, 2, 29, 23, 59, 59), onlyOrder(zhang).orderDate);
	}

	/** SnappingStepper: minus at 1 and plus at 1000 do nothing; the steps in between drive the totals and the saved amount. */
	@Test
	public void stepperStaysWithinOneToThousand() {
		Customer zhang = TestData.customer("张三", "zs", false);
		Product milk = TestData.product("奶粉", "nf", "111", 10, 100, 80);
		// As CustomerCurrentOrdersActivity starts a new order with a scanned product.
		Activity screen = start(NewOrder.class, with(NewOrder.class, "customer", zhang, "product", milk));
		View stepper = screen.findViewById(R.id.txtAmount);
		TextView value = stepper.findViewById(R.id.tvStepperContent);
		TextView total = screen.findViewById(R.id.totalmoney);
		String first = total.getText().toString();

		stepper.findViewById(R.id.ivStepperMinus).performClick();
		assertEquals("1", value.getText().toString());
		assertEquals(first, total.getText().toString());
		stepper.findViewById(R.id.ivStepperPlus).performClick();
		stepper.findViewById(R.id.ivStepperPlus).performClick();
		assertEquals("3", value.getText().toString());
		assertEquals("订单总额：￥300.00", total.getText().toString());
		assertEquals("预估利润：￥270.00", ((TextView) screen.findViewById(R.id.profit)).getText().toString());

		ConfigData.addPoint(1, ctx);
		screen.findViewById(R.id.saveorder).performClick();
		Order saved = onlyOrder(zhang);
		assertEquals(3, saved.amount);

		saved.amount = 1000;
		Activity edit = start(EditOrder.class, "order", saved);
		View editStepper = edit.findViewById(R.id.txtAmount);
		editStepper.findViewById(R.id.ivStepperPlus).performClick();
		assertEquals("1000", ((TextView) editStepper.findViewById(R.id.tvStepperContent)).getText().toString());
	}

	/** JFActionSheetMenu: the long-press sheet names the order; cancel changes nothing; no sheet in multi-select. */
	@Test
	public void actionSheetCancelAndMultiSelect() {
		Customer zhang = TestData.customer("张三", "zs", false);
		Product milk = TestData.product("奶粉", "nf", "111", 10, 100, 80);
		TestData.order(zhang, milk, 2, System.currentTimeMillis());
		MainActivity main = start(MainActivity.class);
		PinnedHeaderListView list = main.findViewById(R.id.orderlist);
		waitFor(() -> list.getCount() >= 2);
		assertEquals(2, list.getCount());

		longPress(list, list.getChildAt(1));
		Dialog sheet = ShadowDialog.getLatestDialog();
		View panel = sheet.getWindow().getDecorView();
		assertTrue(sheet.isShowing());
		assertNotNull(findShown(panel, "张三 : 奶粉 X 2"));
		assertNotNull(findShown(panel, "标记已收款"));
		click(panel, "取消");
		assertFalse(sheet.isShowing());
		assertEquals(0, onlyOrder(zhang).payStatus);
		assertNull(shadowOf(main).getNextStartedActivity());

		click(main.findViewById(R.id.multiselect), "多选");
		longPress(list, list.getChildAt(1));
		assertSame(sheet, ShadowDialog.getLatestDialog());
	}

	/** HorizontalListView: a tap on a type filters; then the search box's clear icon. */
	@Test
	public void productsTabTypeStripAndSearchClear() {
		TestData.product("奶粉", "nf", "111", 10, 100, 80);
		Product cream = TestData.product("面霜", "ms", "222", 5, 20, 18);
		cream.proType = 2;
		ProductDBManager.getInstance().updateProduct(cream, ctx);
		MainActivity main = start(MainActivity.class);
		click(main, "商品");
		HorizontalListView strip = main.findViewById(R.id.producttypelist);
		ListView products = main.findViewById(R.id.productlist);
		waitFor(() -> strip.getChildCount() >= 2 && products.getCount() >= 2);
		assertEquals(2, products.getCount());
		idle();

		View care = findShown(strip, "个护美妆");
		View cell = (View) care.getParent();
		float cy = strip.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		float cx = cell.getLeft() + cell.getWidth() / 2f - strip.getScrollX();
		touch(strip, down, MotionEvent.ACTION_DOWN, cx, cy);
		touch(strip, down, MotionEvent.ACTION_UP, cx, cy);
		idle();
		assertEquals(1, products.getCount());
		assertEquals("面霜", ((Product) products.getItemAtPosition(0)).proName);

		// The search box (a ClearEditText) shows its clear icon while focused with text; a tap on
		// the icon empties it and the whole list comes back.
		ClearEditText search = main.findViewById(R.id.product_search);
		assertTrue(search.requestFocus());
		search.setText("奶");
		assertEquals(1, products.getCount());
		assertEquals("奶粉", ((Product) products.getItemAtPosition(0)).proName);
		assertNotNull(search.getCompoundDrawables()[2]);
		float iconX = search.getWidth() - search.getPaddingRight() - search.getCompoundDrawables()[2].getBounds().width() / 2f;
		down = SystemClock.uptimeMillis();
		touch(search, down, MotionEvent.ACTION_DOWN, iconX, search.getHeight() / 2f);
		touch(search, down, MotionEvent.ACTION_UP, iconX, search.getHeight() / 2f);
		idle();
		assertEquals("", search.getText().toString());
		assertNull(search.getCompoundDrawables()[2]);
		assertEquals(2, products.getCount());
	}

	/** SwipeBackLayout: only a swipe from the left edge past a third of the width closes the screen. */
	@Test
	public void swipeBackOnlyFromLeftEdge() {
		Customer zhang = TestData.customer("张三", "zs", false);
		Activity screen = start(ViewCustomer.class, "customer", zhang);
		View decor = screen.getWindow().getDecorView();
		float width = decor.getWidth();
		assertTrue(width > 0);
		float y = decor.getHeight() / 2f;

		drag(decor, width / 2, width - 1, y);
		assertFalse(screen.isFinishing());
		drag(decor, 2, width / 4, y);
		assertFalse(screen.isFinishing());
		drag(decor, 2, width * 2 / 3, y);
		assertTrue(screen.isFinishing());
	}
}
