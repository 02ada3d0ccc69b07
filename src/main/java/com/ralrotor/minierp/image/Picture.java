/*
 * Produces scaled and round-cornered copies of bitmaps; both helpers are static, share no state
 * and leave the source bitmap as it is.
 */
package com.ralrotor.minierp.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class Picture {

	/**
	 * Returns the bitmap stretched to width x height.
	 */
	public static Bitmap resize(Bitmap bitmap, int width, int height) {
		// Passing true turns on filtering, so scaled pixels are smoothed rather than taken from
		// the nearest source pixel.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Returns a new bitmap of the same size whose corners are cut round with the given radius in
	 * pixels; outside the corners it is transparent.
	 */
	public static Bitmap roundCorner(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// The rounded rectangle drawn first acts as a mask, and SRC_IN keeps the bitmap's pixels
		// only where that mask is, which leaves the corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
