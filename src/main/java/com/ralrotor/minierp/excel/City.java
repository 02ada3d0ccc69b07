/*
 * One city node of the address tree, holding its districts in the order they were read.
 */
package com.ralrotor.minierp.excel;

import java.util.ArrayList;

public class City {
	/**
	 * 城市名称
	 */
	public String name;

	/**
	 * 城市别名
	 */
	public String alias;
	
	/**
	 * 城市包含的所有区
	 */
	public ArrayList<District> dists;

	public City() {
		this.name = "";
		this.alias = "";
		this.dists = new ArrayList<District>();
	}
}
