package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

/**
 * A view binding for the {@code R.layout.cell_book_build_your_profile} layout resource.
 * @see CellBookBuildYourProfileBinding#inflate(LayoutInflater)
 */
public final class CellBookBuildYourProfileBinding implements ViewBinding {
  /**
   * Same object as cvParent; both are the CardView root.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The card view widget at the root of this layout.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final CardView cvParent;

  /**
   * The image widget associated with the {@code iv_book} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final ImageView ivBook;

  /**
   * The relative layout widget associated with the {@code rl_book_temporary_click} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final RelativeLayout rlBookTemporaryClick;

  /**
   * The relative layout widget associated with the {@code rl_full_book} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final RelativeLayout rlFullBook;

  /**
   * Reached only from bind, so none of these arguments is null.
   */
  private CellBookBuildYourProfileBinding(@NonNull CardView rootView, @NonNull CardView cvParent,
      @NonNull ImageView ivBook, @NonNull RelativeLayout rlBookTemporaryClick,
      @NonNull RelativeLayout rlFullBook) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.ivBook = ivBook;
    this.rlBookTemporaryClick = rlBookTemporaryClick;
    this.rlFullBook = rlFullBook;
  }

  @Override
  @NonNull
  public CardView getRoot() {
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
  public static CellBookBuildYourProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no effect and the view stays
    // unattached.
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
  public static CellBookBuildYourProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives matching LayoutParams while keeping the
    // returned view the root.
    View root = inflater.inflate(R.layout.cell_book_build_your_profile, parent, false);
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
  public static CellBookBuildYourProfileBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      // The root itself, not a lookup, so this step cannot break out; the root must be a CardView
      // or this throws ClassCastException.
      CardView cvParent = (CardView) rootView;

      // First assignment of id; it comes before any break, so the error path always has an ID.
      id = R.id.iv_book;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.rl_book_temporary_click;
      // Both RelativeLayouts are required; either missing stops binding here with its own ID.
      RelativeLayout rlBookTemporaryClick = ViewBindings.findChildViewById(rootView, id);
      if (rlBookTemporaryClick == null) {
        break missingId;
      }

      id = R.id.rl_full_book;
      RelativeLayout rlFullBook = ViewBindings.findChildViewById(rootView, id);
      if (rlFullBook == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as cvParent.
      return new CellBookBuildYourProfileBinding((CardView) rootView, cvParent, ivBook,
          rlBookTemporaryClick, rlFullBook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Exceptions name only the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
