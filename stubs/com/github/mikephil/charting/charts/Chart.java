/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
 * project: the View both charts are, keeping the data given to setData. Without data it shows the
 * library's text for an empty chart; like the library, it redraws on invalidate() after setData.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class Chart<T> extends View {
	protected T mData;
	protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(T data) {
		mData = data;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		if (mData == null) {
			// The library's text and color for a chart without data.
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.rgb(247, 189, 51));
			mPaint.setTextSize(12 * density);
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
			return;
		}
		drawData(canvas, density);
	}

	/** Draws mData, which is set. */
	protected abstract void drawData(Canvas canvas, float density);
}
