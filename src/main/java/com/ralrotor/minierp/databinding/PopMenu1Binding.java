/*
 * Binds the pop_menu1 layout to final fields: a LinearLayout root with three LinearLayout
 * children, menuExcel, menuNeworder and menuScan. inflate builds the tree from the layout and
 * passes its root to bind. bind looks the three children up in order and returns the holder, or
 * throws NullPointerException naming the first one not found.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class PopMenu1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout menuExcel;

    @NonNull
    public final LinearLayout menuNeworder;

    @NonNull
    public final LinearLayout menuScan;

    private PopMenu1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout menuExcel,
            @NonNull LinearLayout menuNeworder, @NonNull LinearLayout menuScan) {
        this.rootView = rootView;
        this.menuExcel = menuExcel;
        this.menuNeworder = menuNeworder;
        this.menuScan = menuScan;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopMenu1Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopMenu1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens through addView below, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.pop_menu1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopMenu1Binding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the throw after the block names the missing view.
        // Example: if menuExcel is found but menuNeworder is not, the message names menu_neworder.
        int id;
        missingId: {
            id = R.id.menu_excel;
            LinearLayout menuExcel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuExcel == null) {
                break missingId;
            }

            id = R.id.menu_neworder;
            LinearLayout menuNeworder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuNeworder == null) {
                break missingId;
            }

            id = R.id.menu_scan;
            LinearLayout menuScan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuScan == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout, or the cast throws ClassCastException.
            return new PopMenu1Binding((LinearLayout) rootView, menuExcel, menuNeworder, menuScan);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
