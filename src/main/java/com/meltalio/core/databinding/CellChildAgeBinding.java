package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

/**
 * A view binding for the {@code R.layout.cell_child_age} layout resource.
 * @see CellChildAgeBinding#inflate(LayoutInflater)
 */
public final class CellChildAgeBinding implements ViewBinding {
  /**
   * Same object as parentLayout; both refer to the LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The image widget associated with the {@code iv_child_age} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final ImageView ivChildAge;

  /**
   * The linear layout widget at the root of this layout.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final LinearLayout parentLayout;

  /**
   * The text view widget associated with the {@code tv_child_age} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView tvChildAge;

  /**
   * Called only from bind once both lookups succeeded.
   */
  private CellChildAgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChildAge,
      @NonNull LinearLayout parentLayout, @NonNull TextView tvChildAge) {
    this.rootView = rootView;
    this.ivChildAge = ivChildAge;
    this.parentLayout = parentLayout;
    this.tvChildAge = tvChildAge;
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
  public static CellChildAgeBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static CellChildAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so bind always receives the layout root with the parent's
    // LayoutParams.
    View root = inflater.inflate(R.layout.cell_child_age, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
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
  public static CellChildAgeBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.iv_child_age;
      ImageView ivChildAge = ViewBindings.findChildViewById(rootView, id);
      if (ivChildAge == null) {
        break missingId;
      }

      // The root itself, not a lookup, so no null check; id still holds iv_child_age but is
      // reassigned before the next break.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.tv_child_age;
      TextView tvChildAge = ViewBindings.findChildViewById(rootView, id);
      if (tvChildAge == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as parentLayout, and must be a LinearLayout.
      return new CellChildAgeBinding((LinearLayout) rootView, ivChildAge, parentLayout, tvChildAge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
