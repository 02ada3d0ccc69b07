/*
 * Gives typed access to the fragment_avatar_crop layout: a FrameLayout root, an inner container
 * and a SuperImageView from the image picker library. inflate builds the tree and hands its root
 * to bind, which finds container and then iv_pic and throws with the id's resource name at the
 * first one that is missing.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.pizidea.imagepicker.widget.SuperImageView;

public final class FragmentAvatarCropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SuperImageView ivPic;

  /**
   * Private; reached only from bind after both lookups succeed, so no argument is null.
   */
  private FragmentAvatarCropBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull SuperImageView ivPic) {
    this.rootView = rootView;
    this.container = container;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root; parent, which
    // must be non-null if attachToParent is true, only provides layout params until the explicit
    // add.
    View root = inflater.inflate(R.layout.fragment_avatar_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarCropBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      SuperImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      return new FragmentAvatarCropBinding((FrameLayout) rootView, container, ivPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
