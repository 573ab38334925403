/*
 * Binds a layout whose FrameLayout root holds a single required TextView and exposes that view as
 * a typed field. Each inflate overload loads the layout and passes its root to bind, which looks
 * up the text view and throws a named error if it is absent.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class ChildAgeCellViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView childAge;

  private ChildAgeCellViewBinding(@NonNull FrameLayout rootView, @NonNull TextView childAge) {
    this.rootView = rootView;
    this.childAge = childAge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildAgeCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildAgeCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_age_cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildAgeCellViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      // Only one view is required here, so the labeled block has a single exit, and a layout
      // without child_age goes straight to the exception below.
      id = R.id.child_age;
      TextView childAge = ViewBindings.findChildViewById(rootView, id);
      if (childAge == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; a tree with another root type throws
      // ClassCastException here, after the child lookup has already succeeded.
      return new ChildAgeCellViewBinding((FrameLayout) rootView, childAge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
