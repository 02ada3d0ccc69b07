/*
 * Binds the activity_capture layout, whose FrameLayout root holds a back button, a SurfaceView
 * preview, a title text and a ViewfinderView from com.mining.app.zxing.view. inflate builds the
 * tree, and bind looks up those four children in order before wrapping them with the root; a
 * missing one ends in an exception naming its id.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.mining.app.zxing.view.ViewfinderView;

public final class ActivityCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonBack;

  /**
   * As a SurfaceView, its drawing surface is created and destroyed separately from the view, so
   * holding this reference does not by itself mean the surface exists.
   */
  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityCaptureBinding(@NonNull FrameLayout rootView, @NonNull Button buttonBack,
      @NonNull SurfaceView previewView, @NonNull TextView textviewTitle,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.previewView = previewView;
    this.textviewTitle = textviewTitle;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout passed to bind, which is the layout root when obtained through
    // inflate.
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same contract as the overload's siblings: parent supplies layout parameters only, and it
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.button_back;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      // The view under viewfinder_view must be a ViewfinderView or the assignment throws
      // ClassCastException.
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      return new ActivityCaptureBinding((FrameLayout) rootView, buttonBack, previewView,
          textviewTitle, viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
