/*
 * Binds the activity_chartorderlist layout to its RelativeLayout root, an orderlist ListView, a
 * title bar and a title text. Callers inflate the layout or pass an existing tree to bind; bind
 * finds orderlist, title and txttitle in that order, and throws on the first that is missing
 * instead of returning a partial binding.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ActivityChartorderlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Here orderlist is a plain ListView, so a layout using any ListView subclass still binds.
   */
  @NonNull
  public final ListView orderlist;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  private ActivityChartorderlistBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView orderlist, @NonNull RelativeLayout title, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.orderlist = orderlist;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartorderlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartorderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chartorderlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartorderlistBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      // Example: a tree lacking only txttitle passes the first two checks, leaves id at
      // R.id.txttitle, and the message names that id.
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

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      return new ActivityChartorderlistBinding((RelativeLayout) rootView, orderlist, title,
          txttitle);
    }
    // The name, not the integer id, goes into the message, so the missing view is readable in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
