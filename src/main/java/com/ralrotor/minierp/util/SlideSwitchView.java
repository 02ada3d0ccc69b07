/*
 * Draws a pill-shaped switch from mSwitchOn and turns taps into performClick, which flips the
 * state, redraws and tells the listener before the view's ordinary click handling runs. A write to
 * the public field shows only after invalidate or the next draw.
 */
package com.ralrotor.minierp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch. A tap flips mSwitchOn and tells the listener; setChecked and writes to
 * mSwitchOn change the state without telling it. While disabled, taps are ignored.
 */
public class SlideSwitchView extends View {

	public interface OnSwitchChangedListener {
		public void onSwitchChange(SlideSwitchView switchView, boolean isChecked);
	}

	public boolean mSwitchOn = false;
	private OnSwitchChangedListener mListener;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();

	public SlideSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnChangeListener(OnSwitchChangedListener listener) {
		mListener = listener;
	}

	public void setChecked(boolean checked) {
		mSwitchOn = checked;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 50dp x 30dp unless the layout gives a size.
		setMeasuredDimension(resolveSize(PixelUtil.dip2px(getContext(), 50), widthMeasureSpec),
				resolveSize(PixelUtil.dip2px(getContext(), 30), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// Half the height is both the track's corner radius and the knob's radius, so the knob's
		// centre sits r from either end.
		float r = h / 2;
		// 轨道: green when on, grey when off; a disabled switch is drawn faded.
		mPaint.setColor(mSwitchOn ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
		mPaint.setAlpha(isEnabled() ? 255 : 100);
		mRect.set(0, 0, w, h);
		canvas.drawRoundRect(mRect, r, r, mPaint);
		// 滑块: at the right end when on, the left end when off.
		mPaint.setColor(Color.WHITE);
		mPaint.setAlpha(isEnabled() ? 255 : 160);
		float cx = mSwitchOn ? w - r : r;
		// Two pixels smaller than the track, so a rim of the track's colour shows around the knob.
		canvas.drawCircle(cx, r, r - 2, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Any release counts as a tap, even after the finger has slid or left the view.
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		if (!isEnabled()) {
			return false;
		}
		mSwitchOn = !mSwitchOn;
		invalidate();
		if (mListener != null) {
			mListener.onSwitchChange(this, mSwitchOn);
		}
		// Any OnClickListener runs after the switch listener has seen the new state.
		return super.performClick();
	}
}
