/*
 * Shows the current orders of the customer passed in through the launching intent. The orders load
 * on a worker thread, and the user can act on one order through a long-press action sheet or on
 * the whole list through the batch buttons. Each action that saves a change here broadcasts the
 * "com.ralrotor.minierp.neworder" action. The activity's own receiver, registered in onCreate and
 * unregistered in onDestroy, answers that broadcast by calling reloadOrders, so the list refreshes
 * after every such change. Barcode scanning checks runtime permissions first, then comes back
 * through onActivityResult to open a new order prefilled with the scanned product.
 */
package com.ralrotor.minierp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.dialog.CustomDialog;
import com.frosty.jfactionsheetmenu.JFActionSheetMenu;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.listview.CustomerOrderListViewAdapter;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

public class CustomerCurrentOrdersActivity extends BaseSwipeActivity
{
    /**
     * Set from the intent's customer in onCreate and read by reloadOrders as the query key; if the
     * intent carries no customer it keeps the int default of 0.
     */
    private int customerid;
    private String nickname;
    private TextView txtTitle;
    private TextView btnMarkPay;
    private TextView btnMarkBuy;
    private TextView btnBatchShip;
    private TextView btnMarkReceive;

    private Customer customer;
    private JFActionSheetMenu menu = null;
    /**
     * Written by the long-press listener before the action sheet opens; the menu handlers and the
     * cancel and delete confirm buttons all act on this field as it stands when they run.
     */
    private Order currentOrder = null;//菜单对应的订单
    private ListView mOrderListView = null;
    CustomerOrderListViewAdapter mOrderListAdapter = null;
    /**
     * Replaced whole by the handler rather than filled in place, so the adapter and the batch
     * actions always see the same list object as the one on screen.
     */
    private ArrayList<Order> orderList = new ArrayList<Order>();
    /**
     * Identity token for the latest reload: the handler compares message objects against it by
     * reference, not by content.
     */
    private ArrayList<Order> newestList;

    private MyBroadcastReceiver receiver;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, which
     * is the main thread, so handleMessage can touch the adapter directly.
     */
    Handler orderListHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // 101 is what reloadOrders sends once the background query has filled its list. Only
            // the newest reload's list replaces orderList.
            if (msg.what==101)
            {
                //成功
                if (msg.obj == newestList)
                {
                    // Assigned before setData so that sendReceipt and the batch actions work on
                    // exactly the list the adapter is showing.
                    orderList = newestList;
                    mOrderListAdapter.setData(orderList);
                }
            }
            else
            {
                //失败
                Toast.makeText(CustomerCurrentOrdersActivity.this, "数据载入错误", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_currentorders);

        // Registered before the first load, so any broadcast of this action reloads the list for
        // as long as the activity exists, including broadcasts this activity sends itself.
        receiver = new MyBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrotor.minierp.neworder");
        registerReceiver(receiver, filter);

        //获取customer数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            customer = (Customer)bundle.get("customer");
            if(customer!=null){
                customerid = customer.customerId;
                nickname = customer.nickName;
            }
        }

        txtTitle = findViewById(R.id.txttitle);
        txtTitle.setText(nickname+" 的当前订单");
        btnMarkPay = findViewById(R.id.btnMarkPay);
        btnMarkBuy = findViewById(R.id.btnMarkBuy);
        btnBatchShip = findViewById(R.id.btnBatchShip);
        btnMarkReceive = findViewById(R.id.btnMarkReceive);

        //初始化订单list
        mOrderListView = findViewById(R.id.orderlist);
        // The adapter starts with the empty initial orderList and switches to the loaded list only
        // when the handler calls setData.
        mOrderListAdapter = new CustomerOrderListViewAdapter(orderList, CustomerCurrentOrdersActivity.this);
        mOrderListView.setAdapter(mOrderListAdapter);
        mOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Order o = (Order)mOrderListAdapter.getItem(position);
                viewOrder(o);
            }
        });
        mOrderListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Stored here because the action sheet's click callback only gets a menu position,
                // not the order.
                currentOrder = (Order)mOrderListAdapter.getItem(position);
                // Any titleFlag of 0 or more makes showMenu put the order summary in the menu title.
                showMenu(8,false);
                return true;
            }
        });
        
        // Called last because the handler dereferences mOrderListAdapter, which must already exist
        // when the first result arrives.
        reloadOrders();
    }

    /**
     * Fills a new list on a worker thread, then on the UI thread makes it orderList and hands it to
     * the adapter, unless a later reload has begun by then. The batch actions and sendReceipt pass
     * whichever list orderList holds at that moment.
     */
    public void reloadOrders()
    {
        //初始化订单list
        final ArrayList<Order> list = newestList = new ArrayList<Order>();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Fills the local list off the UI thread; nothing on the UI side sees it until the
                // message below is handled.
                CustomerDBManager.getInstance().getCurrentOrders(list, customerid, CustomerCurrentOrdersActivity.this);
                Message message = orderListHandler.obtainMessage();
                message.what = 101;
                message.obj = list;
                orderListHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with registerReceiver in onCreate; without it the receiver would keep a reference
        // to the destroyed activity and keep calling reloadOrders on it.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void goBack(View view)
    {
        finish();
    }

    /**
     * With a titleFlag of 0 or more, the title is built from currentOrder, so currentOrder must be
     * set before this is called. The click positions in the switch below follow the order of the
     * labels passed to addItems.
     */
    private void showMenu(int titleFlag, boolean useCustomStyle)
    {
        menu = new JFActionSheetMenu(this, titleFlag);
        menu.setUseCustonStyle(useCustomStyle);
        menu.setTitleBg(R.drawable.as_other_bt_bg);
        menu.setItemBg(R.drawable.btn_style_one_normal);
        menu.setCancelBg(R.drawable.as_cancel_bt_bg);
        if (useCustomStyle)
            menu.setItemsTextClolor(Color.WHITE);
        if (titleFlag>=0)
        {
            menu.setTitleButtonTextAndColor(currentOrder.customerName + " : " + currentOrder.product + " X " + currentOrder.amount,
                    Color.argb(0xFF, 0x1E, 0x82, 0xFF));
        }
        // The seven labels map to switch cases 0 to 6 in this order; reordering or inserting a
        // label means renumbering the cases to match.
        menu.addItems("查看", "标记已收款", "标记已备货", "发货", "标记已签收", "退单", "删除");
        menu.setItemClickListener(new JFActionSheetMenu.OnActionSheetItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                switch (position)
                {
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
            public void onCanceClick(View view)
            {
            }
        });
        menu.setCancelableOnTouchMenuOutside(true);
        menu.showMenu();
    }

    private void viewOrder(Order order)
    {
        Intent intent = new Intent(CustomerCurrentOrdersActivity.this, ViewOrder.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void markPay(Order order)
    {
        // The status change is saved first and the broadcast then triggers reloadOrders, which
        // rereads the list from the database rather than trusting the edited object.
        order.payStatus = 1;
        DBManager.getInstance().saveOrder(order, CustomerCurrentOrdersActivity.this);
        Intent orderIntent = new Intent();
        orderIntent.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(orderIntent);
    }

    private void markBuy(Order order)
    {
        order.buyStatus = 1;
        DBManager.getInstance().saveOrder(order, CustomerCurrentOrdersActivity.this);
        Intent orderIntent = new Intent();
        orderIntent.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(orderIntent);
    }

    /**
     * Wraps the single order in a list so ShipActivity receives the same "orders" extra shape that
     * batchShip sends.
     */
    private void doShip(Order order)
    {
        ArrayList<Order> list = new ArrayList<Order>();
        list.add(order);
        //跳转到发货页面
        Intent intent = new Intent(CustomerCurrentOrdersActivity.this, ShipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orders", list);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void markReceived(Order order)
    {
        // Sets shipStatus to 2, unlike the other single-order marks, which set their status fields
        // to 1; it is then saved and broadcast in the same way.
        order.shipStatus = 2;
        DBManager.getInstance().saveOrder(order, CustomerCurrentOrdersActivity.this);
        Intent orderIntent = new Intent();
        orderIntent.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(orderIntent);
    }

    /**
     * Nothing changes until the user confirms; the positive handler cancels currentOrder as it is
     * at tap time, sets cancelStatus to 1, saves it and broadcasts for a reload.
     */
    private void cancelOrder(Order order)
    {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("退单");
        builder.setMessage("退单后不可恢复，确认要退单么？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                currentOrder.cancelStatus = 1;
                DBManager.getInstance().saveOrder(currentOrder, CustomerCurrentOrdersActivity.this);
                Intent orderIntent = new Intent();
                orderIntent.setAction("com.ralrotor.minierp.neworder");
                sendBroadcast(orderIntent);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        builder.create().show();

    }

    /**
     * Same confirm pattern as cancelOrder, but the positive handler removes currentOrder through
     * DBManager.deleteOrder instead of saving a status.
     */
    private void deleteOrder(Order order)
    {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("删除");
        builder.setMessage("删除后数据不可恢复，确认要删除么？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                DBManager.getInstance().deleteOrder(currentOrder, CustomerCurrentOrdersActivity.this);
                Intent orderIntent = new Intent();
                orderIntent.setAction("com.ralrotor.minierp.neworder");
                sendBroadcast(orderIntent);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        builder.create().show();

    }

    /**
     * Blocks a new order only when the expiry date has passed and the point count is also 0 or
     * less. For example, an expired date with 3 points still opens NewOrder, and so does a future
     * date with 0 points.
     */
    public void newOrder(View view)
    {
        //首先检查当前权限
        Date inDate = ConfigData.getExpireDate(this);
        Date currentDate = new java.util.Date();
        if (inDate.getTime() < currentDate.getTime() && ConfigData.currentPoint(this) <= 0)
        {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("新订单");
            builder.setMessage("当前积分不足，请前往设置界面购买会员或积分。");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                }
            });

            builder.create().show();
        }
        else
        {
            Bundle bundle = new Bundle();
            // Passes the customer on so NewOrder is tied to the customer this screen shows.
            bundle.putSerializable("customer", customer);
            Intent intent = new Intent(CustomerCurrentOrdersActivity.this, NewOrder.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * If permissions are missing, this only asks for them and returns; the user has to tap scan
     * again after granting, since onRequestPermissionsResult does not start the scanner.
     */
    public void scanBarCode(View view)
    {
        if (!checkPermission()) {
            requestPermission();
            return;
        }

        Intent intent = new Intent(CustomerCurrentOrdersActivity.this, CodeScanActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches startActivityForResult in scanBarCode; permission requests also
        // use 1, but they arrive through onRequestPermissionsResult, a separate callback.
        if (requestCode == 1)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result");

                //根据条码编号查询商品
                Product product = ProductDBManager.getInstance().loadProduct(scanResult, CustomerCurrentOrdersActivity.this);
                if (product != null)
                {
                    Bundle bundleorder = new Bundle();
                    bundleorder.putSerializable("customer", customer);
                    bundleorder.putSerializable("product", product);
                    Intent intentorder = new Intent(CustomerCurrentOrdersActivity.this, NewOrder.class);
                    intentorder.putExtras(bundleorder);
                    startActivity(intentorder);
                }
            }
        }
    }

    /**
     * Hands every order currently in orderList to ReceiptActivity, not a user selection.
     */
    public void sendReceipt(View view)
    {
        Intent intent = new Intent(CustomerCurrentOrdersActivity.this, ReceiptActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orders", orderList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Applies to every order in orderList at once, then broadcasts so the list is reloaded with
     * the saved states.
     */
    public void batchMarkPay(View view)
    {
        DBManager.getInstance().batchMarkPay(orderList, CustomerCurrentOrdersActivity.this);
        Intent orderIntent = new Intent();
        orderIntent.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(orderIntent);
    }

    public void batchMarkBuy(View view)
    {
        DBManager.getInstance().batchMarkBuy(orderList, CustomerCurrentOrdersActivity.this);
        Intent orderIntent = new Intent();
        orderIntent.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(orderIntent);
    }

    /**
     * Sends the whole current list to ShipActivity under the same "orders" key that doShip uses
     * for one order.
     */
    public void batchShip(View view)
    {
        Intent intent = new Intent(CustomerCurrentOrdersActivity.this, ShipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orders", orderList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Like batchMarkPay, this covers the whole current list and refreshes it through the
     * broadcast.
     */
    public void batchMarkReceive(View view)
    {
        DBManager.getInstance().batchMarkReceive(orderList, CustomerCurrentOrdersActivity.this);
        Intent orderIntent = new Intent();
        orderIntent.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(orderIntent);
    }


    /**
     * Holds a direct reference to the activity that registered it. Because it is registered
     * without a scheduler, onReceive runs on the main thread, so reloadOrders writes newestList on
     * the same thread the handler reads it on.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver
    {
        private CustomerCurrentOrdersActivity activity;

        public MyBroadcastReceiver(CustomerCurrentOrdersActivity a)
        {
            activity = a;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // The filter only admits this action, so the check passes for every delivered intent.
            if (action.equals("com.ralrotor.minierp.neworder"))
            {
                activity.reloadOrders();
            }
        }
    }

    //运行时权限检查
    public void requestPermission() {
        // Request code 1 routes the answer to onRequestPermissionsResult, where grantResults
        // follows this array order: index 0 is camera, index 1 is write storage, and index 2, read
        // storage, is not inspected there.
        ActivityCompat.requestPermissions(CustomerCurrentOrdersActivity.this, new String[]
                {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 1);
    }

    /**
     * Only camera and write storage decide whether scanning may start; the read storage grant is
     * not tested here.
     */
    public boolean checkPermission() {
        int cameraPermission = PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int writePermission = PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if ((cameraPermission == PackageManager.PERMISSION_GRANTED)
                && (writePermission == PackageManager.PERMISSION_GRANTED))
            return true;
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Each denied permission, camera at index 0 and write storage at index 1, shows its own
        // dialog, so both can appear one after the other.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //没有获得权限
                CustomDialog.Builder builder = new CustomDialog.Builder(CustomerCurrentOrdersActivity.this);
                builder.setTitle(null);
                builder.setMessage("为了正常运行，请授予本程序访问摄像头的权限");
                builder.setPositiveButton("打开设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(getAppDetailSettingIntent());
                    }
                });
                builder.setNegativeButton("", null);
                builder.create().show();
            }
            if (grantResults.length > 1) {
                if(grantResults[1] != PackageManager.PERMISSION_GRANTED){
                    CustomDialog.Builder builder = new CustomDialog.Builder(CustomerCurrentOrdersActivity.this);
                    builder.setTitle(null);
                    builder.setMessage("为了正常运行，请授予本程序访问存储空间的权限.");
                    builder.setPositiveButton("打开设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(getAppDetailSettingIntent());
                        }
                    });
                    builder.setNegativeButton("", null);
                    builder.create().show();
                }
            }
        }
        else
        {
            // Other request codes, or an empty result from an interrupted request, go to the
            // superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // 获取应用详情页面意图
    private Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        // NEW_TASK lets the settings screen start as its own task outside this activity's stack.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a URI of the form package:<this app's package name>, which the settings action
        // uses to open this app's details page.
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        return localIntent;
    }

    public void onPause()
    {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume so the analytics library can track when
        // this screen is shown and hidden.
        MobclickAgent.onPause(this);
    }

    public void onResume()
    {
        MobclickAgent.onResume(this);
        super.onResume();
    }

}
