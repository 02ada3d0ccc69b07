/*
 * Binds the pop_menu2 layout to fields: a LinearLayout root whose two LinearLayout children are
 * menuNewproduct and menuScan. inflate builds the views and hands the root to bind. bind looks up
 * both children by id, returning a holder when both exist and otherwise throwing with the name of
 * the one that is absent.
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

public final class PopMenu2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout menuNewproduct;

    @NonNull
    public final LinearLayout menuScan;

    private PopMenu2Binding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout menuNewproduct, @NonNull LinearLayout menuScan) {
        this.rootView = rootView;
        this.menuNewproduct = menuNewproduct;
        this.menuScan = menuScan;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopMenu2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopMenu2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attachment is done separately below, when
        // attachToParent is set.
        View root = inflater.inflate(R.layout.pop_menu2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopMenu2Binding bind(@NonNull View rootView) {
        // Records which id is being searched, so a break from the labeled block reports the right
        // view. If menuNewproduct is missing, the search stops there and menu_scan is never
        // checked.
        int id;
        missingId: {
            id = R.id.menu_newproduct;
            LinearLayout menuNewproduct = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuNewproduct == null) {
                break missingId;
            }

            id = R.id.menu_scan;
            LinearLayout menuScan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuScan == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast fails.
            return new PopMenu2Binding((LinearLayout) rootView, menuNewproduct, menuScan);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
