// Stands in for the scan library's ViewfinderView (com.mining.app.zxing.view), which no registry
// here serves. A small replacement written for this project: a plain View, the type layout
// activity_capture names.
package com.mining.app.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
