/*
 * Mutable serializable holder; shipCost is in the given currency and nothing here converts it.
 */
package com.ralrotor.minierp.model;

import java.io.Serializable;

/**
 * One row of the shipment table.
 */
public class ShipItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public int shipId;
	public String shipNumber;
	public float shipCost;
	public String currency;
	public float rate;
	/**
	 * Epoch milliseconds.
	 */
	public long shipDate;
}
