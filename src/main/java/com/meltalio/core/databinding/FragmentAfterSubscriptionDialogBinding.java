/*
 * Binds a dialog layout with a RelativeLayout root holding eleven required children: a
 * ComposeView, five RelativeLayouts, three text views, one image view and an included toolbar.
 * inflate loads the layout and passes its root to bind, which checks each id in order and stops at
 * the first one it cannot find. The toolbar is the only child not stored as a raw view. bind finds
 * it as a plain View and wraps it in its own ToolbarWithTextBinding, and the outer binding keeps
 * that nested binding.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class FragmentAfterSubscriptionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ComposeView hosts Jetpack Compose content inside this view hierarchy; nothing here sets that
   * content, and the binding only exposes the view.
   */
  @NonNull
  public final ComposeView InviteFriendsList;

  @NonNull
  public final RelativeLayout dealBottomView;

  @NonNull
  public final RelativeLayout dealMiddleView;

  @NonNull
  public final RelativeLayout dealTopView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final RelativeLayout noInternetBox;

  @NonNull
  public final TextView subscriptionTitleTv;

  @NonNull
  public final ImageView thumbnailIm;

  @NonNull
  public final TextView title;

  /**
   * Holds a nested binding rather than a View, so the toolbar's inner views are reached through
   * that binding instead of through lookups in this class.
   */
  @NonNull
  public final ToolbarWithTextBinding toolbarLayout;

  @NonNull
  public final RelativeLayout toolbarRelativeLayout;

  private FragmentAfterSubscriptionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView InviteFriendsList, @NonNull RelativeLayout dealBottomView,
      @NonNull RelativeLayout dealMiddleView, @NonNull RelativeLayout dealTopView,
      @NonNull TextView nextButton, @NonNull RelativeLayout noInternetBox,
      @NonNull TextView subscriptionTitleTv, @NonNull ImageView thumbnailIm,
      @NonNull TextView title, @NonNull ToolbarWithTextBinding toolbarLayout,
      @NonNull RelativeLayout toolbarRelativeLayout) {
    this.rootView = rootView;
    this.InviteFriendsList = InviteFriendsList;
    this.dealBottomView = dealBottomView;
    this.dealMiddleView = dealMiddleView;
    this.dealTopView = dealTopView;
    this.nextButton = nextButton;
    this.noInternetBox = noInternetBox;
    this.subscriptionTitleTv = subscriptionTitleTv;
    this.thumbnailIm = thumbnailIm;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
    this.toolbarRelativeLayout = toolbarRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAfterSubscriptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAfterSubscriptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from that
    // parent; the addView below is the only attach step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_after_subscription_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAfterSubscriptionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      // The Compose view is looked up first, so a layout that lacks it and any later view reports
      // Invite_Friends_list.
      id = R.id.Invite_Friends_list;
      ComposeView InviteFriendsList = ViewBindings.findChildViewById(rootView, id);
      if (InviteFriendsList == null) {
        break missingId;
      }

      id = R.id.deal_bottom_view;
      RelativeLayout dealBottomView = ViewBindings.findChildViewById(rootView, id);
      if (dealBottomView == null) {
        break missingId;
      }

      id = R.id.deal_middle_view;
      RelativeLayout dealMiddleView = ViewBindings.findChildViewById(rootView, id);
      if (dealMiddleView == null) {
        break missingId;
      }

      id = R.id.deal_top_view;
      RelativeLayout dealTopView = ViewBindings.findChildViewById(rootView, id);
      if (dealTopView == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.no_internet_box;
      RelativeLayout noInternetBox = ViewBindings.findChildViewById(rootView, id);
      if (noInternetBox == null) {
        break missingId;
      }

      id = R.id.subscription_title_tv;
      TextView subscriptionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitleTv == null) {
        break missingId;
      }

      id = R.id.thumbnail_im;
      ImageView thumbnailIm = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIm == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Found as a plain View and handed to ToolbarWithTextBinding.bind, so only its presence is
      // checked here; anything that bind throws propagates directly and bypasses the missingId
      // path below.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarWithTextBinding binding_toolbarLayout = ToolbarWithTextBinding.bind(toolbarLayout);

      // id is reassigned after the nested bind, so if toolbar_relative_layout is missing, the
      // message names it rather than toolbar_layout.
      id = R.id.toolbar_relative_layout;
      RelativeLayout toolbarRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRelativeLayout == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout comes last; an inflated root of another type passes
      // every child lookup and then throws ClassCastException here.
      return new FragmentAfterSubscriptionDialogBinding((RelativeLayout) rootView,
          InviteFriendsList, dealBottomView, dealMiddleView, dealTopView, nextButton,
          noInternetBox, subscriptionTitleTv, thumbnailIm, title, binding_toolbarLayout,
          toolbarRelativeLayout);
    }
    // Example: a layout missing only no_internet_box leaves id at that value, so the text reads
    // "Missing required view with ID: " followed by the full resource name of no_internet_box.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
