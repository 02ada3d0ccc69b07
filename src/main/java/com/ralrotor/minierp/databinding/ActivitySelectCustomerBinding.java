/*
 * Binds the activity_select_customer layout, whose LinearLayout root holds a search edit box, a
 * pinned-header customer list, a letter popup TextView, a new-customer button, a side letter bar
 * and a title bar with its text. inflate creates the tree from that layout and passes it to bind.
 * bind resolves the seven ids against the root, including the custom list, edit box and side-bar
 * classes. It builds the binding only when each one is present. After construction every field is
 * final and non-null, so callers can wire list, search box and side bar together without null
 * checks.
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

/**
 * 顾客选择画面(交易用).
 * 
 */
public final class ActivitySelectCustomerBinding implements ViewBinding {
  
  /**
   * Root of the bound tree. bind casts it to LinearLayout, so a layout with another root type
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;
  
  /**
   * 搜索栏.
   */
  @NonNull
  public final ClearEditText customerSearch;
  
  /**
   * 顾客列表.
   */
  @NonNull
  public final PinnedHeaderListView customerlist;
  
  /**
   * 字母分类项.
   */
  @NonNull
  public final TextView dialog;
  
  /**
   * 新顾客按钮.
   */
  @NonNull
  public final Button newcustomer;
  
  /**
   * 字母分类排序.
   */
  @NonNull
  public final SideBar sideBar;
  
  /**
   * Title bar container, looked up from the root like every other child rather than from inside
   * another view.
   */
  @NonNull
  public final RelativeLayout title;
  
  /**
   * 画面上侧标题.
   */
  @NonNull
  public final TextView txttitle;

  private ActivitySelectCustomerBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySelectCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller adds the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The branch below does it once when asked, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_select_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCustomerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    // Views are looked up in field order. id keeps the current one, so the exception names the
    // first missing view. For example, if both sideBar and title are absent, sideBar is reported.
    missingId: {
      id = R.id.customer_search;
      ClearEditText customerSearch = ViewBindings.findChildViewById(rootView, id);
      if (customerSearch == null) {
        break missingId;
      }

      id = R.id.customerlist;
      // The assignment casts implicitly to PinnedHeaderListView. A plain ListView under this id
      // throws ClassCastException instead of being reported as missing.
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
      // Same implicit cast, here to the SideBar type. A view of another class with this id fails
      // with ClassCastException.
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

      // All seven lookups succeeded. The root cast runs last, so a wrong root type surfaces only
      // after the children check out.
      return new ActivitySelectCustomerBinding((LinearLayout) rootView, customerSearch, customerlist,
          dialog, newcustomer, sideBar, title, txttitle);
    }
    // The message shows the resource name, such as com.ralrotor.minierp:id/customerlist, not the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps bind from ever returning a binding with an absent view, which matches its
    // @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
