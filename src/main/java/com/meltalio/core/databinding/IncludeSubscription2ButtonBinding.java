/*
 * Binds the subscribe button include, whose root is itself a TextView. bind exposes that single
 * view both as the root and as subscribeTv, so the two always return the same object.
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

public final class IncludeSubscription2ButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView subscribeTv;

  private IncludeSubscription2ButtonBinding(@NonNull TextView rootView,
      @NonNull TextView subscribeTv) {
    this.rootView = rootView;
    this.subscribeTv = subscribeTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSubscription2ButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSubscription2ButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.include_subscription2_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSubscription2ButtonBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so a null root is rejected explicitly with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup because the root is the button; a root of another type throws
    // ClassCastException.
    TextView subscribeTv = (TextView) rootView;

    return new IncludeSubscription2ButtonBinding((TextView) rootView, subscribeTv);
  }
}
