/*
 * Mutable serializable holder for one catalogue entry; nothing here converts between its currency
 * and yuan.
 */
package com.ralrotor.minierp.model;

import java.io.Serializable;

/**
 * One row of the product table. buyPrice and shipCost are in the product's currency, sellPrice and
 * agentPrice in yuan.
 */
public class Product implements Serializable {
	private static final long serialVersionUID = 1L;

	public int productId;
	public String proName;
	/**
	 * 商品名称的拼音首字母
	 */
	public String proPy;
	public String barCode;
	public String currency;
	public float buyPrice;
	public float shipCost;
	public float sellPrice;
	/**
	 * Charged instead of sellPrice to customers whose isAgent is set.
	 */
	public float agentPrice;
	/**
	 * ProductType.typeId
	 */
	public int proType;
	/**
	 * File name of the picture inside the MiniERP folder.
	 */
	public String proIcon;
	public int balance;
}
