/*
 * Edits one memo string: it arrives as the "memo" extra, is shown in a clearable field, and on
 * save goes back to the caller under the same key with RESULT_OK, while goBack finishes without a
 * result.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.ClearEditText;
import com.umeng.analytics.MobclickAgent;

public class EditMemo extends BaseSwipeActivity {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_edit_memo);
	    
	    txtMemo = this.findViewById(R.id.txtMemo);
	    // A missing extra gives null, which the text field shows as empty.
	    String memo = this.getIntent().getStringExtra("memo");
	    txtMemo.setText(memo);
	}
	 
	public void goBack(View view) {
	    this.finish();
	}

	 //点击保存按钮
	public void saveMemo(View view) {
	   String memo = txtMemo.getText().toString();
	   Intent mIntent = new Intent();
	   mIntent.putExtra("memo", memo);
	   this.setResult(RESULT_OK, mIntent);
	   this.finish();
	}
	
	private ClearEditText txtMemo;
	
	/**
	 * 友盟统计
	 */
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
