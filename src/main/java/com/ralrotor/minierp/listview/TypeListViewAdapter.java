/*
 * Shows product type names in a list view and marks one row as selected. The chosen position is
 * kept in selectItem, which starts at -1 so that no position matches. getView compares each bound
 * position with it and sets that row's selected state to match.
 */
package com.ralrotor.minierp.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.model.ProductType;

import java.util.ArrayList;

public class TypeListViewAdapter extends BaseAdapter {

    private int selectItem = -1;

    /**
     * Only records the index and does not notify. Rows show the change when getView next binds
     * them, for example after setData or a redraw.
     */
    public void setSelectItem(int index) {
        selectItem = index;
    }



    private ArrayList<ProductType> mDatas;
    private Context context;

    public void setData(ArrayList<ProductType> datas){
        mDatas = datas;
        notifyDataSetChanged();
    }

    public TypeListViewAdapter(ArrayList<ProductType> datas, Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.type_item, null);
            viewHolder.tvTitle = convertView.findViewById(R.id.txtTitle);
            convertView.setTag(viewHolder);
        }else {
            viewHolder =  (ViewHolder) convertView.getTag();
        }

        // Both branches are needed because a recycled row may keep the selected flag from its old
        // position. With selectItem 2, a row reused from position 2 for position 5 gets cleared
        // here.
        if (selectItem == position) {
            convertView.setSelected(true);
        }
        else {
            convertView.setSelected(false);
        }

        ProductType item = mDatas.get(position);
        viewHolder.tvTitle.setText(item.typeName);
        return convertView;
    }

    static final class ViewHolder{
        TextView tvTitle;
    }

}
