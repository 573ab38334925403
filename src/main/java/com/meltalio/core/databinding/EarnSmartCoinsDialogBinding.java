/*
 * Gives typed access to a dialog layout with a ConstraintLayout root that contains a button and a
 * message text view. The inflate overloads load the layout and go through bind, which finds both
 * views in a fixed order. It builds the binding only when both views are present and otherwise
 * throws with the name of the missing one.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class EarnSmartCoinsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button earnMoreButton;

  @NonNull
  public final TextView messageTextView;

  private EarnSmartCoinsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button earnMoreButton, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.earnMoreButton = earnMoreButton;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnSmartCoinsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnSmartCoinsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the optional parent while attach is false lets the inflater size the root for that
    // container; the view is attached only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.earn_smart_coins_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnSmartCoinsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      // The button is checked first, so a layout that lacks both views reports earnMoreButton, not
      // messageTextView.
      id = R.id.earnMoreButton;
      Button earnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (earnMoreButton == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups pass; a root of another type
      // throws ClassCastException here.
      return new EarnSmartCoinsDialogBinding((ConstraintLayout) rootView, earnMoreButton,
          messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
