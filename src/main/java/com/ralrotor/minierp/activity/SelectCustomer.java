/*
 * Lets the user pick a customer from a sectioned, searchable list and returns it to the caller as
 * a serializable "customer" extra with RESULT_OK. Customers are loaded on a worker thread into
 * fresh lists and handed back through customerListHandler. They are then displayed via filterData,
 * which either passes the full lists on or builds filtered, letter-grouped copies for the adapter
 * and side bar. A broadcast reloads the list, and a side bar jumps to a letter's section. Creating
 * a customer through NewCustomer also ends the screen, with that customer as the result.
 */
package com.ralrotor.minierp.activity;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.listview.CustomerListViewAdapter;
import com.ralrotor.minierp.listview.PinnedHeaderListView;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SelectCustomer extends Activity {
	
	private MyBroadcastReceiver receiver;
	/**
	 * customerList and mSections are parallel lists: the list at index i holds the customers of
	 * the section named at index i, and filterData relies on this pairing.
	 */
	private ArrayList<ArrayList<Customer>> customerList = new ArrayList<ArrayList<Customer>>();
	private ArrayList<String> mSections = new ArrayList<String>();
	// The lists of the newest reload, put into the two above only when it has filled them.
	private ArrayList<ArrayList<Customer>> newCustomerList;
	private ArrayList<String> newSections;
	PinnedHeaderListView mCustomerListView;
	CustomerListViewAdapter mCustomerListAdapter;
	private ClearEditText mClearEditText;
	
	private TextView dialog;
	private SideBar sideBar;
	
	/**
	 * Runs on the main thread. what 101 means the worker has finished filling the lists, which are
	 * then handed to the adapter and side bar if they are still the newest reload's. Any other code
	 * shows a load error.
	 */
	Handler customerListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 101){
				// This is an identity comparison, so a message from an earlier reload that
				// finishes after a newer one has started is dropped.
				if (msg.obj == newCustomerList) {
					customerList = newCustomerList;
					mSections = newSections;
					// Shown through the search, so a query still in the box keeps filtering.
					filterData(mClearEditText.getText().toString());
				}
			}else{
		    	Toast.makeText(SelectCustomer.this, "数据载入错误", Toast.LENGTH_SHORT).show();
		    }		
		}		
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_customer);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A "com.ralrotor.minierp.newcustomer" broadcast triggers a reload. The receiver is
		// unregistered in onDestroy.
		this.receiver = new MyBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralrotor.minierp.newcustomer");
		registerReceiver(receiver, filter);
       
        mCustomerListView = findViewById(R.id.customerlist);
        // The adapter starts with the empty lists; content only arrives through setData in
        // filterData.
        mCustomerListAdapter = new CustomerListViewAdapter(customerList, mSections, this);
        mCustomerListView.setAdapter(mCustomerListAdapter);        
        
        mCustomerListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int section, int position, long id) {
				// section and position index into the adapter's current data, which may be the
				// filtered copy.
				Customer customer = (Customer) mCustomerListAdapter.getItem(section, position);
				Intent intent = new Intent();  
	            Bundle bundle = new Bundle();  
	            bundle.putSerializable("customer", customer);  
	            intent.putExtras(bundle);  
	        	SelectCustomer.this.setResult(RESULT_OK, intent);
	            finish();
			}

			@Override
			public void onSectionClick(AdapterView<?> parent, View view, int section,
					long id) {
						
				
			}
			});
        mCustomerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Any scroll state change hides the keyboard from the search box.
				imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});

		// 索引条
		sideBar = findViewById(R.id.sideBar);
		dialog = findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter returns -1 when the touched letter has no section in the current
				// data, and the list then stays where it is.
				int position = mCustomerListAdapter.getPositionForSection(s
						.charAt(0));
				if (position != -1) {
					mCustomerListView.setSelection(position);
				}
			}

		});		
		mClearEditText = findViewById(R.id.customer_search);
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each keystroke rebuilds the filtered lists from scratch out of the full lists.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		reloadCustomer();
	}
	public void reloadCustomer(){
		// The worker fills new list objects of its own. customerList, mSections and the adapter keep
		// their previous lists until message 101 passes these new ones.
		final ArrayList<ArrayList<Customer>> list = this.newCustomerList = new ArrayList<ArrayList<Customer>>();
		final ArrayList<String> sections = this.newSections = new ArrayList<String>();
		new Thread(new Runnable(){
			@Override
			public void run() {
				// getAllCustomer fills list and sections on this worker thread; the handler then
				// reads them on the main thread.
				DBManager.getInstance().getAllCustomer(list, sections, SelectCustomer.this);
				Message msg = customerListHandler.obtainMessage();
		    	msg.what = 101;
		    	msg.obj = list;
		    	customerListHandler.sendMessage(msg);		
			}
		}).start();
	}
	private class MyBroadcastReceiver extends BroadcastReceiver{
		private SelectCustomer activity;
		public MyBroadcastReceiver(SelectCustomer activity){
			this.activity = activity;			
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.ralrotor.minierp.newcustomer")){
				this.activity.reloadCustomer();
			}
		}
	}
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		ArrayList<ArrayList<Customer>> filteredCustomerList = new ArrayList<ArrayList<Customer>>();
		ArrayList<String> filteredSectionList = new ArrayList<String>();
		// An empty query hands the full lists themselves to the adapter, not copies, so the
		// adapter then shares them with customerList and mSections.
		if (TextUtils.isEmpty(filterStr)) {
			filteredCustomerList = customerList;
			filteredSectionList = mSections;
		} else {
			for(int i=0;i<mSections.size();i++){
				ArrayList<Customer> customers = customerList.get(i);
				for(int j=0;j<customers.size();j++){
					Customer customer = customers.get(j);
					// A customer matches when the query is a substring of nickName or a prefix of
					// nickPy; both tests are case-sensitive.
					if(customer.nickName.indexOf(filterStr.toString()) != -1 || customer.nickPy.startsWith(filterStr.toString())){
						// Filtered sections are keyed by the upper-cased first letter of nickPy.
						// "zhang" gives "Z", while an empty nickPy, or one starting with a digit
						// or other non-letter, gives "#".
						String key = TextUtils.isEmpty(customer.nickPy) ? "#" : customer.nickPy.substring(0, 1).toUpperCase();
						if (key.matches("[A-Z]")) {
							key = key.toUpperCase();
						} else {
							key = "#";
						}	
						boolean existSection = false;
						// Sections appear in the order their first match is found. Later matches
						// are appended to the existing group found by this linear search, which
						// keeps the section and customer lists parallel.
						for(int k=0;k<filteredSectionList.size();k++){
							if(filteredSectionList.get(k).equals(key)){
								existSection = true;
								ArrayList<Customer> cst = filteredCustomerList.get(k);
								cst.add(customer);
								break;
							}
						}
						if(!existSection){
							filteredSectionList.add(key);
							ArrayList<Customer> cst = new ArrayList<Customer>();
							cst.add(customer);
							filteredCustomerList.add(cst);
						}
					}
				}
			}
		}

		mCustomerListAdapter.setData(filteredCustomerList, filteredSectionList);
		// The side bar then offers only the letters present in the data being shown.
		sideBar.indexStrings = filteredSectionList;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one newCustomer uses. The new customer's fields are copied from
		// the returned extras into a Customer, which is passed on as this screen's own result in
		// the same form as a list click, and the picker closes.
		if (requestCode == 1){
			if(resultCode == RESULT_OK){
				Bundle bundle = data.getExtras();  
				Customer customer =  new Customer();
				customer.customerId = bundle.getInt("customerid");
				customer.nickName = bundle.getString("nickname");
				customer.nickPy = bundle.getString("nickpy");
				customer.isAgent = bundle.getBoolean("isagent");
				Intent sendData = new Intent();
	            Bundle sendbundle = new Bundle();  
	            sendbundle.putSerializable("customer", customer);  
	            sendData.putExtras(sendbundle);  
	        	SelectCustomer.this.setResult(RESULT_OK, sendData);
	            finish();
			}		
		}		
	}
    @Override
    protected void onDestroy() {
    	// Removes the receiver registered in onCreate; broadcasts after this no longer trigger
    	// reloads.
    	unregisterReceiver(this.receiver);
    	super.onDestroy();
    }
	public void goBack(View view) {
		finish();
	}
	public void newCustomer(View view){
		Intent intent = new Intent(this,NewCustomer.class);
		// Passes the button label under "textonbutton" and waits for request code 1, which
		// onActivityResult handles.
		intent.putExtra("textonbutton", "保存并使用");
		this.startActivityForResult(intent, 1);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
	    // Analytics resume is reported before super.onResume, while the pause above is reported
	    // after super.onPause.
	    MobclickAgent.onResume(this);
	    super.onResume();
	}
}
