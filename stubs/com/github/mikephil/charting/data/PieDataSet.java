/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
 * project: the slices of one pie.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
	public PieDataSet(List<PieEntry> yVals, String label) {
		super(yVals, label);
	}
}
