/*
 * Draws a product list: each row shows the name, sell price, cost in the product's own currency,
 * per-unit profit, barcode and a picture read from local storage. The list from the constructor or
 * setData is kept by reference and read on every getCount, getItem and getView call. Building an
 * adapter resets the process-wide Universal Image Loader singleton to a default configuration for
 * the given context. getView then uses that loader for every picture, so the loader is always set
 * up before any row is drawn.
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
import android.widget.TextView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.model.Product;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

public class ProductListViewAdapter extends BaseAdapter
{
    /**
     * The rows come from this list. setData replaces it as a whole; it is never copied, so later
     * changes to the caller's list show on the next redraw.
     */
    private ArrayList<Product> mDatas;
    private final Context context;

    public ProductListViewAdapter(ArrayList<Product> data, Context context) {
        this.mDatas = data;
        this.context = context;

        // The loader is a shared singleton, so destroying it also drops the configuration any
        // other adapter set. Destroy comes first because init on a loader that is already
        // initialised keeps its earlier configuration.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited())
            imageLoader.destroy();
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(configuration );
    }


    /**
     * Swaps in a new list and asks the attached list view to redraw. The list must not be null,
     * because getCount reads its size right away.
     */
    public void setData(ArrayList<Product> data) {
        this.mDatas = data;
        this.notifyDataSetChanged();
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

    /**
     * Holds the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    static final class ViewHolder {
        ImageView imgIcon;

        TextView lbProduct;
        TextView lbSellPrice;
        TextView lbCost;
        TextView lbProfit;
        TextView lbBarCode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row was offered, so a row is inflated and its
        // holder stored as the tag. Otherwise the holder stored earlier is fetched back.
        if ( convertView == null ) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.product_item, null);

            viewHolder.imgIcon = convertView.findViewById(R.id.imgIcon);
            viewHolder.lbProduct = convertView.findViewById(R.id.lbProduct);
            viewHolder.lbSellPrice = convertView.findViewById(R.id.lbSellPrice);
            viewHolder.lbCost = convertView.findViewById(R.id.lbCost);
            viewHolder.lbProfit = convertView.findViewById(R.id.lbProfit);
            viewHolder.lbBarCode = convertView.findViewById(R.id.lbBarCode);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        Product product = this.mDatas.get(position);
        // Buy price and ship cost are in product.currency, so both are multiplied by its rate
        // before being taken from the sell price, which is used unconverted. Example: sell 100,
        // buy 10, ship 2 at rate 6.5 gives 100 - 65 - 13 = 22.00.
        float curRate = ConfigData.getRateByCurrency(product.currency,this.context);
        double curProfit = ( product.sellPrice - (product.buyPrice* curRate) - (product.shipCost*curRate) );
        viewHolder.lbProduct.setText(product.proName);
        viewHolder.lbSellPrice.setText(String.format("￥%.2f",product.sellPrice));
        // The cost line shows the raw, unconverted buy price and ship cost next to the currency
        // code.
        viewHolder.lbCost.setText(String.format("[参考]进价+其他("+product.currency+"): %.2f+%.2f",product.buyPrice,product.shipCost));
        viewHolder.lbProfit.setText(String.format("单件毛利(人民币): ￥%.2f",curProfit));
        viewHolder.lbBarCode.setText("条形码："+product.barCode);


        // Rows are recycled, so the empty-icon case must still set the placeholder and cancel a
        // load still running for the previous row, or the previous row's picture would remain.
        if ( (product.proIcon == null) || (product.proIcon.equals("")) ) {
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.imgIcon);
            viewHolder.imgIcon.setImageResource(R.drawable.blankproduct);
        } else {
            // Before Android Q the pictures live in a MiniERP folder at the root of shared
            // external storage. From Q on they live in that folder inside the app's own external
            // files directory.
            File saveDir = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                saveDir = new File(Environment.getExternalStorageDirectory(), "MiniERP");
            else
                saveDir = new File(convertView.getContext().getExternalFilesDir(null), "MiniERP");

            String photoImg = new File(saveDir, product.proIcon).getAbsolutePath();
            // The blank product drawable is shown while loading, on failure and for an empty URI.
            // Loaded pictures are cached in memory and on disk, and the EXIF orientation is
            // applied.
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(photoImg), viewHolder.imgIcon,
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
