/*
 * Binds the activity_view_customer layout to fields: nine TextView labels whose names start with
 * lb, plus the title RelativeLayout and txttitle. The inflate(inflater) overload forwards to the
 * three-argument one with no parent. That overload inflates the layout, optionally adds it to the
 * parent, and hands the root to bind. bind checks the eleven ids one after another and either
 * returns a fully filled binding or throws naming the first absent id.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

/**
 * Instances come only from bind through the private constructor, so all eleven public fields are
 * final and non-null for the binding's life.
 */
public final class ActivityViewCustomerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lbAddress;

  @NonNull
  public final TextView lbAmountTotal;

  @NonNull
  public final TextView lbCustomer;

  @NonNull
  public final TextView lbMemo;

  @NonNull
  public final TextView lbMoneyTotal;

  @NonNull
  public final TextView lbOrdersActive;

  @NonNull
  public final TextView lbOrdersCancel;

  @NonNull
  public final TextView lbOrdersCount;

  @NonNull
  public final TextView lbProfitTotal;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  private ActivityViewCustomerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lbAddress, @NonNull TextView lbAmountTotal, @NonNull TextView lbCustomer,
      @NonNull TextView lbMemo, @NonNull TextView lbMoneyTotal, @NonNull TextView lbOrdersActive,
      @NonNull TextView lbOrdersCancel, @NonNull TextView lbOrdersCount,
      @NonNull TextView lbProfitTotal, @NonNull RelativeLayout title, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.lbAddress = lbAddress;
    this.lbAmountTotal = lbAmountTotal;
    this.lbCustomer = lbCustomer;
    this.lbMemo = lbMemo;
    this.lbMoneyTotal = lbMoneyTotal;
    this.lbOrdersActive = lbOrdersActive;
    this.lbOrdersCancel = lbOrdersCancel;
    this.lbOrdersCount = lbOrdersCount;
    this.lbProfitTotal = lbProfitTotal;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent, so it is returned detached for the caller to add or show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, parent must be non-null,
    // because the root is then added with addView, and a null parent throws there.
    View root = inflater.inflate(R.layout.activity_view_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewCustomerBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // The label block ends early at the first lookup that returns null, with id left holding that
    // lookup's id. For example, if the first four labels are found but lbMoneyTotal is not, the
    // fifth check breaks, and the later six ids are never searched.
    missingId: {
      id = R.id.lbAddress;
      TextView lbAddress = ViewBindings.findChildViewById(rootView, id);
      if (lbAddress == null) {
        break missingId;
      }

      id = R.id.lbAmountTotal;
      TextView lbAmountTotal = ViewBindings.findChildViewById(rootView, id);
      if (lbAmountTotal == null) {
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

      // Each of these TextView lookups casts through the generic call. A view of an unrelated
      // class under the id throws ClassCastException instead of reaching the null check.
      id = R.id.lbProfitTotal;
      TextView lbProfitTotal = ViewBindings.findChildViewById(rootView, id);
      if (lbProfitTotal == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // This is built only after all eleven lookups passed, and the cast requires the root to be a
      // RelativeLayout.
      return new ActivityViewCustomerBinding((RelativeLayout) rootView, lbAddress, lbAmountTotal,
          lbCustomer, lbMemo, lbMoneyTotal, lbOrdersActive, lbOrdersCancel, lbOrdersCount,
          lbProfitTotal, title, txttitle);
    }
    // The message carries the resource name of the first id not found, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
