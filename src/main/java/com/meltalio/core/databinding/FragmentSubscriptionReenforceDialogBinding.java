/*
 * Binds a dialog layout that holds a Lottie animation, a close image, header and message texts,
 * two further text views, a nested scroll view, a RecyclerView and several linear and relative
 * containers. Either inflate overload builds the tree and passes it to bind. bind searches for
 * twelve required children in a fixed order and throws a NullPointerException naming the first one
 * absent. When all twelve are present, it casts the root to RelativeLayout and builds the binding.
 * The fields are final and filled once, so each binding refers to one inflated tree, and inflating
 * again needs a new binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.meltalio.core.R;

public final class FragmentSubscriptionReenforceDialogBinding implements ViewBinding {
    /**
     * No public field points at the root; it is reachable only through getRoot().
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The layout entry animation_view must really be a LottieAnimationView: the generic search
     * result is cast on assignment in bind, and a different view type throws ClassCastException
     * there.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final LinearLayout bottomView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView headerTv;

    @NonNull
    public final TextView letsGoTv;

    @NonNull
    public final LinearLayout llParent;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final TextView messageTv;

    @NonNull
    public final TextView myListTv;

    @NonNull
    public final NestedScrollView onlineScrollView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlBottom;

    private FragmentSubscriptionReenforceDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull LottieAnimationView animationView, @NonNull LinearLayout bottomView,
            @NonNull ImageView closeIv, @NonNull TextView headerTv, @NonNull TextView letsGoTv,
            @NonNull LinearLayout llParent, @NonNull LinearLayout llTop,
            @NonNull TextView messageTv, @NonNull TextView myListTv,
            @NonNull NestedScrollView onlineScrollView, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout rlBottom) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.bottomView = bottomView;
        this.closeIv = closeIv;
        this.headerTv = headerTv;
        this.letsGoTv = letsGoTv;
        this.llParent = llParent;
        this.llTop = llTop;
        this.messageTv = messageTv;
        this.myListTv = myListTv;
        this.onlineScrollView = onlineScrollView;
        this.recyclerView = recyclerView;
        this.rlBottom = rlBottom;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubscriptionReenforceDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so layout_* attributes on the XML root are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubscriptionReenforceDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so the returned view is the layout root that bind expects; the
        // optional attach follows.
        View root = inflater.inflate(R.layout.fragment_subscription_reenforce_dialog, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true, or this line
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubscriptionReenforceDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Leaving this labelled block without returning means a search came back null; id then
        // holds the id of that search.
        missingId: {
            // Order matters for the message: if both close_iv and recycler_view are missing,
            // close_iv is reported and the later searches never run.
            id = R.id.animation_view;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.bottom_view;
            LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.header_tv;
            TextView headerTv = ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }

            id = R.id.lets_go_tv;
            TextView letsGoTv = ViewBindings.findChildViewById(rootView, id);
            if (letsGoTv == null) {
                break missingId;
            }

            id = R.id.ll_parent;
            LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
            if (llParent == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.message_tv;
            TextView messageTv = ViewBindings.findChildViewById(rootView, id);
            if (messageTv == null) {
                break missingId;
            }

            id = R.id.my_list_tv;
            TextView myListTv = ViewBindings.findChildViewById(rootView, id);
            if (myListTv == null) {
                break missingId;
            }

            id = R.id.online_scroll_view;
            NestedScrollView onlineScrollView = ViewBindings.findChildViewById(rootView, id);
            if (onlineScrollView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // Searched through the descendants of the root like every other child, so it is found
            // wherever it sits in the tree, including inside online_scroll_view.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rl_bottom;
            RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
            if (rlBottom == null) {
                break missingId;
            }

            // Reached only with all twelve children found; the cast throws ClassCastException if
            // the layout root is not a RelativeLayout.
            return new FragmentSubscriptionReenforceDialogBinding((RelativeLayout) rootView,
                    animationView, bottomView, closeIv, headerTv, letsGoTv, llParent, llTop,
                    messageTv, myListTv, onlineScrollView, recyclerView, rlBottom);
        }
        // Produces the package:type/entry name of the missing id for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
