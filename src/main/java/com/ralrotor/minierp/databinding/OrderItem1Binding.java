/*
 * Gives typed access to the views of the order_item1 layout. The layout has a LinearLayout root,
 * icons marked markBuy, markPay and markShip, four labels and a selectCheck box. The inflate
 * methods build the tree and pass its root to bind, which can also be applied to an existing row.
 * bind searches for nine children by id and takes orderitem from the root by a cast. It then
 * builds the object through the private constructor, or throws with the name of the first missing
 * id.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class OrderItem1Binding implements ViewBinding {
  /**
   * The root handed to bind; getRoot returns it, and the orderitem field holds the same object.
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
  public final TextView lbSellPrice;

  @NonNull
  public final TextView lbShipOption;

  @NonNull
  public final ImageView markBuy;

  @NonNull
  public final ImageView markPay;

  @NonNull
  public final ImageView markShip;

  /**
   * Filled by casting the root rather than by a search, so it is always identical to rootView.
   */
  @NonNull
  public final LinearLayout orderitem;

  @NonNull
  public final CheckBox selectCheck;

  private OrderItem1Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
      @NonNull TextView lbCustomer, @NonNull TextView lbProduct, @NonNull TextView lbSellPrice,
      @NonNull TextView lbShipOption, @NonNull ImageView markBuy, @NonNull ImageView markPay,
      @NonNull ImageView markShip, @NonNull LinearLayout orderitem, @NonNull CheckBox selectCheck) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.lbCustomer = lbCustomer;
    this.lbProduct = lbProduct;
    this.lbSellPrice = lbSellPrice;
    this.lbShipOption = lbShipOption;
    this.markBuy = markBuy;
    this.markPay = markPay;
    this.markShip = markShip;
    this.orderitem = orderitem;
    this.selectCheck = selectCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItem1Binding inflate(@NonNull LayoutInflater inflater) {
    // Omits the parent, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind always receives the layout's own root. A true attachToParent
    // then adds it to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.order_item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItem1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is written before each search. When a search returns null, the break leaves
    // id holding that view's id for the error below. For example, if markPay is missing, imgIcon
    // through markBuy have matched, the block stops there, and markShip and selectCheck are not
    // searched.
    missingId: {
      id = R.id.imgIcon;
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

      id = R.id.lbSellPrice;
      TextView lbSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (lbSellPrice == null) {
        break missingId;
      }

      id = R.id.lbShipOption;
      TextView lbShipOption = ViewBindings.findChildViewById(rootView, id);
      if (lbShipOption == null) {
        break missingId;
      }

      id = R.id.markBuy;
      ImageView markBuy = ViewBindings.findChildViewById(rootView, id);
      if (markBuy == null) {
        break missingId;
      }

      id = R.id.markPay;
      ImageView markPay = ViewBindings.findChildViewById(rootView, id);
      if (markPay == null) {
        break missingId;
      }

      id = R.id.markShip;
      ImageView markShip = ViewBindings.findChildViewById(rootView, id);
      if (markShip == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so it cannot trigger the break; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout orderitem = (LinearLayout) rootView;

      id = R.id.selectCheck;
      CheckBox selectCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectCheck == null) {
        break missingId;
      }

      // Passes the root both as rootView and as orderitem. The argument order must match the
      // constructor, because several arguments share the ImageView and TextView types.
      return new OrderItem1Binding((LinearLayout) rootView, imgIcon, lbCustomer, lbProduct,
          lbSellPrice, lbShipOption, markBuy, markPay, markShip, orderitem, selectCheck);
    }
    // Only reached by a break; converts the failed id to its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
