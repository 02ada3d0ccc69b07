/*
 * Gives typed access to the views of the main_tab_setting layout, so callers need no id lookups of
 * their own. Either inflate method builds the view tree and passes its root to bind. bind can also
 * be called on a tree that already exists. bind finds the six required children by id and hands
 * them to the private constructor. A missing id or a root that is not a RelativeLayout makes bind
 * throw rather than return a partly filled object.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class MainTabSettingBinding implements ViewBinding {
  /**
   * The root that bind received, cast to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lbPoint;

  @NonNull
  public final TextView lbRateTip;

  @NonNull
  public final TextView lbVip;

  @NonNull
  public final TextView lbVipTip;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  private MainTabSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView lbPoint,
      @NonNull TextView lbRateTip, @NonNull TextView lbVip, @NonNull TextView lbVipTip,
      @NonNull RelativeLayout title, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.lbPoint = lbPoint;
    this.lbRateTip = lbRateTip;
    this.lbVip = lbVip;
    this.lbVipTip = lbVipTip;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and stays detached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters and adding
    // is left to the check below. If attachToParent is true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.main_tab_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so a break leaves id naming the first absent view
    // in this order. For example, if lbVip and txttitle are both missing, lbPoint and lbRateTip
    // match, the block breaks at lbVip, and only lbVip is reported.
    missingId: {
      id = R.id.lbPoint;
      TextView lbPoint = ViewBindings.findChildViewById(rootView, id);
      if (lbPoint == null) {
        break missingId;
      }

      id = R.id.lbRateTip;
      TextView lbRateTip = ViewBindings.findChildViewById(rootView, id);
      if (lbRateTip == null) {
        break missingId;
      }

      id = R.id.lbVip;
      TextView lbVip = ViewBindings.findChildViewById(rootView, id);
      if (lbVip == null) {
        break missingId;
      }

      id = R.id.lbVipTip;
      TextView lbVipTip = ViewBindings.findChildViewById(rootView, id);
      if (lbVipTip == null) {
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

      // This cast runs only after all six lookups succeed; a root of another type throws
      // ClassCastException here.
      return new MainTabSettingBinding((RelativeLayout) rootView, lbPoint, lbRateTip, lbVip,
          lbVipTip, title, txttitle);
    }
    // Reached only through a break; the numeric id becomes its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
