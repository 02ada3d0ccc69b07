/*
 * Edits the text of one customer address. onCreate fills the field from the AddressItem passed in
 * the "addressitem" extra. saveAddress writes the new text through CustomerDBManager.updateAddress
 * and returns it to the caller as the "address" extra with RESULT_OK. The pause and resume calls
 * are forwarded to MobclickAgent.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.model.AddressItem;
import com.ralrotor.minierp.util.ClearEditText;
import com.umeng.analytics.MobclickAgent;

public class EditAddress extends BaseSwipeActivity {
	private ClearEditText txtAddress;
	private AddressItem addressitem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
		// 获得句柄
		txtAddress = findViewById(R.id.txtAddress);
		// 接收传递过来的值
		Bundle bundle = getIntent().getExtras();
		// Without extras, addressitem stays null, so saveAddress depends on the caller always
		// passing one.
		if (bundle != null) {
			addressitem = (AddressItem) bundle.get("addressitem");
			txtAddress.setText(addressitem.address);
		}
	}
	public void goBack(View view) {
		finish();
	}

	public void saveAddress(View view) {
		String s = txtAddress.getText().toString();
		// Only a completely empty text is rejected. Text made only of spaces passes and is saved.
		if (s.equals("")) {
			Toast.makeText(EditAddress.this, "请输入地址信息", Toast.LENGTH_LONG)
					.show();
		} else {
			CustomerDBManager.getInstance().updateAddress(addressitem.addressId, s, this);
			Intent result = new Intent();
			result.putExtra("address", s);
			setResult(RESULT_OK, result);
			finish();
		}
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
