/*
 * Lists purchase packages and pays for a tapped one: onCreate calls layout() and items(), which
 * subclasses override, and the payment callback calls paid(), the third override point. layout()
 * and items() run inside onCreate, so an override cannot use anything a subclass sets up after
 * super.onCreate.
 */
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

import java.util.ArrayList;

/**
 * Lists the point packages. A chosen package is paid through billing, and only a paid one adds
 * its points.
 */
public class BuyPoints extends BaseSwipeActivity {

	private PurchaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		adapter = new PurchaseAdapter(items(), this);
		ListView typelist = (ListView) findViewById(R.id.typelist);
		typelist.setAdapter(adapter);
		typelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Final so the payment callbacks can reach the tapped package after the click
				// returns.
				final PurchaseItem item = (PurchaseItem) adapter.getItem(position);
				Billing.pay(item.itemName, item.price, new Billing.PayListener() {
					public void onPaid() {
						// The only path that grants anything; a failed payment changes no stored
						// value.
						paid(item);
					}

					public void onFailed(String message) {
						// The reason given by Billing is shown as is.
						Toast.makeText(BuyPoints.this, "支付失败: " + message, Toast.LENGTH_LONG).show();
					}
				});
			}
		});
	}

	protected int layout() {
		return R.layout.activity_buy_points;
	}

	protected ArrayList<PurchaseItem> items() {
		return DBManager.getInstance().getAllPurchaseItems();
	}

	protected void paid(PurchaseItem item) {
		ConfigData.addPoint(item.points, this);
		Toast.makeText(this, "购买成功，积分已经到账。", Toast.LENGTH_LONG).show();
	}

	public void goBack(View view) {
		finish();
	}
}
