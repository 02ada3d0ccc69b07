/*
 * Menu screen whose three list buttons each open ByStatusOrdersActivity with an integer extra
 * "bystatus" of 1, 2 or 3, and whose back button closes it. Pause and resume are reported to Umeng
 * analytics.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrotor.minierp.R;
import com.umeng.analytics.MobclickAgent;

public class ByStatus extends BaseSwipeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bystatus);
	}
	
	public void goBack(View view){
		this.finish();
	}
	
	public void listByStatus1(View view){
		Intent intent = new Intent(this, ByStatusOrdersActivity.class);
		// The value put under "bystatus" is the only difference between the three handlers.
		intent.putExtra("bystatus", 1);
		startActivity(intent);
	}
	
	public void listByStatus2(View view){
		Intent intent = new Intent(this, ByStatusOrdersActivity.class);
		intent.putExtra("bystatus", 2);
		startActivity(intent);
	}
	
	public void listByStatus3(View view){
		Intent intent = new Intent(this, ByStatusOrdersActivity.class);
		intent.putExtra("bystatus", 3);
		startActivity(intent);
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
	
}
