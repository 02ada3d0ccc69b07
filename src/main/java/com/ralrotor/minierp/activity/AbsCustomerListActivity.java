/*
 * Runs the customer tab as a list of customers grouped into lettered sections under pinned
 * headers. A side bar jumps to a section, a search box regroups the list on every keystroke, and a
 * long press opens an action sheet to view a customer, start an order for them or delete them.
 * reloadCustomer loads the data off the UI thread and hands it to customerListHandler, which swaps
 * it in and runs the current query through filterData. A reload happens at creation, on the
 * "newcustomer" broadcast, when the new-customer screen returns RESULT_OK for request 301, and
 * after a delete. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.ralrotor.minierp.activity;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import com.custom.dialog.CustomDialog;
import com.frosty.jfactionsheetmenu.JFActionSheetMenu;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.listview.CustomerListViewAdapter;
import com.ralrotor.minierp.listview.PinnedHeaderListView;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.SideBar;

import java.util.ArrayList;
import java.util.Date;

public class AbsCustomerListActivity extends AbsOrderListActivity {
    
	/**
	 * Set by a long press just before showMenu runs; the action sheet's title and all three of its
	 * items read it, so it must be set first.
	 */
	private Customer currentCustomer;
	private JFActionSheetMenu menu = null;
	
	/**
	 * Parallel to mSections: the list at index i holds the customers of section name
	 * mSections.get(i). filterData walks both by that shared index, and the handler replaces the
	 * pair together.
	 */
	private ArrayList<ArrayList<Customer>> customerList = new ArrayList<ArrayList<Customer>>();;
	private ArrayList<String> mSections = new ArrayList<String>();
	// The lists of the newest reload, put into the two above only when it has filled them.
	private ArrayList<ArrayList<Customer>> newCustomerList;
	private ArrayList<String> newSections;
	
	CustomerListViewAdapter mCustomerListAdapter;
	PinnedHeaderListView mCustomerListView;
	private ClearEditText mClearEditText;
	
	private MyBroadcastReceiver receiver;
	
	private SideBar sideBar;
	private TextView dialog;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// Registered before the list is built; a broadcast with this action triggers
		// reloadCustomer. It must stay paired with the unregister in onDestroy.
		receiver = new MyBroadcastReceiver(this);
		IntentFilter inFilter = new IntentFilter();
		inFilter.addAction("com.ralrotor.minierp.newcustomer");
		this.registerReceiver(receiver, inFilter);
		
		// The customer controls are looked up inside the page at index 1 of viewArray rather than
		// in the activity's content view.
		mCustomerListView = viewArray.get(1).findViewById(R.id.customerlist);
		// The adapter starts out with the empty field lists; loaded or filtered data reaches it
		// later through setData in filterData.
		mCustomerListAdapter = new CustomerListViewAdapter(customerList, mSections, this);
		mCustomerListView.setAdapter(mCustomerListAdapter);
		mCustomerListView
				.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int section, int position, long id) {
						Customer item = (Customer)mCustomerListAdapter.getItem(section,
								position);
						viewCustomer(item);
					}

					@Override
					public void onSectionClick(AdapterView<?> parent,
							View view, int section, long id) {;
					}
				});
		mCustomerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change of scroll state hides the soft keyboard, so it does not cover results
				// while the user scrolls.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0); 
			}
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});;
		
		this.sideBar = viewArray.get(1).findViewById(R.id.sideBar);
        this.dialog = viewArray.get(1).findViewById(R.id.dialog);
        this.sideBar.setTextView(dialog);
        this.sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A result of -1 means no
                // section starts with it, and the current scroll position is left as it is.
                int position = mCustomerListAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                	mCustomerListView.setSelection(position);
                }
            }
        });
        // Assigned after the scroll listener is set; that listener reads the field only when
        // scrolling happens, which is after onCreate has finished.
        mClearEditText = viewArray.get(1).findViewById(R.id.customer_search);
		mClearEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every change refilters from the full customerList, not from the last result, so
				// deleting characters widens the matches again.
				filterData(s.toString());
			}
			
		});
		
		mCustomerListView.setOnItemLongClickListener(new PinnedHeaderListView.OnItemLongClickListener() {
			@Override
			public void onItemLongClick(AdapterView<?> parent,
					View view, int section, int position, long id) {
				currentCustomer = (Customer)mCustomerListAdapter.getItem(section,
						position);
				// The first argument is at least 0, so showMenu puts the customer's name in the
				// title button.
				showMenu(8, false);
			}
		});
		
		reloadCustomer();
	}
	/**
	 * Lets a worker thread fill fresh lists of its own from the database. customerList, mSections
	 * and the adapter keep their previous data until the handler receives message 101 and puts
	 * the new lists in, unless a later reload has made its own lists the newest by then.
	 */
	public void reloadCustomer()
	{
		// Each list is stored both in a local captured by the worker and in the matching field,
		// which marks the newest reload. Example: if reload A is followed by reload B, A's message
		// carries A's list, which no longer equals newCustomerList, so the handler drops it.
		final ArrayList<ArrayList<Customer>> list = newCustomerList = new ArrayList<ArrayList<Customer>>();
    	final ArrayList<String> sections = newSections = new ArrayList<String>();
    	new Thread(new Runnable() {
			@Override
			public void run() {
				// getAllCustomer fills these lists on the worker thread. The UI reads them only
				// after the handler swaps them in, so no other thread touches them while they are
				// being filled.
				DBManager.getInstance().getAllCustomer(list, sections, AbsCustomerListActivity.this);
				Message m = customerListHandler.obtainMessage();
				m.what = 101;
				m.obj = list;
				customerListHandler.sendMessage(m);
			}
		}).start();
	}
	
	// Groups matching customers by the first pinyin letter, or "#" when there is none
	@SuppressLint("DefaultLocale")
	private void filterData(String filterStr){
		// Fresh lists are used so that filtering never adds to the full customerList and
		// mSections.
		ArrayList<ArrayList<Customer>> filterDataList = new ArrayList<ArrayList<Customer>>();
		ArrayList<String> filterSections = new ArrayList<String>();
		if (TextUtils.isEmpty(filterStr)) {
			// An empty query shows the full lists themselves, not copies.
			filterDataList = customerList;
			filterSections = mSections;
		} else {

			for (int i = 0; i < mSections.size(); i++) {
				ArrayList<Customer> arr = customerList.get(i);
				for (int j = 0; j < arr.size(); j++) {
					Customer customer = arr.get(j);
					// A customer matches when nickName contains the query anywhere or nickPy
					// starts with it, both case-sensitive. Example: the query "zh" matches nickPy
					// "zhang".
					if (customer.nickName.indexOf(filterStr.toString()) != -1
							|| customer.nickPy.startsWith(filterStr.toString())) {
						String name = "#";
						if (!TextUtils.isEmpty(customer.nickPy))
						{
							// Only the section letter is uppercased. Example: nickPy "li" gives
							// "L", while "3ab" fails the A–Z test and stays under "#".
							String firstLetter = customer.nickPy.substring(0,1).toUpperCase();
		                    if(firstLetter.matches("[A-Z]")){
		                    	name = firstLetter.toUpperCase();
		                    }
						}
						boolean bNewSection = true;
						// A linear search over the sections built so far, so sections appear in
						// the order their first match is met in customerList.
						for (int k=0; k<filterSections.size(); k++)
						{
							if (filterSections.get(k).equals(name))
							{
								filterDataList.get(k).add(customer);
								bNewSection = false;
							}
						}
						if (bNewSection)
						{
							filterSections.add(name);
							ArrayList<Customer> temp = new ArrayList<Customer>();
							temp.add(customer);
							filterDataList.add(temp);
						}
					}
				}
			}
		}
		mCustomerListAdapter.setData(filterDataList, filterSections);
		// The side bar gets the same section list as the adapter, so it offers only the letters
		// present in the current result.
		sideBar.indexStrings = filterSections;
	}
	
	@SuppressLint("HandlerLeak")
	Handler customerListHandler = new Handler() {
		public void handleMessage(Message message) {
			// In the shown code the worker sends only 101; any other code shows a load-error
			// toast.
			if (message.what == 101)
			{
				// A reference comparison, not equals: only the list of the newest reload is
				// accepted.
				if (message.obj == newCustomerList) {
					customerList = newCustomerList;
					mSections = newSections;
					// Shown through the search, so a query still in the box keeps filtering.
					filterData(mClearEditText.getText().toString());
				}
			}
			else
			{
				Toast.makeText(AbsCustomerListActivity.this, "数据载入错误", Toast.LENGTH_SHORT).show();
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 301 is the request code that newCustomer uses. The list is reloaded only when that
		// screen reports RESULT_OK.
		if (requestCode == 301)
		{
			if (resultCode == RESULT_OK)
			{
				reloadCustomer();
			}
		}
	}
	
	private void showMenu(int menuType, boolean useCusStyle){  
        // A new sheet is built on every long press. The order of the added items fixes positions
        // 0, 1 and 2 in the click switch.
        menu = new JFActionSheetMenu(this,menuType);  
        menu.setUseCustonStyle(useCusStyle);  
        menu.setTitleBg(R.drawable.as_other_bt_bg);  
        menu.setItemBg(R.drawable.btn_style_one_normal);  
        menu.setCancelBg(R.drawable.as_cancel_bt_bg);  
        if(useCusStyle){  
            menu.setItemsTextClolor(Color.WHITE);  
        }  
        if(menuType >=  0){  
            menu.setTitleButtonTextAndColor(currentCustomer.nickName, Color.argb(255,30, 130, 255));  
        }      
        menu.addItems("查看","新订单","删除");           
        menu.setItemClickListener(new JFActionSheetMenu.OnActionSheetItemClickListener() {  
            @Override  
            public void onItemClick(View itemView, int position) {  
                switch(position){  
                case 0:  
                	viewCustomer(currentCustomer);
                    break;  
                case 1:
                	newOrder(currentCustomer);
                	break;
                case 2:
                	deleteCustomer(currentCustomer);
                	break;
                }  
            }

			@Override
			public void onCanceClick(View canceView) {
				
			}           
        });  
        menu.setCancelableOnTouchMenuOutside(true);  
        menu.showMenu();   
    }  
	@Override
	protected void onDestroy(){
		// Unregistered before super.onDestroy, which pairs with the registration in onCreate.
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	public void newCustomer(View view)
	{
		Intent intent = new Intent(this, NewCustomer.class);
    	intent.putExtra("textonbutton", "保存");
        startActivityForResult(intent, 301);
	}
	
	public void viewCustomer(Customer customer)
	{
		Intent intent = new Intent(this, ViewCustomer.class);
        Bundle bundle = new Bundle();  
        // The customer travels as a Serializable extra under the key "customer"; newOrder uses the
        // same key.
        bundle.putSerializable("customer", customer);  
        intent.putExtras(bundle);  
        startActivity(intent);
	}
	
	public void newOrder(Customer customer)
	{
		Date enddate = ConfigData.getExpireDate(this);
		Date curdate = new Date();
		// Blocked only when the expiry date has passed and the points are zero or less. Example:
		// expired yesterday with 5 points left, the order screen still opens.
		if (enddate.getTime() < curdate.getTime() && ConfigData.currentPoint(this) <= 0)
		{
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
	        builder.setTitle("新订单");
	        builder.setMessage("当前积分不足，请前往设置界面购买会员或积分。");
	        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        });
	        builder.create().show();
	        // Returns so that the order screen is not started after the dialog.
	        return;
		}
		Bundle bundle = new Bundle();  
        bundle.putSerializable("customer", customer);  
        Intent intent = new Intent(this, NewOrder.class);
        intent.putExtras(bundle);  
        startActivity(intent);
	}
	
	public void deleteCustomer(final Customer cus)
	{
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("删除");
        builder.setMessage("删除客户后该客户的订单将不能再操作，确认要删除么？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// The delete runs on the UI thread before reloadCustomer starts, so the worker
            	// reads the database after the row is gone.
            	CustomerDBManager.getInstance().deleteCustomer(cus.customerId, AbsCustomerListActivity.this);
            	reloadCustomer();
            }
        });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
	}
	
	private class MyBroadcastReceiver extends BroadcastReceiver{
		 
        private AbsCustomerListActivity activity;
        public MyBroadcastReceiver(AbsCustomerListActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action; the check repeats it before reloading.
            if (intent.getAction().equals("com.ralrotor.minierp.newcustomer")){
               this.activity.reloadCustomer();
            }
        }
    }
}
