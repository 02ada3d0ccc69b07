/*
 * Adapts customers grouped under section titles for a sectioned list, building each header and row
 * as a plain TextView in code rather than inflating a layout. Rows show a customer's nick name,
 * with a suffix when the customer is an agent. getPositionForSection maps a character to the first
 * header whose title starts with it.
 */
package com.ralrotor.minierp.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.util.PixelUtil;

import java.util.ArrayList;

public class CustomerListViewAdapter extends SectionedBaseAdapter {
    private ArrayList<ArrayList<Customer>> mDatas;
    private ArrayList<String> mSections;
    private Context context;
    /**
     * Both heights are in dip and are converted to pixels with PixelUtil each time a view is
     * created.
     */
    private int mItemHeight = 40;   //dip
    private int mSecHeight = 30;    //dip

    public CustomerListViewAdapter(ArrayList<ArrayList<Customer>> aDatas, ArrayList<String> aSections, Context aContext) {
        mDatas = aDatas;
        mSections = aSections;
        context = aContext;
    }

    public void setData(ArrayList<ArrayList<Customer>> aDatas, ArrayList<String> aSections) {
        mDatas = aDatas;
        mSections = aSections;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        return mDatas.get(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mSections.size();
    }

    @Override
    public int getCountForSection(int section) {
        return mDatas.get(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        TextView tv;
        // A recycled view is cast straight to TextView. Only a new view gets its size, padding and
        // background, which a recycled one already has.
        if (convertView == null) {
            tv = new TextView(context);
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(context, mItemHeight)));
            tv.setTextSize(14);
            tv.setPadding(PixelUtil.dip2px(context, 20), 0, 0, 0);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.listitembg));
        } else {
            tv = (TextView) convertView;
        }

        Customer customer = mDatas.get(section).get(position);
        // The text is set on every bind, so a recycled view never keeps the previous customer's
        // name or agent suffix.
        if (customer.isAgent) {
            tv.setText(customer.nickName + "(*代理)");
        } else {
            tv.setText(customer.nickName);
        }
        return tv;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            tv = new TextView(context);
            // Headers are shorter than rows (30dp against 40dp) and use a smaller text size and a
            // solid light background color.
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(context, mSecHeight)));
            tv.setTextSize(12);
            tv.setPadding(PixelUtil.dip2px(context, 20), 0, 0, 0);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackgroundColor(Color.argb(255, 239, 239, 244));
        } else {
            tv = (TextView) convertView;
        }
        tv.setText(mSections.get(section));
        return tv;
    }

    /**
     * Returns the flat position of the first header whose title's first character equals c, or -1
     * if none matches. It scans every position from 0, and each title must be non-empty for
     * charAt(0) to succeed.
     */
    public int getPositionForSection(char c) {
        for (int i = 0; i < getCount(); i++) {
            if (isSectionHeader(i)) {
                int sec = getSectionForPosition(i);
                String s = mSections.get(sec);
                if (s.charAt(0) == c) {
                    return i;
                }
            }
        }
        return -1;
    }
}
