/*
 * Binds the activity_subscription_ad2 layout to an object holding its RelativeLayout root and five
 * required children. Both inflate overloads end in bind. bind resolves the children by id in a
 * fixed order and throws at the first one missing, naming its resource. The root is cast after the
 * first lookup rather than before it.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

/**
 * Subscription along With Ad View Binding
 */
public final class ActivitySubscriptionAd2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    /**
     * Same object as rootView, taken from the cast root.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final CardView cvAd;

    @NonNull
    public final TextView headerTv;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final TextView subscribeBtn;

    /**
     * Private; bind is the only caller, and it calls this only once every view is found.
     */
    private ActivitySubscriptionAd2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
            @NonNull RelativeLayout container, @NonNull CardView cvAd, @NonNull TextView headerTv,
            @NonNull LinearLayout llTop, @NonNull TextView subscribeBtn) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.container = container;
        this.cvAd = cvAd;
        this.headerTv = headerTv;
        this.llTop = llTop;
        this.subscribeBtn = subscribeBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySubscriptionAd2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no container layout params are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubscriptionAd2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only gives layout params. The attach step needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_subscription_ad2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySubscriptionAd2Binding bind(@NonNull View rootView) {
        // Holds the id under lookup for the error path after the block.
        int id;
        missingId: {
            // close_btn is looked up before the root cast. A missing close_btn is therefore
            // reported even if the root type is wrong.
            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            // Throws a ClassCastException here if the root is not a RelativeLayout.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.cv_ad;
            CardView cvAd = ViewBindings.findChildViewById(rootView, id);
            if (cvAd == null) {
                break missingId;
            }

            id = R.id.header_tv;
            TextView headerTv = ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.subscribe_btn;
            // Declared as TextView, so the view carrying subscribe_btn must be a TextView or a
            // subclass of it, or the assignment throws a ClassCastException.
            TextView subscribeBtn = ViewBindings.findChildViewById(rootView, id);
            if (subscribeBtn == null) {
                break missingId;
            }

            return new ActivitySubscriptionAd2Binding((RelativeLayout) rootView, closeBtn, container, cvAd, headerTv,
                    llTop, subscribeBtn);
        }
        // Example: if close_btn and cv_ad exist but header_tv does not, id equals R.id.header_tv
        // at the break and the message names it. ll_top and subscribe_btn are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
