/*
 * Reads and writes products, product types and per-product order figures in a SQLite database
 * reached through DatabaseHelper. Each method opens its own helper and database, runs its queries,
 * copies cursor rows into model objects or a single number, then closes the cursor, database and
 * helper before returning, so no connection is held between calls. Callers obtain one shared
 * object through getInstance. Order figures are matched by the product name text stored in orders,
 * not by product id.
 */
package com.ralrotor.minierp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.model.ProductType;

import java.util.ArrayList;

public class ProductDBManager {
	/**
	 * The single shared object; it stays null until the first getInstance call.
	 */
	static ProductDBManager instance;
	
    /**
     * Creates the object lazily on first use and returns that same object on every later call.
     */
    public static ProductDBManager getInstance(){
            if (instance==null){
            	instance = new ProductDBManager();
            }
             return instance;
    }

	/**
	 * Appends one ProductType per row to the caller's list without clearing it first, so entries
	 * already in the list are kept; an empty table leaves the list unchanged.
	 */
	public void getProductTypes(ArrayList<ProductType> alProductType,Context context) {
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		// Rows are ordered by id ascending, and the column order fixes the indexes read below: 0
		// is id, 1 is typename.
		Cursor c = db.query(false, "producttype", 
				new String[] { "id", "typename" }, null,
				null, null, null, "id", null);
		
		while (c.moveToNext()) {
			ProductType ptype = new ProductType();
			ptype.typeId = c.getInt(0);
			ptype.typeName = c.getString(1);
			alProductType.add(ptype);
		}
		
		c.close();
		db.close();
		dbh.close();
	}

	/**
	 * Returns the largest id in product right after the insert, taken as the new row's id; it
	 * stays -1 only if the cursor yields no row.
	 */
	public int saveProduct(Product prod,Context context) {
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		// Bind values must follow the column list one to one; id is not written, so the database
		// assigns it.
		db.execSQL("INSERT INTO product (proname,propy,barcode,currency,buyprice,shipcost,sellprice,agentprice,protype,icon,balance) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{prod.proName,prod.proPy,prod.barCode,prod.currency,prod.buyPrice,prod.shipCost,prod.sellPrice,prod.agentPrice,prod.proType,prod.proIcon,prod.balance});
		
		Cursor c = db.rawQuery("select max(id) as maxid from product", null);
        int maxid = -1;
        if(c.moveToNext()){
        	maxid = c.getInt(0);
        }
        c.close();
        
        db.close();
		dbh.close();
		
		return maxid;
	}
	
	/**
	 * Overwrites all eleven data columns of the row whose id equals prod.productId; if no row has
	 * that id, nothing changes.
	 */
	public void updateProduct(Product prod,Context context) {
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		db.execSQL("UPDATE product SET proname=?,propy=?,barcode=?,currency=?,buyprice=?,shipcost=?,sellprice=?,agentprice=?,protype=?,icon=?,balance=? WHERE id=?",
                    new Object[]{prod.proName,prod.proPy,prod.barCode,prod.currency,prod.buyPrice,prod.shipCost,prod.sellPrice,prod.agentPrice,prod.proType,prod.proIcon,prod.balance,prod.productId});

		db.close();
		dbh.close();
	}
	
	/**
	 * If no row has this id, the loop never runs and a fresh Product with default field values is
	 * returned, not null. For example, loadProduct(999, ctx) with no row 999 returns new
	 * Product().
	 */
	public Product loadProduct(int productid, Context context){
		Product prod = new Product();
		
		DatabaseHelper dbh = new DatabaseHelper(context);
		
		SQLiteDatabase db = dbh.getReadableDatabase();
		
        Cursor c = db.rawQuery("SELECT id,proname,propy,barcode,currency,buyprice,shipcost,sellprice,agentprice,protype,icon,balance FROM product WHERE id="+productid, null);
       
        while(c.moveToNext()){
        	prod.productId = c.getInt(0);
			prod.proName = c.getString(1);
			prod.proPy = c.getString(2);
			prod.barCode = c.getString(3);
			prod.currency = c.getString(4);
			prod.buyPrice=c.getFloat(5);
			prod.shipCost=c.getFloat(6);
			prod.sellPrice = c.getFloat(7);
			prod.agentPrice = c.getFloat(8);
			prod.proType = c.getInt(9);
			prod.proIcon = c.getString(10);
			prod.balance = c.getInt(11);
		}
		
		c.close();
		db.close();
		dbh.close();
		return prod;
	}
	
	/**
	 * Returns null when no product has this barcode, and the first matching row when several share
	 * it. String.valueOf turns a null barcode into the text "null", so the query then searches for
	 * that literal value.
	 */
	public Product loadProduct(String barCode, Context context){
		Product prod = new Product();
		
		DatabaseHelper dbh = new DatabaseHelper(context);
		
		SQLiteDatabase db = dbh.getReadableDatabase();
		// escape quotes so the barcode cannot break out of the SQL literal
		String safeBarCode = String.valueOf(barCode).replaceAll("'", "''");
        Cursor c = db.rawQuery("SELECT id,proname,propy,barcode,currency,buyprice,shipcost,sellprice,agentprice,protype,icon,balance FROM product WHERE barcode='"+safeBarCode+"'", null);
       
        if(c.moveToNext()){
        	prod.productId = c.getInt(0);
			prod.proName = c.getString(1);
			prod.proPy = c.getString(2);
			prod.barCode = c.getString(3);
			prod.currency = c.getString(4);
			prod.buyPrice=c.getFloat(5);
			prod.shipCost=c.getFloat(6);
			prod.sellPrice = c.getFloat(7);
			prod.agentPrice = c.getFloat(8);
			prod.proType = c.getInt(9);
			prod.proIcon = c.getString(10);
			prod.balance = c.getInt(11);
		}else{
			prod = null;
		}
		
		c.close();
		db.close();
		dbh.close();
		return prod;
	}
	
	/**
	 * Appends every product, ordered by id, to the caller's list, which is not cleared first; the
	 * cursor indexes follow the column array below.
	 */
	public void getAllProducts(ArrayList<Product> alProducts,Context context) {
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Cursor c = db.query(false, "product", 
				new String[] { "id", "proname", "propy", "barcode", "currency","buyprice","shipcost","sellprice","agentprice","protype","icon","balance" }, null,
				null, null, null, "id", null);
		
		while (c.moveToNext()) {
			Product prod = new Product();
			prod.productId = c.getInt(0);
			prod.proName = c.getString(1);
			prod.proPy = c.getString(2);
			prod.barCode = c.getString(3);
			prod.currency = c.getString(4);
			prod.buyPrice=c.getFloat(5);
			prod.shipCost=c.getFloat(6);
			prod.sellPrice = c.getFloat(7);
			prod.agentPrice = c.getFloat(8);
			prod.proType = c.getInt(9);
			prod.proIcon = c.getString(10);
			prod.balance = c.getInt(11);
			alProducts.add(prod);
		}
		c.close();
		db.close();
		dbh.close();
	}
	
	/**
	 * Removes only the product row; orders that name this product are left in place.
	 */
	public void deleteProduct(int productid, Context context){
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getWritableDatabase();

        db.execSQL("delete from product where id="+productid);
        
        db.close();
        dbh.close();
	}
	
	/**
	 * Counts all orders whose product text equals the argument, cancelled ones included. Quotes
	 * are doubled first, so Bob's becomes Bob''s inside the literal; a null argument throws before
	 * any query runs.
	 */
	public int getOrdersCount(String product, Context context){
		int count = 0;
    	
    	DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		product = product.replaceAll("'", "''");
        Cursor c = db.rawQuery("SELECT count(id) as totalorders FROM orders WHERE product='"+product+"'", null);
        
        while(c.moveToNext()){
        	count = c.getInt(0);
        }
        
        c.close();
        db.close();
		dbh.close();
		
		return count;
    }
    
    /**
     * Counts orders that are not cancelled and are still unpaid or unshipped. For example,
     * paystatus=1 with shipstatus=0 is counted, while paystatus=1 with shipstatus=1 is not.
     */
    public int getOrdersActive(String product, Context context){
    	int count = 0;
    	DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		product = product.replaceAll("'", "''");
        Cursor c = db.rawQuery("SELECT count(id) as totalorders FROM orders WHERE cancelstatus=0 AND (paystatus=0 OR shipstatus=0) AND product='"+product+"'", null);
        
        while(c.moveToNext()){
        	count = c.getInt(0);
        }
        
        c.close();
        db.close();
		dbh.close();
		
		return count;
    }
    
    /**
     * Counts only orders with cancelstatus=1 for this product.
     */
    public int getOrdersCancel(String product, Context context){
    	int count = 0;
    	DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		product = product.replaceAll("'", "''");
        Cursor c = db.rawQuery("SELECT count(id) as totalorders FROM orders WHERE cancelstatus=1 AND product='"+product+"'", null);
        
        while(c.moveToNext()){
        	count = c.getInt(0);
        }
        
        c.close();
        db.close();
		dbh.close();
		
		return count;
    }
    
    /**
     * Sums the amount of every non-cancelled order for this product and reads the sum as an int.
     */
    public int getAmountTotal(String product, Context context){
    	int number = 0;
    	DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		product = product.replaceAll("'", "''");
        Cursor c = db.rawQuery("SELECT sum(amount) as amount FROM orders WHERE cancelstatus=0 AND product='"+product+"'", null);
        
        while(c.moveToNext()){
        	number = c.getInt(0);
        }
        
        c.close();
        db.close();
		dbh.close();
		
		return number;
    }
    
    /**
     * Sums amount times sellprice over non-cancelled orders; for example, one order of 3 units at
     * 10 plus one of 2 at 5 gives 30 + 10 = 40.
     */
    public double getMoneyTotal(String product, Context context){
    	double money = 0;
    	DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		product = product.replaceAll("'", "''");
        Cursor c = db.rawQuery("SELECT sum(amount*sellprice) as totalmoney FROM orders WHERE cancelstatus=0 AND product='"+product+"'", null);
        
        while(c.moveToNext()){
        	money = c.getDouble(0);
        }
        
        c.close();
        db.close();
		dbh.close();
		
		return money;
    }
    
    /**
     * Profit per order is amount*(sellprice - buyprice*rate - shipcost*rate), so both cost columns
     * are scaled by the order's rate while sellprice is not. For example, amount 2, sellprice 50,
     * buyprice 10, shipcost 2 and rate 3 give 2*(50-30-6) = 28.
     */
    public double getProfitTotal(String product, Context context){
    	double profit = 0;
    	DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		product = product.replaceAll("'", "''");
        Cursor c = db.rawQuery("SELECT sum(amount*(sellprice-buyprice*rate-shipcost*rate)) as totalprofit FROM orders WHERE cancelstatus=0 AND product='"+product+"'", null);
        
        while(c.moveToNext()){
        	profit = c.getDouble(0);
        }
        
        c.close();
        db.close();
		dbh.close();
		
		return profit;
    }
	
	/**
	 * Appends the product's orders, newest orderdate first, each with its customer's nickname and
	 * nickpy. Because of the inner join with customer, an order whose customerid matches no
	 * customer row is left out.
	 */
	public void getAllOrders(ArrayList<Order> alOrders, String product, Context context){
		DatabaseHelper dbh = new DatabaseHelper(context);
		
		SQLiteDatabase db = dbh.getReadableDatabase();
		product = product.replaceAll("'", "''");
        Cursor c = db.rawQuery("SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product,orders.buyprice,orders.shipcost,orders.currency,orders.sellprice," +
        		"orders.icon,orders.amount,orders.buystatus,orders.paystatus,orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus," +
        		"orders.shipnumber,orders.shipid,orders.address,orders.memo,orders.rate" +
				" FROM orders,customer WHERE orders.customerid = customer.id AND orders.product='"+product+"' ORDER BY orders.orderdate DESC", null);

        // Cursor index i follows the i-th column of the select list above, from 0 for orders.id up
        // to 21 for orders.rate.
        while(c.moveToNext()){
        	Order order = new Order();
        	order.orderId = c.getInt(0);
        	order.customerName = c.getString(1);
        	order.customerPy = c.getString(2);
        	order.customerId = c.getInt(3);
        	order.product = c.getString(4);
        	order.buyPrice = c.getFloat(5);
        	order.shipCost = c.getFloat(6);
        	order.currency = c.getString(7);
        	order.sellPrice = c.getFloat(8);
        	order.proIcon = c.getString(9);
        	order.amount = c.getInt(10);
        	order.buyStatus = c.getInt(11);
        	order.payStatus = c.getInt(12);
        	order.shipStatus = c.getInt(13);
        	order.shipOption = c.getString(14);
        	order.orderDate = c.getLong(15);
        	order.cancelStatus = c.getInt(16);
        	order.shipNumber = c.getString(17);
        	order.shipid = c.getInt(18);
        	order.address = c.getString(19);
        	order.memo = c.getString(20);
        	order.rate = c.getFloat(21);
        	alOrders.add(order);
        }
        
        c.close();
		db.close();
		dbh.close();
	}
	
	/**
	 * Returns true when at least one product type already has exactly this name.
	 */
	public boolean checkTypeExists(String typeName, Context context){
		DatabaseHelper dbh = new DatabaseHelper(context);
		boolean checked = false;
		SQLiteDatabase db = dbh.getReadableDatabase();
		typeName = typeName.replaceAll("'", "''");
        Cursor c = db.rawQuery("select id from producttype where typename='"+typeName+"'", null);

        if(c.moveToNext()){
        	checked = true;
        }
        
        c.close();
        db.close();
		dbh.close();
		return checked;
	}
	
	/**
	 * Same check as the two-argument form, but the type with typeId is excluded. Renaming type 3
	 * to its own current name therefore returns false, while a name used by any other type returns
	 * true.
	 */
	public boolean checkTypeExists(String typeName, int typeId, Context context){
		DatabaseHelper dbh = new DatabaseHelper(context);
		boolean checked = false;
		SQLiteDatabase db = dbh.getReadableDatabase();
		typeName = typeName.replaceAll("'", "''");
        Cursor c = db.rawQuery("select id from producttype where NOT id="+typeId+" AND typename='"+typeName+"'", null);
        
        if(c.moveToNext()){
        	checked = true;
        }
		
        c.close();
        db.close();
		dbh.close();
		return checked;
	}
	
	/**
	 * Updates the type when a row with prodType.typeId exists, and otherwise inserts a new row. On
	 * insert the passed id is not used; the id returned is the largest id in producttype after the
	 * insert. On update the passed id is returned unchanged.
	 */
	public int saveType(ProductType prodType,Context context) {
		int typeid = prodType.typeId;
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getWritableDatabase();
		
		// Cursor c stays open through the insert branch and is closed only after the if/else.
		Cursor c = db.rawQuery("select id from producttype WHERE id="+prodType.typeId, null);
		if(c.moveToNext()){
			db.execSQL("UPDATE producttype SET typename=? WHERE id=?",
                    new Object[]{prodType.typeName,prodType.typeId});
		}else{
			db.execSQL("INSERT INTO producttype (typename)VALUES(?)",
                    new Object[]{prodType.typeName});
			Cursor cMax = db.rawQuery("select max(id) as maxid from producttype", null);
			if(cMax.moveToNext()){
				typeid = cMax.getInt(0);
			}
			cMax.close();
		}
		
		c.close();
        db.close();
		dbh.close();
		return typeid;
	}

	/**
	 * Products are first moved to protype -1, and the type row is removed after that, so no
	 * product is left holding the removed type's id.
	 */
	public void deleteType(ProductType prodType, Context context) {
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getWritableDatabase();
		db.execSQL("UPDATE product SET protype=-1 WHERE protype="+prodType.typeId);
		db.execSQL("DELETE from producttype WHERE id="+prodType.typeId);
		db.close();
        dbh.close();
	}
}
