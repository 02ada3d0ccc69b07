/*
 * Wraps the content_scrolling layout, which exposes no child views here. The binding holds only
 * the root, typed as a plain View. inflate builds the tree and bind wraps it.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ContentScrollingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ContentScrollingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself rather than the parent. The parent must be
    // non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.content_scrolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentScrollingBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation, and it rejects a null
    // root with an exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentScrollingBinding(rootView);
  }
}
