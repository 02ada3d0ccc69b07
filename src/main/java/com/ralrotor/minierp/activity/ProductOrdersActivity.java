/*
 * Shows the orders for one product, named by the "product" intent extra, and lets the user act on
 * a single order through a long-press menu or on several orders through a multi-select toolbar.
 * Orders load on a background thread and reach the adapter only through orderListHandler on the
 * main thread. Each mark, cancel and delete action writes through DBManager and then broadcasts
 * the neworder action. The activity's own receiver hears that broadcast and calls reloadOrders, so
 * the list refreshes by that round trip rather than directly. multiSelectMode decides whether a
 * tap opens an order or toggles its check mark, and whether a long press opens the menu.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.dialog.CustomDialog;
import com.frosty.jfactionsheetmenu.JFActionSheetMenu;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.listview.ProductOrderListViewAdapter;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.util.PixelUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ProductOrdersActivity extends BaseSwipeActivity {
	
	private String product;
	private Button btnMultiSelect;
	private ListView mOrderListView;
	private TextView txtTitle;
	private LinearLayout toolBar;
	private TextView btnMarkPay;
	private TextView btnMarkBuy;
	private TextView btnBatchShip;
	private TextView btnMarkReceive;
	ProductOrderListViewAdapter mOrderListAdapter;
	private JFActionSheetMenu menu = null;
	/**
	 * Set by a long press just before showMenu; the menu items and the confirm dialogs all act on
	 * this order, so it is non-null whenever they run.
	 */
	private Order currentOrder = null;
	
	private ArrayList<Order> orderList1 = new ArrayList<Order>();
	/**
	 * The list handed to the most recent background load; the handler installs a result only if it
	 * is this same object.
	 */
	private ArrayList<Order> newestList1;
	
	private MyBroadcastReceiver receiver;
	
	/**
	 * Runs on the main thread so the adapter is only updated there; reloadOrders posts 101 once
	 * the background query has filled its list, which becomes orderList1 if no later reload has
	 * begun.
	 */
	Handler orderListHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg){
    		if (msg.what==101){
    			// Identity comparison, not equality: if two broadcasts arrive close together, the
    			// first thread's list is no longer newestList1 when its message lands, so it is
    			// dropped and only the second load is shown.
    			if (msg.obj == newestList1){
    				orderList1 = newestList1;
    				mOrderListAdapter.setData(orderList1);
    			}
    		}else{
    			Toast.makeText(ProductOrdersActivity.this, "数据载入错误", Toast.LENGTH_SHORT).show();
    		}
    	}
    };

	/**
	 * While true, a tap toggles selection instead of opening an order, long presses are ignored
	 * and the batch toolbar is expanded.
	 */
	private boolean multiSelectMode = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_orders);
		
		// Registered here and unregistered in onDestroy, so reloads keep happening while the
		// activity is paused behind ShipActivity or ViewOrder and refresh the list on return.
		receiver = new MyBroadcastReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralrotor.minierp.neworder");
		registerReceiver(receiver , intentFilter);
		
		Intent intent = getIntent();
		product = intent.getStringExtra("product");
		
		btnMultiSelect = findViewById(R.id.multiselect);
		
		txtTitle = findViewById(R.id.txttitle);
		
		txtTitle.setText(product + " 的订单");
		
		toolBar = findViewById(R.id.toolbar);
		// A height of 0 keeps the batch toolbar collapsed until multi-select
		// starts.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,0);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
		toolBar.setLayoutParams(layoutParams);
		
		btnMarkPay = findViewById(R.id.btnMarkPay);
		btnMarkBuy = findViewById(R.id.btnMarkBuy);
		btnBatchShip = findViewById(R.id.btnBatchShip);
		btnMarkReceive = findViewById(R.id.btnMarkReceive);
		
		mOrderListView = findViewById(R.id.orderlist);
		
		mOrderListAdapter = new ProductOrderListViewAdapter(orderList1, this);
		
		mOrderListView.setAdapter(mOrderListAdapter);
		
		mOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Button state follows the checked count after each toggle: checking the first
				// order gives 1, which turns all four batch buttons blue and enables them;
				// unchecking it gives 0, which greys and disables them again.
				if (multiSelectMode){
					mOrderListAdapter.toggleItemCheckStatus(view, position);
					int selected = mOrderListAdapter.getCheckedCount();
					if(selected > 0){
						txtTitle.setText("选择了" + String.valueOf(selected) + "个订单");
						btnMarkPay.setTextColor(getResources().getColor(R.color.blue_overlay));
						btnMarkBuy.setTextColor(getResources().getColor(R.color.blue_overlay));
						btnBatchShip.setTextColor(getResources().getColor(R.color.blue_overlay));
						btnMarkReceive.setTextColor(getResources().getColor(R.color.blue_overlay));
						btnMarkPay.setEnabled(true);
						btnMarkBuy.setEnabled(true);
						btnBatchShip.setEnabled(true);
						btnMarkReceive.setEnabled(true);
					}
					else{
						txtTitle.setText("选择订单");
						btnMarkPay.setTextColor(getResources().getColor(R.color.color_darkgray));
						btnMarkBuy.setTextColor(getResources().getColor(R.color.color_darkgray));
						btnBatchShip.setTextColor(getResources().getColor(R.color.color_darkgray));
						btnMarkReceive.setTextColor(getResources().getColor(R.color.color_darkgray));
						btnMarkPay.setEnabled(false);
						btnMarkBuy.setEnabled(false);
						btnBatchShip.setEnabled(false);
						btnMarkReceive.setEnabled(false);
					}
				}
				else{
					Order order = (Order) mOrderListAdapter.getItem(position);
					viewOrder(order);
				}
			}
		});
		
		mOrderListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

            	// The event is consumed (true) even in multi-select mode, so a long press there
            	// does nothing and no click fires after it.
            	if (!multiSelectMode){
	            	currentOrder = (Order) mOrderListAdapter.getItem(position);
	            	// A titleFlag of 8 passes the titleFlag >= 0 check in showMenu, so the menu
	            	// gets a title line summarising currentOrder.
	            	showMenu(8, false);
            	}
                return true;

            }
        });
		
		reloadOrders();
	}

	public void reloadOrders(){
		// newestList1 is replaced on the main thread before the thread starts, so the thread fills
		// only its own local list and never touches orderList1.
		final ArrayList<Order> list = newestList1 = new ArrayList<Order>();
		new Thread(new Runnable(){
			@Override
			public void run(){
				// Fills list in place; the message is posted after the query returns, so the
				// handler sees a complete list.
				ProductDBManager.getInstance().getAllOrders(list, product, ProductOrdersActivity.this);
	    		Message msg = orderListHandler.obtainMessage();
	            msg.what = 101;
	            msg.obj = list;
	            orderListHandler.sendMessage(msg);
			}
		}).start();
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; the receiver must be removed before the
		// activity goes away.
		unregisterReceiver(receiver );
		super.onDestroy();
	}
	
	///展开底部Toolbar
	private void hideBottomBar(){
		// Despite its name this method expands the toolbar to 50dp, turning the dip value into
		// pixels for the current screen; doSelect calls it when multi-select starts.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,PixelUtil.dip2px(this, 50));
		layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
		toolBar.setLayoutParams(layoutParams);
	}
	
	///收起底部Toolbar
	private void showBottomBar(){
		// Sets the height back to 0, collapsing the toolbar; doSelect calls it when multi-select
		// ends.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,0);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
		toolBar.setLayoutParams(layoutParams);
	}
	
	/**
	 * Calls reloadOrders on the activity it was built with whenever the neworder action arrives,
	 * whether this activity or another one sent it.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {
 		 
        private ProductOrdersActivity activity;
        
        public MyBroadcastReceiver(ProductOrdersActivity activity){
         this.activity = activity;
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.ralrotor.minierp.neworder")){
                activity.reloadOrders();
            }
        }
    }

	/**
	 * Toggles multi-select mode; leaving it clears the adapter's checks, restores the product
	 * title and collapses the toolbar, and the batch mark handlers call it to leave the mode after
	 * writing.
	 */
	public void doSelect(View view){
		if (multiSelectMode){
			btnMultiSelect.setText("多选");
			multiSelectMode = false;
			mOrderListAdapter.endMultiSelect();
			txtTitle.setText(product + " 的订单");
			showBottomBar();
		}
		else{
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
	
	///显示菜单
	private void showMenu(int titleFlag,boolean isCustom){
		menu = new JFActionSheetMenu(ProductOrdersActivity.this, titleFlag);
        //设置自定义风格
	    menu.setUseCustonStyle(isCustom);
	    //根据自己需求设置菜单各部分按钮的背景图片
	    menu.setTitleBg(R.drawable.as_other_bt_bg);
	    menu.setItemBg(R.drawable.btn_style_one_normal);
	    menu.setCancelBg(R.drawable.as_cancel_bt_bg);
	    
	    if(isCustom){
	       //设置菜单按钮文字颜色
		   menu.setItemsTextClolor(Color.WHITE);
	    }
		if(titleFlag >=0){
			// Title reads customer name, product and amount, for example "Li : Widget X 3".
			menu.setTitleButtonTextAndColor(currentOrder.customerName +" : " + currentOrder.product + " X " + currentOrder.amount, Color.argb(255, 30, 130, 255));
		}
		menu.addItems("查看","标记已收款", "标记已备货", "发货","标记已签收","退单","删除");
		menu.setItemClickListener(new JFActionSheetMenu.OnActionSheetItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Positions follow the order of the addItems labels above: 0 view, 1 pay, 2 stock,
				// 3 ship, 4 received, 5 cancel, 6 delete.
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
				}
			}

			@Override
			public void onCanceClick(View view) {
				
			}
		});
		
		menu.setCancelableOnTouchMenuOutside(true);
		menu.showMenu();
	}
	
	private void viewOrder(Order order){
		Intent intent = new Intent(this, ViewOrder.class);
		Bundle myBundle = new Bundle();		
		myBundle.putSerializable("order", order);
		intent.putExtras(myBundle);
		startActivity(intent);
	}
	
	///收款
	private void markPay(Order order){
		// Changes the Order object held in the adapter list before saving; the broadcast then
		// triggers a reload that replaces that list.
		order.payStatus = 1;
		DBManager.getInstance().saveOrder(order, ProductOrdersActivity.this);
		Intent intent = new Intent();
		intent.setAction("com.ralrotor.minierp.neworder");
		sendBroadcast(intent);
	}
	
	///备货
	private void markBuy(Order order){
		order.buyStatus = 1;
		DBManager.getInstance().saveOrder(order, ProductOrdersActivity.this);
		Intent intent = new Intent();
		intent.setAction("com.ralrotor.minierp.neworder");
		sendBroadcast(intent);
	}
	
	///发货
	private void doShip(Order order){
		// Wraps the single order in a list so ShipActivity receives the same "orders" extra shape
		// that batchShip sends.
		ArrayList<Order> orderlist = new ArrayList<Order>();
		orderlist.add(order);
		Intent intent = new Intent(this, ShipActivity.class);
		Bundle myBundle = new Bundle();
		myBundle.putSerializable("orders", orderlist);
		intent.putExtras(myBundle);
		this.startActivity(intent);
	}	

	///签收
	private void markReceived(Order order){
		// Received is stored as shipStatus 2, unlike pay and stock, which use 1 in their own
		// fields.
		order.shipStatus = 2;
		DBManager.getInstance().saveOrder(order, ProductOrdersActivity.this);
		Intent intent = new Intent();
		intent.setAction("com.ralrotor.minierp.neworder");
		sendBroadcast(intent);
	}
	
	///退单
	private void cancelOrder(Order order){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("退单");
		builder.setMessage("退单后不可恢复，确认要退单么？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Reads currentOrder rather than the order parameter; when this runs from the menu
				// both refer to the same order.
				currentOrder.cancelStatus = 1;
				DBManager.getInstance().saveOrder(currentOrder, ProductOrdersActivity.this);
				Intent intent = new Intent();
				intent.setAction("com.ralrotor.minierp.neworder");
				sendBroadcast(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}
	
	///删除
	private void deleteOrder(Order order){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("删除");
		builder.setMessage("删除后数据不可恢复，确认要删除么？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				DBManager.getInstance().deleteOrder(currentOrder, ProductOrdersActivity.this);
				Intent intent = new Intent();
				intent.setAction("com.ralrotor.minierp.neworder");
				sendBroadcast(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}
	
	///批量收款
	public void batchMarkPay(View view){
		// The DB write, leaving multi-select and the broadcast happen in that order, so the reload
		// runs after the adapter has already left selection mode.
		ArrayList<Order> orders = mOrderListAdapter.getCheckedItems();
		DBManager.getInstance().batchMarkPay(orders, this);
		doSelect(view);
		Intent intent = new Intent();
		intent.setAction("com.ralrotor.minierp.neworder");
		sendBroadcast(intent);
	}

	///批量备货
	public void batchMarkBuy(View view){
		ArrayList<Order> orders = mOrderListAdapter.getCheckedItems();
		DBManager.getInstance().batchMarkBuy(orders, this);
		doSelect(view);
		Intent intent = new Intent();
		intent.setAction("com.ralrotor.minierp.neworder");
		sendBroadcast(intent);
	}
	
	///批量发货
	public void batchShip(View view){
		// Only starts ShipActivity with the checked orders; it neither calls doSelect nor
		// broadcasts, so the list stays in multi-select mode.
		ArrayList<Order> orders = mOrderListAdapter.getCheckedItems();
		Intent intent = new Intent(this, ShipActivity.class);
		Bundle myBundle = new Bundle();
		myBundle.putSerializable("orders", orders);
		intent.putExtras(myBundle);
		this.startActivity(intent);
	}	

	///批量签收
	public void batchMarkReceive(View view){
		ArrayList<Order> orders = mOrderListAdapter.getCheckedItems();
		DBManager.getInstance().batchMarkReceive(orders, this);
		doSelect(view);
		Intent intent = new Intent();
		intent.setAction("com.ralrotor.minierp.neworder");
		sendBroadcast(intent);
	}
	
	@Override
	public void onResume() {
		// Reports the resume to the Umeng analytics agent; onPause reports the matching pause.
		MobclickAgent.onResume(this);      
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
