/*
 * Binds the new-customer activity layout: a save button, two ClearEditText inputs for nick name
 * and memo, a SlideSwitchView, and a title bar with its text. inflate builds the layout and hands
 * its root to bind, or a caller may call bind on a root it already has. bind finds six children by
 * id in a fixed order and returns a binding only when all six are found. Otherwise it throws with
 * the resource name of the first one that is absent.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.SlideSwitchView;

public final class ActivityNewCustomerBinding implements ViewBinding {
  /**
   * The root given to bind, kept so getRoot can return it without another lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ClearEditText nickName;

  /**
   * Held as the project's SlideSwitchView type; the lookup in bind is typed the same way.
   */
  @NonNull
  public final SlideSwitchView switchAgent;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ClearEditText txtMemo;

  @NonNull
  public final TextView txttitle;

  /**
   * Each argument has already been checked for null by bind before this is called.
   */
  private ActivityNewCustomerBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull ClearEditText nickName, @NonNull SlideSwitchView switchAgent,
      @NonNull RelativeLayout title, @NonNull ClearEditText txtMemo, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.nickName = nickName;
    this.switchAgent = switchAgent;
    this.title = title;
    this.txtMemo = txtMemo;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: this makes inflate return the layout root, and attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.activity_new_customer, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCustomerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so a break out of this block carries the
    // failing id down to the error code.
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
      // findChildViewById gives null both when the id is absent and when the root has no children
      // to search, and either case ends in the exception below.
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

      // Reached only when all six views were found; the cast still requires the root to be a
      // RelativeLayout.
      return new ActivityNewCustomerBinding((RelativeLayout) rootView, btnSave, nickName,
          switchAgent, title, txtMemo, txttitle);
    }
    // If both nickName and txtMemo are absent, only nickName is named, because it is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
