package com.ralrotor.minierp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.listview.PurchaseAdapter;
import com.ralrotor.minierp.model.PurchaseItem;
import com.ralrotor.minierp.stub.Billing;

/**
 * Lists the membership packages; an item's points field holds its days. A chosen package is
 * paid through billing, and only a paid one extends the membership.
 */
public class BuyMember extends BaseSwipeActivity {

	private PurchaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_member);
		adapter = new PurchaseAdapter(DBManager.getInstance().getAllPurchaseItems2(), this);
		ListView typelist = (ListView) findViewById(R.id.typelist);
		typelist.setAdapter(adapter);
		typelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final PurchaseItem item = (PurchaseItem) adapter.getItem(position);
				Billing.pay(item.itemName, item.price, new Billing.PayListener() {
					public void onPaid() {
						ConfigData.addMemberExpire(item.points, BuyMember.this);
						Toast.makeText(BuyMember.this, "开通成功，会员时间已经延长。", Toast.LENGTH_LONG).show();
					}

					public void onFailed(String message) {
						Toast.makeText(BuyMember.this, "支付失败: " + message, Toast.LENGTH_LONG).show();
					}
				});
			}
		});
	}

	public void goBack(View view) {
		finish();
	}
}
