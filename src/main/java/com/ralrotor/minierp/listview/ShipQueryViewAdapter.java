/*
 * Binds shipping messages to a list view, one row per message showing its time and description.
 * getView inflates a query_item row only when the list view offers no recycled row. It caches the
 * two text views in a holder kept in the row's tag, and on reuse it reads that holder back instead
 * of searching the layout again.
 */
package com.ralrotor.minierp.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.model.ShipMessage;

import java.util.ArrayList;

public class ShipQueryViewAdapter extends BaseAdapter {

    private ArrayList<ShipMessage> mDatas;
    private Context context;

    public void setData(ArrayList<ShipMessage> datas){
        mDatas = datas;
        notifyDataSetChanged();
    }

    public ShipQueryViewAdapter(ArrayList<ShipMessage> datas, Context context) {
        mDatas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.query_item, null);
            viewHolder.lbTime = convertView.findViewById(R.id.lbTime);
            viewHolder.lbDesc = convertView.findViewById(R.id.lbDesc);
            convertView.setTag(viewHolder);
        }else {
            // The cast holds because every recycled row handed back was built by the branch above,
            // which tags it with a ViewHolder.
            viewHolder =  (ViewHolder) convertView.getTag();
        }

        ShipMessage item = mDatas.get(position);
        viewHolder.lbTime.setText(item.time);
        viewHolder.lbDesc.setText(item.desc);
        return convertView;
    }

    static final class ViewHolder{
        TextView lbTime, lbDesc;
    }

}
