/*
 * Holds typed references to the activity_earn_bucks layout: an AutoFitRecyclerView list, a rewards
 * total text, and an error panel with a message and a try-again button. inflate parses the layout
 * and hands the root to bind. bind checks each required view and throws on the first one that is
 * missing, so every public field is non-null once an instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

import maneger.AutoFitRecyclerView;

public final class ActivityEarnBucksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertMessage;

  /**
   * The same object as the root that getRoot returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AutoFitRecyclerView earnBucksRecyclerView;

  @NonNull
  public final RelativeLayout errorRelative;

  @NonNull
  public final TextView rewardsTotalText;

  @NonNull
  public final Button tryAgain;

  private ActivityEarnBucksBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertMessage, @NonNull RelativeLayout container,
      @NonNull AutoFitRecyclerView earnBucksRecyclerView, @NonNull RelativeLayout errorRelative,
      @NonNull TextView rewardsTotalText, @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.container = container;
    this.earnBucksRecyclerView = earnBucksRecyclerView;
    this.errorRelative = errorRelative;
    this.rewardsTotalText = rewardsTotalText;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEarnBucksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarnBucksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters. Attaching is done below, so
    // root stays the layout's own top view, and attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_earn_bucks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEarnBucksBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both alert_message and try_again were
      // absent, the message would name alert_message.
      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      // No lookup is made here; the root itself serves as the container. id keeps alert_message's
      // value, and a root that is not a RelativeLayout fails with ClassCastException rather than
      // the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.earnBucksRecyclerView;
      AutoFitRecyclerView earnBucksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (earnBucksRecyclerView == null) {
        break missingId;
      }

      id = R.id.error_relative;
      RelativeLayout errorRelative = ViewBindings.findChildViewById(rootView, id);
      if (errorRelative == null) {
        break missingId;
      }

      id = R.id.rewards_total_text;
      TextView rewardsTotalText = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTotalText == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      return new ActivityEarnBucksBinding((RelativeLayout) rootView, alertMessage, container,
          earnBucksRecyclerView, errorRelative, rewardsTotalText, tryAgain);
    }
    // Resolves the id of the lookup that failed to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
