/*
 * Binds the social sign-in button include and exposes three LinearLayout buttons, for email,
 * Google and phone, found by id under the root. inflate builds the tree and passes it to bind.
 * bind checks the buttons in that order and throws an exception naming the first one that is
 * missing.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class IncludeFirebaseAuthPickerSocialButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnContinueEmail;

  @NonNull
  public final LinearLayout btnContinueGoogle;

  @NonNull
  public final LinearLayout btnContinuePhone;

  private IncludeFirebaseAuthPickerSocialButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnContinueEmail, @NonNull LinearLayout btnContinueGoogle,
      @NonNull LinearLayout btnContinuePhone) {
    this.rootView = rootView;
    this.btnContinueEmail = btnContinueEmail;
    this.btnContinueGoogle = btnContinueGoogle;
    this.btnContinuePhone = btnContinuePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFirebaseAuthPickerSocialButtonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFirebaseAuthPickerSocialButtonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and addView below does the attaching. That needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_firebase_auth_picker_social_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFirebaseAuthPickerSocialButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // The checks run in the order email, Google, phone. For example, with both Google and phone
    // absent, only btn_continue_google is reported.
    missingId: {
      id = R.id.btn_continue_email;
      // The typed lookup casts the found view to LinearLayout, so a button declared as another
      // view type throws ClassCastException instead of the missing-view message.
      LinearLayout btnContinueEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueEmail == null) {
        break missingId;
      }

      id = R.id.btn_continue_google;
      LinearLayout btnContinueGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueGoogle == null) {
        break missingId;
      }

      id = R.id.btn_continue_phone;
      LinearLayout btnContinuePhone = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuePhone == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null views.
      return new IncludeFirebaseAuthPickerSocialButtonsBinding((LinearLayout) rootView,
          btnContinueEmail, btnContinueGoogle, btnContinuePhone);
    }
    // Turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
