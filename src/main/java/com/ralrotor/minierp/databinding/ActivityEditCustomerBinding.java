/*
 * Wraps the activity_edit_customer layout: a Button, two ClearEditText fields, a SlideSwitchView,
 * a nested RelativeLayout and a TextView under a RelativeLayout root. Inflation and binding are
 * split so that an already inflated view can also be bound. Either way, bind resolves six child
 * IDs in a fixed order. bind throws a NullPointerException naming the first unresolved ID, or
 * returns an instance whose fields are fixed from then on.
 */
package com.ralrotor.minierp.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.SlideSwitchView;

/**
 * Final with a private constructor, so a caller holding an instance knows all six child views were
 * present.
 */
@AnyThread
@SuppressWarnings("all")
@SuppressLint("InflateParams")
public final class ActivityEditCustomerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ClearEditText nickName;

  @NonNull
  public final SlideSwitchView switchAgent;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ClearEditText txtMemo;

  @NonNull
  public final TextView txttitle;

  /**
   * Stores each view bind found; nickName and txtMemo share a type but are separate lookups by
   * different IDs.
   */
  private ActivityEditCustomerBinding(@NonNull final RelativeLayout rootView,
      @NonNull final Button btnSave, @NonNull final ClearEditText nickName,
      @NonNull final SlideSwitchView switchAgent, @NonNull final RelativeLayout title,
      @NonNull final ClearEditText txtMemo, @NonNull final TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.nickName = nickName;
    this.switchAgent = switchAgent;
    this.title = title;
    this.txtMemo = txtMemo;
    this.txttitle = txttitle;
  }

  /**
   * Returns the RelativeLayout root given to bind, narrower than the View the interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCustomerBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCustomerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Inflated with false so that view is always the layout root; root, when given, only supplies
    // layout params.
    View view = inflater.inflate(R.layout.activity_edit_customer, root, false);
    // Attaching requires a non-null root, or addView throws NullPointerException.
    if(attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityEditCustomerBinding bind(@NonNull final View rootView) {
    int id;
    // Each lookup sets id first, so after a break id identifies exactly which of the six lookups
    // returned null.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.nickName;
      ClearEditText nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.switchAgent;
      // The assignment casts the found view to SlideSwitchView, so a different view class under
      // switchAgent's ID throws ClassCastException before the null check.
      SlideSwitchView switchAgent = ViewBindings.findChildViewById(rootView, id);
      if (switchAgent == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtMemo;
      ClearEditText txtMemo = ViewBindings.findChildViewById(rootView, id);
      if (txtMemo == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a RelativeLayout for the cast
      // to pass.
      return new ActivityEditCustomerBinding((RelativeLayout) rootView, btnSave, nickName,
          switchAgent, title, txtMemo, txttitle);
    }
    // The failing ID is turned into its resource name, so a missing switchAgent produces a message
    // ending in "id/switchAgent".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
