/*
 * Converts density-independent units to pixels.
 */
package com.ralrotor.minierp.util;

import android.content.Context;

public class PixelUtil {

	/**
	 * dip to pixels at the screen's density, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds: 3 dp at density 1.5 is 4.5 + 0.5, which gives 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
