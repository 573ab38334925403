/*
 * Wraps the activity_subscription layout, which includes a ViewPager with a CircleIndicator, in an
 * object whose fields reach each needed view directly. inflate creates the tree and passes its
 * root to bind. bind checks each required id in turn and builds the binding only if all are found.
 * Otherwise it throws, naming the first view that was missing, so code using the fields never has
 * to check them for null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.meltalio.core.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertMessage;

  /**
   * Set to the root view itself, not to a looked-up child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout errorRelative;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final TextView offerText;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final LinearLayout subscriptionLinear;

  @NonNull
  public final LinearLayout subscriptionTitleLinear;

  @NonNull
  public final TextView subscriptionTitleTv;

  @NonNull
  public final TextView trialText;

  @NonNull
  public final Button tryAgain;

  /**
   * Only bind calls this, after every lookup has produced a non-null view.
   */
  private ActivitySubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertMessage, @NonNull RelativeLayout container,
      @NonNull RelativeLayout errorRelative, @NonNull CircleIndicator indicator,
      @NonNull TextView offerText, @NonNull ViewPager pager, @NonNull TextView skipText,
      @NonNull LinearLayout subscriptionLinear, @NonNull LinearLayout subscriptionTitleLinear,
      @NonNull TextView subscriptionTitleTv, @NonNull TextView trialText,
      @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.container = container;
    this.errorRelative = errorRelative;
    this.indicator = indicator;
    this.offerText = offerText;
    this.pager = pager;
    this.skipText = skipText;
    this.subscriptionLinear = subscriptionLinear;
    this.subscriptionTitleLinear = subscriptionTitleLinear;
    this.subscriptionTitleTv = subscriptionTitleTv;
    this.trialText = trialText;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used here to build the root's layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each search, so a break leaves it holding the id that was not found.
    missingId: {
      id = R.id.alert_message;
      // Finds a view with this id anywhere among the descendants of rootView; the first view
      // checked is alert_message, so it is also the first one reported as missing.
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      // The root is cast and reused as container, so a root that is not a RelativeLayout throws
      // ClassCastException here rather than the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.error_relative;
      RelativeLayout errorRelative = ViewBindings.findChildViewById(rootView, id);
      if (errorRelative == null) {
        break missingId;
      }

      id = R.id.indicator;
      // CircleIndicator comes from an outside library; a view under R.id.indicator of any other
      // class fails the implicit cast of this assignment.
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.offer_text;
      TextView offerText = ViewBindings.findChildViewById(rootView, id);
      if (offerText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.skipText;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.subscriptionLinear;
      LinearLayout subscriptionLinear = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLinear == null) {
        break missingId;
      }

      id = R.id.subscriptionTitleLinear;
      LinearLayout subscriptionTitleLinear = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitleLinear == null) {
        break missingId;
      }

      id = R.id.subscriptionTitleTv;
      TextView subscriptionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitleTv == null) {
        break missingId;
      }

      id = R.id.trialText;
      TextView trialText = ViewBindings.findChildViewById(rootView, id);
      if (trialText == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // Reached only once all eleven lookups have succeeded.
      return new ActivitySubscriptionBinding((RelativeLayout) rootView, alertMessage, container,
          errorRelative, indicator, offerText, pager, skipText, subscriptionLinear,
          subscriptionTitleLinear, subscriptionTitleTv, trialText, tryAgain);
    }
    // For example, if every view through pager is found but skipText is missing, id still holds
    // R.id.skipText and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
