package com.ralrotor.minierp.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.activity.CodeScanActivity;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the order tests do to the screens: start them, find views by text, click rows, wait. */
final class Screens {
	private Screens() {}

	/** Idles the main looper until cond holds; background loads post their results there. */
	static void waitFor(BooleanSupplier cond) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the activity the caller asked for (with or without a result) from its own intent. */
	static <T extends Activity> T startNext(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		if (!cls.getName().equals(intent.getComponent().getClassName())) {
			fail("started " + intent.getComponent().getClassName());
		}
		return start(cls, intent);
	}

	static Intent with(Class<?> cls, String key, Serializable value) {
		Intent intent = new Intent(TestData.app(), cls);
		Bundle bundle = new Bundle();
		bundle.putSerializable(key, value);
		intent.putExtras(bundle);
		return intent;
	}

	/** Hands a finished screen's result back to the screen that asked for it. */
	static void returnResult(Activity to, Activity from) {
		ShadowActivity.IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
		shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	static View text(Activity activity, String text) {
		return text(activity.getWindow().getDecorView(), text);
	}

	static View text(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void click(Activity activity, String text) {
		View view = text(activity, text);
		assertNotNull("no view " + text, view);
		assertTrue(text + " is disabled", view.isEnabled());
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// performClick skips the enabled check a finger meets.
		assertTrue("disabled", view.isEnabled());
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Turns the wheel of this id in the picker shown last to index, then confirms. */
	static void pick(int wheel, int index) {
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(wheel)).setCurrentItem(index);
		picker.findViewById(R.id.btnSubmit).performClick();
	}

	/** Answers the scan screen the activity opened last with this code. */
	static void scan(Activity activity, String code) {
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CodeScanActivity.class.getName(), asked.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
	}

	static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps a list row as the user does: the list's own item click with the row's view. */
	static void clickRow(AdapterView<?> list, int position) {
		Adapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void longPressRow(AdapterView<?> list, int position) {
		Adapter adapter = list.getAdapter();
		list.getOnItemLongClickListener().onItemLongClick(list, adapter.getView(position, null, list), position,
				adapter.getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the button of this text in the dialog shown last (confirmations, action sheets). */
	static void clickInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		View view = text(dialog.getWindow().getDecorView(), text);
		assertNotNull("no " + text + " in dialog", view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the entry of this id in the pop-up menu shown last. */
	static void clickInPopup(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no pop-up", popup);
		popup.getContentView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ArrayList<Order> orders(Customer c) {
		ArrayList<Order> list = new ArrayList<Order>();
		CustomerDBManager.getInstance().getAllOrders(list, c.customerId, TestData.app());
		return list;
	}
}
