/*
 * Provides typed fields for the activity_edit_memo layout: a Button, a nested RelativeLayout, a
 * ClearEditText and a TextView under a RelativeLayout root. Both inflate overloads build the view
 * tree and call bind. bind looks up the four children in turn and either throws a
 * NullPointerException naming the first absent ID or returns an instance that never changes.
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

/**
 * Only bind can construct an instance, and only after every required child has been found.
 */
@AnyThread
@SuppressWarnings("all")
@SuppressLint("InflateParams")
public final class ActivityEditMemoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ClearEditText txtMemo;

  @NonNull
  public final TextView txttitle;

  /**
   * Stores the four child references and the root exactly as bind passes them.
   */
  private ActivityEditMemoBinding(@NonNull final RelativeLayout rootView,
      @NonNull final Button btnSave, @NonNull final RelativeLayout title,
      @NonNull final ClearEditText txtMemo, @NonNull final TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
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
  public static ActivityEditMemoBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates without a parent, so no layout params from a container apply and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMemoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // False is passed so the returned view is the layout root; attaching, if requested, is done
    // below with addView.
    View view = inflater.inflate(R.layout.activity_edit_memo, root, false);
    // Requires a non-null root when attachToRoot is true, or addView throws NullPointerException.
    if(attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityEditMemoBinding bind(@NonNull final View rootView) {
    int id;
    // The lookups run btnSave, title, txtMemo, txttitle; the first null breaks out with id still
    // naming it.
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

      // Reached when all four lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityEditMemoBinding((RelativeLayout) rootView, btnSave, title, txtMemo,
          txttitle);
    }
    // For example, if title is absent, id holds R.id.title and the message ends in "id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
