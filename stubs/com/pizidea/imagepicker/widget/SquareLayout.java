// Stands in for the image picker library's SquareLayout (com.pizidea.imagepicker.widget), which no
// registry here serves. A small replacement written for this project: a plain RelativeLayout.
package com.pizidea.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
