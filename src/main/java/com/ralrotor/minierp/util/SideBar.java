/*
 * Draws indexStrings in equal-height cells and maps the touch y to a cell index. onDraw records
 * which list it drew in drawnStrings, and a pre-draw listener compares that reference with the
 * current field so that a replaced list gets redrawn. A touch is reported only when the finger
 * enters a new cell; choose tracks the cell and is reset when the finger lifts.
 */
package com.ralrotor.minierp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A vertical strip of index letters. Touching or sliding over a letter reports it to the listener
 * and shows it in the TextView given by setTextView until the finger is lifted.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

	/**
	 * The letters shown, top to bottom. Callers replace the list; it is redrawn on the next frame.
	 */
	public ArrayList<String> indexStrings = new ArrayList<String>();
	/**
	 * Compared by reference, so a change made inside the same list is not noticed until something
	 * else redraws the view.
	 */
	private ArrayList<String> drawnStrings;
	private OnTouchingLetterChangedListener mListener;
	private TextView mTextDialog;
	/**
	 * Index of the cell last reported, or -1 while no finger is down.
	 */
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// indexStrings is a plain field, so a new list is noticed here rather than by a setter.
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (indexStrings != drawnStrings) {
					invalidate();
				}
				return true;
			}
		});
	}

	public void setTextView(TextView textView) {
		mTextDialog = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawnStrings = indexStrings;
		int size = indexStrings.size();
		if (size == 0) {
			return;
		}
		float cellHeight = (float) getHeight() / size;
		paint.setColor(Color.rgb(30, 130, 255));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(Math.min(cellHeight * 0.8f, PixelUtil.dip2px(getContext(), 14)));
		Paint.FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < size; i++) {
			// ascent is negative, so subtracting the mean of ascent and descent moves the baseline
			// down by half the text's height, which centres the letter in its cell.
			float y = cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
			canvas.drawText(indexStrings.get(i), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int size = indexStrings.size();
		// For example, y 150 on a 600 px bar with 26 letters gives 6.5, which is truncated to cell
		// 6.
		int c = size == 0 ? -1 : (int) (event.getY() / getHeight() * size);

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (c != choose && c >= 0 && c < size) {
			String letter = indexStrings.get(c);
			if (mListener != null) {
				mListener.onTouchingLetterChanged(letter);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(letter);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			choose = c;
		}
		// Always consuming the touch keeps the move and up events coming to this view.
		return true;
	}
}
