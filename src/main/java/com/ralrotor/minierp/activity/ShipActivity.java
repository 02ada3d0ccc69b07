/*
 * Records a shipment for the orders passed in the "orders" extra: the user enters a tracking
 * number and a shipping cost, and saving stores the shipment and links every order to it. If any
 * order already carries a tracking number and a positive shipid, that stored shipment pre-fills
 * the form and is updated instead of a new one being created. On save, a
 * "com.ralrotor.minierp.neworder" broadcast is sent and the number and id are returned to the
 * caller. The number can be typed, scanned through CodeScanActivity, or generated by noShipNumber.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.OrderDBManager;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.ShipItem;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.NumberText;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ShipActivity extends BaseSwipeActivity {
	private ClearEditText txtShipNumber;
	private ClearEditText txtShipCost;
	
	/**
	 * Currency of the cost; it starts from the configured currency and is replaced by a loaded
	 * shipment's own currency.
	 */
	private String currency;
	private TextView lbShipCost;
	private ArrayList<Order> orders;
	/**
	 * -1 means there is no existing shipment, and doShip creates one in that case.
	 */
	private int shipid;
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship);
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        txtShipNumber = findViewById(R.id.txtShipNumber);
        lbShipCost = findViewById(R.id.lbShipCost);
        txtShipCost = findViewById(R.id.txtShipCost);
        
        currency = ConfigData.currency;
        lbShipCost.setText("快递费("+ConfigData.currency+")");
        txtShipCost.setOnFocusChangeListener(new MyWatcher(txtShipCost));
        shipid = -1;
        
        orders = new ArrayList<Order>();
        orders = (ArrayList<Order>) this.getIntent().getExtras().get("orders");
        
        // The first order with both a number and a positive shipid supplies the form; the orders
        // after it are not checked.
        for(int i=0; i<orders.size(); ++i){
        	Order order = orders.get(i);  
        	if(order.shipNumber.equals("") || order.shipid<=0){
        		continue;
        	}
            txtShipNumber.setText(order.shipNumber);
            ShipItem shipitem = OrderDBManager.getInstance().getShipItem(order.shipid, this);
            lbShipCost.setText("快递费("+shipitem.currency+")");
            // The stored currency is kept so that an edited cost stays in the shipment's original
            // currency rather than the current setting.
            currency = shipitem.currency;
            txtShipCost.setText(String.format(Locale.US, "%.2f", shipitem.shipCost));
            shipid = shipitem.shipId;
        	break;
        }
	}
	
	 public void goBack(View view){
	    	finish();
	 }
	 
	 public void doShip(View view){
		 ShipItem shipitem = new ShipItem();
		 shipitem.shipNumber = txtShipNumber.getText().toString().trim();
		 // NumberText.parse turns text that is not a number into 0, as the cost field also does
		 // when it loses focus.
		 shipitem.shipCost = (float) NumberText.parse(txtShipCost.getText().toString());
		 shipitem.currency = currency;
		 // The exchange rate for the currency is stored with the shipment at save time.
		 shipitem.rate = ConfigData.getRateByCurrency(shipitem.currency, this);
		 Date date = new Date();
		 shipitem.shipDate = date.getTime();
		 // An empty number stops the save; the toast points to the no-number button, which fills
		 // in a generated number.
		 if(shipitem.shipNumber.equals("")){
			 Toast.makeText(this, "如果没有快递单，请点一下‘没有快递单’", Toast.LENGTH_LONG).show();
			 return;
		 }
		 shipitem.shipId = shipid;
		 // An id of 0 or above means the form was loaded from a shipment, so that shipment is
		 // updated in place.
		 if(shipid>=0){
			 OrderDBManager.getInstance().updateShipment(shipitem, this);
		 }
		 else{
			 shipid = OrderDBManager.getInstance().newShipment(shipitem, this);
		 }
		 // Set again so the returned id is the one just created when newShipment was used.
		 shipitem.shipId = shipid;
		 
		 OrderDBManager.getInstance().updateOrder(orders, shipid, shipitem.shipNumber, this);
    	 
		 // Tells other screens that order data has changed.
		 Intent neworderIntent = new Intent(); 
		 neworderIntent.setAction("com.ralrotor.minierp.neworder"); 
		 this.sendBroadcast(neworderIntent);
		 
		 Intent intent=new Intent(); 
		 intent.putExtra("shipnumber", shipitem.shipNumber);
		 intent.putExtra("shipid", shipitem.shipId);
	     setResult(RESULT_OK, intent); 
	     finish(); 
	 }
	 
	 public void openReceipt(View view){
		 Intent intent = new Intent(this, ReceiptActivity.class);
	    	
	     Bundle bundle=new Bundle();
	     bundle.putSerializable("orders", orders); 
	     intent.putExtras(bundle);
	     this.startActivity(intent); 
	 }
	 
	 public void noShipNumber(View view){
		    // The placeholder is the current time as 14 digits followed by a random value from 0
		    // to 999 with no padding, so it is 15 to 17 characters long.
		    SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmss");
		    String date=format.format(new Date());
		    Random random = new Random();
		    int value = random.nextInt(1000);
		    txtShipNumber.setText(date+value);
	 }
	 
	 public void doScan(View view){
		   Intent openCameraIntent = new Intent(this,CodeScanActivity.class); 
		   // Request code 1 puts the scanned text into the number field.
		   startActivityForResult(openCameraIntent, 1); 
	 }
	 
	 @Override 
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		   super.onActivityResult(requestCode, resultCode, data); 
		   if(requestCode == 1 && resultCode == RESULT_OK){
			   Bundle bundle=data.getExtras(); 
			   String scanResult = bundle.getString("result");
			   txtShipNumber.setText(scanResult);
		   }
	 }
	    
	 @Override
	 public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	 }
	 
	 @Override
	 public void onResume() {
	    MobclickAgent.onResume(this);
	    super.onResume();
	 }
	 
	 /**
	  * Keeps the cost field numeric. Leaving the field formats it to two decimals, or to "0.00" if
	  * empty or unreadable, and hides the clear icon. Entering it blanks a zero or negative value so
	  * the user can type a new one.
	  */
	 class MyWatcher implements OnFocusChangeListener {
	        
	        private ClearEditText editText;
	        
	        public MyWatcher(ClearEditText editText){
	        	this.editText = editText;
	        }
	         
	        private boolean isEmpty(String str){
	        	return str==null||"".equals(str.trim());
	        }
	         
	        private String trim(Object obj){
	            if(obj!=null){
	            	return obj.toString().trim();
	            }
	            return "";
	        }

	        @Override
	        public void onFocusChange(View v, boolean hasFocus) {
	            if ( !hasFocus ) {  
	            	String str = trim(this.editText.getText());
	            	
	            	if(!isEmpty(str)){
	            		// Text that is not a number counts as 0.
	            		double dvalue = NumberText.parse(str);
	            		this.editText.setText(String.format(Locale.US, "%.2f", dvalue));
	            	}
	            	else{
	            		this.editText.setText("0.00");
	            	}
	            	this.editText.setClearIconVisible(false);
	            } else {
	            	// On entry, a value such as "0.00" is blanked, while a value such as "12.50"
	            	// is kept.
	            	String str = trim(this.editText.getText());
	            	if(!isEmpty(str)){
	            		double dvalue = Double.parseDouble(str);
	            		if(dvalue <= 0){
	            			this.editText.setText("");
	            		}
	            	}
	            	
	            	// The condition reduces to the length test, so the clear icon shows only when
	            	// text remains.
	            	this.editText.setClearIconVisible(true?this.editText.getText().length()>0:false);
	            }
	        }
	 }
}
