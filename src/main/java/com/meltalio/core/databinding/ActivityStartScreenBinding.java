/*
 * Binds the activity_start_screen layout to an object holding its RelativeLayout root and eight
 * required children, among them a ViewPager, a CircleIndicator and a retry button. Both inflate
 * overloads load the layout and hand the root to bind. bind looks up the children in a fixed order
 * and throws at the first id not found, naming it. The error and non-error containers are both
 * required, so the layout must contain both for binding to succeed.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.meltalio.core.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * StartScreen View Binding
 */
public final class ActivityStartScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView alertMessage;

    /**
     * Same object as rootView, obtained by casting the root.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RelativeLayout errorRelative;

    @NonNull
    public final CircleIndicator indicator;

    @NonNull
    public final RelativeLayout nonErrorLayout;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final Button tryAgain;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvSignIn;

    /**
     * Private, so every instance comes from bind with all views present.
     */
    private ActivityStartScreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView alertMessage,
            @NonNull RelativeLayout container, @NonNull RelativeLayout errorRelative,
            @NonNull CircleIndicator indicator, @NonNull RelativeLayout nonErrorLayout, @NonNull ViewPager pager,
            @NonNull Button tryAgain, @NonNull TextView tvNext, @NonNull TextView tvSignIn) {
        this.rootView = rootView;
        this.alertMessage = alertMessage;
        this.container = container;
        this.errorRelative = errorRelative;
        this.indicator = indicator;
        this.nonErrorLayout = nonErrorLayout;
        this.pager = pager;
        this.tryAgain = tryAgain;
        this.tvNext = tvNext;
        this.tvSignIn = tvSignIn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStartScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the layout takes no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params. The addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_start_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStartScreenBinding bind(@NonNull View rootView) {
        // id follows each lookup, so the throw below can name the one that failed.
        int id;
        missingId: {
            // alert_message is looked up before the root is cast. A missing alert_message is
            // therefore reported even when the root has the wrong type.
            id = R.id.alert_message;
            TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
            if (alertMessage == null) {
                break missingId;
            }

            // Throws a ClassCastException if the root is not a RelativeLayout, but only after
            // alert_message has been found.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.error_relative;
            RelativeLayout errorRelative = ViewBindings.findChildViewById(rootView, id);
            if (errorRelative == null) {
                break missingId;
            }

            id = R.id.indicator;
            // findChildViewById returns the found view unchecked as the declared type. A view with
            // this id but of another class throws a ClassCastException on assignment instead of
            // taking the missing-id path.
            CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.non_error_layout;
            RelativeLayout nonErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (nonErrorLayout == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.try_again;
            Button tryAgain = ViewBindings.findChildViewById(rootView, id);
            if (tryAgain == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_sign_in;
            TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
            if (tvSignIn == null) {
                break missingId;
            }

            return new ActivityStartScreenBinding((RelativeLayout) rootView, alertMessage, container, errorRelative,
                    indicator, nonErrorLayout, pager, tryAgain, tvNext, tvSignIn);
        }
        // Example: if pager is missing, the break happens with id set to R.id.pager and the
        // message names pager. try_again, tv_next and tv_sign_in are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
