/*
 * Binds the tablet auth picker layout, whose only required child is the hero image. inflate builds
 * the view tree and hands it to bind, which checks for that child and stores it with the root. A
 * caller can also call bind directly on a view that is already inflated. authPickerRoot and the
 * private rootView refer to the same LinearLayout.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class FuiCustomAuthMethodPickerTabletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authHeroImage;

  /**
   * Same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout authPickerRoot;

  private FuiCustomAuthMethodPickerTabletBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView authHeroImage, @NonNull LinearLayout authPickerRoot) {
    this.rootView = rootView;
    this.authHeroImage = authHeroImage;
    this.authPickerRoot = authPickerRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiCustomAuthMethodPickerTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiCustomAuthMethodPickerTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params, and attaching happens below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fui_custom_auth_method_picker_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiCustomAuthMethodPickerTabletBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // With a single required view, a break always means auth_hero_image was not found below the
    // root.
    missingId: {
      id = R.id.auth_hero_image;
      ImageView authHeroImage = ViewBindings.findChildViewById(rootView, id);
      if (authHeroImage == null) {
        break missingId;
      }

      // Aliases the root; a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout authPickerRoot = (LinearLayout) rootView;

      return new FuiCustomAuthMethodPickerTabletBinding((LinearLayout) rootView, authHeroImage,
          authPickerRoot);
    }
    // getResourceName maps the stored id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
