/*
 * Binds the pickerview_time layout to typed fields: a LinearLayout root holding five WheelView
 * wheels for year, month, day, hour and minute, plus an inner LinearLayout called timepicker.
 * Either inflate overload builds the view tree and passes its root to bind. bind finds each child
 * by id in a fixed order and either builds the immutable holder or throws, naming the first view
 * it could not find. Callers then read the public fields and place the tree through getRoot.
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

import com.bigkoo.pickerview.lib.WheelView;
import com.ralrotor.minierp.R;

public final class PickerviewTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WheelView day;

    @NonNull
    public final WheelView hour;

    @NonNull
    public final WheelView min;

    @NonNull
    public final WheelView month;

    @NonNull
    public final LinearLayout timepicker;

    @NonNull
    public final WheelView year;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private PickerviewTimeBinding(@NonNull LinearLayout rootView, @NonNull WheelView day,
            @NonNull WheelView hour, @NonNull WheelView min, @NonNull WheelView month,
            @NonNull LinearLayout timepicker, @NonNull WheelView year) {
        this.rootView = rootView;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.month = month;
        this.timepicker = timepicker;
        this.year = year;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerviewTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerviewTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params apply to the root. Attaching is left to
        // the addView call below, so attachToParent alone decides it.
        View root = inflater.inflate(R.layout.pickerview_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickerviewTimeBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. A failed lookup leaves the labeled block with id
        // still set, and the message below names that view. Example: if day and hour are found but
        // min is not, id is R.id.min at the break.
        int id;
        missingId: {
            id = R.id.day;
            WheelView day = (WheelView) ViewBindings.findChildViewById(rootView, id);
            if (day == null) {
                break missingId;
            }

            id = R.id.hour;
            WheelView hour = (WheelView) ViewBindings.findChildViewById(rootView, id);
            if (hour == null) {
                break missingId;
            }

            id = R.id.min;
            WheelView min = (WheelView) ViewBindings.findChildViewById(rootView, id);
            if (min == null) {
                break missingId;
            }

            id = R.id.month;
            WheelView month = (WheelView) ViewBindings.findChildViewById(rootView, id);
            if (month == null) {
                break missingId;
            }

            id = R.id.timepicker;
            LinearLayout timepicker = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (timepicker == null) {
                break missingId;
            }

            id = R.id.year;
            WheelView year = (WheelView) ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingId;
            }

            // The cast needs the inflated root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new PickerviewTimeBinding((LinearLayout) rootView, day, hour, min, month,
                    timepicker, year);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the error
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
