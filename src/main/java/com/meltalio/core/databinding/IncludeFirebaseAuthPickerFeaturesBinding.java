/*
 * Binds the picker features include and exposes two row LinearLayouts found under its root.
 * inflate builds the tree and passes it to bind. bind looks up the rows in a fixed order and
 * either returns the holder or throws an exception naming the first missing id.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class IncludeFirebaseAuthPickerFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout authFeatureDevicesRow;

  @NonNull
  public final LinearLayout authFeatureProgressRow;

  private IncludeFirebaseAuthPickerFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout authFeatureDevicesRow,
      @NonNull LinearLayout authFeatureProgressRow) {
    this.rootView = rootView;
    this.authFeatureDevicesRow = authFeatureDevicesRow;
    this.authFeatureProgressRow = authFeatureProgressRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFirebaseAuthPickerFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFirebaseAuthPickerFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but attaches only through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_firebase_auth_picker_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFirebaseAuthPickerFeaturesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // id is set before each search so the error path can name it. If both rows are missing,
    // auth_feature_devices_row is reported, because it is checked first.
    missingId: {
      id = R.id.auth_feature_devices_row;
      // The typed lookup casts the result to LinearLayout, so a row declared as another view type
      // throws ClassCastException rather than the missing-view message.
      LinearLayout authFeatureDevicesRow = ViewBindings.findChildViewById(rootView, id);
      if (authFeatureDevicesRow == null) {
        break missingId;
      }

      id = R.id.auth_feature_progress_row;
      LinearLayout authFeatureProgressRow = ViewBindings.findChildViewById(rootView, id);
      if (authFeatureProgressRow == null) {
        break missingId;
      }

      // Reached only when both lookups return non-null views.
      return new IncludeFirebaseAuthPickerFeaturesBinding((LinearLayout) rootView,
          authFeatureDevicesRow, authFeatureProgressRow);
    }
    // getResourceName maps the stored id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
