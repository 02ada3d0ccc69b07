/*
 * Gives typed, ready-made references to the views of the main activity layout, so callers never
 * look them up by id. inflate builds the layout and passes its root to bind, and bind can also be
 * called on a root that is already in a hierarchy. bind finds eighteen child views by id and
 * returns a binding holding all of them, or throws naming the first id it could not find. Every
 * field is final and set once in the private constructor, so a binding keeps the same views for
 * its whole life.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the layout, handed back by getRoot; bind accepts it only if it is a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The img, ll and txt fields come in five matching sets named chart, customer, orders, product
   * and setting, one icon, container and label for each.
   */
  @NonNull
  public final ImageView imgChart;

  @NonNull
  public final ImageView imgCustomer;

  @NonNull
  public final ImageView imgOrders;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final LinearLayout llChart;

  @NonNull
  public final LinearLayout llCustomer;

  @NonNull
  public final LinearLayout llOrders;

  @NonNull
  public final LinearLayout llProduct;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final RelativeLayout mainBottom;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final NoScrollViewPager tabpager;

  @NonNull
  public final TextView txtChart;

  @NonNull
  public final TextView txtCustomer;

  @NonNull
  public final TextView txtOrders;

  @NonNull
  public final TextView txtProduct;

  @NonNull
  public final TextView txtSetting;

  /**
   * Private so that instances come only from bind, which has already checked each view for null
   * before calling it.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgChart,
      @NonNull ImageView imgCustomer, @NonNull ImageView imgOrders, @NonNull ImageView imgProduct,
      @NonNull ImageView imgSetting, @NonNull LinearLayout llChart,
      @NonNull LinearLayout llCustomer, @NonNull LinearLayout llOrders,
      @NonNull LinearLayout llProduct, @NonNull LinearLayout llSetting,
      @NonNull RelativeLayout mainBottom, @NonNull LinearLayout mainContent,
      @NonNull NoScrollViewPager tabpager, @NonNull TextView txtChart,
      @NonNull TextView txtCustomer, @NonNull TextView txtOrders, @NonNull TextView txtProduct,
      @NonNull TextView txtSetting) {
    this.rootView = rootView;
    this.imgChart = imgChart;
    this.imgCustomer = imgCustomer;
    this.imgOrders = imgOrders;
    this.imgProduct = imgProduct;
    this.imgSetting = imgSetting;
    this.llChart = llChart;
    this.llCustomer = llCustomer;
    this.llOrders = llOrders;
    this.llProduct = llProduct;
    this.llSetting = llSetting;
    this.mainBottom = mainBottom;
    this.mainContent = mainContent;
    this.tabpager = tabpager;
    this.txtChart = txtChart;
    this.txtCustomer = txtCustomer;
    this.txtOrders = txtOrders;
    this.txtProduct = txtProduct;
    this.txtSetting = txtSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is always
    // false here so that inflate returns the layout root rather than the parent, and attaching is
    // done below by hand.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id still holds
    // the id of the view that was missing.
    missingId: {
      id = R.id.img_chart;
      // findChildViewById searches only the descendants of rootView, never rootView itself, and
      // gives null when no child has the id.
      ImageView imgChart = ViewBindings.findChildViewById(rootView, id);
      if (imgChart == null) {
        break missingId;
      }

      id = R.id.img_customer;
      ImageView imgCustomer = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomer == null) {
        break missingId;
      }

      id = R.id.img_orders;
      ImageView imgOrders = ViewBindings.findChildViewById(rootView, id);
      if (imgOrders == null) {
        break missingId;
      }

      id = R.id.img_product;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.img_setting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.ll_chart;
      LinearLayout llChart = ViewBindings.findChildViewById(rootView, id);
      if (llChart == null) {
        break missingId;
      }

      id = R.id.ll_customer;
      LinearLayout llCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomer == null) {
        break missingId;
      }

      id = R.id.ll_orders;
      LinearLayout llOrders = ViewBindings.findChildViewById(rootView, id);
      if (llOrders == null) {
        break missingId;
      }

      id = R.id.ll_product;
      LinearLayout llProduct = ViewBindings.findChildViewById(rootView, id);
      if (llProduct == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.main_bottom;
      RelativeLayout mainBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainBottom == null) {
        break missingId;
      }

      id = R.id.mainContent;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.tabpager;
      NoScrollViewPager tabpager = ViewBindings.findChildViewById(rootView, id);
      if (tabpager == null) {
        break missingId;
      }

      id = R.id.txt_chart;
      TextView txtChart = ViewBindings.findChildViewById(rootView, id);
      if (txtChart == null) {
        break missingId;
      }

      id = R.id.txt_customer;
      TextView txtCustomer = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomer == null) {
        break missingId;
      }

      id = R.id.txt_orders;
      TextView txtOrders = ViewBindings.findChildViewById(rootView, id);
      if (txtOrders == null) {
        break missingId;
      }

      id = R.id.txt_product;
      TextView txtProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtProduct == null) {
        break missingId;
      }

      id = R.id.txt_setting;
      TextView txtSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtSetting == null) {
        break missingId;
      }

      // All eighteen lookups have succeeded at this point; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, imgChart, imgCustomer, imgOrders,
          imgProduct, imgSetting, llChart, llCustomer, llOrders, llProduct, llSetting, mainBottom,
          mainContent, tabpager, txtChart, txtCustomer, txtOrders, txtProduct, txtSetting);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name,
    // so if txt_chart and txt_setting were both absent, only txt_chart would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null is what lets the method promise a non-null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
