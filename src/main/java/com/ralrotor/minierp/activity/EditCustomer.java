/*
 * Lets the user edit a customer passed in under the "customer" extra. onCreate fills the nickname,
 * agent switch and memo from that object, and saveCustomer writes the edited values back into it.
 * Saving rejects a nickname that DBManager reports as taken. Otherwise it stores the record,
 * broadcasts a new-customer action and returns the saved id and fields to the caller.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.PinyinUtils;
import com.ralrotor.minierp.util.SlideSwitchView;
import com.umeng.analytics.MobclickAgent;

public class EditCustomer extends BaseSwipeActivity {
	
	/**
	 * Expects the launching intent to carry a Customer under "customer"; with no extras the fields
	 * stay blank and customer stays null.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_edit_customer);
	    txtNickname = this.findViewById(R.id.nickName);
	    switchAgent = this.findViewById(R.id.switchAgent);
	    txtMemo = this.findViewById(R.id.txtMemo);
	    btnSave = this.findViewById(R.id.btnSave);
	    
	    Bundle b = this.getIntent().getExtras();  
	    if (b != null) {
	    	customer = (Customer)b.get("customer");
	    	txtNickname.setText(customer.nickName);
	    	if (customer.isAgent) {
	    		switchAgent.mSwitchOn = true;
	    	} else {
	    		switchAgent.mSwitchOn = false;
	    	}
	    	txtMemo.setText(customer.memo);
    	} 
	}
	 
	public void goBack(View view) {
	    this.finish();
	}

	 //点击保存按钮
	public void saveCustomer(View view) {
	   String nickName = txtNickname.getText().toString();
	   // The customer's own id goes to the lookup along with the name; when it reports a match, a
	   // toast is shown and nothing is changed or saved.
	   if(DBManager.getInstance().checkCustomerExists(nickName, customer.customerId, this)){
		    Toast.makeText(this, "同名客户已经存在", Toast.LENGTH_LONG).show();
		    return;
	   }
	   customer.nickName = nickName;
	   // The pinyin initials of the nickname are stored with the customer and also returned to the
	   // caller under "nickpy".
	   String nickpy = PinyinUtils.getFirstSpell(nickName);
	   customer.nickPy = nickpy;
	   customer.memo = txtMemo.getText().toString();
	   if(switchAgent.mSwitchOn) {
		   customer.isAgent = true;
	   } else {
		   customer.isAgent = false;
	   }
	   int newCustomerId = DBManager.getInstance().saveCustomer(customer, this);
	   //发送广播，通知系统有新客户添加了
	   Intent broadcast = new Intent();
	   // The broadcast goes out before the result is set, so registered receivers hear of the save
	   // even if the caller ignores the result.
	   broadcast.setAction("com.ralrotor.minierp.newcustomer");
	   sendBroadcast(broadcast);
	   Intent i = new Intent();
	   Bundle b = new Bundle();
       b.putInt("customerid", newCustomerId);
       b.putString("nickname", nickName);
       b.putString("nickpy", nickpy);
       b.putString("memo", customer.memo);
       b.putBoolean("isagent", customer.isAgent);
       // 把客户信息传回前面的Activity
       i.putExtras(b);
       this.setResult(RESULT_OK, i);
	   this.finish();
	}
	
	private ClearEditText txtNickname, txtMemo;
	private SlideSwitchView switchAgent;
	private Button btnSave;
	private Customer customer;
	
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
