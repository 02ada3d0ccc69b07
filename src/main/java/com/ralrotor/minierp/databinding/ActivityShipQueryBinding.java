/*
 * Gives typed access to the views of the activity_ship_query layout: a LinearLayout container, a
 * query Button, three labels, a MyListView named msgs, the title bar and its text. The inflate
 * overloads create the tree and delegate to bind. bind resolves the eight ids in a fixed order and
 * fails on the first one it cannot find. One binding always refers to the single root it was built
 * from.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.MyListView;

public final class ActivityShipQueryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final Button btnQuery;

  @NonNull
  public final TextView lbChina;

  @NonNull
  public final TextView lbCompany;

  @NonNull
  public final TextView lbExpno;

  @NonNull
  public final MyListView msgs;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txttitle;

  /**
   * This is private and reached only from bind, so every field it sets is a found, non-null view.
   */
  private ActivityShipQueryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnContainer, @NonNull Button btnQuery, @NonNull TextView lbChina,
      @NonNull TextView lbCompany, @NonNull TextView lbExpno, @NonNull MyListView msgs,
      @NonNull RelativeLayout title, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.btnQuery = btnQuery;
    this.lbChina = lbChina;
    this.lbCompany = lbCompany;
    this.lbExpno = lbExpno;
    this.msgs = msgs;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShipQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, and the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShipQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is passed to the inflater even though attaching is false, because the
    // inflater can then use it to build layout params for the root. The add happens afterwards,
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ship_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShipQueryBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // Lookups run in the order of the fields. If lbChina and msgs are both absent, only lbChina is
    // reported, because the break at its check ends the block before msgs is searched.
    missingId: {
      id = R.id.btnContainer;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.btnQuery;
      Button btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.lbChina;
      TextView lbChina = ViewBindings.findChildViewById(rootView, id);
      if (lbChina == null) {
        break missingId;
      }

      id = R.id.lbCompany;
      TextView lbCompany = ViewBindings.findChildViewById(rootView, id);
      if (lbCompany == null) {
        break missingId;
      }

      id = R.id.lbExpno;
      TextView lbExpno = ViewBindings.findChildViewById(rootView, id);
      if (lbExpno == null) {
        break missingId;
      }

      id = R.id.msgs;
      // findChildViewById is generic, and the declared type MyListView fixes the cast. A view of
      // another class under R.id.msgs throws ClassCastException rather than breaking out.
      MyListView msgs = ViewBindings.findChildViewById(rootView, id);
      if (msgs == null) {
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

      // This is reached only when all eight lookups succeeded; the root must be a RelativeLayout
      // for the cast.
      return new ActivityShipQueryBinding((RelativeLayout) rootView, btnContainer, btnQuery,
          lbChina, lbCompany, lbExpno, msgs, title, txttitle);
    }
    // id still holds the failing id, which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
