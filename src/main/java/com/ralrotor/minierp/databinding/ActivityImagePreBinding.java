/*
 * Binds the activity_image_pre layout, whose root is a FrameLayout, to seven typed views. They are
 * two RelativeLayout bars, the ImageView btnBackpress, the CheckBox btnCheck, the TextViews btnOk
 * and tvTitleCount, and an inner FrameLayout named container. inflate builds the tree and calls
 * bind, which resolves the ids in order and calls the private constructor only after all of them
 * are found, so the object never exists with a missing view. The resource ids use underscores
 * while the fields use camel case; for example, btn_check is stored in btnCheck.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ActivityImagePreBinding implements ViewBinding {
  /**
   * This is the outer FrameLayout. It is distinct from the container field, which is a child
   * FrameLayout found by id, so code that adds content has to pick the right one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ImageView btnBackpress;

  @NonNull
  public final CheckBox btnCheck;

  /**
   * Typed as TextView even though the name starts with btn; any click handling goes through the
   * View listener methods.
   */
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvTitleCount;

  private ActivityImagePreBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomBar, @NonNull ImageView btnBackpress, @NonNull CheckBox btnCheck,
      @NonNull TextView btnOk, @NonNull FrameLayout container, @NonNull RelativeLayout topBar,
      @NonNull TextView tvTitleCount) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBackpress = btnBackpress;
    this.btnCheck = btnCheck;
    this.btnOk = btnOk;
    this.container = container;
    this.topBar = topBar;
    this.tvTitleCount = tvTitleCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. Attachment happens through addView, so
   * attachToParent true needs a non-null parent or the call throws NullPointerException.
   */
  @NonNull
  public static ActivityImagePreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    // Each id is set before its lookup so that, on break, id names the absent view; for example, a
    // layout without top_bar leaves id equal to R.id.top_bar.
    missingId: {
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_backpress;
      ImageView btnBackpress = ViewBindings.findChildViewById(rootView, id);
      if (btnBackpress == null) {
        break missingId;
      }

      id = R.id.btn_check;
      CheckBox btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_title_count;
      TextView tvTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCount == null) {
        break missingId;
      }

      // All seven lookups must have succeeded to get here, and the cast requires the root to be a
      // FrameLayout.
      return new ActivityImagePreBinding((FrameLayout) rootView, bottomBar, btnBackpress, btnCheck,
          btnOk, container, topBar, tvTitleCount);
    }
    // The resource name includes the package and type and uses the underscore id rather than the
    // field name, for example com.ralrotor.minierp:id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
