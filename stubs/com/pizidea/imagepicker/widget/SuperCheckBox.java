// Stands in for the image picker library's SuperCheckBox (com.pizidea.imagepicker.widget), which no
// registry here serves. A small replacement written for this project: a plain CheckBox.
package com.pizidea.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class SuperCheckBox extends CheckBox {

    public SuperCheckBox(Context context) {
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
