/*
 * Binds the subscription_expired_dialog layout to one typed field per child. Its LinearLayout root
 * holds a title, a message, a days TextView, buy and cancel TextViews and a cancel ImageView.
 * inflate builds the view tree from the resource and hands the root to bind, which checks the six
 * children in the order buy_text, cancel_action, cancel_text, days, dialog_title, msg. Every child
 * is required: the first absent one aborts binding with a NullPointerException carrying its
 * resource name, so a partial binding is never returned.
 */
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

public final class SubscriptionExpiredDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyText;

  @NonNull
  public final ImageView cancelAction;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView days;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView msg;

  private SubscriptionExpiredDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buyText, @NonNull ImageView cancelAction, @NonNull TextView cancelText,
      @NonNull TextView days, @NonNull TextView dialogTitle, @NonNull TextView msg) {
    this.rootView = rootView;
    this.buyText = buyText;
    this.cancelAction = cancelAction;
    this.cancelText = cancelText;
    this.days = days;
    this.dialogTitle = dialogTitle;
    this.msg = msg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionExpiredDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionExpiredDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent, because attachToRoot is false; the parent only lends
    // layout params. addView below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.subscription_expired_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionExpiredDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // Example: with buy_text and cancel_action present but cancel_text missing, id ends as
    // R.id.cancel_text, and days, dialog_title and msg are never searched.
    missingId: {
      id = R.id.buy_text;
      TextView buyText = ViewBindings.findChildViewById(rootView, id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.cancel_action;
      ImageView cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.days;
      TextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new SubscriptionExpiredDialogBinding((LinearLayout) rootView, buyText, cancelAction,
          cancelText, days, dialogTitle, msg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
