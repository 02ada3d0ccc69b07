/*
 * Wraps the activity_producttype layout, whose root is a LinearLayout holding a new-type button, a
 * title bar with its text, and a type ListView. inflate creates the tree and hands it to bind.
 * bind finds the four children by id in field order and throws, naming the first absent one. Only
 * a complete set reaches the private constructor, which fills the final fields.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

/**
 * 商品类别.
 */
public final class ActivityProducttypeBinding implements ViewBinding {
  
  /**
   * A LinearLayout rather than the RelativeLayout used by several other bindings, so getRoot
   * returns this narrower type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;
  
  /**
   * Must be a Button under R.id.newtype. A different view class with that id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final Button newtype;
  
  /**
   * 类别title.
   */
  @NonNull
  public final RelativeLayout title;
  
  /**
   * 标题.
   */
  @NonNull
  public final TextView txttitle;
  
  /**
   * 类别列表.
   */
  @NonNull
  public final ListView typelist;

  private ActivityProducttypeBinding(@NonNull LinearLayout rootView, @NonNull Button newtype,
      @NonNull RelativeLayout title, @NonNull TextView txttitle, @NonNull ListView typelist) {
    this.rootView = rootView;
    this.newtype = newtype;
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
  public static ActivityProducttypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProducttypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and lets the branch below do it. A null parent is allowed only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_producttype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProducttypeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.newtype;
      Button newtype = ViewBindings.findChildViewById(rootView, id);
      if (newtype == null) {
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

      id = R.id.typelist;
      ListView typelist = ViewBindings.findChildViewById(rootView, id);
      if (typelist == null) {
        break missingId;
      }

      // All four lookups succeeded here. The cast to LinearLayout fails with ClassCastException if
      // the layout root has another type.
      return new ActivityProducttypeBinding((LinearLayout) rootView, newtype, title, txttitle,
          typelist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
