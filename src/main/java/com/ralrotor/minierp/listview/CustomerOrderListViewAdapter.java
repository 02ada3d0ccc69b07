/*
 * Feeds a flat list of Order rows to a ListView and tracks a checkbox mark per row for
 * multi-select. setData replaces the list and rebuilds the selection map with every index
 * unchecked. beginMultiSelect and endMultiSelect switch the mode and clear all marks, and each of
 * these calls notifyDataSetChanged so getView redraws the rows. getView binds one Order into a
 * recycled row: date, product and quantity, total price, a shipping tag, status icons, and a
 * product picture loaded from external storage through the shared ImageLoader. The toggle, count
 * and collect methods read and write the same index-keyed map, so setData must run before any of
 * them.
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

public class CustomerOrderListViewAdapter extends BaseAdapter {
    private ArrayList<Order> mDatas;
    /**
     * Maps each row index to its checked flag, with one entry per index of mDatas. It is null
     * until setData runs. The counting loops unbox every lookup, so each index below mDatas.size()
     * must have an entry.
     */
    private Map<Integer, Boolean> isSelected;
    /**
     * When false, getView shrinks each checkbox to zero size so it takes no space; when true, the
     * checkbox is 30 dp square and shows the stored flag.
     */
    private boolean multiSelectMode = false;
    private Context context;

    public CustomerOrderListViewAdapter(ArrayList<Order> data, Context context) {
        mDatas = data;
        this.context = context;

        // ImageLoader is a process-wide singleton: an existing setup is destroyed first, then it
        // is initialized again with a default configuration built from this context.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
    }

    public void setData(ArrayList<Order> data) {
        mDatas = data;
        // The map is recreated rather than cleared, so its keys match the new list; for example, a
        // list of 3 orders yields {0=false, 1=false, 2=false}.
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < mDatas.size(); i++) {
            isSelected.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Entering multi-select starts with nothing checked, and the redraw widens every checkbox.
     */
    public void beginMultiSelect() {
        multiSelectMode = true;
        for (int i = 0; i < mDatas.size(); i++) {
            isSelected.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaving multi-select also clears every mark, so a later getCheckedItems returns nothing.
     */
    public void endMultiSelect() {
        multiSelectMode = false;
        for (int i = 0; i < mDatas.size(); i++) {
            isSelected.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * view must be a row produced by getView, whose tag is an OrderViewHolder. The checkbox state after
     * toggling becomes the stored value for position.
     */
    public void toggleItemCheckStatus(View view, int position) {
        OrderViewHolder holder = (OrderViewHolder) view.getTag();
        holder.checkBox.toggle();
        isSelected.put(position, holder.checkBox.isChecked());
    }

    /**
     * Counts the flags set to true for indexes 0 to size-1; for example, marks {false, true, true}
     * give 2.
     */
    public int getCheckedCount() {
        int checkedCount = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (isSelected.get(i)) {
                checkedCount += 1;
            }
        }
        return checkedCount;
    }

    /**
     * Returns the checked orders in list order, as the same Order instances held in mDatas.
     */
    public ArrayList<Order> getCheckedItems() {
        ArrayList<Order> items = new ArrayList<Order>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (isSelected.get(i)) {
                items.add(mDatas.get(i));
            }
        }
        return items;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell orders apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * Formats a millisecond timestamp as month.day in the default time zone; for example, a time
     * on 5 March becomes "03.05". A new formatter is built on each call.
     */
    private String date2String(long timeStamp) {
        Date date = new Date();
        date.setTime(timeStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
        return simpleDateFormat.format(date);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // With no recycled row, order_item1 is inflated and its child views are cached in an
        // OrderViewHolder stored as the view tag, which toggleItemCheckStatus reads later.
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

        Order order = mDatas.get(position);

        // A recycled row may carry either checkbox size, so the layout params are set again on
        // every bind.
        if (!multiSelectMode) {
            LinearLayout.LayoutParams checkBoxLayout = new LinearLayout.LayoutParams(
                    0, 0);
            holder.checkBox.setLayoutParams(checkBoxLayout);
        } else {
            LinearLayout.LayoutParams checkBoxLayout = new LinearLayout.LayoutParams(
                    PixelUtil.dip2px(context, 30), PixelUtil.dip2px(context, 30));
            holder.checkBox.setLayoutParams(checkBoxLayout);
            // The checked state comes from isSelected, not from the recycled view, so a reused row
            // cannot show another order's mark.
            holder.checkBox.setChecked(isSelected.get(position));
        }

        // In this flat list the left column shows the order date, in a fixed 40 dp width.
        holder.lbCustomer.setText(date2String(order.orderDate));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                PixelUtil.dip2px(context, 40), LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.lbCustomer.setLayoutParams(layoutParams);

        holder.lbProduct.setText(order.product + " X" + order.amount);
        // The total is unit price times amount with no decimals, rounded half up; for example,
        // 12.5 x 3 = 37.5 shows "￥38".
        holder.lbSellPrice.setText(String.format("￥%.0f", (order.sellPrice * order.amount)));
        // Only the two listed shipping options get a one-character tag. Any other value clears the
        // text so a recycled row does not keep an old tag.
        if (order.shipOption.equals("人肉")) {
            holder.lbShipOption.setText("人");
        } else if (order.shipOption.equals("拼箱")) {
            holder.lbShipOption.setText("拼");
        } else {
            holder.lbShipOption.setText("");
        }

        // A cancelled order overrides the other statuses: the buy slot shows the cancel mark, and
        // the pay and ship slots are blanked.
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

            // shipStatus 1 and 2 pick different marks; any other value, including 0, shows the
            // gray ship mark.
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
            // displayImage binds the load to this ImageView and shows blankproduct while loading,
            // on failure and for an empty URI.
            imageLoader.displayImage(imageUri, holder.imgIcon, options);
        } else {
            // A load still running for the row's previous order would end on this row; it is cancelled.
            ImageLoader.getInstance().cancelDisplayTask(holder.imgIcon);
            holder.imgIcon.setImageResource(R.drawable.blankproduct);
        }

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

    static final class HeaderViewHolder {
        TextView lbTitle;
        TextView lbCount;
    }
}
