package com.ralrotor.minierp.catalog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What the catalog tests do on screens: start, read, click. */
final class Ui {
	private Ui() {}

	/** Starts a screen the way its callers do: one Serializable extra in a Bundle. */
	static <T extends Activity> T start(Class<T> screen, String key, Serializable value) {
		Intent intent = new Intent(TestData.app(), screen);
		Bundle b = new Bundle();
		b.putSerializable(key, value);
		intent.putExtras(b);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void setText(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	/** Clicks the shown view with exactly this text (android:onClick handlers run). */
	static void clickText(View root, String label) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v.isShown() && ((TextView) v).getText().toString().equals(label)) {
				v.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no view shows " + label);
	}

	static void clickText(Activity a, String label) {
		clickText(a.getWindow().getDecorView(), label);
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String dialogMessage() {
		return ((TextView) latestDialog().findViewById(R.id.message)).getText().toString();
	}

	/** The CustomDialog's positive button. */
	static void confirm() {
		latestDialog().findViewById(R.id.button1).performClick();
	}

	/** In the open option picker: puts row index in the middle and confirms. */
	static void choose(int index) {
		Dialog d = latestDialog();
		((WheelView) d.findViewById(R.id.options1)).setCurrentItem(index);
		d.findViewById(R.id.btnSubmit).performClick();
	}

	static boolean sentBroadcast(String action) {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** For lists a worker thread fills: idles the main looper until the check holds (at most 5 s). */
	static void waitFor(BooleanSupplier check) {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (check.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}
}
