/*
 * Wraps the content include's root LinearLayout without looking up any child views. Both inflate
 * overloads end in bind, which only checks for null and casts the root.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltalio.core.R;

public final class IncludeFirebaseAuthPickerContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeFirebaseAuthPickerContentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFirebaseAuthPickerContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFirebaseAuthPickerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.include_firebase_auth_picker_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFirebaseAuthPickerContentBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here with
    // the message rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new IncludeFirebaseAuthPickerContentBinding((LinearLayout) rootView);
  }
}
