/*
 * Binds the product_item layout: a LinearLayout root holding an ImageView and five TextViews for
 * bar code, cost, product, profit and sell price. inflate creates the views and passes the root to
 * bind. bind looks up the six children in order and then builds the holder. The productitem field
 * is the root itself rather than a looked-up child, so it and getRoot return the same object.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ProductItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final TextView lbBarCode;

    @NonNull
    public final TextView lbCost;

    @NonNull
    public final TextView lbProduct;

    @NonNull
    public final TextView lbProfit;

    @NonNull
    public final TextView lbSellPrice;

    /**
     * Same object as rootView, exposed as a public field.
     */
    @NonNull
    public final LinearLayout productitem;

    private ProductItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
            @NonNull TextView lbBarCode, @NonNull TextView lbCost, @NonNull TextView lbProduct,
            @NonNull TextView lbProfit, @NonNull TextView lbSellPrice,
            @NonNull LinearLayout productitem) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.lbBarCode = lbBarCode;
        this.lbCost = lbCost;
        this.lbProduct = lbProduct;
        this.lbProfit = lbProfit;
        this.lbSellPrice = lbSellPrice;
        this.productitem = productitem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only sets the root's layout params here. Attaching is a separate step below,
        // because attachToParent is not passed to the inflater.
        View root = inflater.inflate(R.layout.product_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductItemBinding bind(@NonNull View rootView) {
        // Tracks the current lookup id, so a failure reports the exact view. Example: with
        // imgIcon, lbBarCode and lbCost present but lbProduct absent, the break happens with id
        // equal to R.id.lbProduct, and the later lookups are skipped.
        int id;
        missingId: {
            id = R.id.imgIcon;
            ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.lbBarCode;
            TextView lbBarCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lbBarCode == null) {
                break missingId;
            }

            id = R.id.lbCost;
            TextView lbCost = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lbCost == null) {
                break missingId;
            }

            id = R.id.lbProduct;
            TextView lbProduct = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lbProduct == null) {
                break missingId;
            }

            id = R.id.lbProfit;
            TextView lbProfit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lbProfit == null) {
                break missingId;
            }

            id = R.id.lbSellPrice;
            TextView lbSellPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lbSellPrice == null) {
                break missingId;
            }

            // Needs no lookup and cannot fail, because it is the root cast to LinearLayout. A root
            // of another type throws ClassCastException here, before the constructor call.
            LinearLayout productitem = (LinearLayout) rootView;

            return new ProductItemBinding((LinearLayout) rootView, imgIcon, lbBarCode, lbCost,
                    lbProduct, lbProfit, lbSellPrice, productitem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
