/*
 * Holds typed references to the activity_forgot_password layout: an email field inside its
 * TextInputLayout, a submit control and a toolbar. The toolbar is not a plain view field but a
 * nested ToolbarWithTextBinding, built in bind from the view found under forgotToolBar. bind
 * throws and names the first missing id, so a returned binding has all four parts.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.meltalio.core.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText etEmail;

  /**
   * A nested binding rather than a View; its own root is the view that bind finds under
   * forgotToolBar.
   */
  @NonNull
  public final ToolbarWithTextBinding forgotToolBar;

  @NonNull
  public final TextView submitButton;

  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText etEmail,
      @NonNull ToolbarWithTextBinding forgotToolBar, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.emailLayout = emailLayout;
    this.etEmail = etEmail;
    this.forgotToolBar = forgotToolBar;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's top view and not the parent; attaching
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.forgotToolBar;
      // Kept as a plain View because it serves only as the root handed to the nested binding.
      View forgotToolBar = ViewBindings.findChildViewById(rootView, id);
      if (forgotToolBar == null) {
        break missingId;
      }
      // Built as soon as the toolbar view is found, before submitButton is searched. Anything that
      // ToolbarWithTextBinding.bind throws passes straight out of this method.
      ToolbarWithTextBinding binding_forgotToolBar = ToolbarWithTextBinding.bind(forgotToolBar);

      id = R.id.submitButton;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout at the top of the layout; any other type throws
      // ClassCastException here.
      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, emailLayout, etEmail,
          binding_forgotToolBar, submitButton);
    }
    // Resolves the id of the failed lookup to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
