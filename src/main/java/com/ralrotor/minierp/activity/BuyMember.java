/*
 * Reuses BuyPoints's list, payment and reward flow, only swapping in its own layout, its package
 * list and what a paid package gives.
 */
package com.ralrotor.minierp.activity;

import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.model.PurchaseItem;

import java.util.ArrayList;

/**
 * Lists the membership packages; an item's points field holds its days. A chosen package is
 * paid through billing, and only a paid one extends the membership.
 */
public class BuyMember extends BuyPoints {

	@Override
	protected int layout() {
		return R.layout.activity_buy_member;
	}

	@Override
	protected ArrayList<PurchaseItem> items() {
		// Membership packages come from their own list, not the point packages.
		return DBManager.getInstance().getAllPurchaseItems2();
	}

	@Override
	protected void paid(PurchaseItem item) {
		// item.points is passed as the number of days to add.
		ConfigData.addMemberExpire(item.points, this);
		Toast.makeText(this, "开通成功，会员时间已经延长。", Toast.LENGTH_LONG).show();
	}
}
