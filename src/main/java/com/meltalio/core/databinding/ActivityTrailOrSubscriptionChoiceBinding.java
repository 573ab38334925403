/*
 * Gives typed access to the activity_trail_or_subscription_choice layout: two CardViews inside a
 * LinearLayout, with a text view for each and a heading text. inflate builds the tree and calls
 * bind. bind looks up all six children by id, one after another, and creates the binding only if
 * every lookup finds its view. Otherwise it throws at the first missing id, so every field of a
 * returned binding holds a view.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class ActivityTrailOrSubscriptionChoiceBinding implements ViewBinding {
  /**
   * Root of the layout; unlike some sibling bindings, no field here is set to the root itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView choiceTv;

  @NonNull
  public final CardView cvSubscribe;

  @NonNull
  public final CardView cvTrail;

  @NonNull
  public final TextView freeTrailBtn;

  @NonNull
  public final LinearLayout llCards;

  @NonNull
  public final TextView subscribeBtn;

  private ActivityTrailOrSubscriptionChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView choiceTv, @NonNull CardView cvSubscribe, @NonNull CardView cvTrail,
      @NonNull TextView freeTrailBtn, @NonNull LinearLayout llCards,
      @NonNull TextView subscribeBtn) {
    this.rootView = rootView;
    this.choiceTv = choiceTv;
    this.cvSubscribe = cvSubscribe;
    this.cvTrail = cvTrail;
    this.freeTrailBtn = freeTrailBtn;
    this.llCards = llCards;
    this.subscribeBtn = subscribeBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrailOrSubscriptionChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrailOrSubscriptionChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater build layout params for the root, while false keeps it
    // unattached until the step below.
    View root = inflater.inflate(R.layout.activity_trail_or_subscription_choice, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrailOrSubscriptionChoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id first, so breaking out of this block keeps the failed id for the message
    // below.
    missingId: {
      id = R.id.choice_tv;
      TextView choiceTv = ViewBindings.findChildViewById(rootView, id);
      if (choiceTv == null) {
        break missingId;
      }

      id = R.id.cv_subscribe;
      CardView cvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (cvSubscribe == null) {
        break missingId;
      }

      id = R.id.cv_trail;
      CardView cvTrail = ViewBindings.findChildViewById(rootView, id);
      if (cvTrail == null) {
        break missingId;
      }

      id = R.id.free_trail_btn;
      // A view with this id must be a TextView, or the implicit cast in this assignment throws
      // ClassCastException.
      TextView freeTrailBtn = ViewBindings.findChildViewById(rootView, id);
      if (freeTrailBtn == null) {
        break missingId;
      }

      id = R.id.ll_cards;
      LinearLayout llCards = ViewBindings.findChildViewById(rootView, id);
      if (llCards == null) {
        break missingId;
      }

      id = R.id.subscribe_btn;
      TextView subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws if the root is not a
      // RelativeLayout.
      return new ActivityTrailOrSubscriptionChoiceBinding((RelativeLayout) rootView, choiceTv,
          cvSubscribe, cvTrail, freeTrailBtn, llCards, subscribeBtn);
    }
    // For example, if choice_tv and cv_subscribe are found but cv_trail is not, id still holds
    // R.id.cv_trail and its full resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
