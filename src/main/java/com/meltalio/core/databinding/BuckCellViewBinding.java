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
 * A view binding for the {@code R.layout.buck_cell_view} layout resource.
 * @see BuckCellViewBinding#inflate(LayoutInflater)
 */
public final class BuckCellViewBinding implements ViewBinding {
  /**
   * Also the type bind casts the passed view to; a layout with another root fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The text view widget associated with the {@code amountBugsText} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView amountBugsText;

  /**
   * The image widget associated with the {@code imgBucks} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final ImageView imgBucks;

  /**
   * The text view widget associated with the {@code titleBugsText} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView titleBugsText;

  /**
   * Only bind calls this, after all three lookups succeeded.
   */
  private BuckCellViewBinding(@NonNull LinearLayout rootView, @NonNull TextView amountBugsText,
      @NonNull ImageView imgBucks, @NonNull TextView titleBugsText) {
    this.rootView = rootView;
    this.amountBugsText = amountBugsText;
    this.imgBucks = imgBucks;
    this.titleBugsText = titleBugsText;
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
  public static BuckCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are dropped and the view is left detached.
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
  public static BuckCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done below so the root, not the
    // parent, is bound.
    View root = inflater.inflate(R.layout.buck_cell_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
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
  public static BuckCellViewBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    // Checks run in field order; id always names the view that broke out.
    missingId: {
      id = R.id.amountBugsText;
      // A view of another type under this ID fails with ClassCastException rather than a null.
      TextView amountBugsText = ViewBindings.findChildViewById(rootView, id);
      if (amountBugsText == null) {
        break missingId;
      }

      id = R.id.imgBucks;
      ImageView imgBucks = ViewBindings.findChildViewById(rootView, id);
      if (imgBucks == null) {
        break missingId;
      }

      id = R.id.titleBugsText;
      TextView titleBugsText = ViewBindings.findChildViewById(rootView, id);
      if (titleBugsText == null) {
        break missingId;
      }

      return new BuckCellViewBinding((LinearLayout) rootView, amountBugsText, imgBucks,
          titleBugsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the full resource name, so the failing layout entry can be found directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
