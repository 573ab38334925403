/*
 * Binds the activity_smart_bank layout, a FrameLayout root holding a ComposeView and a no-internet
 * box. bind looks up both children by id in that order and throws at the first one missing. The
 * root itself is cast only when the binding is constructed.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

/**
 * Smart Bank View Binding
 */
public final class ActivitySmartBankBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ComposeView SmartBankComposeView;

    @NonNull
    public final RelativeLayout noInternetBox;

    /**
     * Private; only bind calls it, and only with non-null views.
     */
    private ActivitySmartBankBinding(@NonNull FrameLayout rootView, @NonNull ComposeView SmartBankComposeView,
            @NonNull RelativeLayout noInternetBox) {
        this.rootView = rootView;
        this.SmartBankComposeView = SmartBankComposeView;
        this.noInternetBox = noInternetBox;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySmartBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySmartBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params. Attaching below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_smart_bank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySmartBankBinding bind(@NonNull View rootView) {
        // Keeps the current id for the error message on the failure path.
        int id;
        missingId: {
            id = R.id.SmartBank_compose_View;
            ComposeView SmartBankComposeView = ViewBindings.findChildViewById(rootView, id);
            if (SmartBankComposeView == null) {
                break missingId;
            }

            id = R.id.no_internet_box;
            RelativeLayout noInternetBox = ViewBindings.findChildViewById(rootView, id);
            if (noInternetBox == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after both lookups succeed. A missing child is
            // therefore reported before a wrong root type would raise a ClassCastException.
            return new ActivitySmartBankBinding((FrameLayout) rootView, SmartBankComposeView, noInternetBox);
        }
        // Example: if SmartBank_compose_View is found but no_internet_box is not, id is
        // R.id.no_internet_box here and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
