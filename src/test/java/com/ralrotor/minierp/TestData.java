/*
 * Puts customers, products and orders into the app's database through its own database manager
 * singletons, and reads orders back the way the screens do. Tests call these before they start a
 * screen, so the screen loads the rows when it is created. at builds local-time epoch milliseconds
 * for order dates. resetFileProvider empties a static cache between tests.
 */
package com.ralrotor.minierp;

import android.content.Context;
import android.support.v4.content.FileProvider;

import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.OrderDBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/** Rows that tests put into the app's own database through its DB managers. */
public final class TestData {
	private TestData() {}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** FileProvider keeps its folders in a static cache, and each test has folders of its own. */
	public static void resetFileProvider() {
		// Empties FileProvider's static cache through reflection, so the next lookup builds its
		// paths from this test's directories.
		ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
	}

	public static Customer customer(String name, String py, boolean agent) {
		Customer c = new Customer();
		c.nickName = name;
		c.nickPy = py;
		c.isAgent = agent;
		c.memo = "";
		// saveCustomer returns the new row's id, which is kept on the object for later helpers
		// such as order.
		c.customerId = DBManager.getInstance().saveCustomer(c, app());
		return c;
	}

	/** A product in yuan with the given type id (1 is the first type the database creates). */
	public static Product product(String name, String py, String barCode, float buy, float sell, float agent) {
		Product p = new Product();
		p.proName = name;
		p.proPy = py;
		p.barCode = barCode;
		// Priced in the yuan currency, which the currency screen shows at rate 1.000.
		p.currency = "人民币";
		p.buyPrice = buy;
		p.shipCost = 0;
		p.sellPrice = sell;
		p.agentPrice = agent;
		p.proType = 1;
		p.proIcon = "";
		p.productId = ProductDBManager.getInstance().saveProduct(p, app());
		return p;
	}

	/** Saves an unpaid, unstocked, unshipped order of amount pieces dated orderDate. */
	public static void order(Customer c, Product p, int amount, long orderDate) {
		Order o = new Order();
		o.orderId = -1;
		o.customerId = c.customerId;
		o.product = p.proName;
		o.currency = p.currency;
		// Rate 1 with the product's prices copied, so totals are the amount times the prices: 2
		// pieces at 25 sell for 50.
		o.rate = 1;
		o.buyPrice = p.buyPrice;
		o.shipCost = p.shipCost;
		o.sellPrice = p.sellPrice;
		o.proIcon = "";
		o.amount = amount;
		o.address = "";
		o.memo = "";
		o.shipOption = "";
		o.orderDate = orderDate;
		DBManager.getInstance().saveOrder(o, app());
	}

	/** The orders of these customers as the customer screens read them, each customer's newest first. */
	public static ArrayList<Order> orders(Customer... customers) {
		ArrayList<Order> list = new ArrayList<Order>();
		for (Customer c : customers) {
			// getAllOrders appends to list, so the orders of several customers follow one another
			// in argument order.
			CustomerDBManager.getInstance().getAllOrders(list, c.customerId, app());
		}
		return list;
	}

	/** The stored order with this amount (each test gives its orders distinct amounts), or null. */
	public static Order stored(int amount) {
		// Reads all orders through the export query, with 1 as its second argument; only the
		// amount is compared, so the first order with an equal amount wins.
		for (Order o : OrderDBManager.getInstance().getAllOrdersToExport(app(), 1)) {
			if (o.amount == amount) {
				return o;
			}
		}
		return null;
	}

	/** The local time of this date (month 1 to 12) and hour. */
	public static long at(int year, int month, int day, int hour) {
		return at(year, month, day, hour, 0, 0);
	}

	public static long at(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		// clear() drops every field of the current time, milliseconds included, so the result is
		// exact to the second.
		c.clear();
		// Calendar months count from 0, hence month - 1: at(y, 3, 1, 9) sets March.
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}
}
