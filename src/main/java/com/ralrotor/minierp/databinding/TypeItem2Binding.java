/*
 * Binds the type_item2 layout: a RelativeLayout root holding one TextView, lbType. inflate builds
 * the tree and passes the root to bind. bind finds lbType or throws with its resource name. The
 * typeitem field is the root itself.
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

public final class TypeItem2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView lbType;

    @NonNull
    public final RelativeLayout typeitem;

    private TypeItem2Binding(@NonNull RelativeLayout rootView, @NonNull TextView lbType,
            @NonNull RelativeLayout typeitem) {
        this.rootView = rootView;
        this.lbType = lbType;
        this.typeitem = typeitem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TypeItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TypeItem2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachment, if asked for, is the addView step
        // below.
        View root = inflater.inflate(R.layout.type_item2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TypeItem2Binding bind(@NonNull View rootView) {
        // Only one lookup can fail here, so on a throw id is always R.id.lbType.
        int id;
        missingId: {
            id = R.id.lbType;
            TextView lbType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lbType == null) {
                break missingId;
            }

            // No lookup is needed, since typeitem is the root. The root must be a RelativeLayout,
            // or this cast throws ClassCastException.
            RelativeLayout typeitem = (RelativeLayout) rootView;

            return new TypeItem2Binding((RelativeLayout) rootView, lbType, typeitem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
