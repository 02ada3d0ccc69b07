/*
 * Extends ListView so that a SectionedBaseAdapter's flat rows are reported as (section, position)
 * pairs, and the header of the current section is painted over the top of the list after each
 * frame. The click wrappers translate positions through the adapter's mapping methods, and
 * dispatchDraw builds, measures and draws one recycled header view kept in mPinnedHeader. The
 * click wrappers cast getAdapter() without a check, so they need that adapter type.
 */
package com.ralrotor.minierp.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView for a SectionedBaseAdapter. Clicks report the section and the position in it, a click
 * on a header goes to onSectionClick, and the header of the section at the top stays drawn at the
 * top while its rows scroll under it (the next header pushes it up). The pinned header is only
 * drawn: a touch on it reaches the row beneath.
 */
public class PinnedHeaderListView extends ListView {

	public interface OnItemClickListener {
		public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

		public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
	}

	public interface OnItemLongClickListener {
		public void onItemLongClick(AdapterView<?> adapterView, View view, int section, int position, long id);
	}

	/**
	 * Passed back as convertView on each frame; it is never attached to the hierarchy, only
	 * measured, laid out and drawn by hand.
	 */
	private View mPinnedHeader;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Cleared so the new adapter never gets a header view made by the old one as convertView.
		mPinnedHeader = null;
		super.setAdapter(adapter);
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are flat, with headers counted: with sections of 2 and 3 items,
				// position 3 is section 1's header and position 4 is its item 0.
				SectionedBaseAdapter adapter = (SectionedBaseAdapter) getAdapter();
				int section = adapter.getSectionForPosition(position);
				if (adapter.isSectionHeader(position)) {
					listener.onSectionClick(parent, view, section, id);
				} else {
					listener.onItemClick(parent, view, section, adapter.getPositionInSectionForPosition(position), id);
				}
			}
		});
	}

	/**
	 * Long presses on headers are not reported.
	 */
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				SectionedBaseAdapter adapter = (SectionedBaseAdapter) getAdapter();
				if (adapter.isSectionHeader(position)) {
					// Returning false leaves the long press unconsumed.
					return false;
				}
				listener.onItemLongClick(parent, view, adapter.getSectionForPosition(position),
						adapter.getPositionInSectionForPosition(position), id);
				return true;
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The rows are drawn first, so the pinned header is painted over them.
		super.dispatchDraw(canvas);
		if (!(getAdapter() instanceof SectionedBaseAdapter) || getChildCount() == 0) {
			return;
		}
		SectionedBaseAdapter adapter = (SectionedBaseAdapter) getAdapter();
		int first = getFirstVisiblePosition();
		// With no adapter row at this position, there is no section to pin.
		if (first >= adapter.getCount()) {
			return;
		}
		mPinnedHeader = adapter.getSectionHeaderView(adapter.getSectionForPosition(first), mPinnedHeader, this);
		// The width is the list's inner width; the height is the layout's fixed height if one is
		// given, otherwise whatever the header asks for.
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		ViewGroup.LayoutParams lp = mPinnedHeader.getLayoutParams();
		int heightSpec = (lp != null && lp.height > 0)
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mPinnedHeader.measure(widthSpec, heightSpec);
		int headerHeight = mPinnedHeader.getMeasuredHeight();
		// The header is laid out at the origin; its place on screen comes from the canvas
		// translation below.
		mPinnedHeader.layout(0, 0, mPinnedHeader.getMeasuredWidth(), headerHeight);

		// The next section's header, once it reaches the pinned one, pushes it up.
		int offset = 0;
		for (int i = 1; i < getChildCount(); i++) {
			if (adapter.isSectionHeader(first + i)) {
				// Only the first header below the top row counts. Example: with a header 40 px
				// tall and the next header's top at 25, offset is -15, so the pinned header is
				// drawn 15 px higher and meets the next one edge to edge.
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < headerHeight) {
					offset = top - headerHeight;
				}
				break;
			}
		}
		canvas.save();
		// Padding moves the header into the content area, so it lines up with the rows.
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		mPinnedHeader.draw(canvas);
		canvas.restore();
	}
}
