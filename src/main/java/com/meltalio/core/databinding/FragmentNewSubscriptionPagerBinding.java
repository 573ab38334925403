/*
 * Binds the three views of the fragment_new_subscription_pager layout, an image and two text views
 * under a RelativeLayout root, to final fields. inflate inflates the layout and passes the root to
 * bind, which looks up each id in turn and throws on the first one missing; only when all three
 * are found does it call the private constructor.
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

public final class FragmentNewSubscriptionPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSubscriptionProfile;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentNewSubscriptionPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSubscriptionProfile, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSubscriptionProfile = ivSubscriptionProfile;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSubscriptionPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSubscriptionPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens in the next step, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_subscription_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSubscriptionPagerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is updated before each lookup so a break leaves the failing id in place; a missing
      // tv_sub_title, for instance, is reported even if tv_title is also absent.
      id = R.id.iv_subscription_profile;
      ImageView ivSubscriptionProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscriptionProfile == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, after all three lookups succeed.
      return new FragmentNewSubscriptionPagerBinding((RelativeLayout) rootView,
          ivSubscriptionProfile, tvSubTitle, tvTitle);
    }
    // The message carries the full resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
