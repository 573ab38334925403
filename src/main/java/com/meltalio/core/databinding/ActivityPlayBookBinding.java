/*
 * Gives typed access to the views of activity_play_book, either by inflating the layout or by
 * wrapping an existing root. Both inflate overloads delegate to bind. bind casts the root to
 * RelativeLayout, then resolves four required children in order and throws at the first one it
 * cannot find.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

/**
 * PlayBook View Binding
 */
public final class ActivityPlayBookBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Alias of the root view, filled in bind by casting the root rather than by an id lookup.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView containerIv;

    @NonNull
    public final ImageView imgLoader;

    @NonNull
    public final RelativeLayout playContainer;

    @NonNull
    public final WebView webPreview;

    private ActivityPlayBookBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
            @NonNull ImageView containerIv, @NonNull ImageView imgLoader, @NonNull RelativeLayout playContainer,
            @NonNull WebView webPreview) {
        this.rootView = rootView;
        this.container = container;
        this.containerIv = containerIv;
        this.imgLoader = imgLoader;
        this.playContainer = playContainer;
        this.webPreview = webPreview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, so the layout gets no layout params from a container
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Here the parent only supplies layout params. Attaching happens in the branch below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_play_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayBookBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the error after the labelled block can name the
        // missing view.
        int id;
        missingId: {
            // findChildViewById searches descendants only and cannot find the root, so the root is
            // cast directly. A root that is not a RelativeLayout throws a ClassCastException
            // before any lookup runs.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.container_iv;
            ImageView containerIv = ViewBindings.findChildViewById(rootView, id);
            if (containerIv == null) {
                break missingId;
            }

            id = R.id.img_loader;
            ImageView imgLoader = ViewBindings.findChildViewById(rootView, id);
            if (imgLoader == null) {
                break missingId;
            }

            id = R.id.play_container;
            RelativeLayout playContainer = ViewBindings.findChildViewById(rootView, id);
            if (playContainer == null) {
                break missingId;
            }

            id = R.id.web_preview;
            WebView webPreview = ViewBindings.findChildViewById(rootView, id);
            if (webPreview == null) {
                break missingId;
            }

            return new ActivityPlayBookBinding((RelativeLayout) rootView, container, containerIv, imgLoader,
                    playContainer, webPreview);
        }
        // Example: if container_iv and img_loader are present but play_container is absent, the
        // block breaks at play_container and the message ends with that id's resource name.
        // web_preview is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
