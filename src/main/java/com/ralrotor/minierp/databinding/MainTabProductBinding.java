/*
 * Binds the product tab layout, main_tab_product, under a LinearLayout root. Its fields are a
 * ClearEditText search field, a ListView productlist, a HorizontalListView producttypelist, the
 * btnPopMenu button and a title bar with its text view. inflate creates the tree and passes the
 * root to bind. bind looks up six ids in order and returns a complete holder only when all six are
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.ClearEditText;
import com.meetme.android.horizontallistview.HorizontalListView;

public final class MainTabProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPopMenu;

  @NonNull
  public final ClearEditText productSearch;

  @NonNull
  public final ListView productlist;

  /**
   * producttypelist must be declared in the layout as this HorizontalListView class; another class
   * under this id throws ClassCastException at its lookup.
   */
  @NonNull
  public final HorizontalListView producttypelist;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  private MainTabProductBinding(@NonNull LinearLayout rootView, @NonNull Button btnPopMenu,
      @NonNull ClearEditText productSearch, @NonNull ListView productlist,
      @NonNull HorizontalListView producttypelist, @NonNull RelativeLayout title,
      @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnPopMenu = btnPopMenu;
    this.productSearch = productSearch;
    this.productlist = productlist;
    this.producttypelist = producttypelist;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params while attaching is done
    // separately. As a result, bind receives the inflated root even when attachToParent is true,
    // and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.main_tab_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabProductBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // Views are checked in field order, from btnPopMenu to txttitle. When several are missing, the
    // earliest in this order is the one reported.
    missingId: {
      id = R.id.btnPopMenu;
      Button btnPopMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnPopMenu == null) {
        break missingId;
      }

      id = R.id.product_search;
      ClearEditText productSearch = ViewBindings.findChildViewById(rootView, id);
      if (productSearch == null) {
        break missingId;
      }

      id = R.id.productlist;
      ListView productlist = ViewBindings.findChildViewById(rootView, id);
      if (productlist == null) {
        break missingId;
      }

      id = R.id.producttypelist;
      HorizontalListView producttypelist = ViewBindings.findChildViewById(rootView, id);
      if (producttypelist == null) {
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

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new MainTabProductBinding((LinearLayout) rootView, btnPopMenu, productSearch,
          productlist, producttypelist, title, txttitle);
    }
    // getResourceName gives the full name, for example "com.ralrotor.minierp:id/product_search".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so the failure surfaces at the inflate or bind call site and not
    // through a declared exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
