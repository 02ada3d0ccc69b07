/*
 * Gives typed access to the custom_dialog layout, whose root is a WeightedLinearLayout. inflate
 * builds the tree and hands it to bind. bind finds ten views by ID beneath the root: two Buttons,
 * three LinearLayouts, two FrameLayouts, a ScrollView and two TextViews. It also exposes the root
 * itself as parentPanel. The first missing ID ends binding with a NullPointerException naming that
 * resource. Otherwise the private constructor stores the eleven references, and getRoot returns
 * the root.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.custom.dialog.WeightedLinearLayout;
import com.ralrotor.minierp.R;

public final class CustomDialogBinding implements ViewBinding {
  /**
   * bind casts the passed view to WeightedLinearLayout twice, for parentPanel and for this field.
   * A layout with another root type therefore cannot be bound.
   */
  @NonNull
  private final WeightedLinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final FrameLayout custom;

  @NonNull
  public final FrameLayout customPanel;

  @NonNull
  public final TextView message;

  /**
   * Refers to the same object as rootView, because bind takes both from the root cast instead of a
   * child lookup.
   */
  @NonNull
  public final WeightedLinearLayout parentPanel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topPanel;

  private CustomDialogBinding(@NonNull WeightedLinearLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull LinearLayout buttonPanel,
      @NonNull LinearLayout contentPanel, @NonNull FrameLayout custom,
      @NonNull FrameLayout customPanel, @NonNull TextView message,
      @NonNull WeightedLinearLayout parentPanel, @NonNull ScrollView scrollView,
      @NonNull TextView title, @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonPanel = buttonPanel;
    this.contentPanel = contentPanel;
    this.custom = custom;
    this.customPanel = customPanel;
    this.message = message;
    this.parentPanel = parentPanel;
    this.scrollView = scrollView;
    this.title = title;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public WeightedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the custom_dialog root itself, which bind needs. The parent only
    // shapes layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before every lookup, so a break leaves it naming the failure. For example, if
    // the seven views from button1 to message and scrollView are found but title is not, id equals
    // R.id.title at the throw.
    missingId: {
      id = R.id.button1;
      // Searches only below rootView. A view of another class under this ID fails the typed
      // assignment with ClassCastException.
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.custom;
      FrameLayout custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.customPanel;
      FrameLayout customPanel = ViewBindings.findChildViewById(rootView, id);
      if (customPanel == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // This cast falls in the middle of the sequence. A root of the wrong type therefore fails
      // here, after message was found and before scrollView is looked up, with ClassCastException
      // rather than the missing-ID message.
      WeightedLinearLayout parentPanel = (WeightedLinearLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new CustomDialogBinding((WeightedLinearLayout) rootView, button1, button2, buttonPanel,
          contentPanel, custom, customPanel, message, parentPanel, scrollView, title, topPanel);
    }
    // The resource name makes the error readable. If the ID is unknown to these resources,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
