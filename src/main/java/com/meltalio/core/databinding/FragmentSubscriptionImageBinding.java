/*
 * Binds a small layout of one image and one title text under a LinearLayout root. Either inflate
 * overload produces the tree and hands it to bind. bind requires both children and throws a
 * NullPointerException naming the first one that is absent. If both are found, the root and the
 * two children are held in final fields for the life of the binding.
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

public final class FragmentSubscriptionImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView subscriptionImage;

    @NonNull
    public final TextView subscriptionTitle;

    private FragmentSubscriptionImageBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView subscriptionImage, @NonNull TextView subscriptionTitle) {
        this.rootView = rootView;
        this.subscriptionImage = subscriptionImage;
        this.subscriptionTitle = subscriptionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubscriptionImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubscriptionImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the inflater returns the layout root itself; attaching is done
        // manually below.
        View root = inflater.inflate(R.layout.fragment_subscription_image, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubscriptionImageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // This id's entry is camelCase, so a failure here produces a message ending in
            // id/subscriptionImage, and subscriptionTitle is never searched.
            id = R.id.subscriptionImage;
            ImageView subscriptionImage = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionImage == null) {
                break missingId;
            }

            id = R.id.subscriptionTitle;
            TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionTitle == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException after both lookups succeed.
            return new FragmentSubscriptionImageBinding((LinearLayout) rootView, subscriptionImage,
                    subscriptionTitle);
        }
        // The raw id is converted to its resource name before it is added to the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
