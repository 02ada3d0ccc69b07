/*
 * Shows one customer, received as the serializable "customer" extra, with order counts and money
 * totals fetched from CustomerDBManager by customerId. The View-taking handlers open other
 * screens, passing either the whole customer or just its id and nickname. editCustomer and
 * viewAddress use request codes 2 and 1, which onActivityResult matches to refresh the labels.
 * Deleting or editing the customer sends the newcustomer broadcast.
 */
package com.ralrotor.minierp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.custom.dialog.CustomDialog;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.model.Customer;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class ViewCustomer extends BaseSwipeActivity {
	private Customer customer;
	
	private TextView lbCustomer;
	private TextView lbMemo;
	private TextView lbOrdersCount;
	private TextView lbOrdersActive;
	private TextView lbOrdersCancel;
	private TextView lbAmountTotal;
	private TextView lbMoneyTotal;
	private TextView lbProfitTotal;
	private TextView lbAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_customer);
		
		lbCustomer = findViewById(R.id.lbCustomer);
		lbMemo = findViewById(R.id.lbMemo);
		lbOrdersActive = findViewById(R.id.lbOrdersActive);
		lbOrdersCount = findViewById(R.id.lbOrdersCount);
		lbOrdersCancel = findViewById(R.id.lbOrdersCancel);
		lbAmountTotal = findViewById(R.id.lbAmountTotal);
		lbMoneyTotal = findViewById(R.id.lbMoneyTotal);
		lbProfitTotal = findViewById(R.id.lbProfitTotal);
		lbAddress = findViewById(R.id.lbAddress);
		
		Intent intent = this.getIntent();
		// If the extra holds no customer, the block below is skipped and no label is filled.
		customer = (Customer)intent.getExtras().get("customer");
		
		if (customer != null) {
			// Agents get a marker after the nickname; onActivityResult repeats the same rule after
			// an edit.
			if (customer.isAgent) {
				lbCustomer.setText(customer.nickName + "(*代理)");
			} else {
				lbCustomer.setText(customer.nickName);
			}
			lbMemo.setText(customer.memo);
			lbAddress.setText(customer.lastAddress);
			
			CustomerDBManager mgr = new CustomerDBManager();
			// Concatenating with "" turns each count into text, so setText takes a CharSequence
			// and not the int overload that would look the number up as a string resource.
			lbOrdersActive.setText(mgr.getOrdersActive(customer.customerId, this) + "");
			lbOrdersCount.setText(mgr.getOrdersCount(customer.customerId, this) + "");
			lbOrdersCancel.setText(mgr.getOrdersCancel(customer.customerId, this) + "");
			lbAmountTotal.setText(mgr.getAmountTotal(customer.customerId, this) + "");
			// Two decimals in the default locale, e.g. 1234.5 becomes ￥1234.50.
			lbMoneyTotal.setText("￥" + String.format("%.2f", mgr.getMoneyTotal(customer.customerId, this)));
			lbProfitTotal.setText("￥" + String.format("%.2f", mgr.getProfitTotal(customer.customerId, this)));
		}	
	}
	
	public void goBack(View view) {
		this.finish();
	}
	
	public void newOrder(View view) {	
		Date dt = ConfigData.getExpireDate(this);
		Date now = new Date();
		
		// Blocked only when the expiry date has passed and points are zero or below; e.g. expired
		// yesterday with 3 points still proceeds, and a future expiry with 0 points proceeds too.
		if (dt.getTime() < now.getTime() && ConfigData.currentPoint(this) <= 0) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle("新订单");
			builder.setMessage("当前积分不足，请前往设置界面购买会员或积分。");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						// No action is taken on confirm; the order screen is not opened.
						public void onClick(DialogInterface dialog,
								int which) {
							
						}
					});
			
			builder.create().show();
			return;
		}
		
		Bundle bundle = new Bundle();
		// The whole customer travels as a serializable extra under the same key this screen reads.
		bundle.putSerializable("customer", customer);
		Intent intent = new Intent(this, NewOrder.class);
		intent.putExtras(bundle);	
		this.startActivity(intent);	
	}
	
	public void deleteCustomer(View view) {
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("删除");
		builder.setMessage("删除客户后该客户的订单将不能再操作，确认要删除么？");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) {
						
						// The customer is deleted by id before the broadcast, so receivers
						// refreshing on it no longer see the record; then this screen closes.
						CustomerDBManager.getInstance().deleteCustomer(customer.customerId, ViewCustomer.this);
										
						//refresh
						Intent intent = new Intent();
						intent.setAction("com.ralrotor.minierp.newcustomer");
						ViewCustomer.this.sendBroadcast(intent);
						ViewCustomer.this.finish();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) {
		
					}
				});
		
		builder.create().show();

	}
	
	public void listCurrentOrders(View view) {
		Intent intent = new Intent(this, CustomerCurrentOrdersActivity.class);			
		Bundle bundle = new Bundle();
		bundle.putSerializable("customer", customer);		
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	public void listOrders(View view) {	
		Intent intent = new Intent(this, CustomerOrdersActivity.class);
		// Only id and nickname are passed, as plain extras rather than the serialized customer.
		intent.putExtra("customerid", customer.customerId);	
		intent.putExtra("nickname", customer.nickName);	
		this.startActivity(intent);	
	}
	
	public void editCustomer(View view) {
		Intent intent = new Intent(this, EditCustomer.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("customer", customer);
		
		intent.putExtras(bundle);
		
		// Request code 2 is matched in onActivityResult to apply the edited fields.
		this.startActivityForResult(intent, 2);
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 comes from viewAddress and carries the chosen address; only the label changes,
		// customer.lastAddress is left as it was.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			lbAddress.setText(data.getStringExtra("address"));
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// Only nickname, isagent and memo are copied back; a missing isagent key reads as
			// false.
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String nickName = bundle.getString("nickname");
				customer.nickName = nickName;
				customer.isAgent = bundle.getBoolean("isagent");
				customer.memo = bundle.getString("memo");
				if (customer.isAgent) {
					lbCustomer.setText(customer.nickName + "(*代理)");
				} else {
					lbCustomer.setText(customer.nickName);
				}
				lbMemo.setText(customer.memo);
			}
			// Sent for every successful edit, even when the result carries no extras.
			Intent intent = new Intent();
			intent.setAction("com.ralrotor.minierp.newcustomer");
			sendBroadcast(intent);
		}	
	}
	
	public void viewAddress(View view) {
		Intent intent = new Intent(this, CustomerAddress.class);
		intent.putExtra("customerid", customer.customerId);
		// Request code 1 routes the returned address to the first branch of onActivityResult.
		startActivityForResult(intent, 1);
	}
	

    public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    
    public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();

	}

}
