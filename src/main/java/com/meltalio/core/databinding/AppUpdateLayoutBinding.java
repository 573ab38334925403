package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

/**
 * A view binding for the {@code R.layout.app_update_layout} layout resource.
 * @see AppUpdateLayoutBinding#inflate(LayoutInflater)
 */
public final class AppUpdateLayoutBinding implements ViewBinding {
  /**
   * Root of the hierarchy; bind casts the passed view to LinearLayout, so the layout's root
   * element must stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The button widget associated with the {@code btn_cancel} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final Button btnCancel;

  /**
   * The button widget associated with the {@code btn_update} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final Button btnUpdate;

  /**
   * The image widget associated with the {@code iv_bell} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final ImageView ivBell;

  /**
   * The linear layout widget associated with the {@code ll_button} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final LinearLayout llButton;

  /**
   * The text view widget associated with the {@code tv_update_info} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView tvUpdateInfo;

  /**
   * The text view widget associated with the {@code tv_update_title} ID.
   * <p>
   * This field should be made private, as described in the
   * <a href="https://developer.android.com/topic/libraries/view-binding#best_practices">
   *     View Binding best practices document</a>.
   */
  @NonNull
  public final TextView tvUpdateTitle;

  /**
   * Private so only bind creates instances, which means every field holds a view that was actually
   * found.
   */
  private AppUpdateLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnUpdate, @NonNull ImageView ivBell, @NonNull LinearLayout llButton,
      @NonNull TextView tvUpdateInfo, @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.ivBell = ivBell;
    this.llButton = llButton;
    this.tvUpdateInfo = tvUpdateInfo;
    this.tvUpdateTitle = tvUpdateTitle;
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
  public static AppUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams and nothing
    // is attached.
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
  public static AppUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while never letting the inflater attach lets the root get the parent's
    // LayoutParams, and returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.app_update_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null this call throws
      // NullPointerException.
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
  public static AppUpdateLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    // id is set before each lookup, so a break carries the ID of the first missing view in this
    // order and later views are not searched.
    missingId: {
      id = R.id.btn_cancel;
      // The result is cast to the declared type; a different widget under this ID throws
      // ClassCastException.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_bell;
      ImageView ivBell = ViewBindings.findChildViewById(rootView, id);
      if (ivBell == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.tv_update_info;
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // Any root type other than LinearLayout fails this cast.
      return new AppUpdateLayoutBinding((LinearLayout) rootView, btnCancel, btnUpdate, ivBell,
          llButton, tvUpdateInfo, tvUpdateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws instead of returning null, so a partly bound instance never escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
