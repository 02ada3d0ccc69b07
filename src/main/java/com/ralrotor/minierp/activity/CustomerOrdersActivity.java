/*
 * Displays one customer's orders and lets the user act on them one at a time or in batches.
 * onCreate reads the customer id and nickname from the launching intent, wires list taps and
 * long-presses, and starts reloadOrders. reloadOrders fills a fresh list on a worker thread and
 * hands it to orderListHandler on the main thread. Each status change saves through DBManager and
 * then sends the "com.ralrotor.minierp.neworder" broadcast, which the receiver registered in
 * onCreate turns back into reloadOrders, so rows refresh through that round trip rather than being
 * edited in place. multiSelectMode decides whether a tap toggles a check mark or opens the order,
 * and currentOrder carries the long-pressed order to the action-sheet handlers.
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
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.listview.CustomerOrderListViewAdapter;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.util.PixelUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Shows the orders of the customer named by the "customerid" and "nickname" extras. The list
 * reloads whenever a "com.ralrotor.minierp.neworder" broadcast arrives.
 */
public class CustomerOrdersActivity extends BaseSwipeActivity {

    /**
     * Holds -1 when the launching intent has no "customerid" extra, and is passed unchanged to
     * getAllOrders on every reload.
     */
    private int customerid;
    private String nickname;
    private ListView mOrderListView;
    /**
     * Holds the rows shown and, in multi-select mode, the checked items that the batch methods
     * read.
     */
    CustomerOrderListViewAdapter mOrderListAdapter;
    private TextView btnMarkPay;
    private TextView btnMarkBuy;
    private TextView btnBatchShip;
    private TextView btnMarkReceive;
    private Button btnMultiSelect;
    /**
     * When true, taps toggle check marks and long-presses are ignored; only doSelect flips it.
     */
    private boolean multiSelectMode = false;
    private JFActionSheetMenu menu = null;
    /**
     * Set by the long-press handler before showMenu; the menu items and the confirm buttons in
     * cancelOrder and deleteOrder all act on it.
     */
    private Order currentOrder = null;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private MyBroadcastReceiver receiver;
    private TextView txtTitle;
    private LinearLayout toolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_orders);

        // Register receiver to receive broadcast
        receiver = new MyBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrotor.minierp.neworder");
        registerReceiver(receiver, filter);// 注冊自定義的廣播

        Intent intent = getIntent();
        this.customerid = intent.getIntExtra("customerid", -1);
        this.nickname = intent.getStringExtra("nickname");

        this.btnMultiSelect = findViewById(R.id.multiselect);

        this.txtTitle = findViewById(R.id.txttitle);
        // doSelect restores this same title text when multi-select ends.
        this.txtTitle.setText(nickname + " 的订单");

        this.toolBar = findViewById(R.id.toolbar);
        // Starts the toolbar at zero height below the title bar; hideBottomBar later gives it 50dp
        // and showBottomBar sets it back to zero, so the batch buttons have room only while
        // multi-select is on.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
        this.toolBar.setLayoutParams(layoutParams);

        this.btnMarkPay = findViewById(R.id.btnMarkPay);
        this.btnMarkBuy = findViewById(R.id.btnMarkBuy);
        this.btnBatchShip = findViewById(R.id.btnBatchShip);
        this.btnMarkReceive = findViewById(R.id.btnMarkReceive);

        mOrderListView = findViewById(R.id.orderlist);
        // The adapter starts with the empty orderList1; the handler later replaces its data
        // through setData.
        mOrderListAdapter = new CustomerOrderListViewAdapter(orderList1, this);

        mOrderListView.setAdapter(mOrderListAdapter);
        mOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long a) {
                // In multi-select mode a tap toggles the row's check mark, then the checked count
                // sets the title and the state of the four batch buttons. For example, checking
                // two rows shows "选择了2个订单" with blue, enabled buttons, and unchecking the last one
                // brings back gray, disabled buttons.
                if(multiSelectMode == true){
                    mOrderListAdapter.toggleItemCheckStatus(view, i);
                    int checkedItems = mOrderListAdapter.getCheckedCount();
                    if(checkedItems > 0){
                        txtTitle.setText("选择了" + checkedItems + "个订单");
                        btnMarkPay.setTextColor(getResources().getColor(R.color.blue_overlay));
                        btnMarkBuy.setTextColor(getResources().getColor(R.color.blue_overlay));
                        btnBatchShip.setTextColor(getResources().getColor(R.color.blue_overlay));
                        btnMarkReceive.setTextColor(getResources().getColor(R.color.blue_overlay));
                        btnMarkPay.setEnabled(true);
                        btnMarkBuy.setEnabled(true);
                        btnBatchShip.setEnabled(true);
                        btnMarkReceive.setEnabled(true);
                    }
                    else {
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
                    // Outside multi-select, a tap opens the order's detail screen.
                    Order order = (Order)mOrderListAdapter.getItem(i);
                    viewOrder(order);
                }
            }

        });
        mOrderListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning true consumes the long-press, so in multi-select mode it does nothing
                // and no menu opens.
                if(multiSelectMode)
                    return true;
                currentOrder = (Order)mOrderListAdapter.getItem(i);
                // Flag 8 is non-negative, so the menu gets the order's title line; false keeps the
                // default item style.
                showMenu(8, false);
                return true;
            }
        });
        reloadOrders();
    }

    /**
     * The handler replaces this whole list on each accepted reload; this activity does not edit it
     * in place.
     */
    ArrayList<Order> orderList1 = new ArrayList<Order>();
    /**
     * Identifies the most recent reload's list; the handler compares against it by reference, not
     * by contents.
     */
    private ArrayList<Order> newestList1;

    public void reloadOrders(){
        // A new list is created for every reload, and the worker thread fills that new one. The
        // handler then passes it to the adapter, unless a later reload has begun by then.
        final ArrayList<Order> list = newestList1 = new ArrayList<Order>();
        new Thread(new Runnable(){
            public void run(){
                // The query runs on the worker thread, off the UI thread; nothing else touches
                // list until the message is posted.
                CustomerDBManager.getInstance().getAllOrders(list, customerid, CustomerOrdersActivity.this);
                Message message = orderListHandler.obtainMessage();
                // 101 is the only code the handler treats as success; any other value shows the
                // load-error toast.
                message.what = 101;
                message.obj = list;
                orderListHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Built on the main thread when the activity is created, so handleMessage runs on the main
     * thread, where the adapter may be updated.
     */
    Handler orderListHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(msg.what == 101) {
                // Only the newest reload's list is shown; an older reload's reply is dropped.
                if(msg.obj == newestList1) {
                    orderList1 = newestList1;
                    mOrderListAdapter.setData(orderList1);
                }
            }
            else
                Toast.makeText(CustomerOrdersActivity.this,"数据载入错误",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further broadcasts from starting reloads for
        // this finishing activity.
        unregisterReceiver(receiver);// 取消廣播登記
        super.onDestroy();
    }

    private void hideBottomBar(){
        // Gives the toolbar a 50dp height, converted to pixels, and keeps it below the title;
        // doSelect calls this when multi-select starts.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                PixelUtil.dip2px(this, 50));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
        this.toolBar.setLayoutParams(layoutParams);
    }

    private void showBottomBar(){
        // Collapses the toolbar to zero height, the same layout onCreate sets; doSelect calls this
        // when multi-select ends.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
        this.toolBar.setLayoutParams(layoutParams);
    }

    /**
     * Toggles multi-select. Entering sets the button to "完成", opens the toolbar and starts check
     * marks. Leaving restores "多选", ends the adapter's selection and restores the customer title.
     * The batch methods also call it after saving, to leave the mode.
     */
    public void doSelect(View v){
        if(multiSelectMode){
            this.btnMultiSelect.setText("多选");
            multiSelectMode = false;
            mOrderListAdapter.endMultiSelect();
            txtTitle.setText(this.nickname + " 的订单");
            showBottomBar();
        }
        else{
            this.btnMultiSelect.setText("完成");
            txtTitle.setText("选择订单");
            multiSelectMode = true;
            mOrderListAdapter.beginMultiSelect();
            hideBottomBar();
        }
    }

    public void goBack(View v){
        finish();
    }

    private void showMenu(int titleFlag, boolean useCustomStyle) {
        // A new menu is built on each long-press and replaces the one held in menu.
        menu = new JFActionSheetMenu(this, titleFlag);
        menu.setUseCustonStyle(useCustomStyle);
        menu.setTitleBg(R.drawable.as_other_bt_bg);
        menu.setItemBg(R.drawable.btn_style_one_normal);
        menu.setCancelBg(R.drawable.as_cancel_bt_bg);
        if (useCustomStyle)
            menu.setItemsTextClolor(Color.WHITE);
        // Any non-negative titleFlag adds a title built from currentOrder. The long-press handler
        // sets currentOrder before calling this, so it is never null here.
        if (titleFlag >= 0) {
            menu.setTitleButtonTextAndColor(currentOrder.customerName + " : " + currentOrder.product + " X " + currentOrder.amount, Color.argb(255,30,130,255));
        }
        // The order of these seven items must match the switch positions below, from 0 for
        // viewOrder to 6 for deleteOrder.
        menu.addItems("查看", "标记已收款", "标记已备货", "发货", "标记已签收", "退单", "删除");
        menu.setItemClickListener(new JFActionSheetMenu.OnActionSheetItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                switch (position) {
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

                }
            }

            @Override
            public void onCanceClick(View v) {

            }
        });
        // Touching outside dismisses the menu; the empty cancel callback means dismissing changes
        // nothing.
        menu.setCancelableOnTouchMenuOutside(true);
        menu.showMenu();
    }

    /**
     * Any broadcast with the new-order action triggers a reload, including the ones this activity
     * sends after its own saves.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver{

        private CustomerOrdersActivity activity;

        public MyBroadcastReceiver(CustomerOrdersActivity activity){
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.ralrotor.minierp.neworder")){
                activity.reloadOrders();
            }
        }
    }

    private void viewOrder(Order order){
        Intent intent = new Intent(this, ViewOrder.class);
        Bundle bundle = new Bundle();
        // The order travels as a Serializable extra, so Order must stay Serializable for this
        // screen and ShipActivity.
        bundle.putSerializable("order", order);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void markPay(Order order){
        // Sets payStatus to 1 on the in-memory order and saves it; the row only changes after the
        // reload that the broadcast starts.
        order.payStatus = 1;
        DBManager.getInstance().saveOrder(order, this);
        // Send broadcast to reload the order list
        Intent i = new Intent();
        i.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(i);
    }

    private void markBuy(Order order){
        // Follows the same save-then-broadcast steps as markPay, with buyStatus set to 1.
        order.buyStatus = 1;
        DBManager.getInstance().saveOrder(order, this);
        // Send broadcast to reload the order list
        Intent i = new Intent();
        i.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(i);
    }

    private void doShip(Order order){
        // Wraps the single order in a list, so ShipActivity gets the same "orders" extra shape
        // that batchShip sends. This method sends no broadcast.
        ArrayList<Order> orders = new ArrayList<Order>();
        orders.add(order);
        Intent intent = new Intent(this, ShipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orders", orders);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void markReceived(Order order){
        // Sets shipStatus to 2, then saves and broadcasts like markPay.
        order.shipStatus = 2;
        DBManager.getInstance().saveOrder(order, this);
        // Send broadcast to reload the order list
        Intent i = new Intent();
        i.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(i);
    }

    private void cancelOrder(Order order){
        // Nothing changes until the positive button is pressed; the negative listener is empty, so
        // cancelling only closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("退单");
        builder.setMessage("退单后不可恢复，确认要退单么？");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses currentOrder as it is when the button is pressed, not the order argument;
                // saves cancelStatus 1, then broadcasts the reload.
                currentOrder.cancelStatus = 1;
                DBManager.getInstance().saveOrder(currentOrder, CustomerOrdersActivity.this);
                Intent i = new Intent();
                i.setAction("com.ralrotor.minierp.neworder");
                sendBroadcast(i);
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void deleteOrder(Order order){
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("删除");
        builder.setMessage("删除后数据不可恢复，确认要删除么？");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes currentOrder as it is when the button is pressed, then broadcasts so the
                // reload drops the row.
                DBManager.getInstance().deleteOrder(currentOrder, CustomerOrdersActivity.this);
                Intent i = new Intent();
                i.setAction("com.ralrotor.minierp.neworder");
                sendBroadcast(i);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    public void batchMarkPay(View v){
        // getCheckedItems must run before doSelect, because doSelect ends the adapter's
        // multi-select.
        ArrayList<Order> checkedOrders = mOrderListAdapter.getCheckedItems();
        DBManager.getInstance().batchMarkPay(checkedOrders, this);
        // The toolbar is only open while multi-select is on, so this call leaves the mode and
        // collapses the toolbar.
        doSelect(v);
        // Send broadcast to reload the order list
        Intent i = new Intent();
        i.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(i);
    }

    public void batchMarkBuy(View v){
        ArrayList<Order> checkedOrders = mOrderListAdapter.getCheckedItems();
        DBManager.getInstance().batchMarkBuy(checkedOrders, this);
        doSelect(v);
        // Send broadcast to reload the order list
        Intent i = new Intent();
        i.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(i);
    }

    public void batchShip(View v){
        // Unlike the other batch actions, this neither leaves multi-select nor broadcasts; the
        // checked orders go to ShipActivity as one list.
        ArrayList<Order> checkedOrders = mOrderListAdapter.getCheckedItems();
        Intent intent = new Intent(this, ShipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orders", checkedOrders);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void batchMarkReceive(View v){
        ArrayList<Order> checkedOrders = mOrderListAdapter.getCheckedItems();
        DBManager.getInstance().batchMarkReceive(checkedOrders, this);
        doSelect(v);
        // Send broadcast to reload the order list
        Intent i = new Intent();
        i.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(i);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the Umeng analytics agent after the framework call; onResume
        // reports before its framework call.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

}
