/*
 * Binds a list of AddressItem objects to rows that show the address text and an edit button.
 * Tapping a row's button puts that item in a Bundle under "addressitem" and starts EditAddress
 * from the owning CustomerAddress activity with request code 2, so the result goes back to that
 * activity. setData swaps in a new list and redraws every row.
 */
package com.ralrotor.minierp.listview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.activity.CustomerAddress;
import com.ralrotor.minierp.activity.EditAddress;
import com.ralrotor.minierp.model.AddressItem;

import java.util.ArrayList;

public class AddressListViewAdapter extends BaseAdapter {

    /**
     * Typed as CustomerAddress rather than a plain Context because the edit listener calls
     * startActivityForResult on it.
     */
    private CustomerAddress context;
    private ArrayList<AddressItem> mDatas;

    public AddressListViewAdapter(ArrayList<AddressItem> datas, CustomerAddress context) {
        super();
        this.mDatas = datas;
        this.context = context;
    }

    /**
     * Only the reference is stored, so later changes the caller makes to the same list show up on
     * the next redraw.
     */
    public void setData(ArrayList<AddressItem> datas) {
        mDatas = datas;
        this.notifyDataSetChanged();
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.address_item, null);
            holder.lbAddress = view.findViewById(R.id.lbAddress);
            holder.btnEdit = view.findViewById(R.id.btnEdit);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        String address = mDatas.get(position).address;
        holder.lbAddress.setText(address);
        // A new listener is set on each bind, so a recycled row's button opens the item now shown
        // in it, not the one the row was first built for.
        holder.btnEdit.setOnClickListener(new EditButtonListener(position));
        return view;
    }

    static final class ViewHolder {
        public TextView lbAddress;
        public ImageButton btnEdit;
    }

    class EditButtonListener implements View.OnClickListener {

        private int position;

        EditButtonListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View arg0) {
            // The item is looked up by position when the button is clicked, so it reads from
            // whatever list setData last stored.
            AddressItem addressItem = (AddressItem) getItem(position);
            Intent intent = new Intent(context, EditAddress.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressitem", addressItem);
            intent.putExtras(bundle);
            // Request code 2 is how the calling activity tells this result apart from its other
            // requests.
            context.startActivityForResult(intent, 2);
        }
    }
}
