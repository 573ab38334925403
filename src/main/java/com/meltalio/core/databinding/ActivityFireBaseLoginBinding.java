/*
 * Holds typed references to the activity_fire_base_login layout: a FrameLayout that hosts the auth
 * picker, a loading overlay with a Lottie animation, and an error panel with a message and a
 * try-again button. The root RelativeLayout is exposed twice, through getRoot and as the container
 * field. Instances come only from bind, reached directly or through inflate. bind throws and names
 * the first id it could not find, so a returned binding has no null view.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.meltalio.core.R;

public final class ActivityFireBaseLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertMessage;

  /**
   * Bound as a bare FrameLayout, so this binding exposes none of the views inside it.
   */
  @NonNull
  public final FrameLayout authPickerContainer;

  /**
   * The same reference as rootView, taken from the root in bind without any lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout errorRelative;

  @NonNull
  public final LottieAnimationView profileLoadingAnimationView;

  @NonNull
  public final LinearLayout profileLoadingLayout;

  @NonNull
  public final Button tryAgain;

  private ActivityFireBaseLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertMessage, @NonNull FrameLayout authPickerContainer,
      @NonNull RelativeLayout container, @NonNull RelativeLayout errorRelative,
      @NonNull LottieAnimationView profileLoadingAnimationView,
      @NonNull LinearLayout profileLoadingLayout, @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.authPickerContainer = authPickerContainer;
    this.container = container;
    this.errorRelative = errorRelative;
    this.profileLoadingAnimationView = profileLoadingAnimationView;
    this.profileLoadingLayout = profileLoadingLayout;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFireBaseLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFireBaseLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's top view rather than the
    // parent; the parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.activity_fire_base_login, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFireBaseLoginBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // alert_message is checked first, then auth_picker_container. If several views are missing,
      // only the first one in this order is reported.
      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.auth_picker_container;
      FrameLayout authPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (authPickerContainer == null) {
        break missingId;
      }

      // Taken from the root, so it needs no id and cannot trigger the missing-view path. For a
      // root that is not a RelativeLayout, this cast throws ClassCastException before
      // error_relative is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.error_relative;
      RelativeLayout errorRelative = ViewBindings.findChildViewById(rootView, id);
      if (errorRelative == null) {
        break missingId;
      }

      id = R.id.profile_loading_animation_view;
      LottieAnimationView profileLoadingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (profileLoadingAnimationView == null) {
        break missingId;
      }

      id = R.id.profile_loading_layout;
      LinearLayout profileLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLoadingLayout == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The root is cast again for the private field, which gives the same reference that
      // container already holds.
      return new ActivityFireBaseLoginBinding((RelativeLayout) rootView, alertMessage,
          authPickerContainer, container, errorRelative, profileLoadingAnimationView,
          profileLoadingLayout, tryAgain);
    }
    // Names the id that was last assigned, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
