/*
 * Gives typed references to the views of the activity_new_subscription layout, whose root must be
 * a RelativeLayout. Callers get an instance through inflate, which inflates the layout and hands
 * the root to bind, or by calling bind on a root they inflated themselves. bind looks up fourteen
 * views in a fixed order, and the root itself fills a fifteenth field. The first view that cannot
 * be found ends the lookups, and its ID is reported in the thrown exception. When every view is
 * found, the constructor stores them all and the binding exposes them as final fields.
 */
package com.meltalio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import androidx.viewpager.widget.ViewPager;

import com.meltalio.core.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityNewSubscriptionBinding implements ViewBinding {
  /**
   * The view getRoot returns. The container field points to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  /**
   * Filled by casting the root in bind, not by an ID lookup, so it is never a separate child view.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Typed as the indicator library's CircleIndicator, so the view with ID indicator must be of
   * that class for the assignment in bind to succeed.
   */
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlError;

  /**
   * A NestedScrollView found beneath the root. Its ID is sv_online, so it is a child view, not the
   * root.
   */
  @NonNull
  public final NestedScrollView svOnline;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final ViewPager viewPager;

  /**
   * bind supplies all fifteen arguments positionally. Three LinearLayouts and three TextViews
   * appear consecutively, so a reorder here that bind does not mirror would compile yet bind the
   * wrong views.
   */
  private ActivityNewSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTryAgain, @NonNull RelativeLayout container,
      @NonNull CircleIndicator indicator, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llMain, @NonNull LinearLayout llTop,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlError,
      @NonNull NestedScrollView svOnline, @NonNull TextView tvAlert,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvTerms, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.container = container;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.llBottom = llBottom;
    this.llMain = llMain;
    this.llTop = llTop;
    this.recyclerView = recyclerView;
    this.rlError = rlError;
    this.svOnline = svOnline;
    this.tvAlert = tvAlert;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTerms = tvTerms;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent while passing false gives the root proper layout params without
    // attaching it. Attaching, if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every path, so a layout that lacks a required view throws even after the root
    // has been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewSubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set just before each lookup and left unchanged on failure. That makes the break path
    // report the ID of the lookup that failed, not a later one.
    missingId: {
      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // No lookup happens here, so nothing can break at this step. A root of another class fails
      // the cast with ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // The resource ID itself is recyclerView, in camelCase, so the field keeps that spelling.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_error;
      RelativeLayout rlError = ViewBindings.findChildViewById(rootView, id);
      if (rlError == null) {
        break missingId;
      }

      id = R.id.sv_online;
      NestedScrollView svOnline = ViewBindings.findChildViewById(rootView, id);
      if (svOnline == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The last of the fourteen lookups. A layout missing only view_pager passes every earlier
      // check and reports view_pager.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root goes in twice: as rootView for getRoot and again as container.
      return new ActivityNewSubscriptionBinding((RelativeLayout) rootView, btnTryAgain, container,
          indicator, ivClose, llBottom, llMain, llTop, recyclerView, rlError, svOnline, tvAlert,
          tvPrivacyPolicy, tvTerms, viewPager);
    }
    // Reached only through a break. getResourceName gives the readable form of id, such as a name
    // ending in id/iv_close when the close image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
