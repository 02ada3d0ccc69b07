/*
 * Binds the orders tab layout, main_tab_orders, under a LinearLayout root. Its fields are six
 * TextView fields named with a btn prefix, two Buttons, two LinearLayout bars (menubar and
 * toolbar), a PinnedHeaderListView orderlist, and a title bar with its text view. inflate builds
 * the tree and passes the root to bind. bind resolves thirteen ids one after another. It
 * constructs the holder only if every one is found; otherwise it throws an exception naming the
 * first absent id.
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

public final class MainTabOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six btn fields other than btnPopMenu are TextViews, not Buttons, so only TextView methods
   * are available on them without a cast.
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
  public final TextView btnOrderByCustomer;

  @NonNull
  public final TextView btnOrderByDate;

  @NonNull
  public final Button btnPopMenu;

  @NonNull
  public final LinearLayout menubar;

  /**
   * This multiselect and the one in the discovery tab binding are fields of separate holders. Each
   * binding resolves R.id.multiselect only under its own root.
   */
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

  private MainTabOrdersBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBatchShip,
      @NonNull TextView btnMarkBuy, @NonNull TextView btnMarkPay, @NonNull TextView btnMarkReceive,
      @NonNull TextView btnOrderByCustomer, @NonNull TextView btnOrderByDate,
      @NonNull Button btnPopMenu, @NonNull LinearLayout menubar, @NonNull Button multiselect,
      @NonNull PinnedHeaderListView orderlist, @NonNull RelativeLayout title,
      @NonNull LinearLayout toolbar, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnBatchShip = btnBatchShip;
    this.btnMarkBuy = btnMarkBuy;
    this.btnMarkPay = btnMarkPay;
    this.btnMarkReceive = btnMarkReceive;
    this.btnOrderByCustomer = btnOrderByCustomer;
    this.btnOrderByDate = btnOrderByDate;
    this.btnPopMenu = btnPopMenu;
    this.menubar = menubar;
    this.multiselect = multiselect;
    this.orderlist = orderlist;
    this.title = title;
    this.toolbar = toolbar;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root tag's layout attributes are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params of the right type. Attaching is
    // then done by addView, so root stays the inflated LinearLayout that bind expects. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.main_tab_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabOrdersBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in alphabetical order of the ids, so the id reported is the alphabetically first
    // one that is missing. For example, with menubar and toolbar both absent, the message names
    // menubar.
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

      id = R.id.btnOrderByCustomer;
      TextView btnOrderByCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderByCustomer == null) {
        break missingId;
      }

      id = R.id.btnOrderByDate;
      TextView btnOrderByDate = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderByDate == null) {
        break missingId;
      }

      id = R.id.btnPopMenu;
      Button btnPopMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnPopMenu == null) {
        break missingId;
      }

      id = R.id.menubar;
      LinearLayout menubar = ViewBindings.findChildViewById(rootView, id);
      if (menubar == null) {
        break missingId;
      }

      id = R.id.multiselect;
      Button multiselect = ViewBindings.findChildViewById(rootView, id);
      if (multiselect == null) {
        break missingId;
      }

      id = R.id.orderlist;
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

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MainTabOrdersBinding((LinearLayout) rootView, btnBatchShip, btnMarkBuy, btnMarkPay,
          btnMarkReceive, btnOrderByCustomer, btnOrderByDate, btnPopMenu, menubar, multiselect,
          orderlist, title, toolbar, txttitle);
    }
    // id is the failed lookup, so the message reads, for example, "Missing required view with ID:
    // com.ralrotor.minierp:id/btnBatchShip".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor inflate declares it, and it reaches whoever
    // inflated the tab.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
