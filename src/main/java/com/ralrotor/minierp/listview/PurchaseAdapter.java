/*
 * Feeds a list view with purchase rows, each showing an item name and a price. The adapter keeps a
 * reference to the caller's list, and setData swaps in a new list and asks the view to redraw.
 * getView inflates a row only when no recycled view is offered; otherwise it reuses the holder
 * stored in the row's tag.
 */
package com.ralrotor.minierp.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.model.PurchaseItem;

import java.util.ArrayList;

public class PurchaseAdapter extends BaseAdapter {

    private ArrayList<PurchaseItem> mDatas;
    private Context context;

    /**
     * Replaces the list reference rather than copying it, then triggers a redraw; a null list
     * would make getCount throw.
     */
    public void setData(ArrayList<PurchaseItem> datas){
        mDatas = datas;
        notifyDataSetChanged();
    }

    public PurchaseAdapter(ArrayList<PurchaseItem> datas, Context context) {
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.purchase_item, null);
            viewHolder.lbName = convertView.findViewById(R.id.lbName);
            viewHolder.lbPrice = convertView.findViewById(R.id.lbPrice);
            convertView.setTag(viewHolder);
        }else {
            viewHolder =  (ViewHolder) convertView.getTag();
        }

        PurchaseItem item = mDatas.get(position);
        viewHolder.lbName.setText(item.itemName);
        // The price is shown with two decimals after the yuan sign, so a price of 12.5 reads
        // "￥12.50".
        viewHolder.lbPrice.setText(String.format("￥%.2f", item.price));
        return convertView;
    }

    static final class ViewHolder{
        TextView lbName, lbPrice;
    }

}
