/*
 * Binds the layout_basepickerview layout, exposing its FrameLayout root twice, as getRoot and as
 * outmostContainer, plus the inner content_container. inflate builds the tree and calls bind,
 * which has one lookup; when content_container is absent it throws a NullPointerException naming
 * that id.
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

public final class LayoutBasepickerviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout outmostContainer;

  private LayoutBasepickerviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull FrameLayout outmostContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.outmostContainer = outmostContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBasepickerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBasepickerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the returned view is this FrameLayout root, which bind then casts.
    View root = inflater.inflate(R.layout.layout_basepickerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBasepickerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Taken by casting the root instead of a lookup, so it needs no null check and is the same
      // object getRoot returns.
      FrameLayout outmostContainer = (FrameLayout) rootView;

      return new LayoutBasepickerviewBinding((FrameLayout) rootView, contentContainer,
          outmostContainer);
    }
    // Only reached via the break above, so id is always R.id.content_container here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
