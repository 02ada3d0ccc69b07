// Stands in for the simple-crop-image library's CropImageView (eu.janmuller.android
// .simplecropimage), which no registry here serves. A small replacement written for this
// project: a plain ImageView, the type layout cropimage names.
package eu.janmuller.android.simplecropimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
