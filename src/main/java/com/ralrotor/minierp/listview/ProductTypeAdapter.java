/*
 * Shows a list of product types as rows with one label each, holding the given list by reference
 * and reusing recycled rows through a tagged holder.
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

public class ProductTypeAdapter extends BaseAdapter
{
    private ArrayList<ProductType> mDatas;
    private Context context;

    public ProductTypeAdapter(ArrayList<ProductType> data, Context context) {
        this.mDatas = data;
        this.context = context;
    }

    /**
     * Replaces the list and redraws. The new list must not be null, as getCount reads its size.
     */
    public void setData(ArrayList<ProductType> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static final class ViewHolder {
        TextView lbType;
    }

    /**
     * Inflates a row only when none is recycled and stores its label in the tag. Later calls fetch
     * that holder back.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if ( convertView == null ) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.type_item2, null);
            viewHolder.lbType = convertView.findViewById(R.id.lbType);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // The label is set on every call because a recycled row still shows the text of its
        // previous type.
        ProductType type = mDatas.get(position);
        viewHolder.lbType.setText(type.typeName);
        return convertView;
    }
}
