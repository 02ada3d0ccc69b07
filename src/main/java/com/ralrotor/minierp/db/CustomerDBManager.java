/*
 * Reads and writes customer, address and order rows in the app's SQLite database, one customer at
 * a time. Each method builds its own DatabaseHelper from the given Context and gets a readable or
 * writable database. It runs one statement, copies any cursor rows into model objects or a single
 * number, then closes cursor, database and helper before returning, so no connection outlives a
 * call. A single shared instance comes from getInstance and keeps no per-call state, so methods
 * can be called in any order. The two order-list methods append to a list the caller passes in,
 * newest order first.
 */
package com.ralrotor.minierp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrotor.minierp.model.AddressItem;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;

import java.util.ArrayList;

public class CustomerDBManager {

	/**
	 * Shared instance, created lazily by getInstance.
	 */
	static CustomerDBManager instance;
	
	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public static CustomerDBManager getInstance(){
		if (instance==null){
			instance = new CustomerDBManager();
		}
		return instance;
	}
	
	/**
	 * Matches the nickname exactly and returns null when no row matches; if several rows share the
	 * nickname, only the first row the cursor yields is used. name must not be null, since
	 * replaceAll is called on it.
	 */
	public Customer getCustomerByName(String name, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		
		// The name is pasted inside a quoted SQL literal, so each single quote is doubled: O'Neil
		// becomes O''Neil, which SQLite reads back as O'Neil.
		name = name.replaceAll("'", "''");
		String sql = "select id,nickname,nickpy,lastaddress,isagent,memo from customer where nickname='"+name+"'";
		Customer customer = null;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToNext()){
			customer = new Customer();
			customer.customerId = cursor.getInt(0);
			customer.nickName = cursor.getString(1);
			customer.nickPy = cursor.getString(2);
			customer.lastAddress = cursor.getString(3);
			// isagent is stored as an integer; any value above zero maps to true, and zero or a
			// negative value maps to false.
			customer.isAgent = cursor.getInt(4)>0;
			customer.memo = cursor.getString(5);
		}
		
		cursor.close();
		db.close();
		databaseHelper.close();
		return customer;
	}	
	
	/**
	 * Overwrites the customer's single lastaddress value with bound arguments; an id with no
	 * matching row changes nothing.
	 */
	public void setLastAddress(int customerId, String address, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.execSQL("UPDATE customer SET lastaddress=? WHERE id=?", new Object[]{address, customerId});
		db.close();
		databaseHelper.close();
	}
	
	/**
	 * Adds another row rather than replacing one, so earlier addresses stay listed by listAddress.
	 */
	public void newAddress(int customerId, String address, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.execSQL("insert into customeraddress (customerid,address) values (?,?)", new Object[]{customerId,address});
		db.close();
		databaseHelper.close();
	}

	/**
	 * addressId is the address row's own id, as returned in AddressItem.addressId, not the
	 * customer id.
	 */
	public void updateAddress(int addressId, String address, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.execSQL("UPDATE customeraddress SET address=? WHERE id=?", new Object[]{address, addressId});
		db.close();
		databaseHelper.close();
	}
	
	/**
	 * Returns every address of the customer in ascending id order, or an empty list when there is
	 * none.
	 */
	public ArrayList<AddressItem> listAddress(int customerId, Context context){
		ArrayList<AddressItem> addrs = new ArrayList<AddressItem>();
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT id,address from customeraddress WHERE customerid="+customerId+" ORDER BY id", null);
		while (cursor.moveToNext()){
			int id = cursor.getInt(0);
			String addr = cursor.getString(1);
			AddressItem addrItem = new AddressItem();
			addrItem.addressId = id;
			addrItem.address = addr;
			addrs.add(addrItem);
		}
		cursor.close();
		db.close();
		databaseHelper.close();
		return addrs;
	}
	
	public void deleteCustomer(int customerId, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// This statement touches only the customer table; its rows in customeraddress and orders
		// are not removed here.
		db.execSQL("delete from customer where id="+customerId);
		
		db.close();
		databaseHelper.close();
	}

	/**
	 * Counts every order of the customer, cancelled ones included; count always yields exactly one
	 * row, so the loop reads it once and an unknown customer gives 0.
	 */
	public int getOrdersCount(int customerId, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT count(id) as totalorders FROM orders WHERE customerid="+customerId, null);
		int count = 0;
		while(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		
		cursor.close();
		db.close();
		databaseHelper.close();
		return count;
	}
	
	/**
	 * An order is active when it is not cancelled and is still unpaid or unshipped: paid but
	 * unshipped counts, while paid and shipped does not.
	 */
	public int getOrdersActive(int customerId, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT count(id) as totalorders FROM orders WHERE cancelstatus=0 AND (paystatus=0 OR shipstatus=0) AND customerid="+customerId, null);
		int count = 0;
		while(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		
		cursor.close();
		db.close();
		databaseHelper.close();
		return count;
	}

	/**
	 * Counts only orders whose cancelstatus is exactly 1.
	 */
	public int getOrdersCancel(int customerId, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT count(id) as totalorders FROM orders WHERE cancelstatus=1 AND customerid="+customerId, null);
		int count = 0;
		while(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		
		cursor.close();
		db.close();
		databaseHelper.close();
		return count;
	}
	
	/**
	 * Sums the amount column, the item quantity, over non-cancelled orders; the result is an item
	 * count, not money.
	 */
	public int getAmountTotal(int customerId, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT sum(amount) as amount FROM orders WHERE cancelstatus=0 AND customerid="+customerId, null);
		int amountTotal = 0;
		while(cursor.moveToNext()){
			amountTotal = cursor.getInt(0);
		}
		
		cursor.close();
		db.close();
		databaseHelper.close();
		return amountTotal;
	}

	/**
	 * Revenue over non-cancelled orders: two orders of 3 items at 20.0 and 1 item at 15.0 give
	 * 3*20 + 1*15 = 75.0.
	 */
	public double getMoneyTotal(int customerId, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT sum(amount*sellprice) as totalmoney FROM orders WHERE cancelstatus=0 AND customerid="+customerId, null);
		double moneyTotal = 0;
		while(cursor.moveToNext()){
			moneyTotal = cursor.getDouble(0);
		}
		
		cursor.close();
		db.close();
		databaseHelper.close();
		return moneyTotal;
	}

	/**
	 * Per order the profit is amount*(sellprice - (buyprice + shipcost)*rate), so only the buy
	 * price and ship cost are scaled by rate. Example: amount 2, sellprice 100, buyprice 10,
	 * shipcost 2, rate 6 gives 2*(100 - 60 - 12) = 56.
	 */
	public double getProfitTotal(int customerId, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT sum(amount*(sellprice-buyprice*rate-shipcost*rate)) as totalprofit FROM orders WHERE cancelstatus=0 AND customerid="+customerId, null);
		double profitTotal = 0;
		while(cursor.moveToNext()){
			profitTotal = cursor.getDouble(0);
		}
		
		cursor.close();
		db.close();
		databaseHelper.close();
		return profitTotal;
	}
	
	/**
	 * Appends to the caller's list without clearing it, so calling twice on one list doubles its
	 * contents. The join with customer leaves out any order whose customerid has no customer row.
	 */
	public void getAllOrders(ArrayList<Order> orders, int customerId, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		// The select list fixes the column indexes read below; adding or reordering a column means
		// shifting every getter index to match.
		String sql = "SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product,orders.buyprice,orders.shipcost,orders.currency,orders.sellprice,orders.icon,orders.amount,orders.buystatus,orders.paystatus,orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus,orders.shipnumber,orders.shipid,orders.address,orders.memo,orders.rate FROM orders,customer WHERE orders.customerid = customer.id AND orders.customerid="+customerId+
				" ORDER BY orders.orderdate DESC";
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext()){
			Order order = new Order();
			order.orderId = cursor.getInt(0);
			order.customerName = cursor.getString(1);
			order.customerPy = cursor.getString(2);
			order.customerId = cursor.getInt(3);
			order.product = cursor.getString(4);
			order.buyPrice = cursor.getFloat(5);
			order.shipCost = cursor.getFloat(6);
			order.currency = cursor.getString(7);
			order.sellPrice = cursor.getFloat(8);
			order.proIcon = cursor.getString(9);
			order.amount = cursor.getInt(10);
			order.buyStatus = cursor.getInt(11);
			order.payStatus = cursor.getInt(12);
			order.shipStatus = cursor.getInt(13);
			order.shipOption = cursor.getString(14);
			// orderdate is read as a long, and the query sorts on it descending, so larger values
			// come first.
			order.orderDate = cursor.getLong(15);
			order.cancelStatus = cursor.getInt(16);
			order.shipNumber = cursor.getString(17);
			order.shipid = cursor.getInt(18);
			order.address = cursor.getString(19);
			order.memo = cursor.getString(20);
			order.rate = cursor.getFloat(21);
			orders.add(order);
		}
		
		cursor.close();
		db.close();
		databaseHelper.close();
	}

	/**
	 * Same query and mapping as getAllOrders, narrowed to the active orders that getOrdersActive
	 * counts, still newest first.
	 */
	public void getCurrentOrders(ArrayList<Order> orders, int customerId, Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		// The column list must stay identical to getAllOrders, because the index mapping below is
		// duplicated from it.
		String sql = "SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product,orders.buyprice,orders.shipcost,orders.currency,orders.sellprice,orders.icon,orders.amount,orders.buystatus,orders.paystatus,orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus,orders.shipnumber,orders.shipid,orders.address,orders.memo,orders.rate FROM orders,customer WHERE orders.customerid = customer.id AND orders.customerid="+customerId+
					" AND orders.cancelstatus=0 AND (orders.paystatus=0 OR orders.shipstatus=0) ORDER BY orders.orderdate DESC";
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext()){
			Order order = new Order();
			order.orderId = cursor.getInt(0);
			order.customerName = cursor.getString(1);
			order.customerPy = cursor.getString(2);
			order.customerId = cursor.getInt(3);
			order.product = cursor.getString(4);
			order.buyPrice = cursor.getFloat(5);
			order.shipCost = cursor.getFloat(6);
			order.currency = cursor.getString(7);
			order.sellPrice = cursor.getFloat(8);
			order.proIcon = cursor.getString(9);
			order.amount = cursor.getInt(10);
			order.buyStatus = cursor.getInt(11);
			order.payStatus = cursor.getInt(12);
			order.shipStatus = cursor.getInt(13);
			order.shipOption = cursor.getString(14);
			order.orderDate = cursor.getLong(15);
			order.cancelStatus = cursor.getInt(16);
			order.shipNumber = cursor.getString(17);
			order.shipid = cursor.getInt(18);
			order.address = cursor.getString(19);
			
			order.memo = cursor.getString(20);
			// rate is the factor getProfitTotal applies to buy price and ship cost.
			order.rate = cursor.getFloat(21);
			orders.add(order);
		}
		
		cursor.close();
		db.close();
		databaseHelper.close();
	}

	
}
