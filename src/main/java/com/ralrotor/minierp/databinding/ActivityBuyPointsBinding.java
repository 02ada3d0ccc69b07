/*
 * Binds the activity_buy_points layout to a LinearLayout root plus its title bar, title text and
 * typelist ListView. Everything funnels into bind: the inflate overloads create the tree from the
 * layout resource, and bind checks each expected child before building the binding, which then
 * serves the views without further lookups.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ActivityBuyPointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  @NonNull
  public final ListView typelist;

  /**
   * All fields are assigned once here and never change, so getRoot and the public fields always
   * return the views found by bind.
   */
  private ActivityBuyPointsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout title,
      @NonNull TextView txttitle, @NonNull ListView typelist) {
    this.rootView = rootView;
    this.title = title;
    this.txttitle = txttitle;
    this.typelist = typelist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent cannot be null, because addView below is called on
    // it.
    View root = inflater.inflate(R.layout.activity_buy_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyPointsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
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

      // If typelist is absent, id was last set to R.id.typelist, and that is the id the exception
      // names.
      id = R.id.typelist;
      ListView typelist = ViewBindings.findChildViewById(rootView, id);
      if (typelist == null) {
        break missingId;
      }

      return new ActivityBuyPointsBinding((LinearLayout) rootView, title, txttitle, typelist);
    }
    // A missing view ends in a NullPointerException carrying the resource name, not a null return,
    // so callers get no partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
