/*
 * Binds the subscription_ad_cell layout, a RelativeLayout holding an image, a rating bar and a
 * review TextView, to typed fields. inflate creates the tree from the resource and passes its root
 * to bind. bind requires all three children and checks them in the order image, rating, review.
 * The first one missing aborts binding with a NullPointerException naming it.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class SubscriptionAdCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView reviewTv;

  private SubscriptionAdCellBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageIv,
      @NonNull RatingBar ratingBar, @NonNull TextView reviewTv) {
    this.rootView = rootView;
    this.imageIv = imageIv;
    this.ratingBar = ratingBar;
    this.reviewTv = reviewTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionAdCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionAdCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the cell's own RelativeLayout root, while parent still
    // supplies layout params. Passing attachToParent as true requires parent to be non-null.
    View root = inflater.inflate(R.layout.subscription_ad_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionAdCellBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // Example: if imageIv exists but ratingBar does not, id is left at R.id.ratingBar, and
    // getResourceName turns it into the readable resource name used in the message.
    missingId: {
      id = R.id.imageIv;
      ImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.reviewTv;
      TextView reviewTv = ViewBindings.findChildViewById(rootView, id);
      if (reviewTv == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a layout whose root is not a RelativeLayout
      // throws ClassCastException here.
      return new SubscriptionAdCellBinding((RelativeLayout) rootView, imageIv, ratingBar, reviewTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
