/*
 * Binds the activity_bystatusorders layout: a RelativeLayout root carrying a title bar, title
 * text, a toolbar LinearLayout, four TextView actions, a pop-up menu button, a multiselect button
 * and the orderlist PinnedHeaderListView. inflate creates the tree from the layout, and bind
 * resolves all ten children in the order they are declared before calling the private constructor.
 * If any child is absent, bind throws instead of returning, naming the first missing id. Fields
 * are final, so a binding always reflects the tree it was built from.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.listview.PinnedHeaderListView;

public final class ActivityBystatusordersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnBatchShip through btnMarkReceive are typed TextView; of the btn-named fields only
   * btnPopMenu is a Button.
   */
  @NonNull
  public final TextView btnBatchShip;

  @NonNull
  public final TextView btnMarkBuy;

  @NonNull
  public final TextView btnMarkPay;

  @NonNull
  public final TextView btnMarkReceive;

  @NonNull
  public final Button btnPopMenu;

  @NonNull
  public final Button multiselect;

  @NonNull
  public final PinnedHeaderListView orderlist;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView txttitle;

  /**
   * Takes the root plus ten children in the same order bind finds them.
   */
  private ActivityBystatusordersBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnBatchShip, @NonNull TextView btnMarkBuy, @NonNull TextView btnMarkPay,
      @NonNull TextView btnMarkReceive, @NonNull Button btnPopMenu, @NonNull Button multiselect,
      @NonNull PinnedHeaderListView orderlist, @NonNull RelativeLayout title,
      @NonNull LinearLayout toolbar, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnBatchShip = btnBatchShip;
    this.btnMarkBuy = btnMarkBuy;
    this.btnMarkPay = btnMarkPay;
    this.btnMarkReceive = btnMarkReceive;
    this.btnPopMenu = btnPopMenu;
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
  public static ActivityBystatusordersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBystatusordersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the inflated root, which bind needs as
    // its argument; attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.activity_bystatusorders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBystatusordersBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      // With ten lookups, order matters for the report: if btnMarkBuy and title are both missing,
      // the block is left at btnMarkBuy and title is never checked.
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

      id = R.id.btnPopMenu;
      Button btnPopMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnPopMenu == null) {
        break missingId;
      }

      id = R.id.multiselect;
      Button multiselect = ViewBindings.findChildViewById(rootView, id);
      if (multiselect == null) {
        break missingId;
      }

      id = R.id.orderlist;
      // The layout must declare orderlist as PinnedHeaderListView; a plain ListView there would
      // fail the assignment with ClassCastException.
      PinnedHeaderListView orderlist = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all ten lookups returned non-null views.
      return new ActivityBystatusordersBinding((RelativeLayout) rootView, btnBatchShip, btnMarkBuy,
          btnMarkPay, btnMarkReceive, btnPopMenu, multiselect, orderlist, title, toolbar,
          txttitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException with the resource name, rather than returning null, means no
    // caller can hold a half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
