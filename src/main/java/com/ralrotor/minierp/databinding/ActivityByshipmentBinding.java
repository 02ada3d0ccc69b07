/*
 * Binds the activity_byshipment layout: a RelativeLayout root with a title bar and title text, a
 * toolbar LinearLayout, two TextView actions, scan and multiselect buttons, and a
 * PinnedHeaderListView named orderlist. inflate creates the tree and bind resolves the eight
 * children in declaration order, stopping at the first one missing. Screens read the public final
 * fields directly; the binding keeps no other state.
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
import com.ralrotor.minierp.listview.PinnedHeaderListView;

public final class ActivityByshipmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnMarkPay and btnMarkReceive are typed TextView, so code reaching them through this binding
   * sees a TextView, whatever the names suggest.
   */
  @NonNull
  public final TextView btnMarkPay;

  @NonNull
  public final TextView btnMarkReceive;

  @NonNull
  public final Button doScan;

  @NonNull
  public final Button multiselect;

  /**
   * Typed as PinnedHeaderListView, so the layout must use that class for orderlist or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final PinnedHeaderListView orderlist;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView txttitle;

  private ActivityByshipmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnMarkPay,
      @NonNull TextView btnMarkReceive, @NonNull Button doScan, @NonNull Button multiselect,
      @NonNull PinnedHeaderListView orderlist, @NonNull RelativeLayout title,
      @NonNull LinearLayout toolbar, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnMarkPay = btnMarkPay;
    this.btnMarkReceive = btnMarkReceive;
    this.doScan = doScan;
    this.multiselect = multiselect;
    this.orderlist = orderlist;
    this.title = title;
    this.toolbar = toolbar;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityByshipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityByshipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the view is added to parent
    // exactly once, by the call below.
    View root = inflater.inflate(R.layout.activity_byshipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityByshipmentBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      // Eight lookups follow and the first null one is reported. Example: with doScan and toolbar
      // both absent, the block exits at doScan, toolbar is never checked, and the error names
      // doScan.
      id = R.id.btnMarkPay;
      TextView btnMarkPay = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkPay == null) {
        break missingId;
      }

      id = R.id.btnMarkReceive;
      TextView btnMarkReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkReceive == null) {
        break missingId;
      }

      id = R.id.doScan;
      Button doScan = ViewBindings.findChildViewById(rootView, id);
      if (doScan == null) {
        break missingId;
      }

      id = R.id.multiselect;
      Button multiselect = ViewBindings.findChildViewById(rootView, id);
      if (multiselect == null) {
        break missingId;
      }

      id = R.id.orderlist;
      PinnedHeaderListView orderlist = ViewBindings.findChildViewById(rootView, id);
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

      // The root cast requires a RelativeLayout at the top of activity_byshipment.
      return new ActivityByshipmentBinding((RelativeLayout) rootView, btnMarkPay, btnMarkReceive,
          doScan, multiselect, orderlist, title, toolbar, txttitle);
    }
    // Reached only via break, so id always holds the resource id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
