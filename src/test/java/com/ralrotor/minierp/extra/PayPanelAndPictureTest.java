/*
 * Checks two views. The first is the ExternalFragment pay panel: added to a bare FragmentActivity,
 * it shows its subject, its price and both pay buttons. The second is CustomImageView, which cuts
 * a picture with a mask, rounds its corners and shows a toast when the file is missing. The png
 * helper writes test pictures to a temporary folder, and shown waits for the view's loaded bitmap.
 */
package com.ralrotor.minierp.extra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.alipay.ExternalFragment;
import com.ralrotor.minierp.image.CustomImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.ralrotor.minierp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The pay panel hosted in a support fragment activity, and the picture control's mask and round corners. */
@RunWith(RobolectricTestRunner.class)
public class PayPanelAndPictureTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void payPanelShowsInAFragmentActivity() {
		FragmentActivity host = start(FragmentActivity.class);
		// commitNow adds the fragment at once, so its views can be looked up on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExternalFragment()).commitNow();
		assertNotNull(host.findViewById(R.id.product_subject));
		assertNotNull(host.findViewById(R.id.product_price));
		assertNotNull(findShown(host.getWindow().getDecorView(), "支付"));
		assertNotNull(findShown(host.getWindow().getDecorView(), "网页支付"));
	}

	/** A w×h bitmap of one colour, with the left half transparent when halfClear is set, saved as PNG. */
	private String png(String name, int w, int h, int color, boolean halfClear) throws Exception {
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		if (halfClear) {
			// Columns 0 to w/2 - 1 are cleared; for the 30-pixel mask that is columns 0 to 14.
			for (int x = 0; x < w / 2; x++) {
				for (int y = 0; y < h; y++) {
					bm.setPixel(x, y, Color.TRANSPARENT);
				}
			}
		}
		File f = new File(folder.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	private static Bitmap shown(CustomImageView view) {
		// The picture sits in the view's first child; loading finishes later, so the test waits
		// for the drawable.
		ImageView image = (ImageView) view.getChildAt(0);
		waitFor(() -> image.getDrawable() != null);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void maskCutsThePictureRoundCornersAndAMissingFileIsToldOf() throws Exception {
		Activity screen = start(Activity.class);
		String photo = png("photo.png", 40, 20, Color.GREEN, false);

		CustomImageView masked = new CustomImageView(screen);
		masked.setImage(photo, png("mask.png", 30, 30, Color.BLACK, true), 10, 10, 0, 0);
		Bitmap bm = shown(masked);
		// The result takes the 10 by 10 size passed in, not the photo's 40 by 20.
		assertEquals(10, bm.getWidth());
		assertEquals(10, bm.getHeight());
		// Scaled to 10 pixels, the mask's clear half covers columns 0 to 4, so the picture stays
		// solid at x 2 and is cleared at x 8 under the black half.
		assertEquals(0xFF, Color.alpha(bm.getPixel(2, 5)));
		assertEquals(0, Color.alpha(bm.getPixel(8, 5)));

		CustomImageView round = new CustomImageView(screen);
		round.setImage(photo, "", 20, 10, 5, 0);
		bm = shown(round);
		// Here the photo keeps its own 40 by 20 size; its corner pixels are clear and its centre
		// pixel is solid.
		assertEquals(40, bm.getWidth());
		assertEquals(0, Color.alpha(bm.getPixel(0, 0)));
		assertEquals(0, Color.alpha(bm.getPixel(39, 19)));
		assertEquals(0xFF, Color.alpha(bm.getPixel(20, 10)));

		new CustomImageView(screen).setLocalImage(new File(folder.getRoot(), "none.png").getPath(), 0, 0);
		waitFor(() -> "图片加载失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
