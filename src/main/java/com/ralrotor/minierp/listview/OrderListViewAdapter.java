/*
 * Feeds orders grouped into sections to a sectioned list, with a header for each section and a
 * checkbox mark per row for multi-select. mDatas holds one order list per section, and mSections
 * holds the matching titles at the same indexes. setData swaps both, records the grouping mode and
 * rebuilds isSelected as one index-keyed map per section. getItemView binds an order row, choosing
 * customer name or date for the left column according to orderBy. getSectionHeaderView shows the
 * title and row count and reports header taps through OnCustomerClickListener. The multi-select
 * methods all walk the same nested structure, so setData must run before any of them.
 */
package com.ralrotor.minierp.listview;

import android.content.Context;
import android.graphics.Color;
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

public class OrderListViewAdapter extends SectionedBaseAdapter {
    /**
     * Callback for a tap on a section title; it receives the section index bound to that header at
     * the moment of the tap.
     */
    public interface OnCustomerClickListener {
        public void onItemClicked(int position);
    }
    /**
     * Grouping mode passed to setData. A value of 1 selects the customer-name column and black
     * header titles; any other value selects the date column and a colored title.
     */
    private int orderBy = 1;

    private ArrayList<ArrayList<Order>> mDatas;
    private ArrayList<String> mSections;
    /**
     * Holds one map per section, from row index to checked flag. Its size must match mDatas, and
     * each map must cover every row index of its section, because the loops unbox every lookup.
     */
    private ArrayList<Map<Integer, Boolean>> isSelected;
    private boolean multiSelectMode = false;
    private Context context;

    /**
     * Read only when a header view is first inflated, so it must be set before headers are built;
     * recycled headers keep the listener they were created with.
     */
    private OnCustomerClickListener mOnCustomerClickListener;

    public OrderListViewAdapter(ArrayList<ArrayList<Order>> data, ArrayList<String> sections, Context context) {
        mDatas = data;
        mSections = sections;
        this.context = context;

        // The shared ImageLoader singleton is torn down if it is already set up, then initialized
        // with a default configuration from this adapter's context.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
    }

    public void setOnCustomerClickListener(OnCustomerClickListener listener) {
        mOnCustomerClickListener = listener;
    }

    public void setData(ArrayList<ArrayList<Order>> data, ArrayList<String> sections, int orderBy) {
        mDatas = data;
        mSections = sections;
        this.orderBy = orderBy;

        // Rebuilt from scratch to mirror the new nesting; for example, sections of sizes 2 and 1
        // give [{0=false, 1=false}, {0=false}].
        isSelected = new ArrayList<Map<Integer, Boolean>>();
        for (int i = 0; i < mDatas.size(); i++) {
            Map<Integer, Boolean> isSectionSelected = new HashMap<Integer, Boolean>();
            for (int j = 0; j < mDatas.get(i).size(); j++) {
                isSectionSelected.put(j, false);
            }
            isSelected.add(isSectionSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every mark in every section before entering multi-select, then redraws so the rows
     * show their checkboxes.
     */
    public void beginMultiSelect() {
        multiSelectMode = true;
        for (int i = 0; i < mDatas.size(); i++) {
            Map<Integer, Boolean> isSectionSelected = isSelected.get(i);
            for (int j = 0; j < mDatas.get(i).size(); j++) {
                isSectionSelected.put(j, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every mark on the way out as well, so nothing from the last session is counted later.
     */
    public void endMultiSelect() {
        multiSelectMode = false;
        for (int i = 0; i < mDatas.size(); i++) {
            Map<Integer, Boolean> isSectionSelected = isSelected.get(i);
            for (int j = 0; j < mDatas.get(i).size(); j++) {
                isSectionSelected.put(j, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * view must be a row from getItemView. The checkbox is toggled first, and its new state
     * becomes the stored flag for that section and row.
     */
    public void toggleItemCheckStatus(View view, int section, int position) {
        OrderViewHolder holder = (OrderViewHolder) view.getTag();
        holder.checkBox.toggle();
        isSelected.get(section).put(position, holder.checkBox.isChecked());
    }

    /**
     * Sums the true flags across all sections; for example, maps {0=true, 1=false} and {0=true}
     * give 2.
     */
    public int getCheckedCount() {
        int checkedCount = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            Map<Integer, Boolean> isSectionSelected = isSelected.get(i);
            for (int j = 0; j < mDatas.get(i).size(); j++) {
                if (isSectionSelected.get(j)) {
                    checkedCount += 1;
                }
            }
        }
        return checkedCount;
    }

    /**
     * Collects the checked orders section by section, keeping row order within each section, as
     * the same instances held in mDatas.
     */
    public ArrayList<Order> getCheckedItems() {
        ArrayList<Order> items = new ArrayList<Order>();
        for (int i = 0; i < mDatas.size(); i++) {
            Map<Integer, Boolean> isSectionSelected = isSelected.get(i);
            for (int j = 0; j < mDatas.get(i).size(); j++) {
                if (isSectionSelected.get(j)) {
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
        // Every row reports id 0.
        return 0;
    }

    /**
     * The section count comes from mSections while row counts come from mDatas, so both lists must
     * be the same length.
     */
    @Override
    public int getSectionCount() {
        return mSections.size();
    }

    @Override
    public int getCountForSection(int section) {
        return mDatas.get(section).size();
    }

    /**
     * Formats a timestamp as month.day in the default time zone; for example, a time on 5 March
     * gives "03.05".
     */
    private String date2String(long timeStamp) {
        Date date = new Date();
        date.setTime(timeStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
        return simpleDateFormat.format(date);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // A new row inflates order_item1 and stores an OrderViewHolder as its tag; recycled rows
        // reuse that holder instead of looking up views again.
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_item1, null);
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

        // The checkbox size is reset on every bind because a recycled row may come from the other
        // mode. In multi-select, the checked state is read from this section's map.
        if (!multiSelectMode) {
            LinearLayout.LayoutParams checkBoxLayout = new LinearLayout.LayoutParams(
                    0, 0);
            holder.checkBox.setLayoutParams(checkBoxLayout);
        } else {
            LinearLayout.LayoutParams checkBoxLayout = new LinearLayout.LayoutParams(
                    PixelUtil.dip2px(context, 30), PixelUtil.dip2px(context, 30));
            holder.checkBox.setLayoutParams(checkBoxLayout);
            Map<Integer, Boolean> isSectionSelected = isSelected.get(section);
            holder.checkBox.setChecked(isSectionSelected.get(position));
        }

        // orderBy 1: sections are customers, rows show the customer name; otherwise rows show the order date
        if(orderBy == 1) {
            // Names get a 60 dp column, wider than the 40 dp the other branch uses for dates.
            holder.lbCustomer.setText(order.customerName);
            LinearLayout.LayoutParams holderLayoutParams = new LinearLayout.LayoutParams(
                    PixelUtil.dip2px(context, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.lbCustomer.setLayoutParams(holderLayoutParams);
        } else {
            holder.lbCustomer.setText(date2String(order.orderDate));
            LinearLayout.LayoutParams holderLayoutParams = new LinearLayout.LayoutParams(
                    PixelUtil.dip2px(context, 40), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.lbCustomer.setLayoutParams(holderLayoutParams);
        }
        holder.lbProduct.setText(order.product + " X" + order.amount);
        // The total is unit price times amount with no decimals, rounded half up; for example,
        // 12.5 x 3 = 37.5 shows "￥38".
        holder.lbSellPrice.setText(String.format("￥%.0f", (order.sellPrice * order.amount)));
        // Only the two listed shipping options get a one-character tag. Anything else clears the
        // text so a recycled row drops its old tag.
        if (order.shipOption.equals("人肉")) {
            holder.lbShipOption.setText("人");
        } else if (order.shipOption.equals("拼箱")) {
            holder.lbShipOption.setText("拼");
        } else {
            holder.lbShipOption.setText("");
        }

        // A cancelled order overrides the pay, buy and ship statuses: only the buy slot shows a
        // mark, the cancel mark.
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

            // shipStatus 1 and 2 pick different marks; every other value shows the gray ship mark.
            if (order.shipStatus == 1) {
                holder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_ship));
            } else if (order.shipStatus == 2) {
                holder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_sign));
            } else {
                holder.markShip.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_ship_gray));
            }
        }

        if (order.proIcon != null && !order.proIcon.equals("")) {
            String appDirectoryName = "MiniERP";
            File imageRoot;
            // Scoped storage from API 29 on: use the app-specific external directory
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                imageRoot = new File(Environment.getExternalStorageDirectory(), appDirectoryName);
            } else {
                imageRoot = new File(convertView.getContext().getExternalFilesDir(null), appDirectoryName);
            }

            File file = new File(imageRoot, order.proIcon);
            String pathUrl = file.getAbsolutePath();
            String imageUri = ImageDownloader.Scheme.FILE.wrap(pathUrl);

            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.blankproduct)          // 设置图片在下载期间显示的图片
                    .cacheInMemory(true)                       // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)                         // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true)
                    .showImageOnFail(R.drawable.blankproduct)
                    .showImageForEmptyUri(R.drawable.blankproduct)
                    .showImageOnLoading(R.drawable.blankproduct)
                    .build();
            imageLoader.displayImage(imageUri, holder.imgIcon, options);
        } else {
            // A load still running for the row's previous order would end on this row; it is cancelled.
            ImageLoader.getInstance().cancelDisplayTask(holder.imgIcon);
            holder.imgIcon.setImageResource(R.drawable.blankproduct);
        }

        return convertView;
    }

    /**
     * Builds the header for one section: the title from mSections, the number of its orders, and a
     * click handler that reports the section.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_section, null);
            holder.lbTitle = convertView.findViewById(R.id.lbTitle);
            holder.lbCount = convertView.findViewById(R.id.lbCount);

            convertView.setTag(holder);
            // The listener is attached only here, at inflation. It reads holder.position when
            // clicked, so rebinding only has to update that field.
            holder.setListener(mOnCustomerClickListener);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Updated on every bind so a recycled header reports the section it now shows, not the one
        // it was built for.
        holder.position = section;
        ArrayList<Order> orderList = mDatas.get(section);
        holder.lbTitle.setText(mSections.get(section));
        // Titles in customer grouping are black; the other grouping uses a fixed opaque RGB color.
        if(orderBy == 1) {
            holder.lbTitle.setTextColor(Color.BLACK);
        } else {
            holder.lbTitle.setTextColor(Color.argb(0xff, 13, 153, 250));

        }
        // The count label comes from the size of the section's order list; for example, 3 orders
        // gives "共3条".
        holder.lbCount.setText(String.format("共%d条", orderList.size()));

        return convertView;
    }

    static final class OrderViewHolder {
        CheckBox checkBox;
        ImageView imgIcon;
        TextView lbDate;
        TextView lbCustomer;
        TextView lbProduct;
        TextView lbSellPrice;
        TextView lbShipOption;
        ImageView markPay;
        ImageView markBuy;
        ImageView markShip;
    }

    /**
     * Caches a header's views; position is the section index that the click handler reports.
     */
    static final class HeaderViewHolder {
        TextView lbTitle;
        TextView lbCount;
        int position;

        public void setListener(final OnCustomerClickListener listener) {
            lbTitle.setClickable(true);
            lbTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, a tap does nothing.
                    if (listener != null) {
                        listener.onItemClicked(position);
                    }
                }
            });
        }
    }

    /**
     * Scans list positions from 0 up to getCount() and returns the first header whose section
     * title begins with ch, or -1 if none does. For example, with titles "Bo" then "Al" and ch
     * 'A', it returns the position of the second header.
     */
    public int getPositionForSection(char ch) {
        for (int i = 0; i < getCount(); i++) {
            if (isSectionHeader(i)) {
                int sectionInt = getSectionForPosition(i);
                char firstChar = mSections.get(sectionInt).charAt(0);
                if (firstChar == ch) {
                    return i;
                }
            }
        }

        return -1;
    }
}
