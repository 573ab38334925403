package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

/**
 * A view binding for the {@code R.layout.cell_category_build_your_profile} layout resource.
 * @see CellCategoryBuildYourProfileBinding#inflate(LayoutInflater)
 */
public final class CellCategoryBuildYourProfileBinding implements ViewBinding {
  /**
   * The bound root; a layout whose root is not a LinearLayout fails the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The card view widget associated with the {@code card_view} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final CardView cardView;

  /**
   * The relative layout widget associated with the {@code full_category} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final RelativeLayout fullCategory;

  /**
   * The image widget associated with the {@code iv_category} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final ImageView ivCategory;

  /**
   * The image widget associated with the {@code iv_selected} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final ImageView ivSelected;

  /**
   * The text view widget associated with the {@code tv_title} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * The view widget associated with the {@code v_back} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final View vBack;

  /**
   * Private so instances come only from bind, where every view was checked for null.
   */
  private CellCategoryBuildYourProfileBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull RelativeLayout fullCategory,
      @NonNull ImageView ivCategory, @NonNull ImageView ivSelected, @NonNull TextView tvTitle,
      @NonNull View vBack) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.fullCategory = fullCategory;
    this.ivCategory = ivCategory;
    this.ivSelected = ivSelected;
    this.tvTitle = tvTitle;
    this.vBack = vBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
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
  public static CellCategoryBuildYourProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and the view is not attached.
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
  public static CellCategoryBuildYourProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching happens below so this still returns the
    // layout root.
    View root = inflater.inflate(R.layout.cell_category_build_your_profile, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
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
  public static CellCategoryBuildYourProfileBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    // id is assigned before every lookup, so whichever check breaks, the message names that view.
    missingId: {
      id = R.id.card_view;
      // The lookup result is cast to CardView; a different widget under card_view throws
      // ClassCastException.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.full_category;
      RelativeLayout fullCategory = ViewBindings.findChildViewById(rootView, id);
      if (fullCategory == null) {
        break missingId;
      }

      id = R.id.iv_category;
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_back;
      // Typed as plain View, so any widget under v_back is accepted; only its absence fails.
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CellCategoryBuildYourProfileBinding((LinearLayout) rootView, cardView,
          fullCategory, ivCategory, ivSelected, tvTitle, vBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The first missing view in field order is reported; the rest are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
