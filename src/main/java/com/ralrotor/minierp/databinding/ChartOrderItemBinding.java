/*
 * Gives typed access to the chart_order_item layout, whose root is a LinearLayout. inflate builds
 * the tree and passes it to bind. bind finds one ImageView and four TextViews beneath the root, in
 * field order. On the first lookup that returns null it throws a NullPointerException naming that
 * resource. Otherwise the private constructor stores all five references, and getRoot returns the
 * root. None of the child fields refers to the root itself.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ChartOrderItemBinding implements ViewBinding {
  /**
   * bind casts the view to LinearLayout only after all lookups succeed. A tree with another root
   * type therefore passes the lookups and then fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView lbCustomer;

  @NonNull
  public final TextView lbProduct;

  @NonNull
  public final TextView lbProfit;

  @NonNull
  public final TextView lbSellPrice;

  /**
   * Only bind calls this, and only with non-null views, so every field is set once and never
   * reassigned.
   */
  private ChartOrderItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
      @NonNull TextView lbCustomer, @NonNull TextView lbProduct, @NonNull TextView lbProfit,
      @NonNull TextView lbSellPrice) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.lbCustomer = lbCustomer;
    this.lbProduct = lbProduct;
    this.lbProfit = lbProfit;
    this.lbSellPrice = lbSellPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root for bind. Attaching is left to
    // addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chart_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartOrderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id first, so a break leaves the failing ID in id. For example, with
    // imgIcon and lbCustomer present and lbProduct absent, the throw names R.id.lbProduct.
    missingId: {
      id = R.id.imgIcon;
      // Searches only the root's descendants. A view found under this ID but of another class
      // fails the assignment with ClassCastException.
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lbCustomer;
      TextView lbCustomer = ViewBindings.findChildViewById(rootView, id);
      if (lbCustomer == null) {
        break missingId;
      }

      id = R.id.lbProduct;
      TextView lbProduct = ViewBindings.findChildViewById(rootView, id);
      if (lbProduct == null) {
        break missingId;
      }

      id = R.id.lbProfit;
      TextView lbProfit = ViewBindings.findChildViewById(rootView, id);
      if (lbProfit == null) {
        break missingId;
      }

      id = R.id.lbSellPrice;
      TextView lbSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (lbSellPrice == null) {
        break missingId;
      }

      return new ChartOrderItemBinding((LinearLayout) rootView, imgIcon, lbCustomer, lbProduct,
          lbProfit, lbSellPrice);
    }
    // Converts the numeric ID into its resource name so the error is readable. An ID unknown to
    // these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
