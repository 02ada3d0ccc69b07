/*
 * Plain holder for the six parts parseAddress fills in; a part that was not found is "" rather
 * than null.
 */
package com.ralrotor.minierp.excel;

public class AddressPart {
	/**
	 * 地址中的收件人
	 */
	public String name;
	
	/**
	 * 地址中的电话
	 */
	public String telephone;
	
	/**
	 * 地址中的省
	 */
	public String province;
	
	/**
	 * 地址中的市
	 */
	public String city;
	
	/**
	 * 地址中的区
	 */
	public String dist;
	
	/**
	 * 地址中的其他地址
	 */
	public String address;
}
