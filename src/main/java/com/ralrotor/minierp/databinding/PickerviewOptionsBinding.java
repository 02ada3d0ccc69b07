/*
 * Gives typed access to the views of the pickerview_options layout. These are three WheelView
 * fields, options1 to options3, and a LinearLayout named optionspicker. The inflate methods create
 * the tree and delegate to bind, which also serves an existing tree. bind finds all four children
 * by id, always in the order options1, options2, options3, optionspicker. It then passes them with
 * the root to the private constructor, or throws a NullPointerException with the first missing
 * id's resource name.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.lib.WheelView;
import com.ralrotor.minierp.R;

public final class PickerviewOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  /**
   * Unlike the root-backed fields of the other layouts, this one is found by an id search in bind,
   * so its absence stops binding like any other child.
   */
  @NonNull
  public final LinearLayout optionspicker;

  private PickerviewOptionsBinding(@NonNull LinearLayout rootView, @NonNull WheelView options1,
      @NonNull WheelView options2, @NonNull WheelView options3,
      @NonNull LinearLayout optionspicker) {
    this.rootView = rootView;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionspicker = optionspicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters. Attachment happens below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pickerview_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a null result breaks out with that id. For example,
    // if options2 is missing, options1 has matched, the block stops there, and options3 and
    // optionspicker are never searched.
    missingId: {
      id = R.id.options1;
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = ViewBindings.findChildViewById(rootView, id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView options3 = ViewBindings.findChildViewById(rootView, id);
      if (options3 == null) {
        break missingId;
      }

      id = R.id.optionspicker;
      LinearLayout optionspicker = ViewBindings.findChildViewById(rootView, id);
      if (optionspicker == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all lookups succeed; another root type
      // throws ClassCastException here.
      return new PickerviewOptionsBinding((LinearLayout) rootView, options1, options2, options3,
          optionspicker);
    }
    // Only reached through a break; the numeric id becomes its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
