/*
 * Binds the grid_item_camera layout, whose root is a SquareLayout from the image picker library
 * and which has no child views with fields here, so the binding holds only its root.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.pizidea.imagepicker.widget.SquareLayout;

public final class GridItemCameraBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  private GridItemCameraBinding(@NonNull SquareLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemCameraBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only null handling; a null root
    // yields a NullPointerException with the message rootView, and a root of another type fails
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GridItemCameraBinding((SquareLayout) rootView);
  }
}
