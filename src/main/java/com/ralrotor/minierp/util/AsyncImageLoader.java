/*
 * Resolves a picture key to a Drawable, first from a memory cache of soft references that the
 * garbage collector may clear under memory pressure, then by decoding from the network or a file.
 * loadDrawable returns at once and does the work on a new thread through syncLoadDrawable; only
 * successful loads are cached. The cache map is locked on itself because loader threads write to
 * it while other threads read it.
 */
package com.ralrotor.minierp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads pictures from an http(s) address or a local file path, keeping each one in a soft cache
 * keyed by that address.
 */
public class AsyncImageLoader {
	/**
	 * Keyed by the exact string passed in, so one picture under two spellings is loaded twice.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/**
	 * Returns the cached picture at once, or null and loads it on a new thread; the callback then
	 * runs on the main thread, and only if the picture could be loaded.
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		Drawable cached = getCached(imageUrl);
		if (cached != null) {
			return cached;
		}
		// Bound to the main looper, so imageLoaded runs on the main thread whichever thread called
		// loadDrawable.
		final Handler handler = new Handler(Looper.getMainLooper());
		// Each cache miss starts its own thread; two quick calls for the same key both load it,
		// and the later put replaces the earlier entry.
		new Thread() {
			public void run() {
				final Drawable drawable = syncLoadDrawable(imageUrl);
				if (drawable != null) {
					handler.post(new Runnable() {
						public void run() {
							imageCallback.imageLoaded(drawable, imageUrl);
						}
					});
				}
			}
		}.start();
		return null;
	}

	/**
	 * Loads on the calling thread. Returns null when the picture cannot be read.
	 */
	public Drawable syncLoadDrawable(String imageUrl) {
		Drawable cached = getCached(imageUrl);
		if (cached != null) {
			return cached;
		}
		Bitmap bitmap = null;
		if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
			try {
				InputStream in = new URL(imageUrl).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Any other string is taken as a file path.
			bitmap = decodeFile(new File(imageUrl));
		}
		if (bitmap == null) {
			return null;
		}
		Drawable drawable = new BitmapDrawable(bitmap);
		synchronized (imageCache) {
			imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
		}
		return drawable;
	}

	/**
	 * Returns null when the file is missing or not a picture.
	 */
	public Bitmap decodeFile(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	private Drawable getCached(String imageUrl) {
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(imageUrl);
			return ref == null ? null : ref.get();
		}
	}
}
