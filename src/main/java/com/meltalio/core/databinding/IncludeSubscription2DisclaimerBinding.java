/*
 * Binds the subscription disclaimer include, whose root is a single TextView. bind exposes that
 * view both as the root and as subscription2Disclaimer, with no child lookup, so the two refer to
 * the same object.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltalio.core.R;

public final class IncludeSubscription2DisclaimerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView subscription2Disclaimer;

  private IncludeSubscription2DisclaimerBinding(@NonNull TextView rootView,
      @NonNull TextView subscription2Disclaimer) {
    this.rootView = rootView;
    this.subscription2Disclaimer = subscription2Disclaimer;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSubscription2DisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSubscription2DisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; attaching through addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_subscription2_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSubscription2DisclaimerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The disclaimer is the root itself, so a root that is not a TextView throws
    // ClassCastException.
    TextView subscription2Disclaimer = (TextView) rootView;

    return new IncludeSubscription2DisclaimerBinding((TextView) rootView,
        subscription2Disclaimer);
  }
}
