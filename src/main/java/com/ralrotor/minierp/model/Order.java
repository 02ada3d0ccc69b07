/*
 * Mutable serializable holder; nothing here checks or derives a field, so only the code that fills
 * it keeps the prices, rate and status codes consistent.
 */
package com.ralrotor.minierp.model;

import java.io.Serializable;

/**
 * One row of the orders table, with the customer's nickname and pinyin joined in. Prices are in
 * the order's currency except sellPrice, which is in yuan; rate converts the currency to yuan.
 */
public class Order implements Serializable {
	private static final long serialVersionUID = 1L;

	public int orderId;
	public int customerId;
	public String customerName;
	public String customerPy;
	public String product;
	public String proIcon;
	public String currency;
	/**
	 * Example: a buyPrice of 10 at rate 6.5 is 65 yuan, comparable with sellPrice.
	 */
	public float rate;
	public float buyPrice;
	public float shipCost;
	public float sellPrice;
	public int amount;
	public String address;
	public String memo;
	/**
	 * 0 未收款, 1 已收款
	 */
	public int payStatus;
	/**
	 * 0 未备货, 1 已备货
	 */
	public int buyStatus;
	/**
	 * 0 未发货, 1 已发货, 2 已签收
	 */
	public int shipStatus;
	public int cancelStatus;
	public String shipOption;
	/**
	 * Empty until the order is shipped; callers compare it with "" and never check for null.
	 */
	public String shipNumber = "";
	public int shipid;
	/**
	 * Epoch milliseconds.
	 */
	public long orderDate;
}
