/*
 * Gives typed access to the views of the pay_external layout, whose root is a ScrollView. It holds
 * two buttons, h5pay and pay, and two text views for the product's price and subject. Either
 * inflate method builds the tree and passes the root to bind, which can also be called directly on
 * an existing tree. bind finds the four children by id in order and constructs the object, or
 * throws naming the first id it could not find.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

public final class PayExternalBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * These Button fields are non-null once built, because bind returns an object only after every
   * lookup succeeded.
   */
  @NonNull
  public final Button h5pay;

  @NonNull
  public final Button pay;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productSubject;

  private PayExternalBinding(@NonNull ScrollView rootView, @NonNull Button h5pay,
      @NonNull Button pay, @NonNull TextView productPrice, @NonNull TextView productSubject) {
    this.rootView = rootView;
    this.h5pay = h5pay;
    this.pay = pay;
    this.productPrice = productPrice;
    this.productSubject = productSubject;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayExternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only provides layout parameters. With attachToParent true,
    // addView is then called on parent, so it must be non-null.
    View root = inflater.inflate(R.layout.pay_external, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayExternalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.h5pay;
      Button h5pay = ViewBindings.findChildViewById(rootView, id);
      if (h5pay == null) {
        break missingId;
      }

      id = R.id.pay;
      Button pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      // The layout's ids use underscores (product_price, product_subject), while the fields use
      // camelCase names; the mapping is fixed by these lines.
      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_subject;
      TextView productSubject = ViewBindings.findChildViewById(rootView, id);
      if (productSubject == null) {
        break missingId;
      }

      // Cast only after all four lookups pass; a root of another type throws ClassCastException
      // rather than the missing-id exception.
      return new PayExternalBinding((ScrollView) rootView, h5pay, pay, productPrice, productSubject);
    }
    // id holds the first id whose lookup returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
