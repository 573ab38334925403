/*
 * Wraps an already inflated progress_bar_layout view. Because bind casts it straight to
 * ProgressBar, the view passed in must be that ProgressBar itself, not a parent holding it.
 */
package com.meltalio.core.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Typed reference to progress_bar_layout, whose root is the ProgressBar itself. */
public final class ProgressBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private ProgressBarLayoutBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarLayoutBinding bind(@NonNull View rootView) {
    // A view of any other type fails here with a ClassCastException.
    return new ProgressBarLayoutBinding((ProgressBar) rootView);
  }
}
