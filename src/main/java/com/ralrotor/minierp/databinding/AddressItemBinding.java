/*
 * Gives typed access to the address_item layout. inflate builds the tree, and bind finds an
 * ImageButton and a TextView beneath the root and reuses the root itself as fontitem. If either
 * lookup fails, bind throws naming the missing ID. Otherwise the private constructor stores the
 * three references, and getRoot returns the RelativeLayout root.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class AddressItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnEdit;

  /**
   * Refers to the same object as rootView, because bind assigns both from the one root view.
   */
  @NonNull
  public final RelativeLayout fontitem;

  @NonNull
  public final TextView lbAddress;

  private AddressItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnEdit,
      @NonNull RelativeLayout fontitem, @NonNull TextView lbAddress) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.fontitem = fontitem;
    this.lbAddress = lbAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below through addView, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each break, id is set to the lookup that failed, so the message below names
    // R.id.btnEdit or R.id.lbAddress.
    missingId: {
      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // Not looked up by ID, because findChildViewById never returns rootView itself. No null
      // check is needed, only a cast that fails if the root is not a RelativeLayout.
      RelativeLayout fontitem = (RelativeLayout) rootView;

      id = R.id.lbAddress;
      TextView lbAddress = ViewBindings.findChildViewById(rootView, id);
      if (lbAddress == null) {
        break missingId;
      }

      return new AddressItemBinding((RelativeLayout) rootView, btnEdit, fontitem, lbAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
