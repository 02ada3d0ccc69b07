// Stands in for the image picker library's AndroidImagePicker (com.pizidea.imagepicker), which no
// registry here serves. A small replacement written for this project: instead of its own gallery
// it opens the system's image chooser through PickImageActivity and hands back one image, copied
// to a file in the app's cache folder.
package com.pizidea.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.pizidea.imagepicker.bean.ImageItem;

import java.util.List;

public class AndroidImagePicker {

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items);
    }

    private static final AndroidImagePicker INSTANCE = new AndroidImagePicker();

    private OnImagePickCompleteListener listener;

    private AndroidImagePicker() {
    }

    public static AndroidImagePicker getInstance() {
        return INSTANCE;
    }

    /**
     * Lets the user pick one image. showCamera is not used: the system chooser offers what the
     * device has. The listener is called only when an image was picked.
     */
    public void pickSingle(Activity activity, boolean showCamera, OnImagePickCompleteListener listener) {
        this.listener = listener;
        activity.startActivity(new Intent(activity, PickImageActivity.class));
    }

    /** Called by PickImageActivity once the picked image is in a file. */
    void deliver(List<ImageItem> items) {
        OnImagePickCompleteListener l = listener;
        listener = null;
        if (l != null) {
            l.onImagePickComplete(items);
        }
    }
}
