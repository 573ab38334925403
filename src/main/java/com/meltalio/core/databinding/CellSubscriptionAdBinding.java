/*
 * Wraps an inflated cell layout that holds one image view and one text view, so callers reach both
 * through typed fields instead of repeated lookups. Either inflate overload loads the layout and
 * hands its root to bind, which finds both children and builds the instance. Callers can also call
 * bind directly on a view tree that already exists.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class CellSubscriptionAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView noteIm;

  @NonNull
  public final TextView noteTv;

  private CellSubscriptionAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView noteIm,
      @NonNull TextView noteTv) {
    this.rootView = rootView;
    this.noteIm = noteIm;
    this.noteTv = noteTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSubscriptionAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSubscriptionAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout params for that
    // parent but is added only by the explicit addView below, which needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_subscription_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSubscriptionAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      id = R.id.note_im;
      ImageView noteIm = ViewBindings.findChildViewById(rootView, id);
      if (noteIm == null) {
        break missingId;
      }

      id = R.id.note_tv;
      TextView noteTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTv == null) {
        break missingId;
      }

      return new CellSubscriptionAdBinding((RelativeLayout) rootView, noteIm, noteTv);
    }
    // Example: if note_im is found but note_tv is not, id still holds note_tv, so the message ends
    // with the full resource name of note_tv in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
