/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
 * project: the one data set a PieChart draws.
 */
package com.github.mikephil.charting.data;

public class PieData {
	private PieDataSet mDataSet;

	public PieData(PieDataSet dataSet) {
		mDataSet = dataSet;
	}

	public PieDataSet getDataSet() {
		return mDataSet;
	}
}
