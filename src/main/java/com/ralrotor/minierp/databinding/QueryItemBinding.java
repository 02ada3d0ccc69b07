/*
 * Binds the query_item layout: a LinearLayout root with two TextViews, lbDesc and lbTime. inflate
 * creates the views and hands the root to bind. bind resolves both by id and either returns the
 * holder or throws, naming the missing one. productitem holds the root itself, not a separate
 * child.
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

public final class QueryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lbDesc;

    @NonNull
    public final TextView lbTime;

    @NonNull
    public final LinearLayout productitem;

    private QueryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView lbDesc,
            @NonNull TextView lbTime, @NonNull LinearLayout productitem) {
        this.rootView = rootView;
        this.lbDesc = lbDesc;
        this.lbTime = lbTime;
        this.productitem = productitem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QueryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QueryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attaching depends on attachToParent through
        // the addView call that follows.
        View root = inflater.inflate(R.layout.query_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QueryItemBinding bind(@NonNull View rootView) {
        // The id of the current lookup stays in this variable, so a break names the view that
        // failed. Example: lbDesc found and lbTime missing gives a message naming lbTime.
        int id;
        missingId: {
            id = R.id.lbDesc;
            TextView lbDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lbDesc == null) {
                break missingId;
            }

            id = R.id.lbTime;
            TextView lbTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lbTime == null) {
                break missingId;
            }

            // Reuses the root as productitem, so this field and getRoot are the same view. It
            // needs the root to be a LinearLayout.
            LinearLayout productitem = (LinearLayout) rootView;

            return new QueryItemBinding((LinearLayout) rootView, lbDesc, lbTime, productitem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
