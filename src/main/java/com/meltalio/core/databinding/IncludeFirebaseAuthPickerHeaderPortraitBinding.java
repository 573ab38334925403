/*
 * Binds the portrait header include. The root LinearLayout is also authHeaderBlock, the subtitle
 * is required, and three title TextViews may be absent. bind fails only when auth_subtitle is
 * missing. The title fields are null whenever their ids are not found under the root, so callers
 * must check them before use.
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

public final class IncludeFirebaseAuthPickerHeaderPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout authHeaderBlock;

  @NonNull
  public final TextView authSubtitle;

  /**
   * Null when no view with id auth_title exists under the root; bind never fails because of it.
   */
  @Nullable
  public final TextView authTitle;

  /**
   * Null when auth_title_line1 is not present, independent of the other two title fields.
   */
  @Nullable
  public final TextView authTitleLine1;

  /**
   * Null when auth_title_line2 is not present.
   */
  @Nullable
  public final TextView authTitleLine2;

  private IncludeFirebaseAuthPickerHeaderPortraitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout authHeaderBlock, @NonNull TextView authSubtitle,
      @Nullable TextView authTitle, @Nullable TextView authTitleLine1,
      @Nullable TextView authTitleLine2) {
    this.rootView = rootView;
    this.authHeaderBlock = authHeaderBlock;
    this.authSubtitle = authSubtitle;
    this.authTitle = authTitle;
    this.authTitleLine1 = authTitleLine1;
    this.authTitleLine2 = authTitleLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFirebaseAuthPickerHeaderPortraitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFirebaseAuthPickerHeaderPortraitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; attaching via addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.include_firebase_auth_picker_header_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFirebaseAuthPickerHeaderPortraitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // Taken from the root itself, so it needs no id check and cannot trigger the error path.
      LinearLayout authHeaderBlock = (LinearLayout) rootView;

      id = R.id.auth_subtitle;
      TextView authSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (authSubtitle == null) {
        break missingId;
      }

      // The title views are optional.
      TextView authTitle = ViewBindings.findChildViewById(rootView, R.id.auth_title);

      // These lookups pass their ids directly rather than through id, so a missing title never
      // reaches the error path. Once the subtitle check passes, id still holds auth_subtitle.
      TextView authTitleLine1 = ViewBindings.findChildViewById(rootView, R.id.auth_title_line1);

      TextView authTitleLine2 = ViewBindings.findChildViewById(rootView, R.id.auth_title_line2);

      return new IncludeFirebaseAuthPickerHeaderPortraitBinding((LinearLayout) rootView,
          authHeaderBlock, authSubtitle, authTitle, authTitleLine1, authTitleLine2);
    }
    // Only reachable when auth_subtitle is missing, since that check holds the only break in this
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
