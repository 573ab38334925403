/*
 * Binds the activity_welcome layout: a logo, a loading area with a Lottie animation and a text
 * line, and the root itself exposed as container. inflate builds the tree and calls bind. bind
 * looks up each required child in a fixed order and passes them to the private constructor. It
 * throws at the first missing id, so a returned binding has no null field.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.meltalio.core.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView bookLoadingAnimationView;

  @NonNull
  public final LinearLayout bookLoadingLayout;

  @NonNull
  public final TextView bookLoadingText;

  /**
   * Filled by casting the root, not by a lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView logo;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView bookLoadingAnimationView,
      @NonNull LinearLayout bookLoadingLayout, @NonNull TextView bookLoadingText,
      @NonNull RelativeLayout container, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.bookLoadingAnimationView = bookLoadingAnimationView;
    this.bookLoadingLayout = bookLoadingLayout;
    this.bookLoadingText = bookLoadingText;
    this.container = container;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params, because attachToRoot is false here.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each search, so after a break it names the first view that was not
    // found.
    missingId: {
      id = R.id.book_loading_animation_view;
      // The animation view comes from the Lottie library; any other view class under this id makes
      // the assignment throw ClassCastException.
      LottieAnimationView bookLoadingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (bookLoadingAnimationView == null) {
        break missingId;
      }

      id = R.id.book_loading_layout;
      LinearLayout bookLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLoadingLayout == null) {
        break missingId;
      }

      id = R.id.book_loading_text;
      TextView bookLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (bookLoadingText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before the logo lookup
      // is done.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; rootView and container are passed as the same
      // object.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, bookLoadingAnimationView,
          bookLoadingLayout, bookLoadingText, container, logo);
    }
    // For example, if the three loading views are found but logo is missing, id still holds
    // R.id.logo and its resource name goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
