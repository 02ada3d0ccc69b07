/*
 * Mutable serializable holder with no logic; the fixed serialVersionUID keeps serialized copies
 * readable as long as fields are only added.
 */
package com.ralrotor.minierp.model;

import java.io.Serializable;

/**
 * One row of the customer table.
 */
public class Customer implements Serializable {
	private static final long serialVersionUID = 1L;

	public int customerId;
	public String nickName;
	/**
	 * 昵称的拼音首字母
	 */
	public String nickPy;
	public String lastAddress;
	/**
	 * Agents are charged the product's agentPrice.
	 */
	public boolean isAgent;
	public String memo;
}
