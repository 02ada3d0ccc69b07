package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

/**
 * Views of R.layout.activity_bystatus. bind requires only title and txttitle, throwing before
 * construction if either is missing, so neither field is ever null.
 */
public final class ActivityBystatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  private ActivityBystatusBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout title,
      @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBystatusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBystatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the step below so that inflate returns the layout root, which bind
    // then casts.
    View root = inflater.inflate(R.layout.activity_bystatus, parent, false);
    if (attachToParent) {
      // Callers passing true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBystatusBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a RelativeLayout.
      return new ActivityBystatusBinding((RelativeLayout) rootView, title, txttitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
