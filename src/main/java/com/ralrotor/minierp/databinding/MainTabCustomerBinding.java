/*
 * Binds the customer tab layout, main_tab_customer, under a LinearLayout root. Its fields are a
 * ClearEditText search field, a PinnedHeaderListView list, a SideBar, a dialog text view, the
 * newcustomer button and a title bar with its text view. inflate builds the tree and passes its
 * root to bind. bind resolves seven ids in order and builds the holder only if every one is
 * present; otherwise it throws an exception naming the first missing id.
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
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.SideBar;

public final class MainTabCustomerBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot; the seven public fields are all descendants of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText customerSearch;

  @NonNull
  public final PinnedHeaderListView customerlist;

  @NonNull
  public final TextView dialog;

  @NonNull
  public final Button newcustomer;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  private MainTabCustomerBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText customerSearch, @NonNull PinnedHeaderListView customerlist,
      @NonNull TextView dialog, @NonNull Button newcustomer, @NonNull SideBar sideBar,
      @NonNull RelativeLayout title, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.customerSearch = customerSearch;
    this.customerlist = customerlist;
    this.dialog = dialog;
    this.newcustomer = newcustomer;
    this.sideBar = sideBar;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching happens
    // separately afterwards, so bind always gets the inflated root. Passing attachToParent as true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main_tab_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabCustomerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are checked in field order, from customer_search first to txttitle last. If two views
    // are missing, only the earlier one in this order appears in the exception.
    missingId: {
      id = R.id.customer_search;
      // findChildViewById is generic. A view that has this id but is of another class throws
      // ClassCastException here instead of returning null.
      ClearEditText customerSearch = ViewBindings.findChildViewById(rootView, id);
      if (customerSearch == null) {
        break missingId;
      }

      id = R.id.customerlist;
      PinnedHeaderListView customerlist = ViewBindings.findChildViewById(rootView, id);
      if (customerlist == null) {
        break missingId;
      }

      id = R.id.dialog;
      TextView dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.newcustomer;
      Button newcustomer = ViewBindings.findChildViewById(rootView, id);
      if (newcustomer == null) {
        break missingId;
      }

      id = R.id.sideBar;
      SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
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

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new MainTabCustomerBinding((LinearLayout) rootView, customerSearch, customerlist,
          dialog, newcustomer, sideBar, title, txttitle);
    }
    // The message gives the resource's full name, for example "com.ralrotor.minierp:id/sideBar"
    // when the side bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind see a missing view as a runtime
    // failure, not a declared one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
