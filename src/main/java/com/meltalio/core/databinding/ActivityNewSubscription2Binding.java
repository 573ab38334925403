/*
 * Gives typed references to the views of the activity_new_subscription2 layout, whose root must be
 * a RelativeLayout. inflate inflates the layout and passes the root to bind. bind checks each
 * required ID beneath the root in a fixed order and builds the holder only when all of them exist.
 * Otherwise it throws an exception naming the first absent view.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class ActivityNewSubscription2Binding implements ViewBinding {
  /**
   * The root returned by getRoot. The container field refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  /**
   * Not looked up by ID: bind fills it by casting the root, so container == getRoot().
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout rlError;

  @NonNull
  public final RelativeLayout rlOnlineParent;

  @NonNull
  public final FrameLayout subscriptionContentContainer;

  @NonNull
  public final FrameLayout subscriptionToolbar;

  @NonNull
  public final TextView tvAlert;

  /**
   * Arguments arrive by position from bind. Three RelativeLayout parameters and two FrameLayout
   * parameters sit side by side, so swapping their order here alone would still compile but mix up
   * the references.
   */
  private ActivityNewSubscription2Binding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTryAgain, @NonNull RelativeLayout container, @NonNull RelativeLayout rlError,
      @NonNull RelativeLayout rlOnlineParent,
      @NonNull FrameLayout subscriptionContentContainer, @NonNull FrameLayout subscriptionToolbar,
      @NonNull TextView tvAlert) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.container = container;
    this.rlError = rlError;
    this.rlOnlineParent = rlOnlineParent;
    this.subscriptionContentContainer = subscriptionContentContainer;
    this.subscriptionToolbar = subscriptionToolbar;
    this.tvAlert = tvAlert;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSubscription2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSubscription2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching it. addView below requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_subscription2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSubscription2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so when a break leaves the block, id names the view
    // that was missing.
    missingId: {
      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // This step has no lookup and cannot break. A root that is not a RelativeLayout throws
      // ClassCastException instead.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.rl_error;
      RelativeLayout rlError = ViewBindings.findChildViewById(rootView, id);
      if (rlError == null) {
        break missingId;
      }

      id = R.id.rl_online_parent;
      RelativeLayout rlOnlineParent = ViewBindings.findChildViewById(rootView, id);
      if (rlOnlineParent == null) {
        break missingId;
      }

      id = R.id.subscription_content_container;
      FrameLayout subscriptionContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContentContainer == null) {
        break missingId;
      }

      id = R.id.subscription_toolbar;
      FrameLayout subscriptionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionToolbar == null) {
        break missingId;
      }

      // The final check. If only tv_alert is missing, every earlier lookup succeeds and the error
      // names tv_alert.
      id = R.id.tv_alert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through the local container, as container.
      return new ActivityNewSubscription2Binding((RelativeLayout) rootView, btnTryAgain, container,
          rlError, rlOnlineParent, subscriptionContentContainer, subscriptionToolbar, tvAlert);
    }
    // Only reachable by a break. The message ends with the full resource name of the missing ID,
    // for example one ending in id/rl_error when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
