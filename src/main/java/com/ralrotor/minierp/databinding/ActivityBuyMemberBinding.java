/*
 * Binds the activity_buy_member layout, whose root is a LinearLayout, to its title bar, title text
 * and typelist ListView. inflate builds the view tree and passes it to bind; bind finds the three
 * children in order and either wraps them with the root or throws, naming the first one it could
 * not find.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class ActivityBuyMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  @NonNull
  public final ListView typelist;

  /**
   * Only reached from bind, so all three view fields are non-null once an instance exists.
   */
  private ActivityBuyMemberBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout title,
      @NonNull TextView txttitle, @NonNull ListView typelist) {
    this.rootView = rootView;
    this.title = title;
    this.txttitle = txttitle;
    this.typelist = typelist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps the returned view as the layout root, which
    // bind then needs.
    View root = inflater.inflate(R.layout.activity_buy_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyMemberBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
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

      id = R.id.typelist;
      ListView typelist = ViewBindings.findChildViewById(rootView, id);
      if (typelist == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a layout whose root is another type makes this cast throw
      // ClassCastException.
      return new ActivityBuyMemberBinding((LinearLayout) rootView, title, txttitle, typelist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
