/*
 * Wraps a layout with no child views looked up by id, so the binding holds only its RelativeLayout
 * root. The inflate overloads load the layout, and bind checks the root and casts it.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltalio.core.R;

public final class CustomeLoaderBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CustomeLoaderBgBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomeLoaderBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomeLoaderBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custome_loader_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomeLoaderBgBinding bind(@NonNull View rootView) {
    // The parameter is annotated non-null, but a caller that ignores the annotation and passes
    // null gets an exception naming the parameter here; without this check the null would pass the
    // cast without error and be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomeLoaderBgBinding((RelativeLayout) rootView);
  }
}
