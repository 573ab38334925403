package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

/**
 * A view binding for the {@code R.layout.cell_new_subscription} layout resource.
 * @see CellNewSubscriptionBinding#inflate(LayoutInflater)
 */
public final class CellNewSubscriptionBinding implements ViewBinding {
  /**
   * The bound root; bind casts the passed view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The text view widget associated with the {@code bestPlanTextView} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView bestPlanTextView;

  /**
   * The constraint layout widget associated with the {@code constrain_layout} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final ConstraintLayout constrainLayout;

  /**
   * The guideline widget associated with the {@code guideline3} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final Guideline guideline3;

  /**
   * The linear layout widget associated with the {@code linearLayout} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The text view widget associated with the {@code priceTextView} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView priceTextView;

  /**
   * The text view widget associated with the {@code trialTextView} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView trialTextView;

  /**
   * The text view widget associated with the {@code typeTextView} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView typeTextView;

  /**
   * Private; built only in bind after all seven lookups succeeded.
   */
  private CellNewSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bestPlanTextView, @NonNull ConstraintLayout constrainLayout,
      @NonNull Guideline guideline3, @NonNull LinearLayout linearLayout,
      @NonNull TextView priceTextView, @NonNull TextView trialTextView,
      @NonNull TextView typeTextView) {
    this.rootView = rootView;
    this.bestPlanTextView = bestPlanTextView;
    this.constrainLayout = constrainLayout;
    this.guideline3 = guideline3;
    this.linearLayout = linearLayout;
    this.priceTextView = priceTextView;
    this.trialTextView = trialTextView;
    this.typeTextView = typeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this layout binding.
   *
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout.
   * @return The new instance of this binding.
   */
  @NonNull
  public static CellNewSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this layout binding into the specified parent. If
   * {@code attachToParent} is {@code true}, the inflated layout will be attached to {@code parent}.
   *
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent {@code true} to attach the inflated layout to the
   * {@code parent} of the inflated views, {@code false} otherwise.
   * @return The new instance of this binding.
   */
  @NonNull
  public static CellNewSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching below keeps the return value the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.cell_new_subscription, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a new instance of this layout binding to an existing hierarchy. Unless you know
   * precisely why, consider using {@link #inflate(LayoutInflater)} instead.
   *
   * @param rootView The root view of an existing layout hierarchy to bind this new
   * instance to.
   * @return The new instance of this binding.
   */
  @NonNull
  public static CellNewSubscriptionBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    // id is updated before each lookup, so the exception names the first missing view in this
    // order.
    missingId: {
      id = R.id.bestPlanTextView;
      TextView bestPlanTextView = ViewBindings.findChildViewById(rootView, id);
      if (bestPlanTextView == null) {
        break missingId;
      }

      id = R.id.constrain_layout;
      // Cast to ConstraintLayout; another layout type under constrain_layout throws
      // ClassCastException.
      ConstraintLayout constrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (constrainLayout == null) {
        break missingId;
      }

      id = R.id.guideline3;
      // The Guideline is a required view like the others; removing it from the layout makes bind
      // throw.
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.trialTextView;
      TextView trialTextView = ViewBindings.findChildViewById(rootView, id);
      if (trialTextView == null) {
        break missingId;
      }

      id = R.id.typeTextView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, even though a ConstraintLayout sits inside it.
      return new CellNewSubscriptionBinding((RelativeLayout) rootView, bestPlanTextView,
          constrainLayout, guideline3, linearLayout, priceTextView, trialTextView, typeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views throw rather than yield null, so a partly bound instance is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
