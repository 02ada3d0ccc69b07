/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
 * project: the View both charts are, keeping the data given to setData. Without data it says so in
 * the app's words; like the library, it redraws on invalidate() after setData.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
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
			// In the app's grey for secondary text (color_darkgray).
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(0xFF999999);
			mPaint.setTextSize(12 * density);
			mPaint.setTextAlign(Paint.Align.CENTER);
			// This text is fixed in this stub, while the library draws a no-data text that
			// setNoDataText can change and that is in English by default.
			canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, mPaint);
			return;
		}
		drawData(canvas, density);
	}

	/** Draws mData, which is set. */
	protected abstract void drawData(Canvas canvas, float density);
}
