/*
 * Holds typed references to the activity_invite_friends layout: three deal panels, a thumbnail, a
 * title and subscription title, a next control, and a toolbar area. The included toolbar inside
 * that area is wrapped as a nested ToolbarWithTextBinding. inflate always passes the new root to
 * bind, which searches for each of the nine ids in turn and throws naming the first one that is
 * absent. The toolbar binding is built within that same pass, so an instance never holds a null
 * view or a missing nested binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class ActivityInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dealBottomView;

  @NonNull
  public final RelativeLayout dealMiddleView;

  @NonNull
  public final RelativeLayout dealTopView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView subscriptionTitleTv;

  @NonNull
  public final ImageView thumbnailIm;

  @NonNull
  public final TextView title;

  /**
   * A nested binding whose root is the view found under toolbar_layout.
   */
  @NonNull
  public final ToolbarWithTextBinding toolbarLayout;

  /**
   * A plain RelativeLayout, looked up on its own and separate from the nested toolbar binding.
   */
  @NonNull
  public final RelativeLayout toolbarRelativeLayout;

  private ActivityInviteFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dealBottomView, @NonNull RelativeLayout dealMiddleView,
      @NonNull RelativeLayout dealTopView, @NonNull TextView nextButton,
      @NonNull TextView subscriptionTitleTv, @NonNull ImageView thumbnailIm,
      @NonNull TextView title, @NonNull ToolbarWithTextBinding toolbarLayout,
      @NonNull RelativeLayout toolbarRelativeLayout) {
    this.rootView = rootView;
    this.dealBottomView = dealBottomView;
    this.dealMiddleView = dealMiddleView;
    this.dealTopView = dealTopView;
    this.nextButton = nextButton;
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
  public static ActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own top view; the parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_invite_friends, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteFriendsBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // The deal panels are searched bottom, middle, then top. If several views are missing, the
      // first one in this order is the one named in the error.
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

      // If the layout repeated the id title, only the first match that findChildViewById reaches
      // would be bound here.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Found as a plain View because it only serves as the root for the nested binding.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Built before toolbar_relative_layout is searched. Any exception from
      // ToolbarWithTextBinding.bind leaves this method directly, without going through the
      // missing-id path.
      ToolbarWithTextBinding binding_toolbarLayout = ToolbarWithTextBinding.bind(toolbarLayout);

      id = R.id.toolbar_relative_layout;
      RelativeLayout toolbarRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRelativeLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // layout's top element is not a RelativeLayout.
      return new ActivityInviteFriendsBinding((RelativeLayout) rootView, dealBottomView,
          dealMiddleView, dealTopView, nextButton, subscriptionTitleTv, thumbnailIm, title,
          binding_toolbarLayout, toolbarRelativeLayout);
    }
    // Turns the id of the lookup that failed into its resource name, so the message points at the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
