/*
 * Builds typed references to the views of the activity_ship layout: an ImageButton, a Button, the
 * title bar, one label and two ClearEditText fields. Either inflate overload creates the view tree
 * and passes its root to bind. bind looks up each id once and returns an instance whose getRoot is
 * that same root. bind can also be given a root that was inflated elsewhere.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.ClearEditText;

public final class ActivityShipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnScan;

  @NonNull
  public final Button doShip;

  @NonNull
  public final TextView lbShipCost;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ClearEditText txtShipCost;

  @NonNull
  public final ClearEditText txtShipNumber;

  @NonNull
  public final TextView txttitle;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field ends up
   * null.
   */
  private ActivityShipBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnScan,
      @NonNull Button doShip, @NonNull TextView lbShipCost, @NonNull RelativeLayout title,
      @NonNull ClearEditText txtShipCost, @NonNull ClearEditText txtShipNumber,
      @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.doShip = doShip;
    this.lbShipCost = lbShipCost;
    this.title = title;
    this.txtShipCost = txtShipCost;
    this.txtShipNumber = txtShipNumber;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, and the root is
    // added by hand below. A true attachToParent therefore needs a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_ship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShipBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. For example, if btnScan and doShip are found but lbShipCost is not, the block is left
    // at the third check with id equal to R.id.lbShipCost.
    missingId: {
      id = R.id.btnScan;
      ImageButton btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.doShip;
      Button doShip = ViewBindings.findChildViewById(rootView, id);
      if (doShip == null) {
        break missingId;
      }

      id = R.id.lbShipCost;
      TextView lbShipCost = ViewBindings.findChildViewById(rootView, id);
      if (lbShipCost == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtShipCost;
      ClearEditText txtShipCost = ViewBindings.findChildViewById(rootView, id);
      if (txtShipCost == null) {
        break missingId;
      }

      id = R.id.txtShipNumber;
      ClearEditText txtShipNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtShipNumber == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a RelativeLayout; any other view class
      // throws ClassCastException here.
      return new ActivityShipBinding((RelativeLayout) rootView, btnScan, doShip, lbShipCost, title,
          txtShipCost, txtShipNumber, txttitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
