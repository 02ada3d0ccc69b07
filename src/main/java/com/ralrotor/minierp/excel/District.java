/*
 * Leaf of the address tree; name and alias start empty.
 */
package com.ralrotor.minierp.excel;

public class District {
	/**
	 * 区名称
	 */
	public String name;

	/**
	 * 区别名
	 */
	public String alias;

	public District() {
		this.name = "";
		this.alias = "";
	}
}
