/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
 * project: the entries of one line.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}
}
