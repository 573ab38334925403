/*
 * Wraps the subscription2_content_split_land layout in one object with a typed field per view. Its
 * LinearLayout root holds an offer RecyclerView, a disclaimer TextView and a plans ScrollView.
 * inflate builds the tree from the resource and delegates to bind. bind looks up each required
 * child in a fixed order and stops at the first absent one, reporting it by resource name in a
 * NullPointerException.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class Subscription2ContentSplitLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOffer;

  @NonNull
  public final TextView subscription2Disclaimer;

  @NonNull
  public final LinearLayout subscription2Root;

  @NonNull
  public final ScrollView subscriptionPlansScroll;

  private Subscription2ContentSplitLandBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOffer, @NonNull TextView subscription2Disclaimer,
      @NonNull LinearLayout subscription2Root, @NonNull ScrollView subscriptionPlansScroll) {
    this.rootView = rootView;
    this.rvOffer = rvOffer;
    this.subscription2Disclaimer = subscription2Disclaimer;
    this.subscription2Root = subscription2Root;
    this.subscriptionPlansScroll = subscriptionPlansScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Subscription2ContentSplitLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Subscription2ContentSplitLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root, which bind needs,
    // instead of parent. The parent only supplies layout params, and the manual addView below
    // needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.subscription2_content_split_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Subscription2ContentSplitLandBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // id is set before every lookup, so after a break it still holds the ID that failed. For
    // example, with rv_offer present and subscription2_disclaimer absent, the message names the
    // disclaimer and the scroll view is never looked up.
    missingId: {
      id = R.id.rv_offer;
      RecyclerView rvOffer = ViewBindings.findChildViewById(rootView, id);
      if (rvOffer == null) {
        break missingId;
      }

      id = R.id.subscription2_disclaimer;
      TextView subscription2Disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (subscription2Disclaimer == null) {
        break missingId;
      }

      // The root itself fills this field, so it needs no lookup. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout subscription2Root = (LinearLayout) rootView;

      id = R.id.subscription_plans_scroll;
      ScrollView subscriptionPlansScroll = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansScroll == null) {
        break missingId;
      }

      return new Subscription2ContentSplitLandBinding((LinearLayout) rootView, rvOffer,
          subscription2Disclaimer, subscription2Root, subscriptionPlansScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
