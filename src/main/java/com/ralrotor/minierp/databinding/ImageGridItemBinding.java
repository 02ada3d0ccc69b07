/*
 * Binds the image_grid_item layout: a SquareLayout root holding a thumbnail ImageView, a
 * SuperCheckBox and a FrameLayout panel. The inflate overloads build the tree and pass its root to
 * bind, which finds iv_thumb, iv_thumb_check and thumb_check_panel in that order, throwing a
 * NullPointerException with the resource name of the first missing one. Only a complete set
 * reaches the private constructor, and the fields never change afterwards.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.pizidea.imagepicker.widget.SquareLayout;
import com.pizidea.imagepicker.widget.SuperCheckBox;

public final class ImageGridItemBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final SuperCheckBox ivThumbCheck;

  @NonNull
  public final FrameLayout thumbCheckPanel;

  private ImageGridItemBinding(@NonNull SquareLayout rootView, @NonNull ImageView ivThumb,
      @NonNull SuperCheckBox ivThumbCheck, @NonNull FrameLayout thumbCheckPanel) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.ivThumbCheck = ivThumbCheck;
    this.thumbCheckPanel = thumbCheckPanel;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the item root as the returned view, so bind searches and casts the
    // SquareLayout; with attachToParent true the root is added to parent afterwards, which then
    // must be non-null.
    View root = inflater.inflate(R.layout.image_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGridItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.iv_thumb_check;
      SuperCheckBox ivThumbCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbCheck == null) {
        break missingId;
      }

      id = R.id.thumb_check_panel;
      FrameLayout thumbCheckPanel = ViewBindings.findChildViewById(rootView, id);
      if (thumbCheckPanel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a SquareLayout.
      return new ImageGridItemBinding((SquareLayout) rootView, ivThumb, ivThumbCheck,
          thumbCheckPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
