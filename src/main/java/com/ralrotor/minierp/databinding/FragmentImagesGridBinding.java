/*
 * Wraps the fragment_images_grid layout, whose RelativeLayout root holds a grid view, a footer
 * panel and a directory button, in typed fields. Either inflate overload produces the tree and
 * calls bind, which finds the three children in the order btn_dir, footer_panel, gridview and
 * throws a NullPointerException naming the first one absent; the fields are final and set only by
 * the private constructor.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class FragmentImagesGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDir;

  @NonNull
  public final RelativeLayout footerPanel;

  @NonNull
  public final GridView gridview;

  private FragmentImagesGridBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDir,
      @NonNull RelativeLayout footerPanel, @NonNull GridView gridview) {
    this.rootView = rootView;
    this.btnDir = btnDir;
    this.footerPanel = footerPanel;
    this.gridview = gridview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes are dropped during inflation and whoever adds
   * the root supplies its layout params.
   */
  @NonNull
  public static FragmentImagesGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_images_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesGridBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break leaves id at the failing lookup: a layout without footer_panel stops after btn_dir
    // succeeds and reports footer_panel.
    missingId: {
      id = R.id.btn_dir;
      Button btnDir = ViewBindings.findChildViewById(rootView, id);
      if (btnDir == null) {
        break missingId;
      }

      id = R.id.footer_panel;
      RelativeLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      // Each lookup above returned non-null to get here; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentImagesGridBinding((RelativeLayout) rootView, btnDir, footerPanel,
          gridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
