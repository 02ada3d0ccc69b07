/*
 * Shows orders grouped by shipment in a sectioned list, with one ShipItem per header in mSections
 * and that section's orders at the same index in mDatas. In multi-select mode each row shows a
 * checkbox, and its state is kept per section and per position in isSelected.
 * toggleItemCheckStatus writes that state, and getCheckedCount and getCheckedItems read it back.
 * isSelected is only built in setData, so setData must run before any multi-select call or any row
 * is bound in that mode. orderBy picks whether the second column shows the customer name or the
 * order date.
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
import com.ralrotor.minierp.model.ShipItem;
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

public class ByShipmentOrderListViewAdapter extends SectionedBaseAdapter {

    private Context context;
    /**
     * Parallel to mSections. Section count comes from mSections while row counts come from mDatas,
     * so both lists must have the same length.
     */
    private ArrayList<ArrayList<Order>> mDatas;
    private ArrayList<ShipItem> mSections;

    /**
     * When false, checkboxes are shrunk to zero size instead of being shown.
     */
    private boolean multiSelectMode = false;

    /**
     * One map per section, keyed by the item's position within that section. setData puts a false
     * entry for every position.
     */
    private ArrayList<Map<Integer, Boolean>> isSelected;

    /**
     * 1 shows the customer name in the second column. Any other value shows the order date.
     */
    private int orderBy = 1;

    public ByShipmentOrderListViewAdapter(ArrayList<ArrayList<Order>> datas, ArrayList<ShipItem> sections, Context context) {
        super();
        this.mDatas = datas;
        this.mSections = sections;
        this.context = context;
        // ImageLoader is a process-wide singleton, so building this adapter destroys any existing
        // setup and re-initialises it with the default configuration for every user of the loader.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }

        imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));

    }

    /**
     * Rebuilding isSelected drops all earlier check marks. For example, sections of sizes 2 and 1
     * give [{0:false, 1:false}, {0:false}].
     */
    public void setData(ArrayList<ArrayList<Order>> datas, ArrayList<ShipItem> sections, int order) {
        mDatas = datas;
        mSections = sections;
        orderBy = order;
        isSelected = new ArrayList<>();
        for (int j = 0; j < mDatas.size(); j++) {
            Map<Integer, Boolean> items = new HashMap<>();
            for (int k = 0; k < mDatas.get(j).size(); k++) {
                items.put(k, false);
            }
            isSelected.add(items);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Clears every mark before showing the checkboxes, so each selection starts empty.
     */
    public void beginMultiSelect() {
        multiSelectMode = true;
        for (int sectionIndex = 0; sectionIndex < mDatas.size(); sectionIndex++) {
            Map<Integer, Boolean> itemHashMap = isSelected.get(sectionIndex);
            for (int ii = 0; ii < mDatas.get(sectionIndex).size(); ii++) {
                itemHashMap.put(ii, false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Also clears every mark, so a later beginMultiSelect or getCheckedCount sees nothing left
     * over.
     */
    public void endMultiSelect() {
        multiSelectMode = false;
        for (int sectionIndex = 0; sectionIndex < mDatas.size(); sectionIndex++) {
            Map<Integer, Boolean> itemHashMap = isSelected.get(sectionIndex);
            for (int ii = 0; ii < mDatas.get(sectionIndex).size(); ii++) {
                itemHashMap.put(ii, false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * The view must be an item row from getItemView, since only those carry an OrderViewHolder tag. The
     * box is toggled first and the map then copies its new state.
     */
    public void toggleItemCheckStatus(View view, int section, int itemIndex) {
        OrderViewHolder holder = (OrderViewHolder) view.getTag();

        holder.checkBox.toggle();
        isSelected.get(section).put(itemIndex, holder.checkBox.isChecked());
    }

    public int getCheckedCount() {

        int count = 0;
        // get(ii) is unboxed straight into the if, so each position must have an entry. That holds
        // only while no section list has grown since setData.
        for (int sectionIndex = 0; sectionIndex < mDatas.size(); sectionIndex++) {
            Map<Integer, Boolean> itemHashMap = isSelected.get(sectionIndex);
            for (int ii = 0; ii < mDatas.get(sectionIndex).size(); ii++) {
                if (itemHashMap.get(ii)) {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * Walks sections in order and positions within each, so the result is ordered by section, then
     * by row.
     */
    public ArrayList<Order> getCheckedItems() {
        ArrayList<Order> items = new ArrayList<>();

        for (int sectionIndex = 0; sectionIndex < mDatas.size(); sectionIndex++) {
            Map<Integer, Boolean> itemHashMap = isSelected.get(sectionIndex);
            for (int ii = 0; ii < mDatas.get(sectionIndex).size(); ii++) {
                if (itemHashMap.get(ii)) {
                    items.add(mDatas.get(sectionIndex).get(ii));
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
    public int getSectionCount() {
        return mSections.size();
    }

    @Override
    public int getCountForSection(int section) {
        return mDatas.get(section).size();
    }

    /**
     * Takes epoch milliseconds and formats them as two-digit month and day joined by a dot, in the
     * device's default time zone.
     */
    private String date2String(long date) {
        Date oritime = new Date();
        oritime.setTime(date);
        SimpleDateFormat dateformat = new SimpleDateFormat("MM.dd");
        return dateformat.format(oritime);
    }

    /**
     * Same input as date2String, but with the full year and 24-hour time, for section headers.
     */
    private String dateTime2String(long date) {
        Date oritime = new Date();
        oritime.setTime(date);
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return dateformat.format(oritime);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new OrderViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.order_item1, null);
            holder.checkBox = view.findViewById(R.id.selectCheck);
            holder.imgIcon = view.findViewById(R.id.imgIcon);
            holder.lbProduct = view.findViewById(R.id.lbProduct);
            holder.lbSellPrice = view.findViewById(R.id.lbSellPrice);
            holder.lbCustomer = view.findViewById(R.id.lbCustomer);
            holder.lbShipOption = view.findViewById(R.id.lbShipOption);
            holder.markPay = view.findViewById(R.id.markPay);
            holder.markBuy = view.findViewById(R.id.markBuy);
            holder.markShip = view.findViewById(R.id.markShip);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OrderViewHolder) view.getTag();

        }

        Order order = mDatas.get(section).get(position);

        // The checkbox is hidden through zero-size layout params. In multi-select mode it is set
        // to 30dp square and its check is restored from isSelected, because a recycled row still
        // carries the previous row's check.
        if (!multiSelectMode) {
            LinearLayout.LayoutParams checkboxLayout = new LinearLayout.LayoutParams(0, 0);
            holder.checkBox.setLayoutParams(checkboxLayout);
        } else {
            LinearLayout.LayoutParams checkboxLayout = new LinearLayout.LayoutParams(PixelUtil.dip2px(context, 30),
                    PixelUtil.dip2px(context, 30));
            holder.checkBox.setLayoutParams(checkboxLayout);
            Map<Integer, Boolean> itemHashMap = isSelected.get(section);
            holder.checkBox.setChecked(itemHashMap.get(position));
        }
        // Customer names get a 60dp column and the shorter month.day date gets 40dp. The width is
        // set on each bind because recycled rows may have had the other mode.
        if (orderBy == 1) {
            holder.lbCustomer.setText(order.customerName);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(PixelUtil.dip2px(context, 60),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.lbCustomer.setLayoutParams(lparams);

        } else {
            holder.lbCustomer.setText(date2String(order.orderDate));
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(PixelUtil.dip2px(context, 40),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.lbCustomer.setLayoutParams(lparams);
        }
        // For example, product "Tea" with amount 3 shows "Tea X3".
        holder.lbProduct.setText(order.product + " X" + order.amount);
        // Shows the line total, unit price times amount, rounded to a whole number by %.0f. For
        // example, 12.5 × 3 = 37.5 shows as ￥38.
        holder.lbSellPrice.setText(String.format("￥%.0f", order.sellPrice * order.amount));

        // Two known ship options get a one-character label. Any other value clears the label so a
        // recycled row does not keep the old one. shipOption must not be null, since equals is
        // called on it.
        if (order.shipOption.equals("人肉")) {
            holder.lbShipOption.setText("人");
        } else if (order.shipOption.equals("拼箱")) {
            holder.lbShipOption.setText("拼");
        } else {
            holder.lbShipOption.setText("");
        }

        // A cancelled order (cancelStatus 1) shows only the cancel mark in the buy slot and blanks
        // the other two, whatever its pay, buy and ship status.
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
            // shipStatus 1 shows mark_ship, 2 shows mark_sign, and any other value shows
            // mark_ship_gray.
            if (order.shipStatus == 1) {
                holder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_ship));
            } else if (order.shipStatus == 2) {
                holder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_sign));
            } else {
                holder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_ship_gray));
            }
        }
        // proIcon is a file name inside a MiniERP folder. Below Android 10 (Q) that folder sits at
        // the root of shared external storage. From Q on, it sits in the app's own external files
        // directory.
        if (order.proIcon != null && !order.proIcon.equals("")) {
            File appRootFolder;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                appRootFolder = new File(Environment.getExternalStorageDirectory(), "MiniERP");
            } else {
                appRootFolder = new File(view.getContext().getExternalFilesDir(null), "MiniERP");
            }
            File iconFile = new File(appRootFolder, order.proIcon);

            ImageLoader imageLoader = ImageLoader.getInstance();
            String iconPath = iconFile.getAbsolutePath();
            // Wrapping the path with the FILE scheme makes the loader read a local file.
            // blankproduct is shown while loading, on failure and for an empty URI.
            ImageDownloader.Scheme scheme = ImageDownloader.Scheme.FILE;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.blankproduct)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .showImageOnFail(R.drawable.blankproduct)
                    .showImageForEmptyUri(R.drawable.blankproduct)
                    .showImageOnLoading(R.drawable.blankproduct)
                    .build();
            imageLoader.displayImage(scheme.wrap(iconPath), holder.imgIcon, options);   //显示图片
        } else {
            // A load still running for the row's previous order would end on this row; it is cancelled.
            ImageLoader.getInstance().cancelDisplayTask(holder.imgIcon);
            holder.imgIcon.setImageResource(R.drawable.blankproduct);
        }

        return view;
    }

    /**
     * Cached child views of an item row, kept as the row's tag. toggleItemCheckStatus casts the
     * tag back to this type. lbDate is declared but not looked up in getItemView.
     */
    static final class OrderViewHolder {
        public CheckBox checkBox;
        public ImageView imgIcon;
        public TextView lbCustomer;
        public TextView lbProduct;
        public TextView lbSellPrice;
        public TextView lbShipOption;
        public TextView lbDate;
        public ImageView markPay;
        public ImageView markBuy;
        public ImageView markShip;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.byship_order_section, null);
            holder.lbTitle = view.findViewById(R.id.lbTitle);
            holder.lbShipNumber = view.findViewById(R.id.lbShipNumber);
            holder.lbCount = view.findViewById(R.id.lbCount);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HeaderViewHolder) view.getTag();

        }
        // 对应的栏目数据
        ArrayList<Order> data = mDatas.get(section);

        holder.lbTitle.setText(dateTime2String(mSections.get(section).shipDate));
        holder.lbShipNumber.setText("单号：" + mSections.get(section).shipNumber);

        holder.lbCount.setText(String.format("共%d条", data.size()));

        return view;
    }

    static final class HeaderViewHolder {
        public TextView lbTitle;
        public TextView lbShipNumber;
        public TextView lbCount;
    }

    @Override
    public long getItemId(int section, int position) {
        // Every item reports id 0, like the address adapter, so ids do not identify rows.
        return 0;
    }
}
