/*
 * Binds the toolbar_with_text layout to typed fields. Its LinearLayout root contains a Toolbar,
 * two back images, a share image and two TextViews. inflate builds the view tree and passes its
 * root to bind, which needs every child and checks them in the order backImage, backImage1,
 * imageView_share, textView_id, textView_title, toolbar. The first missing one ends binding with a
 * NullPointerException naming it. The root is exposed both through getRoot() and as linearToolbar.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ToolbarWithTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  /**
   * A CircleImageView from the de.hdodenhof library, so the layout must use that class for
   * backImage1, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView backImage1;

  @NonNull
  public final ImageView imageViewShare;

  /**
   * Same object as rootView; bind takes it from the root instead of searching the children.
   */
  @NonNull
  public final LinearLayout linearToolbar;

  @NonNull
  public final TextView textViewId;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarWithTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull CircleImageView backImage1, @NonNull ImageView imageViewShare,
      @NonNull LinearLayout linearToolbar, @NonNull TextView textViewId,
      @NonNull TextView textViewTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.backImage1 = backImage1;
    this.imageViewShare = imageViewShare;
    this.linearToolbar = linearToolbar;
    this.textViewId = textViewId;
    this.textViewTitle = textViewTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root. addView then attaches it
    // only on request and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.toolbar_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithTextBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // Example: with backImage present and backImage1 absent, id stays R.id.backImage1 and the
    // message names that resource. The share, text and toolbar lookups never run.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.backImage1;
      CircleImageView backImage1 = ViewBindings.findChildViewById(rootView, id);
      if (backImage1 == null) {
        break missingId;
      }

      id = R.id.imageView_share;
      ImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      // Cast without a check, so a root of another type throws ClassCastException before any later
      // lookup.
      LinearLayout linearToolbar = (LinearLayout) rootView;

      id = R.id.textView_id;
      TextView textViewId = ViewBindings.findChildViewById(rootView, id);
      if (textViewId == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarWithTextBinding((LinearLayout) rootView, backImage, backImage1,
          imageViewShare, linearToolbar, textViewId, textViewTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
