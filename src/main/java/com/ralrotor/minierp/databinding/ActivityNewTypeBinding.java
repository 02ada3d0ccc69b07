/*
 * Holds typed references to the views of the activity_new_type layout: a save button, a name edit
 * box, a title bar and its title text. The inflate overloads build the view tree from that layout
 * and pass it to bind. bind looks up each child by id and stops at the first one that is absent.
 * The private constructor then stores the views in final fields, so a binding exists only when all
 * four were found.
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
import com.ralrotor.minierp.util.ClearEditText;

/**
 * 新建类别画面.
 * 
 */
public final class ActivityNewTypeBinding implements ViewBinding {
  
  /**
   * Root of the bound tree, returned by getRoot. bind casts the given view to RelativeLayout only
   * after all four lookups succeed, so a root of another type throws ClassCastException at that
   * point.
   */
  @NonNull
  private final RelativeLayout rootView;
  
  /**
   * 保存按钮.
   */
  @NonNull
  public final Button btnSave;
  
  /**
   * 类别名称编辑框.
   */
  @NonNull
  public final ClearEditText nickName;
  
  @NonNull
  public final RelativeLayout title;
  
  /**
   * 画面上侧标题.
   */
  @NonNull
  public final TextView txttitle;

  private ActivityNewTypeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull ClearEditText nickName, @NonNull RelativeLayout title,
      @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.nickName = nickName;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is attached to nothing and the
    // caller has to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand below, while the parent
    // is still passed for layout params. If attachToParent is true, parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_new_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewTypeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.nickName;
      ClearEditText nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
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

      // Reached only when every lookup returned a view, so none of the stored fields is null.
      return new ActivityNewTypeBinding((RelativeLayout) rootView, btnSave, nickName, title,
          txttitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
