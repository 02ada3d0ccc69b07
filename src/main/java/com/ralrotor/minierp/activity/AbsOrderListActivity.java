/*
 * Shows the user's orders in a pinned-header list that can be grouped two ways, and runs single
 * and batch status changes, export, barcode scanning and new-order entry from it. reloadOrders
 * fills four fresh lists on a worker thread through DBManager.getAllOrders and posts them to
 * orderListHandler. On the UI thread the handler swaps them into the fields and hands the pair
 * matching orderBy to the adapter. A reload runs at creation, on the neworder broadcast, and after
 * each status change saved here. multiSelectMode decides whether taps open an order or toggle its
 * check, and which bottom bar is visible. A long press stores the order in currentOrder, which
 * every action-sheet command then acts on.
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
import android.os.Build;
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
import android.widget.TextView;
import android.widget.Toast;

import com.custom.dialog.CustomDialog;
import com.frosty.jfactionsheetmenu.JFActionSheetMenu;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.OrderDBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.excel.ExcelHelper;
import com.ralrotor.minierp.listview.OrderListViewAdapter;
import com.ralrotor.minierp.listview.PinnedHeaderListView;
import com.ralrotor.minierp.menu.PopMenu1;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.model.ShipItem;
import com.ralrotor.minierp.util.PixelUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class AbsOrderListActivity extends AbsPagerActivity
{
    /**
     * Message code for a finished reload; it is the only code the worker in reloadOrders sends to
     * orderListHandler.
     */
    private final static int ORDERLIST_RELOADED = 101;

    private TextView btnOrderByDate;
    private TextView btnOrderByCustomer;

    private Button btnPopMenu;
    private Button btnMultiSelect;

    private TextView txtTitle;

    private TextView btnMarkPay;
    private TextView btnMarkBuy;
    private TextView btnBatchShip;
    private TextView btnMarkReceive;

    /**
     * 1 selects the orderList1/mSections1 grouping and 2 selects orderList2/mSections2. It starts
     * at 1 to match the date button turned red in onCreate.
     */
    private int orderBy = 1;

    PinnedHeaderListView mOrderListView;
    /**
     * When true, a tap toggles the row's check instead of opening the order, and long presses are
     * ignored.
     */
    private boolean multiSelectMode = false;

    private PopMenu1 popMenu;
    private MyBroadcastReceiver receiver;
    private ProgressDialog dialog;

    private LinearLayout menuBar;
    private LinearLayout toolBar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered for the neworder action only, so that broadcast triggers a reload; onDestroy
        // unregisters it.
        receiver = new MyBroadcastReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrotor.minierp.neworder");
        registerReceiver(receiver, filter);

        // Every view lookup in this method searches viewArray.get(0), the first page's view from
        // the base class.
        btnMultiSelect = viewArray.get(0).findViewById(R.id.multiselect);

        txtTitle = viewArray.get(0).findViewById(R.id.txttitle);

        btnPopMenu = viewArray.get(0).findViewById(R.id.btnPopMenu);

        menuBar = viewArray.get(0).findViewById(R.id.menubar);

        btnOrderByDate = viewArray.get(0).findViewById(R.id.btnOrderByDate);
        btnOrderByCustomer = viewArray.get(0).findViewById(R.id.btnOrderByCustomer);

        btnOrderByDate.setTextColor(Color.RED);

        toolBar = viewArray.get(0).findViewById(R.id.toolbar);
        // Giving the toolbar a height of 0 hides it. hideBottomBar and showBottomBar later swap it
        // with the menu bar.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        toolBar.setLayoutParams(params);

        btnMarkPay = viewArray.get(0).findViewById(R.id.btnMarkPay);
        btnMarkBuy = viewArray.get(0).findViewById(R.id.btnMarkBuy);
        btnBatchShip = viewArray.get(0).findViewById(R.id.btnBatchShip);
        btnMarkReceive = viewArray.get(0).findViewById(R.id.btnMarkReceive);

        mOrderListView = viewArray.get(0).findViewById(R.id.orderlist);

        // The adapter starts with the empty lists from the field initializers; real data arrives
        // when the first reload's message is handled.
        mOrderListAdapter  = new OrderListViewAdapter(orderList1, mSections1, this);
        mOrderListAdapter.setOnCustomerClickListener(new OrderListViewAdapter.OnCustomerClickListener(){
            @Override
            public void onItemClicked(int group) {

                // Header taps only open a customer when grouping by customer, because only then
                // are the section titles names that getCustomerByName can resolve. The group index
                // is read from mSections2, which is the list the adapter holds when orderBy is 2.
                // A name with no matching customer does nothing.
                if (orderBy == 2)
                {
                    String name = mSections2.get(group);
                    Customer customer = CustomerDBManager.getInstance().getCustomerByName(name, AbsOrderListActivity.this);

                    if (customer != null)
                    {
                        Intent intent = new Intent(AbsOrderListActivity.this, CustomerCurrentOrdersActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("customer", customer);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        mOrderListView.setAdapter(mOrderListAdapter);

        mOrderListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                if (multiSelectMode)
                {
                    mOrderListAdapter.toggleItemCheckStatus(view, section, position);

                    // The title and all four batch buttons follow the checked count. Any count
                    // above 0 enables the buttons in the active colour, and 0 greys them out and
                    // disables them again.
                    int count = mOrderListAdapter.getCheckedCount();
                    if (count > 0)
                    {
                        txtTitle.setText("选择了" + count + "个订单");
                        btnMarkPay.setTextColor(getResources().getColor(R.color.blue_overlay));
                        btnMarkBuy.setTextColor(getResources().getColor(R.color.blue_overlay));
                        btnBatchShip.setTextColor(getResources().getColor(R.color.blue_overlay));
                        btnMarkReceive.setTextColor(getResources().getColor(R.color.blue_overlay));
                        btnMarkPay.setEnabled(true);
                        btnMarkBuy.setEnabled(true);
                        btnBatchShip.setEnabled(true);
                        btnMarkReceive.setEnabled(true);
                    }
                    else
                    {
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
                else
                {
                    // Outside multi-select, a tap opens the tapped order read-only through
                    // viewOrder.
                    Order order = (Order) mOrderListAdapter.getItem(section, position);
                    viewOrder(order);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        mOrderListView.setOnItemLongClickListener(new PinnedHeaderListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // Long press works only outside multi-select. It records the order for the
                // action-sheet callbacks, which run later and read currentOrder rather than a
                // parameter.
                if (multiSelectMode == false)
                {
                    currentOrder = (Order) mOrderListAdapter.getItem(section, position);

                    // titleFlag 8 is non-negative, so the sheet title shows the order summary
                    // built from currentOrder.
                    showMenu(8, false);
                }
            }
        });

        // The first load runs here, after the adapter and listeners exist, so the handler always
        // has an adapter to update.
        reloadOrders();
    }

    /**
     * The worker thread fills fresh lists of this reload's own. The fields and the adapter keep
     * the old lists until the handler puts in the new ones, which it does only for the newest
     * reload.
     */
    public void reloadOrders()
    {
        // The chained assignment marks these lists as the newest reload's. Suppose reload A starts
        // and then reload B starts. If A finishes last, its list1 is no longer newestList1, so the
        // handler drops A and keeps B.
        final ArrayList<ArrayList<Order>> list1 = newestList1 = new ArrayList<ArrayList<Order>>();
        final ArrayList<String> sections1 = newestSections1 = new ArrayList<String>();

        final ArrayList<ArrayList<Order>> list2 = newestList2 = new ArrayList<ArrayList<Order>>();
        final ArrayList<String> sections2 = newestSections2 = new ArrayList<String>();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs off the UI thread and fills all four lists for both groupings at once.
                // Nothing else refers to them until the message is handled.
                DBManager.getInstance().getAllOrders(list1, list2, sections1, sections2, AbsOrderListActivity.this);

                Message message = orderListHandler.obtainMessage();
                message.what = ORDERLIST_RELOADED;
                // The list1 reference travels as the reload's identity; the handler compares it by
                // reference, not by content.
                message.obj = list1;

                orderListHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, which is the
     * activity's UI thread. That is why the adapter and fields can be touched inside
     * handleMessage.
     */
    Handler orderListHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case ORDERLIST_RELOADED:
                    // An older reload's lists are dropped.
                    if (message.obj != newestList1)
                    {
                        break;
                    }
                    // All four fields are swapped together, so both groupings come from the same
                    // reload. The grouping not shown stays ready for orderByDate or
                    // orderByCustomer to display without another query.
                    orderList1 = newestList1;
                    mSections1 = newestSections1;
                    orderList2 = newestList2;
                    mSections2 = newestSections2;
                    if (orderBy == 1)
                    {
                        mOrderListAdapter.setData(orderList1, mSections1, orderBy);
                    }
                    else
                    {
                        mOrderListAdapter.setData(orderList2, mSections2, orderBy);
                    }
                    break;

                default:
                    // Any other message code is treated as a loading failure and only shows a
                    // short toast.
                    Toast.makeText(AbsOrderListActivity.this,"数据载入错误", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy()
    {
        // Pairs with registerReceiver in onCreate, so no broadcast reaches this activity after it
        // is destroyed.
        unregisterReceiver(receiver);

        super.onDestroy();
    }

    /**
     * Used when entering multi-select: it collapses the menu bar to height 0 and opens the 50dp
     * toolbar holding the batch buttons.
     */
    private void hideBottomBar()
    {
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        menuBar.setLayoutParams(params);

        ViewGroup.LayoutParams toolParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(this, 50));
        toolBar.setLayoutParams(toolParams);
    }

    /**
     * The inverse of hideBottomBar: a 40dp menu bar and a zero-height toolbar.
     */
    private void showBottomBar()
    {
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(this, 40));
        menuBar.setLayoutParams(params);

        ViewGroup.LayoutParams toolParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        toolBar.setLayoutParams(toolParams);
    }

    //
    // 选择
    //
    public void doSelect(View view)
    {
        // Leaving multi-select clears the adapter's selection mode and restores the title for the
        // current grouping. The batch handlers call this after acting to end multi-select.
        if (multiSelectMode)
        {
            btnMultiSelect.setText("多选");
            multiSelectMode = false;

            mOrderListAdapter.endMultiSelect();

            if (orderBy == 1)
            {
                txtTitle.setText("按日期");
            }
            else
            {
                txtTitle.setText("按客户");
            }

            showBottomBar();
        }
        else
        {
            btnMultiSelect.setText("完成");
            txtTitle.setText("选择订单");
            multiSelectMode = true;

            // Entering multi-select hands the adapter its selection mode, which the item-click
            // path then drives through toggleItemCheckStatus.
            mOrderListAdapter.beginMultiSelect();

            hideBottomBar();
        }
    }

    //
    // 按日期分组
    //
    public void orderByDate(View view)
    {
        // Switching grouping only repoints the adapter at the lists already loaded; no database
        // query runs.
        btnOrderByDate.setTextColor(Color.RED);
        btnOrderByCustomer.setTextColor(Color.BLACK);

        orderBy = 1;
        mOrderListAdapter.setData(orderList1, mSections1, orderBy);
    }

    //
    // 按客户分组
    //
    public void orderByCustomer(View view)
    {
        btnOrderByDate.setTextColor(Color.BLACK);
        btnOrderByCustomer.setTextColor(Color.RED);

        orderBy = 2;
        mOrderListAdapter.setData(orderList2, mSections2, orderBy);
    }

    //
    // 按发货查询
    //
    public void orderByShipment(View view)
    {
        startActivity(new Intent(this, ByShipmentActivity.class));
    }

    //
    // 按订单状态查询
    //
    public void orderByStatus(View view)
    {
        startActivity(new Intent(this, ByStatus.class));
    }

    //
    // 新订单
    //
    private void newOrder()
    {
        // New orders are blocked only when both the expiry date has passed and the point balance
        // is 0 or less. For example, an expired date with 3 points still opens NewOrder, while an
        // expired date with 0 points shows the dialog instead.
        Date expireDate = ConfigData.getExpireDate(this);
        Date now = new Date();

        if (expireDate.getTime() < now.getTime() && ConfigData.currentPoint(this) <= 0)
        {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("新订单");
            builder.setMessage("当前积分不足，请前往设置界面购买会员或积分。");

            builder.setPositiveButton("确定",
                    new android.content.DialogInterface.OnClickListener() {
                        // The confirm listener is empty; the dialog only informs.
                        public void onClick(DialogInterface dialog, int which){
                        }
                    });

            builder.create().show();
        }
        else
        {
            startActivity(new Intent(this, NewOrder.class));
        }
    }

    //
    // 导出到Excel
    //
    private void hideProgressDialog()
    {
        // dialog stays null until the first export, so both the null check and the isShowing check
        // guard the dismiss.
        if (dialog != null)
        {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private void showProgressDialog()
    {
        // Indeterminate and not cancelable, so the user cannot close it while the export thread is
        // working; hideProgressDialog closes it.
        dialog = ProgressDialog.show(this, null, "正在导出，请稍候...", true, false);
    }

    private void exportExcel()
    {
        showProgressDialog();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The MiniERP folder on external storage is created if it is missing, before the
                // fixed ExportBill.xls path inside it is used.
                File path = new File(Environment.getExternalStorageDirectory().getPath() + "/MiniERP");
                if (!path.exists())
                {
                    path.mkdirs();
                }

                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/MiniERP/ExportBill.xls");

                // orderBy is read when the worker runs and is passed to the export query along
                // with the activity.
                ArrayList<Order> orders = OrderDBManager.getInstance().getAllOrdersToExport(AbsOrderListActivity.this, orderBy);
                // The export result decides the rest of the method: false means a toast on the UI
                // thread and nothing is shared.
                boolean written = ExcelHelper.exportExcel(file.getAbsolutePath(), orders, AbsOrderListActivity.this);

                hideProgressDialog();
                // A file that could not be written is not offered for sharing.
                if (!written) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(AbsOrderListActivity.this, "导出失败", Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }

                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_SEND);

                Uri fileUri;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    fileUri = FileProvider.getUriForFile(AbsOrderListActivity.this, "com.ralrotor.minierp.fileprovider", file);
                    // The intent flag grants read access to whichever app receives the share.
                    grantUriPermission(getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                else
                {
                    fileUri = Uri.fromFile(file);
                }

                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                intent.setType("application/x-xls");

                // Shows a chooser of apps that accept the xls stream rather than picking one.
                startActivity(Intent.createChooser(intent, "导出订单"));
            }
        }).start();

        // The analytics event is logged when the export starts, on the UI thread, whatever the
        // worker's outcome.
        MobclickAgent.onEvent(this, "excel");
    }

    //
    // 扫描条码
    //
    private void scanCode()
    {
        // Without permission this only requests it and returns; the scanner does not start, so the
        // user has to choose scan again.
        if (!checkPermission()) {
            requestPermission();
        }
        else
        {
            Intent intent = new Intent(this, CodeScanActivity.class);
            // Request code 1 is the case that onActivityResult handles for the scanned code.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case 1:
                if (resultCode == RESULT_OK)
                {
                    // On RESULT_OK the scanner's intent is expected to carry its code under
                    // "result".
                    Bundle bundle = data.getExtras();

                    String code = bundle.getString("result");
                    ProductDBManager db = ProductDBManager.getInstance();
                    // The code is tried in a fixed order: first as a product, then as a ship item,
                    // and only if both lookups return null is it passed to ShipQuery as an express
                    // number.
                    Product product = db.loadProduct(code, this);

                    if (product != null)
                    {
                        Intent intent = new Intent(this, ViewProduct.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("product", product);
                        intent.putExtras(bundle1);

                        startActivity(intent);
                    }
                    else
                    {
                        ShipItem shipItem = OrderDBManager.getInstance().getShipItem(code, this);
                        if (shipItem != null)
                        {
                            Intent intent = new Intent(this, ByShipmentActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("shipitem", shipItem);
                            intent.putExtras(bundle1);

                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent(this, ShipQuery.class);
                            intent.putExtra("expno", code);
                            startActivity(intent);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    //
    // 弹出菜单
    //
    public void showPopMenu(View view)
    {
        // The popup is built once and reused; later calls only show it again.
        if (popMenu == null)
        {
            View.OnClickListener clickListener = new View.OnClickListener(){
                public void onClick(View view) {
                    int id = view.getId();
                    // Menu items are told apart by view id, and the popup is dismissed after any
                    // click, including ids not listed here.
                    if (id == R.id.menu_neworder){
                        newOrder();
                    }
                    else if (id == R.id.menu_excel){
                        exportExcel();
                    }
                    else if (id == R.id.menu_scan){
                        scanCode();
                    }

                    popMenu.dismiss();
                }
            };

            // The popup is 160dp wide and 170dp high, converted to pixels for this screen.
            popMenu = new PopMenu1(AbsOrderListActivity.this, clickListener, PixelUtil.dip2px(this, 160), PixelUtil.dip2px(this, 170));

            // Losing focus dismisses the popup, so it does not stay open once the user moves away.
            popMenu.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        popMenu.dismiss();
                    }
                }
            });
        }

        // Set focusable before showing so the popup can take focus, which the focus listener above
        // relies on.
        popMenu.setFocusable(true);
        popMenu.showAsDropDown(btnPopMenu, 0, 0);
        popMenu.update();
    }

    //
    // 命令消息菜单
    //
    private JFActionSheetMenu menu = null;
    private Order currentOrder = null;

    private void showMenu(final int titleFlag,final boolean useCustomStyle){

        // A new action sheet is built for every long press, so its title always reflects the
        // current currentOrder.
        menu = new JFActionSheetMenu(this, titleFlag);
        // 设置自定义样式
        menu.setUseCustonStyle(useCustomStyle);
        menu.setTitleBg(R.drawable.as_other_bt_bg);
        menu.setItemBg(R.drawable.btn_style_one_normal);
        menu.setCancelBg(R.drawable.as_cancel_bt_bg);
        if(useCustomStyle) {
            menu.setItemsTextClolor(Color.WHITE);  // 设置Item字体颜色
        }
        // A non-negative titleFlag puts the order summary in the title, which needs a non-null
        // currentOrder.
        if(titleFlag>=0){
            menu.setTitleButtonTextAndColor(currentOrder.customerName + " : " + currentOrder.product + " X " + currentOrder.amount, Color.argb(255, 30, 130, 255));
        }
        // The item positions 0 to 6 match the cases in the click switch below, so the list and the
        // switch must be reordered together.
        menu.addItems("查看", "标记已收款", "标记已备货", "发货", "标记已签收", "退单", "删除");
        menu.setItemClickListener(new JFActionSheetMenu.OnActionSheetItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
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
                }
            }

            @Override
            public void onCanceClick(View view) {

            }
        });
        menu.setCancelableOnTouchMenuOutside(true);   // 设置在touch Menu 之外可取消显示
        menu.showMenu();
    }

    private void viewOrder(Order order)
    {
        // The order is passed as a Serializable extra under "order".
        Intent intent = new Intent(this, ViewOrder.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void markPay(Order order)
    {
        // Sets the paid flag on the order in memory, saves it, then reloads so both groupings
        // reflect the change.
        order.payStatus = 1;
        DBManager.getInstance().saveOrder(order, this);

        reloadOrders();
    }

    private void markBuy(Order order)
    {
        order.buyStatus = 1;
        DBManager.getInstance().saveOrder(order, this);

        reloadOrders();
    }

    private void doShip(Order order)
    {
        // A single order is wrapped in a list so ShipActivity gets the same "orders" extra that
        // batchShip sends.
        ArrayList<Order> orderList = new ArrayList<Order>();
        orderList.add(order);
        Intent intent = new Intent(this, ShipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orders", orderList);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void markReceived(Order order)
    {
        // Received is stored as shipStatus 2. The change is saved and then the list is reloaded.
        order.shipStatus = 2;
        DBManager.getInstance().saveOrder(order, this);

        reloadOrders();
    }

    private void cancelOrder(final Order order)
    {
        // The status changes only after the user confirms; cancelling leaves the order untouched.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("退单");
        builder.setMessage("退单后不可恢复，确认要退单么？");

        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which){
                        // Acts on currentOrder; the action sheet passes currentOrder as the order
                        // parameter, so both refer to the same order here.
                        currentOrder.cancelStatus = 1;
                        DBManager.getInstance().saveOrder(currentOrder, AbsOrderListActivity.this);

                        reloadOrders();
                    }
        });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which){
                    }
        });

        builder.create().show();
    }

    private void deleteOrder(Order order)
    {
        // Deletion also waits for confirmation. It removes currentOrder through DBManager and then
        // reloads.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("删除");
        builder.setMessage("删除后数据不可恢复，确认要删除么？");

        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which){
                        DBManager.getInstance().deleteOrder(currentOrder, AbsOrderListActivity.this);

                        reloadOrders();
                    }
        });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which){
                    }
        });

        builder.create().show();
    }

    //
    // 批量操作
    //
    public void batchMarkPay(View view)
    {
        // Checked orders come from the adapter. After the batch update, doSelect leaves
        // multi-select, and the reload then refreshes the list.
        ArrayList<Order> orders = mOrderListAdapter.getCheckedItems();
        DBManager.getInstance().batchMarkPay(orders, this);
        doSelect(view);
        reloadOrders();
    }

    public void batchMarkBuy(View view)
    {
        ArrayList<Order> orders = mOrderListAdapter.getCheckedItems();
        DBManager.getInstance().batchMarkBuy(orders, this);

        doSelect(view);
        reloadOrders();
    }

    public void batchShip(View view)
    {
        // The checked orders go to ShipActivity as one list. Unlike the other batch actions, this
        // stays in multi-select and does not reload here.
        ArrayList<Order> orders = mOrderListAdapter.getCheckedItems();
        Intent intent = new Intent(this, ShipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orders", orders);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void batchMarkReceive(View view)
    {
        ArrayList<Order> orders = mOrderListAdapter.getCheckedItems();
        DBManager.getInstance().batchMarkReceive(orders, this);
        doSelect(view);
        reloadOrders();
    }

    /**
     * Holds the activity passed in so a delivered broadcast can call its reloadOrders.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver
    {
        private AbsOrderListActivity activity;
        public MyBroadcastReceiver(AbsOrderListActivity activity){
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // The filter registered in onCreate has only this action, but the action is still
            // checked before reloading.
            if (action.equals("com.ralrotor.minierp.neworder"))
            {
                activity.reloadOrders();
            }
        }
    }

    OrderListViewAdapter mOrderListAdapter;
    /**
     * orderList1 and mSections1 hold grouping 1; orderList2 and mSections2 hold grouping 2. They
     * start empty so the adapter built in onCreate has lists to show before the first reload
     * completes.
     */
    private ArrayList<ArrayList<Order>> orderList1 = new ArrayList<ArrayList<Order>>();
    private ArrayList<String> mSections1 = new ArrayList<String>();

    private ArrayList<ArrayList<Order>> orderList2 = new ArrayList<ArrayList<Order>>();
    private ArrayList<String> mSections2 = new ArrayList<String>();

    /** The lists the newest reload fills; the handler puts them in when it is done. */
    private ArrayList<ArrayList<Order>> newestList1;
    private ArrayList<String> newestSections1;
    private ArrayList<ArrayList<Order>> newestList2;
    private ArrayList<String> newestSections2;
}
