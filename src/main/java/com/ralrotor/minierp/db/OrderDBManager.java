/*
 * Reads and writes shipments and their orders in the database that DatabaseHelper opens. A
 * shipment is made with newShipment. Its returned id, with the ship number, is then passed to
 * updateOrder to attach orders and mark them shipped. getShipItem and updateShipment read and edit
 * the shipment afterwards. The export methods join orders to customers and turn each row into an
 * Order. Every method builds its own helper from the given Context and closes the database and the
 * helper before returning, so no connection is held between calls.
 */
package com.ralrotor.minierp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.ShipItem;

import java.util.ArrayList;

public class OrderDBManager {
	/**
	 * The shared instance, created on the first getInstance call. The class has no other fields,
	 * so the instance carries no state between calls.
	 */
	static OrderDBManager instance;

	public static OrderDBManager getInstance() {
		if (instance == null)
			instance = new OrderDBManager();

		return instance;
	}

	/**
	 * Inserts a shipment with memo left null and returns its id. Autoincrement ids only grow, so
	 * right after the insert the largest id is the new row's. For example, existing ids 1 to 7
	 * make it return 8.
	 */
	public int newShipment(ShipItem item, Context context) {// ReturnID
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getWritableDatabase();

		db.execSQL(
				"INSERT into shipment (shipnumber,shipcost,currency,rate,shipdate) VALUES (?,?,?,?,?)",
				new Object[] { item.shipNumber, item.shipCost,
						item.currency, item.rate, item.shipDate });

		Cursor cursor = db.rawQuery("SELECT max(id) FROM shipment", null);
		// Stays -1 only if the query yields no row.
		int maxid = -1;
		while (cursor.moveToNext()) {
			maxid = cursor.getInt(0);
		}

		cursor.close();
		db.close();
		dbh.close();
		
		return maxid;
	}
	
	/**
	 * Reads only orderId from each Order. Every listed order gets the shipment's id and number,
	 * and shipstatus 1 takes it out of the statustype 3 export, which keeps shipstatus 0. An empty
	 * list opens and closes the database and changes nothing.
	 */
	public void updateOrder(ArrayList<Order> array, int shipID, String shipNumber, Context context)
	{
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getWritableDatabase();
		for(int i=0;i<array.size();i++)
		{
			Order order=array.get(i);
			db.execSQL(
					"UPDATE orders SET shipid=?,shipnumber=?,shipstatus=1 WHERE id=?",
					new Object[] { shipID, shipNumber, order.orderId });
		}

		db.close();
		dbh.close();
	}

	/**
	 * Only number, cost and currency change. rate and shipdate keep the values given to
	 * newShipment.
	 */
	public void updateShipment(ShipItem item, Context context) {
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getWritableDatabase();
		db.execSQL(
				"UPDATE shipment SET shipnumber=?,shipcost=?,currency=? WHERE id=?",
				new Object[] { item.shipNumber, item.shipCost, item.currency,
						item.shipId });
		db.close();
		dbh.close();
	}

	/**
	 * id is the primary key, so the loop runs at most once. When no row matches, the ShipItem is
	 * still returned with its fields as the ShipItem constructor left them. The String overload
	 * returns null instead, so callers must check the two results differently.
	 */
	public ShipItem getShipItem(int shipId, Context context) {
		ShipItem shipitem = new ShipItem();
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT id,shipnumber,shipcost,currency FROM shipment WHERE id="
								+ shipId, null);
		while (cursor.moveToNext()) {
			shipitem.shipId = cursor.getInt(0);
			shipitem.shipNumber = cursor.getString(1);
			shipitem.shipCost = cursor.getFloat(2);
			shipitem.currency = cursor.getString(3);
		}

		cursor.close();
		db.close();
		dbh.close();

		return shipitem;
	}

	public ShipItem getShipItem(String shipNumber, Context context) {
		ShipItem shipitem = new ShipItem();
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT id,shipnumber,shipcost,currency FROM shipment WHERE shipnumber=?",
						new String[] { String.valueOf(shipNumber) });
		// The shipnumber index is not unique. If several shipments share a number, only the first
		// row returned is used; if none match, the result is null.
		if (cursor.moveToNext()) {
			shipitem.shipId = cursor.getInt(0);
			shipitem.shipNumber = cursor.getString(1);
			shipitem.shipCost = cursor.getFloat(2);
			shipitem.currency = cursor.getString(3);
		} else {
			shipitem = null;
		}

		cursor.close();
		db.close();
		dbh.close();

		return shipitem;
	}

	/**
	 * orderType 1 lists all orders newest first. Any other value groups them by customer and then
	 * sorts newest first. The inner join drops orders whose customerid has no customer row.
	 */
	public ArrayList<Order> getAllOrdersToExport(Context context, int orderType) {
		ArrayList<Order> array = new ArrayList<Order>();
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		String sql = "";
		if(orderType==1)
		{
		    sql = "SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product"
				+ ",orders.buyprice,orders.shipcost,orders.currency,orders.rate,orders.sellprice,orders.icon,orders.amount"
				+ ",orders.buystatus,orders.paystatus,orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus"
				+ ",orders.shipnumber,orders.shipid,orders.address,orders.memo"
				+ " FROM orders,customer WHERE orders.customerid = customer.id ORDER BY orders.orderdate DESC";
		}else
		{
			    sql = "SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product"
						+ ",orders.buyprice,orders.shipcost,orders.currency,orders.rate,orders.sellprice,orders.icon,orders.amount"
						+ ",orders.buystatus,orders.paystatus,orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus"
						+ ",orders.shipnumber,orders.shipid,orders.address,orders.memo"
						+ " FROM orders,customer WHERE orders.customerid = customer.id ORDER BY orders.customerid,orders.orderdate DESC";
		}

		// Both SELECT texts list the same 22 columns in the same order, and the reads below depend
		// on positions 0 to 21.
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Order order = new Order();
			order.orderId = cursor.getInt(0);
			order.customerName = cursor.getString(1);
			order.customerPy = cursor.getString(2);
			order.customerId = cursor.getInt(3);
			order.product = cursor.getString(4);
			order.buyPrice = cursor.getFloat(5);
			order.shipCost = cursor.getFloat(6);
			order.currency = cursor.getString(7);
			order.rate = cursor.getFloat(8);
			order.sellPrice = cursor.getFloat(9);
			order.proIcon = cursor.getString(10);
			order.amount = cursor.getInt(11);
			order.buyStatus = cursor.getInt(12);
			order.payStatus = cursor.getInt(13);
			order.shipStatus = cursor.getInt(14);
			order.shipOption = cursor.getString(15);
			// Read with getLong, so stored values beyond int range keep every digit.
			order.orderDate = cursor.getLong(16);
			order.cancelStatus = cursor.getInt(17);
			order.shipNumber = cursor.getString(18);
			order.shipid = cursor.getInt(19);
			order.address = cursor.getString(20);
			order.memo = cursor.getString(21);
			array.add(order);
		}

		cursor.close();

		db.close();

		dbh.close();

		return array;
	}

	public ArrayList<Order> getAllOrdersByStatusToExport(Context context, int statustype) {
		ArrayList<Order> array = new ArrayList<Order>();
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		String sql = "";
		if (statustype == 1)// 待收款
		{
			// Orders that are not cancelled and not yet paid, grouped by customer and newest
			// first.
			sql = "SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product"
					+ ",orders.buyprice,orders.shipcost,orders.currency,orders.rate,orders.sellprice,orders.icon,orders.amount"
					+ ",orders.buystatus,orders.paystatus,orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus"
					+ ",orders.shipnumber,orders.shipid,orders.address,orders.memo"
					+ " FROM orders,customer WHERE orders.customerid = customer.id AND orders.cancelstatus=0 AND orders.paystatus=0 ORDER BY orders.customerid,orders.orderdate DESC";
		} else if (statustype == 2)// 待采购
		{
			// Adds protype as column 22, taken from the product whose name equals the order's
			// product. It is used only for sorting and is never read back. An order whose name
			// matches no product gets a null protype, which SQLite sorts first.
			sql = "SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product"
					+ ",orders.buyprice,orders.shipcost,orders.currency,orders.rate,orders.sellprice,orders.icon,orders.amount"
					+ ",orders.buystatus,orders.paystatus,orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus"
					+ ",orders.shipnumber,orders.shipid,orders.address,orders.memo,(select protype from product where proname=orders.product) as protype"
					+ " FROM orders,customer WHERE orders.customerid = customer.id AND orders.cancelstatus=0 AND orders.buystatus=0 ORDER BY protype,orders.product,orders.orderdate DESC";
		} else if (statustype == 3)// 待发货
		{
			// Orders that are not cancelled and not yet shipped, which means updateOrder has not
			// attached them to a shipment.
			sql = "SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product"
					+ ",orders.buyprice,orders.shipcost,orders.currency,orders.rate,orders.sellprice,orders.icon,orders.amount"
					+ ",orders.buystatus,orders.paystatus,orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus"
					+ ",orders.shipnumber,orders.shipid,orders.address,orders.memo"
					+ " FROM orders,customer WHERE orders.customerid = customer.id AND orders.cancelstatus=0 AND orders.shipstatus=0 ORDER BY orders.customerid,orders.orderdate DESC";
		}

		Cursor cursor = db.rawQuery(sql, null);
	
		// Uses the same position mapping as getAllOrdersToExport. A column added to any SELECT
		// here must keep positions 0 to 21 unchanged.
		while (cursor.moveToNext()) {
			Order order = new Order();
			order.orderId = cursor.getInt(0);
			order.customerName = cursor.getString(1);
			order.customerPy = cursor.getString(2);
			order.customerId = cursor.getInt(3);
			order.product = cursor.getString(4);
			order.buyPrice = cursor.getFloat(5);
			order.shipCost = cursor.getFloat(6);
			order.currency = cursor.getString(7);
			order.rate = cursor.getFloat(8);
			order.sellPrice = cursor.getFloat(9);
			order.proIcon = cursor.getString(10);
			order.amount = cursor.getInt(11);
			order.buyStatus = cursor.getInt(12);
			order.payStatus = cursor.getInt(13);
			order.shipStatus = cursor.getInt(14);
			order.shipOption = cursor.getString(15);
			order.orderDate = cursor.getLong(16);
			order.cancelStatus = cursor.getInt(17);
			order.shipNumber = cursor.getString(18);
			order.shipid = cursor.getInt(19);
			order.address = cursor.getString(20);
			order.memo = cursor.getString(21);
			array.add(order);
		}

		cursor.close();

		db.close();

		dbh.close();

		return array;
	}
}
