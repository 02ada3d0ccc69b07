/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
 * project: one point of a chart, an x and a y value.
 */
package com.github.mikephil.charting.data;

public class Entry {
	private float x;
	private float y;

	public Entry(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
