/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
 * project: a View that keeps the LineData it is given and draws each data set as a polyline over
 * a zero line. Like the library, it redraws on invalidate() after setData.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {
	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only the lines and a zero line are drawn, while the library by default also draws axes with
	 * labels, grid lines, a legend, a description and circles at the points.
	 */
	@Override
	protected void drawData(Canvas canvas, float density) {
		float pad = 16 * density;
		// The y range always holds 0, so the zero line is in view.
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
		for (LineDataSet set : mData.getDataSets()) {
			for (int i = 0; i < set.getEntryCount(); i++) {
				Entry e = set.getEntryForIndex(i);
				minX = Math.min(minX, e.getX());
				maxX = Math.max(maxX, e.getX());
				minY = Math.min(minY, e.getY());
				maxY = Math.max(maxY, e.getY());
			}
		}
		if (minX > maxX) {
			return;
		}
		float w = getWidth() - 2 * pad;
		float h = getHeight() - 2 * pad;
		float spanX = maxX > minX ? maxX - minX : 1;
		float spanY = maxY > minY ? maxY - minY : 1;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(density);
		mPaint.setColor(Color.GRAY);
		float zeroY = pad + h + minY / spanY * h;
		canvas.drawLine(pad, zeroY, pad + w, zeroY, mPaint);
		mPaint.setStrokeWidth(2 * density);
		for (LineDataSet set : mData.getDataSets()) {
			Path path = new Path();
			for (int i = 0; i < set.getEntryCount(); i++) {
				Entry e = set.getEntryForIndex(i);
				float px = pad + (e.getX() - minX) / spanX * w;
				float py = pad + h - (e.getY() - minY) / spanY * h;
				if (i == 0) {
					path.moveTo(px, py);
				} else {
					path.lineTo(px, py);
				}
			}
			mPaint.setColor(set.getColor(0));
			canvas.drawPath(path, mPaint);
		}
	}
}
