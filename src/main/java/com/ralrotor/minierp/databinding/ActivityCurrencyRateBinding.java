/*
 * Holds typed references into the inflated activity_currency_rate layout: a Button, four
 * TextViews, a ClearEditText, a nested RelativeLayout and the RelativeLayout root. Callers get an
 * instance from either inflate overload or by calling bind on a view that is already inflated.
 * Both paths end in bind, which resolves seven child IDs in turn and fails fast with a
 * NullPointerException naming the first one it cannot find. Once built, the object holds no other
 * state and never changes.
 */
package com.ralrotor.minierp.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.ClearEditText;

/**
 * Final and built only through its private constructor, so bind alone decides whether all seven
 * views exist before an instance is made.
 */
@AnyThread
@SuppressWarnings("all")
@SuppressLint("InflateParams")
public final class ActivityCurrencyRateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView lbBuyPrice;

  @NonNull
  public final TextView lbCurrency;

  @NonNull
  public final TextView lbRateTip;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ClearEditText txtBuyPrice;

  @NonNull
  public final TextView txttitle;

  private ActivityCurrencyRateBinding(@NonNull final RelativeLayout rootView,
      @NonNull final Button btnSave, @NonNull final TextView lbBuyPrice,
      @NonNull final TextView lbCurrency, @NonNull final TextView lbRateTip,
      @NonNull final RelativeLayout title, @NonNull final ClearEditText txtBuyPrice,
      @NonNull final TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.lbBuyPrice = lbBuyPrice;
    this.lbCurrency = lbCurrency;
    this.lbRateTip = lbRateTip;
    this.title = title;
    this.txtBuyPrice = txtBuyPrice;
    this.txttitle = txttitle;
  }

  /**
   * Narrows the View declared by the ViewBinding interface to the RelativeLayout stored at bind
   * time.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach.
   */
  @NonNull
  public static ActivityCurrencyRateBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrencyRateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Passing root with false lets the inflater give the view root's layout params while the
    // return value stays the inflated layout itself; attaching is done separately below.
    View view = inflater.inflate(R.layout.activity_currency_rate, root, false);
    // Requires a non-null root when attachToRoot is true, or addView throws NullPointerException.
    if(attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityCurrencyRateBinding bind(@NonNull final View rootView) {
    int id;
    // Each ID is assigned before its lookup, so when a lookup returns null and breaks out, id
    // still holds that ID for the message after the block.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.lbBuyPrice;
      TextView lbBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (lbBuyPrice == null) {
        break missingId;
      }

      id = R.id.lbCurrency;
      TextView lbCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lbCurrency == null) {
        break missingId;
      }

      id = R.id.lbRateTip;
      TextView lbRateTip = ViewBindings.findChildViewById(rootView, id);
      if (lbRateTip == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtBuyPrice;
      // The assignment casts the found view to ClearEditText, so a view of another class under
      // this ID throws ClassCastException instead of reaching the null check.
      ClearEditText txtBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtBuyPrice == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the root element to be a
      // RelativeLayout.
      return new ActivityCurrencyRateBinding((RelativeLayout) rootView, btnSave, lbBuyPrice,
          lbCurrency, lbRateTip, title, txtBuyPrice, txttitle);
    }
    // For example, if every view but txttitle is found, id holds R.id.txttitle and the message
    // ends in "id/txttitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
