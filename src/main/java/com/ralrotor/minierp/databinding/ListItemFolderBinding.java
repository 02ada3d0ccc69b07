/*
 * Binds one folder row's layout, list_item_folder, to typed fields. inflate builds the view tree
 * and passes its root to bind. bind looks up the four child views by id and wraps them, with the
 * RelativeLayout root, in an immutable holder. Callers can either inflate a new row or call bind
 * on a view that already exists. Both paths fail the same way: a NullPointerException that names
 * the first child id that is absent.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ListItemFolderBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot; every public field is a view that
   * bind found under this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  private ListItemFolderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView indicator, @NonNull TextView name, @NonNull TextView size) {
    this.rootView = rootView;
    this.cover = cover;
    this.indicator = indicator;
    this.name = name;
    this.size = size;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params for that parent
    // type. Attaching is done by hand afterwards, so bind always receives the inflated row root.
    // If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.list_item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFolderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ListItemFolderBinding((RelativeLayout) rootView, cover, indicator, name, size);
    }
    // getResourceName turns the failed id into its full name, such as
    // com.ralrotor.minierp:id/indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
