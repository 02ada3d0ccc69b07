/*
 * Binds the discovery tab layout, main_tab_discovery, under a LinearLayout root. Its fields are
 * two buttons, multiselect and neworder, and a title bar with its text view. inflate creates the
 * views and hands the root to bind. bind finds the four children by id and either returns a holder
 * with all of them or throws an exception naming the first absent id.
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

public final class MainTabDiscoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button multiselect;

  @NonNull
  public final Button neworder;

  @NonNull
  public final RelativeLayout title;

  /**
   * title and txttitle are two separate lookups under the root; bind does not check that one is
   * inside the other.
   */
  @NonNull
  public final TextView txttitle;

  private MainTabDiscoveryBinding(@NonNull LinearLayout rootView, @NonNull Button multiselect,
      @NonNull Button neworder, @NonNull RelativeLayout title, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.multiselect = multiselect;
    this.neworder = neworder;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind always gets the inflated root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.main_tab_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabDiscoveryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.multiselect;
      Button multiselect = ViewBindings.findChildViewById(rootView, id);
      if (multiselect == null) {
        break missingId;
      }

      id = R.id.neworder;
      Button neworder = ViewBindings.findChildViewById(rootView, id);
      if (neworder == null) {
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

      // All four lookups passed; a root that is not a LinearLayout throws ClassCastException here.
      return new MainTabDiscoveryBinding((LinearLayout) rootView, multiselect, neworder, title,
          txttitle);
    }
    // getResourceName turns the failed id into its full name, such as
    // com.ralrotor.minierp:id/neworder when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
