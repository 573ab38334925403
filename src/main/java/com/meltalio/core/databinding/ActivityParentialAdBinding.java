/*
 * Builds an object that gives typed access to the views of the activity_parential_ad layout,
 * either by inflating the layout or by binding a root that already exists. Both inflate overloads
 * end in bind. bind looks up ten required child views by id in a fixed order and throws as soon as
 * one is missing, naming that view's resource. The resulting object keeps the root and final
 * references to those children, so callers reach the views through fields instead of repeating
 * lookups.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Parental Ad View Binding
 */
public final class ActivityParentialAdBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy, returned by getRoot. bind casts the passed view to
     * RelativeLayout to fill it, so a root of any other type fails with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, exposed under the root's own id name. bind takes it from the cast
     * root rather than from a child lookup.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final CircleImageView image1;

    @NonNull
    public final CircleImageView image2;

    @NonNull
    public final CircleImageView image3;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView playIv;

    @NonNull
    public final RelativeLayout rlOnlineParent;

    @NonNull
    public final TextView subscribeTv;

    @NonNull
    public final ScrollView svDetails;

    @NonNull
    public final ImageView thumbnailIv;

    @NonNull
    public final VideoView videoView;

    /**
     * Private so that instances come only from bind, which calls it only after every lookup has
     * returned a non-null view.
     */
    private ActivityParentialAdBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
            @NonNull CircleImageView image1, @NonNull CircleImageView image2, @NonNull CircleImageView image3,
            @NonNull ImageView ivClose, @NonNull ImageView playIv, @NonNull RelativeLayout rlOnlineParent,
            @NonNull TextView subscribeTv, @NonNull ScrollView svDetails, @NonNull ImageView thumbnailIv,
            @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.container = container;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.ivClose = ivClose;
        this.playIv = playIv;
        this.rlOnlineParent = rlOnlineParent;
        this.subscribeTv = subscribeTv;
        this.svDetails = svDetails;
        this.thumbnailIv = thumbnailIv;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the layout gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityParentialAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityParentialAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent, while the attach step is left to the branch below. parent must be non-null
        // whenever attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_parential_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityParentialAdBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup currently running, so after a break it names the
        // view that was absent.
        int id;
        // Each failed lookup breaks out of this labelled block, which skips the constructor call
        // and falls through to the throw below.
        missingId: {
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.image_1;
            // findChildViewById searches only below rootView and returns null when no descendant
            // carries the id. That is why the root itself is cast rather than looked up.
            CircleImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image_2;
            CircleImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.image_3;
            CircleImageView image3 = ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.play_iv;
            ImageView playIv = ViewBindings.findChildViewById(rootView, id);
            if (playIv == null) {
                break missingId;
            }

            id = R.id.rl_online_parent;
            RelativeLayout rlOnlineParent = ViewBindings.findChildViewById(rootView, id);
            if (rlOnlineParent == null) {
                break missingId;
            }

            id = R.id.subscribe_tv;
            TextView subscribeTv = ViewBindings.findChildViewById(rootView, id);
            if (subscribeTv == null) {
                break missingId;
            }

            id = R.id.sv_details;
            ScrollView svDetails = ViewBindings.findChildViewById(rootView, id);
            if (svDetails == null) {
                break missingId;
            }

            id = R.id.thumbnail_iv;
            ImageView thumbnailIv = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailIv == null) {
                break missingId;
            }

            id = R.id.video_view;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            return new ActivityParentialAdBinding((RelativeLayout) rootView, container, image1, image2, image3,
                    ivClose, playIv, rlOnlineParent, subscribeTv, svDetails, thumbnailIv, videoView);
        }
        // Example: if image_1 and image_2 are found but image_3 is not, id is R.id.image_3 here
        // and the message ends with that id's full package:type/entry resource name. Only the
        // first missing view is reported, because lookups stop at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
