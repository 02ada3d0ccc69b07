/*
 * Binds the activity_logon layout, rooted at a LinearLayout, to nine typed child views. These are
 * the ClearEditText inputs txtMobile and txtCode, the Buttons btnBack and btnSave, the TextViews
 * area and title, and the LinearLayouts layer1, layer2 and btnWeChatLogin. inflate creates the
 * tree and hands it to bind. bind checks the ids in declaration order and builds the binding only
 * when every one is present; otherwise it throws with the resource name of the first missing id.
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
import com.ralrotor.minierp.util.ClearEditText;

public final class ActivityLogonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView area;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSave;

  /**
   * A LinearLayout rather than a Button despite its btn prefix, so click listeners attach to it
   * through the View methods.
   */
  @NonNull
  public final LinearLayout btnWeChatLogin;

  @NonNull
  public final LinearLayout layer1;

  @NonNull
  public final LinearLayout layer2;

  /**
   * Here title is a TextView, while the edit layouts in this package use the same R.id.title for a
   * RelativeLayout; the field type follows this layout alone.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final ClearEditText txtCode;

  @NonNull
  public final ClearEditText txtMobile;

  /**
   * Private. The two ClearEditText and two Button parameters share types, so their order must
   * match the call in bind or views would be silently swapped.
   */
  private ActivityLogonBinding(@NonNull LinearLayout rootView, @NonNull TextView area,
      @NonNull Button btnBack, @NonNull Button btnSave, @NonNull LinearLayout btnWeChatLogin,
      @NonNull LinearLayout layer1, @NonNull LinearLayout layer2, @NonNull TextView title,
      @NonNull ClearEditText txtCode, @NonNull ClearEditText txtMobile) {
    this.rootView = rootView;
    this.area = area;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.btnWeChatLogin = btnWeChatLogin;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.title = title;
    this.txtCode = txtCode;
    this.txtMobile = txtMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_logon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogonBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    // Failed lookups break out with id still set to the absent view's id; for example, a tree
    // without txtCode yields a message ending in :id/txtCode.
    missingId: {
      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnWeChatLogin;
      LinearLayout btnWeChatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWeChatLogin == null) {
        break missingId;
      }

      id = R.id.layer1;
      LinearLayout layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.layer2;
      LinearLayout layer2 = ViewBindings.findChildViewById(rootView, id);
      if (layer2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtCode;
      ClearEditText txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txtMobile;
      ClearEditText txtMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtMobile == null) {
        break missingId;
      }

      // Reached only when all nine views exist, and the root must be a LinearLayout for this cast
      // to succeed.
      return new ActivityLogonBinding((LinearLayout) rootView, area, btnBack, btnSave,
          btnWeChatLogin, layer1, layer2, title, txtCode, txtMobile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
