/*
 * Binds the charts tab layout, main_tab_charts, to typed fields under a RelativeLayout root. The
 * fields are a line chart, a pie chart, a list, two radio groups, eight radio buttons and a title
 * bar with its text view. inflate creates the tree from the layout and hands the root to bind.
 * bind checks fifteen child ids in a fixed order and stops at the first absent one. Only when all
 * fifteen are found does it build the holder, whose final fields are set once by the private
 * constructor.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.ralrotor.minierp.R;

public final class MainTabChartsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the other fields are descendants located by
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final ListView listData;

  @NonNull
  public final PieChart piechart;

  @NonNull
  public final RadioButton rbLastMonth;

  @NonNull
  public final RadioButton rbLastYear;

  @NonNull
  public final RadioButton rbMoney;

  @NonNull
  public final RadioButton rbOrders;

  @NonNull
  public final RadioButton rbProduct;

  @NonNull
  public final RadioButton rbProfit;

  @NonNull
  public final RadioButton rbThisMonth;

  @NonNull
  public final RadioButton rbThisYear;

  /**
   * Both radio groups are bound as well as the individual buttons, so callers can reach either the
   * group or a single button without another lookup.
   */
  @NonNull
  public final RadioGroup rgTime;

  @NonNull
  public final RadioGroup rgType;

  /**
   * title is a RelativeLayout found below the root and is a different view from the root that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  private MainTabChartsBinding(@NonNull RelativeLayout rootView, @NonNull LineChart chart,
      @NonNull ListView listData, @NonNull PieChart piechart, @NonNull RadioButton rbLastMonth,
      @NonNull RadioButton rbLastYear, @NonNull RadioButton rbMoney, @NonNull RadioButton rbOrders,
      @NonNull RadioButton rbProduct, @NonNull RadioButton rbProfit,
      @NonNull RadioButton rbThisMonth, @NonNull RadioButton rbThisYear,
      @NonNull RadioGroup rgTime, @NonNull RadioGroup rgType, @NonNull RelativeLayout title,
      @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.chart = chart;
    this.listData = listData;
    this.piechart = piechart;
    this.rbLastMonth = rbLastMonth;
    this.rbLastYear = rbLastYear;
    this.rbMoney = rbMoney;
    this.rbOrders = rbOrders;
    this.rbProduct = rbProduct;
    this.rbProfit = rbProfit;
    this.rbThisMonth = rbThisMonth;
    this.rbThisYear = rbThisYear;
    this.rgTime = rgTime;
    this.rgType = rgType;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root tag of main_tab_charts are not
    // turned into layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets it build layout params for the
    // parent type without attaching. The addView below keeps root pointing at the inflated root,
    // which is the view bind needs. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.main_tab_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabChartsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // Each lookup sets id before it searches, so after a break id names exactly the view that
    // failed. For example, if piechart is absent, the search stops at the third lookup and
    // rbLastMonth onward are never searched.
    missingId: {
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.listData;
      ListView listData = ViewBindings.findChildViewById(rootView, id);
      if (listData == null) {
        break missingId;
      }

      id = R.id.piechart;
      PieChart piechart = ViewBindings.findChildViewById(rootView, id);
      if (piechart == null) {
        break missingId;
      }

      id = R.id.rbLastMonth;
      RadioButton rbLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbLastMonth == null) {
        break missingId;
      }

      id = R.id.rbLastYear;
      RadioButton rbLastYear = ViewBindings.findChildViewById(rootView, id);
      if (rbLastYear == null) {
        break missingId;
      }

      id = R.id.rbMoney;
      RadioButton rbMoney = ViewBindings.findChildViewById(rootView, id);
      if (rbMoney == null) {
        break missingId;
      }

      id = R.id.rbOrders;
      RadioButton rbOrders = ViewBindings.findChildViewById(rootView, id);
      if (rbOrders == null) {
        break missingId;
      }

      id = R.id.rbProduct;
      RadioButton rbProduct = ViewBindings.findChildViewById(rootView, id);
      if (rbProduct == null) {
        break missingId;
      }

      id = R.id.rbProfit;
      RadioButton rbProfit = ViewBindings.findChildViewById(rootView, id);
      if (rbProfit == null) {
        break missingId;
      }

      id = R.id.rbThisMonth;
      RadioButton rbThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbThisMonth == null) {
        break missingId;
      }

      id = R.id.rbThisYear;
      RadioButton rbThisYear = ViewBindings.findChildViewById(rootView, id);
      if (rbThisYear == null) {
        break missingId;
      }

      id = R.id.rgTime;
      RadioGroup rgTime = ViewBindings.findChildViewById(rootView, id);
      if (rgTime == null) {
        break missingId;
      }

      id = R.id.rgType;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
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

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new MainTabChartsBinding((RelativeLayout) rootView, chart, listData, piechart,
          rbLastMonth, rbLastYear, rbMoney, rbOrders, rbProduct, rbProfit, rbThisMonth, rbThisYear,
          rgTime, rgType, title, txttitle);
    }
    // id still holds the failed lookup, so the message carries its full name, for example
    // "com.ralrotor.minierp:id/chart".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind declares nothing, and the failure surfaces wherever
    // inflate or bind is called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
