/*
 * Shows book detail pages in a swipeable pager and keeps the pager refreshed as login,
 * subscription and connectivity change. onCreate reads intent extras and picks one of four
 * loaders: a direct Realm lookup by id, a new-book-id fetch, a search task or a general book task.
 * Each loader is handed the shared childApiCallback, which stores the list, builds the pager
 * adapter and opens the start page. The page listener tracks the shown position and book id, and
 * both are saved across recreation. Login broadcasts, purchase callbacks and activity results
 * re-set the same adapter, and a connectivity monitor shows or hides the no-internet banner.
 */
package com.meltalio.core;

import Assemblers.Assembler;

import adapters.BookDetailsPagerAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import callbacks.ChildApiCallback;
import callbacks.InternetConnectivityListener;
import callbacks.SubscriptionCallBack;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import maneger.InternetConnectivityMonitor;

import pref.UserPreference;

import realm.RealmBooksAsyncTask;
import realm.RealmSearchBookAsybcTask;

import gardevan.skc.com.backend.model.Book;

import utils.Constant;
import utils.Util_2;

public class BookActivity extends BaseActivity implements SubscriptionCallBack, Constant,
        InternetConnectivityListener {

    /**
     * The keys match the literals in SELECTED_ITEM_POSITION and SELECTED_BOOK_ID, so both values
     * survive activity recreation.
     */
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("ItemPosition", mCurrentBookPosition);
        bundle.putInt("SelectedBookId", mCurrentVisibleBookId);
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        // This runs after onCreate, so these values replace the ones onCreate took from the
        // intent; a loader result that arrives later opens at the restored position.
        super.onRestoreInstanceState(bundle);
        mCurrentBookPosition = bundle.getInt("ItemPosition");
        mCurrentVisibleBookId = bundle.getInt("SelectedBookId");
    }

    private String parentClass;
    private FragmentPagerAdapter adapterViewPager;
    private ChildApiCallback childApiCallback;
    private Context context;
    private String engineType;
    /**
     * Numeric form of the shown book's book_id string, updated on every page change.
     */
    private int mCurrentVisibleBookId;
    private static final String SELECTED_BOOK_ID = "SelectedBookId";
    private static final String SELECTED_ITEM_POSITION = "ItemPosition";
    /**
     * Set only by childApiCallback; the page listener reads it, which is safe because pages exist
     * only after the adapter is built from it.
     */
    private ArrayList<Book> mBooks;
    private onDialogDismissedListener dialogDismissedListener;
    private ViewPager vpPager;
    /**
     * Start index from the intent; every refresh path returns here, not to the page currently
     * shown.
     */
    private int position;
    private boolean isFromSearch;
    private boolean isLinkClick;
    private String searchKey;
    private String searchValue;
    private String name;
    private int mCurrentBookPosition;
    private ProgressBar mProgressBar;
    private final boolean fromDeeplink = false;
    private BroadcastReceiver mBroadcastReceiver;
    private RelativeLayout noInternetBox;

    private InternetConnectivityMonitor internetMonitor;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_book;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vpPager = findViewById(R.id.pager);
        mProgressBar = findViewById(R.id.progressBar);
        noInternetBox = findViewById(R.id.no_internet_box);

        // Stays visible until childApiCallback receives a result.
        mProgressBar.setVisibility(View.VISIBLE);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // With edge-to-edge enabled, the container is padded by the system bar insets so content
        // is not drawn under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container_by_id), (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return windowInsets;
        });
        context = this;
        // Initialise toolbar
        initToolBar();

        // Must run before the loaders below, because they receive childApiCallback and the Realm
        // lookup branch calls it synchronously.
        callback();

        // Initialize the InternetConnectivityMonitor
        internetMonitor = new InternetConnectivityMonitor(this, this);


        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        // An empty bundle lets every default below apply when the activity is started without
        // extras.
        if (bundle == null) bundle = new Bundle();

        position = bundle.getInt("selectedPostion", 0);

        searchKey = bundle.getString("search_key");
        searchValue = bundle.getString("search_value");
        parentClass = bundle.getString("parentclass_type", "");
        name = bundle.getString("name");
        engineType = bundle.getString("book_engine_type", "1");
        isFromSearch = bundle.getBoolean("is_from_search", false);
        isLinkClick = bundle.getBoolean("is_link_click", false);
        mCurrentBookPosition = position;
        // Re-setting the adapter makes the pager rebuild its pages so they reflect the new login
        // state; it is skipped unless the user is logged in and subscribed and the pager has
        // already been built.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (UserPreference.getInstance(BookActivity.this).isLoggedIn() && UserPreference.getInstance(BookActivity.this).isSubscribed()
                && vpPager!=null && adapterViewPager!=null){
                    vpPager.setAdapter(adapterViewPager);
                    vpPager.setCurrentItem(position);
                }
            }
        };
        // Android 13 and later use the overload that takes an export flag; RECEIVER_EXPORTED lets
        // broadcasts from other apps reach this receiver too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(mBroadcastReceiver, new IntentFilter("login_broadcast"), Context.RECEIVER_EXPORTED);
        }else{
            registerReceiver(mBroadcastReceiver, new IntentFilter("login_broadcast"));

        }

        // For these three names searchValue is treated as a book_id; the result is passed with a
        // null tag so the callback builds the pager. If nothing matches, getBook returns null and
        // the callback shows an error toast.
        if (name != null && (name.equals(getString(R.string.my_resources_tab_title)) || name.equals("deeplink") || name.equals("All Books filter"))) {
            childApiCallback.dataCallBack(name, null, getBook(searchValue));
        } else if (searchKey != null && searchKey.equals("new_resources")) {
            Util_2.INSTANCE.getNewBookIds(this, engineType, childApiCallback);
        } else if (isFromSearch && !isLinkClick) {
            new RealmSearchBookAsybcTask(
                    BookActivity.this,
                    childApiCallback,
                    name,
                    searchKey,
                    searchValue,
                    engineType,
                    isFromSearch,
                    Assembler.appAssembler.isEngineTypeEnable(),
                    false,
                    null).execute();
        } else {
            new RealmBooksAsyncTask(
                    BookActivity.this,
                    childApiCallback,
                    name,
                    searchKey,
                    searchValue,
                    engineType,
                    isFromSearch,
                    Assembler.appAssembler.isEngineTypeEnable(),
                    false,
                    null).execute();
        }
        mCurrentBookPosition = position;
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // book_id must be numeric text, or parseInt throws here.
            public void onPageSelected(int position) {
                mCurrentVisibleBookId = Integer.parseInt(mBooks.get(position).getBook_id());
                mCurrentBookPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // setDialogDismissedListener must have been called before any result arrives; the listener
        // is told true for every result, whatever its code.
        dialogDismissedListener.isDialogDismissed(true);
        // Only result code 1010 rebuilds the pages at the start position.
        if (resultCode == 1010) {
            vpPager.setAdapter(adapterViewPager);
            vpPager.setCurrentItem(position);
        }
    }

    @Override
    public void isSubscriptionSuccess(boolean isSucess) {
        if (isSucess) {
            vpPager.setAdapter(adapterViewPager);
            vpPager.setCurrentItem(position);
        } else Toast.makeText(context, "Subscription fail", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void isSingleBookPurchase(boolean isPurchasedSucessfully) {

        if (isPurchasedSucessfully) {
            vpPager.setAdapter(adapterViewPager);
            vpPager.setCurrentItem(position);
        } else Toast.makeText(context, "Subscription fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered once in onCreate, so screens on top (log-in, profile) reach it.
        if (mBroadcastReceiver!=null)
unregisterReceiver(mBroadcastReceiver);
        // Stops the monitor from calling onConnectionChanged on a destroyed activity.
        if (internetMonitor != null) {
            internetMonitor.unregister();
        }
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        // The visibility change is posted to the UI thread because the monitor's callback thread
        // is not shown to be the main thread.
        runOnUiThread(() -> {
            if (noInternetBox != null) {
                if (!isConnected) {
                    noInternetBox.setVisibility(View.VISIBLE);
                } else {
                    noInternetBox.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setDialogDismissedListener(onDialogDismissedListener listener) {
        this.dialogDismissedListener = listener;
    }

    public interface onDialogDismissedListener {
        void isDialogDismissed(boolean isAddedToMyResource);
    }

    /**
     * Looks up every stored book with the given book_id, copies them into a plain list and closes
     * the Realm before returning. It returns null instead of an empty list when nothing matches.
     */
    public ArrayList<Book> getBook(String bookId) {
        ArrayList<Book> myResourcesAllList = null;
        Realm localRealm;
        localRealm = Realm.getDefaultInstance();
        RealmResults<Book> mBookList = localRealm.where(Book.class).equalTo("book_id", bookId).findAll();
        myResourcesAllList = bookListFrom(mBookList);
        localRealm.close();
        if (myResourcesAllList.size() > 0) {
            return myResourcesAllList;
        } else return null;
    }

    /**
     * copyFromRealm detaches the results, and a Gson round trip turns them into plain Book objects
     * that can be used after the Realm is closed. The local mBooks shadows the field, which is
     * left unchanged.
     */
    private ArrayList<Book> bookListFrom(RealmResults<Book> books) {
        ArrayList<Book> mBooks = null;
        Realm localRealm;
        localRealm = Realm.getDefaultInstance();
        // copyFromRealm is called on this method's own Realm instance, opened above, rather than
        // on the caller's instance.
        String result = new Gson().toJson(localRealm.copyFromRealm(books));
        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<Collection<Book>>() {
        }.getType();
        mBooks = gson.fromJson(result, type);
        localRealm.close();
        return mBooks;
    }

    public void initToolBar() {
        Toolbar mToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because the toolbar was installed on the line
        // above.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        TextView headerTextId = mToolBar.findViewById(R.id.textView_title);
        headerTextId.setText(getString(R.string.toolbar_book_text));

        TextView bookTextId = mToolBar.findViewById(R.id.textView_id);
        // The id label starts empty.
        bookTextId.setText("");

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Expects data[1] to be a String tag and data[2] to be the book list; only results with a null
     * tag are handled, and any other tag is ignored after hiding the progress bar.
     */
    private void callback() {

        childApiCallback = new ChildApiCallback() {
            @Override
            public void dataCallBack(Object... data) {
                String apiTag = (String) data[1];
                ArrayList<Book> books = new ArrayList<>();

                // A wrong type in data[2] or fewer than three arguments is caught here and shows a
                // toast; the cast of data[1] above is outside this guard.
                try {
                    books = (ArrayList<Book>) data[2];
                } catch (Exception e) {
                    Toast.makeText(context, "Something went wrong. Go back and try again", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The progress bar is hidden only after a well-formed result, so a failed cast
                // leaves it spinning.
                mProgressBar.setVisibility(View.GONE);
                if (apiTag == null) {
                    if (books != null && books.size() > 0) {
                        // Guards the start index: with 3 books, position 3 or more cannot be
                        // shown, so a toast appears and no pager is built.
                        if (books.size() <= mCurrentBookPosition) {
                            Toast.makeText(context, "Something went wrong. Go back and try again", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        mBooks = books;
                        mCurrentVisibleBookId = Integer.parseInt(mBooks.get(mCurrentBookPosition).getBook_id());

                        adapterViewPager = new BookDetailsPagerAdapter(getSupportFragmentManager(), mBooks, name);
                        // ViewPager raises a limit below 1 to 1, so one page on each side is still
                        // kept.
                        vpPager.setOffscreenPageLimit(0);
                        vpPager.setAdapter(adapterViewPager);
                        // Opens at mCurrentBookPosition, which is either the intent start index or
                        // the restored value.
                        vpPager.setCurrentItem(mCurrentBookPosition);
                    } else {
                        Toast.makeText(context, "Something went wrong. Go back and try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }
}
