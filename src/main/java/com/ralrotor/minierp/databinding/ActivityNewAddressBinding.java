/*
 * Binds the new-address activity layout: a save button, a title bar with its text, and a
 * ClearEditText for the address. inflate builds the layout and hands its root to bind. bind finds
 * those four children by id, stops at the first that is missing, and throws with its resource
 * name; otherwise it returns a binding whose fields never change.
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

public final class ActivityNewAddressBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind guarantees it is a RelativeLayout.
   */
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
   * Private, so only bind, having checked each view for null, can create a binding.
   */
  private ActivityNewAddressBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull RelativeLayout title, @NonNull ClearEditText txtAddress,
      @NonNull TextView txttitle) {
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

  @NonNull
  public static ActivityNewAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root itself, which bind needs as its
    // starting point for the search.
    View root = inflater.inflate(R.layout.activity_new_address, parent, false);
    // attachToParent set to true with a null parent fails at addView, so the two go together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with id still
    // holding the id it was searching for.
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
      // The address field is a ClearEditText, so the lookup result is typed to it rather than to a
      // plain EditText.
      ClearEditText txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // All four lookups have succeeded here; a root that is not a RelativeLayout still fails at
      // this cast.
      return new ActivityNewAddressBinding((RelativeLayout) rootView, btnSave, title, txtAddress,
          txttitle);
    }
    // getResourceName maps the stored numeric id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
