// Stands in for the custom dialog library's WeightedLinearLayout (com.custom.dialog), which no
// registry here serves. A small replacement written for this project: a plain LinearLayout, the
// root of layout custom_dialog.
package com.custom.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class WeightedLinearLayout extends LinearLayout {

    public WeightedLinearLayout(Context context) {
        super(context);
    }

    public WeightedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
