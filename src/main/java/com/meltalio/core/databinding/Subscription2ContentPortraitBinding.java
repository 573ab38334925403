/*
 * Binds the subscription2_content_portrait layout, a LinearLayout root holding an offer
 * RecyclerView, to typed fields so callers skip repeated view lookups. Both inflate overloads
 * build the view tree from the layout resource and hand its root to bind. bind resolves the one
 * required child by ID and throws a NullPointerException naming it if it is absent.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class Subscription2ContentPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOffer;

  /**
   * Same object as rootView: bind casts the root instead of searching for it among the children.
   */
  @NonNull
  public final LinearLayout subscription2Root;

  private Subscription2ContentPortraitBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOffer, @NonNull LinearLayout subscription2Root) {
    this.rootView = rootView;
    this.rvOffer = rvOffer;
    this.subscription2Root = subscription2Root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Subscription2ContentPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Subscription2ContentPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, and false makes the call
    // return the layout's own root rather than parent. Attaching then happens below only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.subscription2_content_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Subscription2ContentPortraitBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.rv_offer;
      // rv_offer is the only child looked up, so it is the only ID the exception message can name.
      RecyclerView rvOffer = ViewBindings.findChildViewById(rootView, id);
      if (rvOffer == null) {
        break missingId;
      }

      LinearLayout subscription2Root = (LinearLayout) rootView;

      return new Subscription2ContentPortraitBinding((LinearLayout) rootView, rvOffer,
          subscription2Root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
