/*
 * Lists orders in a flat list, each row showing the customer, the product with its quantity, the
 * line total, the profit and a product picture loaded from local storage. setData swaps the whole
 * list and refreshes the view. Pictures go through the shared ImageLoader singleton, which the
 * constructor resets. Rows keep a view holder in their tag, so recycled rows skip view lookups.
 */
package com.ralrotor.minierp.listview;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class ChartOrderListViewAdapter extends BaseAdapter {
    private ArrayList<Order> mDatas;

    private Context context;

    public ChartOrderListViewAdapter(ArrayList<Order> aDatas, Context aContext) {
        mDatas = aDatas;
        context = aContext;
        // ImageLoader is one instance for the whole process, so this destroy and re-init also
        // resets it for every other adapter using it. It comes back with a default configuration.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    public void setData(ArrayList<Order> aDatas) {
        mDatas = aDatas;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    static final class ViewHolder {
        ImageView imgIcon;
        TextView lbCustomer;
        TextView lbProduct;
        TextView lbSellPrice;
        TextView lbProfit;
    }

    private String date2String(long timestamp) {
        Date date = new Date();
        date.setTime(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        return sdf.format(date);
    }

    @Override
    public View getView(int position, View aConvertView, ViewGroup parent) {
        ViewHolder holder;
        View convertView = aConvertView;
        // Only a newly inflated row looks up its child views; a recycled row takes the holder from
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.chart_order_item, null); // 装载item布局
            holder.imgIcon = convertView.findViewById(R.id.imgIcon);
            holder.lbProduct = convertView.findViewById(R.id.lbProduct);
            holder.lbSellPrice = convertView.findViewById(R.id.lbSellPrice);
            holder.lbCustomer = convertView.findViewById(R.id.lbCustomer);
            holder.lbProfit = convertView.findViewById(R.id.lbProfit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Order order = mDatas.get(position);
        holder.lbCustomer.setText(order.customerName);
        // The customer label gets a fixed 80dp width on every bind.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelUtil.dip2px(context, 80), LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.lbCustomer.setLayoutParams(params);

        // There is no space before the X here: product "Pen" with amount 3 shows "PenX3".
        holder.lbProduct.setText(order.product + "X" + order.amount);
        // The line total is rounded half up to whole units: 12.5 × 3 = 37.5 shows as "￥38".
        holder.lbSellPrice.setText(String.format("￥%.0f", order.sellPrice * order.amount));
        // Profit is (sellPrice - (buyPrice + shipCost) × rate) × amount, rounded to whole units, as
        // the chart's profit: the costs are in the order's currency. For example, rate 1 and
        // (20 - 12 - 2.5) × 4 = 22 gives "￥22". The result goes negative when costs exceed the price.
        holder.lbProfit.setText(String.format("￥%.0f", (order.sellPrice - order.buyPrice * order.rate - order.shipCost * order.rate) * order.amount));

        if (order.proIcon == null || order.proIcon.equals("")) {
            // A load still running for the row's previous order would end on this row; it is cancelled.
            ImageLoader.getInstance().cancelDisplayTask(holder.imgIcon);
            holder.imgIcon.setImageResource(R.drawable.blankproduct);
        } else {
            File dir;
            // Below Android 10 the pictures are read from a MiniERP folder at the root of shared
            // external storage. From Android 10 on they are read from a MiniERP folder in the
            // app's own external files directory. proIcon names a file in that folder.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                dir = new File(Environment.getExternalStorageDirectory(), "MiniERP");
            } else {
                dir = new File(convertView.getContext().getExternalFilesDir(null), "MiniERP");  //get private dir
            }
            File file = new File(dir, order.proIcon);
            String imageUri = file.getAbsolutePath();
            // The path is wrapped as a file URI. The placeholder covers loading, failure and an
            // empty URI. Results are cached in memory and on disk, and EXIF orientation is
            // applied.
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imageUri), holder.imgIcon, new DisplayImageOptions.Builder()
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
}
