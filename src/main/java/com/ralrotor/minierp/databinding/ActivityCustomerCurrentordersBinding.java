/*
 * Gives typed access to the activity_customer_currentorders layout: a ListView, a LinearLayout, a
 * TextView and a nested RelativeLayout under a RelativeLayout root. Either inflate overload builds
 * the view tree and passes it to bind. bind checks the four child IDs in turn and either returns a
 * fully populated, unchanging instance or throws a NullPointerException naming the first ID it
 * could not resolve.
 */
package com.ralrotor.minierp.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

/**
 * An instance can only come from bind, so holding one means all four child views were found under
 * the root.
 */
@AnyThread
@SuppressWarnings("all")
@SuppressLint("InflateParams")
public final class ActivityCustomerCurrentordersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView orderlist;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView txttitle;

  /**
   * Stores the references exactly as bind found them; no lookup or validation happens here.
   */
  private ActivityCustomerCurrentordersBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ListView orderlist, @NonNull final RelativeLayout title,
      @NonNull final LinearLayout toolbar, @NonNull final TextView txttitle) {
    this.rootView = rootView;
    this.orderlist = orderlist;
    this.title = title;
    this.toolbar = toolbar;
    this.txttitle = txttitle;
  }

  /**
   * Returns the RelativeLayout that bind received, typed more narrowly than the interface
   * requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerCurrentordersBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerCurrentordersBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot) {
    // attachToRoot is fixed to false here so the returned view is always the inflated layout root;
    // root, if non-null, only provides layout params.
    View view = inflater.inflate(R.layout.activity_customer_currentorders, root, false);
    // Attaching needs a non-null root; a null one throws NullPointerException from addView.
    if(attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityCustomerCurrentordersBinding bind(@NonNull final View rootView) {
    int id;
    // The lookup order is orderlist, title, toolbar, txttitle, and the first null found ends the
    // search; id keeps that ID for the error after the block.
    missingId: {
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

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // view is not a RelativeLayout.
      return new ActivityCustomerCurrentordersBinding((RelativeLayout) rootView, orderlist, title,
          toolbar, txttitle);
    }
    // getResourceName yields the "package:id/name" form of the ID that failed, which becomes the
    // end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
