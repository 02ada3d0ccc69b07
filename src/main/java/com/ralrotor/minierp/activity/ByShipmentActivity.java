/*
 * Shows orders grouped into sections by shipment in a pinned-header list. The orders are loaded
 * from DBManager on a background thread, and a Handler on the UI thread puts them into the
 * adapter. A tap opens the order, or toggles its check while multi-select mode is on. A long press
 * opens an action sheet for that one order. Single and batch status changes save through DBManager
 * and then call reloadOrders, and a "neworder" broadcast also triggers a reload. A "shipitem"
 * extra in the launching intent, or a code returned by CodeScanActivity, narrows the shown list to
 * one shipment number through filterData.
 */
package com.ralrotor.minierp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.dialog.CustomDialog;
import com.frosty.jfactionsheetmenu.JFActionSheetMenu;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.listview.ByShipmentOrderListViewAdapter;
import com.ralrotor.minierp.listview.PinnedHeaderListView;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.ShipItem;
import com.ralrotor.minierp.util.PixelUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ByShipmentActivity extends BaseSwipeActivity {

	/**
	 * When true, taps toggle checks instead of opening orders and long presses are ignored;
	 * doSelect is what flips it.
	 */
	private boolean multiSelectMode = false;
	
	private Button btnMultiSelect;
	private TextView txtTitle;
	/**
	 * Bar holding the batch buttons; it is shown or collapsed only by setting its layout height to
	 * 50 dp or 0.
	 */
	private LinearLayout toolBar;
	
	private TextView btnMarkPay;
	private TextView btnMarkBuy;
	private TextView btnBatchShip;
	private TextView btnMarkReceive;

	PinnedHeaderListView mOrderListView;
	ByShipmentOrderListViewAdapter mOrderListAdapter;
	
	private JFActionSheetMenu menu = null;
	
	/**
	 * Order that was last long-pressed; the action sheet items and the confirm dialogs of
	 * cancelOrder and deleteOrder act on this field, not on their argument.
	 */
	private Order currentOrder = null;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so reloads can arrive only while the
	 * activity exists.
	 */
	private MyBroadcastReceiver receiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_byshipment);
		
		receiver = new MyBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralrotor.minierp.neworder");
		registerReceiver(receiver, filter);
		
		btnMultiSelect = findViewById(R.id.multiselect);
		txtTitle = findViewById(R.id.txttitle);
		toolBar = findViewById(R.id.toolbar);
		
		// A height of 0 starts the toolbar collapsed below the title until multi-select begins.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
		lp.addRule(RelativeLayout.BELOW, R.id.title);
		toolBar.setLayoutParams(lp);
		
		btnMarkPay = findViewById(R.id.btnMarkPay);
		btnMarkBuy = findViewById(R.id.btnMarkBuy);
		btnBatchShip = findViewById(R.id.btnBatchShip);
		btnMarkReceive = findViewById(R.id.btnMarkReceive);
		
		mOrderListView = this.findViewById(R.id.orderlist);
		// The adapter starts with the empty initial lists; each finished reload replaces them
		// through setData.
		mOrderListAdapter = new ByShipmentOrderListViewAdapter(orderList1, mSections1, this);
		mOrderListView.setAdapter(mOrderListAdapter);
		mOrderListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener(){

			@Override
			public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
				
			}

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int section,
					int position, long id) {
				if(multiSelectMode){
					mOrderListAdapter.toggleItemCheckStatus(view, section, position);
					int cnt = mOrderListAdapter.getCheckedCount();
					// Only the pay and receive buttons follow the check count, e.g. unchecking the
					// last order makes cnt 0 and greys and disables both again.
					if(cnt > 0){
						txtTitle.setText("选择了"+cnt+"个订单");
						btnMarkPay.setTextColor(getResources().getColor(R.color.blue_overlay));
						btnMarkReceive.setTextColor(getResources().getColor(R.color.blue_overlay));
						btnMarkPay.setEnabled(true);
						btnMarkReceive.setEnabled(true);
					}else{
						txtTitle.setText("选择订单");
						btnMarkPay.setTextColor(getResources().getColor(R.color.color_darkgray));
						btnMarkReceive.setTextColor(getResources().getColor(R.color.color_darkgray));
						btnMarkPay.setEnabled(false);
						btnMarkReceive.setEnabled(false);
					}
				}else{
					Order order = (Order)mOrderListAdapter.getItem(section, position);
					viewOrder(order);
				}
			}
			
		});
		
		mOrderListView.setOnItemLongClickListener(new PinnedHeaderListView.OnItemLongClickListener(){

			@Override
			public void onItemLongClick(AdapterView<?> adapterView, View view, int section,
					int position, long id) {
				// Ignored during multi-select so that the single-order menu cannot open in the
				// middle of a selection.
				if(multiSelectMode)return;
				currentOrder = (Order)mOrderListAdapter.getItem(section, position);
				// A titleFlag of 8 passes the check in showMenu, so the menu title shows the
				// pressed order.
				showMenu(8, false);
			}
			
		});
		
		// First load; the list stays empty until message 101 arrives.
		reloadOrders();
	}

	public void reloadOrders(){
		// Each reload fills new lists of its own, so the fields and the adapter keep the old lists
		// until message 101 puts in the filled ones of the newest reload.
		final ArrayList<ArrayList<Order>> list = newestList1 = new ArrayList<ArrayList<Order>>();
		final ArrayList<ShipItem> sections = newestSections1 = new ArrayList<ShipItem>();
		
		new Thread(new Runnable(){
			@Override
			public void run() {
				// Fills list and sections in place off the UI thread, then returns list as msg.obj
				// so the handler can tell which reload the message belongs to.
				DBManager.getInstance().getAllOrdersByShipment(list, sections, ByShipmentActivity.this);
				Message msg = orderListHandler.obtainMessage();
				msg.what = 101;
				msg.obj = list;
				orderListHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Full unfiltered data that is currently shown; filterData always filters from these, so
	 * filters never stack.
	 */
	private ArrayList<ArrayList<Order>> orderList1 = new ArrayList<ArrayList<Order>>();
	private ArrayList<ShipItem> mSections1 = new ArrayList<ShipItem>();
	/**
	 * Lists of the most recently started reload, compared by identity with msg.obj.
	 */
	private ArrayList<ArrayList<Order>> newestList1;
	private ArrayList<ShipItem> newestSections1;
	/**
	 * A no-argument Handler built while the activity is constructed binds to the main looper, so
	 * setData and Toast run on the UI thread.
	 */
	Handler orderListHandler = new Handler(){
		public void handleMessage(Message msg) {
			// 101: orders were loaded by the background thread; an older reload's are dropped
			if(msg.what == 101 && msg.obj != newestList1){
				return;
			}
			if(msg.what == 101){
				orderList1 = newestList1;
				mSections1 = newestSections1;
				mOrderListAdapter.setData(orderList1, mSections1, 1);
				
				// The launch filter is reapplied after every reload, so an activity opened with a
				// "shipitem" extra stays narrowed to that shipment number even after status
				// changes.
				Bundle mybundle = getIntent().getExtras();
				if(mybundle != null){
					ShipItem shipItem = (ShipItem)mybundle.get("shipitem");
					if(shipItem != null){
						filterData(shipItem.shipNumber);
					}
				}
				
			}else{
				// Any message code other than 101 is treated as a load failure.
				Toast.makeText(ByShipmentActivity.this, "数据载入错误", Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	@Override
	protected void onDestroy(){
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	private void hideBottomBar(){
		// The 50 dp height is converted to pixels so that the bar has the same physical size on
		// every screen density.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(this, 50));
		lp.addRule(RelativeLayout.BELOW, R.id.title);
		toolBar.setLayoutParams(lp);
	}
	
	private void showBottomBar(){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
		lp.addRule(RelativeLayout.BELOW, R.id.title);
		toolBar.setLayoutParams(lp);
	}
	
	/**
	 * Toggles multi-select mode; leaving it ends the adapter's selection, restores the title and
	 * collapses the toolbar. The batch actions also call this to leave the mode after they act.
	 */
	public void doSelect(View v){
		if(multiSelectMode){
			btnMultiSelect.setText("多选");
			multiSelectMode = false;
			mOrderListAdapter.endMultiSelect();
			txtTitle.setText("按快递单");
			showBottomBar();
		}else{
			btnMultiSelect.setText("完成");
			txtTitle.setText("选择订单");
			multiSelectMode = true;
			mOrderListAdapter.beginMultiSelect();
			hideBottomBar();
		}
	}
	
	public void goBack(View view){
		finish();
	}
	
	/**
	 * A titleFlag of 0 or more adds a title built from currentOrder, so currentOrder must be set
	 * first; e.g. customer "A", product "B" and amount 2 give "A : B X 2".
	 */
	private void showMenu(int titleFlag, boolean customStyle){
		menu = new JFActionSheetMenu(this, titleFlag);
		menu.setUseCustonStyle(customStyle);
		menu.setTitleBg(R.drawable.as_other_bt_bg);
		menu.setItemBg(R.drawable.btn_style_one_normal);
		menu.setCancelBg(R.drawable.as_cancel_bt_bg);
		if(customStyle){
			menu.setItemsTextClolor(Color.WHITE);
		}
		if(titleFlag >= 0){
			menu.setTitleButtonTextAndColor(currentOrder.customerName+" : "+currentOrder.product+" X "+currentOrder.amount, Color.argb(255, 30, 130, 255));
		}
		menu.addItems("查看", "标记已收款", "标记已备货", "发货", "标记已签收", "退单", "删除");
		menu.setItemClickListener(new JFActionSheetMenu.OnActionSheetItemClickListener(){

			@Override
			public void onItemClick(View view, int position) {
				// Positions follow the order of the labels in addItems, so reordering either one
				// needs the other changed too.
				switch(position){
					case 0:
						viewOrder(currentOrder);
						break;
					case 1:
						markPay(currentOrder);
						break;
					case 2:
						markBuy(currentOrder);
						break;
					case 3:
						doShip(currentOrder);
						break;
					case 4:
						markReceived(currentOrder);
						break;
					case 5:
						cancelOrder(currentOrder);
						break;
					case 6:
						deleteOrder(currentOrder);
						break;
					default:
						break;
				}
			}

			@Override
			public void onCanceClick(View view) {
				
			}
			
		});
		menu.setCancelableOnTouchMenuOutside(true);
		menu.showMenu();
	}
	
	private void viewOrder(Order currOrder){
		Intent intent = new Intent(this, ViewOrder.class);
		Bundle mybundle = new Bundle();
		// ViewOrder receives the order serialized under the key "order".
		mybundle.putSerializable("order", currOrder);
		intent.putExtras(mybundle);
		startActivity(intent);
	}
	
	private void markPay(Order currOrder){
		// Changes the in-memory order, saves it, then reloads the whole list so the new status is
		// shown.
		currOrder.payStatus = 1;
		DBManager.getInstance().saveOrder(currOrder, this);
		reloadOrders();
	}
	
	private void markBuy(Order currOrder){
		currOrder.buyStatus = 1;
		DBManager.getInstance().saveOrder(currOrder, this);
		reloadOrders();
	}
	
	private void doShip(Order currOrder){
		// Wraps the single order in a list so that ShipActivity gets the same "orders" extra shape
		// as from batchShip.
		ArrayList<Order> ordersPickedList = new ArrayList<Order>();
		ordersPickedList.add(currOrder);
		Intent intent = new Intent(this, ShipActivity.class);
		Bundle mybundle = new Bundle();
		mybundle.putSerializable("orders", ordersPickedList);
		intent.putExtras(mybundle);
		startActivity(intent);
	}
	
	private void markReceived(Order currOrder){
		currOrder.shipStatus = 2;
		DBManager.getInstance().saveOrder(currOrder, this);
		reloadOrders();
	}
	
	private void cancelOrder(Order currOrder){
		com.custom.dialog.CustomDialog.Builder builder = new com.custom.dialog.CustomDialog.Builder(this);
		builder.setTitle("退单");
		builder.setMessage("退单后不可恢复，确认要退单么？");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Runs only on confirm; cancelling the dialog leaves the order unchanged.
				currentOrder.cancelStatus = 1;
				DBManager.getInstance().saveOrder(currentOrder, ByShipmentActivity.this);
				reloadOrders();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.create().show();
	}
	
	private void deleteOrder(Order currOrder){
		com.custom.dialog.CustomDialog.Builder builder = new com.custom.dialog.CustomDialog.Builder(this);
		builder.setTitle("删除");
		builder.setMessage("删除后数据不可恢复，确认要删除么？");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Deletes only after confirm, then reloads so the removed order disappears from
				// the list.
				DBManager.getInstance().deleteOrder(currentOrder, ByShipmentActivity.this);
				reloadOrders();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.create().show();
	}
	
	public void batchMarkPay(View view) {
		// Checked items are read before doSelect ends multi-select, then all of them are saved in
		// one DBManager call before the reload.
		ArrayList<Order> checkedItems = mOrderListAdapter.getCheckedItems();
		DBManager.getInstance().batchMarkPay(checkedItems, this);
		doSelect(view);
		reloadOrders();
	}

	public void batchMarkBuy(View view) {
		ArrayList<Order> checkedItems = mOrderListAdapter.getCheckedItems();
		DBManager.getInstance().batchMarkBuy(checkedItems, this);
		doSelect(view);
		reloadOrders();
	}

	public void batchShip(View view) {
		// Sends the checked orders to ShipActivity under "orders"; multi-select stays on and no
		// reload is started here.
		ArrayList<Order> checkedItems = mOrderListAdapter.getCheckedItems();
		Intent intent = new Intent(this, ShipActivity.class);
		Bundle mybundle = new Bundle();
		mybundle.putSerializable("orders", checkedItems);
		intent.putExtras(mybundle);
		startActivity(intent);
	}
	
	public void batchMarkReceive(View view){
		ArrayList<Order> checkedItems = mOrderListAdapter.getCheckedItems();
		DBManager.getInstance().batchMarkReceive(checkedItems, this);
		doSelect(view);
		reloadOrders();
	}
	
	public void doScan(View view){
		Intent intent = new Intent(this, CodeScanActivity.class);
		// Request code 1 is the one that onActivityResult matches to treat the returned text as a
		// shipment number.
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				String result = data.getExtras().getString("result");
				filterData(result);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Keeps only orders whose shipNumber equals shipNum, with orderList1.get(i) paired to
	 * mSections1.get(i); a null or empty shipNum shows the full data. A matching order joins the
	 * first kept section whose shipNumber equals shipNum, otherwise its own section is added. E.g.
	 * if section S1 has shipNumber X and holds orders a(X) and b(Y), filtering by X gives one
	 * section S1 holding only a.
	 */
	private void filterData(String shipNum){
		ArrayList<ArrayList<Order>> tmpOrderList = new ArrayList<ArrayList<Order>>();
		ArrayList<ShipItem> tmpSections = new ArrayList<ShipItem>();
		if(TextUtils.isEmpty(shipNum)){
			tmpOrderList = orderList1;
			tmpSections = mSections1;
		}else{
			for(int i=0;i<mSections1.size();i++){
				ArrayList<Order> orderList = orderList1.get(i);
				ShipItem shipItem = mSections1.get(i);
				for(int j=0;j<orderList.size();j++){
					Order order = orderList.get(j);
					if(order.shipNumber.equals(shipNum)){
						boolean found = false;
						for(int k=0;k<tmpSections.size();k++){
							if(tmpSections.get(k).shipNumber.equals(shipNum)){
								tmpOrderList.get(k).add(order);
								found = true;
							}
						}
						if(!found){
							tmpSections.add(shipItem);
							ArrayList<Order> tmpStOrders = new ArrayList<Order>();
							tmpStOrders.add(order);
							tmpOrderList.add(tmpStOrders);
						}
					}
				}
			}
		}
		// Only the adapter gets the filtered copy; orderList1 and mSections1 keep the full data
		// for the next filter.
		mOrderListAdapter.setData(tmpOrderList, tmpSections, 1);
		if(tmpSections.size()<=0){
			Toast.makeText(ByShipmentActivity.this, "没找到匹配的数据", Toast.LENGTH_LONG).show();
		}
	}
	
	private class MyBroadcastReceiver extends BroadcastReceiver{

		/**
		 * Holds the activity so that a "neworder" broadcast can call reloadOrders on it.
		 */
		private ByShipmentActivity activity;
		public MyBroadcastReceiver(ByShipmentActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.ralrotor.minierp.neworder")){
				activity.reloadOrders();
			}
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are reported in pairs to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
}
