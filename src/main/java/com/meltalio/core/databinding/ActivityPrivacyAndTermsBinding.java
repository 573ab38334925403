/*
 * Wraps the activity_privacy_and_terms layout in an object holding its root and three required
 * children. Either inflate overload inflates the layout and passes the root to bind. bind casts
 * the root to RelativeLayout, then looks up no_internet_box, swipe and web_preview in that order,
 * throwing at the first one that is absent.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

/**
 * Privacy and Terms WebView Binding
 */
public final class ActivityPrivacyAndTermsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same view as rootView, filled from the cast root because the root is not one of its own
     * descendants.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RelativeLayout noInternetBox;

    @NonNull
    public final SwipeRefreshLayout swipe;

    @NonNull
    public final WebView webPreview;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private ActivityPrivacyAndTermsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
            @NonNull RelativeLayout noInternetBox, @NonNull SwipeRefreshLayout swipe, @NonNull WebView webPreview) {
        this.rootView = rootView;
        this.container = container;
        this.noInternetBox = noInternetBox;
        this.swipe = swipe;
        this.webPreview = webPreview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyAndTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivacyAndTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only shapes the layout params. The addView below
        // does the attaching and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_privacy_and_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivacyAndTermsBinding bind(@NonNull View rootView) {
        // Holds the id of the last lookup attempted; it is read only on the failure path after the
        // block.
        int id;
        missingId: {
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.no_internet_box;
            RelativeLayout noInternetBox = ViewBindings.findChildViewById(rootView, id);
            if (noInternetBox == null) {
                break missingId;
            }

            id = R.id.swipe;
            SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
            if (swipe == null) {
                break missingId;
            }

            id = R.id.web_preview;
            WebView webPreview = ViewBindings.findChildViewById(rootView, id);
            if (webPreview == null) {
                break missingId;
            }

            return new ActivityPrivacyAndTermsBinding((RelativeLayout) rootView, container, noInternetBox, swipe,
                    webPreview);
        }
        // Example: if swipe is missing, the break happens with id equal to R.id.swipe, so the
        // message names swipe and web_preview is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
