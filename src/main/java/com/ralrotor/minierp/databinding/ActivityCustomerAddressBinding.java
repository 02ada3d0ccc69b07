/*
 * Binds the activity_customer_address layout, whose root is a LinearLayout, to four typed fields:
 * a ListView, a Button, a RelativeLayout and a TextView. Inflation always goes through bind, which
 * finds each child by ID in a fixed order. If a child is absent, bind throws a
 * NullPointerException naming the first one missing, so any instance it returns has every field
 * filled.
 */
package com.ralrotor.minierp.databinding;

import android.annotation.SuppressLint;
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

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

/**
 * The fields are final and public, so callers read the views directly; nothing here changes them
 * after construction.
 */
@AnyThread
@SuppressWarnings("all")
@SuppressLint("InflateParams")
public final class ActivityCustomerAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView addresslist;

  @NonNull
  public final Button newaddress;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  /**
   * Private, so bind is the only place an instance can be built, and only after all four lookups
   * succeed.
   */
  private ActivityCustomerAddressBinding(@NonNull final LinearLayout rootView,
      @NonNull final ListView addresslist, @NonNull final Button newaddress,
      @NonNull final RelativeLayout title, @NonNull final TextView txttitle) {
    this.rootView = rootView;
    this.addresslist = addresslist;
    this.newaddress = newaddress;
    this.title = title;
    this.txttitle = txttitle;
  }

  /**
   * Returns the LinearLayout root, narrowing the View type that the ViewBinding interface
   * declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerAddressBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerAddressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // The parent, if given, only supplies layout params during inflation; attaching happens in the
    // next step so the returned view is the layout root, not the parent.
    View view = inflater.inflate(R.layout.activity_customer_address, root, false);
    // A null root combined with attachToRoot true fails at addView with NullPointerException.
    if(attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityCustomerAddressBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to that lookup's ID.
    missingId: {
      id = R.id.addresslist;
      ListView addresslist = ViewBindings.findChildViewById(rootView, id);
      if (addresslist == null) {
        break missingId;
      }

      id = R.id.newaddress;
      Button newaddress = ViewBindings.findChildViewById(rootView, id);
      if (newaddress == null) {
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

      // The cast means bind accepts only a root that is a LinearLayout or a subclass of it;
      // anything else throws ClassCastException.
      return new ActivityCustomerAddressBinding((LinearLayout) rootView, addresslist, newaddress,
          title, txttitle);
    }
    // Converts the failing integer ID to its resource name so the exception message is readable,
    // such as one ending in "id/newaddress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
