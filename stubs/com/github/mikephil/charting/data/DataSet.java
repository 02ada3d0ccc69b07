/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
 * project: the entries of one data set and the colors they are drawn in. The label is taken for
 * the library's legend, which this stand-in does not draw.
 */
package com.github.mikephil.charting.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
	protected List<T> mValues;
	private List<Integer> mColors = new ArrayList<Integer>();

	public DataSet(List<T> values, String label) {
		mValues = values;
		// Until setColors: the app's blue (blue_overlay).
		mColors.add(0xFF1E82FF);
	}

	public int getEntryCount() {
		return mValues.size();
	}

	public T getEntryForIndex(int index) {
		return mValues.get(index);
	}

	/**
	 * colors are color resource ids, resolved with c; they are reused when there are more
	 * entries than colors.
	 */
	public void setColors(int[] colors, Context c) {
		mColors = new ArrayList<Integer>();
		for (int color : colors) {
			mColors.add(c.getResources().getColor(color));
		}
	}

	public int getColor(int index) {
		return mColors.get(index % mColors.size());
	}
}
