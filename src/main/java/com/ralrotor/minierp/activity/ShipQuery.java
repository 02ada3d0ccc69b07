/*
 * Shows the tracking history for the waybill number passed in the "expno" extra. query() runs the
 * lookup on a worker thread. Its listener callbacks and the messages posted to the Handler built
 * in onCreate both end on the UI thread, where each ShipMessage is appended to msgs and handed to
 * the adapter. A domestic waybill reported by the first lookup is fed to KuaidiNiaoApi together
 * with that Handler. When a status reads as delivered, the order is marked shipped, a broadcast
 * goes out, and the beep and vibration prepared in onResume fire.
 */
package com.ralrotor.minierp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.kuaidi.KuaidiApi;
import com.ralrotor.minierp.kuaidi.KuaidiNiaoApi;
import com.ralrotor.minierp.listview.ShipQueryViewAdapter;
import com.ralrotor.minierp.model.ShipMessage;
import com.ralrotor.minierp.util.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

public class ShipQuery extends BaseSwipeActivity {

	/**
	 * Set by showProgressDialog on each query; hideProgressDialog checks it for null and for
	 * showing, so several callbacks can each try to close it for the same query.
	 */
	private ProgressDialog dialog;
	private ShipQueryViewAdapter mAdapter;
	/**
	 * Replaced with a new list in onCreate and again in query(); each add is followed by
	 * setData(msgs), so the adapter receives whichever list is current.
	 */
	private ArrayList<ShipMessage> msgs = new ArrayList<ShipMessage>();
	private MyListView mMsgsView;

	private Handler handler;

	private String expNo;
	private String chinaExpno;
	private String chinaCompany;

	private TextView lbCompany;
	private TextView lbExpno;
	private TextView lbChina;
	private LinearLayout btnContainer;

	/**
	 * Both flags are set in onResume: playBeep only while the ringer is in normal mode, vibrate
	 * unconditionally; both stay false before the first resume.
	 */
	private boolean playBeep;
	private boolean vibrate;
	private MediaPlayer mediaPlayer;
	/**
	 * Applied to both the left and right channels of the beep player, a tenth of full volume.
	 */
	private static final float BEEP_VOLUME = 0.10f;

	/**
	 * Rewinds after each play so the next start() in playBeepSoundAndVibrate plays the beep from
	 * its beginning.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ship_query);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		lbCompany = findViewById(R.id.lbCompany);
		lbExpno = findViewById(R.id.lbExpno);
		lbChina = findViewById(R.id.lbChina);

		btnContainer = findViewById(R.id.btnContainer);
		// A zero height keeps the button row collapsed until the handler's case 1 expands it,
		// which happens only after chinaExpno has been assigned.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, 0);
		btnContainer.setLayoutParams(params);


		msgs = new ArrayList<ShipMessage>();
		mMsgsView = findViewById(R.id.msgs);
		mAdapter = new ShipQueryViewAdapter(msgs, this);
		mMsgsView.setAdapter(mAdapter);

		Intent intent = getIntent();
		expNo = intent.getStringExtra("expno");

		lbExpno.setText("单号：" + expNo);

		// Created on the UI thread in onCreate, so handleMessage runs there. Code 0 carries a
		// ShipMessage in obj and is handled exactly like getMsg; code 1 announces the domestic
		// waybill and expands the buttons; code 2 only closes the progress dialog.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					//push
					ShipMessage m = (ShipMessage) msg.obj;
					msgs.add(m);
					mAdapter.setData(msgs);
					checkFinished(m.desc);
					break;
				case 1:
					//get expno
					lbChina.setText("国内快递，运单号：" + chinaExpno);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					btnContainer.setLayoutParams(params);

					hideProgressDialog();
					break;
				case 2:
					//finished
					hideProgressDialog();
					break;
				}
			}
		};

		// Runs after the handler exists, because the domestic lookup inside query() is given that
		// handler.
		query();
		MobclickAgent.onEvent(this, "query");
	}
	
	public void query() {
		msgs = new ArrayList<ShipMessage>();
		this.showProgressDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Callbacks that touch views switch to the UI thread with runOnUiThread;
				// getChinaExpNo and queryFinished do not switch and run on whatever thread the API
				// calls them from.
				KuaidiApi api = new KuaidiApi(new KuaidiApi.QueryListener() {
					@Override
					public void queryError(String errorMessage) {
						ShipQuery.this.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(ShipQuery.this, "未能查到您的运单。请加微信 examplewechat 联系我们。",
										Toast.LENGTH_LONG).show();
								ShipQuery.this.hideProgressDialog();
							}
						});
					}

					@Override
					public void regCompany(final String company,
							final String expno) {
						ShipQuery.this.runOnUiThread(new Runnable() {
							public void run() {
								lbCompany.setText("公司：" + company);
								lbExpno.setText("单号：" + expno);
							}
						});
					}

					@Override
					public void getMsg(final ShipMessage msg) {
						ShipQuery.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								msgs.add(msg);
								mAdapter.setData(msgs);
								checkFinished(msg.desc);
							}
						});
					}

					@Override
					public void getChinaExpNo(String company, String expno) {
						// Stored before the lookup so the handler's case 1 and chinaQuery can read
						// them later.
						chinaCompany = company;
						chinaExpno = expno;
						KuaidiNiaoApi kuaidiNiaoApi = new KuaidiNiaoApi(
								handler);
						try {
							kuaidiNiaoApi.getOrderTracesByJson(chinaExpno);
						} catch (Exception e) {
							hideProgressDialog();
							e.printStackTrace();
							// A failed domestic lookup is told as the first one's failures are.
							queryError(e.getMessage());
						}
					}

					@Override
					public void queryFinished() {
						hideProgressDialog();
						Log.e("queryFinished", "");
					}
				});
				// An exception here only hides the dialog and prints the trace; unlike queryError,
				// no toast is shown.
				try {
					api.getOrderTraces(expNo);
				} catch (Exception e) {
					hideProgressDialog();
					e.printStackTrace();
				}		
			}
		}).start();
	}

	private void hideProgressDialog() {
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}

	private void showProgressDialog() {
		this.dialog = ProgressDialog
				.show(this, null, "正在查询，请稍候...", true, false);
	}

	/**
	 * Runs for every message; each one whose desc contains either delivery keyword marks the order
	 * and beeps, so several such entries repeat both. desc must be non-null.
	 */
	private void checkFinished(String status) {
		if (status.contains("签收") || status.contains("代签")) {
			updateOrder();
			playBeepSoundAndVibrate();
		}
	}
	
	/**
	 * Updates the stored shipping status for expNo, then broadcasts the ordershipped action so any
	 * registered receiver can refresh.
	 */
	private void updateOrder() {	
		DBManager.getInstance().updateShipStatus(expNo, this);
		Intent intent = new Intent();
		intent.setAction("com.ralrotor.minierp.ordershipped");
		this.sendBroadcast(intent);
	}

	public void goBack(View view) {
		this.finish();
	}
	
	public void chinaQuery(View view) {	
		
		// Opens the in-app browser on the tracking page for the domestic number, passing url and
		// title as extras.
		Intent intent = new Intent(this, BrowserActivity.class);
		Bundle bundle = new Bundle();	
		String url = "http://m.kuaidi.com/queryresults.html?nu=" + chinaExpno;
		bundle.putString("url", url);
		bundle.putString("title", "快递查询");
		intent.putExtras(bundle);		
		this.startActivity(intent);	

	}


	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	/**
	 * The beep player lives as long as the screen; an event that arrives after this plays no beep.
	 */
	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate modes turn off the sound but leave vibration on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Builds the player only once; later resumes reuse it until onDestroy releases it.
		initBeepSound();
		vibrate = true;
	}

	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			// Play the beep on the music stream.
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor may be closed as soon as setDataSource returns.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On failure the player is dropped, so playBeepSoundAndVibrate skips the sound and
				// the next onResume tries again.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

}
