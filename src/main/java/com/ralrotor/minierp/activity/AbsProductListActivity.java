/*
 * Shows the product catalogue on the third page of viewArray: a horizontal strip of product types
 * above a product list with a search box. reloadProducts loads the data on a worker thread and
 * hands it back through two main-thread handlers. The handlers swap in the new lists only if no
 * newer reload has started. The type strip, the search text and the long-press action sheet then
 * narrow or act on productList. onCreate, deletions and broadcasts about new products or type
 * changes all lead to reloadProducts, and scan results come back through onActivityResult with
 * request code 11.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.custom.dialog.CustomDialog;
import com.frosty.jfactionsheetmenu.JFActionSheetMenu;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.OrderDBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.listview.ProductListViewAdapter;
import com.ralrotor.minierp.listview.TypeListViewAdapter;
import com.ralrotor.minierp.menu.PopMenu2;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.model.ShipItem;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.PixelUtil;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.util.ArrayList;
import java.util.Date;

public class AbsProductListActivity extends AbsCustomerListActivity {
    /**
     * Rebuilt by showMenu on every long press; only the latest sheet is kept here.
     */
    private JFActionSheetMenu menu = null;
    /**
     * The type strip item last clicked, kept so its selected state can be cleared when another
     * item is picked.
     */
    private View curView = null;

    private TypeListViewAdapter mTypeListAdapter;
    private ProductListViewAdapter mProductListAdapter;
    private HorizontalListView mTypeListView;
    private ListView mProductListView;
    /**
     * The lists the views draw from; the handlers replace them whole after each reload.
     */
    private ArrayList<com.ralrotor.minierp.model.ProductType> typeList = new ArrayList<>();
    private ArrayList<Product> productList = new ArrayList<>();
    // The lists of the newest reload, each put into its field above only when it has been filled.
    private ArrayList<com.ralrotor.minierp.model.ProductType> newTypeList;
    private ArrayList<Product> newProductList;
    private Button btnPopMenu;
    private PopMenu2 popMenu;
    private MyBroadcastReceiver receiver;
    private ClearEditText mClearEditText;
    /**
     * The product last long-pressed; the action sheet's items act on it.
     */
    private Product currentProduct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new MyBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrotor.minierp.newproduct");
        filter.addAction("com.ralrotor.minierp.typechange");
        registerReceiver(receiver, filter);
        // All views of this screen are looked up in viewArray.get(2), which is read right after
        // super.onCreate.
        mTypeListView = viewArray.get(2).findViewById(R.id.producttypelist);
        mTypeListAdapter = new TypeListViewAdapter(typeList, this);
        mProductListView = viewArray.get(2).findViewById(R.id.productlist);
        mProductListAdapter = new ProductListViewAdapter(productList, this);
        btnPopMenu = viewArray.get(2).findViewById(R.id.btnPopMenu);
        mTypeListView.setAdapter(mTypeListAdapter);
        mTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the highlight on the previously clicked item before marking this one.
                if (curView != null) {
                    curView.setSelected(false);
                }
                view.setSelected(true);
                curView = view;
                // Position 0 shows every product; any other position keeps only products whose
                // proType equals that type's typeId, so typeId 3 keeps products with proType 3.
                if (position == 0) {
                    mProductListAdapter.setData(productList);
                } else {
                    com.ralrotor.minierp.model.ProductType type = typeList.get(position);
                    ArrayList<Product> ary = new ArrayList<>();
                    for (int i = 0; i < productList.size(); i++) {
                        Product product = productList.get(i);
                        if (product.proType == type.typeId) {
                            ary.add(product);
                        }
                    }
                    mProductListAdapter.setData(ary);
                }
            }
        });
        mProductListView.setAdapter(mProductListAdapter);
        mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter rather than productList, because the shown list may be
                // filtered by type or search and its positions then differ.
                Product product = (Product) mProductListAdapter.getItem(position);
                Intent intent = new Intent(AbsProductListActivity.this, ViewProduct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("product", product);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mProductListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the soft keyboard; mClearEditText is read only
                // when this fires, after it has been assigned below.
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mClearEditText = viewArray.get(2).findViewById(R.id.product_search);
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke filters the full productList again from scratch.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mProductListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered for the action sheet, whose item clicks read currentProduct;
                // returning true consumes the long press so the normal click does not also open
                // the product.
                currentProduct = (Product) mProductListAdapter.getItem(position);
                showMenu(8, false);
                return true;
            }
        });
        // The first load runs only after the adapters and listeners are in place, since the
        // handlers push results into them.
        reloadProducts();
    }

    /**
     * Makes two new lists, then fills them on a worker thread. The fields and adapters keep the
     * old lists until the handler messages put the new ones in on the main thread, unless a later
     * reload has made its own lists the newest by then. Types are posted before products are
     * loaded, so the type strip can update first.
     */
    public void reloadProducts() {
        // Assigning the field here makes this call's lists the newest, which is what the handlers'
        // identity check compares against.
        final ArrayList<com.ralrotor.minierp.model.ProductType> types = newTypeList = new ArrayList<>();
        com.ralrotor.minierp.model.ProductType mType = new com.ralrotor.minierp.model.ProductType();
        // Leading placeholder type with typeId -1; it stays at position 0, the slot the strip
        // click handler treats as show-all.
        mType.typeId = -1;
        mType.typeName = "全部";
        types.add(mType);
        final ArrayList<Product> products = newProductList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The DB calls fill the passed lists, and each list is handed to the main thread
                // only after its call has returned.
                DBManager.getInstance().getProductTypes(types, AbsProductListActivity.this);
                Message typeMsg = typeListHandler.obtainMessage();
                // 101 is the success code both handlers check for.
                typeMsg.what = 101;
                typeMsg.obj = types;
                typeListHandler.sendMessage(typeMsg);
                DBManager.getInstance().getAllProducts(products, AbsProductListActivity.this);
                Message productMsg = productListHandler.obtainMessage();
                productMsg.what = 101;
                productMsg.obj = products;
                productListHandler.sendMessage(productMsg);
            }
        }).start();
    }

    private void filterData(String filterStr) {
        ArrayList<Product> filterList = new ArrayList<>();
        // An empty query shows productList itself and restores the 40dp type strip; any other
        // query collapses the strip to 0dp height and searches across all types.
        if (TextUtils.isEmpty(filterStr)) {
            mTypeListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(this, 40)));
            filterList = productList;
        } else {
            mTypeListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(this, 0)));
            for (int i = 0; i < productList.size(); i++) {
                Product product = productList.get(i);
                // A product matches if proName contains the query anywhere or proPy begins with
                // it: query "ab" keeps proName "Cab" or proPy "abc", but not proPy "cab" alone.
                if(product.proName.indexOf(filterStr.toString()) != -1 || product.proPy.startsWith(filterStr.toString())){
                    filterList.add(product);
                }
            }
        }
        mProductListAdapter.setData(filterList);
    }

    private void newProduct() {
        Intent intent = new Intent(this, NewProduct.class);
        startActivity(intent);
    }

    private void scanCode() {
        // Without permission it only asks for it and stops, so the user must choose scan again
        // after granting.
        if (!checkPermission()) {
            requestPermission();
            return;
        }
        Intent openCamera = new Intent(this, CodeScanActivity.class);
        // Request code 11 is the code onActivityResult matches to route the scanned text.
        startActivityForResult(openCamera, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned text is tried in order: as a product code, then as a shipment number, and if
        // neither is stored it opens a shipment query; a scan that does not return RESULT_OK does
        // nothing.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                String expno = bundle.getString("result");
                Product product = ProductDBManager.getInstance().loadProduct(expno, this);
                if (product != null) {
                    Intent intent = new Intent(this, ViewProduct.class);
                    Bundle productBundle = new Bundle();
                    productBundle.putSerializable("product", product);
                    intent.putExtras(productBundle);
                    startActivity(intent);
                } else {
                    ShipItem item = OrderDBManager.getInstance().getShipItem(expno, this);
                    if (item != null) {
                        Intent intent = new Intent(this, ByShipmentActivity.class);
                        Bundle shipBundle = new Bundle();
                        shipBundle.putSerializable("shipitem", item);
                        intent.putExtras(shipBundle);
                        startActivity(intent);
                    } else {
                        Intent shipIntent = new Intent(this, ShipQuery.class);
                        shipIntent.putExtra("expno", expno);
                        startActivity(shipIntent);
                    }
                }
            }
        }
    }

    public void showPopMenu2(View v) {
        // The popup is built once on first use and then reused; its listener dismisses it after
        // running either action, and losing focus also dismisses it.
        if (popMenu == null) {
            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.menu_newproduct) {
                        newProduct();
                    } else if (id == R.id.menu_scan) {
                        scanCode();
                    }
                    popMenu.dismiss();
                }
            };
            // Sizes are given in dp and converted to pixels for this screen.
            popMenu = new PopMenu2(this, itemClickListener, PixelUtil.dip2px(this, 160),
                    PixelUtil.dip2px(this, 130));
            popMenu.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        popMenu.dismiss();
                    }
                }
            });
        }
        popMenu.setFocusable(true);
        // Anchored under btnPopMenu with no offset.
        popMenu.showAsDropDown(btnPopMenu, 0, 0);
        popMenu.update();
    }

    private void showMenu(int position, boolean useCustomStyle) {
        // A new sheet is made on each call; with a non-negative position the title shows
        // currentProduct's name, so currentProduct must be set first, as the long-press handler
        // does.
        menu = new JFActionSheetMenu(this, position);
        menu.setUseCustonStyle(useCustomStyle);
        menu.setTitleBg(R.drawable.as_other_bt_bg);
        menu.setItemBg(R.drawable.btn_style_one_normal);
        menu.setCancelBg(R.drawable.as_cancel_bt_bg);
        if (useCustomStyle) {
            menu.setItemsTextClolor(Color.WHITE);
        }
        if (position >= 0) {
            menu.setTitleButtonTextAndColor(currentProduct.proName, Color.argb(0xff, 0x1e, 0x82, 0xff));
        }
        menu.addItems("查看", "新订单", "删除");
        menu.setItemClickListener(new JFActionSheetMenu.OnActionSheetItemClickListener() {
            @Override
            public void onItemClick(View v, int itemPosition) {
                // Item indexes follow the addItems order: 0 view, 1 new order, 2 delete.
                switch (itemPosition) {
                    case 0:
                        viewProduct(currentProduct);
                        break;
                    case 1:
                        newOrder(currentProduct);
                        break;
                    case 2:
                        deleteProduct(currentProduct);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCanceClick(View v) {
            }

        });
        //菜单外部可点击
        menu.setCancelableOnTouchMenuOutside(true);
        menu.showMenu();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Both actions lead to a full reload; any other action is ignored.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        private AbsProductListActivity activity;

        public MyBroadcastReceiver(AbsProductListActivity act) {
            activity = act;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.ralrotor.minierp.newproduct")) {
                activity.reloadProducts();
            } else if (action.equals("com.ralrotor.minierp.typechange")) {
                activity.reloadProducts();
            }
        }
    }

    public void viewProduct(Product product) {
        Intent intent = new Intent(this, ViewProduct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void newOrder(Product product) {
        Date exDate = ConfigData.getExpireDate(this);
        Date date = new Date();
        // An order may start while the expiry date is now or later, or while points remain:
        // expired yesterday with 3 points passes, but expired yesterday with 0 points shows the
        // dialog instead.
        if (exDate.getTime() >= date.getTime() || ConfigData.currentPoint(this) > 0) {
            Intent intent = new Intent(this, NewOrder.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("product", product);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("新订单");
            builder.setMessage("当前积分不足，请前往设置界面购买会员或积分。");
            builder.setPositiveButton("确定",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.create().show();
        }
    }

    public void deleteProduct(final Product product) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("删除");
        builder.setMessage("删除数据后不可恢复，确认要删除么？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // When confirmed, the deletion runs on the main thread and reloadProducts then
                // refreshes both lists.
                ProductDBManager.getInstance().deleteProduct(product.productId, AbsProductListActivity.this);
                reloadProducts();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, and handleMessage runs there.
     */
    private Handler typeListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                // Only the message carrying the current newTypeList is applied; an older reload's
                // list fails this identity check and is dropped.
                if (msg.obj == newTypeList) {
                    typeList = newTypeList;
                    mTypeListAdapter.setData(typeList);
                }
            } else {
                // Any what other than 101 is shown as a load error.
                Toast.makeText(AbsProductListActivity.this, "数据载入错误", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Handler productListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                // The same staleness check as the type handler, so a slow older load cannot
                // overwrite newer products.
                if (msg.obj == newProductList) {
                    productList = newProductList;
                    // Shown through the search, so a query still in the box keeps filtering.
                    filterData(mClearEditText.getText().toString());
                }
            } else {
                Toast.makeText(AbsProductListActivity.this, "数据载入错误", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
