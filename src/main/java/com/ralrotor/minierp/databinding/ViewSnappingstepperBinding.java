/*
 * Binds the view_snappingstepper layout: a RelativeLayout root holding two ImageViews for minus
 * and plus and a TextView for the content. inflate creates the views and passes the root to bind.
 * bind looks up the three children in order and builds the holder. If one is absent it throws,
 * naming that view.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ViewSnappingstepperBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivStepperMinus;

    @NonNull
    public final ImageView ivStepperPlus;

    @NonNull
    public final TextView tvStepperContent;

    private ViewSnappingstepperBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivStepperMinus, @NonNull ImageView ivStepperPlus,
            @NonNull TextView tvStepperContent) {
        this.rootView = rootView;
        this.ivStepperMinus = ivStepperMinus;
        this.ivStepperPlus = ivStepperPlus;
        this.tvStepperContent = tvStepperContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSnappingstepperBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSnappingstepperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attachToParent decides separately whether
        // addView runs below.
        View root = inflater.inflate(R.layout.view_snappingstepper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSnappingstepperBinding bind(@NonNull View rootView) {
        // Keeps the id being searched, so a break reports the right view. Example: ivStepperMinus
        // present and ivStepperPlus absent gives a message naming ivStepperPlus, and
        // tvStepperContent is not checked.
        int id;
        missingId: {
            id = R.id.ivStepperMinus;
            ImageView ivStepperMinus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivStepperMinus == null) {
                break missingId;
            }

            id = R.id.ivStepperPlus;
            ImageView ivStepperPlus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivStepperPlus == null) {
                break missingId;
            }

            id = R.id.tvStepperContent;
            TextView tvStepperContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStepperContent == null) {
                break missingId;
            }

            // Requires the root to be a RelativeLayout, or the cast throws ClassCastException.
            return new ViewSnappingstepperBinding((RelativeLayout) rootView, ivStepperMinus,
                    ivStepperPlus, tvStepperContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
