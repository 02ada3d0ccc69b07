/*
 * Binds the purchase_item layout: a LinearLayout root holding two TextViews, lbName and lbPrice.
 * inflate builds the views and passes the root to bind. bind finds both TextViews, fails with the
 * name of the first one missing, and otherwise returns the holder. The typeitem field is the root
 * itself.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class PurchaseItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lbName;

    @NonNull
    public final TextView lbPrice;

    @NonNull
    public final LinearLayout typeitem;

    private PurchaseItemBinding(@NonNull LinearLayout rootView, @NonNull TextView lbName,
            @NonNull TextView lbPrice, @NonNull LinearLayout typeitem) {
        this.rootView = rootView;
        this.lbName = lbName;
        this.lbPrice = lbPrice;
        this.typeitem = typeitem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; the root is added to it below, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.purchase_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurchaseItemBinding bind(@NonNull View rootView) {
        // Holds the id of the view being sought. If lbName is missing the message names lbName,
        // and lbPrice is never checked.
        int id;
        missingId: {
            id = R.id.lbName;
            TextView lbName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lbName == null) {
                break missingId;
            }

            id = R.id.lbPrice;
            TextView lbPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lbPrice == null) {
                break missingId;
            }

            // Cast of the root, not a child lookup, so typeitem and getRoot refer to one object. A
            // non-LinearLayout root throws ClassCastException here.
            LinearLayout typeitem = (LinearLayout) rootView;

            return new PurchaseItemBinding((LinearLayout) rootView, lbName, lbPrice, typeitem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
