/*
 * Gives callers typed references to the views of the activity_leader_board layout, so that no
 * other code repeats the lookups. Callers get an instance from inflate, which inflates the layout
 * and passes its root to bind. Callers that already inflated that layout can call bind directly on
 * its root. bind resolves every required view beneath the root and either builds the instance or
 * throws, naming the first view it could not find. The constructor only stores what bind resolved.
 * The root must be a RelativeLayout, because bind casts it.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.meltalio.core.R;

public final class ActivityLeaderBoardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view to hand to setContentView or to add to a parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Refers to the same object as rootView: bind fills it by casting the root, not by looking up an
   * ID.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout errorRelative;

  @NonNull
  public final RelativeLayout noInternetBox;

  @NonNull
  public final LinearLayout toolbarLinerLayoutLadderBoard;

  @NonNull
  public final Button tryAgain;

  /**
   * Private, so the only instances are those bind builds after every reference has been checked as
   * non-null.
   */
  private ActivityLeaderBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertMessage, @NonNull LottieAnimationView animationView,
      @NonNull ComposeView composeView, @NonNull RelativeLayout container,
      @NonNull RelativeLayout errorRelative, @NonNull RelativeLayout noInternetBox,
      @NonNull LinearLayout toolbarLinerLayoutLadderBoard, @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.animationView = animationView;
    this.composeView = composeView;
    this.container = container;
    this.errorRelative = errorRelative;
    this.noInternetBox = noInternetBox;
    this.toolbarLinerLayoutLadderBoard = toolbarLinerLayoutLadderBoard;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so inflation can create layout params for the root, while attaching is
    // left to the next step. With attachToParent true the parent must be non-null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_leader_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout missing a view throws with the root already added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLeaderBoardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the ID of the
    // first missing view for the message below.
    missingId: {
      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.compose_View;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // This step does no lookup and cannot break, so the stale value in id does no harm. A root
      // of any other type throws ClassCastException instead of the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.error_relative;
      RelativeLayout errorRelative = ViewBindings.findChildViewById(rootView, id);
      if (errorRelative == null) {
        break missingId;
      }

      id = R.id.no_internet_box;
      RelativeLayout noInternetBox = ViewBindings.findChildViewById(rootView, id);
      if (noInternetBox == null) {
        break missingId;
      }

      id = R.id.toolbar_liner_layout_ladderBoard;
      LinearLayout toolbarLinerLayoutLadderBoard = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLinerLayoutLadderBoard == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      return new ActivityLeaderBoardBinding((RelativeLayout) rootView, alertMessage, animationView,
          composeView, container, errorRelative, noInternetBox, toolbarLinerLayoutLadderBoard,
          tryAgain);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a full name, so a
    // layout without the try_again view produces a message ending in id/try_again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
