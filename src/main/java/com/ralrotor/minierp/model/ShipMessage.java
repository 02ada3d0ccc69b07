/*
 * Filled by KuaidiApi.messages with each event's text as received, or empty when it is absent.
 */
package com.ralrotor.minierp.model;

/**
 * One tracking event of a parcel.
 */
public class ShipMessage {
	public String time;
	public String desc;
}
