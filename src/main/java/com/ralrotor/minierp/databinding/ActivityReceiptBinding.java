/*
 * Gives typed access to the activity_receipt layout: a share button, a content TextView, a title
 * bar and its title text. inflate builds the tree from that layout and passes it to bind. bind
 * looks up the four ids in turn against the root and throws on the first one missing. Only then
 * does the private constructor store the views, so every field is set once and never null.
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

/**
 * 交易单单据打印画面.
 * 
 */
public final class ActivityReceiptBinding implements ViewBinding {
  
  /**
   * Root of the bound tree. It must be a RelativeLayout, because bind casts it before
   * constructing.
   */
  @NonNull
  private final RelativeLayout rootView;
  
  /**
   * 分享按钮.
   */
  @NonNull
  public final Button btnShare;
  
  /**
   * Found by id like the rest. bind only locates it and leaves its text as the layout defines it.
   */
  @NonNull
  public final TextView receiptcontent;
  
  @NonNull
  public final RelativeLayout title;
  
  /**
   * 标题.
   */
  @NonNull
  public final TextView txttitle;

  private ActivityReceiptBinding(@NonNull RelativeLayout rootView, @NonNull Button btnShare,
      @NonNull TextView receiptcontent, @NonNull RelativeLayout title, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.receiptcontent = receiptcontent;
    this.title = title;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_receipt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.receiptcontent;
      TextView receiptcontent = ViewBindings.findChildViewById(rootView, id);
      if (receiptcontent == null) {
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

      return new ActivityReceiptBinding((RelativeLayout) rootView, btnShare, receiptcontent, title,
          txttitle);
    }
    // id still holds the id whose lookup returned null, because each assignment to id comes just
    // before its own lookup. If receiptcontent is absent, the message names receiptcontent, not
    // btnShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
