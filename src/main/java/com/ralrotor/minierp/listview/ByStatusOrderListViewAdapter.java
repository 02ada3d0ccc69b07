/*
 * Adapts orders grouped into sections for a sectioned list, with one header per section and one
 * order row per item, and keeps a checked flag per row for multi-select. The caller passes section
 * titles and, for each section, its orders, plus a mode value that picks what headers summarize
 * and what the row's left label shows. setData rebuilds the isSelected maps to match those lists.
 * beginMultiSelect and endMultiSelect clear the maps and switch checkbox display, and
 * toggleItemCheckStatus, getCheckedCount and getCheckedItems write and read them. Rows load
 * product pictures from local storage through the shared ImageLoader singleton, which the
 * constructor resets.
 */
package com.ralrotor.minierp.listview;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ByStatusOrderListViewAdapter extends SectionedBaseAdapter {
    /**
     * When false, getItemView shrinks each checkbox to zero size; when true, rows show it and
     * restore its state from isSelected.
     */
    private boolean multiSelectMode = false;
    /**
     * The outer index is the section and the inner index the position within it. getSectionCount
     * counts mSections instead, so mSections and mDatas must have the same length.
     */
    private ArrayList<ArrayList<Order>> mDatas;
    private ArrayList<String> mSections;
    /**
     * One map per section, keyed by position, telling whether that row is checked. Only setData
     * creates it, so it is null after construction until setData runs, and every method that reads
     * it needs that call first.
     */
    private ArrayList<Map<Integer, Boolean>> isSelected;
    /**
     * Any value other than 1 or 2 gives headers with a plain order count and rows with the order
     * date.
     */
    private int byStatus;   // 1: 按客户  2: 按商品
    private Context context;

    public ByStatusOrderListViewAdapter(ArrayList<ArrayList<Order>> aDatas, ArrayList<String> aSections, int aByStatus, Context aContext) {
        mDatas = aDatas;
        mSections = aSections;
        byStatus = aByStatus;
        context = aContext;
        // ImageLoader is a process-wide singleton, so destroying and re-initializing it here
        // resets the loader for every other user too. It comes back with a default configuration
        // for this context.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Replaces all three inputs and drops every earlier check mark. It builds a map with one false
     * entry per order, so later lookups by position find a key.
     */
    public void setData(ArrayList<ArrayList<Order>> aDatas, ArrayList<String> aSections, int aByStatus) {
        mDatas = aDatas;
        mSections = aSections;
        byStatus = aByStatus;
        isSelected = new ArrayList<Map<Integer, Boolean>>();
        for (int i = 0; i < mDatas.size(); i++) {
            Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
            for (int j=0; j<mDatas.get(i).size(); j++){
                map.put(j, false);
            }
            isSelected.add(map);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Enters multi-select with nothing checked. It reuses the existing maps, so isSelected must
     * already hold one map per section, as setData leaves it.
     */
    public void beginMultiSelect() {
        multiSelectMode = true;
        for (int i = 0; i < mDatas.size(); i++) {
            Map<Integer, Boolean> map = isSelected.get(i);
            for (int j=0; j<mDatas.get(i).size(); j++){
                map.put(j, false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Leaves multi-select and also clears every check mark, so the next beginMultiSelect starts
     * empty either way.
     */
    public void endMultiSelect() {
        multiSelectMode = false;
        for (int i = 0; i < mDatas.size(); i++) {
            Map<Integer, Boolean> map = isSelected.get(i);
            for (int j=0; j<mDatas.get(i).size(); j++){
                map.put(j, false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * v must be a row built by getItemView, whose tag is an OrderViewHolder. The new state is copied
     * into isSelected so that a recycled row can restore it later.
     */
    public void toggleItemCheckStatus(View v, int section, int position) {
        OrderViewHolder holder = (OrderViewHolder) v.getTag();
        holder.checkBox.toggle();
        isSelected.get(section).put(position, holder.checkBox.isChecked());
    }

    /**
     * Walks positions taken from mDatas and unboxes each map value. A position with no key in its
     * section's map would fail, so the maps must cover every position, as setData and the
     * multi-select calls ensure.
     */
    public int getCheckedCount(){
        int count = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            Map<Integer, Boolean> map = isSelected.get(i);
            for (int j=0; j<mDatas.get(i).size(); j++){
                if (map.get(j)) count += 1;
            }
        }
        return count;
    }

    /**
     * Checked orders come back in section order, then in position order within each section.
     */
    public ArrayList<Order> getCheckedItems(){
        ArrayList<Order> items = new ArrayList<Order>();
        for (int i = 0; i < mDatas.size(); i++) {
            Map<Integer, Boolean> map = isSelected.get(i);
            for (int j=0; j<mDatas.get(i).size(); j++){
                if (map.get(j)) {
                    items.add(mDatas.get(i).get(j));
                }
            }
        }
        return items;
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

    static final class OrderViewHolder {
        ImageView imgIcon;
        TextView lbCustomer;
        TextView lbDate;
        TextView lbProduct;
        TextView lbSellPrice;
        TextView lbShipOption;
        ImageView markPay;
        ImageView markBuy;
        ImageView markShip;
        CheckBox checkBox;
    }

    static final class HeaderViewHolder {
        TextView lbTitle;
        TextView lbCount;
    }

    /**
     * Formats epoch milliseconds as month and day in the default time zone, dropping the year: a
     * timestamp on 5 March gives "03.05".
     */
    private String date2String(long timestamp){
        Date date =new Date();
        date.setTime(timestamp);
        SimpleDateFormat sdf=new SimpleDateFormat("MM.dd");
        return sdf.format(date);
    }

    @Override
    public View getItemView(int section, int position, View aConvertView, ViewGroup parent) {
        OrderViewHolder holder;
        View convertView = aConvertView;
        // Only a newly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.order_item1, null); // 装载item布局
            holder.checkBox = convertView.findViewById(R.id.selectCheck);
            holder.imgIcon = convertView.findViewById(R.id.imgIcon);
            holder.lbProduct = convertView.findViewById(R.id.lbProduct);
            holder.lbSellPrice = convertView.findViewById(R.id.lbSellPrice);
            holder.lbCustomer = convertView.findViewById(R.id.lbCustomer);
            holder.lbShipOption = convertView.findViewById(R.id.lbShipOption);
            holder.markPay = convertView.findViewById(R.id.markPay);
            holder.markBuy = convertView.findViewById(R.id.markBuy);
            holder.markShip = convertView.findViewById(R.id.markShip);

            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        Order order = mDatas.get(section).get(position);
        // The checkbox is hidden by zero-size layout params, not by visibility. Multi-select gives
        // it a 30dp square and reapplies the stored state, because a recycled row still shows
        // whatever its last order had.
        if (!multiSelectMode){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
            holder.checkBox.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelUtil.dip2px(context, 30), PixelUtil.dip2px(context, 30));
            holder.checkBox.setLayoutParams(params);
            Map<Integer, Boolean> map = isSelected.get(section);
            holder.checkBox.setChecked(map.get(position));
        }
        // Mode 2 puts the customer name in a 60dp label, and other modes put the order date there
        // in a 40dp label. The width is reset on every bind because a recycled row may have been
        // sized in the other mode.
        if (byStatus == 2) {
            holder.lbCustomer.setText(order.customerName);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelUtil.dip2px(context, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.lbCustomer.setLayoutParams(params);
        } else {
            holder.lbCustomer.setText(date2String(order.orderDate));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelUtil.dip2px(context, 40), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.lbCustomer.setLayoutParams(params);
        }

        holder.lbProduct.setText(order.product + " X" + order.amount);
        // The line total is rounded half up to whole units: sellPrice 12.5 and amount 3 give 37.5,
        // shown as "￥38".
        holder.lbSellPrice.setText(String.format("￥%.0f", order.sellPrice * order.amount));
        // shipOption must be non-null. Two known values become a one-character tag, and any other
        // value clears the label so a recycled row keeps no old tag.
        if (order.shipOption.equals("人肉")) {
            holder.lbShipOption.setText("人");
        } else if (order.shipOption.equals("拼箱")) {
            holder.lbShipOption.setText("拼");
        } else {
            holder.lbShipOption.setText("");
        }

        // A cancelled order ignores the pay, buy and ship flags, and only the buy slot shows a
        // mark. Every branch sets all three images, so no mark survives from a recycled row.
        if (order.cancelStatus == 1) {
            holder.markPay.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_blank));
            holder.markBuy.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_cancel));
            holder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_blank));
        } else {

            if (order.payStatus == 1) {
                holder.markPay.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_pay));
            } else {
                holder.markPay.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_pay_gray));
            }
            if (order.buyStatus == 1) {
                holder.markBuy.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_buy));
            } else {
                holder.markBuy.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_buy_gray));
            }
            // shipStatus 1 and 2 get distinct marks; any other value shows the gray one.
            if (order.shipStatus == 1) {
                holder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_ship));
            } else if (order.shipStatus == 2) {
                holder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_sign));
            } else {
                holder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_ship_gray));
            }
        }

        // A null or empty icon name sets the placeholder directly, without loading a picture.
        if (order.proIcon == null || order.proIcon.equals("")) {
            // A load still running for the row's previous order would end on this row; it is cancelled.
            ImageLoader.getInstance().cancelDisplayTask(holder.imgIcon);
            holder.imgIcon.setImageResource(R.drawable.blankproduct);
        } else {
            File dir;
            // Below Android 10 the pictures sit in a MiniERP folder at the root of shared external
            // storage. From Android 10 on they sit in a MiniERP folder of the app's own external
            // files directory. proIcon is a file name inside that folder.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                dir = new File(Environment.getExternalStorageDirectory(), "MiniERP");
            } else {
                dir = new File(convertView.getContext().getExternalFilesDir(null), "MiniERP");  //get private dir
            }
            File file = new File(dir, order.proIcon);
            String imagePath = file.getAbsolutePath();
            // The absolute path is wrapped as a file URI for the loader. The placeholder shows
            // while loading, on failure and for an empty URI. Decoded pictures are cached in
            // memory and on disk and turned upright using their EXIF data.
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imagePath), holder.imgIcon, new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.blankproduct)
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

    @Override
    public View getSectionHeaderView(int section, View aConvertView, ViewGroup parent) {
        HeaderViewHolder holder;
        View convertView = aConvertView;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.order_section, null); // 装载item布局
            holder.lbTitle = convertView.findViewById(R.id.lbTitle);
            holder.lbCount = convertView.findViewById(R.id.lbCount);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        ArrayList<Order> orders = mDatas.get(section);
        // Mode 1 sums amount × sellPrice as a float and shows it to two decimals: orders of 2 ×
        // 10.0 and 1 × 5.5 give 25.50.
        if (byStatus == 1) {
            float totalPrice = 0;
            for (int i = 0; i < orders.size(); i++) {
                Order order = orders.get(i);
                totalPrice += order.amount * order.sellPrice;
            }
            holder.lbTitle.setText("客户：" + mSections.get(section));
            holder.lbCount.setText(String.format("待收款总额：￥%.2f", totalPrice));
        } else if (byStatus == 2) {
            int totalCount = 0;
            for (int i = 0; i < orders.size(); i++) {
                Order order = orders.get(i);
                totalCount += order.amount;
            }
            holder.lbTitle.setText("商品：" + mSections.get(section));
            holder.lbCount.setText(String.format("共需%d件", totalCount));
        } else {
            holder.lbTitle.setText("客户：" + mSections.get(section));
            holder.lbCount.setText(String.format("共%d条", orders.size()));
        }
        return convertView;
    }

    /**
     * Returns the flat list position of the first header whose title starts with c, or -1 if none
     * does. It scans from position 0, so the cost grows with the whole list, and every title must
     * be non-empty or charAt(0) throws.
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
