/*
 * Binds the subscription2_content_tablet layout, where only the offer RecyclerView and the root
 * LinearLayout are guaranteed. The disclaimer, right column, first title line and plans scroll
 * view are optional. bind resolves all of them in one pass and stores null for any optional child
 * the inflated layout lacks, so callers must null-check those four fields before use. inflate
 * creates the tree from the resource and routes it through the same bind.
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

public final class Subscription2ContentTabletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOffer;

  @Nullable
  public final TextView subscription2Disclaimer;

  @Nullable
  public final LinearLayout subscription2RightColumn;

  @NonNull
  public final LinearLayout subscription2Root;

  @Nullable
  public final TextView subscription2TitleLine1;

  @Nullable
  public final ScrollView subscriptionPlansScroll;

  private Subscription2ContentTabletBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOffer, @Nullable TextView subscription2Disclaimer,
      @Nullable LinearLayout subscription2RightColumn, @NonNull LinearLayout subscription2Root,
      @Nullable TextView subscription2TitleLine1, @Nullable ScrollView subscriptionPlansScroll) {
    this.rootView = rootView;
    this.rvOffer = rvOffer;
    this.subscription2Disclaimer = subscription2Disclaimer;
    this.subscription2RightColumn = subscription2RightColumn;
    this.subscription2Root = subscription2Root;
    this.subscription2TitleLine1 = subscription2TitleLine1;
    this.subscriptionPlansScroll = subscriptionPlansScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Subscription2ContentTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Subscription2ContentTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent,
    // which bind needs. The manual addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.subscription2_content_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Subscription2ContentTabletBinding bind(@NonNull View rootView) {
    // Only rvOffer is required; the other child views may be absent in this layout.
    int id;
    // Only the rv_offer lookup assigns id, so the exception can only ever name rv_offer.
    missingId: {
      id = R.id.rv_offer;
      RecyclerView rvOffer = ViewBindings.findChildViewById(rootView, id);
      if (rvOffer == null) {
        break missingId;
      }

      // Optional lookups skip both the id assignment and the null check, so a missing view simply
      // passes null to the constructor.
      TextView subscription2Disclaimer = ViewBindings.findChildViewById(rootView,
          R.id.subscription2_disclaimer);

      LinearLayout subscription2RightColumn = ViewBindings.findChildViewById(rootView,
          R.id.subscription2_right_column);

      // Taken from the root directly; throws ClassCastException if the root is not a LinearLayout.
      LinearLayout subscription2Root = (LinearLayout) rootView;

      TextView subscription2TitleLine1 = ViewBindings.findChildViewById(rootView,
          R.id.subscription2_title_line1);

      ScrollView subscriptionPlansScroll = ViewBindings.findChildViewById(rootView,
          R.id.subscription_plans_scroll);

      return new Subscription2ContentTabletBinding((LinearLayout) rootView, rvOffer,
          subscription2Disclaimer, subscription2RightColumn, subscription2Root,
          subscription2TitleLine1, subscriptionPlansScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
