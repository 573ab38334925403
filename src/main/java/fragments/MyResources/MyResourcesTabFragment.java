/*
 * Lists the user's saved books in a recycler view with search, a category filter sheet,
 * pull-to-refresh, sharing and per-book re-download, and hides the list when the subscription end
 * date has passed. On resume a logged-in user gets freshly bound views and a new empty adapter.
 * The fragment then either reloads from the database or redraws the books it already holds, and
 * finally checks the subscription. Loaded lists flow through updateMyListUI into
 * setValuesAfterLoadedBooksFromDB, which draws them only while subscriptionIsValid is true. books
 * is what the adapter shows, while searchData gathers the de-duplicated full list that is copied
 * back into books when a filter or search is cleared. A broadcast receiver registered in onResume
 * refreshes single rows when a download finishes.
 */
package fragments.MyResources;

import Assemblers.Assembler;

import adapters.BookAdapter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.SkcApplication;

import callbacks.ActivityFeedCallBack;
import callbacks.ChildApiCallback;
import callbacks.FilterCallBack;
import callbacks.RecyclerViewCallBack;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.meltalio.core.CategoryListActivity;
import com.meltalio.core.R;

import dmax.dialog.SpotsDialog;

import fragments.BaseFragment;
import fragments.FilterDialogFragment;

import io.realm.Realm;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import maneger.ActivityFeedInfo;
import maneger.AutoFitRecyclerView;
import maneger.DynamicLinkManager;
import maneger.MailChimpManager;

import model.ChildDetail;
import model.MenuItem;
import model.MenuSection;
import model.UserPlayBookInfo;

import pref.UserPreference;

import realm.Loader;
import realm.MyListBookLoaderAsyncTask;
import realm.MyListBookLoaderCallBack;
import realm.MyResourcesLoaderCallBack;

import services.ScheduleDownlaodService;

import gardevan.skc.com.backend.model.Book;

import unzip.DecompressZip;

import utils.CatchExceptionUtil;
import utils.CheckAll;
import utils.CommonUtil;
import utils.DuplicateRemoverUtil;

/**
 * Acts as its own click, refresh, recycler-row, filter, loader and activity-feed callback, so the
 * adapter, filter sheet and loaders all report back into this one instance and its shared lists.
 */
public class MyResourcesTabFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MyResourcesLoaderCallBack,
        RecyclerViewCallBack, FilterCallBack, MyListBookLoaderCallBack, ActivityFeedCallBack {

    /**
     * The list currently handed to the adapter. It is replaced whole by loaders and rebuilt from
     * searchData when a filter or search is cleared.
     */
    protected ArrayList<Book> books = new ArrayList<>();
    protected LinearLayout layoutFilter, syncLinearLayout, unSyncLinearLayout;
    protected BookAdapter bookAdapter;
    protected AutoFitRecyclerView recyclerView;
    private EditText search_et;
    protected String userId = "";
    /**
     * Each loaded list is appended here without de-duplication, so entries build up across loads
     * until getBookIdFromFireBase clears it.
     */
    protected ArrayList<Book> filteredBooks = new ArrayList<>();
    protected TextView categoryListButton, ageListButton, filter_et;
    protected boolean isFilterApplied = false;
    protected ProgressBar mProgressBar;
    private ProgressBar loader;
    /**
     * The full list used to restore books. It is appended to and then de-duplicated on every load,
     * and only getBookIdFromFireBase empties it.
     */
    protected ArrayList<Book> searchData = new ArrayList<>();
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected boolean isSearchApplied = false;
    protected boolean isPullToRefresh = false;
    protected ImageView filterImage;
    protected SpotsDialog mDialog;
    protected Context context;
    /**
     * Gates drawing. It starts true and is recomputed by compareDates and showDialog from the
     * subscription end date.
     */
    protected boolean subscriptionIsValid = true;
    /**
     * Set when the expiry dialog is first shown and never cleared in this class, so each fragment
     * instance shows that dialog at most once.
     */
    protected boolean isGracePeriodDialogVisible = false;
    protected View myResourcesFragmentView;
    protected RecyclerViewCallBack recyclerViewCallBack;
    private OnSyncButtonClick onSyncButtonClick;
    private MenuSection fbLeftMenu;
    private ChildApiCallback childApiCallback;
    /**
     * Index of the last tapped row. setValuesAfterLoadedBooksFromDB scrolls back to it after a
     * reload.
     */
    private int positionSelected = 0;
    private final ServiceReceiver serviceReceiver = new ServiceReceiver();

    /**
     * The bundle must carry a "menu_section" parcelable, because onCreate reads it through
     * getArguments() without a null check.
     */
    public static MyResourcesTabFragment getInstance(Bundle bundle) {
        MyResourcesTabFragment myResourcesTabFragment = new MyResourcesTabFragment();
        myResourcesTabFragment.setArguments(bundle);
        return myResourcesTabFragment;
    }

    /**
     * Whole days from oldDate to newDate. TimeUnit.convert truncates toward zero, so 36 hours
     * gives 1 and a newDate three days before oldDate gives -3. A parse failure also returns 0,
     * which cannot be told apart from two equal dates.
     */
    public static long getDateDiff(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            return TimeUnit.DAYS.convert(format.parse(newDate).getTime() - format.parse(oldDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sorts the given list in place and returns that same list. String.compareTo is
     * case-sensitive, so "Zebra" sorts before "apple", and every title must be non-null or the
     * comparator throws.
     */
    public static ArrayList<Book> sortBooksByTitle(ArrayList<Book> book) {
        if (book.size() > 0) {
            Collections.sort(book, new Comparator<Book>() {
                @Override
                public int compare(Book o1, Book o2) {
                    return o1.getBook_title().compareTo(o2.getBook_title());
                }
            });
        }
        return book;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_my_resources_tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fbLeftMenu feeds both the category button and the filter sheet, so a missing
        // "menu_section" argument breaks both later.
        fbLeftMenu = getArguments().getParcelable("menu_section");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myResourcesFragmentView = view;
        context = getActivity();
        callback();
    }

    @Override
    public void onClick(View v) {
        Intent i = Assembler.appAssembler.getBookListActivity();
        Intent intent = new Intent(getActivity(),
                CategoryListActivity.class);
        Bundle bundle = new Bundle();
        int id = v.getId();
        // The category button opens CategoryListActivity with the fifth entry of the menu section,
        // which must therefore have at least five values.
        if (id == R.id.by_category_my_list_button) {
            bundle.putParcelable("menu_item", fbLeftMenu.getValues().get(4));
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.by_age_my_list_button) {
            ChildDetail child = UserPreference.getInstance(context).getChildDetail();
            if (child != null) {
                String ageGroup = child.getChild_age();
                // Normalises the child's age text for the search, so "3to5" or "3-5" both become
                // "3 to 5". replaceAll takes a regex, but neither "to" nor "-" is special here.
                // Nothing happens when no child detail is stored.
                if (ageGroup.contains("to")) {
                    ageGroup = ageGroup.replaceAll("to", " to ");
                } else if (ageGroup.contains("-")) {
                    ageGroup = ageGroup.replaceAll("-", " to ");

                }
                bundle.putString("search_key", "age_group");
                bundle.putString("search_value", ageGroup);
                bundle.putString("name", ageGroup);
                bundle.putString("book_engine_type", "1");
                i.putExtras(bundle);
                startActivity(i);

            }
        } else if (id == R.id.layout_filter) {
            search_et.clearFocus();
            search_et.setText("");
            // While the filter label still shows the default title, no category has been chosen.
            // In that case both flags are reset and the full sorted list is restored before the
            // sheet opens. Otherwise the sheet opens with isFilterApplied true.
            if (filter_et.getText().toString().equalsIgnoreCase(getString(R.string.filter_resources_title))) {
                isFilterApplied = false;
                isSearchApplied = false;
                if (books.size() != 0) {
                    books.clear();
                }
                books.addAll(searchData);
                books = sortBooksByTitle(books);
                bookAdapter.update(books, "my_resoureces", R.layout.cell_book_cardview, recyclerView, recyclerViewCallBack);
            } else {
                isFilterApplied = true;
            }
            showFilterSheet();
        }

    }

    @Override
    public void CallBackRecyclerView(Object... object) {

        if (books.size() > 0) {
            // object[1] carries the tapped adapter position. It is clamped to 0 when the list has
            // since shrunk, and it is kept in positionSelected for later scrolling.
            positionSelected = (int) object[1];
            if (positionSelected >= books.size()) {
                positionSelected = 0;
            }
            // Opens the book screen with the tapped book's id as search_value and an empty
            // search_key, while selectedPostion is always 0.
            Bundle bundle = new Bundle();
            bundle.putString("parentclass_type", MyResourcesTabFragment.class.getSimpleName());
            bundle.putInt("selectedPostion", 0);
            bundle.putString("search_key", "");
            bundle.putString("search_value", books.get(positionSelected).getBook_id());
            bundle.putString("name", getString(R.string.my_resources_tab_title));
            bundle.putBoolean("is_from_search", false);
            Intent i = Assembler.appAssembler.getBookActivity();
            i.putExtras(bundle);
            startActivity(i);

        }

    }

    @Override
    public void positionSelected(int position) {
    }

    @Override
    public void reDownloadBook(int position) {
        // The bounds check guards against a position from a stale row after books was replaced.
        if (books != null && position < books.size()) {
            String bookId = String.valueOf(books.get(position).getBook_id());
            String bookName = String.valueOf(books.get(position).getBook_title());
            if (CheckAll.isNetWorkStatusAvailable(context)) {
                Realm realm = Realm.getDefaultInstance();
                Book book = realm.where(Book.class).equalTo("book_id", bookId).findFirst();


                // Marks the stored book as downloading inside a Realm transaction and puts the
                // managed object into the list, so the row redraws with the new status after
                // notifyDataSetChanged.
                if (book != null) {
                    realm.beginTransaction();
                    book.setDownloadStatus(true);
                    books.set(position, book);
                    realm.commitTransaction();
                    realm.close();
                }

                // When checkDownLoadBookS reports false the service is started directly. Otherwise
                // the unpacked folder filesDir/<bookId> is deleted first, and the download starts
                // only if that deletion succeeds.
                if (!CheckAll.checkDownLoadBookS(context, bookId)) {
                    reDownloadBookByBookId(bookId, bookName, position);
                } else {
                    File book_name = new File(context.getFilesDir().getAbsolutePath() + "/" + bookId);
                    if (DecompressZip.deleteRecursive(book_name)) {
                        reDownloadBookByBookId(bookId, bookName, position);
                    }

                }
                bookAdapter.notifyDataSetChanged();
            } else {
                // Without a network nothing is changed and only a toast is shown.
                Toast.makeText(context, context.getString(R.string.check_internet1), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onFailure(String errorMsg) {

    }

    @Override
    public void emptyBooksAfterFilter() {
        clearFilterListener();
    }

    @Override
    public void shareBook(String bookId) {
        DynamicLinkManager.generateDynamicLinkForBook(getActivity(), bookId);
    }

    /**
     * Pull-to-refresh drops any filter or search, resets the filter label and its colour, and asks
     * for a fresh load. The spinner is stopped later in setValuesAfterLoadedBooksFromDB or in the
     * loader callback.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        isPullToRefresh = true;
        isFilterApplied = false;
        isSearchApplied = false;
        filter_et.setText(context.getString(R.string.filter_resources_title));
        filter_et.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        search_et.setText("");
        fetchMyResources();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for two actions on every resume, and onDestroy unregisters. ServiceReceiver
        // acts only on DOWNLOAD_FINISHED_IN_ACTIVITY, so serverDate broadcasts reach it and are
        // ignored.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("DOWNLOAD_FINISHED_IN_ACTIVITY");
        mIntentFilter.addAction("serverDate");
        getActivity().registerReceiver(serviceReceiver, mIntentFilter);
        // false means a filter or search still in place is kept when the list is non-empty.
        checkLoginAndLoadUI(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // search_et is bound only by initialiseView, which runs on the logged-in path or on a
        // configuration change, so it can still be null here. The resulting exception is caught
        // and reported.
        try {
            CommonUtil.hideSoftKeyBoardOnTabClicked(getActivity(), myResourcesFragmentView);

            search_et.setText("");


        } catch (Exception e) {
            CatchExceptionUtil.ExceptionSend(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Failures such as a receiver that was never registered are reported rather than
            // allowed to crash teardown.
            getActivity().unregisterReceiver(serviceReceiver);

        } catch (Exception e) {
            CatchExceptionUtil.ExceptionSend(e);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses the host activity as the sync listener when it implements OnSyncButtonClick.
        // Otherwise the cast exception is swallowed, and the field keeps whatever
        // setOnSyncButtonClick stored.
        try {
            onSyncButtonClick = ((OnSyncButtonClick) getActivity());
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void selectedCategory(String selectedItemName, String selectedItemId, String selectedItemType) {

    }


    @Override
    public void clearFilterListener() {

    }

    @Override
    public void didCompletedLoadingMyResources(boolean completed) {

    }

    /**
     * Runs again on every resume and configuration change through checkOrientation, re-finding all
     * views and re-attaching listeners on the current layout.
     */
    protected void initialiseView() {
        unSyncLinearLayout = (LinearLayout) myResourcesFragmentView.findViewById(R.id.my_resource_layout_unsynched);
        syncLinearLayout = (LinearLayout) myResourcesFragmentView.findViewById(R.id.my_resource_layout_synched);
        // mProgressBar and loader both look up R.id.progressBar, so they are the same view, and
        // either one can hide the other's spinner.
        mProgressBar = (ProgressBar) myResourcesFragmentView.findViewById(R.id.progressBar);
        filterImage = (ImageView) myResourcesFragmentView.findViewById(R.id.filter_image);
        recyclerView = (AutoFitRecyclerView) myResourcesFragmentView.findViewById(R.id.my_resources_list);
        search_et = (EditText) myResourcesFragmentView.findViewById(R.id.search_et);
        layoutFilter = (LinearLayout) myResourcesFragmentView.findViewById(R.id.layout_filter);
        filter_et = (TextView) myResourcesFragmentView.findViewById(R.id.filter_et);
        ageListButton = (TextView) myResourcesFragmentView.findViewById(R.id.by_age_my_list_button);
        categoryListButton = (TextView) myResourcesFragmentView.findViewById(R.id.by_category_my_list_button);
        loader = (ProgressBar) myResourcesFragmentView.findViewById(R.id.progressBar);
        swipeRefreshLayout = (SwipeRefreshLayout) myResourcesFragmentView.findViewById(R.id.my_resources_pull_refresh);
        mDialog = new SpotsDialog(context, R.style.CustomDialogForAddToBookSelf);
        layoutFilter.setOnClickListener(this);
        ageListButton.setOnClickListener(this);
        categoryListButton.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.tool_bar_blue, R.color.tool_bar_blue, R.color.tool_bar_blue);
        loader.setVisibility(View.VISIBLE);
        // Touching the search box clears any category filter and shows the full list from
        // searchData again. Returning false lets the EditText still take focus and place the
        // cursor.
        search_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                filter_et.setText(context.getString(R.string.filter_resources_title));
                filter_et.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                isFilterApplied = false;
                if (books.size() != 0) {
                    books.clear();
                }
                books.addAll(searchData);
                bookAdapter.update(books, "my_resoureces", R.layout.cell_book_cardview, recyclerView, recyclerViewCallBack);
                return false;
            }
        });
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs the query. isSearchApplied becomes true
                // only for a non-empty query, so an empty search counts as no search when
                // checkLoginAndLoadUI decides whether to reload.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (bookAdapter != null) {
                        bookAdapter.search(search_et.getText().toString());
                        CommonUtil.hideSoftKeyBoardOnTabClicked(getActivity(), v);
                        isSearchApplied = !search_et.getText().toString().equals("");
                    }
                }
                return false;
            }

        });

    }

    /**
     * The toolbar is configured but set to GONE. Its share icon opens the invite-friends screen.
     */
    public void initToolBar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        toolbar.setNavigationIcon(null);
        TextView textViewTitle = (TextView) toolbar.findViewById(R.id.textView_title);
        textViewTitle.setText(getString(R.string.my_resources_tab_title));
        TextView textViewId = (TextView) toolbar.findViewById(R.id.textView_id);
        textViewId.setText("");
        View shareImage = toolbar.findViewById(R.id.imageView_share);
        shareImage.setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.backImage).setVisibility(View.GONE);
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Assembler.appAssembler.getInviteFriendActivity());
            }
        });
    }

    protected void fetchMyResources() {

    }

    protected void checkSubscriptionAndShowMessage() {
        // A logged-in user with a profile id is checked against the profile's end date, and userId
        // is saved for the loader fallback in callback(). A logged-in user without an id gets the
        // empty state.
        if (UserPreference.getInstance(context).isLoggedIn()) {
            if (UserPreference.getInstance(context).getUserProfile() != null &&
                    UserPreference.getInstance(context).getUserProfile().getUser_id() != null) {
                checkSubscription(UserPreference.getInstance(context).getUserProfile().getSUBSCRIPTION_END_DATE(), "");
                userId = UserPreference.getInstance(context).getUserProfile().getUser_id();
            } else {
                syncLinearLayout.setVisibility(View.GONE);
                unSyncLinearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Users who are not logged in are checked against a stored non-login end date only
            // when one is flagged. Otherwise the no-end-date marker is passed, which keeps the
            // subscription valid.
            if (UserPreference.getInstance(context).getNonLoginBookIds() != null) {
                if (UserPreference.getInstance(context).getIsNonLoginSubscriptionEndDate()) {
                    checkSubscription(UserPreference.getInstance(context).getNonLoginSubscriptionEndDate(), "");
                    fetchMyResources();
                } else
                    checkSubscription("00/00/0000", "");
            } else {
                checkSubscription("00/00/0000", "");
                syncLinearLayout.setVisibility(View.GONE);
                unSyncLinearLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setOnSyncButtonClick(OnSyncButtonClick onSyncButtonClick) {
        this.onSyncButtonClick = onSyncButtonClick;
    }

    /**
     * Draws books only while the subscription is valid. It scrolls to the top and then to
     * positionSelected, which becomes 0 when no row was tapped. An empty list swaps to the
     * empty-state layout, and the refresh spinner stops in every case.
     */
    protected void setValuesAfterLoadedBooksFromDB() {
        if (subscriptionIsValid) {
            bookAdapter.update(books, "my_resoureces", R.layout.cell_book_cardview, recyclerView, recyclerViewCallBack);

            if (books != null && books.size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            recyclerView.setVisibility(View.VISIBLE);
            loader.setVisibility(View.GONE);
            if (books != null && books.size() > 0) {
                try {
                    recyclerView.scrollToPosition(positionSelected);
                    unSyncLinearLayout.setVisibility(View.GONE);
                    syncLinearLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                unSyncLinearLayout.setVisibility(View.VISIBLE);
                syncLinearLayout.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }

        } else {
            mProgressBar.setVisibility(View.GONE);
        }


        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * An empty nonLoginSubEndDate compares endDate against today formatted as dd/MM/yyyy. Both
     * callers here pass "", so today is always the start date.
     */
    protected void checkSubscription(String endDate, String nonLoginSubEndDate) {

        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            if (nonLoginSubEndDate.equals(""))
                compareDates(endDate, formatter.format(Calendar.getInstance().getTime()), context, formatter);
            else
                compareDates(endDate, nonLoginSubEndDate, context, formatter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The three checks run one after another. A later end date or the same date keeps the
     * subscription valid, and the same date also shows a toast. An earlier end date clears it and
     * opens the dialog, which may set it back to true during the grace period. A ParseException
     * leaves subscriptionIsValid unchanged.
     */
    protected void compareDates(String endDate, String startDate, Context context, DateFormat formatter) {

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date dEnd = sdf.parse(endDate);
            Date dStart = sdf.parse(startDate);
            // "00/00/0000" stands for no subscription end date
            if (!endDate.equals("00/00/0000")) {
                if ((dEnd.after(dStart))) {
                    subscriptionIsValid = true;
                    // Each check also pushes the matching MailChimp tags for the user's email.
                    updateMailChimpUserStatus(true);
                }
                if (dEnd.before(dStart)) {

                    subscriptionIsValid = false;
                    updateMailChimpUserStatus(false);
                    showDialog(startDate, endDate, sdf);

                }
                if ((dEnd.equals(dStart))) {
                    Toast.makeText(context, "Subscription Last Date", Toast.LENGTH_SHORT).show();
                    subscriptionIsValid = true;
                    updateMailChimpUserStatus(true);
                }

            } else {
                subscriptionIsValid = true;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called only when the end date is before today, so diff = end minus today in days is
     * negative. diff >= 0 is reached only when getDateDiff failed to parse and returned 0.
     */
    private void showDialog(String startDate, String endDate, SimpleDateFormat formatter) {

        final Dialog dialog = new Dialog(getActivity(), R.style.DialogWithOutTitle);
        dialog.setContentView(R.layout.subscription_expired_dialog);
        ImageView closeImage = (ImageView) dialog.findViewById(R.id.cancel_action);
        TextView msgTextView = (TextView) dialog.findViewById(R.id.msg);
        TextView buyTextView = (TextView) dialog.findViewById(R.id.buy_text);
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.cancel_text);
        int diff = (int) MyResourcesTabFragment.getDateDiff(formatter, startDate, endDate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setTitle(null);
        dialog.setCancelable(true);
        if (diff >= 0) {
            subscriptionIsValid = true;
        } else {
            // The remaining grace days are diff plus the stored grace period. For example, an end
            // date 3 days ago with a 7-day grace period shows 4. An end date 10 days ago gives -3,
            // which is clamped to "0" and locks the list.
            String graceRemDay = String.valueOf(diff + UserPreference.getInstance(context).getGracePeriod());
            if (graceRemDay.startsWith("-"))
                graceRemDay = "0";

            // Exactly zero remaining days is handled like an expired grace period: the list is
            // hidden and subscriptionIsValid is false.
            if (graceRemDay.equals("0")) {
                mProgressBar.setVisibility(View.GONE);
                syncLinearLayout.setVisibility(View.GONE);
                unSyncLinearLayout.setVisibility(View.VISIBLE);
                subscriptionIsValid = false;
                msgTextView.setText(context.getString(R.string.after_expiration_of_grace_period));
            } else {
                syncLinearLayout.setVisibility(View.VISIBLE);
                unSyncLinearLayout.setVisibility(View.GONE);
                subscriptionIsValid = true;
                msgTextView.setText(Html.fromHtml(context.getString(R.string.in_grace_period1)
                        + "<b> " + graceRemDay + " </b> " + context.getString(R.string.in_grace_period2)));
            }
        }

        // Buy closes the dialog and opens either the new or the old subscription screen, depending
        // on the assembler flag.
        buyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (Assembler.appAssembler.isNewSubscriptionEnable()) {
                    startActivity(Assembler.appAssembler.getNewSubscriptionActivity());
                } else {
                    startActivity(Assembler.appAssembler.getSubscriptionActivity().putExtra("node", "subscription"));
                }

            }

        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                    dialog.dismiss();

            }
        });

        // The dialog is shown only when none has been shown yet and the activity is alive, so a
        // finishing activity never gets a window attached.
        if (!isGracePeriodDialogVisible && getActivity() != null && !getActivity().isFinishing()) {
            isGracePeriodDialogVisible = true;
            dialog.show();
        }

    }

    private void showFilterSheet() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        // Only menu entries whose type is "category", ignoring case, are offered in the filter
        // sheet. Entries with a null type are skipped.
        for (MenuItem item : fbLeftMenu.getValues()) {
            if (item.getType() != null) {
                if (item.getType().equalsIgnoreCase("category")) {
                    menuItems.add(item);
                }
            }
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            FilterDialogFragment filterDialogFragment =
                    new FilterDialogFragment(this, menuItems, isFilterApplied);
            filterDialogFragment.show(getFragmentManager(), filterDialogFragment.getTag());
        }
    }

    /**
     * Builds a callback that expects object[1] to hold an error message and object[2] a list of
     * books. It stores the callback in a field.
     */
    private void callback() {
        childApiCallback = new ChildApiCallback() {
            @Override
            public void dataCallBack(Object... object) {
                if (subscriptionIsValid) {
                    String errorMsg = (String) object[1];
                    ArrayList<Book> bookList = new ArrayList<>();
                    bookList = (ArrayList<Book>) object[2];

                    // On success the list is de-duplicated and sorted, and appended to searchData,
                    // which is de-duplicated again, and to filteredBooks. The list is then drawn
                    // directly, bypassing setValuesAfterLoadedBooksFromDB.
                    if (errorMsg == null && bookList != null && bookList.size() > 0) {
                        books = bookList;
                        books = DuplicateRemoverUtil.mRemoveDuplicateBooks(books);
                        books = sortBooksByTitle(books);
                        searchData.addAll(books);
                        searchData = DuplicateRemoverUtil.mRemoveDuplicateBooks(searchData);
                        filteredBooks.addAll(books);
                        syncLinearLayout.setVisibility(View.VISIBLE);
                        unSyncLinearLayout.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);

                        bookAdapter.update(books, "my_resoureces", R.layout.cell_book_cardview, recyclerView, recyclerViewCallBack);
                        mProgressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // On an error or an empty list, a known user id triggers a Loader fetch
                        // that reports back through the MyResourcesLoaderCallBack methods. The
                        // empty-state layout is shown in the meantime.
                        if (userId != null && userId != "") {

                            Loader loader = new Loader();

                            loader.loadMyResources(MyResourcesTabFragment.this);
                            mProgressBar.setVisibility(View.VISIBLE);

                        }
                        mProgressBar.setVisibility(View.GONE);
                        syncLinearLayout.setVisibility(View.GONE);
                        unSyncLinearLayout.setVisibility(View.VISIBLE);
                    }
                } else
                    mProgressBar.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Each call attaches a new, empty adapter, so the list stays blank until books are pushed into
     * it again.
     */
    private void getMyResourcesOnVisibleToUser() {
        recyclerViewCallBack = this;
        bookAdapter = new BookAdapter(context, new ArrayList<Book>(), R.layout.cell_book_cardview, "my_resoureces", recyclerView, recyclerViewCallBack);
        recyclerView.setAdapter(bookAdapter);
    }

    /**
     * The position travels as a string extra together with the book id and name. parentclass_type
     * tells the service which screen started the download.
     */
    public void reDownloadBookByBookId(String bookId, String bookName, int position) {
        Intent i = new Intent(SkcApplication.applicationContext, ScheduleDownlaodService.class);
        i.putExtra("bookId", String.valueOf(bookId));
        i.putExtra("bookName", String.valueOf(bookName));
        i.putExtra("position", String.valueOf(position));
        i.putExtra("parentclass_type", MyResourcesTabFragment.class.getSimpleName());
        SkcApplication.applicationContext.startService(i);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        checkOrientation(orientation);

    }

    /**
     * Rebinds the toolbar and views before laying the empty-state row out horizontally in
     * landscape and vertically otherwise, because initialiseView replaces every view reference.
     */
    private void checkOrientation(int orientation) {
        initToolBar(myResourcesFragmentView);
        initialiseView();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            unSyncLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            unSyncLinearLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Does nothing unless the user is logged in. Falls back to portrait when no configuration is
     * available.
     */
    protected void checkLoginAndLoadUI(boolean isFreshInstall) {
        if (UserPreference.getInstance(context).isLoggedIn()) {
            if (context != null && context.getResources() != null &&
                    context.getResources().getConfiguration() != null) {
                int orientation = context.getResources().getConfiguration().orientation;
                checkOrientation(orientation);
            } else
                checkOrientation(Configuration.ORIENTATION_PORTRAIT);
            getMyResourcesOnVisibleToUser();
            // && binds tighter than ||, so the list is reloaded when neither a filter nor a search
            // is active, when books is empty, or on a fresh install. With a filter applied and 5
            // books, the current books are only redrawn.
            if (!isFilterApplied && !isSearchApplied || books.size() == 0 || isFreshInstall) {
                filter_et.setText(context.getString(R.string.filter_resources_title));
                search_et.setText("");
                filter_et.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                isFilterApplied = false;
                loadMyResourcesBooksFromDB(true);
            } else {
                setValuesAfterLoadedBooksFromDB();
            }
            // The subscription check runs after drawing and can therefore hide the list or open
            // the expiry dialog afterwards.
            checkSubscriptionAndShowMessage();
        }
    }

    protected void getBookIdFromFireBase() {
        if (UserPreference.getInstance(context).isLoggedIn()) {
            // A value listener on users/<uid>/my-resources fires once with the current data and
            // again on each change, and each time it rebuilds all three lists from scratch.
            FirebaseDatabase.getInstance().getReference().child("users").child(UserPreference.getInstance(context).getUserUid()).child("my-resources").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.i("", "" + dataSnapshot);
                    books.clear();
                    searchData.clear();
                    filteredBooks.clear();
                    ArrayList<String> myListIds = new ArrayList<>();
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        myListIds.add(ds.getValue().toString());
                    }
                    // The ids are stored in preferences as the list's toString form, such as "[a,
                    // b]". The async loader then resolves them to books and calls
                    // didCompletedLoadingMyList.
                    UserPreference.getInstance(context).clearMyBooks();
                    UserPreference.getInstance(context).setMyBooks(myListIds.toString());
                    MyListBookLoaderAsyncTask myListBookLoaderAsyncTask = new MyListBookLoaderAsyncTask(MyResourcesTabFragment.this::didCompletedLoadingMyList, myListIds);
                    myListBookLoaderAsyncTask.execute();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.i("", "" + databaseError);
                }
            });

        }
    }

    /**
     * The list must be non-empty, because the first entry is read without a check. The full list
     * is stored in CheckAll, and only the first book is passed to the service.
     */
    private void startDownloadSchedulerFor(ArrayList<Book> myResourcesList) {
        CheckAll.setListNeedToDownload(myResourcesList);
        Intent i = new Intent(SkcApplication.applicationContext, ScheduleDownlaodService.class);
        i.putExtra("bookId", String.valueOf(myResourcesList.get(0).getBook_id()));
        i.putExtra("bookName", String.valueOf(myResourcesList.get(0).getBook_title()));
        i.putExtra("parentclass_type", MyResourcesTabFragment.class.getSimpleName());
        SkcApplication.applicationContext.startService(i);
    }

    protected void loadMyResourcesBooksFromDB(boolean flag) {

    }

    /**
     * Draws the loaded books straight away and starts an activity-feed fetch for the user. That
     * fetch later calls onActivityFeedBookSuccess, which marks read books and redraws.
     */
    @Override
    public void didCompletedLoadingMyList(boolean isFinished, ArrayList<Book> myBooks) {
        ActivityFeedInfo activityFeedInfo = new ActivityFeedInfo();
        activityFeedInfo.fetchActivityFeedFromDB(this, UserPreference.getInstance(context).getUserUid());
        updateMyListUI(myBooks);
    }

    /**
     * Sorting happens in place, so books and the caller's list are the same object afterwards.
     */
    private void updateMyListUI(ArrayList<Book> myBooks) {
        books = sortBooksByTitle(myBooks);
        searchData.addAll(books);
        searchData = DuplicateRemoverUtil.mRemoveDuplicateBooks(searchData);
        filteredBooks.addAll(books);
        setValuesAfterLoadedBooksFromDB();
    }

    /**
     * Valid users gain "Buyer" and lose "Registered" and "sub_cancel". Expired users gain
     * "sub_cancel" and lose "Registered" and "Buyer". Both cases drop "profile_made". Nothing is
     * sent when MailChimp is disabled or no email is stored.
     */
    private void updateMailChimpUserStatus(boolean isValid) {
        if (Assembler.appAssembler.isMailChimpEnable()) {
            if (UserPreference.getInstance(context).getUserProfile() != null &&
                    UserPreference.getInstance(context).getUserProfile().getEmail_id() != null) {
                String emailId = UserPreference.getInstance(context).getUserProfile().getEmail_id();
                ArrayList<String> addTags = new ArrayList<>();
                ArrayList<String> removeTags = new ArrayList<>();
                if (isValid) {
                    addTags.add("Buyer");
                    removeTags.add("Registered");
                    removeTags.add("sub_cancel");
                } else {
                    addTags.add("sub_cancel");
                    removeTags.add("Registered");
                    removeTags.add("Buyer");
                }
                removeTags.add("profile_made");
                MailChimpManager.Companion.setUserStatus(emailId, addTags, removeTags);
            }
        }
    }

    @Override
    public void onActivityFeedBookSuccess(ArrayList<UserPlayBookInfo> userPlayBookInfoList) {

        // A book is marked read when any feed entry of type math, reading or flash_cards has its
        // id. This compares every book with every entry, so n books and m entries make n×m
        // comparisons.
        if (books != null) {
            for (int i = 0; i < books.size(); i++) {
                for (int j = 0; j < userPlayBookInfoList.size(); j++) {
                    if ((userPlayBookInfoList.get(j).getType().equals("math") ||
                            userPlayBookInfoList.get(j).getType().equals("reading") ||
                            userPlayBookInfoList.get(j).getType().equals("flash_cards")) &&
                            books.get(i).getBook_id().equals(userPlayBookInfoList.get(j).getBook_id())) {
                        books.get(i).setRead(true);
                    }

                }

            }
            // Passing books itself appends the same books to searchData again, and the
            // de-duplication inside updateMyListUI removes those repeats.
            updateMyListUI(books);
        }
    }

    public class ServiceReceiver extends BroadcastReceiver {
        static final String receiverTag = "ServiceReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(receiverTag, "onReceive");
            if (intent.getAction().equals("DOWNLOAD_FINISHED_IN_ACTIVITY")) {

                String message = intent.getStringExtra("bookId");
                Log.d("receiver", "Got message: " + message);
                Realm realm = Realm.getDefaultInstance();
                Book book = realm.where(Book.class).equalTo("book_id", message).findFirst();
                if (book != null) {
                    // The finished book replaces the list entry with the same book id, and is
                    // only applied when such an entry is in the list.
                    int index = -1;
                    for (int k = 0; k < books.size(); k++) {
                        if (message.equals(books.get(k).getBook_id())) {
                            index = k;
                            break;
                        }
                    }
                    if (bookAdapter != null && index >= 0) {
                        realm.beginTransaction();
                        // The book is marked as no longer downloading inside a Realm transaction,
                        // and only its row is reloaded instead of the whole list.
                        book.setDownloadStatus(false);
                        books.set(index, book);
                        realm.commitTransaction();
                        realm.close();
                        bookAdapter.reloadItemForBookId(book);
                    }


                }
            }
        }
    }


    /**
     * Implemented by the host activity and picked up in onAttach. It can also be set directly
     * through setOnSyncButtonClick.
     */
    public interface OnSyncButtonClick {
        void onSyncClick();
    }

}
