package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

/**
 * A view binding for the {@code R.layout.cell_book_cardview_build_your_profile} layout resource.
 * @see CellBookCardviewBuildYourProfileBinding#inflate(LayoutInflater)
 */
public final class CellBookCardviewBuildYourProfileBinding implements ViewBinding {
  /**
   * The root is a LinearLayout; the CardView in this layout is a child found by ID, not the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The image widget associated with the {@code bookIcon} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final ImageView bookIcon;

  /**
   * The relative layout widget associated with the {@code book_temporary_click} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final RelativeLayout bookTemporaryClick;

  /**
   * The card view widget associated with the {@code card} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final CardView card;

  /**
   * The relative layout widget associated with the {@code full_book} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final RelativeLayout fullBook;

  /**
   * Private; bind is the only caller, after every lookup succeeded.
   */
  private CellBookCardviewBuildYourProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bookIcon, @NonNull RelativeLayout bookTemporaryClick,
      @NonNull CardView card, @NonNull RelativeLayout fullBook) {
    this.rootView = rootView;
    this.bookIcon = bookIcon;
    this.bookTemporaryClick = bookTemporaryClick;
    this.card = card;
    this.fullBook = fullBook;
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
  public static CellBookCardviewBuildYourProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: root layout_ attributes are not applied and nothing is attached.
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
  public static CellBookCardviewBuildYourProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below so the returned view is always the layout root and gets
    // the parent's LayoutParams.
    View root = inflater.inflate(R.layout.cell_book_cardview_build_your_profile, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or NullPointerException is
      // thrown.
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
  public static CellBookCardviewBuildYourProfileBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    // id tracks the current lookup so the exception below names the view that was missing.
    missingId: {
      id = R.id.bookIcon;
      ImageView bookIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookIcon == null) {
        break missingId;
      }

      id = R.id.book_temporary_click;
      RelativeLayout bookTemporaryClick = ViewBindings.findChildViewById(rootView, id);
      if (bookTemporaryClick == null) {
        break missingId;
      }

      id = R.id.card;
      // Searched below the root; the CardView here is a descendant, while the root stays a
      // LinearLayout.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.full_book;
      RelativeLayout fullBook = ViewBindings.findChildViewById(rootView, id);
      if (fullBook == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new CellBookCardviewBuildYourProfileBinding((LinearLayout) rootView, bookIcon,
          bookTemporaryClick, card, fullBook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in this order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
