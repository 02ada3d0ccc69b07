/*
 * Binds the type_item layout: a RelativeLayout root holding one TextView, txtTitle. inflate
 * creates the views and passes the root to bind. bind takes fontitem straight from the root and
 * then looks up txtTitle, throwing with its name if it is absent.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class TypeItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout fontitem;

    @NonNull
    public final TextView txtTitle;

    private TypeItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout fontitem,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.fontitem = fontitem;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params; attaching is left to the addView
        // call below.
        View root = inflater.inflate(R.layout.type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TypeItemBinding bind(@NonNull View rootView) {
        // Set only before the txtTitle lookup, which is the one step that can break out. That
        // keeps id assigned on every path that reaches the throw.
        int id;
        missingId: {
            // Cast first and without a lookup, so fontitem is the root itself. A root of another
            // type throws ClassCastException before any id is searched.
            RelativeLayout fontitem = (RelativeLayout) rootView;

            id = R.id.txtTitle;
            TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            return new TypeItemBinding((RelativeLayout) rootView, fontitem, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
