/*
 * Blurs with two one-dimensional passes of a running-sum box filter, rows into a scratch array and
 * then columns back, which together equal a square box; the cost per pixel does not grow with the
 * radius.
 */
package com.ralrotor.minierp.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur of a bitmap.
 */
public class Blur {

	/**
	 * Returns a new, blurred copy of the bitmap; the source is left as it is, so the caller may
	 * recycle it. Each pixel becomes the mean of the (2 * radius + 1) square around it, edges
	 * repeated.
	 */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		// The copy comes first, so a radius below 1 still returns a new, unblurred bitmap.
		Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		// The row pass writes tmp and the column pass writes pix back, so neither pass overwrites
		// pixels it still reads.
		for (int y = 0; y < h; y++) {
			blurLine(pix, tmp, y * w, 1, w, radius);
		}
		for (int x = 0; x < w; x++) {
			blurLine(tmp, pix, x, w, h, radius);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Blurs len pixels of src, starting at start and step apart, into the same places of dst.
	 */
	private static void blurLine(int[] src, int[] dst, int start, int step, int len, int radius) {
		int div = radius * 2 + 1;
		int sa = 0, sr = 0, sg = 0, sb = 0;
		// clamp keeps the window at div samples: with radius 2 at i = 0 it sums pixels 0, 0, 0, 1
		// and 2.
		for (int k = -radius; k <= radius; k++) {
			int p = src[start + clamp(k, len) * step];
			sa += p >>> 24;
			sr += (p >> 16) & 0xff;
			sg += (p >> 8) & 0xff;
			sb += p & 0xff;
		}
		for (int i = 0; i < len; i++) {
			dst[start + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
			// Slides the window by dropping pixel i - radius and adding i + radius + 1, which
			// gives the sum for i + 1.
			int out = src[start + clamp(i - radius, len) * step];
			int in = src[start + clamp(i + radius + 1, len) * step];
			sa += (in >>> 24) - (out >>> 24);
			sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
			sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
			sb += (in & 0xff) - (out & 0xff);
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
