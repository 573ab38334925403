/*
 * Gives typed references to the activity_news_letter layout, whose root must be a
 * ConstraintLayout. It holds a WebView and a toolbar that is itself wrapped in a
 * ToolbarLayoutBinding. inflate inflates the layout and passes the root to bind. bind finds the
 * toolbar view and hands it to ToolbarLayoutBinding.bind, then finds the WebView. If either ID is
 * missing, it throws an exception naming that ID.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class ActivityNewsLetterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view again, cast in bind. main and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * A nested binding, not a view. Its fields reach the views inside the toolbar section of this
   * layout.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final WebView webView;

  private ActivityNewsLetterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.main = main;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. When attachToParent is true, it must
    // be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_news_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsLetterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // Found as a plain View because it is only handed to ToolbarLayoutBinding.bind, which takes
      // the root of the toolbar section.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so a missing toolbar ID reports toolbar here rather
      // than failing inside the nested bind.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityNewsLetterBinding((ConstraintLayout) rootView, main, binding_toolbar,
          webView);
    }
    // Reached only through a break. The message carries the resource name for toolbar or webView,
    // whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
