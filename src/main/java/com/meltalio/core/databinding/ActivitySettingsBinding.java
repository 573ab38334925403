/*
 * Binds the activity_settings layout, whose root is a ConstraintLayout, to an object holding a
 * ComposeView, a nested toolbar binding and five text views. bind resolves the children in order
 * and throws at the first id that is not found. The toolbar is handled differently from the other
 * children. Its view is located by id and then handed to ToolbarLayoutBinding.bind, so this
 * binding holds that nested binding object rather than the toolbar view itself.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

/**
 * Settings View Binding
 */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ComposeView SettingsList;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Holds the nested binding built from the view with id toolbar, not the view itself, so the
     * toolbar's children are reached through this object.
     */
    @NonNull
    public final ToolbarLayoutBinding toolbar;

    @NonNull
    public final TextView tvContactSupport;

    @NonNull
    public final TextView tvDeleteAccount;

    @NonNull
    public final TextView tvManageSubscription;

    @NonNull
    public final TextView tvRateApp;

    @NonNull
    public final TextView tvSignOut;

    /**
     * Private; instances are built only by bind, once all lookups have succeeded.
     */
    private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView SettingsList,
            @NonNull ConstraintLayout container, @NonNull ToolbarLayoutBinding toolbar,
            @NonNull TextView tvContactSupport, @NonNull TextView tvDeleteAccount,
            @NonNull TextView tvManageSubscription, @NonNull TextView tvRateApp, @NonNull TextView tvSignOut) {
        this.rootView = rootView;
        this.SettingsList = SettingsList;
        this.container = container;
        this.toolbar = toolbar;
        this.tvContactSupport = tvContactSupport;
        this.tvDeleteAccount = tvDeleteAccount;
        this.tvManageSubscription = tvManageSubscription;
        this.tvRateApp = tvRateApp;
        this.tvSignOut = tvSignOut;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only contributes layout params. The branch below does the attaching and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Records the id being looked up, so the failure path can report it.
        int id;
        missingId: {
            // Settings_list is checked before the root is cast. A layout missing Settings_list
            // therefore fails with the missing-id error even if its root is not a
            // ConstraintLayout.
            id = R.id.Settings_list;
            ComposeView SettingsList = ViewBindings.findChildViewById(rootView, id);
            if (SettingsList == null) {
                break missingId;
            }

            // The cast happens after the first lookup. A root of another type throws a
            // ClassCastException here, but only once Settings_list has been found.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.toolbar;
            // Looked up as a plain View because only its presence is checked here;
            // ToolbarLayoutBinding.bind below then wraps it.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs before the remaining text-view lookups, so any exception thrown inside
            // ToolbarLayoutBinding.bind surfaces ahead of a missing-id error for those views.
            ToolbarLayoutBinding toolbarBinding = ToolbarLayoutBinding.bind(toolbar);

            id = R.id.tv_contact_support;
            TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
            if (tvContactSupport == null) {
                break missingId;
            }

            id = R.id.tv_delete_account;
            TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteAccount == null) {
                break missingId;
            }

            id = R.id.tv_manage_subscription;
            TextView tvManageSubscription = ViewBindings.findChildViewById(rootView, id);
            if (tvManageSubscription == null) {
                break missingId;
            }

            id = R.id.tv_rate_app;
            TextView tvRateApp = ViewBindings.findChildViewById(rootView, id);
            if (tvRateApp == null) {
                break missingId;
            }

            id = R.id.tv_sign_out;
            TextView tvSignOut = ViewBindings.findChildViewById(rootView, id);
            if (tvSignOut == null) {
                break missingId;
            }

            return new ActivitySettingsBinding((ConstraintLayout) rootView, SettingsList, container, toolbarBinding,
                    tvContactSupport, tvDeleteAccount, tvManageSubscription, tvRateApp, tvSignOut);
        }
        // Example: if tv_rate_app is absent, id is R.id.tv_rate_app at the break and the message
        // names it. tv_sign_out is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
