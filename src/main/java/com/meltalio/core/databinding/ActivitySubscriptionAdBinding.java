/*
 * Holds typed references to the views of the activity_subscription_ad layout so callers can use
 * them without doing their own id lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up each required child by id in a fixed order and passes the found
 * views to the private constructor. If a lookup comes back empty, bind stops at that view and
 * throws with its resource name, so a binding object is only created once every field has a view.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class ActivitySubscriptionAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Not a separate child: bind fills it by casting the root, so it is the very instance getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout errorRelative;

  @NonNull
  public final TextView headerTv;

  @NonNull
  public final TextView learnMoreTv;

  @NonNull
  public final TextView letsGoTv;

  @NonNull
  public final NestedScrollView onlineScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final TextView subHeaderTv;

  @NonNull
  public final ImageView thumbnailIm;

  @NonNull
  public final Button tryAgain;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private ActivitySubscriptionAdBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertMessage, @NonNull LinearLayout bottomView,
      @NonNull ImageView closeBtn, @NonNull RelativeLayout container,
      @NonNull RelativeLayout errorRelative, @NonNull TextView headerTv,
      @NonNull TextView learnMoreTv, @NonNull TextView letsGoTv,
      @NonNull NestedScrollView onlineScrollView, @NonNull RecyclerView recyclerView,
      @NonNull TextView skipTv, @NonNull TextView subHeaderTv, @NonNull ImageView thumbnailIm,
      @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.bottomView = bottomView;
    this.closeBtn = closeBtn;
    this.container = container;
    this.errorRelative = errorRelative;
    this.headerTv = headerTv;
    this.learnMoreTv = learnMoreTv;
    this.letsGoTv = letsGoTv;
    this.onlineScrollView = onlineScrollView;
    this.recyclerView = recyclerView;
    this.skipTv = skipTv;
    this.subHeaderTv = subHeaderTv;
    this.thumbnailIm = thumbnailIm;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent from which to build layout params for
   * the root, and nothing is attached.
   */
  @NonNull
  public static ActivitySubscriptionAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false even when a parent is given, so the inflater can build the root's
    // layout params from parent without adding the view; the add, when asked for, is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_subscription_ad, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but with attachToParent true a null parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    // The root is attached before binding, so if bind throws for a missing view the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so when a lookup returns null and breaks out of
    // this block, id still names that view for the error message below.
    missingId: {
      id = R.id.alert_message;
      // findChildViewById is generic and the result type comes from this assignment, so a view of
      // another class under this id fails with ClassCastException, not a null.
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // No lookup is needed because container is the root itself; the cast throws
      // ClassCastException if the view given to bind is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.error_relative;
      RelativeLayout errorRelative = ViewBindings.findChildViewById(rootView, id);
      if (errorRelative == null) {
        break missingId;
      }

      id = R.id.header_tv;
      TextView headerTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTv == null) {
        break missingId;
      }

      id = R.id.learn_more_tv;
      TextView learnMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreTv == null) {
        break missingId;
      }

      id = R.id.lets_go_tv;
      TextView letsGoTv = ViewBindings.findChildViewById(rootView, id);
      if (letsGoTv == null) {
        break missingId;
      }

      id = R.id.online_scroll_view;
      NestedScrollView onlineScrollView = ViewBindings.findChildViewById(rootView, id);
      if (onlineScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.skip_tv;
      TextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }

      id = R.id.sub_header_tv;
      TextView subHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderTv == null) {
        break missingId;
      }

      id = R.id.thumbnail_im;
      ImageView thumbnailIm = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIm == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded; container and rootView are the same
      // object.
      return new ActivitySubscriptionAdBinding((RelativeLayout) rootView, alertMessage, bottomView,
          closeBtn, container, errorRelative, headerTv, learnMoreTv, letsGoTv, onlineScrollView,
          recyclerView, skipTv, subHeaderTv, thumbnailIm, tryAgain);
    }
    // Only reached through a break. For example, if alert_message and bottom_view are found but
    // close_btn is not, id still holds R.id.close_btn and getResourceName turns it into its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers cannot receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
