// Stands in for the Android-PickerView library's WheelView (com.bigkoo.pickerview 2.x), which no
// registry here serves. A small replacement written for this project: a column of items with the
// current one in the middle; dragging moves the current item, a tap on a row makes it current.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    private List<?> items = new ArrayList<Object>();
    private int currentItem;
    private boolean cyclic;
    private OnItemSelectedListener listener;

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private final int touchSlop;
    private float dragOffset;
    private float downY;
    private float lastY;
    private boolean moved;
    private int startItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        outPaint.setTextSize(textSize);
        outPaint.setColor(Color.GRAY);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        itemHeight = textSize * 2.2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The rows shown are the items' toString(). The current item is kept within the new list. */
    public void setItems(List<?> items) {
        this.items = items;
        currentItem = Math.max(0, Math.min(currentItem, items.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Told the new index when the user moves the current item. */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (outPaint.measureText("0000") + getPaddingLeft() + getPaddingRight());
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int size = items.size();
        if (size == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = indexAt(k);
            if (index < 0) {
                continue;
            }
            float rowCenter = centerY + k * itemHeight + dragOffset;
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2 ? centerPaint : outPaint;
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(items.get(index)), centerX, baseline, paint);
        }
    }

    /** The index of the row k places from the current one, or -1 when there is none. */
    private int indexAt(int k) {
        int size = items.size();
        int index = currentItem + k;
        if (cyclic && size > 0) {
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                moved = false;
                startItem = currentItem;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                dragOffset += y - lastY;
                lastY = y;
                while (dragOffset > itemHeight / 2 && indexAt(-1) >= 0) {
                    currentItem = indexAt(-1);
                    dragOffset -= itemHeight;
                }
                while (dragOffset < -itemHeight / 2 && indexAt(1) >= 0) {
                    currentItem = indexAt(1);
                    dragOffset += itemHeight;
                }
                dragOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, dragOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int index = indexAt(Math.round((y - getHeight() / 2f) / itemHeight));
                    if (index >= 0) {
                        currentItem = index;
                    }
                }
                // Letting go stops the wheel on the current row at once, with no fling or settling
                // animation, while the library's wheel keeps scrolling after a fling and then
                // eases onto a row.
                dragOffset = 0;
                invalidate();
                if (currentItem != startItem && listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
