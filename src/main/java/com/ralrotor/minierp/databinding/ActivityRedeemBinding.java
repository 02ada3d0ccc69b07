/*
 * Binds the activity_redeem layout: a save button, an address edit box, a title bar with its text,
 * and the root itself exposed a second time. inflate creates the tree from that layout and
 * delegates to bind. bind finds three children by id and takes the fourth reference straight from
 * the root. A missing child ends in an exception naming its id. A complete set is stored once in
 * final fields by the private constructor.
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

/**
 * 商品订货兑换画面.
 * 
 */
public final class ActivityRedeemBinding implements ViewBinding {
  
  /**
   * Same object as the public rootview field, since bind passes the one cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;
  
  /**
   * 保存按钮.
   */
  @NonNull
  public final Button btnSave;
  
  /**
   * 背景.
   */
  @NonNull
  public final RelativeLayout rootview;
  
  @NonNull
  public final RelativeLayout title;
  
  /**
   * 地址编辑框.
   */
  @NonNull
  public final ClearEditText txtAddress;
  
  /**
   * 画面上侧标题.
   */
  @NonNull
  public final TextView txttitle;

  private ActivityRedeemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull RelativeLayout rootview, @NonNull RelativeLayout title,
      @NonNull ClearEditText txtAddress, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.rootview = rootview;
    this.title = title;
    this.txtAddress = txtAddress;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. The caller places the root returned by getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the manual addView below is the only attach. attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The root is used directly with no id lookup, so this reference can never be the missing
      // one. id still holds R.id.btnSave until the next assignment.
      RelativeLayout rootview_ = (RelativeLayout) rootView;

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      ClearEditText txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Both the first and third arguments are the same root, cast to RelativeLayout. A root of
      // another type throws ClassCastException here.
      return new ActivityRedeemBinding((RelativeLayout) rootView, btnSave, rootview_, title,
          txtAddress, txttitle);
    }
    // Only btnSave, title, txtAddress or txttitle can be named here, since the root reference is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
