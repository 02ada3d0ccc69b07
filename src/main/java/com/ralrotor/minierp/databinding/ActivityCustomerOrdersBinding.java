/*
 * Maps the activity_customer_orders layout onto ten typed references: four TextViews, a Button, a
 * ListView, a LinearLayout, a nested RelativeLayout, one more TextView, and the RelativeLayout
 * root. Both inflate overloads create the view tree and delegate to bind. bind walks the nine
 * child IDs in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. When every ID resolves, bind returns an instance whose fields stay fixed for its lifetime.
 */
package com.ralrotor.minierp.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

/**
 * Final with a private constructor, so the only way to get an instance is through inflate or bind.
 */
@AnyThread
@SuppressWarnings("all")
@SuppressLint("InflateParams")
public final class ActivityCustomerOrdersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnBatchShip;

  @NonNull
  public final TextView btnMarkBuy;

  @NonNull
  public final TextView btnMarkPay;

  @NonNull
  public final TextView btnMarkReceive;

  @NonNull
  public final Button multiselect;

  @NonNull
  public final ListView orderlist;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView txttitle;

  /**
   * All nine child references plus the root are stored unchanged; the order of parameters matches
   * the order bind passes them in.
   */
  private ActivityCustomerOrdersBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TextView btnBatchShip, @NonNull final TextView btnMarkBuy,
      @NonNull final TextView btnMarkPay, @NonNull final TextView btnMarkReceive,
      @NonNull final Button multiselect, @NonNull final ListView orderlist,
      @NonNull final RelativeLayout title, @NonNull final LinearLayout toolbar,
      @NonNull final TextView txttitle) {
    this.rootView = rootView;
    this.btnBatchShip = btnBatchShip;
    this.btnMarkBuy = btnMarkBuy;
    this.btnMarkPay = btnMarkPay;
    this.btnMarkReceive = btnMarkReceive;
    this.multiselect = multiselect;
    this.orderlist = orderlist;
    this.title = title;
    this.toolbar = toolbar;
    this.txttitle = txttitle;
  }

  /**
   * Exposes the RelativeLayout root that the interface's getRoot contract asks for, typed
   * concretely.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerOrdersBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so no layout params from a container are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerOrdersBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Inflating with false keeps the return value as the layout's own root even when a parent is
    // given; the parent contributes only layout params.
    View view = inflater.inflate(R.layout.activity_customer_orders, root, false);
    // When attachToRoot is true, root must not be null or addView throws NullPointerException.
    if(attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityCustomerOrdersBinding bind(@NonNull final View rootView) {
    int id;
    // Every check below sets id first, so a break leaves id pointing at the failed lookup; the
    // block otherwise ends in a return and never falls through.
    missingId: {
      id = R.id.btnBatchShip;
      TextView btnBatchShip = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchShip == null) {
        break missingId;
      }

      id = R.id.btnMarkBuy;
      TextView btnMarkBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkBuy == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both btnMarkPay and toolbar were absent, the
      // search stops here and the error names btnMarkPay only.
      id = R.id.btnMarkPay;
      TextView btnMarkPay = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkPay == null) {
        break missingId;
      }

      id = R.id.btnMarkReceive;
      TextView btnMarkReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkReceive == null) {
        break missingId;
      }

      id = R.id.multiselect;
      // Assigning to Button casts the found view, so a view of an unrelated class under this ID
      // throws ClassCastException rather than returning null.
      Button multiselect = ViewBindings.findChildViewById(rootView, id);
      if (multiselect == null) {
        break missingId;
      }

      id = R.id.orderlist;
      ListView orderlist = ViewBindings.findChildViewById(rootView, id);
      if (orderlist == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast requires the root view to be a
      // RelativeLayout.
      return new ActivityCustomerOrdersBinding((RelativeLayout) rootView, btnBatchShip, btnMarkBuy,
          btnMarkPay, btnMarkReceive, multiselect, orderlist, title, toolbar, txttitle);
    }
    // Resolves the failed integer ID to a resource name so the message reads like
    // "...:id/btnMarkPay" instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
