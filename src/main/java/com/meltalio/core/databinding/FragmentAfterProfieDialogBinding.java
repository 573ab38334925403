/*
 * Binds a layout with a FrameLayout root and eight required views: three RelativeLayout sections,
 * four text views (nextButton among them) and one image view. Either inflate overload loads the
 * layout and delegates to bind. bind resolves each id in a fixed order, jumps to one shared error
 * path at the first miss, and otherwise passes all eight views plus the root to the private
 * constructor. Every field is final and set once, so the binding keeps the views that were found
 * at bind time.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltalio.core.R;

public final class FragmentAfterProfieDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout dealBottomView;

  @NonNull
  public final RelativeLayout dealMiddleView;

  @NonNull
  public final RelativeLayout dealTopView;

  /**
   * Declared as a TextView, so the next_button element in the layout must be a TextView or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView subscriptionTitleTv;

  @NonNull
  public final ImageView thumbnailIm;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topTextTv;

  private FragmentAfterProfieDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout dealBottomView, @NonNull RelativeLayout dealMiddleView,
      @NonNull RelativeLayout dealTopView, @NonNull TextView nextButton,
      @NonNull TextView subscriptionTitleTv, @NonNull ImageView thumbnailIm, @NonNull TextView title,
      @NonNull TextView topTextTv) {
    this.rootView = rootView;
    this.dealBottomView = dealBottomView;
    this.dealMiddleView = dealMiddleView;
    this.dealTopView = dealTopView;
    this.nextButton = nextButton;
    this.subscriptionTitleTv = subscriptionTitleTv;
    this.thumbnailIm = thumbnailIm;
    this.title = title;
    this.topTextTv = topTextTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAfterProfieDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAfterProfieDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the root receives layout params generated from that parent even
    // though it is not attached at this step.
    View root = inflater.inflate(R.layout.fragment_after_profie_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAfterProfieDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so the value left in id names the first absent view; for
      // example, if both deal_middle_view and title are missing, only deal_middle_view is
      // reported.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_text_tv;
      TextView topTextTv = ViewBindings.findChildViewById(rootView, id);
      if (topTextTv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all eight lookups pass; a different root type
      // throws ClassCastException here.
      return new FragmentAfterProfieDialogBinding((FrameLayout) rootView, dealBottomView,
          dealMiddleView, dealTopView, nextButton, subscriptionTitleTv, thumbnailIm, title,
          topTextTv);
    }
    // getResourceName turns the numeric id back into its package:id/entry name, so the exception
    // text shows which view is missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
