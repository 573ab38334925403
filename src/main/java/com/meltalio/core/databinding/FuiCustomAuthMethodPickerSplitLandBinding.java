/*
 * Binds the split landscape auth picker layout. The two inflate methods turn the layout resource
 * into a view tree, and bind checks that the required child views exist and stores them with the
 * root in final fields. A caller either inflates, optionally into a parent, or calls bind on a
 * view that is already inflated. Both inflate paths end in bind, so the missing-view check runs on
 * every inflated tree. The root is also exposed as authPickerRoot, so that field and getRoot
 * return the same LinearLayout.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class FuiCustomAuthMethodPickerSplitLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout authContentScroll;

  @NonNull
  public final ImageView authHeroImage;

  /**
   * Same object as the private rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout authPickerRoot;

  @NonNull
  public final TextView authSubtitle;

  @NonNull
  public final TextView authTitle;

  private FuiCustomAuthMethodPickerSplitLandBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout authContentScroll, @NonNull ImageView authHeroImage,
      @NonNull LinearLayout authPickerRoot, @NonNull TextView authSubtitle,
      @NonNull TextView authTitle) {
    this.rootView = rootView;
    this.authContentScroll = authContentScroll;
    this.authHeroImage = authHeroImage;
    this.authPickerRoot = authPickerRoot;
    this.authSubtitle = authSubtitle;
    this.authTitle = authTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiCustomAuthMethodPickerSplitLandBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiCustomAuthMethodPickerSplitLandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build layout params from the
    // parent without adding the view; attaching is done separately below. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fui_custom_auth_method_picker_split_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiCustomAuthMethodPickerSplitLandBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first
    // missing view. For example, if auth_hero_image and auth_title are both absent, only
    // auth_hero_image is reported, because the checks run in this order.
    missingId: {
      id = R.id.auth_content_scroll;
      // The typed lookup casts the found view to LinearLayout, so a view with this id but a
      // different type throws ClassCastException rather than reaching the missing-view message.
      LinearLayout authContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (authContentScroll == null) {
        break missingId;
      }

      id = R.id.auth_hero_image;
      ImageView authHeroImage = ViewBindings.findChildViewById(rootView, id);
      if (authHeroImage == null) {
        break missingId;
      }

      // The root itself, not a child, so it needs no id check; the cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      LinearLayout authPickerRoot = (LinearLayout) rootView;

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

      return new FuiCustomAuthMethodPickerSplitLandBinding((LinearLayout) rootView,
          authContentScroll, authHeroImage, authPickerRoot, authSubtitle, authTitle);
    }
    // Reached only by a break; getResourceName turns the numeric id held in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
