/*
 * Binds the activity_backup layout to typed references for its location text, save button, title
 * bar and title text. Both inflate overloads end in bind, which looks up each child in a fixed
 * order and throws if any is absent, so a returned binding holds only non-null views.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backuplocation;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  /**
   * Private so that each instance comes through bind after every view has been found.
   */
  private ActivityBackupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backuplocation, @NonNull Button btnSave,
      @NonNull RelativeLayout title, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.backuplocation = backuplocation;
    this.btnSave = btnSave;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here, and attaching is done below by hand; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.backuplocation;
      TextView backuplocation = ViewBindings.findChildViewById(rootView, id);
      if (backuplocation == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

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

      // The cast needs the layout root to be a RelativeLayout, else it throws ClassCastException.
      return new ActivityBackupBinding((RelativeLayout) rootView, backuplocation, btnSave, title,
          txttitle);
    }
    // Example: with btnSave absent, id still holds R.id.btnSave, so the message names that
    // resource, ending in id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
