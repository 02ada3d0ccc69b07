/*
 * Binds the movedata activity layout, which has a save button, a progress bar, a title bar with
 * its text, and the root itself. inflate builds the layout and hands its root to bind. bind finds
 * four children by id and returns the finished binding, or throws naming the first id it could not
 * find.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ActivityMovedataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as the private rootView, exposed as a public field; bind takes it from the root,
   * not from an id lookup.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  /**
   * Private, so the only way to get an instance is through bind.
   */
  private ActivityMovedataBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rootview,
      @NonNull RelativeLayout title, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.progressBar = progressBar;
    this.rootview = rootview;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMovedataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovedataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so that the inflated root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.activity_movedata, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovedataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it names the child that was missing.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No id is set because this step is a cast, not a lookup; it throws ClassCastException for a
      // root that is not a RelativeLayout, before title is searched.
      RelativeLayout rootview = (RelativeLayout) rootView;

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

      return new ActivityMovedataBinding((RelativeLayout) rootView, btnSave, progressBar, rootview,
          title, txttitle);
    }
    // The message names the first absent view in lookup order; btnSave is checked first, so it is
    // the one reported when several views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
