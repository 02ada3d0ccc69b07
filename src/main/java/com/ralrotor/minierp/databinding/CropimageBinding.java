/*
 * Gives typed access to the cropimage layout. Its RelativeLayout root holds four ImageViews and a
 * CropImageView from the simplecropimage library. inflate builds the tree and hands it to bind,
 * which finds the five views by ID in field order beneath the root. On the first missing view,
 * bind throws a NullPointerException naming its resource. A complete set goes to the private
 * constructor, which only stores the references.
 */
package com.ralrotor.minierp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrotor.minierp.R;

import eu.janmuller.android.simplecropimage.CropImageView;

public final class CropimageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView discard;

  /**
   * bind assigns the lookup result to this library type, so the view under R.id.image must be a
   * CropImageView or a subclass. Any other class fails with ClassCastException.
   */
  @NonNull
  public final CropImageView image;

  @NonNull
  public final ImageView rotateLeft;

  @NonNull
  public final ImageView rotateRight;

  @NonNull
  public final ImageView save;

  private CropimageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView discard,
      @NonNull CropImageView image, @NonNull ImageView rotateLeft, @NonNull ImageView rotateRight,
      @NonNull ImageView save) {
    this.rootView = rootView;
    this.discard = discard;
    this.image = image;
    this.rotateLeft = rotateLeft;
    this.rotateRight = rotateRight;
    this.save = save;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate does not attach here, so root is the cropimage tree itself. The parent is used for
    // layout params only and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cropimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropimageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so after a break id names the view that was missing.
    // For example, if discard and image exist but rotateLeft does not, the message names
    // R.id.rotateLeft.
    missingId: {
      id = R.id.discard;
      ImageView discard = ViewBindings.findChildViewById(rootView, id);
      if (discard == null) {
        break missingId;
      }

      id = R.id.image;
      CropImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rotateLeft;
      ImageView rotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeft == null) {
        break missingId;
      }

      id = R.id.rotateRight;
      ImageView rotateRight = ViewBindings.findChildViewById(rootView, id);
      if (rotateRight == null) {
        break missingId;
      }

      id = R.id.save;
      ImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded. The root cast then requires a
      // RelativeLayout at the top of the layout.
      return new CropimageBinding((RelativeLayout) rootView, discard, image, rotateLeft,
          rotateRight, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
