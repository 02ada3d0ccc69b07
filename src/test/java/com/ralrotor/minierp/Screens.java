/*
 * Drives the app's screens under Robolectric for the tests: it builds activities, finds and clicks
 * views by id or exact text, and acts for the screens they start. Each action ends with idle(), so
 * the main looper runs what the action posted before the test checks the screen. waitFor and
 * settle also sleep, so worker threads get time to post their results. next, startNext and
 * returnResult work together: next pops the shadow's queue of started intents, and returnResult
 * feeds a finished screen's result code and intent back to the screen that asked. The dialog and
 * pop-up helpers read the latest ones the shadows recorded.
 */
package com.ralrotor.minierp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.ralrotor.minierp.activity.CodeScanActivity;
import com.ralrotor.minierp.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do on the screens: start them, find views by text, click, answer the screens they start, wait. */
public final class Screens {
	private Screens() {}

	public static void idle() {
		// Runs the tasks already due on the main looper; work still running on other threads is
		// not waited for.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until check holds (worker threads post their results there); at most 20 s. */
	public static void waitFor(BooleanSupplier check) {
		// 2000 rounds with a 10 ms pause give the 20 s bound; the check runs after each idle, so a
		// condition that already holds costs no sleep.
		for (int i = 0; i < 2000; i++) {
			idle();
			if (check.getAsBoolean()) {
				return;
			}
			pause();
		}
		fail("timed out");
	}

	/** Idles the main looper for half a second, so that worker threads still running post their results too. */
	public static void settle() {
		// 50 rounds of 10 ms, with no condition to stop early, so this always takes the whole half
		// second.
		for (int i = 0; i < 50; i++) {
			idle();
			pause();
		}
	}

	private static void pause() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			// An interrupt fails the test instead of silently cutting the wait short.
			throw new AssertionError(e);
		}
	}

	/** Builds the screen through setup; a null intent is the plain one Robolectric makes. */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the returned activity is
		// laid out and on screen.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, null);
	}

	/** Starts a screen the way its callers do: one Serializable extra in a Bundle. */
	public static <T extends Activity> T start(Class<T> cls, String key, Serializable value) {
		return start(cls, with(cls, key, value));
	}

	/** An intent for cls with Serializable extras in a Bundle, given as key, value, key, value... */
	public static Intent with(Class<?> cls, Object... extras) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < extras.length; i += 2) {
			// Keys sit at even indexes, each followed by its value; an odd-length list throws
			// ArrayIndexOutOfBoundsException on the last key, and a non-Serializable value throws
			// ClassCastException.
			bundle.putSerializable((String) extras[i], (Serializable) extras[i + 1]);
		}
		return new Intent(TestData.app(), cls).putExtras(bundle);
	}

	/** A fresh launcher on its settings tab (the pager attaches only the shown page and its neighbour). */
	public static MainActivity settingsTab() {
		MainActivity main = start(MainActivity.class);
		// Switches to the settings tab through its tab image, so the settings page gets attached.
		click(main, R.id.img_setting);
		return main;
	}

	/** The intent of the screen a started last, which must be cls. */
	public static Intent next(Activity a, Class<?> cls) {
		idle();
		// getNextStartedActivity removes the oldest intent from the shadow's queue, so each call
		// uses up one started screen, in start order.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the screen the caller asked for (with or without a result) from its own intent. */
	public static <T extends Activity> T startNext(Activity from, Class<T> cls) {
		// Builds the target from the very intent the caller started, so the target receives the
		// same extras it would get on a device.
		return start(cls, next(from, cls));
	}

	/** Hands a finished screen's result back to the screen that asked for it. */
	public static void returnResult(Activity to, Activity from) {
		// Pops the oldest start-for-result entry recorded on to; receiveResult matches by that
		// intent to find the request code.
		ShadowActivity.IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
		// The code and intent are whatever from set through setResult before finishing.
		shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Answers the scan screen that a opened last with this code. */
	public static void scan(Activity a, String code) {
		// A start for result is recorded in both shadow queues; next pops the plain one and checks
		// it is the scan screen, and the line below pops the for-result one, so both queues stay
		// in step for later calls.
		next(a, CodeScanActivity.class);
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CodeScanActivity.class.getName(), asked.intent.getComponent().getClassName());
		// Delivers RESULT_OK with the code under the "result" extra to a's result handler, as if
		// the scan screen had finished.
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
		idle();
	}

	public static boolean sentBroadcast(String action) {
		// Searches every broadcast the application has sent during the test, so a match may come
		// from any earlier step, not only the last one.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	public static String text(Activity a, int id) {
		// Casts the view directly, so a missing id gives a NullPointerException and a view that is
		// not a TextView gives a ClassCastException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly, with no key events, so focus and input method handling are skipped
	 * while any TextWatcher still fires.
	 */
	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The first view at or below root whose text is exactly text, shown or not; null if none. */
	public static View find(View root, String text) {
		return find(root, text, false);
	}

	/** The first shown view at or below root whose text is exactly text; null if none. */
	public static View findShown(View root, String text) {
		return find(root, text, true);
	}

	private static View find(View root, String text, boolean shown) {
		// With shown set, a hidden view cuts off its whole subtree, because none of its children
		// can be shown either.
		if (shown && !root.isShown()) {
			return null;
		}
		// Compares the whole text with equals, so a substring or different spacing does not match;
		// buttons and edit fields are TextViews and can match.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			// Searches depth-first in child order, so among several matches the one earliest in
			// the view tree is returned.
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text, shown);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks v as a finger does: only when enabled (performClick alone skips that check). */
	public static void click(View v) {
		assertTrue("disabled", v.isEnabled());
		// performClick reports whether a listener handled the click; that result is ignored here,
		// unlike in click(View, String).
		v.performClick();
		idle();
	}

	public static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	/** Clicks the shown view below root with exactly this text; something must handle the click. */
	public static void click(View root, String text) {
		View v = findShown(root, text);
		assertNotNull("no view shows " + text, v);
		assertTrue(text + " is disabled", v.isEnabled());
		// The click must be handled by the view itself, so a text whose listener sits on a parent
		// fails this check.
		assertTrue(text + " not handled", v.performClick());
		idle();
	}

	public static void click(Activity a, String text) {
		// Searches the whole window from the decor view, not only the content area.
		click(a.getWindow().getDecorView(), text);
	}

	/** The shown row at pos, scrolled into view. */
	public static View rowAt(ListView list, int pos) {
		// setSelection scrolls pos into view, and the idle lets the list lay out its rows before
		// they are read.
		list.setSelection(pos);
		idle();
		// A list's children are only the rows on screen, counted from the first visible position:
		// with pos 12 and first visible 10, the row is child 2.
		View row = list.getChildAt(pos - list.getFirstVisiblePosition());
		assertNotNull("row " + pos + " not laid out", row);
		return row;
	}

	/** Taps a list row as the user does: the list's own item click with the row's view. */
	public static void clickRow(ListView list, int pos) {
		// Goes through the list's own performItemClick, so its OnItemClickListener receives the
		// real row view, the position and the adapter's id.
		list.performItemClick(rowAt(list, pos), pos, list.getItemIdAtPosition(pos));
		idle();
	}

	public static void longClickRow(ListView list, int pos) {
		// Calls the long-click listener directly, so the list must have one set.
		list.getOnItemLongClickListener().onItemLongClick(list, rowAt(list, pos), pos, list.getItemIdAtPosition(pos));
		idle();
	}

	/** The window of the dialog shown last, which must be showing. */
	public static View dialog() {
		// getLatestDialog may return a dialog that has since been dismissed; the isShowing check
		// rejects that case.
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		assertTrue("dialog not showing", d.isShowing());
		return d.getWindow().getDecorView();
	}

	/** Clicks the button of this text in the dialog shown last (confirmations, action sheets). */
	public static void clickInDialog(String text) {
		click(dialog(), text);
	}

	/** The CustomDialog's positive button. */
	public static void confirm() {
		// Searches only the window of the latest dialog for button1.
		click(dialog().findViewById(R.id.button1));
	}

	/** Turns the wheel of this id in the picker shown last to index, then confirms. */
	public static void pick(int wheel, int index) {
		// Sets the wheel's index, counted from 0, and then presses btnSubmit, so the picker reads
		// the index as it would after a user's scroll.
		View picker = dialog();
		((WheelView) picker.findViewById(wheel)).setCurrentItem(index);
		click(picker.findViewById(R.id.btnSubmit));
	}

	/** The entry of this id in the pop-up menu shown last. */
	public static View popupItem(int id) {
		// Uses the latest pop-up the application's shadow recorded; the click still goes through
		// click(View) and its enabled check.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no pop-up", popup);
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(id);
	}

	public static void clickInPopup(int id) {
		click(popupItem(id));
	}
}
