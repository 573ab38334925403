/*
 * Binds the subscription footer include, a LinearLayout root that must contain a TextView with id
 * subscription2_disclaimer. inflate builds the tree and hands it to bind, which looks up the
 * disclaimer and throws an exception naming it if it is absent.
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

public final class IncludeSubscription2FooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subscription2Disclaimer;

  private IncludeSubscription2FooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subscription2Disclaimer) {
    this.rootView = rootView;
    this.subscription2Disclaimer = subscription2Disclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSubscription2FooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSubscription2FooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the view and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.include_subscription2_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSubscription2FooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // With one required view, a break always means subscription2_disclaimer was not found below
    // the root.
    missingId: {
      id = R.id.subscription2_disclaimer;
      TextView subscription2Disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (subscription2Disclaimer == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new IncludeSubscription2FooterBinding((LinearLayout) rootView,
          subscription2Disclaimer);
    }
    // Maps the stored id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
