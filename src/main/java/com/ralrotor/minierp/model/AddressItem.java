/*
 * Mutable data holder; because it is Serializable it can be put whole into an Intent or Bundle.
 */
package com.ralrotor.minierp.model;

import java.io.Serializable;

/**
 * One row of the customeraddress table.
 */
public class AddressItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public int addressId;
	public String address;
}
