/*
 * Gives typed access to the activity_select_product layout: a pop-menu button, a search edit box,
 * a vertical product ListView, a horizontal product-type list and a title bar with its text, under
 * a LinearLayout root. inflate creates the tree from that layout and delegates to bind. bind looks
 * up the six ids in field order and throws, naming the first absent one. Only a full set reaches
 * the private constructor, and the final fields are fixed from then on.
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

/**
 * 商品选择画面(交易用).
 * 
 */
public final class ActivitySelectProductBinding implements ViewBinding {
  
  /**
   * Root of the bound tree. bind casts the given view to LinearLayout after every child is found.
   */
  @NonNull
  private final LinearLayout rootView;
  
  /**
   * Must be a Button under R.id.btnPopMenu. It is the first lookup, so a missing one is reported
   * before any other.
   */
  @NonNull
  public final Button btnPopMenu;
  
  /**
   * 搜索框.
   */
  @NonNull
  public final ClearEditText productSearch;
  
  /**
   * 商品列表.
   */
  @NonNull
  public final ListView productlist;
  
  /**
   * 商品类别.
   */
  @NonNull
  public final HorizontalListView producttypelist;
  
  @NonNull
  public final RelativeLayout title;
  
  /**
   * 画面上侧标题.
   */
  @NonNull
  public final TextView txttitle;

  private ActivitySelectProductBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPopMenu, @NonNull ClearEditText productSearch,
      @NonNull ListView productlist, @NonNull HorizontalListView producttypelist,
      @NonNull RelativeLayout title, @NonNull TextView txttitle) {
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
  public static ActivitySelectProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. The root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, and the branch below adds the root once. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProductBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnPopMenu;
      Button btnPopMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnPopMenu == null) {
        break missingId;
      }

      // The id is product_search while the field is productSearch, so a rename on either side has
      // to keep this pairing.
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
      // Typed as the HorizontalListView from the imported horizontallistview library. A view of
      // another class under this id throws ClassCastException on the implicit cast.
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

      // Reached only when all six children were found. The LinearLayout cast fails with
      // ClassCastException for another root type.
      return new ActivitySelectProductBinding((LinearLayout) rootView, btnPopMenu, productSearch,
          productlist, producttypelist, title, txttitle);
    }
    // id holds the id whose lookup returned null. For example, if only producttypelist is absent,
    // its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
