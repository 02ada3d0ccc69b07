/*
 * Shows the orders that have one status, chosen by the "bystatus" extra, and lets the user act on
 * one order or on many. Each load runs a database query on a worker thread into fresh lists, and
 * the main-thread handler gives them to the adapter only if they still belong to the newest
 * reload. Every change made here (mark, cancel, delete, batch mark) saves to the database and then
 * sends the "com.ralrotor.minierp.neworder" broadcast; this activity's own receiver hears it and
 * reloads. A long press stores the order in currentOrder, and the action sheet's handlers read it
 * from there. A pop-up menu adds new order, Excel export and code scanning.
 */
package com.ralrotor.minierp.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.dialog.CustomDialog;
import com.frosty.jfactionsheetmenu.JFActionSheetMenu;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.OrderDBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.excel.ExcelHelper;
import com.ralrotor.minierp.listview.ByStatusOrderListViewAdapter;
import com.ralrotor.minierp.listview.PinnedHeaderListView;
import com.ralrotor.minierp.menu.PopMenu1;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.model.ShipItem;
import com.ralrotor.minierp.util.PixelUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists orders with one status given by the "bystatus" extra, with a single-order action sheet and
 * a multi-select mode for batch actions. Any data change is announced by the
 * "com.ralrotor.minierp.neworder" broadcast, which also makes this screen reload.
 */
public class ByStatusOrdersActivity extends BaseSwipeActivity {

    /**
     * Switches the meaning of a tap between opening an order and toggling its check mark; only
     * doSelect changes it.
     */
    private boolean multiSelectMode = false;

    private Button btnMultiSelect;
    private TextView txtTitle;
    private TextView btnMarkPay;        // 标记已收款
    private TextView btnMarkBuy;        // 标记已备货
    private TextView btnBatchShip;      // 批量发货
    private TextView btnMarkReceive;    // 标记已收货
    private LinearLayout toolBar;
    private Button btnPopMenu;
    /**
     * Built on the first showPopMenu call and reused after that.
     */
    private PopMenu1 popMenu;

    private MyBroadcastReceiver receiver;      // 广播接收器
    private int byStatus;
    private ProgressDialog dialog;
    private JFActionSheetMenu menu = null;
    /**
     * Set by a long press just before the action sheet opens; the title line and every sheet
     * action read it, so it must not be null while the sheet is shown.
     */
    private Order currentOrder = null;

    ByStatusOrderListViewAdapter mOrderListAdapter;
    PinnedHeaderListView mOrderListView;
    /**
     * The lists the adapter shows. Only the handler replaces them, with the lists of the newest
     * reload once its worker has filled them.
     */
    private ArrayList<ArrayList<Order>> orderList1 = new ArrayList<ArrayList<Order>>();
    private ArrayList<String> mSections1 = new ArrayList<String>();
    /**
     * Identity tokens for the latest reload. The handler compares an incoming list with
     * newestList1 by reference, so a slower, older query cannot overwrite a newer result.
     */
    private ArrayList<ArrayList<Order>> newestList1;
    private ArrayList<String> newestSections1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bystatusorders);

        // 注册广播接收者
        receiver = new MyBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrotor.minierp.neworder");
        registerReceiver(receiver, filter);

        Intent intent = getIntent();
        // A missing extra falls back to status 1.
        byStatus = intent.getIntExtra("bystatus", 1);

        btnMultiSelect = findViewById(R.id.multiselect);
        txtTitle = findViewById(R.id.txttitle);
        // Any value other than 1 or 2 gets the third title, so an unexpected status still shows a
        // heading.
        if (byStatus == 1) {
            txtTitle.setText("待收款");
        } else if (byStatus == 2) {
            txtTitle.setText("待备货");
        } else {
            txtTitle.setText("待发货");
        }

        toolBar = findViewById(R.id.toolbar);
        // The toolbar starts at zero height, which keeps it collapsed until multi-select mode
        // gives it a real height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0);
        params.addRule(RelativeLayout.BELOW, R.id.title);
        toolBar.setLayoutParams(params);

        btnMarkPay = findViewById(R.id.btnMarkPay);
        btnMarkBuy = findViewById(R.id.btnMarkBuy);
        btnBatchShip = findViewById(R.id.btnBatchShip);
        btnMarkReceive = findViewById(R.id.btnMarkReceive);
        btnPopMenu = findViewById(R.id.btnPopMenu);

        mOrderListView = findViewById(R.id.orderlist);
        // The adapter starts with the empty lists; it gets rows only when the first reload's
        // result comes through the handler.
        mOrderListAdapter = new ByStatusOrderListViewAdapter(orderList1, mSections1, byStatus, this);
        mOrderListView.setAdapter(mOrderListAdapter);
        mOrderListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int section, int position, long id) {
                if (multiSelectMode) {
                    // The adapter keeps the check state; the count is read back right after
                    // toggling so the title and buttons match the new selection.
                    mOrderListAdapter.toggleItemCheckStatus(view, section, position);
                    int checkedItemCount = mOrderListAdapter.getCheckedCount();
                    // With one or more orders checked, all four batch buttons turn blue and are
                    // enabled. When the count drops to zero they turn gray and are disabled, so no
                    // batch action runs on an empty selection.
                    if (checkedItemCount > 0) {
                        txtTitle.setText("选择了" + checkedItemCount + "个订单");
                        btnMarkPay.setTextColor(getResources().getColor(R.color.blue_overlay));
                        btnMarkBuy.setTextColor(getResources().getColor(R.color.blue_overlay));
                        btnBatchShip.setTextColor(getResources().getColor(R.color.blue_overlay));
                        btnMarkReceive.setTextColor(getResources().getColor(R.color.blue_overlay));
                        btnMarkPay.setEnabled(true);
                        btnMarkBuy.setEnabled(true);
                        btnBatchShip.setEnabled(true);
                        btnMarkReceive.setEnabled(true);
                    } else {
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
                } else {
                    // 进入订单查看
                    Order order = (Order)mOrderListAdapter.getItem(section, position);
                    viewOrder(order);
                }
            }

            @SuppressWarnings("unused")
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section,
                                       long id) {
                // clicked on a section header
            }
        });
        mOrderListView.setOnItemLongClickListener(new PinnedHeaderListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(AdapterView<?> adapterView, View view, int section,
                                        int position, long id) {
                // Long presses are ignored while multi-select mode is on.
                if (multiSelectMode) {

                } else {
                    currentOrder = (Order) mOrderListAdapter.getItem(section, position);
                    // A title flag of 8 is zero or more, so showMenu builds its title from
                    // currentOrder, which is set on the line above.
                    showMenu(8, false);
                }
            }
        });

        // The first load uses the same path as broadcast-triggered reloads.
        reloadOrders();
    }

    /**
     * Fresh lists of this reload's own are created before the worker starts, so the background
     * query never fills the lists the adapter is showing or another reload's. The adapter gets
     * them only through the main-thread handler, and only if no later reload has begun.
     */
    public void reloadOrders() {
        // Both locals are also stored as the newest token before the thread starts. That way a
        // reload begun later, even before this one finishes, replaces the token first.
        final ArrayList<ArrayList<Order>> list = newestList1 = new ArrayList<ArrayList<Order>>();
        final ArrayList<String> sections = newestSections1 = new ArrayList<String>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query fills list and sections in place on the worker thread; only list
                // travels in the message, as the token the handler checks.
                DBManager.getInstance().getAllOrdersByStatus(list, sections, byStatus, ByStatusOrdersActivity.this);

                Message m = orderListHandler.obtainMessage();
                m.what = 101;
                m.obj = list;
                orderListHandler.sendMessage(m);
            }
        }).start();
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there and may touch the
     * adapter. For example, reload A sets the token to A, then reload B sets it to B. When A's
     * message arrives, A is not B and it is dropped; when B's arrives it is adopted along with
     * newestSections1.
     */
    Handler orderListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                if (msg.obj == newestList1) {
                    orderList1 = newestList1;
                    mSections1 = newestSections1;
                    mOrderListAdapter.setData(orderList1, mSections1, byStatus);
                }
            } else {
                Toast toast = Toast.makeText(ByStatusOrdersActivity.this, "数据载入错误",
                        Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // 注销广播接收者
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Gives the toolbar a height of 50dp below the title bar; doSelect calls this when it enters
     * multi-select mode.
     */
    private void hideBottomBar() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, PixelUtil.dip2px(this, 50));
        params.addRule(RelativeLayout.BELOW, R.id.title);
        toolBar.setLayoutParams(params);
    }

    /**
     * Collapses the toolbar to zero height, the same layout onCreate sets; doSelect calls this
     * when it leaves multi-select mode.
     */
    private void showBottomBar() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0);
        params.addRule(RelativeLayout.BELOW, R.id.title);
        toolBar.setLayoutParams(params);
    }

    /**
     * Toggles multi-select mode. Leaving it restores the button label, the status title and the
     * collapsed toolbar; entering it sets the selection title and opens the toolbar.
     */
    public void doSelect(View view) {
        if (multiSelectMode) {
            btnMultiSelect.setText("多选");
            multiSelectMode = false;
            mOrderListAdapter.endMultiSelect();
            if (byStatus == 1) {
                txtTitle.setText("待收款");
            } else if (byStatus == 2) {
                txtTitle.setText("待备货");
            } else {
                txtTitle.setText("待发货");
            }
            showBottomBar();
        } else {
            btnMultiSelect.setText("完成");
            txtTitle.setText("选择订单");
            multiSelectMode = true;
            mOrderListAdapter.beginMultiSelect();
            hideBottomBar();
        }
    }

    public void goBack(View view) {
        this.finish();
    }

    /**
     * Blocks a new order only when the stored expiry date is in the past and the point balance is
     * zero or less. Expired with 3 points, or not yet expired with 0 points, both open NewOrder.
     */
    private void newOrder() {
        Date expSaveDate = ConfigData.getExpireDate(this);
        Date date = new Date();

        if (expSaveDate.getTime() < date.getTime() && ConfigData.currentPoint(this) <= 0) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("新订单");
            builder.setMessage("当前积分不足，请前往设置界面购买会员或积分。");
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            // The dialog's only button has an empty handler, so it just closes.
            builder.create().show();
        } else {
            Intent intent = new Intent(this, NewOrder.class);
            startActivity(intent);
        }
    }

    private void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showProgressDialog() {
        dialog = ProgressDialog.show(this, null, "正在导出，请稍候...", true, false);
    }

    /**
     * Shows a non-cancelable progress dialog, then queries and writes on a worker thread so the UI
     * stays responsive.
     */
    private void exportExcel() {
        showProgressDialog();

        new Thread(new Runnable() {

            @Override
            public void run() {
                File f = new File(Environment.getExternalStorageDirectory()
                        .getPath()
                        + "/MiniERP/ExportBill.xls");
                // Creates the MiniERP folder on external storage if it is missing, so the write
                // does not fail on a first export.
                f.getParentFile().mkdirs();
                ArrayList<Order> orders = OrderDBManager.getInstance().getAllOrdersByStatusToExport(ByStatusOrdersActivity.this, byStatus);
                boolean written = ExcelHelper.exportExcel(f.getAbsolutePath(), orders, ByStatusOrdersActivity.this);
                hideProgressDialog();
                // A file that could not be written is not offered for sharing.
                if (!written) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(ByStatusOrdersActivity.this, "导出失败", Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }

                // The authority string must match a FileProvider declared in the manifest, or
                // getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(ByStatusOrdersActivity.this, "com.ralrotor.minierp.fileprovider", f);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Lets the app the user picks read the content URI without having storage
                // permission of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("application/x-xls");
                startActivity(Intent.createChooser(intent, "导出订单"));
            }

        }).start();
        // The analytics event is logged as soon as the thread starts, whatever the export's
        // outcome.
        MobclickAgent.onEvent(this, "excel");
    }

    private void scanCode() {
        Intent intent = new Intent(this, CodeScanActivity.class);
        // Request code 1 is the one onActivityResult checks for scan results.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The scanned text is tried first as a product code, then as a shipment, and
                // otherwise is passed to the shipment query screen as an express number. The first
                // match wins and the lookups stop there.
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                // 找商品
                Product p = ProductDBManager.getInstance().loadProduct(result, this);
                if (p != null) {
                    // 跳到商品查看Activity
                    Intent intent = new Intent(this, ViewProduct.class);
                    Bundle temp = new Bundle();
                    temp.putSerializable("product", p);
                    intent.putExtras(temp);
                    startActivity(intent);

                    return;
                }

                ShipItem s = OrderDBManager.getInstance().getShipItem(result, this);
                if (s != null) {
                    Intent intent = new Intent(this, ByShipmentActivity.class);
                    Bundle temp = new Bundle();
                    temp.putSerializable("shipitem", s);
                    intent.putExtras(temp);
                    startActivity(intent);
                } else {
                    // 跳到订单查询
                    Intent intent = new Intent(this, ShipQuery.class);
                    intent.putExtra("expno", result);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * The menu and its listeners are created only once; later calls just reshow it under the menu
     * button.
     */
    public void showPopMenu(View v) {
        if (popMenu == null) {
            View.OnClickListener itemsOnClick = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.menu_neworder: {
                            newOrder();
                            break;
                        }
                        case R.id.menu_excel: {
                            exportExcel();
                            break;
                        }
                        case R.id.menu_scan: {
                            scanCode();
                            break;
                        }
                        default:
                            break;
                    }
                    // Every item, including an unknown id, closes the menu after its action.
                    popMenu.dismiss();
                }
            };

            popMenu = new PopMenu1(this, itemsOnClick,
                    PixelUtil.dip2px(this, 160), PixelUtil.dip2px(this, 170));
            // Losing focus closes the menu, so it does not linger after the user moves away.
            popMenu.getContentView().setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                popMenu.dismiss();
                            }
                        }
                    });
        }

        // Focus is set before showing so the focus listener above can see the menu lose it.
        popMenu.setFocusable(true);
        popMenu.showAsDropDown(btnPopMenu, 0, 0);
        popMenu.update();
    }

    @SuppressWarnings("deprecation")
    private void showMenu(int titleFlag, boolean isCustomStyle) {
        // A new sheet is built on each call; only the title line depends on currentOrder, which
        // must be non-null when titleFlag is zero or more.
        menu = new JFActionSheetMenu(this, titleFlag);
        menu.setUseCustonStyle(isCustomStyle);

        menu.setTitleBg(R.drawable.as_other_bt_bg);
        menu.setItemBg(R.drawable.btn_style_one_normal);
        menu.setCancelBg(R.drawable.as_cancel_bt_bg);

        if (isCustomStyle) {
            menu.setItemsTextClolor(Color.WHITE);
        }
        if (titleFlag >= 0) {
            // The title reads customer name, product and amount from currentOrder.
            menu.setTitleButtonTextAndColor(currentOrder.customerName + " : " + currentOrder.product + " X " + currentOrder.amount, Color.argb(0xff, 0x1e, 0x82, 0xff));
        }
        // The order of these labels fixes the positions that itemClickListener switches on, from 0
        // for view to 6 for delete; adding, moving or removing a label means changing both.
        menu.addItems("查看", "标记已收款", "标记已备货", "发货", "标记已签收",
                "退单", "删除");
        menu.setItemClickListener(itemClickListener);
        menu.setCancelableOnTouchMenuOutside(true);
        menu.showMenu();
    }

    /**
     * Maps each sheet position to an action on currentOrder; the positions follow the order of the
     * labels added in showMenu.
     */
    JFActionSheetMenu.OnActionSheetItemClickListener itemClickListener = new JFActionSheetMenu.OnActionSheetItemClickListener() {

        @Override
        public void onItemClick(View clickView, int position) {
            switch (position) {
                case 0: {
                    // 查看
                    viewOrder(currentOrder);
                    break;
                }
                case 1: {
                    // 标记已收款
                    markPay(currentOrder);
                    break;
                }
                case 2: {
                    // 标记已备货
                    markBuy(currentOrder);
                    break;
                }
                case 3: {
                    // 发货
                    doShip(currentOrder);
                    break;
                }
                case 4: {
                    // 标记已签收
                    markReceived(currentOrder);
                    break;
                }
                case 5: {
                    // 退单
                    cancelOrder(currentOrder);
                    break;
                }
                case 6: {
                    // 删除
                    deleteOrder(currentOrder);
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onCanceClick(View clickView) {

        }
    };

    private void viewOrder(Order order) {
        // 跳到订单查看Activity
        Intent intent = new Intent(this, ViewOrder.class);
        Bundle temp = new Bundle();
        // Order is passed by Serializable, so ViewOrder receives it as a serialized extra, not as
        // this list's object.
        temp.putSerializable("order", order);
        intent.putExtras(temp);
        startActivity(intent);
    }

    /**
     * markPay, markBuy and markReceived each set one status field on the order (payStatus 1,
     * buyStatus 1, shipStatus 2), save it, and broadcast. The broadcast reaches this activity's
     * receiver, so the list reloads and an order that no longer fits this status drops out.
     */
    private void markPay(Order order) {
        // 标记已收款
        order.payStatus = 1;
        DBManager.getInstance().saveOrder(order, this);

        Intent intent = new Intent();
        intent.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(intent);
    }

    private void markBuy(Order order) {
        // 标记已备货
        order.buyStatus = 1;
        DBManager.getInstance().saveOrder(order, this);

        Intent intent = new Intent();
        intent.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(intent);
    }

    /**
     * A single order is wrapped in a list because ShipActivity takes the same "orders" list extra
     * that batchShip sends.
     */
    private void doShip(Order order) {
        ArrayList<Order> orderList = new ArrayList<Order>();
        orderList.add(order);

        // 跳到发货Activity
        Intent intent = new Intent(this, ShipActivity.class);
        Bundle temp = new Bundle();
        temp.putSerializable("orders", orderList);
        intent.putExtras(temp);
        startActivity(intent);
    }

    private void markReceived(Order order) {
        // 标记已签收
        order.shipStatus = 2;
        DBManager.getInstance().saveOrder(order, this);

        Intent intent = new Intent();
        intent.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(intent);
    }

    /**
     * Nothing changes unless the positive button is pressed. The confirm handler then sets
     * cancelStatus to 1 on currentOrder as it is at that moment, saves it and broadcasts so the
     * lists reload.
     */
    private void cancelOrder(Order order) {
        // 退订单
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("退单");
        builder.setMessage("退单后不可恢复，确认要退单么？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        currentOrder.cancelStatus = 1;
                        DBManager.getInstance().saveOrder(currentOrder, ByStatusOrdersActivity.this);

                        Intent intent = new Intent();
                        intent.setAction("com.ralrotor.minierp.neworder");
                        sendBroadcast(intent);
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }

    /**
     * Like cancelOrder, the row is removed only on confirmation, using currentOrder as it is when
     * the user confirms, and the broadcast then reloads the list without it.
     */
    private void deleteOrder(Order order) {
        // 删除
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("删除");
        builder.setMessage("删除后数据不可恢复，确认要删除么？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DBManager.getInstance().deleteOrder(currentOrder, ByStatusOrdersActivity.this);

                        Intent intent = new Intent();
                        intent.setAction("com.ralrotor.minierp.neworder");
                        sendBroadcast(intent);
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }

    /**
     * The checked orders are read and saved before doSelect runs; doSelect toggles the mode, which
     * here is expected to be on, so the call leaves multi-select mode. The broadcast then reloads
     * the list.
     */
    public void batchMarkPay(View view) {
        ArrayList<Order> orderList = mOrderListAdapter.getCheckedItems();
        DBManager.getInstance().batchMarkPay(orderList, this);
        doSelect(view);

        Intent intent = new Intent();
        intent.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(intent);
    }

    /**
     * Same sequence as batchMarkPay, with the batch buy update.
     */
    public void batchMarkBuy(View view) {
        ArrayList<Order> orderList = mOrderListAdapter.getCheckedItems();
        DBManager.getInstance().batchMarkBuy(orderList, this);
        doSelect(view);

        Intent intent = new Intent();
        intent.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(intent);
    }

    /**
     * Opens shipping with every checked order as the "orders" list. Unlike the other batch actions
     * it neither calls doSelect nor broadcasts.
     */
    public void batchShip(View view) {
        ArrayList<Order> orderList = mOrderListAdapter.getCheckedItems();

        Intent intent = new Intent(this, ShipActivity.class);
        Bundle temp = new Bundle();
        temp.putSerializable("orders", orderList);
        intent.putExtras(temp);
        startActivity(intent);
    }

    /**
     * Same sequence as batchMarkPay, with the batch receive update.
     */
    public void batchMarkReceive(View view) {
        ArrayList<Order> orderList = mOrderListAdapter.getCheckedItems();
        DBManager.getInstance().batchMarkReceive(orderList, this);
        doSelect(view);

        Intent intent = new Intent();
        intent.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(intent);
    }

    /**
     * Paired with onResume so the analytics library can time each visit to this screen.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * Holds a reference to the activity so that each matching broadcast triggers reloadOrders on
     * it.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        private ByStatusOrdersActivity activity;

        public MyBroadcastReceiver(ByStatusOrdersActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The intent filter already limits delivery to this action; the check keeps other
            // actions from causing a reload if the filter ever grows.
            if (action.equals("com.ralrotor.minierp.neworder")) {
                activity.reloadOrders();
            }
        }

    }
}
