/*
 * Binds the activity_edit_product layout to typed fields, so callers can use its twenty child
 * views without looking each one up. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves every child id in a fixed order and constructs the object only once all
 * twenty are found. Otherwise it throws, so no partly filled binding can exist. The constructor is
 * private, which makes bind the only path that fills the fields, and getRoot returns the same root
 * view that bind received.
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

public final class ActivityEditProductBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout because bind casts the root it receives to that
   * class; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and non-null: bind either supplies a view for each one or throws,
   * so callers need no null checks.
   */
  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView lbAgentPrice;

  @NonNull
  public final TextView lbAmount;

  @NonNull
  public final TextView lbBarCode;

  @NonNull
  public final TextView lbBuyPrice;

  @NonNull
  public final TextView lbCurrency;

  @NonNull
  public final TextView lbProfit;

  @NonNull
  public final TextView lbRateTip;

  @NonNull
  public final TextView lbSellPrice;

  @NonNull
  public final TextView lbShipCost;

  @NonNull
  public final TextView lbType;

  /**
   * title is a RelativeLayout container, while txttitle is a separate TextView; the two ids differ
   * only by prefix and case.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ClearEditText txtAgentPrice;

  /**
   * Unlike its txt-prefixed siblings, which are ClearEditText, this field is a SnappingStepper, so
   * calls made on the other txt fields cannot be assumed to work here.
   */
  @NonNull
  public final SnappingStepper txtAmount;

  @NonNull
  public final ClearEditText txtBuyPrice;

  @NonNull
  public final ClearEditText txtProduct;

  @NonNull
  public final ClearEditText txtSellPrice;

  @NonNull
  public final ClearEditText txtShipCost;

  @NonNull
  public final TextView txttitle;

  /**
   * Only stores references. The argument order must match the single call in bind: many parameters
   * share the type TextView or ClearEditText, so a swap would still compile but bind the wrong
   * views.
   */
  private ActivityEditProductBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull ImageView imgIcon, @NonNull TextView lbAgentPrice, @NonNull TextView lbAmount,
      @NonNull TextView lbBarCode, @NonNull TextView lbBuyPrice, @NonNull TextView lbCurrency,
      @NonNull TextView lbProfit, @NonNull TextView lbRateTip, @NonNull TextView lbSellPrice,
      @NonNull TextView lbShipCost, @NonNull TextView lbType, @NonNull RelativeLayout title,
      @NonNull ClearEditText txtAgentPrice, @NonNull SnappingStepper txtAmount,
      @NonNull ClearEditText txtBuyPrice, @NonNull ClearEditText txtProduct,
      @NonNull ClearEditText txtSellPrice, @NonNull ClearEditText txtShipCost,
      @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.imgIcon = imgIcon;
    this.lbAgentPrice = lbAgentPrice;
    this.lbAmount = lbAmount;
    this.lbBarCode = lbBarCode;
    this.lbBuyPrice = lbBuyPrice;
    this.lbCurrency = lbCurrency;
    this.lbProfit = lbProfit;
    this.lbRateTip = lbRateTip;
    this.lbSellPrice = lbSellPrice;
    this.lbShipCost = lbShipCost;
    this.lbType = lbType;
    this.title = title;
    this.txtAgentPrice = txtAgentPrice;
    this.txtAmount = txtAmount;
    this.txtBuyPrice = txtBuyPrice;
    this.txtProduct = txtProduct;
    this.txtSellPrice = txtSellPrice;
    this.txtShipCost = txtShipCost;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a RelativeLayout. A root of a different type passes
   * all twenty lookups and then fails with ClassCastException at the final cast.
   */
  @NonNull
  public static ActivityEditProductBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with id still
    // holding the id that failed; reaching the return inside the block means every lookup returned
    // a view.
    missingId: {
      // Assigning id before each lookup is what makes the error name correct: if btnSave is
      // absent, id equals R.id.btnSave when the break runs. Reordering these steps changes which
      // id is reported when several views are missing, not whether bind fails.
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

      id = R.id.lbAgentPrice;
      TextView lbAgentPrice = ViewBindings.findChildViewById(rootView, id);
      if (lbAgentPrice == null) {
        break missingId;
      }

      id = R.id.lbAmount;
      TextView lbAmount = ViewBindings.findChildViewById(rootView, id);
      if (lbAmount == null) {
        break missingId;
      }

      id = R.id.lbBarCode;
      TextView lbBarCode = ViewBindings.findChildViewById(rootView, id);
      if (lbBarCode == null) {
        break missingId;
      }

      id = R.id.lbBuyPrice;
      TextView lbBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (lbBuyPrice == null) {
        break missingId;
      }

      id = R.id.lbCurrency;
      TextView lbCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lbCurrency == null) {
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

      id = R.id.lbType;
      TextView lbType = ViewBindings.findChildViewById(rootView, id);
      if (lbType == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtAgentPrice;
      ClearEditText txtAgentPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtAgentPrice == null) {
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

      id = R.id.txtProduct;
      ClearEditText txtProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtProduct == null) {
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

      return new ActivityEditProductBinding((RelativeLayout) rootView, btnSave, imgIcon,
          lbAgentPrice, lbAmount, lbBarCode, lbBuyPrice, lbCurrency, lbProfit, lbRateTip,
          lbSellPrice, lbShipCost, lbType, title, txtAgentPrice, txtAmount, txtBuyPrice, txtProduct,
          txtSellPrice, txtShipCost, txttitle);
    }
    // getResourceName turns the int id into the package:type/entry form, so a tree without
    // txtAmount produces a message ending in com.ralrotor.minierp:id/txtAmount.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller gets either a fully populated binding or
    // nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
