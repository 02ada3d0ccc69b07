/*
 * Binds the entry layout's four buttons and result text view to typed fields under a LinearLayout
 * root. The inflate overloads build the view tree and pass its root to bind, which looks the five
 * children up in order and throws on the first missing one, naming it; only a full set of views
 * reaches the private constructor.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class EntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button checkTimelineSupportedBtn;

  @NonNull
  public final Button gotoSendBtn;

  @NonNull
  public final Button launchWxBtn;

  @NonNull
  public final Button regBtn;

  @NonNull
  public final TextView resultTv;

  private EntryBinding(@NonNull LinearLayout rootView,
      @NonNull Button checkTimelineSupportedBtn, @NonNull Button gotoSendBtn,
      @NonNull Button launchWxBtn, @NonNull Button regBtn, @NonNull TextView resultTv) {
    this.rootView = rootView;
    this.checkTimelineSupportedBtn = checkTimelineSupportedBtn;
    this.gotoSendBtn = gotoSendBtn;
    this.launchWxBtn = launchWxBtn;
    this.regBtn = regBtn;
    this.resultTv = resultTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new LinearLayout rather than the parent; the
    // add happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is check_timeline_supported_btn, goto_send_btn, launch_wx_btn, reg_btn,
   * result_tv; if both goto_send_btn and reg_btn are absent, only goto_send_btn is reported
   * because the block is left at the first failure.
   */
  @NonNull
  public static EntryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.check_timeline_supported_btn;
      Button checkTimelineSupportedBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkTimelineSupportedBtn == null) {
        break missingId;
      }

      id = R.id.goto_send_btn;
      Button gotoSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoSendBtn == null) {
        break missingId;
      }

      id = R.id.launch_wx_btn;
      Button launchWxBtn = ViewBindings.findChildViewById(rootView, id);
      if (launchWxBtn == null) {
        break missingId;
      }

      id = R.id.reg_btn;
      Button regBtn = ViewBindings.findChildViewById(rootView, id);
      if (regBtn == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout, even
      // though all five children were found.
      return new EntryBinding((LinearLayout) rootView, checkTimelineSupportedBtn, gotoSendBtn,
          launchWxBtn, regBtn, resultTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
