/*
 * Wraps the push-notification prompt layout so callers reach its title, description and
 * bullet-point texts, two button texts and two images through typed fields instead of repeated id
 * lookups. Either inflate overload builds the view tree and hands it to bind, which looks up every
 * required child in a fixed order, casts the root and then runs the private constructor. bind can
 * also be called on its own for a tree that was inflated elsewhere. Each field is final and set
 * once, so a binding describes one inflated tree for its whole life. A layout that lacks any
 * required id fails inside bind, not later when the view is first used.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class FragmentPushNotificationDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnImIn;

    @NonNull
    public final LinearLayout btnLayout;

    @NonNull
    public final TextView btnSkip;

    @NonNull
    public final ImageView iconBell;

    @NonNull
    public final ImageView imgIllustration;

    /**
     * Not found by a child search: bind casts the root view itself into this field, so it and
     * getRoot() return the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout layoutNotificationPrompt;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final LinearLayout textLayout;

    @NonNull
    public final TextView tvDescription1;

    @NonNull
    public final TextView tvDescription2;

    @NonNull
    public final TextView tvPoint1a;

    @NonNull
    public final TextView tvPoint1b;

    @NonNull
    public final TextView tvPoint2a;

    @NonNull
    public final TextView tvPoint2b;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so an instance can only come from bind, directly or through inflate, and bind has
     * already checked every argument for null before this runs.
     */
    private FragmentPushNotificationDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnImIn, @NonNull LinearLayout btnLayout, @NonNull TextView btnSkip,
            @NonNull ImageView iconBell, @NonNull ImageView imgIllustration,
            @NonNull RelativeLayout layoutNotificationPrompt, @NonNull LinearLayout mainLayout,
            @NonNull LinearLayout textLayout, @NonNull TextView tvDescription1,
            @NonNull TextView tvDescription2, @NonNull TextView tvPoint1a,
            @NonNull TextView tvPoint1b, @NonNull TextView tvPoint2a, @NonNull TextView tvPoint2b,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnImIn = btnImIn;
        this.btnLayout = btnLayout;
        this.btnSkip = btnSkip;
        this.iconBell = iconBell;
        this.imgIllustration = imgIllustration;
        this.layoutNotificationPrompt = layoutNotificationPrompt;
        this.mainLayout = mainLayout;
        this.textLayout = textLayout;
        this.tvDescription1 = tvDescription1;
        this.tvDescription2 = tvDescription2;
        this.tvPoint1a = tvPoint1a;
        this.tvPoint1b = tvPoint1b;
        this.tvPoint2a = tvPoint2a;
        this.tvPoint2b = tvPoint2b;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The object returned is the root that bind received, so views read through the fields are
        // children of this exact tree.
        return rootView;
    }

    @NonNull
    public static FragmentPushNotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout_* attributes on the XML root are not resolved
        // against any container; use the three-argument form when the parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPushNotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root, with attach
        // always false; attaching happens separately below, so root is the layout root and not the
        // parent.
        View root = inflater.inflate(R.layout.fragment_push_notification_dialog, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true, or this call
            // throws a NullPointerException before any binding exists.
            parent.addView(root);
        }
        // Binding runs after attaching, so if a required view is missing the exception is thrown
        // while the root is already in the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentPushNotificationDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Falling out of this labelled block without returning means a lookup failed; id still
        // holds that lookup's resource id, because each id is assigned just before its search.
        missingId: {
            // Lookups run in field order, and only the first missing view is reported: with both
            // btn_skip and tv_title absent, the message names btn_skip and tv_title is never
            // searched.
            id = R.id.btn_im_in;
            TextView btnImIn = ViewBindings.findChildViewById(rootView, id);
            if (btnImIn == null) {
                break missingId;
            }

            id = R.id.btn_layout;
            LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnLayout == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.icon_bell;
            ImageView iconBell = ViewBindings.findChildViewById(rootView, id);
            if (iconBell == null) {
                break missingId;
            }

            id = R.id.img_illustration;
            ImageView imgIllustration = ViewBindings.findChildViewById(rootView, id);
            if (imgIllustration == null) {
                break missingId;
            }

            // Needs no lookup and cannot break out, so id is left unchanged; if the root is not a
            // RelativeLayout, this cast throws ClassCastException instead.
            RelativeLayout layoutNotificationPrompt = (RelativeLayout) rootView;

            id = R.id.main_layout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.text_layout;
            LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            id = R.id.tv_description1;
            TextView tvDescription1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription1 == null) {
                break missingId;
            }

            id = R.id.tv_description2;
            TextView tvDescription2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription2 == null) {
                break missingId;
            }

            id = R.id.tv_point1a;
            TextView tvPoint1a = ViewBindings.findChildViewById(rootView, id);
            if (tvPoint1a == null) {
                break missingId;
            }

            id = R.id.tv_point1b;
            TextView tvPoint1b = ViewBindings.findChildViewById(rootView, id);
            if (tvPoint1b == null) {
                break missingId;
            }

            id = R.id.tv_point2a;
            TextView tvPoint2a = ViewBindings.findChildViewById(rootView, id);
            if (tvPoint2a == null) {
                break missingId;
            }

            id = R.id.tv_point2b;
            TextView tvPoint2b = ViewBindings.findChildViewById(rootView, id);
            if (tvPoint2b == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all fourteen searched views were found; the root is cast a second
            // time here for the rootView field.
            return new FragmentPushNotificationDialogBinding((RelativeLayout) rootView, btnImIn,
                    btnLayout, btnSkip, iconBell, imgIllustration, layoutNotificationPrompt,
                    mainLayout, textLayout, tvDescription1, tvDescription2, tvPoint1a, tvPoint1b,
                    tvPoint2a, tvPoint2b, tvTitle);
        }
        // Converts the numeric id to its full resource name in package:type/entry form, so the
        // message names the view the way the layout XML does.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
