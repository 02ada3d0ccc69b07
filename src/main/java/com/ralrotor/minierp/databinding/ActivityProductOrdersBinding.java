/*
 * Binds the activity_product_orders layout to typed fields: four TextView action items, a
 * multiselect button, an order ListView, a toolbar and a title bar. Callers either inflate, which
 * creates the tree from that layout and delegates to bind, or call bind on a tree they already
 * hold. bind resolves nine ids one after another against the root. It constructs the binding only
 * when every lookup returned a view, so every public field stays non-null for the binding's
 * lifetime.
 */
package com.ralrotor.minierp.databinding;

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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

/**
 * 交易单管理画面
 * 
 */
public final class ActivityProductOrdersBinding implements ViewBinding {
  
  @NonNull
  private final RelativeLayout rootView;
  
  /**
   * Declared as TextView, not Button, so bind accepts any TextView subclass under this id.
   */
  @NonNull
  public final TextView btnBatchShip;
  
  @NonNull
  public final TextView btnMarkBuy;
  
  @NonNull
  public final TextView btnMarkPay;
  
  @NonNull
  public final TextView btnMarkReceive;
  
  /**
   * 多选按钮.
   */
  @NonNull
  public final Button multiselect;
  
  /**
   * 交易单列表.
   */
  @NonNull
  public final ListView orderlist;
  
  @NonNull
  public final RelativeLayout title;
  
  @NonNull
  public final LinearLayout toolbar;
  
  /**
   * 画面上侧标题.
   */
  @NonNull
  public final TextView txttitle;

  /**
   * Private, so instances come only from bind, after all nine lookups have succeeded.
   */
  private ActivityProductOrdersBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnBatchShip, @NonNull TextView btnMarkBuy, @NonNull TextView btnMarkPay,
      @NonNull TextView btnMarkReceive, @NonNull Button multiselect, @NonNull ListView orderlist,
      @NonNull RelativeLayout title, @NonNull LinearLayout toolbar, @NonNull TextView txttitle) {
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching. The caller receives an unattached root
    // through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the root is added at most once, by the branch below. A
    // true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_product_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductOrdersBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnBatchShip;
      // findChildViewById is generic, so this assignment casts implicitly. A view with this id
      // that is not a TextView throws ClassCastException instead of taking the missing-id path.
      TextView btnBatchShip = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchShip == null) {
        break missingId;
      }

      id = R.id.btnMarkBuy;
      TextView btnMarkBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkBuy == null) {
        break missingId;
      }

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

      // The root cast comes last, so a root that is not a RelativeLayout is reported only after
      // all nine children were found.
      return new ActivityProductOrdersBinding((RelativeLayout) rootView, btnBatchShip, btnMarkBuy,
          btnMarkPay, btnMarkReceive, multiselect, orderlist, title, toolbar, txttitle);
    }
    // The message shows the resource name, such as com.ralrotor.minierp:id/orderlist, not the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps bind from ever returning a partly filled binding, in line with its
    // @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
