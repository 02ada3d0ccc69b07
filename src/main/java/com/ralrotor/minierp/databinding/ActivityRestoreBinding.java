/*
 * Exposes the views of the activity_restore layout: a save button, a prompt TextView, a title bar
 * and its title text. inflate builds the tree from that layout and hands it to bind. bind looks up
 * the four ids in field order and throws on the first absent one. The binding is constructed only
 * when every view was found, and its fields never change afterwards.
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

/**
 * 数据还原画面.
 * 
 */
public final class ActivityRestoreBinding implements ViewBinding {
  
  /**
   * Root of the bound tree, cast to RelativeLayout in bind once all children are found.
   */
  @NonNull
  private final RelativeLayout rootView;
  
  /**
   * 保存按钮.
   */
  @NonNull
  public final Button btnSave;
  
  /**
   * Found from the root like the other children, with the same missing-id check.
   */
  @NonNull
  public final RelativeLayout title;
  
  /**
   * 提示明细.
   */
  @NonNull
  public final TextView txtPrompt;
  
  /**
   * 画面上侧标题.
   */
  @NonNull
  public final TextView txttitle;

  private ActivityRestoreBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull RelativeLayout title, @NonNull TextView txtPrompt, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.title = title;
    this.txtPrompt = txtPrompt;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent without attaching. The root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the branch below adds the root at most once. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtPrompt;
      TextView txtPrompt = ViewBindings.findChildViewById(rootView, id);
      if (txtPrompt == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Reached only if btnSave, title, txtPrompt and txttitle were all found. A
      // non-RelativeLayout root throws ClassCastException here.
      return new ActivityRestoreBinding((RelativeLayout) rootView, btnSave, title, txtPrompt,
          txttitle);
    }
    // id is the id whose lookup failed. For example, if only txtPrompt is absent, the message
    // names txtPrompt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
