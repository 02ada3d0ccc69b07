/*
 * Redeems a code typed by the user for points, and offers to share the app to a WeChat chat.
 * doRedeem checks the input, then runs the Redeem lookup on a new thread. On success its listener
 * credits the points, records a "haveRedeem" preference and shows a confirmation dialog; on
 * failure it shows a toast with the error text. The WeChat API object is created and registered in
 * onCreate and used later by shareApp, so onCreate must run before any share.
 */
package com.ralrotor.minierp.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.custom.dialog.CustomDialog;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.config.Redeem;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.wxapi.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class RedeemActivity extends Activity {

	private ClearEditText txtCode;
	private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        txtCode = (ClearEditText)findViewById(R.id.txtAddress);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        api.registerApp(Constants.APP_ID);
    }
    
    public void goBack(View view) {
		finish();
	}
    
    public void doRedeem(View view){
    	View rootview = findViewById(R.id.rootview);
		rootview.requestFocus();
    	final String code = txtCode.getText().toString();
    	// An empty code stops here with a toast, and no thread is started.
    	if(code.equals("")){
    		Toast.makeText(this, "请输入兑换码", Toast.LENGTH_LONG).show();
    		return;
    	}
    	final Redeem redeem = new Redeem(new Redeem.RedeemListener(){
			@Override
			public void rewardPoints(final int points) {
				// Points are added on whatever thread Redeem calls back on; only the preference
				// write and the dialog are moved to the UI thread.
				ConfigData.addPoint(points, RedeemActivity.this);
				runOnUiThread(new Runnable() {
					 public void run() {
						 ConfigData.setStringPrefSec(RedeemActivity.this, "haveRedeem", "true");
						 showSuccessMessage();
				    }
				});
			}

			@Override
			public void redeemError(final String message) {
				runOnUiThread(new Runnable() {
					 public void run() {
						 Toast.makeText(RedeemActivity.this, "兑换失败: " + message, Toast.LENGTH_SHORT).show();
				    }
				});
			}
    	
    	});
		// getRedeem runs off the main thread. Any exception it throws is only printed, so in that
		// case the user sees neither a success nor an error message.
		new Thread(new Runnable() {
		    @Override
		    public void run() {
				try {
					redeem.getRedeem(code);
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
		 }).start();  	
    }
	 private void showSuccessMessage() {
	    	CustomDialog.Builder builder = new CustomDialog.Builder(this); 
	    	builder.setTitle("积分兑换");
	       	builder.setMessage("感谢您的支持，您兑换的积分已经到账。");
	       	builder.setPositiveButton("确定", 
	       			new android.content.DialogInterface.OnClickListener() {
	        				public void onClick(DialogInterface dialog, int which) {  

	        				}
	        			});
	       	builder.create().show();
	   }
	 
	 public void shareApp(View view){
		 sendToWeiXin(api);		
	 }
    @Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
	    MobclickAgent.onResume(this);
	    super.onResume();
	}
	/**
	 * Builds a webpage message with the app icon as thumbnail and sends it to a single chat
	 * (WXSceneSession); it returns whether the SDK accepted the request, a value shareApp ignores.
	 */
	private boolean sendToWeiXin(IWXAPI api){
    	WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ralrotor.minierp";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "试用了一款代购记账软件，还不错，推荐给大家";
        msg.description = "";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.icon);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("minierp");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
	
	}
	/**
	 * The transaction id is the type followed by the current time in milliseconds, e.g. "minierp"
	 * plus the millisecond count; a null type gives the time alone.
	 */
	private static String buildTransaction(final String type) {
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
