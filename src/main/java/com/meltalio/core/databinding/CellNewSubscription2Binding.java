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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding for the {@code R.layout.cell_new_subscription2} layout resource.
 * @see CellNewSubscription2Binding#inflate(LayoutInflater)
 */
public final class CellNewSubscription2Binding implements ViewBinding {
  /**
   * The RelativeLayout root; separate from parentLayout, which is found by ID below the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The circle image view widget associated with the {@code checkIv} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final CircleImageView checkIv;

  /**
   * The card view widget associated with the {@code cv_price} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final CardView cvPrice;

  /**
   * The linear layout widget associated with the {@code ll_lift} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final LinearLayout llLift;

  /**
   * The linear layout widget associated with the {@code ll_price} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final LinearLayout llPrice;

  /**
   * The relative layout widget associated with the {@code parent_layout} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * The text view widget associated with the {@code tv_best_plan} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView tvBestPlan;

  /**
   * The text view widget associated with the {@code tv_plan_in_week} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView tvPlanInWeek;

  /**
   * The text view widget associated with the {@code tv_price} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView tvPrice;

  /**
   * The text view widget associated with the {@code tv_trail} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView tvTrail;

  /**
   * Private; bind calls it only after all nine lookups returned non-null views.
   */
  private CellNewSubscription2Binding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView checkIv, @NonNull CardView cvPrice, @NonNull LinearLayout llLift,
      @NonNull LinearLayout llPrice, @NonNull RelativeLayout parentLayout,
      @NonNull TextView tvBestPlan, @NonNull TextView tvPlanInWeek, @NonNull TextView tvPrice,
      @NonNull TextView tvTrail) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.cvPrice = cvPrice;
    this.llLift = llLift;
    this.llPrice = llPrice;
    this.parentLayout = parentLayout;
    this.tvBestPlan = tvBestPlan;
    this.tvPlanInWeek = tvPlanInWeek;
    this.tvPrice = tvPrice;
    this.tvTrail = tvTrail;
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
  public static CellNewSubscription2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored and the view is not attached.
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
  public static CellNewSubscription2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives the root the parent's LayoutParams and
    // keeps the return value the layout root.
    View root = inflater.inflate(R.layout.cell_new_subscription2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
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
  public static CellNewSubscription2Binding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    // Nine required views are checked in field order; id is set before each, so a break reports
    // the first missing one and skips the rest.
    missingId: {
      id = R.id.checkIv;
      // Cast to CircleImageView; an ImageView or other widget under checkIv fails with
      // ClassCastException.
      CircleImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.cv_price;
      CardView cvPrice = ViewBindings.findChildViewById(rootView, id);
      if (cvPrice == null) {
        break missingId;
      }

      id = R.id.ll_lift;
      LinearLayout llLift = ViewBindings.findChildViewById(rootView, id);
      if (llLift == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      // Looked up below the root, so parent_layout is a descendant; the root is not matched by
      // this search and is a different view from this field.
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.tv_best_plan;
      TextView tvBestPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvBestPlan == null) {
        break missingId;
      }

      id = R.id.tv_plan_in_week;
      TextView tvPlanInWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanInWeek == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_trail;
      TextView tvTrail = ViewBindings.findChildViewById(rootView, id);
      if (tvTrail == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new CellNewSubscription2Binding((RelativeLayout) rootView, checkIv, cvPrice, llLift,
          llPrice, parentLayout, tvBestPlan, tvPlanInWeek, tvPrice, tvTrail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name, so the missing entry is found directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
