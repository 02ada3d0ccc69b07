/*
 * Lets the user pick one product and returns it to the caller as a serialized "product" result. A
 * background thread fills fresh type and product lists from DBManager, and two main-thread
 * handlers swap those lists in only while they are still the newest, so an older reload cannot
 * overwrite a newer one. The horizontal type bar filters products by type. The search box filters
 * by name or proPy and hides the type bar while a query is present. A new-product broadcast starts
 * another reload. The pop-up menu leads to creating a product or scanning a code, and either
 * result can end this screen with a product.
 */
package com.ralrotor.minierp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.listview.ProductListViewAdapter;
import com.ralrotor.minierp.listview.TypeListViewAdapter;
import com.ralrotor.minierp.menu.PopMenu2;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.model.ProductType;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.PixelUtil;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SelectProduct extends Activity {

	private ListView mProductListView;
	private ProductListViewAdapter mProductListAdapter;
	private HorizontalListView mTypeListView;
	private TypeListViewAdapter mTypeListAdapter;
	private ClearEditText mClearEditText;
	private MyBroadcastReceiver receiver;
	
	private PopMenu2 popMenu;
	private Button btnPopMenu;
	
	/**
	 * The type item view that is currently highlighted, so the next tap can clear it; null until
	 * the first tap.
	 */
	private View curView = null;
	
	/**
	 * Both lists start empty; the adapters are built on them in onCreate and show nothing until
	 * the first reload arrives.
	 */
	private ArrayList<ProductType> typeList = new ArrayList<ProductType>();		
	private ArrayList<Product> productList = new ArrayList<Product>();
	// The lists of the newest reload, each put into its field above only when it has been filled.
	private ArrayList<ProductType> newTypeList;
	private ArrayList<Product> newProductList;
	
	
	@SuppressLint("HandlerLeak")
	private Handler typeListHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Both reload messages carry 101; any other code shows the load-error toast instead.
			if(msg.what==101){
				// Compared by identity: a list from a reload that a later reload has superseded is
				// no longer newTypeList and is dropped.
				if(msg.obj == newTypeList){
					typeList = newTypeList;
					mTypeListAdapter.setData(typeList);
				}
			}
			else{
				Toast.makeText(SelectProduct.this, "数据载入错误", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler productListHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==101){
				if(msg.obj == newProductList){
					productList = newProductList;
					// Shown through the search, so a query still in the box keeps filtering.
					filterData(mClearEditText.getText().toString());
				}
			}
			else{
				Toast.makeText(SelectProduct.this, "数据载入错误", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_product);
		
		// Keeps the keyboard down on entry so the lists stay visible until the user taps the
		// search box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
		// Registered here and unregistered in onDestroy, so new-product broadcasts trigger reloads
		// for the whole life of the screen.
		receiver = new MyBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralrotor.minierp.newproduct");
		registerReceiver(receiver, filter);
		
		btnPopMenu = findViewById(R.id.btnPopMenu);
			
        mTypeListView = findViewById(R.id.producttypelist);
        mTypeListAdapter = new TypeListViewAdapter(typeList, this);
        
        mProductListView = findViewById(R.id.productlist);
        mProductListAdapter = new ProductListViewAdapter(productList, this);
        
        mTypeListView.setAdapter(mTypeListAdapter);
        mTypeListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Moves the highlight from the previously tapped type to this one.
				if(curView != null)
					curView.setSelected(false);
				view.setSelected(true);
				curView = view;
				
				// Position 0 is the extra entry that reloadProducts puts first (typeId -1), and it
				// shows every product.
				if(position == 0){
					mProductListAdapter.setData(productList);
					return;
				}
				// Filters the full productList, not the current search result, and keeps products
				// whose proType equals the tapped type's typeId.
				ProductType pt = typeList.get(position);
				ArrayList<Product> filterList = new ArrayList<Product>();
				for (int i=0; i<productList.size(); ++i) {
					Product product = productList.get(i);  
		            if(product.proType == pt.typeId){
		            	filterList.add(product);
		            }  
				}
				mProductListAdapter.setData(filterList);
			}
        });
        
        mProductListView.setAdapter(mProductListAdapter);
        mProductListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// getItem reads the adapter's current list, which may be a type or search subset,
				// so the position matches the row that was shown.
				Product product = (Product)mProductListAdapter.getItem(position);
				
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("product", product);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
        mProductListView.setOnScrollListener(new OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change, including the start of a drag, hides the keyboard
				// opened by the search box.
				InputMethodManager imm = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)); 
				imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
        });
        
        mClearEditText=findViewById(R.id.product_search);
		mClearEditText.addTextChangedListener(new TextWatcher(){
			 @Override
			public void afterTextChanged(Editable s) { 
			    }
			    @Override
			    public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			    }
			    @Override
			    public void onTextChanged(CharSequence s, int start, int before, int count) {
			    	// Filters on every keystroke; clearing the box brings back the full list.
			    	filterData(s.toString());
			    }
		});        
		
        reloadProducts();
	}
	
	/**
	 * Builds fresh lists instead of clearing the old ones. The fields and adapters keep the
	 * previous lists until each handler puts the new list in, unless a later reload has made its
	 * own lists the newest by then.
	 */
	public void reloadProducts(){
		// The local variable lets the thread fill this exact list even if a later reload reassigns
		// the field; the field marks it as the newest for the handler's identity check.
		final ArrayList<ProductType> types = newTypeList = new ArrayList<ProductType>();
        ProductType allpt = new ProductType();
        // The -1 entry goes first so that real types start at position 1, which matches the
        // position 0 case in the type click listener.
        allpt.typeId = -1;
        allpt.typeName = "全部";
        types.add(allpt);
        final ArrayList<Product> products = newProductList = new ArrayList<Product>();
        Thread t=new Thread(new Runnable(){
			@Override
			public void run() {
				// Types are posted before products are read, so the type bar can update while
				// products are still loading.
				DBManager.getInstance().getProductTypes(types, SelectProduct.this);
				Message msg=typeListHandler.obtainMessage();
				msg.what=101;
				msg.obj=types;
				typeListHandler.sendMessage(msg);
				
				DBManager.getInstance().getAllProducts(products, SelectProduct.this);
				Message msg2=productListHandler.obtainMessage();
				msg2.what=101;
				msg2.obj=products;
				productListHandler.sendMessage(msg2);
			}
		});
		t.start();   
	}
	
	/**
	 * Builds the list the product adapter shows from productList. An empty query restores the 40dp
	 * type bar and shows everything. Otherwise the type bar collapses to zero height, and a
	 * product matches when proName contains the query anywhere or proPy starts with it. For the
	 * query "ab", the name "cab" matches by containment and proPy "abc" matches by prefix, while a
	 * proPy of "cab" alone would not match.
	 */
	private void filterData(String filterStr) {
        ArrayList<Product> filterDataList = new ArrayList<Product>();
        if (TextUtils.isEmpty(filterStr)) {
        	mTypeListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, PixelUtil.dip2px(this, 40)));
            // The adapter receives productList itself, not a copy.
            filterDataList = productList;
        } else {
        	mTypeListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, PixelUtil.dip2px(this, 0)));
        	for (int i=0; i<productList.size(); ++i) {
				Product product = productList.get(i);  
	            if(product.proName.indexOf(filterStr.toString()) != -1
	            		|| product.proPy.startsWith(filterStr.toString())){
	            	filterDataList.add(product);
	            }  
			} 
        }
        mProductListAdapter.setData(filterDataList);
    }
	
	@Override 
	protected void onDestroy() { 
	    unregisterReceiver(receiver); 
	    super.onDestroy(); 
	}
	

    /**
     * Holds the activity so that a new-product broadcast reloads both lists.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver { 
   	    private SelectProduct activity;
    	
    	public MyBroadcastReceiver(SelectProduct activity){
    		this.activity = activity;
    	}
    	
	    @Override 
	    public void onReceive(Context context, Intent intent) { 
	    	if(intent.getAction().equals("com.ralrotor.minierp.newproduct")){
	    		activity.reloadProducts();
	    	}
	    } 
	}
    
    /**
     * Request code 1 routes the result from NewProduct back through onActivityResult.
     */
    private void newProduct(){
   	 	Intent intent = new Intent(this, NewProduct.class);
   	 	intent.putExtra("textonbutton", "保存并使用");
   	 	startActivityForResult(intent, 1);
    }
    
    public void goBack(View view){
    	finish();
    }
    
    @Override
    public void onPause() {
       super.onPause();
       // Pairs with MobclickAgent.onResume for Umeng analytics session timing.
       MobclickAgent.onPause(this);
     }
     
     @Override
     public void onResume() {
       MobclickAgent.onResume(this);
       super.onResume();
     }
     
    /**
     * Request code 11 marks the scan result in onActivityResult.
     */
    private void scanCode(){
 	   Intent openCameraIntent = new Intent(this,CodeScanActivity.class); 
 	   startActivityForResult(openCameraIntent, 11); 
    }
    
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
 	   super.onActivityResult(requestCode, resultCode, data); 
 	   // A product saved from NewProduct is passed on unchanged as this screen's own result, so
 	   // the caller receives it as if it had been picked from the list.
 	   if(requestCode == 1 && resultCode == RESULT_OK){
 		   Bundle bundle=data.getExtras(); 
 		   //获取Bundle中的数据，注意类型和key 
 		   if(bundle != null){
 			   Intent intent=new Intent(); 
 			   intent.putExtras(bundle); 
 			   setResult(RESULT_OK, intent); 
 			   finish(); 
 		   }
 	   }
 	   else if(requestCode == 11 && resultCode == RESULT_OK){
            Bundle bundle=data.getExtras();
            String scanResult = bundle.getString("result"); 
            
            // The scanned text is looked up as a product; when none is found, the screen stays
            // open and shows no message.
            Product np = ProductDBManager.getInstance().loadProduct(scanResult, this);
            if(np != null){
                Bundle data2 = new Bundle();
        	    data2.putSerializable("product", np);
        	    Intent intent=new Intent(); 
        	    intent.putExtras(data2); 
        	    setResult(RESULT_OK, intent); 
        	    finish();
            }
 	   }
    }
    
    public void showPopMenu2(View view) {
		// The menu is built once on first use and reused on later taps.
		if (popMenu == null) {
			OnClickListener menuItemOnClickListener = new OnClickListener() {
				public void onClick(View v) {
					int id = v.getId();
					if (id == R.id.menu_newproduct) {
						newProduct();// 新增
					} else if (id == R.id.menu_scan) {
						scanCode();// 扫码
					}
					// The menu is dismissed after either item is tapped, and also when its content
					// loses focus.
					popMenu.dismiss();
				}
			};
			int width = PixelUtil.dip2px(SelectProduct.this, 160);
			int height = PixelUtil.dip2px(SelectProduct.this, 130);
			// width, height
			popMenu = new PopMenu2(this, menuItemOnClickListener, width, height);
			
			popMenu.getContentView().setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus){
						popMenu.dismiss();
					}
				}
			});
		}
		popMenu.setFocusable(true);
		popMenu.showAsDropDown(btnPopMenu, 0, 0);
		popMenu.update();
	}
}
