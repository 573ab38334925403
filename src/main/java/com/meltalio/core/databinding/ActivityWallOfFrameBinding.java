/*
 * Gives typed access to the activity_wall_of_frame layout, whose root is a FrameLayout holding a
 * LinearLayout, a RelativeLayout and a ComposeView. inflate builds the tree and hands the root to
 * bind. bind checks the three required ids in order and constructs the binding only if each one is
 * found. Otherwise it throws with the name of the first missing view.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class ActivityWallOfFrameBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns that type; the other bindings here use RelativeLayout
   * or ConstraintLayout roots.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fullScreen;

  @NonNull
  public final RelativeLayout noInternetBox;

  @NonNull
  public final ComposeView wallOfFameComposeView;

  private ActivityWallOfFrameBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fullScreen, @NonNull RelativeLayout noInternetBox,
      @NonNull ComposeView wallOfFameComposeView) {
    this.rootView = rootView;
    this.fullScreen = fullScreen;
    this.noInternetBox = noInternetBox;
    this.wallOfFameComposeView = wallOfFameComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallOfFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallOfFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; whether the root is attached depends on the flag
    // below.
    View root = inflater.inflate(R.layout.activity_wall_of_frame, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallOfFrameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order is fullScreen, then no_internet_box, then the compose view; a break keeps id on
    // the view that was not found.
    missingId: {
      id = R.id.fullScreen;
      LinearLayout fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.no_internet_box;
      RelativeLayout noInternetBox = ViewBindings.findChildViewById(rootView, id);
      if (noInternetBox == null) {
        break missingId;
      }

      id = R.id.wallOfFame_compose_View;
      ComposeView wallOfFameComposeView = ViewBindings.findChildViewById(rootView, id);
      if (wallOfFameComposeView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws if the root is not a
      // FrameLayout.
      return new ActivityWallOfFrameBinding((FrameLayout) rootView, fullScreen, noInternetBox,
          wallOfFameComposeView);
    }
    // For example, if fullScreen is found but no_internet_box is missing, id still holds
    // R.id.no_internet_box, whose name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
