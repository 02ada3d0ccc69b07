/*
 * Flattens sections into one ListView position space, where each section takes a header row plus
 * its item rows, and routes every BaseAdapter call to the section-based abstract methods. The
 * mapping methods walk the sections from the first on every call, so each lookup takes time linear
 * in the section count and calls getSectionCount and getCountForSection again each time.
 * Subclasses must give the same answers between calls. PinnedHeaderListView relies on this mapping
 * for its clicks and its pinned header.
 */
package com.ralrotor.minierp.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list of sections, each a header row followed by its item rows. Subclasses give the sections and
 * their items; this class maps the flat list position, headers included, to (section, position in
 * section). A header's position in its section is -1.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
	/**
	 * ListView uses these values to index its recycle bins, so they must stay below
	 * getViewTypeCount().
	 */
	private static final int ITEM_VIEW_TYPE = 0;
	private static final int HEADER_VIEW_TYPE = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public final int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	/**
	 * null for a header row.
	 */
	@Override
	public final Object getItem(int position) {
		if (isSectionHeader(position)) {
			return null;
		}
		return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	/**
	 * 0 for a header row.
	 */
	@Override
	public final long getItemId(int position) {
		if (isSectionHeader(position)) {
			return 0;
		}
		return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (isSectionHeader(position)) {
			return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
		}
		return getItemView(getSectionForPosition(position), getPositionInSectionForPosition(position), convertView, parent);
	}

	/**
	 * Headers and items are recycled apart, so each view builder only gets back views it made.
	 */
	@Override
	public final int getItemViewType(int position) {
		return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	/**
	 * With sections of 2 and 3 items the headers are at 0 and 3; negative positions and positions
	 * past the end give false.
	 */
	public final boolean isSectionHeader(int position) {
		int sectionStart = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			if (position == sectionStart) {
				return true;
			}
			if (position < sectionStart) {
				return false;
			}
			sectionStart += getCountForSection(i) + 1;
		}
		return false;
	}

	/**
	 * The section the row at this flat position belongs to (its own section for a header).
	 */
	public final int getSectionForPosition(int position) {
		int sectionStart = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int sectionEnd = sectionStart + getCountForSection(i) + 1;
			if (position >= sectionStart && position < sectionEnd) {
				return i;
			}
			sectionStart = sectionEnd;
		}
		// Positions outside every section fall back to section 0.
		return 0;
	}

	/**
	 * The row's index among its section's items, or -1 for a header.
	 */
	public int getPositionInSectionForPosition(int position) {
		int sectionStart = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int sectionEnd = sectionStart + getCountForSection(i) + 1;
			if (position >= sectionStart && position < sectionEnd) {
				// Skips the header's slot: with sections of 2 and 3 items, position 5 gives 5 - 3
				// - 1 = item 1 of section 1.
				return position - sectionStart - 1;
			}
			sectionStart = sectionEnd;
		}
		return 0;
	}
}
