/*
 * Gives callers typed references to the views of the activity_main_tab layout, whose root must be
 * a FrameLayout. inflate inflates the layout, optionally adds the root to a parent, and passes the
 * root to bind. bind searches beneath the root for each required ID in turn and stops at the first
 * one it cannot find. It then throws an exception that names that ID, so callers never receive a
 * partly filled binding. After that the object is a plain holder: its fields are final and the
 * constructor only stores them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.meltalio.core.R;

import de.hdodenhof.circleimageview.CircleImageView;

import maneger.CustomTabLayout;

public final class ActivityMainTabBinding implements ViewBinding {

  /**
   * Returned by getRoot, and also stored in mainContainer, because bind uses the root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field keeps the capitalised form of its ID, MainTab_compose_View, so it starts with an
   * upper-case letter, unlike the other fields.
   */
  @NonNull
  public final ComposeView MainTabComposeView;

  @NonNull
  public final LinearLayout childAgeLayout;

  @NonNull
  public final TextView childAgeTvMain;

  @NonNull
  public final TextView childNameTvMain;

  /**
   * Typed as a plain View, so any view type carrying the divider ID satisfies bind.
   */
  @NonNull
  public final View divider;

  /**
   * bind finds this beneath the root, so the drawer is a descendant of the root FrameLayout, not
   * the root itself.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ViewPager leftMenuViewPager;

  @NonNull
  public final CustomTabLayout leftTabLayout;

  /**
   * Holds the root view itself, cast by bind, not the child whose ID is mainContainer.
   */
  @NonNull
  public final FrameLayout mainContainer;

  /**
   * Holds the descendant with ID R.id.mainContainer. Code that means the view with that ID must
   * use this field, not mainContainer.
   */
  @NonNull
  public final FrameLayout mainContainer1;

  @NonNull
  public final LinearLayout navHomeSection;

  @NonNull
  public final ImageView navImageViewTitle;

  @NonNull
  public final TextView navTextViewTitle;

  @NonNull
  public final FrameLayout navigationHeaderContainer;

  @NonNull
  public final CircleImageView profileCircleImage;

  @NonNull
  public final LinearLayout profileDrawer;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final TextView smartCoineTvMain;

  /**
   * bind passes all nineteen arguments by position. Several neighbouring parameters share a type
   * (TextView, FrameLayout, LinearLayout), so reordering them here without changing bind would
   * compile and silently swap references.
   */
  private ActivityMainTabBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView MainTabComposeView, @NonNull LinearLayout childAgeLayout,
      @NonNull TextView childAgeTvMain, @NonNull TextView childNameTvMain, @NonNull View divider,
      @NonNull DrawerLayout drawerLayout, @NonNull ViewPager leftMenuViewPager,
      @NonNull CustomTabLayout leftTabLayout, @NonNull FrameLayout mainContainer,
      @NonNull FrameLayout mainContainer1, @NonNull LinearLayout navHomeSection,
      @NonNull ImageView navImageViewTitle, @NonNull TextView navTextViewTitle,
      @NonNull FrameLayout navigationHeaderContainer, @NonNull CircleImageView profileCircleImage,
      @NonNull LinearLayout profileDrawer, @NonNull RelativeLayout searchContainer,
      @NonNull TextView smartCoineTvMain) {
    this.rootView = rootView;
    this.MainTabComposeView = MainTabComposeView;
    this.childAgeLayout = childAgeLayout;
    this.childAgeTvMain = childAgeTvMain;
    this.childNameTvMain = childNameTvMain;
    this.divider = divider;
    this.drawerLayout = drawerLayout;
    this.leftMenuViewPager = leftMenuViewPager;
    this.leftTabLayout = leftTabLayout;
    this.mainContainer = mainContainer;
    this.mainContainer1 = mainContainer1;
    this.navHomeSection = navHomeSection;
    this.navImageViewTitle = navImageViewTitle;
    this.navTextViewTitle = navTextViewTitle;
    this.navigationHeaderContainer = navigationHeaderContainer;
    this.profileCircleImage = profileCircleImage;
    this.profileDrawer = profileDrawer;
    this.searchContainer = searchContainer;
    this.smartCoineTvMain = smartCoineTvMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets inflation size the root from the parent's layout params
    // while leaving the add to the next step. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that finds nothing breaks out of this block. id still holds that lookup's ID, so
    // the code after the block can report it.
    missingId: {
      // The first check: a layout missing only this view fails here, before any other lookup runs.
      id = R.id.MainTab_compose_View;
      ComposeView MainTabComposeView = ViewBindings.findChildViewById(rootView, id);
      if (MainTabComposeView == null) {
        break missingId;
      }

      id = R.id.child_age_layout;
      LinearLayout childAgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (childAgeLayout == null) {
        break missingId;
      }

      id = R.id.child_age_tv_main;
      TextView childAgeTvMain = ViewBindings.findChildViewById(rootView, id);
      if (childAgeTvMain == null) {
        break missingId;
      }

      id = R.id.child_name_tv_main;
      TextView childNameTvMain = ViewBindings.findChildViewById(rootView, id);
      if (childNameTvMain == null) {
        break missingId;
      }

      // findChildViewById's result is assigned straight to a View, so no cast can fail for this
      // entry.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      // The IDs leftMenuViewPager and leftTabLayout already use camelCase, so the field names
      // match them as written.
      id = R.id.leftMenuViewPager;
      ViewPager leftMenuViewPager = ViewBindings.findChildViewById(rootView, id);
      if (leftMenuViewPager == null) {
        break missingId;
      }

      id = R.id.leftTabLayout;
      // The assignment type-checks against CustomTabLayout, so the view with this ID must be of
      // that class or a subclass, or the assignment throws ClassCastException.
      CustomTabLayout leftTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftTabLayout == null) {
        break missingId;
      }

      // No lookup and no break here. If the root is not a FrameLayout, the cast throws
      // ClassCastException, not the missing-view error.
      FrameLayout mainContainer = (FrameLayout) rootView;

      // The ID named mainContainer is stored in the local mainContainer1, because the name
      // mainContainer is already taken by the root.
      id = R.id.mainContainer;
      FrameLayout mainContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer1 == null) {
        break missingId;
      }

      id = R.id.nav_home_section;
      LinearLayout navHomeSection = ViewBindings.findChildViewById(rootView, id);
      if (navHomeSection == null) {
        break missingId;
      }

      id = R.id.nav_image_view_title;
      ImageView navImageViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (navImageViewTitle == null) {
        break missingId;
      }

      id = R.id.nav_text_view_title;
      TextView navTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (navTextViewTitle == null) {
        break missingId;
      }

      id = R.id.navigation_header_container;
      FrameLayout navigationHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderContainer == null) {
        break missingId;
      }

      id = R.id.profile_circle_image;
      CircleImageView profileCircleImage = ViewBindings.findChildViewById(rootView, id);
      if (profileCircleImage == null) {
        break missingId;
      }

      id = R.id.profile_drawer;
      LinearLayout profileDrawer = ViewBindings.findChildViewById(rootView, id);
      if (profileDrawer == null) {
        break missingId;
      }

      id = R.id.search_container;
      RelativeLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // The last check. A layout that lacks only this view runs all earlier lookups, then reports
      // smart_coine_tv_main.
      id = R.id.smart_coine_tv_main;
      TextView smartCoineTvMain = ViewBindings.findChildViewById(rootView, id);
      if (smartCoineTvMain == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root returned by getRoot and once as mainContainer.
      return new ActivityMainTabBinding((FrameLayout) rootView, MainTabComposeView, childAgeLayout,
          childAgeTvMain, childNameTvMain, divider, drawerLayout, leftMenuViewPager, leftTabLayout,
          mainContainer, mainContainer1, navHomeSection, navImageViewTitle, navTextViewTitle,
          navigationHeaderContainer, profileCircleImage, profileDrawer, searchContainer,
          smartCoineTvMain);
    }
    // getResourceName expands the integer ID into its full resource name, so the message shows the
    // readable ID of the first missing view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
