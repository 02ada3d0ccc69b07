/*
 * Binds the new-product activity layout: a save button, an icon, ten label TextViews, five
 * ClearEditText inputs, a SnappingStepper for the amount, a title bar with its text, and the root.
 * inflate builds the layout and passes its root to bind. bind runs twenty id lookups in the
 * alphabetical order of the field names and returns a binding only when every one succeeds.
 * Otherwise it throws naming the first view it could not find.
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

public final class ActivityNewProductBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored, as the same object, in the public field rootview.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Each lb field is a TextView that is only looked up here; no text is set on any of them in this
   * class.
   */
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
   * Same object as rootView; it is filled by casting the root, not by a lookup, so it can never be
   * missing.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ClearEditText txtAgentPrice;

  /**
   * Unlike the other txt inputs, which are ClearEditText, this one is a SnappingStepper; code that
   * reads its value must use that type's API, not EditText's.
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
   * Private; arguments arrive in the same order as the fields, and bind has checked each one for
   * null.
   */
  private ActivityNewProductBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull ImageView imgIcon, @NonNull TextView lbAgentPrice, @NonNull TextView lbAmount,
      @NonNull TextView lbBarCode, @NonNull TextView lbBuyPrice, @NonNull TextView lbCurrency,
      @NonNull TextView lbProfit, @NonNull TextView lbRateTip, @NonNull TextView lbSellPrice,
      @NonNull TextView lbShipCost, @NonNull TextView lbType, @NonNull RelativeLayout rootview,
      @NonNull RelativeLayout title, @NonNull ClearEditText txtAgentPrice,
      @NonNull SnappingStepper txtAmount, @NonNull ClearEditText txtBuyPrice,
      @NonNull ClearEditText txtProduct, @NonNull ClearEditText txtSellPrice,
      @NonNull ClearEditText txtShipCost, @NonNull TextView txttitle) {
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
    this.rootview = rootview;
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
  public static ActivityNewProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so that the inflated root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.activity_new_product, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers pass a parent whenever
    // they ask for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup id is overwritten, so after a break it holds the id of the first view in
    // field-name order that was not found.
    missingId: {
      id = R.id.btnSave;
      // Searches only the descendants of rootView; a view with this id that is the root itself
      // would not be found.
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

      // The only step with no lookup and no id update; a root that is not a RelativeLayout throws
      // ClassCastException here rather than being reported as a missing id.
      RelativeLayout rootview = (RelativeLayout) rootView;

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
      // The lookup result is typed to SnappingStepper, which matches the txtAmount field.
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

      // Reached only after all twenty lookups succeed; rootView is passed twice, once cast for the
      // private root and once as the public rootview.
      return new ActivityNewProductBinding((RelativeLayout) rootView, btnSave, imgIcon, lbAgentPrice,
          lbAmount, lbBarCode, lbBuyPrice, lbCurrency, lbProfit, lbRateTip, lbSellPrice, lbShipCost,
          lbType, rootview, title, txtAgentPrice, txtAmount, txtBuyPrice, txtProduct, txtSellPrice,
          txtShipCost, txttitle);
    }
    // Turns the stored id into its resource name; with lbProfit and txtShipCost both absent, only
    // lbProfit appears, since it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the non-null promise of bind and of both inflate
    // methods that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
