/*
 * Binds the picker buttons include, whose root LinearLayout must contain a TextView with id
 * auth_tagline. inflate creates the tree and passes it to bind, which finds the tagline or throws
 * an exception naming the missing id.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class IncludeFirebaseAuthPickerButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authTagline;

  private IncludeFirebaseAuthPickerButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView authTagline) {
    this.rootView = rootView;
    this.authTagline = authTagline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFirebaseAuthPickerButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFirebaseAuthPickerButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and addView below attaches the view. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.include_firebase_auth_picker_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFirebaseAuthPickerButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Only auth_tagline is checked, so the exception path always reports that id.
    missingId: {
      id = R.id.auth_tagline;
      TextView authTagline = ViewBindings.findChildViewById(rootView, id);
      if (authTagline == null) {
        break missingId;
      }

      // The root is cast only after the child search succeeds, so a root of the wrong type
      // surfaces as ClassCastException instead of the missing-view message.
      return new IncludeFirebaseAuthPickerButtonsBinding((LinearLayout) rootView, authTagline);
    }
    // Turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
