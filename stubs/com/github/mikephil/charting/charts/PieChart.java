/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
 * project: a View that keeps the PieData it is given and draws one slice per entry, clockwise
 * from the top, each in its data set color. Like the library, it redraws on invalidate() after
 * setData.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawData(Canvas canvas, float density) {
		mPaint.setStyle(Paint.Style.FILL);
		PieDataSet set = mData.getDataSet();
		float total = 0;
		for (int i = 0; i < set.getEntryCount(); i++) {
			total += set.getEntryForIndex(i).getValue();
		}
		if (total <= 0) {
			return;
		}
		float radius = Math.min(getWidth(), getHeight()) / 2f - 8 * density;
		RectF oval = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius,
				getWidth() / 2f + radius, getHeight() / 2f + radius);
		float angle = 270;
		for (int i = 0; i < set.getEntryCount(); i++) {
			float sweep = 360 * set.getEntryForIndex(i).getValue() / total;
			mPaint.setColor(set.getColor(i));
			canvas.drawArc(oval, angle, sweep, true, mPaint);
			angle += sweep;
		}
	}
}
