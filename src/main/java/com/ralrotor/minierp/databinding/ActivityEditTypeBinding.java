/*
 * Binds the activity_edit_type layout, a RelativeLayout with four required child views, to typed
 * final fields. Both inflate overloads inflate without attaching, add the root to the parent when
 * asked, and delegate to bind. bind looks up btnSave, nickName, title and txttitle in that order.
 * It then either builds the object through the private constructor or throws, naming the first id
 * it could not find.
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
import com.ralrotor.minierp.util.ClearEditText;

public final class ActivityEditTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ClearEditText nickName;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  /**
   * Only stores the references; no view is queried or changed here, and bind is the only caller.
   */
  private ActivityEditTypeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull ClearEditText nickName, @NonNull RelativeLayout title, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.nickName = nickName;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent,
    // while addView below handles attachment. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_edit_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTypeBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.nickName;
      ClearEditText nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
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

      // Reached only when all four lookups returned a view; the root must be a RelativeLayout or
      // this cast throws ClassCastException.
      return new ActivityEditTypeBinding((RelativeLayout) rootView, btnSave, nickName, title,
          txttitle);
    }
    // If nickName is missing, id holds R.id.nickName here and the message ends in :id/nickName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
