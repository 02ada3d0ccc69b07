/*
 * Binds the activity_images_grid layout, rooted at a RelativeLayout, to five typed child views.
 * Its fields match the image preview binding without bottomBar and btnCheck, and both read the
 * same ids (btn_backpress, btn_ok, container, top_bar, tv_title_count). Code that works by those
 * R.id values can therefore run on either tree, although the root types differ. inflate delegates
 * to bind, which either returns a complete binding or throws for the first missing id.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ActivityImagesGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBackpress;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvTitleCount;

  /**
   * Stores references only; bind is its single caller, and the argument order must match that
   * call.
   */
  private ActivityImagesGridBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBackpress, @NonNull TextView btnOk, @NonNull FrameLayout container,
      @NonNull RelativeLayout topBar, @NonNull TextView tvTitleCount) {
    this.rootView = rootView;
    this.btnBackpress = btnBackpress;
    this.btnOk = btnOk;
    this.container = container;
    this.topBar = topBar;
    this.tvTitleCount = tvTitleCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagesGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call. When attachment is requested, it happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_images_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagesGridBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    // A break leaves id at the value of the failed lookup, so the error below reports exactly one
    // id: the first one missing in the order btn_backpress, btn_ok, container, top_bar,
    // tv_title_count.
    missingId: {
      id = R.id.btn_backpress;
      ImageView btnBackpress = ViewBindings.findChildViewById(rootView, id);
      if (btnBackpress == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_title_count;
      TextView tvTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCount == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. A tree with another root type passes every lookup but
      // fails here with ClassCastException.
      return new ActivityImagesGridBinding((RelativeLayout) rootView, btnBackpress, btnOk,
          container, topBar, tvTitleCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
