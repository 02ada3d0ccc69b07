/*
 * Shows one order passed in by the caller and lets the user edit its statuses, ship option, date,
 * memo, address and prices from the same screen. Each edit writes the new value into the shared
 * currentOrder, updates the matching labels, then goes through updateOrder, which saves the order
 * with DBManager and sends the neworder broadcast. Child screens for editing prices, shipping,
 * choosing an address and editing the memo report back through onActivityResult, keyed by request
 * codes 1 to 4. A receiver registered in onCreate and removed in onDestroy listens for the
 * ordershipped broadcast and marks the order as signed for.
 */
package com.ralrotor.minierp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.custom.dialog.CustomDialog;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.util.SlideSwitchView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ViewOrder extends BaseSwipeActivity {

	private TextView lbStatus1;
	private TextView lbStatus2;
	private TextView lbStatus3;
	private TextView lbOrderDate;
	private TextView lbCustomer;
	private TextView lbProduct;
	private ImageView imgIcon;
	private TextView lbBuyPrice;
	private TextView txtBuyPrice;
	private TextView lbShipCost;
	private TextView txtShipCost;
	private TextView txtSellPrice;
	private TextView txtAmount;
	private TextView txtTotalMoney;
	private TextView txtProfit;
	private TextView lbRateTip;
	private TextView lbShipOption;
	private TextView lbAddress;
	private TextView lbShipNumber;
	private TextView lbMemo;
	private Button btnQuery;
	/**
	 * The single order on screen; every handler mutates this instance in place and then saves it,
	 * so the fields always hold what was last persisted or is about to be.
	 */
	private Order currentOrder;
	/**
	 * Kept so onDestroy can unregister the same instance registered in onCreate.
	 */
	private MyBroadcastReceiver receiver;
	private SlideSwitchView switchReceive;
	private SlideSwitchView switchPay;
	private SlideSwitchView switchBuy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_order);
		
		// The receiver is registered before any view lookup, so a broadcast that arrives later
		// still finds currentOrder set once onCreate finishes.
		receiver = new MyBroadcastReceiver(ViewOrder.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrotor.minierp.ordershipped");
        // From Android 13 a dynamically registered receiver must declare export;
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered to it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		// Requires the launching intent to carry a serializable Order under the key "order"; the
		// rest of the screen reads from it.
		currentOrder = (Order)bundle.get("order");
		lbStatus1 = findViewById(R.id.lbStatus1);
		lbStatus2 = findViewById(R.id.lbStatus2);
		lbStatus3 = findViewById(R.id.lbStatus3);
		lbOrderDate = findViewById(R.id.lbOrderDate);
		lbCustomer = findViewById(R.id.lbCustomer);
		lbProduct = findViewById(R.id.lbProduct);
		imgIcon = findViewById(R.id.imgIcon);
		lbBuyPrice = findViewById(R.id.lbBuyPrice);
		txtBuyPrice = findViewById(R.id.txtBuyPrice);
		lbShipCost = findViewById(R.id.lbShipCost);
		txtShipCost = findViewById(R.id.txtShipCost);
		txtSellPrice = findViewById(R.id.txtSellPrice);
		txtAmount = findViewById(R.id.txtAmount);
		txtTotalMoney = findViewById(R.id.lbTotalMoney);
		txtProfit = findViewById(R.id.lbProfit);
		lbRateTip = findViewById(R.id.lbRateTip);
		lbShipOption = findViewById(R.id.lbShipOption);
		lbAddress = findViewById(R.id.lbAddress);
		lbShipNumber = findViewById(R.id.lbShipNumber);
		btnQuery = findViewById(R.id.btnQuery);
		switchReceive = findViewById(R.id.switchReceive);
		switchReceive.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
			
			@Override
			public void onSwitchChange(SlideSwitchView obj, boolean isChecked) {
				// Ship status uses 0 = not shipped, 1 = shipped, 2 = signed for. Turning the
				// switch on always gives 2; turning it off steps 2 back to 1 and leaves any other
				// value unchanged, so an unshipped order is never promoted by this switch.
				int shipStatus = currentOrder.shipStatus;
				if(switchReceive.mSwitchOn)
					shipStatus = 2;
				else
					if(shipStatus == 2)
						shipStatus = 1;
				
				if(shipStatus == 2)
				{
					lbStatus3.setText("已签收");
					lbStatus3.setTextColor(getResources().getColor(R.color.color_green));
					// The query button follows the status here, enabled for 1 and 2 and disabled
					// for 0.
					btnQuery.setEnabled(true);
				} 
				else if(shipStatus == 1)
				{
					lbStatus3.setText("已发货");
					lbStatus3.setTextColor(getResources().getColor(R.color.color_black));
					btnQuery.setEnabled(true);
				}
				else
				{
					lbStatus3.setText("未发货");
					lbStatus3.setTextColor(getResources().getColor(R.color.color_red));
					btnQuery.setEnabled(false);
				}
				
				currentOrder.shipStatus = shipStatus;
				updateOrder();
			}
		});
		switchPay = findViewById(R.id.switchPay);
		switchBuy = findViewById(R.id.switchBuy);
		switchPay.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
			
			@Override
			public void onSwitchChange(SlideSwitchView obj, boolean isChecked) {
				// Payment status is binary, 1 when the switch is on and 0 otherwise, and is saved
				// immediately after the label is updated.
				int payStatus = switchPay.mSwitchOn ? 1 : 0;
				
				if(payStatus == 1)
				{
					lbStatus1.setText("已收款");
					lbStatus1.setTextColor(getResources().getColor(R.color.color_black));
				}
				else
				{
					lbStatus1.setText("未收款");
					lbStatus1.setTextColor(getResources().getColor(R.color.color_red));
				}
				
				currentOrder.payStatus = payStatus;
				updateOrder();
			}
		});
		switchBuy.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
			
			@Override
			public void onSwitchChange(SlideSwitchView obj, boolean isChecked) {
				// Stocking status mirrors the payment switch: 1 when on, 0 when off, with the
				// label turning red for 0.
				int buyStatus = switchBuy.mSwitchOn ? 1 : 0;
				
				if(buyStatus == 1)
				{
					lbStatus2.setText("已备货");
					lbStatus2.setTextColor(getResources().getColor(R.color.color_black));
				}
				else
				{
					lbStatus2.setText("未备货");
					lbStatus2.setTextColor(getResources().getColor(R.color.color_red));
				}
				
				currentOrder.buyStatus = buyStatus;
				updateOrder();
			}
		});
		lbMemo = findViewById(R.id.lbMemo);
		
		refreshDisplay();
	}
	
	@Override
    protected void onDestroy() {
        // Must pair with the registration in onCreate; leaving the receiver registered past
        // destruction would leak this activity.
        unregisterReceiver(receiver);//取消注册
        super.onDestroy();
    }

	/**
	 * Redraws every label and switch from currentOrder; it is used at startup and again whenever
	 * the ship status changes from outside the switches.
	 */
	private void refreshDisplay()
	{
		Order order = currentOrder;
		
		if(order.payStatus == 1)
		{
			lbStatus1.setText("已收款");
			lbStatus1.setTextColor(getResources().getColor(R.color.color_black));
		}
		else
		{
			lbStatus1.setText("未收款");
			lbStatus1.setTextColor(getResources().getColor(R.color.color_red));
		}
		
		if(order.buyStatus == 1)
		{
			lbStatus2.setText("已备货");
			lbStatus2.setTextColor(getResources().getColor(R.color.color_black));
		}
		else
		{
			lbStatus2.setText("未备货");
			lbStatus2.setTextColor(getResources().getColor(R.color.color_red));
		}
		
		if(order.shipStatus == 2)
		{
			lbStatus3.setText("已签收");
			lbStatus3.setTextColor(getResources().getColor(R.color.color_green));
		}
		else if(order.shipStatus == 1)
		{
			lbStatus3.setText("已发货");
			lbStatus3.setTextColor(getResources().getColor(R.color.color_black));
		}
		else
		{
			lbStatus3.setText("未发货");
			lbStatus3.setTextColor(getResources().getColor(R.color.color_red));
		}
		
		// The date is kept as epoch milliseconds and shown only to the day.
		lbOrderDate.setText(date2String(order.orderDate));
		lbCustomer.setText(order.customerName);
		lbProduct.setText(order.product);
		lbBuyPrice.setText("进价(" + order.currency + ")");
		txtBuyPrice.setText(String.format("%.2f", order.buyPrice));
		lbShipCost.setText("其他成本(" + order.currency + ")");
		txtShipCost.setText(String.format("%.2f", order.shipCost));
		txtSellPrice.setText(String.format("%.2f", order.sellPrice));
		txtAmount.setText(order.amount + "件");
		// Total is sell price times quantity, both already in yuan.
		txtTotalMoney.setText(String.format("订单总额: ￥%.2f", order.sellPrice*order.amount));
		// Profit converts buy price and other cost into yuan with order.rate before subtracting
		// from the sell price, per unit, then multiplies by quantity. Example: sell 100, buy 10,
		// cost 2, rate 6.5, amount 3 gives (100 - 65 - 13) * 3 = 66.00.
		txtProfit.setText(String.format("毛利: ￥%.2f", (order.sellPrice - order.buyPrice * order.rate - order.shipCost * order.rate) * order.amount));
		// The rate tip is written only for a non-yuan currency, using the rate that ConfigData
		// returns for that currency.
		if(!order.currency.equals("人民币"))
		{
			lbRateTip.setText("下单时汇率：1" + order.currency + "兑人民币" + String.format("%.2f", ConfigData.getRateByCurrency(order.currency, this)) + "。");
		}
		
		lbShipOption.setText(order.shipOption);
		lbAddress.setText(order.address);
		lbShipNumber.setText(order.shipNumber);
		// The tracking query is only usable once a ship number exists; shipNumber must be non-null
		// here.
		if(!order.shipNumber.equals(""))
			btnQuery.setEnabled(true);
		else
			btnQuery.setEnabled(false);
		
		// The receive switch is on only for status 2 and is disabled for status 0, so an order
		// cannot be marked as signed for before it is shipped.
		if(order.shipStatus == 2)
			switchReceive.setChecked(true);
		else
			switchReceive.setChecked(false);
		if(order.shipStatus == 0)
			switchReceive.setEnabled(false);
		else
			switchReceive.setEnabled(true);
		
		if(order.payStatus == 1)
			switchPay.setChecked(true);
		else
			switchPay.setChecked(false);
		
		if(order.buyStatus == 1)
			switchBuy.setChecked(true);
		else
			switchBuy.setChecked(false);
		
		lbMemo.setText(order.memo);
		
		// The product image is loaded only when an icon file name is set; otherwise the layout's
		// default image stays.
		if(currentOrder.proIcon != null && !currentOrder.proIcon.equals(""))
			displayImage();
	}
	
	/**
	 * Builds the local path of the product icon under a MiniERP folder and shows it in imgIcon
	 * through Universal Image Loader.
	 */
	private void displayImage()
    {
		File file = null;
		// Before Android 10 the folder sits at the top of shared external storage; from Android 10
		// on it sits in the app's own external files directory.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			file = new File(Environment.getExternalStorageDirectory(), "MiniERP");
		} else {
			file = new File(getExternalFilesDir(null), "MiniERP");
		}
        String imgpath = new File(file, currentOrder.proIcon).getAbsolutePath();
        ImageDownloader.Scheme sh = ImageDownloader.Scheme.FILE;
        // Universal Image Loader needs a scheme-prefixed URI, so the absolute path is wrapped with
        // the file scheme.
        imgpath = sh.wrap(imgpath);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The blank product drawable is shown while loading, on a load failure and for an empty
        // URI.
        DisplayImageOptions op =new  DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.blankproduct)
                .cacheInMemory(true)                //设置当前下载图片是否缓存到内存
                .cacheOnDisk(true) //设置当前下载图片是否缓存到硬盘
                .considerExifParams(true)
                .showImageOnFail(R.drawable.blankproduct)
                .showImageForEmptyUri(R.drawable.blankproduct)
                .showImageOnLoading(R.drawable.blankproduct)
                .build();
        ImageLoader.getInstance().displayImage(imgpath, imgIcon, op);
    }
	
	/**
	 * Formats epoch milliseconds as year.month.day in the device's default time zone.
	 */
	private String date2String(long date)
	{
		Date d = new Date();
		d.setTime(date);
		SimpleDateFormat s = new SimpleDateFormat("yyyy.MM.dd");
		return s.format(d);
	}
	
	public void goBack(View view)
	{
		finish();
	}
	
	/**
	 * Request code 2; the result copies back only the price, cost, quantity and rate fields.
	 */
	public void editOrderProduct(View view)
	{
		Intent intent = new Intent(ViewOrder.this, EditOrder.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("order",  currentOrder);
		intent.putExtras(bundle);
        startActivityForResult(intent, 2);
	}
	
	/**
	 * ShipActivity takes a list of orders under "orders", so the current order is wrapped in a
	 * one-element list; the result comes back under request code 1.
	 */
	public void doShip(View view)
	{
		ArrayList<Order> orders = new ArrayList<Order>();
		orders.add(currentOrder);
		Intent intent = new Intent(ViewOrder.this, ShipActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("orders",  orders);
		intent.putExtras(bundle);
        startActivityForResult(intent, 1);
	}
	
	public void shipQuery(View view)
	{
		Intent intent = new Intent();
        intent.setClass(ViewOrder.this, ShipQuery.class);
        // Passes the ship number as shown on screen, which refreshDisplay and the ship result keep
        // equal to currentOrder.shipNumber.
        intent.putExtra("expno", lbShipNumber.getText().toString());
        startActivity(intent);
	}
	
	public void cancelOrder(View view)
	{
		cancelOrder(currentOrder);
	}
	
	public void deleteOrder(View view)
	{
		deleteOrder(currentOrder);
	}
	
	/**
	 * Asks for confirmation, then acts on currentOrder.
	 */
	private void cancelOrder(final Order order)
    {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("退单");
        builder.setMessage("退单后不可恢复，确认要退单么？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	
            	// Cancelling sets cancelStatus to 1 and saves straight through DBManager, then
            	// sends the same neworder broadcast that updateOrder sends.
            	currentOrder.cancelStatus = 1;
    			
    			DBManager.getInstance().saveOrder(currentOrder, ViewOrder.this);
    			
    			Intent intent = new Intent();
    	        intent.setAction("com.ralrotor.minierp.neworder");
    	        ViewOrder.this.sendBroadcast(intent);
    			
    			// The screen stays open after cancelling; the payment and ship labels are blanked
    			// and the middle label shows the cancelled text.
    			lbStatus1.setText("");
    			lbStatus2.setText("已退单");
    			lbStatus3.setText("");
            }
        });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });

        builder.create().show();
    }
	
	private void deleteOrder(final Order order)
    {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("删除");
        builder.setMessage("删除后数据不可恢复，确认要删除么？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	
            	// After deletion the broadcast lets listeners reload, and the activity finishes
            	// because the order it shows no longer exists.
            	DBManager.getInstance().deleteOrder(currentOrder, ViewOrder.this);
            	
            	Intent intent = new Intent();
    	        intent.setAction("com.ralrotor.minierp.neworder");
    	        ViewOrder.this.sendBroadcast(intent);
    	        
			    finish();
            }
        });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });

        builder.create().show();
    }

	/**
	 * Shows a one-column picker with three ship options and preselects the one matching the
	 * current label.
	 */
	public void showShipPicker(View view)
	{
		OptionsPickerView pvOptions = new OptionsPickerView(this);
        
        ArrayList<String> options1Items = new ArrayList<String>();
        options1Items.add("直邮");
        options1Items.add("人肉");
        options1Items.add("拼箱");
        
        pvOptions.setPicker(options1Items);
        String selectedOption = lbShipOption.getText().toString();
        // Any label other than the first two options maps to index 2; for example "人肉" gives 1 and
        // an empty label gives 2.
        int selectedIndex = 0;
        if(selectedOption.equals("直邮")) selectedIndex = 0;
        else if(selectedOption.equals("人肉")) selectedIndex = 1;
        else selectedIndex = 2;
        
        pvOptions.setTitle("");
        pvOptions.setCyclic(false, true, true);
        pvOptions.setSelectOptions(selectedIndex, 1, 1);
          
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				
				// The list is rebuilt here in the same order as above, so the picked index maps to
				// the same text.
				ArrayList<String> options1Items = new ArrayList<String>();
		        options1Items.add("直邮");
		        options1Items.add("人肉");
		        options1Items.add("拼箱");
		        
		        lbShipOption.setText(options1Items.get(options1));
		        currentOrder.shipOption = options1Items.get(options1);
		        updateOrder();
			}
		});
        
        pvOptions.show();
	}
	
	/**
	 * Opens a year-month-day picker starting at the order's current date.
	 */
	public void selectDate(View view) {
		TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		Date origDate = new Date(currentOrder.orderDate);
		pvTime.setTime(origDate);
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				Date currentDate = new Date(currentOrder.orderDate);
				Calendar origCal = Calendar.getInstance();
				origCal.setTime(currentDate);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// The picked day is stored as 23:59:59 of that day in local time, so the saved
				// value always lands at the end of the chosen day.
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				
				lbOrderDate.setText(date2String(cal.getTime().getTime()));
				currentOrder.orderDate = cal.getTime().getTime();
				updateOrder();
			}
		});
		pvTime.show();
	}

	public void editMemo(View view)
	{
		Intent intent = new Intent(this, EditMemo.class);
		intent.putExtra("memo", lbMemo.getText().toString());
		// Request code 4; the edited memo comes back under "memo".
		startActivityForResult(intent, 4);
	}
	
	@Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Request code 3 is the address picker; the label is read back to fill
        // currentOrder.address, so the stored value is what the label shows.
        if(requestCode == 3 && resultCode == RESULT_OK)
        {
        	String address = data.getStringExtra("address");
        	lbAddress.setText(address);
        	
        	currentOrder.address = lbAddress.getText().toString();
        	updateOrder();
        }
        else if(requestCode == 1 && resultCode == RESULT_OK)
	    {
	    	// Request code 1 is the ship screen. It returns the number and ship id (-1 if absent),
	    	// and the order moves to status 1. refreshDisplay then redraws everything, including
	    	// enabling the receive switch.
	    	String shipNo = data.getStringExtra("shipnumber");
	    	int shipId = data.getIntExtra("shipid", -1);
	    	
	    	lbShipNumber.setText(shipNo);
			currentOrder.shipNumber = shipNo;
	    	currentOrder.shipid = shipId;
	    	currentOrder.shipStatus = 1;
	    	refreshDisplay();
	    	
	    	btnQuery.setEnabled(true);
	    }
        else if(requestCode == 2 && resultCode == RESULT_OK)
        {
        	// Request code 2 is the product editor; the result is ignored when it carries no
        	// extras.
        	Bundle bundle = data.getExtras();
        	if(bundle != null)
        	{
        		Order changedOrder = (Order)bundle.get("order");
        		currentOrder.buyPrice = changedOrder.buyPrice;//买入价格
        		currentOrder.shipCost = changedOrder.shipCost;//运费等
        		currentOrder.sellPrice = changedOrder.sellPrice;//售价
        		currentOrder.amount = changedOrder.amount;//购买数量
        		currentOrder.rate = changedOrder.rate;//当前对人民币汇率
        		
        		txtBuyPrice.setText(String.format("%.2f", currentOrder.buyPrice));
        		txtShipCost.setText(String.format("%.2f", currentOrder.shipCost));
        		txtSellPrice.setText(String.format("%.2f", currentOrder.sellPrice));
        		txtAmount.setText(currentOrder.amount + "件");
        		// Total and profit use the same formulas as refreshDisplay, so the two stay in
        		// step after an edit.
        		txtTotalMoney.setText(String.format("订单总额: ￥%.2f", currentOrder.sellPrice*currentOrder.amount));
        		txtProfit.setText(String.format("毛利: ￥%.2f", (currentOrder.sellPrice - currentOrder.buyPrice * currentOrder.rate - currentOrder.shipCost * currentOrder.rate) * currentOrder.amount));
        		if(!currentOrder.currency.equals("人民币"))
        			lbRateTip.setText("下单时汇率：1" + currentOrder.currency + "兑人民币" + String.format("%.2f", ConfigData.getRateByCurrency(currentOrder.currency, this)) + "。");
        	}
        }
        else if(requestCode == 4 && resultCode == RESULT_OK)
		{
			String memo = data.getStringExtra("memo");
			lbMemo.setText(memo);
			currentOrder.memo = memo;
			updateOrder();
		}
	}
	
	/**
	 * Every edit path ends here: the save comes first, then the neworder broadcast, so listeners
	 * reload data that is already stored.
	 */
	private void updateOrder()
	{
		DBManager.getInstance().saveOrder(currentOrder, this);
		Intent intent = new Intent();
        intent.setAction("com.ralrotor.minierp.neworder");
        this.sendBroadcast(intent);
	}
	
	public void selectAddress(View view)
	{
		Intent intent = new Intent(this, CustomerAddress.class);
		intent.putExtra("customerid", currentOrder.customerId);
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Handles the ordershipped broadcast by setting ship status 2, saving, and redrawing the
	 * screen through the activity it was given.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver{
        private ViewOrder activity;
        public MyBroadcastReceiver(ViewOrder activity){
            this.activity = activity;
        }
		@Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("com.ralrotor.minierp.ordershipped"))
            {
            	currentOrder.shipStatus = 2;
        		updateOrder();

                activity.refreshDisplay();
            }
        }
    }
	
	@Override
	public void onPause() {
		super.onPause();
		// Umeng analytics needs onPause and onResume paired per activity to measure page sessions.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
