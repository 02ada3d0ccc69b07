/*
 * Builds the launcher under Robolectric, checks that it registered itself as
 * MainActivity.instance, and prints the non-empty texts on screen to standard output as one block.
 * print walks the view tree depth-first and puts each visible text on its own indented line. It
 * skips any subtree that is hidden, or that getGlobalVisibleRect shows lies wholly outside the
 * window.
 */
package com.ralrotor.minierp;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotor.minierp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;

/**
 * The host's part of the start: builds the launcher under Robolectric and prints the texts that
 * its screen shows. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// During setup the launcher must set its static instance to itself.
		assertSame(main, MainActivity.instance);
		StringBuilder out = new StringBuilder();
		print(main.getWindow().getDecorView(), out);
		// A single println, so the whole listing comes out together after its label.
		System.out.println("MiniERP screen:" + out);
	}

	private static void print(View view, StringBuilder out) {
		// Only what is on the screen: the pager's neighbouring page lies beside it.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), out);
			}
		}
	}
}
