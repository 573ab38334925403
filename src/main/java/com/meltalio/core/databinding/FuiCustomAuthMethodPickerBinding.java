/*
 * Binds an authentication-method picker layout whose LinearLayout root holds a hero image and a
 * tagline text. Either inflate overload produces the tree and passes it to bind. bind requires the
 * image and the tagline and throws a NullPointerException naming the first one absent. It stores
 * the root twice, as rootView and as authPickerRoot.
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

public final class FuiCustomAuthMethodPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView authHeroImage;

    /**
     * Same object as getRoot(): bind casts the root into this field instead of searching for it.
     */
    @NonNull
    public final LinearLayout authPickerRoot;

    @NonNull
    public final TextView authTagline;

    private FuiCustomAuthMethodPickerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView authHeroImage, @NonNull LinearLayout authPickerRoot,
            @NonNull TextView authTagline) {
        this.rootView = rootView;
        this.authHeroImage = authHeroImage;
        this.authPickerRoot = authPickerRoot;
        this.authTagline = authTagline;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FuiCustomAuthMethodPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FuiCustomAuthMethodPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the inflater returns the layout root; the parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.fui_custom_auth_method_picker, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FuiCustomAuthMethodPickerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.auth_hero_image;
            ImageView authHeroImage = ViewBindings.findChildViewById(rootView, id);
            if (authHeroImage == null) {
                break missingId;
            }

            // Sits between the two searches, so a root that is not a LinearLayout but has
            // auth_hero_image present throws ClassCastException here, before auth_tagline is
            // checked; id is not changed by this step.
            LinearLayout authPickerRoot = (LinearLayout) rootView;

            id = R.id.auth_tagline;
            TextView authTagline = ViewBindings.findChildViewById(rootView, id);
            if (authTagline == null) {
                break missingId;
            }

            return new FuiCustomAuthMethodPickerBinding((LinearLayout) rootView, authHeroImage,
                    authPickerRoot, authTagline);
        }
        // Converts the failing id to its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
