/*
 * Drives the barcode scan screen and the help browser from the settings tab. The frame helper
 * builds an NV21 preview frame, either a QR code of some text or a blank image, and pushes it
 * through the camera's preview callback. The scan test then hands the result back to MainActivity,
 * which opens the matching product. The blank-frame test checks that an unreadable frame keeps the
 * screen open and that pausing frees the camera. The help test checks the page's title, its load
 * and its reload.
 */
package com.ralrotor.minierp.extra;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.TestData;
import com.ralrotor.minierp.activity.BrowserActivity;
import com.ralrotor.minierp.activity.CodeScanActivity;
import com.ralrotor.minierp.activity.MainActivity;
import com.ralrotor.minierp.activity.ViewProduct;
import com.ralrotor.minierp.model.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static com.ralrotor.minierp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan screen and the help page, opened from the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class ScanAndHelpTest {

	@Before
	public void beepPlays() {
		// Every data source gets media info, so the scan screen's beep player can be prepared and
		// started.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void scanOfProductCodeReturnsItAndMainOpensTheProduct() throws Exception {
		Product p = TestData.product("奶粉", "nf", "6901234567892", 100, 150, 130);
		MainActivity main = settingsTab();
		click(main, "扫描条码");
		ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
		// The scan is started for a result, and the same sent intent is used below to deliver the
		// result to main.
		assertEquals(11, sent.requestCode);
		CodeScanActivity scan = start(CodeScanActivity.class, sent.intent);

		frame(scan, "6901234567892");
		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		Intent result = shadowOf(scan).getResultIntent();
		assertEquals("6901234567892", result.getStringExtra("result"));
		MediaPlayer beep = ReflectionHelpers.getField(scan, "mediaPlayer");
		// A successful decode plays the beep.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(beep).getState());

		// Passing the scanned code back makes main open ViewProduct for the product that has that
		// code.
		shadowOf(main).receiveResult(sent.intent, Activity.RESULT_OK, result);
		Intent view = next(main, ViewProduct.class);
		assertEquals(p.productId, ((Product) view.getSerializableExtra("product")).productId);
	}

	@Test
	public void blankFrameKeepsTheScreenAndBackReturnsNothing() throws Exception {
		ActivityController<CodeScanActivity> ctl = Robolectric.buildActivity(CodeScanActivity.class).setup();
		CodeScanActivity scan = ctl.get();
		// The camera is fetched before the pause so that its released state can be checked
		// afterwards.
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		frame(scan, null);
		assertFalse(scan.isFinishing());

		click(scan, "返回");
		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
		// Back gives a cancelled result with no intent, so the caller receives no code.
		assertNull(shadowOf(scan).getResultIntent());
		ctl.pause();
		// Pausing the screen releases the camera.
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void helpFromSettingsShowsTitleLoadsPageAndRefreshes() {
		MainActivity main = settingsTab();
		click(main, "使用帮助");
		BrowserActivity browser = startNext(main, BrowserActivity.class);
		assertEquals("使用帮助", ((TextView) browser.findViewById(R.id.browser_title)).getText().toString());
		WebView web = browser.findViewById(R.id.webView1);
		assertEquals("http://help.example", shadowOf(web).getLastLoadedUrl());
		assertNotNull(shadowOf(web).getWebViewClient());

		browser.findViewById(R.id.browser_refresh).performClick();
		// The refresh button reloads the page exactly once.
		assertEquals(1, shadowOf(web).getReloadInvocations());
		click(browser, "返回");
		assertTrue(browser.isFinishing());
	}

	/** Hands the camera's preview callback one NV21 frame: a QR code of text, or blank if null. */
	private static void frame(CodeScanActivity scan, String text) throws Exception {
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height;
		// NV21 holds w×h luma bytes followed by w×h/2 interleaved chroma bytes, so a 640×480 frame
		// takes 460800 bytes.
		byte[] nv21 = new byte[w * h * 3 / 2];
		// 128 is neutral chroma, which keeps the frame grey-scale; the luma part is overwritten
		// below.
		java.util.Arrays.fill(nv21, (byte) 128);
		BitMatrix qr = text == null ? new BitMatrix(w, h) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Dark QR modules become luma 0 and light ones 255; a blank BitMatrix has no set
				// bits, so a null text gives an all-white frame.
				nv21[y * w + x] = qr.get(x, y) ? 0 : (byte) 255;
			}
		}
		shadowOf(camera).invokePreviewCallback(nv21);
		// idle runs the decode and any work it posts before the caller checks the result.
		idle();
	}
}
