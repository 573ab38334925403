/*
 * Binds the activity_survey layout: one ComposeView plus two included layouts, each wrapped in its
 * own nested binding. inflate builds the tree and calls bind. bind finds each child by id and, for
 * each included layout, hands the found root to that layout's own bind. Any missing view, here or
 * inside an included layout, ends in a NullPointerException instead of a binding.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class ActivitySurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView SmartBankComposeView;

  /**
   * A nested binding, not a view; its own fields give access to the views inside the included
   * progress bar layout.
   */
  @NonNull
  public final ProgressBarLayoutBinding progressBar;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  private ActivitySurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView SmartBankComposeView, @NonNull ProgressBarLayoutBinding progressBar,
      @NonNull ToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.SmartBankComposeView = SmartBankComposeView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; attachment is done separately when asked
    // for.
    View root = inflater.inflate(R.layout.activity_survey, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurveyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.SmartBank_compose_View;
      ComposeView SmartBankComposeView = ViewBindings.findChildViewById(rootView, id);
      if (SmartBankComposeView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Typed as plain View because this id marks the root of an included layout, which the nested
      // binding then wraps.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The nested bind does its own lookups and may throw for a view missing inside the included
      // layout, naming that inner view instead of progress_bar.
      ProgressBarLayoutBinding binding_progressBar = ProgressBarLayoutBinding.bind(progressBar);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same as for the progress bar: a view missing inside the toolbar layout is reported by
      // ToolbarLayoutBinding.bind.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ActivitySurveyBinding((ConstraintLayout) rootView, SmartBankComposeView,
          binding_progressBar, binding_toolbar);
    }
    // Only reached by a break, with id still naming the view that this method could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
