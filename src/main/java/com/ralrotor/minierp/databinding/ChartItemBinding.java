/*
 * Gives typed access to the chart_item layout. inflate builds the tree, and bind resolves it. The
 * root RelativeLayout is exposed both as chartitem and through getRoot. An ImageView and two
 * TextViews are found by ID beneath it, in that order. The first missing view ends binding with a
 * NullPointerException that names its resource. A complete set goes to the private constructor,
 * which only stores the references.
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

public final class ChartItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root cast rather than
   * from a child lookup.
   */
  @NonNull
  public final RelativeLayout chartitem;

  @NonNull
  public final ImageView imgRightArrow;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtTitle;

  private ChartItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout chartitem,
      @NonNull ImageView imgRightArrow, @NonNull TextView txtAmount, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.chartitem = chartitem;
    this.imgRightArrow = imgRightArrow;
    this.txtAmount = txtAmount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the chart_item root itself, which bind expects. The
    // parent only supplies layout params, and parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.chart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken before any ID is assigned and outside the lookup sequence, so a wrong root type
      // shows up as a ClassCastException here, never as the missing-ID message.
      RelativeLayout chartitem = (RelativeLayout) rootView;

      id = R.id.imgRightArrow;
      ImageView imgRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRightArrow == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ChartItemBinding((RelativeLayout) rootView, chartitem, imgRightArrow, txtAmount,
          txtTitle);
    }
    // id holds the last lookup tried. For example, if imgRightArrow was found but txtAmount was
    // not, the message names R.id.txtAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
