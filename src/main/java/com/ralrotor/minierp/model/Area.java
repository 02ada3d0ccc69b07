/*
 * A plain pair of public fields set by the constructor; nothing checks either value.
 */
package com.ralrotor.minierp.model;

/**
 * A country or region with its telephone dialing code.
 */
public class Area {
	public String name;
	public String code;

	public Area(String name, String code) {
		this.name = name;
		this.code = code;
	}
}
