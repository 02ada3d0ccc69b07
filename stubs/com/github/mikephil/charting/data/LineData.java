/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
 * project: the lines a LineChart draws.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
	private List<LineDataSet> mDataSets;

	public LineData(LineDataSet... dataSets) {
		mDataSets = Arrays.asList(dataSets);
	}

	public List<LineDataSet> getDataSets() {
		return mDataSets;
	}
}
