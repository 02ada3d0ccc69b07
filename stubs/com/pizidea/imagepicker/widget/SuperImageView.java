// Stands in for the image picker library's SuperImageView (com.pizidea.imagepicker.widget), which no
// registry here serves. A small replacement written for this project: a plain ImageView.
package com.pizidea.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SuperImageView extends ImageView {

    public SuperImageView(Context context) {
        super(context);
    }

    public SuperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
