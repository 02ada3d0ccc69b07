/*
 * Gives typed access to the views of the activity_view_product layout so callers use fields
 * instead of looking views up themselves. Both inflate overloads build the view tree from that
 * layout and pass it to bind. bind looks up eighteen child views by ID in field order and stops at
 * the first one that is absent. When every lookup succeeds, the private constructor stores the
 * references, and getRoot returns the RelativeLayout at the top of the tree. No field is
 * reassigned after construction, so a binding stays tied to the one tree it was built from.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ActivityViewProductBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the passed view to RelativeLayout, so the layout's top
   * element must be one, or binding fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView lbAmountTotal;

  @NonNull
  public final TextView lbBarCode;

  @NonNull
  public final TextView lbBuyPrice;

  @NonNull
  public final TextView lbMoneyTotal;

  @NonNull
  public final TextView lbOrdersActive;

  @NonNull
  public final TextView lbOrdersCancel;

  @NonNull
  public final TextView lbOrdersCount;

  @NonNull
  public final TextView lbProduct;

  @NonNull
  public final TextView lbProfit;

  @NonNull
  public final TextView lbProfitTotal;

  @NonNull
  public final TextView lbSellPrice;

  @NonNull
  public final TextView lbShipCost;

  /**
   * Unlike most fields here this is a RelativeLayout, not a TextView. It is looked up by ID
   * beneath the root in the same way as the others.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txtBuyPrice;

  @NonNull
  public final TextView txtSellPrice;

  @NonNull
  public final TextView txtShipCost;

  @NonNull
  public final TextView txttitle;

  /**
   * Private, so only bind creates instances, and bind calls it only after all eighteen lookups
   * returned non-null views.
   */
  private ActivityViewProductBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgIcon,
      @NonNull TextView lbAmountTotal, @NonNull TextView lbBarCode, @NonNull TextView lbBuyPrice,
      @NonNull TextView lbMoneyTotal, @NonNull TextView lbOrdersActive,
      @NonNull TextView lbOrdersCancel, @NonNull TextView lbOrdersCount,
      @NonNull TextView lbProduct, @NonNull TextView lbProfit, @NonNull TextView lbProfitTotal,
      @NonNull TextView lbSellPrice, @NonNull TextView lbShipCost, @NonNull RelativeLayout title,
      @NonNull TextView txtBuyPrice, @NonNull TextView txtSellPrice, @NonNull TextView txtShipCost,
      @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.lbAmountTotal = lbAmountTotal;
    this.lbBarCode = lbBarCode;
    this.lbBuyPrice = lbBuyPrice;
    this.lbMoneyTotal = lbMoneyTotal;
    this.lbOrdersActive = lbOrdersActive;
    this.lbOrdersCancel = lbOrdersCancel;
    this.lbOrdersCount = lbOrdersCount;
    this.lbProduct = lbProduct;
    this.lbProfit = lbProfit;
    this.lbProfitTotal = lbProfitTotal;
    this.lbSellPrice = lbSellPrice;
    this.lbShipCost = lbShipCost;
    this.title = title;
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
   * With no parent, the root gets no layout params from a container. The caller must add getRoot()
   * to a window or view group itself.
   */
  @NonNull
  public static ActivityViewProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, is used only to build layout params during inflation. Attaching is done
   * separately by addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityViewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.activity_view_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout, including one inflated elsewhere. It throws on the
   * first missing ID instead of returning a partial binding.
   */
  @NonNull
  public static ActivityViewProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that failed. For
    // example, if lbProfit is absent, the nine lookups from imgIcon to lbProduct succeed, and id
    // equals R.id.lbProfit when control reaches the throw.
    missingId: {
      id = R.id.imgIcon;
      // findChildViewById searches only beneath rootView, never rootView itself. Its generic
      // result is checked against the declared local type, so a view of another class under this
      // ID fails with ClassCastException.
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lbAmountTotal;
      TextView lbAmountTotal = ViewBindings.findChildViewById(rootView, id);
      if (lbAmountTotal == null) {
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

      id = R.id.lbMoneyTotal;
      TextView lbMoneyTotal = ViewBindings.findChildViewById(rootView, id);
      if (lbMoneyTotal == null) {
        break missingId;
      }

      id = R.id.lbOrdersActive;
      TextView lbOrdersActive = ViewBindings.findChildViewById(rootView, id);
      if (lbOrdersActive == null) {
        break missingId;
      }

      id = R.id.lbOrdersCancel;
      TextView lbOrdersCancel = ViewBindings.findChildViewById(rootView, id);
      if (lbOrdersCancel == null) {
        break missingId;
      }

      id = R.id.lbOrdersCount;
      TextView lbOrdersCount = ViewBindings.findChildViewById(rootView, id);
      if (lbOrdersCount == null) {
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

      id = R.id.lbProfitTotal;
      TextView lbProfitTotal = ViewBindings.findChildViewById(rootView, id);
      if (lbProfitTotal == null) {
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

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtBuyPrice;
      TextView txtBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtBuyPrice == null) {
        break missingId;
      }

      id = R.id.txtSellPrice;
      TextView txtSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSellPrice == null) {
        break missingId;
      }

      id = R.id.txtShipCost;
      TextView txtShipCost = ViewBindings.findChildViewById(rootView, id);
      if (txtShipCost == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Reached only when all eighteen views were found.
      return new ActivityViewProductBinding((RelativeLayout) rootView, imgIcon, lbAmountTotal,
          lbBarCode, lbBuyPrice, lbMoneyTotal, lbOrdersActive, lbOrdersCancel, lbOrdersCount,
          lbProduct, lbProfit, lbProfitTotal, lbSellPrice, lbShipCost, title, txtBuyPrice,
          txtSellPrice, txtShipCost, txttitle);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message. It throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
