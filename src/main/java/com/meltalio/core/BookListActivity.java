/*
 * Shows a list of books, chosen by the launch extras as a monthly selection, the "new_resources"
 * ids or a search key and value, and draws it through BookListHelper into a Compose view. onCreate
 * copies the extras into fields, sets up views and the result callback, starts a load and draws a
 * loading state. It then starts three Firebase reads: a one-time read of "left_menus" for the
 * filter grid, a live read of the same node for the drawer, and a live sum of the child's reward
 * points. Each load ends in childApiCallback, which replaces the list and redraws. Every redraw
 * passes the full set of shared fields (data, isLoading, isOffline, fbLeftMenu, engineType), so a
 * field changed elsewhere only shows up at the next redraw.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callbacks.ChildApiCallback;
import callbacks.InternetConnectivityListener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import fragments.JetPackCompose.AppDestinations;
import fragments.JetPackCompose.BookListHelper;
import fragments.JetPackCompose.ConnectivityEventBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import maneger.FirebaseAnalyticsManager;
import maneger.InternetConnectivityMonitor;

import model.Buck;
import model.MenuItem;
import model.MenuSection;
import model.MonthlyBook;

import pref.UserPreference;

import realm.RealmBooksAsyncTask;

import gardevan.skc.com.backend.model.Book;

import utils.DuplicateRemoverUtil;
import utils.Util_2;
import utils.compose.DrawerController;

/**
 * Acts as its own pull-to-refresh listener and connectivity listener; onRefresh and
 * onConnectionChanged below are those hooks.
 */
public class BookListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, InternetConnectivityListener {
    private LinearLayout loaderViewLinearLayout;
    /**
     * Set by onRefresh and cleared by getUIForRefresh, so the full-screen loader stays hidden
     * while the swipe spinner is showing.
     */
    private boolean isPullToRefresh = false;
    private ImageView networkConnection;
    private RelativeLayout noInternetBox;
    private ChildApiCallback childApiCallback;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isSearchApplied = false;
    /**
     * searchKey and searchValue choose the query; engineType is "1" for Reading or "2" for Math,
     * per the comments below; parentClass names the launching screen and drives the CARD flag and
     * the hamburger rule.
     */
    private String searchKey, searchValue, name, engineType, parentClass;
    private Context context;
    private boolean isMonthly = false;
    /**
     * Read only when isMonthly is true; it is handed to the Realm task in getBooksForCategory.
     */
    private ArrayList<MonthlyBook> mMonthlyBooks;
    /**
     * Passed to every redraw; childApiCallback replaces the whole list rather than appending to
     * it.
     */
    private ArrayList<Book> data = new ArrayList<>();
    /**
     * A duplicate-free copy of the latest result, rebuilt in childApiCallback.
     */
    protected ArrayList<Book> searchData = new ArrayList<>();
    private DrawerLayout mDrawerLayout;
    private FrameLayout navigationHeaderContainer;
    /**
     * Every section from the live drawer read, each with Home prepended; drawer clicks index into
     * this list by section and item position.
     */
    private ArrayList<MenuSection> mFbLeftMenus;
    // Filter grid loading/offline state
    private boolean isLoading = false;
    /**
     * Written by onConnectionChanged and read only when the next redraw happens.
     */
    private boolean isOffline = false;
    /**
     * The one section the filter grid uses; null until the one-time read in
     * loadLeftMenusForFilters succeeds, so the first redraw in onCreate passes null.
     */
    private MenuSection fbLeftMenu;
    /**
     * Reward total as a string, starting at "0"; the drawer receives whatever value it holds when
     * the drawer is attached or opened.
     */
    private String mSmartCoins = "0";

    /**
     * Reads "left_menus" once, prepends Home to each non-empty section, picks one section for the
     * current engine type, keeps only its category items and redraws with that section as
     * fbLeftMenu.
     */
    private void loadLeftMenusForFilters() {
        try {
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("left_menus");
            // A single-value listener fires once and is not kept, so later changes to the node
            // reach the drawer but not this filter grid, and onDestroy has nothing to remove for
            // it.
            ref.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    try {
                        List<MenuSection> sections = new ArrayList<>();
                        for (DataSnapshot ds : snapshot.getChildren()) {
                            MenuSection s = ds.getValue(MenuSection.class);
                            if (s != null) {
                                ArrayList<MenuItem> values = s.getValues();
                                // Home is inserted only into sections that already have items;
                                // empty or null lists are added without it.
                                if (values != null && values.size() > 0) {
                                    // Prepend a Home entry using the Reading engine type
                                    MenuItem h = new MenuItem();
                                    h.setEngineType("1");
                                    h.setId("menu_home");
                                    h.setSearch_key("home_item");
                                    h.setSearch_value("1");
                                    h.setTitle("Home");
                                    values.add(0, h);
                                }
                                sections.add(s);
                            }
                        }
                        // Pick section strictly based on engine type capability
                        MenuSection sec = null;
                        if (!sections.isEmpty()) {
                            if ("2".equals(engineType)) {
                                // Math engine: prefer a dedicated math section
                                for (MenuSection s : sections) {
                                    String tt = s.getTitle();
                                    if (tt != null && tt.toLowerCase().contains("math")) { sec = s; break; }
                                }
                            } else {
                                // Read engine: prefer a dedicated reading section
                                for (MenuSection s : sections) {
                                    String tt = s.getTitle();
                                    if (tt != null && (tt.toLowerCase().contains("read") || tt.toLowerCase().contains("reading"))) { sec = s; break; }
                                }
                            }
                            // The first section is used whenever no title matches, so a non-empty
                            // list always yields a section.
                            if (sec == null) { sec = sections.get(0); }
                        }
                        // Store categories filtered by current engine type into left menu (strict)
                        if (sec != null && sec.getValues() != null) {
                            ArrayList<MenuItem> src = sec.getValues();
                            ArrayList<MenuItem> filtered = new ArrayList<>();
                            for (MenuItem mi : src) {
                                String t = mi.getType();
                                String enginePresent = mi.getEngineType();
                                // Example: with engineType "1" and items A(category,"1"),
                                // B(category,"2"), C(category,"") and D(link,"1"), A and C are
                                // kept. The engine check applies only when both values are
                                // non-empty, and items of any other type are dropped.
                                if (t != null && t.equalsIgnoreCase("category")) {
                                    if (engineType != null && !engineType.isEmpty() && enginePresent != null && !enginePresent.isEmpty()) {
                                        if (!engineType.equals(enginePresent)) continue;
                                    }
                                    filtered.add(mi);
                                }
                            }
                            // Fallback: if nothing matched strictly, use original list
                            if (filtered.isEmpty()) {
                                filtered = src;
                            }
                            // sec is the same object held in sections, so fbLeftMenu below carries
                            // the filtered list.
                            sec.setValues(filtered);
                        }
                        fbLeftMenu = sec;
                        // Firebase calls back on the main thread, so the view is redrawn here
                        // directly with the list and loading flags as they stand at this moment.
                        final ComposeView parentCompose = findViewById(R.id.fragment_store_list);
                        if (parentCompose != null) {
                            // The card style is used only when the screen was opened from
                            // "BadgeDetailsDialog".
                            final boolean CARD = "BadgeDetailsDialog".equals(parentClass);
                            BookListHelper.setBookListContent(parentCompose, data, name, isLoading, isOffline, "No results found", fbLeftMenu, isMonthly, CARD, isFromActivityBooksFilter(), engineType);
                        }
                    } catch (Throwable ignore) {}
                }

                @Override
                public void onCancelled(DatabaseError error) { /* no-op */ }
            });
        } catch (Throwable ignore) { }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_store;
    }

    /**
     * Order matters here: the extras must be in fields before the hamburger rule, initialiseView
     * must run before getBooksForCategory because getUIForRefresh uses the loader and network
     * views, and callback() must run first so childApiCallback is not null when the load starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable edge-to-edge layout
        EdgeToEdge.enable(this);

        context = this;
        // Extract intent extras
        Bundle b = (getIntent() != null) ? getIntent().getExtras() : null;
        // An empty Bundle lets every getter below fall back to its default without a null check.
        if (b == null) b = new Bundle();
        // Monthly and search extras exclude each other: a monthly launch leaves searchKey and
        // searchValue null, so that path ignores them.
        isMonthly = b.getBoolean("is_monthly", false);
        if (isMonthly) {
            mMonthlyBooks = b.getParcelableArrayList("featured_monthly");
        } else {
            searchKey = b.getString("search_key");
            searchValue = b.getString("search_value");
        }
        parentClass = b.getString("parentclass_type", "");
        name = b.getString("name");
        engineType = b.getString("book_engine_type", "1"); // default to Reading

        // Determine if hamburger should be shown BEFORE initialising views
        try {
            // && binds tighter than ||, so this is true when searchKey is "new_resources" or name
            // is "All Books". Example: name "All Books" opened from "ComposeHomeFragment" gives
            // isAllBooks true but showHamburger false.
            boolean isAllBooks = searchKey != null && searchKey.equals("new_resources") || ("All Books".equals(name));
            boolean showHamburger = !"BadgeDetailsDialog".equals(parentClass)
                    && !"ComposeSearchFragment".equals(parentClass)
                    && !"ComposeHomeFragment".equals(parentClass)
                    && isAllBooks;

            Intent viewIntent = getIntent();
            // Written back into the activity's own intent before initialiseView, so code that
            // reads the intent while views are set up sees the flag.
            viewIntent.putExtra("SHOW_HAMBURGER", showHamburger);
            setIntent(viewIntent);
        } catch (Throwable ignore) {}

        initialiseView();
        callback();

        // Registers this activity for connectivity changes; onDestroy unregisters it.
        internetMonitor = new InternetConnectivityMonitor(this, this);
        getBooksForCategory();

        // Set after the load has started; this first redraw shows the loading state with an empty
        // list and no filter section.
        isLoading = true;
        final ComposeView parentCompose = findViewById(R.id.fragment_store_list);
        if (parentCompose != null) {
            final boolean CARD = "BadgeDetailsDialog".equals(parentClass);
            BookListHelper.setBookListContent(parentCompose, data, name, isLoading, isOffline, "No results found", fbLeftMenu, isMonthly, CARD, isFromActivityBooksFilter(), engineType);
        }
        // The filter read redraws again when it returns, with fbLeftMenu filled in.
        loadLeftMenusForFilters();

        // Drawer: dynamic menus from Firebase
        loadLeftMenusForDrawer();

        // Observe saved brain buck count
        fetchBrainBucksFromDB();
    }

    /**
     * Looks up the views, makes both system bars transparent, hides the loader and the network
     * image, and wires pull-to-refresh.
     */
    private void initialiseView() {
        loaderViewLinearLayout = findViewById(R.id.loader_view);
        swipeRefreshLayout = findViewById(R.id.pull_refresh);
        networkConnection = findViewById(R.id.connection_free);
        noInternetBox = findViewById(R.id.no_internet_box);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationHeaderContainer = findViewById(R.id.navigation_header_container);

        Window window = this.getWindow();

        // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window ignores the status and navigation
        // bar colours set below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // updates the window status bar color
        int color = ContextCompat.getColor(this, R.color.transparent_color);
        window.setStatusBarColor(color);
        // updates the nav bar color of the activity
        window.setNavigationBarColor(color);
        // Each call ORs into the current flags, so LAYOUT_STABLE and then LIGHT_NAVIGATION_BAR are
        // added without clearing flags already set.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        networkConnection.setVisibility(View.GONE);
        // Hidden at start; getUIForRefresh shows it again for a load that did not come from a
        // pull.
        loaderViewLinearLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.tool_bar_blue, R.color.tool_bar_blue, R.color.tool_bar_blue);
    }

    /**
     * Keeps a live listener on "left_menus", so each change to the node rebuilds mFbLeftMenus and
     * refreshes the drawer. The ref and the listener are stored so onDestroy can detach them.
     */
    private void loadLeftMenusForDrawer() {
        try {
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("left_menus");
            drawerMenusRef = ref;
            // Assigning inside the call makes the field hold the exact listener instance that was
            // registered, which removeEventListener needs.
            ref.addValueEventListener(drawerMenusListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    try {
                        List<MenuSection> sections = new ArrayList<>();
                        for (DataSnapshot ds : snapshot.getChildren()) {
                            MenuSection s = ds.getValue(MenuSection.class);
                            if (s != null) {
                                ArrayList<MenuItem> values = s.getValues();
                                // Sections are rebuilt from each new snapshot, so each update
                                // prepends Home to fresh lists.
                                if (values != null && values.size() > 0) {
                                    MenuItem h = new MenuItem();
                                    // Drawer Home uses the Reading engine type
                                    h.setEngineType("1");
                                    h.setId("menu_home");
                                    h.setSearch_key("home_item");
                                    h.setSearch_value("1");
                                    h.setTitle("Home");
                                    values.add(0, h);
                                }
                                sections.add(s);
                            }
                        }
                        // A new list is built on each update before the drawer is refreshed from
                        // it.
                        mFbLeftMenus = new ArrayList<>(sections);
                        setupComposeDrawer();
                    } catch (Throwable ignore) {}
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // no-op
                }
            });
        } catch (Throwable ignore) { }
    }

    /**
     * Attaches or refreshes the drawer only once both the header container and the menus exist,
     * passing the coin total as it is now.
     */
    private void setupComposeDrawer() {
        try {
            if (navigationHeaderContainer != null && mFbLeftMenus != null) {
                DrawerController.attachOrRefresh(
                        this,
                        mDrawerLayout,
                        navigationHeaderContainer,
                        mFbLeftMenus,
                        mSmartCoins,
                        null,
                        () -> {
                            Intent intent = new Intent(BookListActivity.this, MainTabActivity.class);
                            intent.putExtra("target_dest", AppDestinations.MYLIST.name());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return Unit.INSTANCE;
                        },
                        (sIdx, iIdx, mi) -> {
                            try {
                                // A null index becomes 0. Only the section index is range-checked
                                // here; a bad item index is caught inside changeFragment, which
                                // then just closes the drawer.
                                int s = sIdx == null ? 0 : sIdx;
                                int i = iIdx == null ? 0 : iIdx;
                                if (mFbLeftMenus != null && s >= 0 && s < mFbLeftMenus.size()) {
                                    changeFragment(mFbLeftMenus.get(s), i, s, mFbLeftMenus);
                                }
                            } catch (Throwable ignore) {}
                            return Unit.INSTANCE;
                        }
                );
            }
        } catch (Throwable ignore) { }
    }

    /**
     * Opens the drawer with the same menus, coin total and click handlers that setupComposeDrawer
     * uses.
     */
    public void openNavigationDrawer() {
        DrawerController.open(
                this,
                mDrawerLayout,
                navigationHeaderContainer,
                mFbLeftMenus,
                mSmartCoins,
                null,
                () -> {
                    Intent intent = new Intent(BookListActivity.this, MainTabActivity.class);
                    intent.putExtra("target_dest", AppDestinations.MYLIST.name());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return Unit.INSTANCE;
                },
                (sIdx, iIdx, mi) -> {
                    try {
                        int s = sIdx == null ? 0 : sIdx;
                        int i = iIdx == null ? 0 : iIdx;
                        if (mFbLeftMenus != null && s >= 0 && s < mFbLeftMenus.size()) {
                            changeFragment(mFbLeftMenus.get(s), i, s, mFbLeftMenus);
                        }
                    } catch (Throwable ignore) {}
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Sums the child's reward points into mSmartCoins. It runs from both onCreate and onResume,
     * and it removes any earlier listener before adding a new one, so only one rewards listener
     * stays attached.
     */
    private void fetchBrainBucksFromDB() {
        try {
            String userId = UserPreference.getInstance(this).getUserUid();
            String childId = UserPreference.getInstance(this).getChildUniqueKey();
            // Without both the user id and the child key nothing is read, and mSmartCoins keeps
            // its last value, "0" at first.
            if (userId != null && childId != null) {
                DatabaseReference batchesRef = FirebaseDatabase.getInstance().getReference()
                        .child("users")
                        .child(userId)
                        .child("children")
                        .child(childId)
                        .child("rewards");
                // Without this removal, every onResume would stack one more listener on the
                // rewards node.
                if (brainBucksRef != null && brainBucksListener != null) {
                    brainBucksRef.removeEventListener(brainBucksListener);
                }
                brainBucksRef = batchesRef;
                batchesRef.addValueEventListener(brainBucksListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        int total = 0;
                        for (DataSnapshot rewardSnapshot : dataSnapshot.getChildren()) {
                            Buck buck = rewardSnapshot.getValue(Buck.class);
                            try {
                                // Example: points "5", "abc" and "10" give a total of 15. A null
                                // Buck or a non-numeric value throws inside the try and is
                                // skipped.
                                total += Integer.parseInt(buck.getPoints());
                            } catch (Throwable ignore) {}
                        }
                        // Only stored; the drawer picks it up the next time setupComposeDrawer or
                        // openNavigationDrawer passes it.
                        mSmartCoins = String.valueOf(total);
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // no-op
                    }
                });
            }
        } catch (Throwable ignore) {}
    }

    private boolean isFromActivityBooksFilter() {
        return "ActivityBooksFilter".equals(parentClass);
    }

    /**
     * Looks up the clicked item by section and item position in mFbLeftMenu and starts the
     * matching screen: the main tab, the category list, ActivityBooksFilter or a new book list.
     * The drawer is closed on every path.
     */
    private void changeFragment(MenuSection menuSection, int itemPosition, int sectionPosition, ArrayList<MenuSection> mFbLeftMenu) {
        try {
            if (mFbLeftMenu == null || menuSection == null) {
                if (mDrawerLayout != null && navigationHeaderContainer != null) {
                    try {
                        mDrawerLayout.closeDrawer(navigationHeaderContainer);
                        mDrawerLayout.closeDrawers();
                    } catch (Throwable ignore) {}
                }
                return;
            }
            MenuItem menuItem = null;
            try {
                // An out-of-range index or a null values list throws here and leaves menuItem
                // null, which ends in the early return below.
                menuItem = mFbLeftMenu.get(sectionPosition).getValues().get(itemPosition);
            } catch (Exception ignore) { }
            if (menuItem == null) {
                if (mDrawerLayout != null && navigationHeaderContainer != null) {
                    try {
                        mDrawerLayout.closeDrawer(navigationHeaderContainer);
                        mDrawerLayout.closeDrawers();
                    } catch (Throwable ignore) {}
                }
                return;
            }
            try {
                String title = menuItem.getTitle() != null ? menuItem.getTitle() : "";
                String id = menuItem.getId() != null ? menuItem.getId() : "";

                // Home: go directly to the main tab
                if ("menu_home".equalsIgnoreCase(id) || "Home".equalsIgnoreCase(title)) {
                    Intent intent = new Intent(BookListActivity.this, MainTabActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return;
                }

                // An item with child values opens the category list with the item as a Parcelable;
                // catType is set only for the six titles below, compared without regard to case.
                if (menuItem.getValues() != null && !menuItem.getValues().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("menu_item", menuItem);
                    bundle.putString("type","store_fragment_list");
                    if ("Books by Age".equalsIgnoreCase(title)) {
                        bundle.putString("catType","reading_resourcesByAge");
                    } else if ("Books by Category".equalsIgnoreCase(title)) {
                        bundle.putString("catType","reading_resourcesByCategory");
                    } else if ("Books by Reading Level".equalsIgnoreCase(title)) {
                        bundle.putString("catType","reading_resourcesByReadingLevel");
                    } else if ("Books by Grade".equalsIgnoreCase(title)) {
                        bundle.putString("catType","reading_resourcesByGrade");
                    } else if ("Books by Type".equalsIgnoreCase(title)) {
                        bundle.putString("catType","reading_resourcesByType");
                    } else if ("Special Education".equalsIgnoreCase(title)) {
                        bundle.putString("catType","reading_specialEducation");
                    }
                    Intent intent = Assembler.appAssembler.getCategoryListActivity();
                    intent.putExtras(bundle);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target instead
                    // of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    // Use engine type from the left-menu item
                    String eng = menuItem.getEngineType();
                    // An item with no engine type is treated as Reading.
                    if (eng == null || eng.isEmpty()) eng = "1"; // default to Reading

                    // Example: "Activity Books" with engine "1" opens ActivityBooksFilter, while
                    // with engine "2" it falls through to the regular list branch.
                    if ("Activity Books".equalsIgnoreCase(title) && !"2".equals(eng)) {
                        // Go to ActivityBooksFilter for Activity Books (Reading engine only)
                        Intent intent = new Intent(BookListActivity.this, ActivityBooksFilter.class);
                        intent.putExtra("book_engine_type", eng);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        // Regular books list for other menu items
                        Bundle extras = new Bundle();
                        extras.putString("search_key", menuItem.getSearch_key());
                        extras.putString("search_value", menuItem.getSearch_value());
                        extras.putString("name", menuItem.getTitle());
                        extras.putString("book_engine_type", eng);
                        extras.putBoolean("is_from_search", false);
                        // If this intent resolves to an instance already on top, the two flags
                        // deliver it to onNewIntent, which reloads from the new extras.
                        Intent intent = Assembler.appAssembler.getBookListActivity();
                        intent.putExtras(extras);
                        if ("Books by Age".equalsIgnoreCase(menuItem.getTitle())) {
                            intent.putExtra("FROM_EXPLORE_AGE", true);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) { /* no-op */ } finally {
                // Runs after every branch, including Home after finish() and any exception caught
                // above.
                if (mDrawerLayout != null && navigationHeaderContainer != null) {
                    try {
                        mDrawerLayout.closeDrawer(navigationHeaderContainer);
                        mDrawerLayout.closeDrawers();
                    } catch (Throwable ignore) {}
                }
            }
        } catch (Throwable ignore) {}
    }

    /**
     * Chooses the source: a Realm task over the monthly list, the new-book ids from Util_2 for
     * "new_resources", or a Realm task driven by the search key, value and engine type. All three
     * report through childApiCallback.
     */
    public void getBooksForCategory() {
        getUIForRefresh();
        if (isMonthly) {
            new RealmBooksAsyncTask(this, childApiCallback, name, "", "", "", false, false, true ,mMonthlyBooks).execute();
        } else if ("new_resources".equals(searchKey)) {
            Util_2.INSTANCE.getNewBookIds(this,engineType,childApiCallback);
        } else {
            new RealmBooksAsyncTask(context, childApiCallback, name, searchKey, searchValue, engineType, false, Assembler.appAssembler.isEngineTypeEnable(), false,null).execute();
        }
    }

    /**
     * A pull-to-refresh load keeps the full-screen loader hidden and clears the flag, so the next
     * load, such as one from onNewIntent, shows the loader again.
     */
    private void getUIForRefresh(){
        if(isPullToRefresh){
            loaderViewLinearLayout.setVisibility(View.GONE);
            isPullToRefresh = false;
        }else{
            loaderViewLinearLayout.setVisibility(View.VISIBLE);
        }
        networkConnection.setVisibility(View.GONE);
    }

    /**
     * Redraws in the loading state while the old list stays visible, then reloads; the spinner
     * stops in childApiCallback.
     */
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        isPullToRefresh = true;
        isSearchApplied = false;
        isLoading = true;
        final ComposeView parentCompose2 = findViewById(R.id.fragment_store_list);
        if (parentCompose2 != null) {
            final boolean CARD = "BadgeDetailsDialog".equals(parentClass);
            BookListHelper.setBookListContent(parentCompose2, data, name, isLoading, isOffline, "No results found", fbLeftMenu, isMonthly, CARD, isFromActivityBooksFilter(), engineType);
        }
        getBooksForCategory();
    }

    /**
     * When the screen was reached from "Books by Age", either through the extra or through that
     * name with the "age_group" key, it logs a dismiss event and restarts the main tab in a
     * cleared task. Any other back press uses the default behaviour.
     */
    @Override
    public void onBackPressed() {
        Intent i = getIntent();
        Bundle extras = (i != null) ? i.getExtras() : null;
        boolean fromExploreAge = (extras != null && extras.getBoolean("FROM_EXPLORE_AGE", false))
                || ("Books by Age".equals(name) && "age_group".equals(searchKey));
        if (fromExploreAge) {
            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(this,"nb_books_age_dismiss","nb_books_age_dismiss");
            Intent intent = Assembler.appAssembler.getMainTabActivity();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishAffinity();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Takes the new intent as current and re-reads its extras. A monthly intent leaves the earlier
     * searchKey and searchValue in place, and an intent with no extras changes nothing and starts
     * no reload.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                isMonthly = extras.getBoolean("is_monthly", false);
                if (isMonthly) {
                    mMonthlyBooks = extras.getParcelableArrayList("featured_monthly");
                } else {
                    searchKey = extras.getString("search_key");
                    searchValue = extras.getString("search_value");
                }
                // Each of these keeps its earlier value when the new intent lacks the key.
                name = extras.getString("name", name);
                engineType = extras.getString("book_engine_type", engineType);
                parentClass = extras.getString("parentclass_type", parentClass);

                // Update SHOW_HAMBURGER again so visibility refreshes on new intent
                try {
                    boolean isAllBooks = searchKey != null && searchKey.equals("new_resources") || ("All Books".equals(name));
                    boolean showHamburger = !"BadgeDetailsDialog".equals(parentClass)
                            && !"ComposeSearchFragment".equals(parentClass)
                            && !"ComposeHomeFragment".equals(parentClass)
                            && isAllBooks;
                    Intent viewIntent = getIntent();
                    viewIntent.putExtra("SHOW_HAMBURGER", showHamburger);
                    setIntent(viewIntent);
                } catch (Throwable ignore) {}

                // The previous list stays on screen in the loading state until the new result
                // arrives.
                isLoading = true;
                final ComposeView parentCompose3 = findViewById(R.id.fragment_store_list);
                if (parentCompose3 != null) {
                    final boolean CARD = "BadgeDetailsDialog".equals(parentClass);
                    BookListHelper.setBookListContent(parentCompose3, data, name, isLoading, isOffline, "No results found", fbLeftMenu, isMonthly, CARD, isFromActivityBooksFilter(), engineType);
                }
                getBooksForCategory();
            }
        } catch (Throwable ignore) { /* no-op */ }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-subscribes the rewards listener after each resume; the removal step in
        // fetchBrainBucksFromDB stops this from doubling the onCreate subscription.
        fetchBrainBucksFromDB();
    }

    /**
     * Set in onCreate and the loaders above; onDestroy uses them to release the monitor and the
     * two live Firebase listeners.
     */
    private InternetConnectivityMonitor internetMonitor;
    private DatabaseReference drawerMenusRef;
    private ValueEventListener drawerMenusListener;
    private DatabaseReference brainBucksRef;
    private ValueEventListener brainBucksListener;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of the monitor and the two live listeners is released only if it was created, since
        // a Firebase failure or missing user ids can leave them null.
        if (internetMonitor != null) {
            internetMonitor.unregister();
        }
        if (drawerMenusRef != null && drawerMenusListener != null) {
            drawerMenusRef.removeEventListener(drawerMenusListener);
        }
        if (brainBucksRef != null && brainBucksListener != null) {
            brainBucksRef.removeEventListener(brainBucksListener);
        }
    }

    /**
     * Builds the handler that every load reports to. It expects a status string, a no-data string
     * and an ArrayList of Book, in that order, and only the list changes what is shown.
     */
    private void callback() {
        childApiCallback = new ChildApiCallback() {
            @Override
            public void dataCallBack(Object... callbackObjects) {
                String status = (String) callbackObjects[0];
                String noData = (String) callbackObjects[1];
                ArrayList<Book> yearlyBooks = new ArrayList<>();
                // data now holds the list object from the callback; searchData is refilled from it
                // and then replaced by its duplicate-free version.
                yearlyBooks = (ArrayList<Book>) callbackObjects[2];
                data = yearlyBooks;
                searchData.clear();
                searchData.addAll(yearlyBooks);
                searchData = DuplicateRemoverUtil.mRemoveDuplicateBooks(searchData);

                // Stops both the swipe spinner and the full-screen loader, then redraws with
                // isLoading false so the new list appears.
                swipeRefreshLayout.setRefreshing(false);
                loaderViewLinearLayout.setVisibility(View.GONE);
                isLoading = false;
                final ComposeView parentCompose4 = findViewById(R.id.fragment_store_list);
                if (parentCompose4 != null) {
                    final boolean CARD = "BadgeDetailsDialog".equals(parentClass);
                    BookListHelper.setBookListContent(parentCompose4, data, name, isLoading, isOffline, "No results found", fbLeftMenu, isMonthly, CARD, isFromActivityBooksFilter(), engineType);
                }
            }
        };
    }

    @Override
    public void onConnectionChanged(boolean isAvailable) {
        Log.i("", "" + isAvailable);
        // isOffline is stored for the next redraw, while the bus is updated at once on the UI
        // thread, whatever thread the monitor calls from.
        isOffline = !isAvailable;
        final boolean avail = isAvailable;
        runOnUiThread(() -> ConnectivityEventBus.INSTANCE.setConnected(avail));
    }
}
