/*
 * Gives typed access to the views of the new_order layout, the largest binding here, with 23
 * public view fields. Both inflate methods end in bind, which also works on an existing tree. bind
 * searches for 22 of those views by id in a fixed order and takes the root itself for the rootview
 * field by casting it. The private constructor receives them all in one call. Any missing id stops
 * bind with a NullPointerException that names the resource, and a root that is not a
 * RelativeLayout fails its cast.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.SlideSwitchView;

public final class NewOrderBinding implements ViewBinding {
  /**
   * The root as returned by getRoot; it is the same object as the public rootview field below.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottombar;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView lbAddress;

  @NonNull
  public final TextView lbAmount;

  @NonNull
  public final TextView lbBuyPrice;

  @NonNull
  public final TextView lbCustomer;

  @NonNull
  public final TextView lbMemo;

  @NonNull
  public final TextView lbProduct;

  @NonNull
  public final TextView lbSellPrice;

  @NonNull
  public final TextView lbShipCost;

  @NonNull
  public final TextView lbShipOption;

  @NonNull
  public final TextView profit;

  /**
   * Not found by id: bind fills this by casting the root, so it always refers to the same view as
   * rootView.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final Button saveorder;

  @NonNull
  public final SlideSwitchView switchBuy;

  @NonNull
  public final SlideSwitchView switchPay;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView totalmoney;

  @NonNull
  public final SnappingStepper txtAmount;

  @NonNull
  public final ClearEditText txtBuyPrice;

  @NonNull
  public final ClearEditText txtSellPrice;

  @NonNull
  public final ClearEditText txtShipCost;

  @NonNull
  public final TextView txttitle;

  private NewOrderBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottombar,
      @NonNull ImageView imgIcon, @NonNull TextView lbAddress, @NonNull TextView lbAmount,
      @NonNull TextView lbBuyPrice, @NonNull TextView lbCustomer, @NonNull TextView lbMemo,
      @NonNull TextView lbProduct, @NonNull TextView lbSellPrice, @NonNull TextView lbShipCost,
      @NonNull TextView lbShipOption, @NonNull TextView profit, @NonNull RelativeLayout rootview,
      @NonNull Button saveorder, @NonNull SlideSwitchView switchBuy,
      @NonNull SlideSwitchView switchPay, @NonNull RelativeLayout title,
      @NonNull TextView totalmoney, @NonNull SnappingStepper txtAmount,
      @NonNull ClearEditText txtBuyPrice, @NonNull ClearEditText txtSellPrice,
      @NonNull ClearEditText txtShipCost, @NonNull TextView txttitle) {
    // Only bind calls this constructor, and only after every lookup has returned non-null, so each
    // public field is set once and is never null.
    this.rootView = rootView;
    this.bottombar = bottombar;
    this.imgIcon = imgIcon;
    this.lbAddress = lbAddress;
    this.lbAmount = lbAmount;
    this.lbBuyPrice = lbBuyPrice;
    this.lbCustomer = lbCustomer;
    this.lbMemo = lbMemo;
    this.lbProduct = lbProduct;
    this.lbSellPrice = lbSellPrice;
    this.lbShipCost = lbShipCost;
    this.lbShipOption = lbShipOption;
    this.profit = profit;
    this.rootview = rootview;
    this.saveorder = saveorder;
    this.switchBuy = switchBuy;
    this.switchPay = switchPay;
    this.title = title;
    this.totalmoney = totalmoney;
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

  @NonNull
  public static NewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout parameters and is not attached
    // anywhere until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout parameters; attaching happens below.
    // With attachToParent true, a non-null parent is required because addView is called on it.
    View root = inflater.inflate(R.layout.new_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom, and each writes its id first, so on the first null the break
    // carries that id out of the block. For example, if both lbMemo and txtShipCost are absent,
    // the block stops at lbMemo, and the message names only lbMemo. The remaining views are never
    // searched.
    missingId: {
      id = R.id.bottombar;
      LinearLayout bottombar = ViewBindings.findChildViewById(rootView, id);
      if (bottombar == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lbAddress;
      TextView lbAddress = ViewBindings.findChildViewById(rootView, id);
      if (lbAddress == null) {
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

      id = R.id.lbCustomer;
      TextView lbCustomer = ViewBindings.findChildViewById(rootView, id);
      if (lbCustomer == null) {
        break missingId;
      }

      id = R.id.lbMemo;
      TextView lbMemo = ViewBindings.findChildViewById(rootView, id);
      if (lbMemo == null) {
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

      id = R.id.lbShipCost;
      TextView lbShipCost = ViewBindings.findChildViewById(rootView, id);
      if (lbShipCost == null) {
        break missingId;
      }

      id = R.id.lbShipOption;
      TextView lbShipOption = ViewBindings.findChildViewById(rootView, id);
      if (lbShipOption == null) {
        break missingId;
      }

      id = R.id.profit;
      TextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      // The root itself, not a child lookup, so no id is written and no break is possible here. A
      // root of another type throws ClassCastException at this point, before saveorder is
      // searched.
      RelativeLayout rootview = (RelativeLayout) rootView;

      id = R.id.saveorder;
      Button saveorder = ViewBindings.findChildViewById(rootView, id);
      if (saveorder == null) {
        break missingId;
      }

      id = R.id.switchBuy;
      SlideSwitchView switchBuy = ViewBindings.findChildViewById(rootView, id);
      if (switchBuy == null) {
        break missingId;
      }

      id = R.id.switchPay;
      SlideSwitchView switchPay = ViewBindings.findChildViewById(rootView, id);
      if (switchPay == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalmoney;
      TextView totalmoney = ViewBindings.findChildViewById(rootView, id);
      if (totalmoney == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      // SnappingStepper and the ClearEditText and SlideSwitchView fields are typed by the generic
      // result of findChildViewById. A view in the layout of a different class would fail with
      // ClassCastException, not with the missing-id exception.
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

      // The root is passed twice: first as rootView for getRoot, then as the rootview field. Many
      // arguments share the TextView type, so swapping two of them would still compile; the order
      // must follow the constructor's 24 parameters.
      return new NewOrderBinding((RelativeLayout) rootView, bottombar, imgIcon, lbAddress, lbAmount,
          lbBuyPrice, lbCustomer, lbMemo, lbProduct, lbSellPrice, lbShipCost, lbShipOption, profit,
          rootview, saveorder, switchBuy, switchPay, title, totalmoney, txtAmount, txtBuyPrice,
          txtSellPrice, txtShipCost, txttitle);
    }
    // Reached only by a break; getResourceName turns the numeric id held in id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
