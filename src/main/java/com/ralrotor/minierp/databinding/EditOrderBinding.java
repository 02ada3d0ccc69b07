/*
 * Holds typed references to the buttons, labels, price inputs and amount stepper of the edit_order
 * layout, so callers reach them without their own findViewById calls. The two inflate overloads
 * turn the layout resource into a view tree and hand its root to bind, which is the only place an
 * instance is built. bind looks the views up one by one under the root and stops at the first one
 * that is absent, throwing an exception that names it; otherwise the private constructor sets
 * every final field once.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.ClearEditText;

public final class EditOrderBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot; bind casts it to RelativeLayout, so a root
   * of another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView lbAmount;

  @NonNull
  public final TextView lbBuyPrice;

  @NonNull
  public final TextView lbProduct;

  @NonNull
  public final TextView lbProfit;

  @NonNull
  public final TextView lbRateTip;

  @NonNull
  public final TextView lbSellPrice;

  @NonNull
  public final TextView lbShipCost;

  @NonNull
  public final TextView lbTotalMoney;

  /**
   * Same object as the private root: bind assigns it by casting the root, not by a child lookup,
   * so it is never reported as missing.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final SnappingStepper txtAmount;

  /**
   * The price and cost inputs are looked up as the app's ClearEditText, so a view of another class
   * under one of these ids fails with ClassCastException in bind.
   */
  @NonNull
  public final ClearEditText txtBuyPrice;

  @NonNull
  public final ClearEditText txtSellPrice;

  @NonNull
  public final ClearEditText txtShipCost;

  @NonNull
  public final TextView txttitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it just stores the
   * references.
   */
  private EditOrderBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull ImageView imgIcon, @NonNull TextView lbAmount, @NonNull TextView lbBuyPrice,
      @NonNull TextView lbProduct, @NonNull TextView lbProfit, @NonNull TextView lbRateTip,
      @NonNull TextView lbSellPrice, @NonNull TextView lbShipCost, @NonNull TextView lbTotalMoney,
      @NonNull RelativeLayout rootview, @NonNull RelativeLayout title,
      @NonNull SnappingStepper txtAmount, @NonNull ClearEditText txtBuyPrice,
      @NonNull ClearEditText txtSellPrice, @NonNull ClearEditText txtShipCost,
      @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.imgIcon = imgIcon;
    this.lbAmount = lbAmount;
    this.lbBuyPrice = lbBuyPrice;
    this.lbProduct = lbProduct;
    this.lbProfit = lbProfit;
    this.lbRateTip = lbRateTip;
    this.lbSellPrice = lbSellPrice;
    this.lbShipCost = lbShipCost;
    this.lbTotalMoney = lbTotalMoney;
    this.rootview = rootview;
    this.title = title;
    this.txtAmount = txtAmount;
    this.txtBuyPrice = txtBuyPrice;
    this.txtSellPrice = txtSellPrice;
    this.txtShipCost = txtShipCost;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater ignores the root's layout_ attributes and whoever adds
   * the root supplies its layout params.
   */
  @NonNull
  public static EditOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent and bind would search and cast it instead of the new root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first null breaks out of the labeled block with id naming
   * it. For example, if lbProfit is absent, btnSave through lbProduct are found, id is
   * R.id.lbProfit and the exception message carries that id's resource name.
   */
  @NonNull
  public static EditOrderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lbAmount;
      TextView lbAmount = ViewBindings.findChildViewById(rootView, id);
      if (lbAmount == null) {
        break missingId;
      }

      id = R.id.lbBuyPrice;
      TextView lbBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (lbBuyPrice == null) {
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

      id = R.id.lbRateTip;
      TextView lbRateTip = ViewBindings.findChildViewById(rootView, id);
      if (lbRateTip == null) {
        break missingId;
      }

      id = R.id.lbSellPrice;
      TextView lbSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (lbSellPrice == null) {
        break missingId;
      }

      id = R.id.lbShipCost;
      TextView lbShipCost = ViewBindings.findChildViewById(rootView, id);
      if (lbShipCost == null) {
        break missingId;
      }

      id = R.id.lbTotalMoney;
      TextView lbTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (lbTotalMoney == null) {
        break missingId;
      }

      // No null check is needed because this is the root itself; if the root is not a
      // RelativeLayout, ClassCastException is thrown here, after the earlier lookups.
      RelativeLayout rootview = (RelativeLayout) rootView;

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      SnappingStepper txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtBuyPrice;
      ClearEditText txtBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtBuyPrice == null) {
        break missingId;
      }

      id = R.id.txtSellPrice;
      ClearEditText txtSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSellPrice == null) {
        break missingId;
      }

      id = R.id.txtShipCost;
      ClearEditText txtShipCost = ViewBindings.findChildViewById(rootView, id);
      if (txtShipCost == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      return new EditOrderBinding((RelativeLayout) rootView, btnSave, imgIcon, lbAmount, lbBuyPrice,
          lbProduct, lbProfit, lbRateTip, lbSellPrice, lbShipCost, lbTotalMoney, rootview, title,
          txtAmount, txtBuyPrice, txtSellPrice, txtShipCost, txttitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
