/*
 * Exposes the activity_edit_address layout through typed fields for a Button, a nested
 * RelativeLayout, a ClearEditText and a TextView, rooted at a RelativeLayout. inflate creates the
 * views and hands the root to bind. bind resolves the four child IDs in order and throws a
 * NullPointerException naming the first unresolved ID. Otherwise bind returns an instance whose
 * references never change.
 */
package com.ralrotor.minierp.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.ClearEditText;

/**
 * Instances can only be built by bind, after it has confirmed that every required child view
 * exists.
 */
@AnyThread
@SuppressWarnings("all")
@SuppressLint("InflateParams")
public final class ActivityEditAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ClearEditText txtAddress;

  @NonNull
  public final TextView txttitle;

  /**
   * Assigns the references bind resolved; this constructor checks nothing itself.
   */
  private ActivityEditAddressBinding(@NonNull final RelativeLayout rootView,
      @NonNull final Button btnSave, @NonNull final RelativeLayout title,
      @NonNull final ClearEditText txtAddress, @NonNull final TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.title = title;
    this.txtAddress = txtAddress;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, leaving the returned tree without a parent.
   */
  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // The false flag keeps view as the layout's root; a non-null root only lends its layout params
    // at this point.
    View view = inflater.inflate(R.layout.activity_edit_address, root, false);
    // A null root here throws NullPointerException, so callers asking to attach must pass a
    // parent.
    if(attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityEditAddressBinding bind(@NonNull final View rootView) {
    int id;
    // Assigning id ahead of each lookup means the code after the block always knows which lookup
    // failed.
    missingId: {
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

      id = R.id.txtAddress;
      // The cast to ClearEditText throws ClassCastException if the view under txtAddress is of
      // another class.
      ClearEditText txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Only reached when all four views were found; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new ActivityEditAddressBinding((RelativeLayout) rootView, btnSave, title, txtAddress,
          txttitle);
    }
    // For example, if txtAddress is absent, id still holds R.id.txtAddress and the message ends in
    // "id/txtAddress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
