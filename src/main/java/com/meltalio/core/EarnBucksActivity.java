/*
 * Lists the reward options stored under the Realtime Database node reward_options and lets the
 * user act on one. onCreate builds the toolbar and views, starts the fetch through
 * validateInternetAction and attaches an adapter that is refilled from mBucks on every data
 * change. List taps come back through mRecyclerViewCallBack as positions into mBucks. For rating
 * and like options, checkUserGotPoints reads the current child's rewards and either only
 * redirects, when a reward of that type already exists, or first records new points through
 * addReviewPointsToDb. The live query and its listener are kept in fields so the listener can be
 * removed before a re-fetch and in onDestroy.
 */
package com.meltalio.core;

import Assemblers.Assembler;

import adapters.BucksAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import callbacks.RecyclerViewCallBack;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import maneger.AutoFitRecyclerView;

import model.Buck;

import pref.UserPreference;

import utils.CheckAll;
import utils.CommonUtil;
import utils.DateUtil;

public class EarnBucksActivity extends BaseActivity {

    private BucksAdapter mAdapter;
    private Context mContext;
    private AutoFitRecyclerView mRecyclerView;
    private RecyclerViewCallBack mRecyclerViewCallBack;
    /**
     * Visible options from the latest snapshot; the adapter is updated with this list, so a tapped
     * position indexes straight into it.
     */
    private ArrayList<Buck> mBucks = new ArrayList<>();
    private Button mTryAgainButton;
    private TextView mErrorMsgTextView;
    private ProgressBar mProgressBar;
    private RelativeLayout mErrorRelative;
    /**
     * Query and listener of the active reward_options subscription, kept as a pair so the listener
     * is detached from the same query it was added to.
     */
    private Query mBucksQuery;
    private ValueEventListener mBucksListener;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_earn_bucks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        mContext = this;
        initToolBar();
        initView();
        validateInternetAction();

        mRecyclerViewCallBack = new RecyclerViewCallBack() {
            @Override
            public void positionSelected(int position) {
                showSelectedBucksOption(position);
            }
        };
        // Starts empty; rows appear once the first snapshot calls mAdapter.update.
        mAdapter = new BucksAdapter(mContext, new ArrayList<Buck>(), mRecyclerViewCallBack);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        // A value listener stays registered until removed, so detaching it here stops snapshots
        // from updating the views of a destroyed activity.
        if (mBucksQuery != null && mBucksListener != null) {
            mBucksQuery.removeEventListener(mBucksListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initView() {
        mTryAgainButton = findViewById(R.id.try_again);
        mErrorMsgTextView = findViewById(R.id.alert_message);
        mProgressBar = findViewById(R.id.progressBar);
        mErrorRelative = findViewById(R.id.error_relative);
        mRecyclerView = findViewById(R.id.earnBucksRecyclerView);

        // Opaque primary-colored status bar with dark icons, set through the light status bar
        // flag.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Pads the root container by the system bar insets so content is not drawn under the bars
        // once edge-to-edge is enabled.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        mRecyclerView.setHasFixedSize(true);

        // Retries the whole fetch; fetchBucksFromDb detaches the earlier listener, so repeated
        // taps do not stack listeners.
        mTryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateInternetAction();
            }
        });
    }

    private void initToolBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textView_title = mToolbar.findViewById(R.id.textView_title);
        TextView textView_id = mToolbar.findViewById(R.id.textView_id);
        ImageView imageView_share = mToolbar.findViewById(R.id.imageView_share);
        textView_title.setText("Earn Smart Coins");
        textView_id.setText("");
        imageView_share.setVisibility(View.VISIBLE);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The share icon opens the same invite screen as the invite option in the list.
        imageView_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(Assembler.appAssembler.getInviteFriendActivity());
            }
        });

    }

    /**
     * Fetches the visible reward options and shows them in the list.
     */
    private void fetchBucksFromDb() {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // No ordering or filter is applied, so children arrive in key order and visibility is
        // filtered on the client.
        Query mBucksRef = databaseReference.child("reward_options");

        // Detaching the earlier listener first matters: otherwise each retry adds another live
        // listener and every change would rebuild the list once per listener.
        if (mBucksQuery != null && mBucksListener != null) {
            mBucksQuery.removeEventListener(mBucksListener);
        }
        mBucksQuery = mBucksRef;
        // addValueEventListener returns the listener it was given, which is stored for later
        // removal; it fires with the current data and again after every change under
        // reward_options.
        mBucksListener = mBucksRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Buck buck;
                // Cleared so each snapshot replaces the list instead of appending to it.
                mBucks.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    buck = dataSnapshot.getValue(Buck.class);
                    // Hidden options are skipped, so positions in mBucks count visible options
                    // only.
                    if (buck.visibility) {
                        // Only these three types get a drawable here; any other type keeps
                        // whatever image the deserialized Buck carries.
                        if (buck.getType().equals("invite")) {
                            buck.setImageDrawable(R.drawable.invite_friends);
                        } else if (buck.getType().equals("fb_like")) {
                            buck.setImageDrawable(R.drawable.like_thumbsup);
                        } else if (buck.getType().equals("reading")) {
                            buck.setImageDrawable(R.drawable.read_books);
                        }

                        mBucks.add(buck);
                    }
                }
                // Hides the spinner and error panel and shows the list before its rows are
                // replaced.
                setOnSuccessDataFetchFromDbToLayout();
                mAdapter.update(mBucks);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A read failure swaps the list for the error panel; the Try again button then
                // calls validateInternetAction.
                setErrorHandleLayout(false, getString(R.string.error));
            }
        });
    }


    /**
     * Starts the fetch and switches to the loading state, with list and spinner visible and error
     * panel hidden, until onDataChange or onCancelled changes the views.
     */
    private void validateInternetAction(){
        if (CheckAll.isNetWorkStatusAvailable(mContext)) {
            fetchBucksFromDb();
            setErrorHandleLayout(true, getString(R.string.no_internet_connection));
        }else {
            fetchBucksFromDb();
            setErrorHandleLayout(true, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Maps a tapped row to its action by type: rating and like go through the duplicate-reward
     * check, invite and reading navigate, and fb_post, play_activity and unknown types do nothing.
     */
    private void showSelectedBucksOption(int position) {
        Buck buck = mBucks.get(position);

        switch (buck.getType()) {
            case "app_rating":
                checkUserGotPoints(buck, "app_rating");
                break;

            case "fb_like":
                checkUserGotPoints(buck, "fb_like");
                break;

            case "invite":
                startActivity(Assembler.appAssembler.getInviteFriendActivity());
                break;

            case "fb_post":
                break;

            case "reading":
                // Opens the main tab screen with the action view_home and closes this screen.
                Intent intent = Assembler.appAssembler.getMainTabActivity();
                intent.setAction("view_home");
                startActivity(intent);
                finish();
                break;

            case "play_activity":
            default:
                break;
        }
    }

    /**
     * With true, the list and spinner are shown and the message is not used; with false, both are
     * hidden and the error panel shows the message.
     */
    private void setErrorHandleLayout(boolean isVisibleContent, String message) {

        if (isVisibleContent) {
            mErrorRelative.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mErrorMsgTextView.setText(message);
            mProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mErrorRelative.setVisibility(View.VISIBLE);
        }
    }

    private void setOnSuccessDataFetchFromDbToLayout() {
        mProgressBar.setVisibility(View.GONE);
        mErrorRelative.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Writes one reward entry under users, uid, children, child key, rewards, adds its points to
     * the child's locally stored coin count for today, then sends the user to the matching
     * external page. The database write is not awaited, so the redirect follows right away.
     */
    private void addReviewPointsToDb(Buck mBuck) {

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        DatabaseReference childRef = ref.child("users").child(UserPreference.getInstance(mContext).
                        getUserUid()).
                child("children").child(UserPreference.getInstance(mContext).
                        getChildUniqueKey()).child("rewards");
        // push() generates a unique, time-ordered key on the client, so each reward becomes its
        // own child instead of overwriting an earlier one.
        String key = childRef.push().getKey();

        // Strips the characters - + . ^ : and comma, so "+1,000" is stored as "1000"; because
        // mBuck comes from mBucks, the listed option is changed as well.
        mBuck.points = mBuck.points.replaceAll("[-+.^:,]", "");
        mBuck.date = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd HH:mm:ss");

        Map<String, Object> childUpdates = new HashMap<>();
        Map<String, Object> postValues = new HashMap<>();

        postValues.put("date", mBuck.date);
        postValues.put("points", mBuck.points);
        postValues.put("type", mBuck.type);
        // start_date receives the same timestamp as date.
        postValues.put("start_date", mBuck.date);

        childUpdates.put(key, postValues);

        // Updating only the single pushed key adds this entry without touching the child's other
        // rewards.
        childRef.updateChildren(childUpdates);

        // Update Today's Coins locally
        try {
            UserPreference mPref = UserPreference.getInstance(mContext);
            String childUID = mPref.getChildUniqueKey();
            // The local count is only changed when a child key is stored.
            if (childUID != null){
                int todayCoin = mPref.getTodayCoins(childUID);
                int points = 0;

                if (mBuck.points != null){
                    try {
                        // Keeps digits only: "1000" parses to 1000, so a stored 200 for today
                        // becomes 1200; an empty result or a value past int range throws and
                        // counts as 0.
                        String cleanPointsStr = mBuck.points.replaceAll("[^0-9]", "");
                        points = Integer.parseInt(cleanPointsStr);
                    } catch (NumberFormatException e) {
                        // Handle the exception if the points string cannot be parsed to an integer
                        points = 0;
                    }
                }

                int newCoinCount = todayCoin + points;
                mPref.setTodayCoins(newCoinCount, childUID);
            }
        }catch (Exception ignored){}



        // The redirect runs even when the local update above threw, because that exception is
        // swallowed.
        if (mBuck.getType().equals("fb_like")) {
            getOpenFacebookAndLikeIntent(mContext);
        } else if (mBuck.getType().equals("app_rating")) {
            CommonUtil.redirectForAppRating(this);
        }
    }

    /**
     * Reads the child's rewards once and checks whether any entry has the given type. If one does,
     * only the redirect for that type runs and no points are added; otherwise addReviewPointsToDb
     * records points and then redirects. Example: a first app_rating tap finds no app_rating entry
     * and adds points, a second tap finds it and only opens the rating page.
     */
    private void checkUserGotPoints(Buck mBuck, String type) {

        // One-element array so the anonymous listener can set a flag through an effectively final
        // local.
        boolean[] alreadyPointGiven = {false};

        DatabaseReference mDatabaseReference = FirebaseDatabase.getInstance().getReference();
        Query mQuery = mDatabaseReference.child("users").
                child(UserPreference.getInstance(mContext).
                        getUserUid()).
                child("children").child(UserPreference.getInstance(mContext).
                        getChildUniqueKey()).child("rewards");

        // A single-value listener is removed after its one callback, so no cleanup is kept for it.
        mQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                Buck buck;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    buck = dataSnapshot.getValue(Buck.class);

                    if (buck.getType().equals(type)) {
                        alreadyPointGiven[0] = true;
                        break;
                    }
                }

                if (alreadyPointGiven[0] && type.equals("app_rating")) {
                    CommonUtil.redirectForAppRating(EarnBucksActivity.this);
                } else if (alreadyPointGiven[0] && type.equals("fb_like")) {
                    getOpenFacebookAndLikeIntent(mContext);
                } else {
                    addReviewPointsToDb(mBuck);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                setErrorHandleLayout(false, getString(R.string.error));
            }
        });

    }

    public void getOpenFacebookAndLikeIntent(Context context) {
        try {
            PackageManager packageManager = getPackageManager();
            // Throws NameNotFoundException when the app is not installed, which sends control to
            // the web fallback below.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);
            int versionCode = packageInfo.versionCode;

            // Choose the URI based on Facebook version
            Uri uri;
            if (versionCode >= 3002850) {
                // New Facebook version
                uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/examplepage");
            } else {
                // Older or fallback URI for Facebook Page
                uri = Uri.parse("fb://page/PAGE_ID");
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity returns null when no installed app handles the URI, and then nothing
            // is started instead of startActivity throwing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Facebook app not installed, fallback to web intent
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

}
