/*
 * Shows a flat list of chart entries, each row giving an entry's name and amount, with the list
 * swappable through setData.
 */
package com.ralrotor.minierp.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.model.ChartsObject;

import java.util.ArrayList;

public class ChartListViewAdapter extends BaseAdapter {

    private ArrayList<ChartsObject> mDatas;

    private Context context;

    public ChartListViewAdapter(ArrayList<ChartsObject> aDatas, Context aContext) {
        mDatas = aDatas;
        context = aContext;
    }

    public void setData(ArrayList<ChartsObject> aDatas) {
        mDatas = aDatas;
        this.notifyDataSetChanged();
    }

    static final class ViewHolder {
        TextView tvTitle;
        TextView tvAmount;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View aConvertView, ViewGroup parent) {
        ViewHolder holder;
        View convertView = aConvertView;
        // A recycled row reuses the holder stored in its tag and skips the view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.chart_item, null); // 装载item布局
            holder.tvTitle = convertView.findViewById(R.id.txtTitle);
            holder.tvAmount = convertView.findViewById(R.id.txtAmount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // items are shown in reverse order
        holder.tvTitle.setText(mDatas.get(mDatas.size() - position - 1).itemName);
        // Index size − position − 1 maps the first row to the last entry. With 5 entries, position
        // 0 reads index 4 and position 4 reads index 0.
        holder.tvAmount.setText(mDatas.get(mDatas.size() - position - 1).itemAmount);
        return convertView;
    }
}
