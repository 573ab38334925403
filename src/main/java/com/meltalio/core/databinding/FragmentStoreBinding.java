/*
 * Binds the store screen, whose DrawerLayout root holds a Compose-hosted list, a swipe-refresh
 * container, a navigation header container, an offline box, a no-results text and an image. Either
 * inflate overload produces the tree and passes it to bind. bind searches for seven required
 * children in order and stops with an exception naming the first missing id. Two further views,
 * divider and homeLinearLayout, are looked up without a null check and may be null. The root
 * DrawerLayout is stored twice, as rootView and as drawerLayout, so callers can reach it either
 * way.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class FragmentStoreBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final ImageView connectionFree;

    @NonNull
    public final LinearLayout containerById;

    /**
     * May be null: bind stores whatever the search returns without checking it, so callers must
     * test it before use.
     */
    @Nullable
    public final View divider;

    /**
     * Same object as getRoot(), because bind casts the root into this field instead of searching
     * for it.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ComposeView fragmentStoreList;

    /**
     * May be null, like divider; bind does not require it, so check it before use.
     */
    @Nullable
    public final LinearLayout homeLinearLayout;

    @NonNull
    public final FrameLayout navigationHeaderContainer;

    @NonNull
    public final RelativeLayout noInternetBox;

    @NonNull
    public final TextView noResultsTxt;

    @NonNull
    public final SwipeRefreshLayout pullRefresh;

    private FragmentStoreBinding(@NonNull DrawerLayout rootView, @NonNull ImageView connectionFree,
            @NonNull LinearLayout containerById, @Nullable View divider,
            @NonNull DrawerLayout drawerLayout, @NonNull ComposeView fragmentStoreList,
            @Nullable LinearLayout homeLinearLayout,
            @NonNull FrameLayout navigationHeaderContainer, @NonNull RelativeLayout noInternetBox,
            @NonNull TextView noResultsTxt, @NonNull SwipeRefreshLayout pullRefresh) {
        this.rootView = rootView;
        this.connectionFree = connectionFree;
        this.containerById = containerById;
        this.divider = divider;
        this.drawerLayout = drawerLayout;
        this.fragmentStoreList = fragmentStoreList;
        this.homeLinearLayout = homeLinearLayout;
        this.navigationHeaderContainer = navigationHeaderContainer;
        this.noInternetBox = noInternetBox;
        this.noResultsTxt = noResultsTxt;
        this.pullRefresh = pullRefresh;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false; parent only supplies layout params for the root, and the actual
        // attach happens in the next step.
        View root = inflater.inflate(R.layout.fragment_store, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStoreBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id tracks only the required lookups; the optional ones below never change it, so the
        // reported name is always a required view.
        missingId: {
            id = R.id.connection_free;
            ImageView connectionFree = ViewBindings.findChildViewById(rootView, id);
            if (connectionFree == null) {
                break missingId;
            }

            id = R.id.container_by_id;
            LinearLayout containerById = ViewBindings.findChildViewById(rootView, id);
            if (containerById == null) {
                break missingId;
            }

            // Optional lookup: it passes R.id.divider directly instead of assigning id, so a later
            // failure still reports the right id, and a null result goes straight to the
            // constructor.
            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);

            // Cast rather than search, and it runs before fragment_store_list is checked; a root
            // that is not a DrawerLayout throws ClassCastException here even if later views are
            // also missing.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.fragment_store_list;
            ComposeView fragmentStoreList = ViewBindings.findChildViewById(rootView, id);
            if (fragmentStoreList == null) {
                break missingId;
            }

            // Optional like divider: no id update and no null check.
            LinearLayout homeLinearLayout = ViewBindings.findChildViewById(rootView, R.id.home_linear_layout);

            id = R.id.navigation_header_container;
            FrameLayout navigationHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (navigationHeaderContainer == null) {
                break missingId;
            }

            id = R.id.no_internet_box;
            RelativeLayout noInternetBox = ViewBindings.findChildViewById(rootView, id);
            if (noInternetBox == null) {
                break missingId;
            }

            id = R.id.no_results_txt;
            TextView noResultsTxt = ViewBindings.findChildViewById(rootView, id);
            if (noResultsTxt == null) {
                break missingId;
            }

            id = R.id.pull_refresh;
            SwipeRefreshLayout pullRefresh = ViewBindings.findChildViewById(rootView, id);
            if (pullRefresh == null) {
                break missingId;
            }

            // Reached when all seven required views exist; divider and homeLinearLayout can still
            // be null at this point.
            return new FragmentStoreBinding((DrawerLayout) rootView, connectionFree, containerById,
                    divider, drawerLayout, fragmentStoreList, homeLinearLayout,
                    navigationHeaderContainer, noInternetBox, noResultsTxt, pullRefresh);
        }
        // Turns the failing id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
