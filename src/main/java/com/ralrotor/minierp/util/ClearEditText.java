/*
 * An EditText that uses its right compound-drawable slot for a clear icon. The constructor picks
 * the icon; the text watcher, the focus override and setClearIconVisible put it into that slot or
 * take it out; and onTouchEvent clears the text only when the icon is present. The left, top and
 * bottom drawables are kept as they are.
 */
package com.ralrotor.minierp.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ralrotor.minierp.R;

/**
 * An EditText with a clear icon at its right end, shown while it has focus and text. A tap on the
 * icon empties the field. Callers may also show or hide the icon with setClearIconVisible.
 */
public class ClearEditText extends EditText {
	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A right drawable given in the layout becomes the icon; otherwise the built-in one is
		// used.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.util_clear);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set before
		// the icon is first shown.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearIconVisible(hasFocus() && s.length() > 0);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Set before super, which calls the caller's focus listener, so the caller has the last word.
		setClearIconVisible(focused && getText().length() > 0);
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch released on the icon clears the text.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The icon's strip runs from the right padding to the right padding plus the drawable
			// and its gap, which getTotalPaddingRight includes.
			boolean onIcon = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (onIcon) {
				setText("");
			}
		}
		// EditText still gets the event, so focus and the cursor behave as on any tap.
		return super.onTouchEvent(event);
	}

	public void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
	}
}
