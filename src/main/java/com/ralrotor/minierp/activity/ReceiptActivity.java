/*
 * Builds a plain-text receipt from the Order list passed in the starting intent under "orders",
 * shows it in one TextView, and lets the user share that text. onCreate does all the work in one
 * pass over the orders. It writes one text line per order into a buffer while summing the item
 * count, the total and the paid amount. It then wraps those lines with the customer header, dashed
 * separators, totals and address. doShare reads the text back from the view, so it sends exactly
 * what is displayed.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.model.Order;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ReceiptActivity extends BaseSwipeActivity {
	
	private TextView lbReceiptContent;
	private ArrayList<Order> orders;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipt);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 		
		lbReceiptContent = findViewById(R.id.receiptcontent);
		orders = new ArrayList<Order>();
		// The extras must be present and hold an ArrayList of Order under "orders", or this line
		// fails before anything is shown.
		orders = (ArrayList<Order>)getIntent().getExtras().get("orders");
		StringBuffer receiptBuffer = new StringBuffer("");
		StringBuffer orderBuffer = new StringBuffer("");
		float totalAmount = 0;
		String customerName = "";
		String address = "";
		float paidAmount = 0;
		int totalCount = 0;
		for(int i=0;i<orders.size();i++){
			Order order = orders.get(i);
			// The customer name here, and the address below, come from the first order with a
			// non-empty value; later orders never overwrite them.
			if(customerName.equals("")) customerName = order.customerName;
			totalAmount += order.amount*order.sellPrice;
			// Only orders with payStatus 1 count as paid; the amount still to pay is later printed
			// as total minus this sum.
			if(order.payStatus == 1) paidAmount += order.amount*order.sellPrice;
			totalCount += order.amount;
			if(address.equals("")) address = order.address;
			orderBuffer.append(order.product);
			String quantity = "" + order.amount;
			String price = String.format("￥%.2f", order.sellPrice);
	        // Padding is twice the shortfall from 20 characters: product "Tea", quantity "2" and
	        // price "￥5.00" give 20-1-5-3 = 11, so 22 spaces; a shortfall of zero or less still
	        // leaves one space between name and price.
	        int len = 20 - quantity.length() - price.length() - order.product.length();
	        if(len > 0){
	        	for(int k=0;k<len*2;k++){
	        		orderBuffer.append(" ");
	        	}
	        }else{
	        	orderBuffer.append(" ");
	        }
	        orderBuffer.append(price);
	        orderBuffer.append(" ");
	        orderBuffer.append("X" + quantity);
	        orderBuffer.append("\r\n");
		}
		receiptBuffer.append("客户：" + customerName);
		receiptBuffer.append("\r\n-------------------------------------------------\r\n");
		receiptBuffer.append(orderBuffer);
		receiptBuffer.append("-------------------------------------------------\r\n");
		receiptBuffer.append("共" + totalCount + "件\r\n");
		receiptBuffer.append("-------------------------------------------------\r\n");
		receiptBuffer.append("总金额：" + String.format("￥%.2f", totalAmount) + "\r\n");
		receiptBuffer.append("-------------------------------------------------\r\n");
		receiptBuffer.append("已付款：" + String.format("￥%.2f", paidAmount) + "\r\n");
		receiptBuffer.append("待付款：" + String.format("￥%.2f", (totalAmount - paidAmount)) + "\r\n");
		receiptBuffer.append("-------------------------------------------------\r\n");
		if(!address.equals("")) receiptBuffer.append(address);
		lbReceiptContent.setText(receiptBuffer);
	}

	public void goBack(View view) {
		finish();
	}
	
	public void doShare(View view){
		// Sends the displayed receipt as plain text through the system chooser, so the user picks
		// the receiving app.
		String receiptstring = lbReceiptContent.getText().toString();
		Intent intent=new Intent(Intent.ACTION_SEND);  
        intent.setType("text/plain"); // 纯文本  
        intent.putExtra(Intent.EXTRA_SUBJECT, "电子小票");  
        intent.putExtra(Intent.EXTRA_TEXT, receiptstring);        
        startActivity(Intent.createChooser(intent, "电子小票"));  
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
}
