/*
 * Wraps the activity_crop layout so callers reach its six child views through typed fields instead
 * of repeated lookups. Both inflate overloads turn the layout resource into a view tree and pass
 * it to bind. bind looks up each required child by ID, stops at the first one it cannot find and
 * throws, and otherwise builds a single immutable instance. getRoot hands back the RelativeLayout
 * that the whole tree hangs from.
 */
package com.ralrotor.minierp.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

/**
 * Instances come only from bind because the constructor is private, so every final field is set
 * once and none is null afterwards.
 */
@AnyThread
@SuppressWarnings("all")
@SuppressLint("InflateParams")
public final class ActivityCropBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the interface method can return the concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnPicOk;

  @NonNull
  public final TextView btnPicRechoose;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final RelativeLayout photoPreviewDock;

  private ActivityCropBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TextView btnPicOk, @NonNull final TextView btnPicRechoose,
      @NonNull final FrameLayout container, @NonNull final View divider,
      @NonNull final ImageView ivShow, @NonNull final RelativeLayout photoPreviewDock) {
    this.rootView = rootView;
    this.btnPicOk = btnPicOk;
    this.btnPicRechoose = btnPicRechoose;
    this.container = container;
    this.divider = divider;
    this.ivShow = ivShow;
    this.photoPreviewDock = photoPreviewDock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the result is attached nowhere and gets no layout
   * params from a parent.
   */
  @NonNull
  public static ActivityCropBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Inflates with attachToRoot false even when the caller asked to attach, so root only supplies
    // layout params here; the view is attached by hand below, which keeps view equal to the
    // layout's own root rather than the parent.
    View view = inflater.inflate(R.layout.activity_crop, root, false);
    // With attachToRoot true, a null root throws NullPointerException at addView.
    if(attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull final View rootView) {
    int id;
    // Each step records the ID before its lookup, so after a break id names the first child not
    // found; with btn_pic_ok present but btn_pic_rechoose absent, the error names
    // btn_pic_rechoose.
    missingId: {
      id = R.id.btn_pic_ok;
      TextView btnPicOk = ViewBindings.findChildViewById(rootView, id);
      if (btnPicOk == null) {
        break missingId;
      }

      id = R.id.btn_pic_rechoose;
      TextView btnPicRechoose = ViewBindings.findChildViewById(rootView, id);
      if (btnPicRechoose == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.photo_preview_dock;
      RelativeLayout photoPreviewDock = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewDock == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCropBinding((RelativeLayout) rootView, btnPicOk, btnPicRechoose,
          container, divider, ivShow, photoPreviewDock);
    }
    // getResourceName turns the integer ID into a readable "package:id/name" string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
