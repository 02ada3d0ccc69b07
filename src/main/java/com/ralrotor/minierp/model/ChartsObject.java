/*
 * A plain holder of two public string fields with no behaviour.
 */
package com.ralrotor.minierp.model;

/**
 * One row of the charts list: a label and the figure shown beside it.
 */
public class ChartsObject {
	public String itemName;
	public String itemAmount;
}
