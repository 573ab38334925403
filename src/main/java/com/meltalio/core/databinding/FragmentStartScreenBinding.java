/*
 * Gives typed access to the start screen's constraint container, its image and its title and
 * subtitle texts, under a RelativeLayout root. Either inflate overload builds the tree and passes
 * it to bind. bind searches for the four required children in order and throws on the first one
 * that is absent. If all four are found, it casts the root and stores everything in final fields;
 * the root is reached through getRoot().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class FragmentStartScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from the child whose id is parent. It is unrelated to the ViewGroup argument of
     * inflate, which has the same name but is a parameter of a static method.
     */
    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final ImageView startIv;

    @NonNull
    public final TextView subTitleTv;

    @NonNull
    public final TextView titleTv;

    private FragmentStartScreenBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout parent, @NonNull ImageView startIv,
            @NonNull TextView subTitleTv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.parent = parent;
        this.startIv = startIv;
        this.subTitleTv = subTitleTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStartScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStartScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false here and done by addView below, so root is the inflated layout root
        // that bind expects.
        View root = inflater.inflate(R.layout.fragment_start_screen, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStartScreenBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before each search so that after a break it names the view that was not
            // found; with start_iv absent, sub_title_tv and title_tv are skipped and start_iv is
            // reported.
            id = R.id.parent;
            ConstraintLayout parent = ViewBindings.findChildViewById(rootView, id);
            if (parent == null) {
                break missingId;
            }

            id = R.id.start_iv;
            ImageView startIv = ViewBindings.findChildViewById(rootView, id);
            if (startIv == null) {
                break missingId;
            }

            id = R.id.sub_title_tv;
            TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (subTitleTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException here, after all four lookups have passed.
            return new FragmentStartScreenBinding((RelativeLayout) rootView, parent, startIv,
                    subTitleTv, titleTv);
        }
        // getResourceName gives the package:type/entry form, so the exception text carries a
        // readable name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
