/*
 * Binds the landscape header include. The root LinearLayout doubles as authHeaderBlock, and bind
 * requires subtitle and title TextViews beneath it. Both inflate overloads end in bind, which
 * throws an exception naming the first missing id.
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

public final class IncludeFirebaseAuthPickerHeaderLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout authHeaderBlock;

  @NonNull
  public final TextView authSubtitle;

  @NonNull
  public final TextView authTitle;

  private IncludeFirebaseAuthPickerHeaderLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout authHeaderBlock, @NonNull TextView authSubtitle,
      @NonNull TextView authTitle) {
    this.rootView = rootView;
    this.authHeaderBlock = authHeaderBlock;
    this.authSubtitle = authSubtitle;
    this.authTitle = authTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFirebaseAuthPickerHeaderLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFirebaseAuthPickerHeaderLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; a true attachToParent requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.include_firebase_auth_picker_header_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFirebaseAuthPickerHeaderLandscapeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // The header block is the root itself, so it is taken before any lookup and can never be the
      // missing view. This block can break only on the two text views.
      LinearLayout authHeaderBlock = (LinearLayout) rootView;

      // Subtitle is checked before title, so when both are missing the message names
      // auth_subtitle.
      id = R.id.auth_subtitle;
      TextView authSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (authSubtitle == null) {
        break missingId;
      }

      id = R.id.auth_title;
      TextView authTitle = ViewBindings.findChildViewById(rootView, id);
      if (authTitle == null) {
        break missingId;
      }

      return new IncludeFirebaseAuthPickerHeaderLandscapeBinding((LinearLayout) rootView,
          authHeaderBlock, authSubtitle, authTitle);
    }
    // Turns the id of the missing view into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
