/*
 * A plain holder; whether points counts points or days depends on which kind of item it is.
 */
package com.ralrotor.minierp.model;

/**
 * Something for sale: points, or days of membership.
 */
public class PurchaseItem {
	public String itemName;
	/**
	 * 积分数, or for a membership the number of days
	 */
	public int points;
	/**
	 * 价格(人民币)
	 */
	public float price;
}
