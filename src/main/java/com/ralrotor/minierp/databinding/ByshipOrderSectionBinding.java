/*
 * Binds the byship_order_section layout: inflate creates the view tree and calls bind, which looks
 * up the three labels by id and wraps them with the root. A missing label fails at once with a
 * NullPointerException that names it.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

/**
 * Binding for byship_order_section. orderitem is the LinearLayout root itself, not a child.
 */
public final class ByshipOrderSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lbCount;

  @NonNull
  public final TextView lbShipNumber;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final LinearLayout orderitem;

  /**
   * Private, so instances only come from bind, after every required view has been found.
   */
  private ByshipOrderSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView lbCount,
      @NonNull TextView lbShipNumber, @NonNull TextView lbTitle,
      @NonNull LinearLayout orderitem) {
    this.rootView = rootView;
    this.lbCount = lbCount;
    this.lbShipNumber = lbShipNumber;
    this.lbTitle = lbTitle;
    this.orderitem = orderitem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ByshipOrderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root is neither attached nor given a parent's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ByshipOrderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand, so root is the inflated view rather than the
    // parent.
    View root = inflater.inflate(R.layout.byship_order_section, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ByshipOrderSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block jumps to the throw with id still holding the label that
    // was not found.
    missingId: {
      // The three labels are checked in this order, and the first absent one is the id reported
      // below.
      id = R.id.lbCount;
      TextView lbCount = ViewBindings.findChildViewById(rootView, id);
      if (lbCount == null) {
        break missingId;
      }

      id = R.id.lbShipNumber;
      TextView lbShipNumber = ViewBindings.findChildViewById(rootView, id);
      if (lbShipNumber == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      // Cast rather than looked up, because the child search never matches the root's own id. A
      // root that is not a LinearLayout throws ClassCastException here, before the constructor
      // runs.
      LinearLayout orderitem = (LinearLayout) rootView;

      return new ByshipOrderSectionBinding((LinearLayout) rootView, lbCount, lbShipNumber, lbTitle,
          orderitem);
    }
    // getResourceName gives the full package, type and entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
