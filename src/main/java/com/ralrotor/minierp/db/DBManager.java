/*
 * Reads and writes the app's SQLite tables for orders, customers, shipments, products and product
 * types, and also builds a few fixed lists that never touch the database. Every database method
 * opens its own helper and connection, runs its SQL and closes the cursor, database and helper
 * before it returns, so no connection is shared between calls. Query methods either return a value
 * or fill lists the caller passes in. The grouping methods fill parallel lists: index i of a
 * titles list names the group whose orders sit at index i of the matching list of lists. Order
 * dates are compared as raw numbers, and date2String reads them as epoch milliseconds.
 */
package com.ralrotor.minierp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.github.mikephil.charting.data.PieEntry;
import com.ralrotor.minierp.model.Area;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.model.ProductType;
import com.ralrotor.minierp.model.PurchaseItem;
import com.ralrotor.minierp.model.ShipItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds no state apart from the shared instance, so any method can be called in any order once a
 * Context is available.
 */
public class DBManager {
	/**
	 * Set lazily by getInstance and never reset.
	 */
	static DBManager instance;

	/**
	 * Creates the instance on first call and returns that same object on every later call.
	 */
	public static DBManager getInstance() {
		if (instance == null)
			instance = new DBManager();

		return instance;
	}

	/**
	 * Multiplies every stored order date and ship date by 1000, which scales second-based values
	 * into the milliseconds that date2String expects. The update has no guard, so each call scales
	 * all rows again.
	 */
	public void dealDateFromIOS(Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("UPDATE orders SET orderdate=orderdate*1000");
		db.execSQL("UPDATE shipment SET shipdate=shipdate*1000");
		db.close();
		dbHelper.close();
	}

	/**
	 * Counts uncancelled orders whose date falls in the range, with both bounds inclusive, so an
	 * order dated exactly dateTill is counted.
	 */
	public long queryOrdersFrom(long dateFrom, long dateTill, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT count(id) as totalorders FROM orders WHERE cancelstatus=0 AND orderdate>="
								+ dateFrom + " AND orderdate<=" + dateTill,
						null);
		long count = 0;
		// COUNT always yields one row, so the loop runs once; count stays 0 only if no row comes
		// back.
		while (c.moveToNext()) {
			count = c.getLong(0);
		}
		c.close();
		db.close();
		dbHelper.close();

		return count;
	}

	/**
	 * Appends uncancelled orders in the inclusive date range, newest first, to the caller's list
	 * without clearing it first. Only orders whose customerid matches a customer row are returned,
	 * because of the join.
	 */
	public void getAllOrdersFrom(ArrayList<Order> list, long dateFrom,
			long dateTill, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product,orders.buyprice,orders.shipcost,orders.currency,orders.sellprice,orders.icon,orders.amount,orders.buystatus,orders.paystatus,"
								+ "orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus,orders.shipnumber,orders.shipid,orders.address,orders.memo,orders.rate "
								+ "FROM orders,customer WHERE orders.customerid=customer.id AND orders.cancelstatus=0 "
								+ "AND orders.orderdate>=" + dateFrom
								+ " AND orders.orderdate<=" + dateTill
								+ " ORDER BY orders.orderdate DESC", null);
		// Column indexes follow the SELECT list above; in this query rate is the last column, at
		// 21, unlike the grouping queries further down.
		while (c.moveToNext()) {
			Order item = new Order();
			item.orderId = c.getInt(0);
			item.customerName = c.getString(1);
			item.customerPy = c.getString(2);
			item.customerId = c.getInt(3);
			item.product = c.getString(4);
			item.buyPrice = c.getFloat(5);
			item.shipCost = c.getFloat(6);
			item.currency = c.getString(7);
			item.sellPrice = c.getFloat(8);
			item.proIcon = c.getString(9);
			item.amount = c.getInt(10);
			item.buyStatus = c.getInt(11);
			item.payStatus = c.getInt(12);
			item.shipStatus = c.getInt(13);
			item.shipOption = c.getString(14);
			item.orderDate = c.getLong(15);
			item.cancelStatus = c.getInt(16);
			item.shipNumber = c.getString(17);
			item.shipid = c.getInt(18);
			item.address = c.getString(19);
			item.memo = c.getString(20);
			item.rate = c.getFloat(21);

			list.add(item);
		}
		c.close();
		db.close();
		dbHelper.close();
	}

	/**
	 * Same as getAllOrdersFrom but limited to one product name. Single quotes in the name are
	 * doubled before it goes into the SQL literal, so a name like a'b becomes 'a''b'.
	 */
	public void getAllOrdersFromProduct(ArrayList<Order> list, long dateFrom,
			long dateTill, String productName, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product,orders.buyprice,orders.shipcost,orders.currency,orders.sellprice,orders.icon,orders.amount,orders.buystatus,orders.paystatus,"
								+ "orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus,orders.shipnumber,orders.shipid,orders.address,orders.memo,orders.rate "
								+ "FROM orders,customer WHERE orders.product='"
								+ productName.replaceAll("'", "''")
								+ "'"
								+ " and orders.customerid=customer.id AND orders.cancelstatus=0 "
								+ "AND orders.orderdate>=" + dateFrom
								+ " AND orders.orderdate<=" + dateTill
								+ " ORDER BY orders.orderdate DESC", null);
		while (c.moveToNext()) {
			Order item = new Order();
			item.orderId = c.getInt(0);
			item.customerName = c.getString(1);
			item.customerPy = c.getString(2);
			item.customerId = c.getInt(3);
			item.product = c.getString(4);
			item.buyPrice = c.getFloat(5);
			item.shipCost = c.getFloat(6);
			item.currency = c.getString(7);
			item.sellPrice = c.getFloat(8);
			item.proIcon = c.getString(9);
			item.amount = c.getInt(10);
			item.buyStatus = c.getInt(11);
			item.payStatus = c.getInt(12);
			item.shipStatus = c.getInt(13);
			item.shipOption = c.getString(14);
			item.orderDate = c.getLong(15);
			item.cancelStatus = c.getInt(16);
			item.shipNumber = c.getString(17);
			item.shipid = c.getInt(18);
			item.address = c.getString(19);
			item.memo = c.getString(20);
			item.rate = c.getFloat(21);

			list.add(item);
		}
		c.close();
		db.close();
		dbHelper.close();
	}

	/**
	 * Sums amount times sell price over uncancelled orders in the inclusive range. On a range with
	 * no orders, SQL SUM yields NULL rather than 0.
	 */
	public float queryMoneyFrom(long dateFrom, long dateTill, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT sum(amount*sellprice) as totalmoney FROM orders WHERE cancelstatus=0 AND orderdate>="
								+ dateFrom + " AND orderdate<=" + dateTill,
						null);
		float money = 0;
		while (c.moveToNext()) {
			money = c.getFloat(0);
		}
		c.close();
		db.close();
		dbHelper.close();
		return money;
	}

	/**
	 * Profit per order is amount times sell price minus buy price and ship cost, with both costs
	 * scaled by the order's rate first. For amount 2, sell 100, buy 10, ship 2 and rate 6.5: 2 ×
	 * (100 − 65 − 13) = 44.
	 */
	public float queryProfitFrom(long dateFrom, long dateTill, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery(
				"SELECT sum(amount*(sellprice-buyprice*rate-shipcost*rate)) as totalmoney FROM orders WHERE cancelstatus=0 "
						+ "AND orderdate>="
						+ dateFrom
						+ " AND orderdate<="
						+ dateTill, null);
		float money = 0;
		while (c.moveToNext()) {
			money = c.getFloat(0);
		}
		c.close();
		db.close();
		dbHelper.close();
		return money;
	}

	/**
	 * Builds pie chart entries for at most ten products within the inclusive date range; an empty
	 * range gives an empty list.
	 */
	public ArrayList<PieEntry> queryTop10From(long dateFrom, long dateTill,
			Context context) {
		ArrayList<PieEntry> list = new ArrayList<>();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Top ten products by summed quantity, without cancelled orders like the other sums.
		// ORDER BY amount refers to the summed alias, and products past the tenth are dropped.
		Cursor c = db
				.rawQuery(
						"select product,sum(amount) as amount from orders WHERE cancelstatus=0 AND orderdate>="
								+ dateFrom + " AND orderdate<=" + dateTill
								+ " group by product  order by amount desc limit 10",
						null);
		while (c.moveToNext()) {
			// The summed quantity becomes the slice value and the product name its label.
			PieEntry ent = new PieEntry(c.getInt(1), c.getString(0));
			list.add(ent);
		}
		c.close();
		db.close();
		dbHelper.close();

		return list;
	}

	/**
	 * Fills grouped lists for one status view. viewType 1 takes unpaid orders and groups them by
	 * customer name, 2 takes unbought orders and groups them by product, and any other value takes
	 * unshipped orders and groups them by customer name. Cancelled orders are left out of all
	 * three.
	 */
	public void getAllOrdersByStatus(
			ArrayList<ArrayList<Order>> parentArrayByStatus,
			ArrayList<String> parentTitles, int viewType, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "";

		// In these three queries rate sits at index 8, so the column indexes read below differ
		// from the date-range queries.
		if (viewType == 1)
			sql = "SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product,orders.buyprice,orders.shipcost,orders.currency,orders.rate,orders.sellprice,orders.icon,orders.amount,orders.buystatus,orders.paystatus,"
					+ "orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus,orders.shipnumber,orders.shipid,orders.address,orders.memo "
					+ "FROM orders,customer WHERE orders.customerid = customer.id AND orders.cancelstatus=0 AND orders.paystatus=0 ORDER BY orders.orderdate DESC";
		else if (viewType == 2)
			sql = "SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product,orders.buyprice,orders.shipcost,orders.currency,orders.rate,orders.sellprice,orders.icon,orders.amount,orders.buystatus,orders.paystatus,"
					+ "orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus,orders.shipnumber,orders.shipid,orders.address,orders.memo,(select protype from product where proname=orders.product) as protype FROM orders,customer "
					+ "WHERE orders.customerid = customer.id AND orders.cancelstatus=0 AND orders.buystatus=0 ORDER BY protype,orders.orderdate DESC";
		else
			sql = "SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product,orders.buyprice,orders.shipcost,orders.currency,orders.rate,orders.sellprice,orders.icon,orders.amount,orders.buystatus,orders.paystatus,"
					+ "orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus,orders.shipnumber,orders.shipid,orders.address,orders.memo FROM orders,customer "
					+ "WHERE orders.customerid = customer.id AND orders.cancelstatus=0 AND orders.shipstatus=0 ORDER BY orders.orderdate DESC";

		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			Order item = new Order();
			item.orderId = c.getInt(0);
			item.customerName = c.getString(1);
			item.customerPy = c.getString(2);
			item.customerId = c.getInt(3);
			item.product = c.getString(4);
			item.buyPrice = c.getFloat(5);
			item.shipCost = c.getFloat(6);
			item.currency = c.getString(7);
			item.rate = c.getFloat(8);
			item.sellPrice = c.getFloat(9);
			item.proIcon = c.getString(10);
			item.amount = c.getInt(11);
			item.buyStatus = c.getInt(12);
			item.payStatus = c.getInt(13);
			item.shipStatus = c.getInt(14);
			item.shipOption = c.getString(15);
			item.orderDate = c.getLong(16);
			item.cancelStatus = c.getInt(17);
			item.shipNumber = c.getString(18);
			item.shipid = c.getInt(19);
			item.address = c.getString(20);
			item.memo = c.getString(21);

			// Groups are created in the order their first row arrives, so group order follows the
			// SQL sort and orders inside a group keep that sort as well.
			if (viewType == 2) {
				boolean isNewGroup = true;
				// Scans every existing title; titles are added only when no match is found, so at
				// most one group matches. If the caller passes non-empty lists, rows join matching
				// existing groups.
				for (int i = 0; i < parentTitles.size(); i++) {
					if (parentTitles.get(i).equals(item.product)) {
						parentArrayByStatus.get(i).add(item);
						isNewGroup = false;
					}
				}
				// 如果不存在同商品的parent
				if (isNewGroup) {
					parentTitles.add(item.product);
					ArrayList<Order> children = new ArrayList<Order>();
					children.add(item);
					parentArrayByStatus.add(children);
				}
			} else { // viewType ==1/3
				boolean isNewGroup = true;
				for (int i = 0; i < parentTitles.size(); i++) {
					if (parentTitles.get(i).equals(item.customerName)) {
						parentArrayByStatus.get(i).add(item);
						isNewGroup = false;
					}
				}
				// 如果不存在同buyer的parent
				if (isNewGroup) {
					parentTitles.add(item.customerName);
					ArrayList<Order> children = new ArrayList<Order>();
					children.add(item);
					parentArrayByStatus.add(children);
				}
			}
		}
		c.close();
		db.close();
		dbHelper.close();
	}

	/**
	 * Collects orders with a ship status above 0 together with their shipment row, grouped by
	 * shipment, newest shipment first. The join drops orders whose shipid has no shipment row,
	 * such as the -1 given to new orders by saveOrder. Cancelled orders are not filtered out here.
	 */
	public void getAllOrdersByShipment(
			ArrayList<ArrayList<Order>> parentArrayByShip,
			ArrayList<ShipItem> parentTitlesShip, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product,orders.buyprice,orders.shipcost,orders.currency,orders.rate,orders.sellprice,orders.icon,orders.amount,orders.buystatus,orders.paystatus,"
				+ "orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus,orders.shipnumber,orders.shipid,orders.address,orders.memo ,shipment.shipdate,shipment.shipcost,shipment.rate as shiprate"
				+ "  FROM orders,customer,shipment WHERE orders.customerid = customer.id AND orders.shipid=shipment.id AND orders.shipstatus>0 ORDER BY shipment.shipdate DESC,orders.orderdate DESC";

		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			Order item = new Order();
			item.orderId = c.getInt(0);
			item.customerName = c.getString(1);
			item.customerPy = c.getString(2);
			item.customerId = c.getInt(3);
			item.product = c.getString(4);
			item.buyPrice = c.getFloat(5);
			item.shipCost = c.getFloat(6);
			item.currency = c.getString(7);
			item.rate = c.getFloat(8);
			item.sellPrice = c.getFloat(9);
			item.proIcon = c.getString(10);
			item.amount = c.getInt(11);
			item.buyStatus = c.getInt(12);
			item.payStatus = c.getInt(13);
			item.shipStatus = c.getInt(14);
			item.shipOption = c.getString(15);
			item.orderDate = c.getLong(16);
			item.cancelStatus = c.getInt(17);
			item.shipNumber = c.getString(18);
			item.shipid = c.getInt(19);
			item.address = c.getString(20);
			item.memo = c.getString(21);

			// The ship number comes from the order row, while date, cost and rate come from the
			// joined shipment row, with the shipment rate read through its shiprate alias.
			ShipItem shipItem = new ShipItem();
			shipItem.shipId = c.getInt(19);
			shipItem.shipNumber = c.getString(18);
			shipItem.shipDate = c.getLong(22);
			shipItem.shipCost = c.getFloat(23);
			shipItem.rate = c.getFloat(24);

			boolean isNewGroup = true;
			// Groups are keyed on ship number, not ship id. A ShipItem is built for every row, but
			// only the one from the first row of each number is kept as the group title.
			for (int i = 0; i < parentTitlesShip.size(); i++) {
				if (parentTitlesShip.get(i).shipNumber
						.equals(shipItem.shipNumber)) {
					parentArrayByShip.get(i).add(item);
					isNewGroup = false;
				}
			}
			// 如果不存在同运单号的parent
			if (isNewGroup) {
				parentTitlesShip.add(shipItem);
				ArrayList<Order> children = new ArrayList<Order>();
				children.add(item);
				parentArrayByShip.add(children);
			}
		}
		c.close();
		db.close();
		dbHelper.close();
	}

	/**
	 * In one pass fills two groupings of the same open orders, meaning uncancelled ones that are
	 * unpaid or unshipped. One grouping is by order day and one by customer name, and each order
	 * object appears in both.
	 */
	public void getAllOrders(ArrayList<ArrayList<Order>> parentArrayByDate,
			ArrayList<ArrayList<Order>> parentArrayByName,
			ArrayList<String> parentTitlesDate,
			ArrayList<String> parentTitlesName, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT orders.id,customer.nickname,customer.nickpy,orders.customerid,orders.product,orders.buyprice,orders.shipcost,orders.currency,orders.rate,orders.sellprice,orders.icon,orders.amount,orders.buystatus,orders.paystatus,"
								+ "orders.shipstatus,orders.shipoption,orders.orderdate,orders.cancelstatus,orders.shipnumber,orders.shipid,orders.address,orders.memo "
								+ "FROM orders,customer WHERE orders.customerid = customer.id "
								+ "AND orders.cancelstatus=0 AND (orders.paystatus=0 OR orders.shipstatus=0) ORDER BY orders.orderdate DESC,orders.id DESC",
						null);
		while (c.moveToNext()) {
			Order item = new Order();
			item.orderId = c.getInt(0);
			item.customerName = c.getString(1);
			item.customerPy = c.getString(2);
			item.customerId = c.getInt(3);
			item.product = c.getString(4);
			item.buyPrice = c.getFloat(5);
			item.shipCost = c.getFloat(6);
			item.currency = c.getString(7);
			item.rate = c.getFloat(8);
			item.sellPrice = c.getFloat(9);
			item.proIcon = c.getString(10);
			item.amount = c.getInt(11);
			item.buyStatus = c.getInt(12);
			item.payStatus = c.getInt(13);
			item.shipStatus = c.getInt(14);
			item.shipOption = c.getString(15);
			item.orderDate = c.getLong(16);
			item.cancelStatus = c.getInt(17);
			item.shipNumber = c.getString(18);
			item.shipid = c.getInt(19);
			item.address = c.getString(20);
			item.memo = c.getString(21);

			// Because rows come newest first, day groups appear newest first too, and orders made
			// on the same day fall into one group whatever their time.
			String date = date2String(item.orderDate);
			boolean isNewGroup = true;
			for (int i = 0; i < parentTitlesDate.size(); i++) {
				if (parentTitlesDate.get(i).equals(date)) {
					parentArrayByDate.get(i).add(item);
					isNewGroup = false;
				}
			}
			// 如果不存在同日期的parent
			if (isNewGroup) {
				parentTitlesDate.add(date);
				ArrayList<Order> children = new ArrayList<Order>();
				children.add(item);
				parentArrayByDate.add(children);
			}

			// Reset before the second grouping, since the date grouping may have cleared it.
			isNewGroup = true;
			for (int i = 0; i < parentTitlesName.size(); i++) {
				if (parentTitlesName.get(i).equals(item.customerName)) {
					parentArrayByName.get(i).add(item);
					isNewGroup = false;
				}
			}
			// 如果不存在同buyer的parent
			if (isNewGroup) {
				parentTitlesName.add(item.customerName);
				ArrayList<Order> children = new ArrayList<Order>();
				children.add(item);
				parentArrayByName.add(children);
			}
		}
		c.close();
		db.close();
		dbHelper.close();
	}

	/**
	 * Formats epoch milliseconds as year.month.day in the device's default time zone, so the same
	 * value can group under different days on devices in different zones.
	 */
	private String date2String(long time) {
		Date date = new Date();
		date.setTime(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		return sdf.format(date);
	}

	/**
	 * Marks each listed order as paid by its id with a separate UPDATE per order. Statements
	 * already run stay applied if a later one fails, and an empty list only opens and closes the
	 * database.
	 */
	public void batchMarkPay(ArrayList<Order> list, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		for (int i = 0; i < list.size(); i++) {
			db.execSQL("UPDATE orders SET paystatus=1 where id="
					+ list.get(i).orderId);
		}

		db.close();
		dbHelper.close();
	}

	/**
	 * Same pattern as batchMarkPay, setting the buy status to 1.
	 */
	public void batchMarkBuy(ArrayList<Order> list, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		for (int i = 0; i < list.size(); i++) {
			db.execSQL("UPDATE orders SET buystatus=1 where id="
					+ list.get(i).orderId);
		}

		db.close();
		dbHelper.close();
	}

	/**
	 * Sets the ship status to 2. That value is above 0, so these orders still appear in
	 * getAllOrdersByShipment but drop out of the unshipped views.
	 */
	public void batchMarkReceive(ArrayList<Order> list, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		for (int i = 0; i < list.size(); i++) {
			db.execSQL("UPDATE orders SET shipstatus=2 where id="
					+ list.get(i).orderId);
		}

		db.close();
		dbHelper.close();
	}

	/**
	 * Removes one order row by id; the shipment and customer rows it points to are left as they
	 * are.
	 */
	public void deleteOrder(Order o, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.execSQL("delete from orders where id=" + o.orderId);

		db.close();
		dbHelper.close();
	}

	/**
	 * Updates the order if a row with its id exists, otherwise inserts it. The update leaves
	 * customer, product, currency and icon unchanged, and binds orderId last for the WHERE clause.
	 */
	public void saveOrder(Order o, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select id from orders WHERE id=" + o.orderId,
				null);
		if (cursor.moveToNext()) {
			db.execSQL(
					"UPDATE orders SET buyprice=?,shipcost=?,rate=?,sellprice=?,amount=?,address=?,"
							+ "paystatus=?,buystatus=?,cancelstatus=?,shipstatus=?,shipnumber=?,shipoption=?,memo=?,orderdate=?,shipid=? WHERE id=?",
					new Object[] { o.buyPrice, o.shipCost, o.rate, o.sellPrice,
							o.amount, o.address, o.payStatus, o.buyStatus,
							o.cancelStatus, o.shipStatus, o.shipNumber,
							o.shipOption, o.memo, o.orderDate, o.shipid,
							o.orderId });
		} else {
			// The insert omits id so the database assigns one; the new id is not copied back into
			// the Order. shipid starts at -1, so the order shows in no shipment group until it is
			// given a real shipment.
			db.execSQL(
					"INSERT INTO orders (customerid,product,buyprice,shipcost,currency,rate,sellprice,icon,amount,address,buystatus,paystatus,"
							+ "cancelstatus,shipstatus,shipnumber,shipoption,memo,orderdate,shipid)"
							+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,-1)",
					new Object[] { o.customerId, o.product, o.buyPrice,
							o.shipCost, o.currency, o.rate, o.sellPrice,
							o.proIcon, o.amount, o.address, o.buyStatus,
							o.payStatus, o.cancelStatus, o.shipStatus,
							o.shipNumber, o.shipOption, o.memo, o.orderDate });
		}
		cursor.close();
		db.close();
		dbHelper.close();
	}

	/**
	 * Marks every order sharing the ship number with status 2. The number is a bound parameter, so
	 * quotes in it need no escaping.
	 */
	public void updateShipStatus(String number, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.execSQL("UPDATE orders SET shipstatus=2 WHERE shipnumber=?",
				new Object[] { number });

		db.close();
		dbHelper.close();
	}

	/**
	 * Returns true if any customer already has this exact nickname. Quotes are doubled the same
	 * way as in getAllOrdersFromProduct.
	 */
	public boolean checkCustomerExists(String customerName, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select id from customer where nickname='"
				+ customerName.replaceAll("'", "''") + "'", null);
		boolean isExists = cursor.moveToNext();
		cursor.close();
		db.close();
		dbHelper.close();

		return isExists;
	}

	/**
	 * Like the one-argument check but ignores the customer with the given id, so a customer can
	 * keep its own name when edited while a name used by another customer is still reported.
	 */
	public boolean checkCustomerExists(String customerName, int customerId,
			Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select id from customer where NOT id="
								+ customerId
								+ " AND nickname='"
								+ customerName.replaceAll("'", "''") + "'",
						null);
		boolean isExists = cursor.moveToNext();
		cursor.close();
		db.close();
		dbHelper.close();

		return isExists;
	}

	/**
	 * Groups every customer under the upper-cased first letter of nickpy, with rows sorted by
	 * nickpy. Group order follows the first customer seen for each key.
	 */
	public void getAllCustomer(ArrayList<ArrayList<Customer>> parentArray,
			ArrayList<String> parentTitles, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query(false, "customer", new String[] { "id", "nickname",
				"nickpy", "lastaddress", "isagent", "memo" }, null, null, null,
				null, "nickpy asc", null);
		while (c.moveToNext()) {
			Customer item = new Customer();
			item.customerId = c.getInt(0);
			item.nickName = c.getString(1);
			item.nickPy = c.getString(2);
			item.lastAddress = c.getString(3);
			item.isAgent = c.getInt(4) > 0 ? true : false;
			item.memo = c.getString(5);

			// Examples: nickpy "zhang" goes under "Z"; "3d" or an empty or null nickpy goes under
			// "#". Only A to Z after upper-casing count as letters.
			String key = "";
			if (!TextUtils.isEmpty(item.nickPy)) {
				key = item.nickPy.substring(0, 1).toUpperCase();
				if (key.matches("[A-Z]"))
					key = key.toUpperCase();
				else
					key = "#";
			} else {
				key = "#";
			}

			boolean isNewGroup = true;
			for (int i = 0; i < parentTitles.size(); i++) {
				if (parentTitles.get(i).equals(key)) {
					parentArray.get(i).add(item);
					isNewGroup = false;
				}
			}
			// 如果不存在同首字母的parent
			if (isNewGroup) {
				parentTitles.add(key);
				ArrayList<Customer> children = new ArrayList<Customer>();
				children.add(item);
				parentArray.add(children);
			}
		}
		c.close();
		db.close();
		dbHelper.close();
	}

	/**
	 * Returns the customer's id: the given id when that row exists and is updated, otherwise the
	 * largest id read after the insert. lastaddress is never written here.
	 */
	public int saveCustomer(Customer cus, Context context) {
		int id = cus.customerId;
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(
				"select id from customer WHERE id=" + cus.customerId, null);
		if (cursor.moveToNext()) {
			db.execSQL(
					"UPDATE customer SET nickname=?,nickpy=?,isagent=?,memo=? WHERE id=?",
					new Object[] { cus.nickName, cus.nickPy,
							cus.isAgent ? 1 : 0, cus.memo, cus.customerId });
		} else {
			db.execSQL("INSERT INTO customer (nickname,nickpy,isagent,memo)"
					+ "VALUES(?,?,?,?)",
					new Object[] { cus.nickName, cus.nickPy, cus.isAgent ? 1
							: 0, cus.memo });
			// Reads the id of the row just inserted by taking the highest id in the table; it runs
			// on the same open connection right after the insert.
			Cursor c = db.rawQuery("select max(id) as maxid from customer", null);
			while (c.moveToNext()) {
				id = c.getInt(0);
			}
			c.close();
		}
		cursor.close();
		db.close();
		dbHelper.close();

		return id;
	}

	/**
	 * Appends every stored product type in id order, then always adds one more type with id -1
	 * labelled "other", so the list is never empty.
	 */
	public void getProductTypes(ArrayList<ProductType> list, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query(false, "producttype",
				new String[] { "id", "typename" }, null, null, null, null,
				"id", null);
		while (c.moveToNext()) {
			ProductType pt = new ProductType();
			pt.typeId = c.getInt(0);
			pt.typeName = c.getString(1);
			list.add(pt);
		}
		c.close();

		// 加一个其他
		ProductType ptother = new ProductType();
		ptother.typeId = -1;
		ptother.typeName = "其他";
		list.add(ptother);

		db.close();
		dbHelper.close();
	}

	/**
	 * Appends every product in id order to the caller's list; indexes match the column array
	 * passed to query.
	 */
	public void getAllProducts(ArrayList<Product> list, Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query(
				false,
				"product",
				new String[] { "id", "proname", "propy", "barcode", "currency",
						"buyprice", "shipcost", "sellprice", "agentprice",
						"protype", "icon", "balance" }, null, null, null,
				null, "id", null);
		while (c.moveToNext()) {
			Product item = new Product();
			item.productId = c.getInt(0);
			item.proName = c.getString(1);
			item.proPy = c.getString(2);
			item.barCode = c.getString(3);
			item.currency = c.getString(4);
			item.buyPrice = c.getFloat(5);
			item.shipCost = c.getFloat(6);
			item.sellPrice = c.getFloat(7);
			item.agentPrice = c.getFloat(8);
			item.proType = c.getInt(9);
			item.proIcon = c.getString(10);
			item.balance = c.getInt(11);
			list.add(item);
		}
		c.close();
		db.close();
		dbHelper.close();
	}

	/**
	 * Returns a fixed list of four point packs with their prices; no database is opened.
	 */
	public ArrayList<PurchaseItem> getAllPurchaseItems() {
		ArrayList<PurchaseItem> list = new ArrayList<>();

		PurchaseItem item1 = new PurchaseItem();
		item1.itemName = "200个积分";
		item1.points = 200;
		item1.price = 18f;
		list.add(item1);

		PurchaseItem item2 = new PurchaseItem();
		item2.itemName = "500个积分";
		item2.points = 500;
		item2.price = 40f;
		list.add(item2);

		PurchaseItem item3 = new PurchaseItem();
		item3.itemName = "1000个积分";
		item3.points = 1000;
		item3.price = 60f;
		list.add(item3);

		PurchaseItem item4 = new PurchaseItem();
		item4.itemName = "2000个积分";
		item4.points = 2000;
		item4.price = 98f;
		list.add(item4);

		return list;
	}

	/**
	 * Returns a fixed list of three membership offers; points holds 31, 92 and 366 for the three
	 * terms, and nothing is read from the database.
	 */
	public ArrayList<PurchaseItem> getAllPurchaseItems2() {
		ArrayList<PurchaseItem> list = new ArrayList<>();

		PurchaseItem item1 = new PurchaseItem();
		item1.itemName = "代购助手会员一个月";
		item1.points = 31;
		item1.price = 16f;
		list.add(item1);

		PurchaseItem item2 = new PurchaseItem();
		item2.itemName = "代购助手会员三个月";
		item2.points = 92;
		item2.price = 48f;
		list.add(item2);

		PurchaseItem item3 = new PurchaseItem();
		item3.itemName = "代购助手会员一年";
		item3.points = 366;
		item3.price = 158f;
		list.add(item3);

		return list;
	}

	/**
	 * Returns a fixed list of region labels with dial codes. Two entries share code "1", so the
	 * code alone does not identify a region.
	 */
	public ArrayList<Area> getAreas() {
		ArrayList<Area> list = new ArrayList<>();

		Area cn = new Area("中国大陆(+86)", "86");
		list.add(cn);

		Area us = new Area("美国(+1)", "1");
		list.add(us);

		Area ca = new Area("加拿大(+1)", "1");
		list.add(ca);

		Area au = new Area("澳大利亚(+61)", "61");
		list.add(au);

		Area nz = new Area("新西兰(+64)", "64");
		list.add(nz);

		Area uk = new Area("英国(+44)", "44");
		list.add(uk);

		Area fr = new Area("法国(+33)", "33");
		list.add(fr);

		Area de = new Area("德国(+49)", "49");
		list.add(de);

		Area it = new Area("意大利(+39)", "39");
		list.add(it);

		Area kr = new Area("韩国(+82)", "82");
		list.add(kr);

		Area jp = new Area("日本(+81)", "81");
		list.add(jp);

		Area hk = new Area("香港地区(+852)", "852");
		list.add(hk);

		Area mo = new Area("澳门地区(+853)", "853");
		list.add(mo);

		Area tw = new Area("台湾地区(+886)", "886");
		list.add(tw);

		return list;
	}
}
