/*
 * Binds the activity_show_smart_coins layout, whose only bound view is its LinearLayout root.
 * Because bind looks up no child ids, it cannot fail on a missing view. It fails only on a null
 * root or on a root of another type.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltalio.core.R;

/**
 * Show Smart Coins View Binding
 */
public final class ActivityShowSmartCoinsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, filled by casting the root.
     */
    @NonNull
    public final LinearLayout container;

    private ActivityShowSmartCoinsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShowSmartCoinsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShowSmartCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only gives layout params. Attaching needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_show_smart_coins, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShowSmartCoinsBinding bind(@NonNull View rootView) {
        // An explicit null guard is needed here. With no child lookups, nothing else dereferences
        // rootView, and casting null in Java succeeds, so a null root would otherwise produce a
        // binding full of nulls.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws a ClassCastException here.
        LinearLayout container = (LinearLayout) rootView;

        return new ActivityShowSmartCoinsBinding((LinearLayout) rootView, container);
    }
}
