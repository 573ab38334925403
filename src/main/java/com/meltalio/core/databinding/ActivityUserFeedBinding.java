/*
 * Wraps the activity_user_feed layout, which holds a ComposeView for the feed and an error panel
 * with a message and a retry button. inflate builds the tree and passes its root to bind. bind
 * looks up the four child views by id and creates the binding only when all are found. Otherwise
 * it throws with the resource name of the first missing one.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class ActivityUserFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name keeps the capitalised form that bind uses for its local variable.
   */
  @NonNull
  public final ComposeView ActivityFeedComposeView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final RelativeLayout errorRelative;

  @NonNull
  public final Button tryAgain;

  private ActivityUserFeedBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView ActivityFeedComposeView, @NonNull TextView alertMessage,
      @NonNull RelativeLayout errorRelative, @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.ActivityFeedComposeView = ActivityFeedComposeView;
    this.alertMessage = alertMessage;
    this.errorRelative = errorRelative;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here even if a parent is given; the parent is only used to build layout
    // params.
    View root = inflater.inflate(R.layout.activity_user_feed, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFeedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search, so a break leaves it on the view that was not found.
    missingId: {
      id = R.id.ActivityFeed_compose_View;
      // The first id checked, so it is the one reported when the tree has none of these views.
      ComposeView ActivityFeedComposeView = ViewBindings.findChildViewById(rootView, id);
      if (ActivityFeedComposeView == null) {
        break missingId;
      }

      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.error_relative;
      RelativeLayout errorRelative = ViewBindings.findChildViewById(rootView, id);
      if (errorRelative == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast fails with ClassCastException unless
      // the root is a RelativeLayout.
      return new ActivityUserFeedBinding((RelativeLayout) rootView, ActivityFeedComposeView,
          alertMessage, errorRelative, tryAgain);
    }
    // getResourceName converts the stored numeric id into its resource name, for example the
    // try_again entry when only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
