/*
 * Gives typed access to the views of the order_section layout: two labels and the root
 * LinearLayout, which is also exposed as orderitem. The inflate methods create the tree and pass
 * its root to bind. bind looks up lbCount and then lbTitle by id, casts the root, and builds the
 * object, or throws if either label is absent.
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

public final class OrderSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lbCount;

  @NonNull
  public final TextView lbTitle;

  /**
   * Holds the root itself, set by a cast in bind, so it is the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout orderitem;

  private OrderSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView lbCount,
      @NonNull TextView lbTitle, @NonNull LinearLayout orderitem) {
    this.rootView = rootView;
    this.lbCount = lbCount;
    this.lbTitle = lbTitle;
    this.orderitem = orderitem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done separately, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.order_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // lbCount is searched before lbTitle, so if both are missing the message names lbCount.
    missingId: {
      id = R.id.lbCount;
      TextView lbCount = ViewBindings.findChildViewById(rootView, id);
      if (lbCount == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a search; a root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout orderitem = (LinearLayout) rootView;

      return new OrderSectionBinding((LinearLayout) rootView, lbCount, lbTitle, orderitem);
    }
    // Reached only when a label lookup failed; id still holds that label's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
