/*
 * Draws a list of orders, one row per order with date, quantity, customer, total price, a
 * shipping-option letter, pay/buy/ship status marks and a product picture. It also runs a
 * multi-select mode: a position-to-Boolean map records which rows are checked. setData rebuilds
 * that map, beginMultiSelect and endMultiSelect clear it, toggleItemCheckStatus updates it, and
 * getCheckedCount and getCheckedItems read it. setData must run before the other selection
 * methods, since only it creates the map, and every position from 0 to size-1 must have an entry.
 * Building an adapter resets the shared image loader to a default configuration, as getView relies
 * on it for pictures.
 */
package com.ralrotor.minierp.listview;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.util.PixelUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ProductOrderListViewAdapter extends BaseAdapter
{
    /**
     * The order list, held by reference. Map keys are indexes into this list.
     */
    private ArrayList<Order> mDatas;
    private Context context;

    public ProductOrderListViewAdapter(ArrayList<Order> data, Context context) {
        this.mDatas = data;
        this.context = context;

        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited())
            imageLoader.destroy();
        // init on an already initialised loader keeps its old configuration, so the loader is
        // destroyed first. This resets the loader for every other user of the singleton too.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(configuration );
    }


    /**
     * When false, getView shrinks each checkbox to nothing. When true, it shows each checkbox at
     * 30dp and restores its state from isSelected.
     */
    private boolean multiSelectMode = false;
    /**
     * Null until the first setData call. After that it holds false or true for each position of
     * the current list.
     */
    private Map<Integer, Boolean> isSelected;

    /**
     * Each new list gets a fresh map with every position unchecked, so a checked index can't carry
     * over to a different order.
     */
    public void setData(ArrayList<Order> data) {
        this.mDatas = data;
        isSelected = new HashMap<Integer, Boolean>();
        for (int i =0;i<mDatas.size();i++) {
            isSelected.put(i,false);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Starting or ending selection clears every check and redraws, so the checkboxes appear or
     * collapse on the visible rows.
     */
    public void beginMultiSelect(){
        multiSelectMode = true;
        for (int i =0;i<mDatas.size();i++) {
            isSelected.put(i,false);
        }
        this.notifyDataSetChanged();
    }

    public void endMultiSelect(){
        multiSelectMode = false;
        for (int i =0;i<mDatas.size();i++) {
            isSelected.put(i,false);
        }
        this.notifyDataSetChanged();
    }

    /**
     * convertView must be a row made by getView, since its tag is cast to OrderViewHolder. The
     * checkbox is flipped first and its new state is then copied into the map under the given
     * position.
     */
    public void toggleItemCheckStatus(View convertView,int position) {
        OrderViewHolder viewHolder = (OrderViewHolder)convertView.getTag();
        viewHolder.checkBox.toggle();
        isSelected.put(position,viewHolder.checkBox.isChecked());
    }

    /**
     * Walks positions 0 to size-1. Each needs a map entry, or unboxing the missing value fails.
     */
    public int getCheckedCount() {
        int count = 0;
        for (int i=0;i<mDatas.size();i++) {
            if (isSelected.get(i) == true)
                count ++;
        }
        return count;
    }
    /**
     * Returns the checked orders in list order, collected into a new list.
     */
    public ArrayList<Order> getCheckedItems() {
        ArrayList<Order> list = new ArrayList<Order>();
        for (int i=0;i<mDatas.size();i++) {
            if (isSelected.get(i) == true)
                list.add(this.mDatas.get(i));
        }
        return list;
    }

    @Override
    public Object getItem(int position) {
        return this.mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return this.mDatas.size();
    }

    /**
     * Formats epoch milliseconds as month and day in the device's default time zone. For example,
     * a time on 5 March gives "03.05".
     */
    private String date2String(long time) {
        Date currentDate = new Date();
        currentDate.setTime(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
        return simpleDateFormat.format(currentDate);
    }

    static final class OrderViewHolder {
        CheckBox checkBox;
        ImageView imgIcon;
        TextView lbDate;
        TextView lbProduct;
        TextView lbCustomer;
        TextView lbSellPrice;
        TextView lbShipOption;
        ImageView markPay;
        ImageView markBuy;
        ImageView markShip;
    }
    static final class HeaderViewHolder {
        TextView lbTitle;
        TextView lbCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder viewHolder = null;
        if ( convertView == null ) {
            viewHolder = new OrderViewHolder();

            // Inflated without a parent, so the row's size comes from the list view and not from
            // the layout file's root.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_item1, null);

            viewHolder.checkBox = convertView.findViewById(R.id.selectCheck);
            viewHolder.imgIcon = convertView.findViewById(R.id.imgIcon);
            viewHolder.lbProduct = convertView.findViewById(R.id.lbProduct);
            viewHolder.lbSellPrice = convertView.findViewById(R.id.lbSellPrice);

            viewHolder.lbCustomer = convertView.findViewById(R.id.lbCustomer);
            viewHolder.lbShipOption = convertView.findViewById(R.id.lbShipOption);
            viewHolder.markPay = convertView.findViewById(R.id.markPay);
            viewHolder.markBuy = convertView.findViewById(R.id.markBuy);
            viewHolder.markShip = convertView.findViewById(R.id.markShip);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (OrderViewHolder)convertView.getTag();
        }

        Order order = this.mDatas.get(position);

        if ( multiSelectMode == false ) {
            // collapse the checkbox to zero size outside multi-select mode
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,0);
            viewHolder.checkBox.setLayoutParams(lp);
        }
        else {
            // Recycled rows keep the last checkbox state they showed, so the state is reset from
            // the map for this position on every draw.
            int checkBoxWidth = PixelUtil.dip2px(context, 30);
            int checkBoxHeight = PixelUtil.dip2px(context, 30);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(checkBoxWidth, checkBoxHeight);
            viewHolder.checkBox.setLayoutParams(lp);
            viewHolder.checkBox.setChecked(isSelected.get(position));
        }

        viewHolder.lbCustomer.setText(order.customerName);

        // The customer label gets a fixed 80dp width on each draw, so names of different lengths
        // line up across rows.
        int textViewWidth = PixelUtil.dip2px(context, 80);
        int textViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(textViewWidth, textViewHeight);
        viewHolder.lbCustomer.setLayoutParams(lp);

        viewHolder.lbProduct.setText( date2String(order.orderDate) + "  数量："+order.amount+"件");
        // The total is unit price times amount, rounded half-up to whole units. For example, 12.5
        // × 3 = 37.5 shows as "￥38".
        viewHolder.lbSellPrice.setText(String.format("￥%.0f",(order.sellPrice*order.amount)));

        // shipOption must not be null here. The two known options get a one-character label, and
        // any other value clears the label so a recycled row shows none.
        if (order.shipOption.equals("人肉")) {
            viewHolder.lbShipOption.setText("人");
        }
        else if (order.shipOption.equals("拼箱")) {
            viewHolder.lbShipOption.setText("拼");
        }
        else {
            viewHolder.lbShipOption.setText("");
        }


        // A cancelled order overrides the other flags: the pay and ship slots go blank and the buy
        // slot shows the cancel mark.
        if ( order.cancelStatus == 1) {
            viewHolder.markPay.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_blank));
            viewHolder.markBuy.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_cancel));
            viewHolder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_blank));
        }
        else {
            // Only a status of exactly 1 gives the coloured mark; any other value gives the grey
            // one.
            if (order.payStatus == 1)
                viewHolder.markPay.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_pay));
            else
                viewHolder.markPay.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_pay_gray));

            if (order.buyStatus == 1)
                viewHolder.markBuy.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_buy));
            else
                viewHolder.markBuy.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_buy_gray));

            // Ship status 1 means shipped and 2 gives the sign mark; anything else stays grey.
            if (order.shipStatus == 1)
                viewHolder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_ship));
            else if (order.shipStatus == 2)
                viewHolder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_sign));
            else
                viewHolder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_ship_gray));
        }

        if ( (order.proIcon == null) || (order.proIcon.equals("")) ) {
            // A load still running for the row's previous order would end on this row; it is cancelled.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.imgIcon);
            viewHolder.imgIcon.setImageResource(R.drawable.blankproduct);
        } else {
            // The picture folder is MiniERP under shared external storage before Android Q, and
            // under the app's external files directory from Q on.
            File saveDir = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                saveDir = new File(Environment.getExternalStorageDirectory(), "MiniERP");
            else
                saveDir = new File(convertView.getContext().getExternalFilesDir(null), "MiniERP");

            String iconPath = new File(saveDir, order.proIcon).getAbsolutePath();
            // Pictures are cached in memory and on disk with EXIF orientation applied. The blank
            // product drawable covers loading, failure and empty URIs.
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(iconPath), viewHolder.imgIcon,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.blankproduct)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .showImageOnFail(R.drawable.blankproduct)
                            .showImageForEmptyUri(R.drawable.blankproduct)
                            .showImageOnLoading(R.drawable.blankproduct)
                            .build());
        }
        return convertView;
    }
}
