/*
 * Lets a ListView inside a ScrollView report its full content height; other height modes are
 * passed on unchanged.
 */
package com.ralrotor.minierp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that, inside a ScrollView, is as tall as all its rows instead of one row.
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A ScrollView measures its child with UNSPECIFIED height; AT_MOST a large value makes
		// ListView measure every row.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// Shifted right by 2 because a MeasureSpec keeps its mode in the top two bits, so the
			// size must fit in the other 30.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
