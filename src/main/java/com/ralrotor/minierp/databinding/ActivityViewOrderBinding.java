/*
 * Binds the activity_view_order layout, the largest of these, to twenty-seven typed fields. These
 * are a Button, an ImageView, eighteen lb TextViews, three SlideSwitchView fields, the title
 * RelativeLayout, and five TextViews whose names start with txt. Callers reach the tree through
 * one of the inflate overloads or through bind on an existing root. The three-argument inflate
 * always ends in bind, which searches every id in field order before it builds anything. Either
 * all twenty-seven views are present and of the declared classes, and one immutable binding is
 * returned, or an exception stops construction. getRoot then returns the root that bind received.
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

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.SlideSwitchView;

/**
 * Fields are public and final but hold live views, so text or state set through them changes the
 * shared view tree, not a copy.
 */
public final class ActivityViewOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnQuery;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView lbAddress;

  @NonNull
  public final TextView lbBuyPrice;

  @NonNull
  public final TextView lbCustomer;

  @NonNull
  public final TextView lbMemo;

  @NonNull
  public final TextView lbOrderDate;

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
  public final TextView lbShipNumber;

  @NonNull
  public final TextView lbShipOption;

  @NonNull
  public final TextView lbStatus1;

  @NonNull
  public final TextView lbStatus2;

  @NonNull
  public final TextView lbStatus3;

  @NonNull
  public final TextView lbTotalMoney;

  /**
   * These three are typed as SlideSwitchView, so their lookups below need views of that class
   * under the matching ids.
   */
  @NonNull
  public final SlideSwitchView switchBuy;

  @NonNull
  public final SlideSwitchView switchPay;

  @NonNull
  public final SlideSwitchView switchReceive;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtBuyPrice;

  @NonNull
  public final TextView txtSellPrice;

  @NonNull
  public final TextView txtShipCost;

  @NonNull
  public final TextView txttitle;

  /**
   * The private constructor is called only from bind after twenty-seven successful lookups, so it
   * never receives null.
   */
  private ActivityViewOrderBinding(@NonNull RelativeLayout rootView, @NonNull Button btnQuery,
      @NonNull ImageView imgIcon, @NonNull TextView lbAddress, @NonNull TextView lbBuyPrice,
      @NonNull TextView lbCustomer, @NonNull TextView lbMemo, @NonNull TextView lbOrderDate,
      @NonNull TextView lbProduct, @NonNull TextView lbProfit, @NonNull TextView lbRateTip,
      @NonNull TextView lbSellPrice, @NonNull TextView lbShipCost, @NonNull TextView lbShipNumber,
      @NonNull TextView lbShipOption, @NonNull TextView lbStatus1, @NonNull TextView lbStatus2,
      @NonNull TextView lbStatus3, @NonNull TextView lbTotalMoney,
      @NonNull SlideSwitchView switchBuy, @NonNull SlideSwitchView switchPay,
      @NonNull SlideSwitchView switchReceive, @NonNull RelativeLayout title,
      @NonNull TextView txtAmount, @NonNull TextView txtBuyPrice, @NonNull TextView txtSellPrice,
      @NonNull TextView txtShipCost, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnQuery = btnQuery;
    this.imgIcon = imgIcon;
    this.lbAddress = lbAddress;
    this.lbBuyPrice = lbBuyPrice;
    this.lbCustomer = lbCustomer;
    this.lbMemo = lbMemo;
    this.lbOrderDate = lbOrderDate;
    this.lbProduct = lbProduct;
    this.lbProfit = lbProfit;
    this.lbRateTip = lbRateTip;
    this.lbSellPrice = lbSellPrice;
    this.lbShipCost = lbShipCost;
    this.lbShipNumber = lbShipNumber;
    this.lbShipOption = lbShipOption;
    this.lbStatus1 = lbStatus1;
    this.lbStatus2 = lbStatus2;
    this.lbStatus3 = lbStatus3;
    this.lbTotalMoney = lbTotalMoney;
    this.switchBuy = switchBuy;
    this.switchPay = switchPay;
    this.switchReceive = switchReceive;
    this.title = title;
    this.txtAmount = txtAmount;
    this.txtBuyPrice = txtBuyPrice;
    this.txtSellPrice = txtSellPrice;
    this.txtShipCost = txtShipCost;
    this.txttitle = txttitle;
  }

  /**
   * This narrows ViewBinding's View return to RelativeLayout, the class bind cast the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // It forwards with a null parent and false, so the attach branch of the next method never runs
    // on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only a hint here, since attach is always false. When attachToParent is true
    // the root is added afterwards with addView, which needs a non-null parent. Either way the
    // result of bind wraps the new root.
    View root = inflater.inflate(R.layout.activity_view_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewOrderBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // Every step writes its id before the search, so on a break id names the first view not found.
    // For example, with btnQuery, imgIcon and lbAddress found and lbBuyPrice absent, the block
    // ends at the fourth check, and the remaining twenty-three ids go unsearched.
    missingId: {
      // Lookups follow the field order. Fixing one reported id can therefore expose the next
      // absent one on the following run.
      id = R.id.btnQuery;
      Button btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      // The declared ImageView type drives the cast from the generic call, so a view of another
      // class under R.id.imgIcon throws ClassCastException.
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

      id = R.id.lbOrderDate;
      TextView lbOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (lbOrderDate == null) {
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

      id = R.id.lbShipNumber;
      TextView lbShipNumber = ViewBindings.findChildViewById(rootView, id);
      if (lbShipNumber == null) {
        break missingId;
      }

      id = R.id.lbShipOption;
      TextView lbShipOption = ViewBindings.findChildViewById(rootView, id);
      if (lbShipOption == null) {
        break missingId;
      }

      id = R.id.lbStatus1;
      TextView lbStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (lbStatus1 == null) {
        break missingId;
      }

      id = R.id.lbStatus2;
      TextView lbStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (lbStatus2 == null) {
        break missingId;
      }

      id = R.id.lbStatus3;
      TextView lbStatus3 = ViewBindings.findChildViewById(rootView, id);
      if (lbStatus3 == null) {
        break missingId;
      }

      id = R.id.lbTotalMoney;
      TextView lbTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (lbTotalMoney == null) {
        break missingId;
      }

      // The switch lookups use the same generic call as the TextView ones. Only the declared
      // SlideSwitchView type differs, and it decides the cast.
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

      id = R.id.switchReceive;
      SlideSwitchView switchReceive = ViewBindings.findChildViewById(rootView, id);
      if (switchReceive == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Although named with a txt prefix, these four are declared as TextView, so any view that is
      // a TextView subclass under these ids passes the cast.
      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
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

      // This is reached only when all twenty-seven views were found. The root itself must be a
      // RelativeLayout, or the cast throws ClassCastException before a binding exists.
      return new ActivityViewOrderBinding((RelativeLayout) rootView, btnQuery, imgIcon, lbAddress,
          lbBuyPrice, lbCustomer, lbMemo, lbOrderDate, lbProduct, lbProfit, lbRateTip, lbSellPrice,
          lbShipCost, lbShipNumber, lbShipOption, lbStatus1, lbStatus2, lbStatus3, lbTotalMoney,
          switchBuy, switchPay, switchReceive, title, txtAmount, txtBuyPrice, txtSellPrice,
          txtShipCost, txttitle);
    }
    // id still holds the id from the check that broke out. Its package:type/entry name goes into
    // the message, so the thrown NullPointerException names that one layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
