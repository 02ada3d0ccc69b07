/*
 * Scans codes from the camera preview: the camera is opened in onResume and released in onPause,
 * and the preview starts once both the camera and the surface exist, from whichever of onResume or
 * surfaceCreated comes second. Each preview frame goes to decode; the first frame that decodes
 * stops further frames, plays the beep if it loaded, and returns the text. Any frame without a
 * code is simply skipped.
 */
package com.ralrotor.minierp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ralrotor.minierp.R;

import java.io.IOException;

/**
 * Scans a bar code or QR code with the camera preview. A decoded text is returned under "result"
 * with RESULT_OK; going back returns RESULT_CANCELED without data.
 */
public class CodeScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder holder;
	private MediaPlayer mediaPlayer;
	/**
	 * One reader serves every frame and is reset after each attempt, so no state carries from one
	 * frame to the next.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		SurfaceView previewView = findViewById(R.id.preview_view);
		previewView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The player is made only once; later resumes reuse it until onDestroy releases it.
		initBeepSound();
		try {
			camera = Camera.open();
			camera.setPreviewCallback(this);
			if (holder != null) {
				startPreview();
			}
		} catch (RuntimeException e) {
			// With no camera, onPause and surfaceCreated skip it, and the screen stays blank until
			// goBack.
			camera = null;
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared first so no frame is handed over from a camera being
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		if (camera != null) {
			startPreview();
		}
	}

	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Forgotten so a later onResume does not start the preview on a surface that is gone.
		holder = null;
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		decode(data, size.width, size.height);
	}

	/**
	 * Decodes one NV21 preview frame of the given size. On success it beeps, returns the text
	 * under "result" with RESULT_OK and finishes; otherwise it waits for the next frame.
	 */
	private void decode(byte[] data, int width, int height) {
		// The whole frame is used, unrotated and unmirrored; only its leading luminance plane is
		// read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result rawResult;
		try {
			rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No code in this frame: wait for the next; the finally block still resets the reader.
			return;
		} finally {
			reader.reset();
		}
		if (camera != null) {
			// Stops further frames so a second decode cannot return a result again before finish
			// takes effect.
			camera.setPreviewCallback(null);
		}
		if (mediaPlayer != null) {
			// mediaPlayer is null when the beep failed to load; the scan still returns, just
			// silently.
			mediaPlayer.start();
		}
		String text = rawResult.getText();
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", text);
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	private void initBeepSound() {
		if (mediaPlayer == null) {
			// The volume keys then adjust the stream the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On a load failure the screen scans without a beep.
				mediaPlayer = null;
			}
		}
	}

	public void goBack(View view) {
		// Sets RESULT_CANCELED explicitly before closing.
		setResult(RESULT_CANCELED);
		finish();
	}
}
