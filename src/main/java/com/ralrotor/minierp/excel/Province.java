package com.ralrotor.minierp.excel;

import java.util.ArrayList;

/**
 * For municipalities, cities.get(0) holds all the districts.
 */
public class Province {
	/**
	 * 省份名称
	 */
	public String name;

	/**
	 * 省份别名
	 */
	public String alias;

	/**
	 * 省份包含的城市
	 */
	public ArrayList<City> cities;

	public Province() {
		this.name = "";
		this.alias = "";
		this.cities = new ArrayList<City>();
	}
}
