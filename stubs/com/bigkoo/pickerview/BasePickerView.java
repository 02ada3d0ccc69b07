// Stands in for the Android-PickerView library's BasePickerView (com.bigkoo.pickerview 2.x), which
// no registry here serves. A small replacement written for this project: a dialog at the bottom
// of the screen holding layout layout_basepickerview; a picker puts its own view into
// content_container.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import com.ralrotor.minierp.databinding.IncludePickerviewTopbarBinding;
import com.ralrotor.minierp.databinding.LayoutBasepickerviewBinding;

public class BasePickerView {
    protected final Context context;
    protected final ViewGroup contentContainer;
    private final Dialog dialog;

    public BasePickerView(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutBasepickerviewBinding base = LayoutBasepickerviewBinding.inflate(LayoutInflater.from(context));
        contentContainer = base.contentContainer;
        dialog.setContentView(base.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Cancel closes the picker; confirm runs submit, then closes it. */
    protected void onTopbar(IncludePickerviewTopbarBinding topbar, final Runnable submit) {
        topbar.btnCancel.setOnClickListener(v -> dismiss());
        topbar.btnSubmit.setOnClickListener(v -> {
            submit.run();
            dismiss();
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
