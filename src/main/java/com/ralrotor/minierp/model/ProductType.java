/*
 * Mutable serializable holder; Product.proType stores typeId, so a proType of -1 refers to the
 * "其他" entry.
 */
package com.ralrotor.minierp.model;

import java.io.Serializable;

/**
 * One row of the producttype table. The "其他" entry has typeId -1 and no row.
 */
public class ProductType implements Serializable {
	private static final long serialVersionUID = 1L;

	public int typeId;
	public String typeName;
}
