/*
 * Shows the categories of one drawer menu entry as a Compose list and opens a book list, with
 * analytics, when a category is tapped. The entry comes from the "menu_item" extra, or is matched
 * by the "catType" extra against the "left_menus" data read from Firebase Realtime Database.
 * onCreate reads the extras, binds the views, subscribes to the menus and to the active child's
 * rewards, then builds the list. Each menus snapshot replaces mFbLeftMenus, refreshes the drawer
 * and rebuilds the list, and each rewards snapshot updates the coin total shown in the drawer.
 * Drawer taps go through changeFragment, and every Firebase listener and the connectivity monitor
 * are released in onDestroy.
 */
package com.meltalio.core;

import Assemblers.Assembler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callbacks.InternetConnectivityListener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import fragments.JetPackCompose.AppDestinations;
import fragments.JetPackCompose.CategoryListHelper;
import fragments.JetPackCompose.ConnectivityEventBus;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import maneger.FirebaseAnalyticsManager;
import maneger.InternetConnectivityMonitor;

import model.AgeBook;
import model.Buck;
import model.Category;
import model.MenuItem;
import model.MenuSection;

import pref.UserPreference;

import utils.compose.DrawerController;

/**
 * Acts as its own pull-to-refresh handler and as the connectivity callback handed to
 * InternetConnectivityMonitor in onCreate.
 */
public class CategoryListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, InternetConnectivityListener {
    private ImageView networkConnection;
    private RelativeLayout noInternetBox;
    /**
     * The entry whose categories are listed. It is read from the "menu_item" extra, or filled in
     * by setupComposeContent from mFbLeftMenus when only a catType is given; while it is null no
     * list is built.
     */
    private MenuItem menuItem;//intent value
    private LinearLayout loaderViewLinearLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isPullToRefresh = false;
    /**
     * Set by onConnectionChanged and read only when setupComposeContent builds the list, so a
     * change shows up on the next rebuild.
     */
    private boolean isOffline = false;
    private InternetConnectivityMonitor internetMonitor;
    private Context context;
    private DrawerLayout mDrawerLayout;
    private FrameLayout navigationHeaderContainer;
    /**
     * Null until the first "left_menus" snapshot arrives, then replaced whole on each update;
     * every section that has entries starts with a Home item added locally.
     */
    private ArrayList<MenuSection> mFbLeftMenus;
    /**
     * Sum of the rewards points as text, passed to the drawer; it stays "0" until the first
     * rewards snapshot arrives.
     */
    private String mSmartCoins = "0";
    private ComposeView mDrawerComposeView;
    /**
     * The reference and listener are kept so the old subscription can be removed before
     * subscribing again, and removed again in onDestroy.
     */
    private DatabaseReference mRewardsRef;
    private ValueEventListener mRewardsListener;
    /**
     * Kept only so onDestroy can detach the menus listener.
     */
    private DatabaseReference mMenusRef;
    private ValueEventListener mMenusListener;
    @Override
    public int getLayoutRes() { return R.layout.fragment_store; }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        context = this;

        // An empty Bundle stands in for missing extras, so every lookup below returns its default
        // instead of failing.
        Bundle extras = (getIntent() != null) ? getIntent().getExtras() : null;
        if (extras == null) {
            extras = new Bundle();
        }
        // Stays null when the extra is absent; setupComposeContent then tries to match the entry
        // by catType.
        menuItem = (MenuItem) extras.getParcelable("menu_item");
        try {
            String parentClassType = extras.getString("parentclass_type", "");
            boolean isFromExplore = extras != null && extras.getBoolean("FROM_EXPLORE_LIBRARY", false);
            // The hamburger is hidden when the screen was opened from the search or home Compose
            // screens, or from the drawer flow. Example: parentclass_type "ComposeHomeFragment"
            // gives false, and an empty parentclass_type with no explore flag gives true.
            boolean showHam = !"ComposeSearchFragment".equals(parentClassType) &&
                    !"ComposeHomeFragment".equals(parentClassType) &&
                    !isFromExplore;
            // Writes the flag back into the activity's own intent, so any later getIntent() reader
            // sees SHOW_HAMBURGER.
            Intent intentRef = getIntent();
            intentRef.putExtra("SHOW_HAMBURGER", showHam);
            setIntent(intentRef);
        } catch (Throwable ignored) {}
        // Views are bound first because the drawer and Firebase callbacks use mDrawerLayout and
        // navigationHeaderContainer. If the menus snapshot has not arrived yet, mFbLeftMenus is
        // still null when setupComposeContent runs below, and the menus callback builds the list
        // again once it does.
        initialiseView();
        loadLeftMenusForDrawer();
        // Passes this activity as the listener; the monitor is unregistered in onDestroy.
        internetMonitor = new InternetConnectivityMonitor(this, this);
        fetchBrainBucksFromDB();
        setupComposeContent();
    }

    /**
     * Works out menuItem, then renders its categories. The order is: the intent extra; the saved
     * age-book shortcut, which leaves the screen; a match by title against mFbLeftMenus; and for
     * the by-age type, the first entry whose categories use the age_group key. It is safe to call
     * repeatedly, because a resolved menuItem skips the whole lookup.
     */
    private void setupComposeContent() {
        ComposeView composeView = findViewById(R.id.fragment_store_list);
        // Without the Compose host in the layout nothing can be shown, so the call does nothing.
        if (composeView == null) return;
        if (menuItem == null) {
            String catType = null;
            try {
                Bundle extras = (getIntent() != null) ? getIntent().getExtras() : null;
                catType = (extras != null) ? extras.getString("catType", null) : null;
                String lastSource = null;
                // A failed preference read counts as no source, so the age shortcut below stays
                // possible.
                try { lastSource = UserPreference.getInstance(this).getExploreLastEntrySource(); } catch (Throwable ignored) {}
                boolean isAgeSource = (lastSource != null && "age".equalsIgnoreCase(lastSource));
                // When the by-age list was asked for, the last explore source was not "age", and
                // an age book with a title is saved, the user goes straight to that age group's
                // books. For example, a saved title T opens the book list with search_key
                // "age_group" and search_value T, and this activity finishes.
                if (!isAgeSource && catType != null && "reading_resourcesByAge".equals(catType)) {
                    try {
                        AgeBook selectedAgeBook = UserPreference.getInstance(this).getSelectedAgeBook();
                        if (selectedAgeBook != null && selectedAgeBook.getTitle() != null && !selectedAgeBook.getTitle().isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("search_key", "age_group");
                            bundle.putString("search_value", selectedAgeBook.getTitle());
                            bundle.putString("name", "Books by Age");
                            bundle.putString("book_engine_type", "1");
                            bundle.putBoolean("is_from_search", false);
                            Intent intent1 = Assembler.appAssembler.getBookListActivity();
                            intent1.putExtras(bundle);
                            // CLEAR_TOP with SINGLE_TOP reuses a running book list instead of
                            // stacking a second one.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent1);
                            // Returning right after finish keeps the list from being built for a
                            // screen that is closing.
                            finish();
                            return;
                        }
                    } catch (Throwable ignored) {}
                }
                // Matching needs the menus. With mFbLeftMenus still null, menuItem stays null and
                // the method returns below, and the menus callback runs it again later.
                if (catType != null && mFbLeftMenus != null) {
                    int sections = mFbLeftMenus.size();
                    for (int s = 0; s < sections; s++) {
                        // The inner breaks leave only the item loop, so this check stops the
                        // section loop after the first match.
                        if (menuItem != null) break;
                        MenuSection section = mFbLeftMenus.get(s);
                        if (section == null || section.getValues() == null) continue;
                        for (MenuItem item : section.getValues()) {
                            if (item == null) continue;
                            String itemTitle = item.getTitle() == null ? "" : item.getTitle();
                            // Titles are compared ignoring case, and catType must match exactly.
                            // Example: catType "reading_resourcesByType" picks the first item in
                            // section order titled "books by type" in any casing.
                            if ("Books by Age".equalsIgnoreCase(itemTitle) && "reading_resourcesByAge".equals(catType)) {
                                menuItem = item; break;
                            }
                            if ("Books by Type".equalsIgnoreCase(itemTitle) && "reading_resourcesByType".equals(catType)) {
                                menuItem = item; break;
                            }
                            if ("Books by Category".equalsIgnoreCase(itemTitle) && "reading_resourcesByCategory".equals(catType)) {
                                menuItem = item; break;
                            }
                        }
                    }
                    // Fall back to any menu entry whose categories are keyed by age group
                    if (menuItem == null && "reading_resourcesByAge".equals(catType)) {
                        // The menuItem test in the loop condition stops at the first section with
                        // a match. Inside a section, the first item having any category whose
                        // search_key equals "age_group", ignoring case, is chosen.
                        for (int s = 0; s < mFbLeftMenus.size() && menuItem == null; s++) {
                            MenuSection section = mFbLeftMenus.get(s);
                            if (section == null || section.getValues() == null) continue;
                            for (MenuItem it : section.getValues()) {
                                if (it == null || it.getValues() == null || it.getValues().isEmpty()) continue;
                                for (model.Category cat : it.getValues()) {
                                    if (cat == null) continue;
                                    String sk = cat.getSearch_key();
                                    if (sk != null && sk.equalsIgnoreCase("age_group")) {
                                        menuItem = it; break;
                                    }
                                }
                                if (menuItem != null) break;
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {}
        }
        // Leaves the Compose view as it was when no entry could be resolved.
        if (menuItem == null) {
            return;
        }
        // Passes the entry title, its categories, the tap handler, the flag false, the current
        // isOffline and the empty-list text. Each call builds the content again with these values.
        CategoryListHelper.setCategoryListContent(
                composeView,
                menuItem != null ? menuItem.getTitle() : null,
                menuItem.getValues(),
                new Function1<model.Category, Unit>() {
                    @Override
                    public Unit invoke(model.Category category) {
                        // "Activity Books" opens the filter screen unless its engine resolves to
                        // "2". In that case it falls through to the normal analytics and book-list
                        // path below.
                        if (category != null && "Activity Books".equalsIgnoreCase(category.getTitle())) {
                            String et = resolveEngineForCategory(category);
                            boolean isMath = "2".equals(et);
                            if (!isMath) {
                                Intent intent = new Intent(CategoryListActivity.this, ActivityBooksFilter.class);
                                intent.putExtra("book_engine_type", resolveEngineForCategory(category));
                                startActivity(intent);
                                return Unit.INSTANCE;
                            }
                        }
                        // The resolved engine "2" selects the math variants of the Age, Grade and
                        // Type analytics events.
                        boolean isMathFlow = "2".equals(resolveEngineForCategory(category));
                        // The analytics event is chosen by the parent entry title, not by the
                        // category. The titles are all different, so at most one of these branches
                        // fires per tap.
                        if (menuItem != null && "Books by Age".equalsIgnoreCase(menuItem.getTitle())) {
                            if (isMathFlow) {
                                FirebaseAnalyticsManager.updateMathBooksByAgeCardSelected(CategoryListActivity.this, category.getTitle());
                            } else {
                                FirebaseAnalyticsManager.updateBooksByAgeCardSelected(CategoryListActivity.this, category.getTitle());
                            }
                        }
                        if (menuItem != null && "Books by Category".equalsIgnoreCase(menuItem.getTitle())) {
                            // Uses the lowercased search_value, else the lowercased title, else
                            // "". Example: search_value "Animals" sends "animals".
                            String val = category.getSearch_value() != null ? category.getSearch_value().toLowerCase() : (category.getTitle() != null ? category.getTitle().toLowerCase() : "");
                            FirebaseAnalyticsManager.updateBooksByCategoryCardSelected(CategoryListActivity.this, val, category.getTitle());
                        }
                        if (menuItem != null && "Books by Reading Level".equalsIgnoreCase(menuItem.getTitle())) {
                            FirebaseAnalyticsManager.updateBooksByReadingLevelCardSelected(CategoryListActivity.this, category.getTitle());
                        }
                        if (menuItem != null && "Books by Grade".equalsIgnoreCase(menuItem.getTitle())) {
                            if (isMathFlow) {
                                FirebaseAnalyticsManager.updateMathBooksByGradeCardSelected(CategoryListActivity.this, category.getTitle());
                            } else {
                                FirebaseAnalyticsManager.updateBooksByGradeCardSelected(CategoryListActivity.this, category.getTitle());
                            }
                        }
                        if (menuItem != null && "Special Education".equalsIgnoreCase(menuItem.getTitle())) {
                            FirebaseAnalyticsManager.updateSpecialEducationCardSelected(CategoryListActivity.this, category.getTitle());
                        }
                        if (menuItem != null && "Books by Type".equalsIgnoreCase(menuItem.getTitle())) {
                            if (isMathFlow) {
                                FirebaseAnalyticsManager.updateMathBooksByTypeCardSelected(CategoryListActivity.this, FirebaseAnalyticsManager.typeFromMenu(category));
                            } else {
                                FirebaseAnalyticsManager.updateBooksByTypeCardSelected(CategoryListActivity.this, FirebaseAnalyticsManager.typeFromMenu(category));
                            }
                        }

                        // The book list receives category.getEngineType() as it is, not the
                        // fallback result of resolveEngineForCategory.
                        Bundle bundle = new Bundle();
                        bundle.putString("parentclass_type", "CategoryListActivity");
                        bundle.putString("search_key", category.getSearch_key());
                        bundle.putString("search_value", category.getSearch_value());
                        bundle.putString("name", category.getTitle());
                        bundle.putString("book_engine_type", category.getEngineType());
                        bundle.putBoolean("is_from_search", false);
                        if (Assembler.appAssembler.getBookListActivity() != null) {
                            Intent intent = Assembler.appAssembler.getBookListActivity();
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        return Unit.INSTANCE;
                    }
                },
                false, isOffline, "No categories found"
        );
    }

    /**
     * Returns the first non-empty engine type from the category, then the current menuItem, then
     * the "book_engine_type" extra, and "1" if none is set. Example: a category with "" under an
     * entry with "2" gives "2".
     */
    private String resolveEngineForCategory(model.Category category) {
        if (category != null && category.getEngineType() != null && !category.getEngineType().isEmpty()) {
            return category.getEngineType();
        }
        if (menuItem != null && menuItem.getEngineType() != null && !menuItem.getEngineType().isEmpty()) {
            return menuItem.getEngineType();
        }
        Bundle extras = (getIntent() != null) ? getIntent().getExtras() : null;
        if (extras != null) {
            String et = extras.getString("book_engine_type", "");
            if (et != null && !et.isEmpty()) {
                return et;
            }
        }
        return "1";
    }

    /**
     * Handles a drawer selection, where groupPosition and childPosition index into fbLeftMenus and
     * menuSection is only checked for null. Every exit path closes the drawer, including the early
     * returns and the finally block.
     */
    private void changeFragment(MenuSection menuSection, int childPosition, int groupPosition, ArrayList<MenuSection> fbLeftMenus) {
        if (fbLeftMenus == null || menuSection == null) {
            try { if (mDrawerLayout != null && navigationHeaderContainer != null) { mDrawerLayout.closeDrawer(navigationHeaderContainer); mDrawerLayout.closeDrawers(); } } catch (Throwable ignored) {}
            return;
        }
        MenuItem selectedItem = null;
        // An index out of range or a null list is caught and leaves selectedItem null, which
        // closes the drawer without navigating.
        try { selectedItem = fbLeftMenus.get(groupPosition).getValues().get(childPosition); } catch (Exception ignored) {}
        if (selectedItem == null) {
            try { if (mDrawerLayout != null && navigationHeaderContainer != null) { mDrawerLayout.closeDrawer(navigationHeaderContainer); mDrawerLayout.closeDrawers(); } } catch (Throwable ignored) {}
            return;
        }
        try {
            String sTitle = selectedItem.getTitle();
            String itemTitle = sTitle == null ? "" : selectedItem.getTitle();
            String itemId = selectedItem.getId() != null ? selectedItem.getId() : "";
            // Home is recognised by the "menu_home" id added in loadLeftMenusForDrawer, or by its
            // title. It returns to the main tabs on the HOME destination and closes this screen.
            if ("menu_home".equalsIgnoreCase(itemId) || "Home".equalsIgnoreCase(itemTitle)) {
                Intent i = new Intent(CategoryListActivity.this, MainTabActivity.class);
                i.putExtra("target_dest", AppDestinations.HOME.name());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            } else {
                // Entries with child categories reopen this activity showing that entry. Entries
                // without them go straight to the book list using the entry's own search key and
                // value.
                if (selectedItem.getValues() != null && !selectedItem.getValues().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("menu_item", selectedItem);
                    bundle.putString("type", "store_fragment_list");
                    // catType is derived from the title so that onBackPressed analytics and the
                    // by-age shortcut can read it. Example: "Books by Grade" gives
                    // "reading_resourcesByGrade", and titles not listed get no catType.
                    if ("Books by Age".equalsIgnoreCase(itemTitle)) {
                        bundle.putString("catType", "reading_resourcesByAge");
                    } else if ("Books by Category".equalsIgnoreCase(itemTitle)) {
                        bundle.putString("catType", "reading_resourcesByCategory");
                    } else if ("Books by Reading Level".equalsIgnoreCase(itemTitle)) {
                        bundle.putString("catType", "reading_resourcesByReadingLevel");
                    } else if ("Books by Grade".equalsIgnoreCase(itemTitle)) {
                        bundle.putString("catType", "reading_resourcesByGrade");
                    } else if ("Books by Type".equalsIgnoreCase(itemTitle)) {
                        bundle.putString("catType", "reading_resourcesByType");
                    } else if ("Special Education".equalsIgnoreCase(itemTitle)) {
                        bundle.putString("catType", "reading_specialEducation");
                    }
                    Intent intent = Assembler.appAssembler.getCategoryListActivity();
                    intent.putExtras(bundle);
                    // Marks the launch as coming from the drawer, so onCreate hides the hamburger
                    // and back navigation returns to the main tabs.
                    intent.putExtra("FROM_EXPLORE_LIBRARY", true);
                    // When this activity is already on top, SINGLE_TOP delivers the intent to
                    // onNewIntent instead of creating a new instance.
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_key", selectedItem.getSearch_key());
                    bundle.putString("search_value", selectedItem.getSearch_value());
                    bundle.putString("name", selectedItem.getTitle());
                    String parentEngine = selectedItem.getEngineType();
                    // A missing or empty engine type on the entry becomes "1".
                    bundle.putString("book_engine_type", (parentEngine == null || parentEngine.isEmpty()) ? "1" : parentEngine);
                    bundle.putBoolean("is_from_search", false);

                    Intent intent = Assembler.appAssembler.getBookListActivity();
                    intent.putExtras(bundle);
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("SHOW_HAMBURGER", true);
                    startActivity(intent);
                }
            }
        } catch (Exception ignored) {
        } finally {
            try { if (mDrawerLayout != null && navigationHeaderContainer != null) { mDrawerLayout.closeDrawer(navigationHeaderContainer); mDrawerLayout.closeDrawers(); } } catch (Throwable ignored) {}
        }
    }

    /**
     * Runs from the menus callback, so the drawer is attached or refreshed on every menus update.
     * It does nothing until both the container and the menus exist.
     */
    private void setupComposeDrawer() {
        try {
            if (navigationHeaderContainer == null || mFbLeftMenus == null) return;
            DrawerController.attachOrRefresh(
                    this,
                    mDrawerLayout,
                    navigationHeaderContainer,
                    mFbLeftMenus,
                    mSmartCoins,
                    null,
                    new Function0<Unit>() {
                        @Override public Unit invoke() {
                            Intent intent = new Intent(CategoryListActivity.this, MainTabActivity.class);
                            intent.putExtra("target_dest", AppDestinations.MYLIST.name());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return Unit.INSTANCE;
                        }
                    },
                    new kotlin.jvm.functions.Function3<Integer, Integer, MenuItem, Unit>() {
                        @Override public Unit invoke(Integer sectionIdx, Integer childIdx, MenuItem item) {
                            try {
                                // Null indices default to 0. The section index is bounds-checked
                                // here, and a bad child index is absorbed inside changeFragment.
                                int section = (sectionIdx == null) ? 0 : sectionIdx;
                                int child = (childIdx == null) ? 0 : childIdx;
                                if (mFbLeftMenus != null && section >= 0 && section < mFbLeftMenus.size()) {
                                    changeFragment(mFbLeftMenus.get(section), child, section, mFbLeftMenus);
                                }
                            } catch (Throwable ignored) {}
                            return Unit.INSTANCE;
                        }
                    }
            );
        } catch (Throwable ignored) {}
    }

    /**
     * Opens the drawer with the same callbacks as setupComposeDrawer. It passes whatever
     * mFbLeftMenus and mSmartCoins hold at that moment, which are null and "0" before the
     * snapshots arrive.
     */
    public void openNavigationDrawer() {
        DrawerController.open(
                this,
                mDrawerLayout,
                navigationHeaderContainer,
                mFbLeftMenus,
                mSmartCoins,
                null,
                new Function0<Unit>() {
                    @Override public Unit invoke() {
                        Intent intent = new Intent(CategoryListActivity.this, MainTabActivity.class);
                        intent.putExtra("target_dest", AppDestinations.MYLIST.name());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        return Unit.INSTANCE;
                    }
                },
                new kotlin.jvm.functions.Function3<Integer, Integer, MenuItem, Unit>() {
                    @Override public Unit invoke(Integer sectionIdx, Integer childIdx, MenuItem item) {
                        try {
                            int section = (sectionIdx == null) ? 0 : sectionIdx;
                            int child = (childIdx == null) ? 0 : childIdx;
                            if (mFbLeftMenus != null && section >= 0 && section < mFbLeftMenus.size()) {
                                changeFragment(mFbLeftMenus.get(section), child, section, mFbLeftMenus);
                            }
                        } catch (Throwable ignored) {}
                        return Unit.INSTANCE;
                    }
                }
        );
    }

    /**
     * Subscribes to users/{uid}/children/{child key}/rewards. It runs in onCreate and on every
     * onResume, and removes the previous listener first so only one stays attached.
     */
    private void fetchBrainBucksFromDB() {
        try {
            String userUid = UserPreference.getInstance(this).getUserUid();
            String activeChildUniqueKey = UserPreference.getInstance(this).getChildUniqueKey();

            // Without a user uid or an active child key there is no subscription, and the coin
            // total keeps its current value.
            if (userUid != null && activeChildUniqueKey != null) {
                DatabaseReference rewardsRef = FirebaseDatabase.getInstance().getReference()
                        .child("users").child(userUid).child("children")
                        .child(activeChildUniqueKey).child("rewards");

                if (mRewardsRef != null && mRewardsListener != null) {
                    mRewardsRef.removeEventListener(mRewardsListener);
                }
                mRewardsRef = rewardsRef;
                mRewardsListener = rewardsRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Sums the points of every reward entry. Entries with no value or
                        // non-numeric points are skipped by the catch. Example: points "10", "x",
                        // "5" give 15. The int sum is not checked for overflow.
                        int totalPoints = 0;
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            Buck buck = snapshot.getValue(Buck.class);
                            try {
                                totalPoints += Integer.parseInt(buck.getPoints());
                            } catch (Throwable ignored) {}
                        }
                        mSmartCoins = String.valueOf(totalPoints);
                        try {
                            // Refreshes only an open drawer; a closed one shows the new total the
                            // next time it is attached or opened.
                            if (mDrawerLayout != null && navigationHeaderContainer != null && mDrawerLayout.isDrawerOpen(navigationHeaderContainer)) {
                                DrawerController.attachOrRefresh(
                                        CategoryListActivity.this,
                                        mDrawerLayout,
                                        navigationHeaderContainer,
                                        mFbLeftMenus,
                                        mSmartCoins,
                                        null,
                                        new Function0<Unit>() {
                                            @Override public Unit invoke() {
                                                Intent intent = new Intent(CategoryListActivity.this, MainTabActivity.class);
                                                intent.putExtra("target_dest", AppDestinations.MYLIST.name());
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                finish();
                                                return Unit.INSTANCE;
                                            }
                                        },
                                        new kotlin.jvm.functions.Function3<Integer, Integer, MenuItem, Unit>() {
                                            @Override public Unit invoke(Integer sectionIdx, Integer childIdx, MenuItem item) {
                                                try {
                                                    int section = (sectionIdx == null) ? 0 : sectionIdx;
                                                    int child = (childIdx == null) ? 0 : childIdx;
                                                    if (mFbLeftMenus != null && section >= 0 && section < mFbLeftMenus.size()) {
                                                        changeFragment(mFbLeftMenus.get(section), child, section, mFbLeftMenus);
                                                    }
                                                } catch (Throwable ignored) {}
                                                return Unit.INSTANCE;
                                            }
                                        }
                                );
                            }
                        } catch (Throwable ignored) {}
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {}
                });
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Must run before any listener is added, since the drawer code and the refresh handler use the
     * fields set here.
     */
    private void initialiseView() {
        loaderViewLinearLayout = findViewById(R.id.loader_view);
        swipeRefreshLayout = findViewById(R.id.pull_refresh);
        networkConnection = findViewById(R.id.connection_free);
        noInternetBox = findViewById(R.id.no_internet_box);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationHeaderContainer = findViewById(R.id.navigation_header_container);

        Window window = getWindow();
        // This flag is needed for the transparent status and navigation bar colours below to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int transparentColor = ContextCompat.getColor(this, R.color.transparent_color);
        window.setStatusBarColor(transparentColor);
        window.setNavigationBarColor(transparentColor);
        // ORing with the current flags keeps those already set; the second call adds light
        // navigation bar styling.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        networkConnection.setVisibility(View.GONE);
        loaderViewLinearLayout.setVisibility(View.GONE);
        // Pull-to-refresh is routed to onRefresh on this activity.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.tool_bar_blue,
                R.color.tool_bar_blue,
                R.color.tool_bar_blue
        );
    }

    /**
     * Keeps a live subscription to "left_menus". Each change rebuilds the sections, then the
     * drawer and the list; the listener is removed in onDestroy.
     */
    private void loadLeftMenusForDrawer() {
        DatabaseReference menusRef = FirebaseDatabase.getInstance().getReference().child("left_menus");
        mMenusRef = menusRef;
        mMenusListener = menusRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<MenuSection> sections = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    MenuSection section = child.getValue(MenuSection.class);
                    if (section != null) {
                        // A Home item is put at index 0 of each section that has entries, and
                        // empty sections are kept without one. Sections are decoded fresh on every
                        // snapshot, so Home items do not pile up across updates.
                        if (section.getValues() != null && section.getValues().size() > 0) {
                            MenuItem homeItem = new MenuItem();
                            homeItem.setEngineType("1");
                            homeItem.setId("menu_home");
                            homeItem.setSearch_key("home_item");
                            homeItem.setSearch_value("1");
                            homeItem.setTitle("Home");
                            section.getValues().add(0, homeItem);
                        }
                        sections.add(section);
                    }
                }
                // The list is replaced before the drawer and content are refreshed, so both read
                // the new menus. setupComposeContent only matches again if menuItem is still null.
                mFbLeftMenus = sections;
                setupComposeDrawer();
                try {
                    setupComposeContent();
                } catch (Throwable ignored) {}
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list is rebuilt within this call, so the spinner is set and cleared in the same
        // pass, and the rebuild picks up the current isOffline.
        swipeRefreshLayout.setRefreshing(true);
        isPullToRefresh = true;
        setupComposeContent();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        // Screens opened from the drawer log a dismiss event for the type and category lists, then
        // go to the main tabs and finish. Other launches use the default back behaviour.
        Bundle extras = (getIntent() != null) ? getIntent().getExtras() : null;
        if (extras != null && extras.getBoolean("FROM_EXPLORE_LIBRARY", false)) {
            String catType = "";
            Bundle b = (getIntent() != null) ? getIntent().getExtras() : null;
            if (b != null) catType = b.getString("catType", "");
            if ("reading_resourcesByType".equals(catType)) {
                FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(this, "nb_books_type_dismiss", "nb_books_type_dismiss");
            } else if ("reading_resourcesByCategory".equals(catType)) {
                FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(this, "nb_books_category_dismiss", "nb_books_category_dismiss");
            }

            Intent intent = Assembler.appAssembler.getMainTabActivity();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() reads, such as catType,
        // book_engine_type and the back handler, use the new extras.
        setIntent(intent);
        try {
            Bundle extras = (intent != null) ? intent.getExtras() : null;
            if (extras != null) {
                this.menuItem = (MenuItem) extras.getParcelable("menu_item");
                try {
                    String parentClassType = extras.getString("parentclass_type", "");
                    // Unlike onCreate, this check does not look at FROM_EXPLORE_LIBRARY.
                    boolean showHam = !"ComposeSearchFragment".equals(parentClassType) && !"ComposeHomeFragment".equals(parentClassType);
                    Intent intentRef = getIntent();
                    intentRef.putExtra("SHOW_HAMBURGER", showHam);
                    setIntent(intentRef);
                } catch (Throwable ignored) {}
                setupComposeContent();
            }
        } catch (Throwable ignored) {}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes to the rewards again on each return, so a change of the active child is
        // picked up.
        fetchBrainBucksFromDB();
    }

    @Override
    protected void onDestroy() {
        // Detaches every listener so no callbacks reach the destroyed activity.
        super.onDestroy();
        if (internetMonitor != null) {
            internetMonitor.unregister();
        }
        if (mRewardsRef != null && mRewardsListener != null) {
            mRewardsRef.removeEventListener(mRewardsListener);
        }
        if (mMenusRef != null && mMenusListener != null) {
            mMenusRef.removeEventListener(mMenusListener);
        }
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        Log.i("", isConnected + "");
        // isOffline is only read on the next list build. runOnUiThread posts the bus update to the
        // main thread, whatever thread the monitor calls from.
        isOffline = !isConnected;
        runOnUiThread(() -> ConnectivityEventBus.INSTANCE.setConnected(isConnected));
    }
}
