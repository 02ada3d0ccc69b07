/*
 * Creates or renames a product category. With extras, the "producttype" object is loaded and its
 * name shown; without, a new ProductType is filled. saveCustomer rejects an empty name or one that
 * checkTypeExists reports, then saves through saveType and returns RESULT_OK.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.model.ProductType;
import com.ralrotor.minierp.util.ClearEditText;
import com.umeng.analytics.MobclickAgent;

public class EditType extends BaseSwipeActivity {

	private ClearEditText txtTypeName;
	private ProductType proType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_type);
		
		txtTypeName = findViewById(R.id.nickName);
		
		proType = new ProductType();
		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle) {
			proType = (ProductType) bundle.get("producttype");
			txtTypeName.setText(proType.typeName);
		}
	}

	public void goBack(View view) {
		finish();
	}

	public void saveCustomer(View view) {
		String typeName = txtTypeName.getText().toString();
		// Only an exactly empty string is rejected; a name of spaces passes this check.
		if (typeName.equals("")) {
			Toast.makeText(this, "请输入分类名", Toast.LENGTH_LONG).show();
			return;
		}
		// Passes the type's own typeId along with the name.
		if (ProductDBManager.getInstance().checkTypeExists(typeName, proType.typeId, this)) {
			Toast.makeText(this, "同名分类已经存在", Toast.LENGTH_LONG).show();
			return;
		}
		proType.typeName = typeName;

		ProductDBManager.getInstance().saveType(proType, this);
		
		Intent intent = new Intent();
		// The result Intent carries no extras; the caller sees only RESULT_OK.
		this.setResult(RESULT_OK, intent);
		finish();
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
