/*
 * Hosts the leaderboard screen. On creation it reads a coin count and a colour from the launching
 * intent and sets the system bar colours. It then either renders the Compose leaderboard or shows
 * an error panel, depending on network state, and the try-again button reruns that same check. It
 * also asks for an invite link and attaches a live listener on left_menus; the link callback and
 * the menu listener only store their results in fields (mUri, mFbLeftMenus). Sharing goes through
 * handleShareClick, which checks permissions before capturing mFullScreen as an image and sending
 * it with a text that ends in mUri.
 */
package com.meltalio.core;

import Assemblers.Assembler;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import callbacks.InternetConnectivityListener;
import callbacks.InviteDynamicLinkCallBack;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import fragments.JetPackCompose.ConnectivityEventBus;
import fragments.JetPackCompose.LeaderBoardScreenKt;

import java.io.File;
import java.util.ArrayList;

import maneger.DynamicLinkManager;
import maneger.FirebaseAnalyticsManager;
import maneger.InternetConnectivityMonitor;

import model.MenuItem;
import model.MenuSection;

import pref.UserPreference;

import gardevan.skc.com.backend.body.leaderboard.AllItem;

import utils.CheckAll;
import utils.CommonUtil;
import utils.ScreenShotUtil;

public class LeaderBoardActivity extends BaseActivity implements
        InternetConnectivityListener, InviteDynamicLinkCallBack, View.OnClickListener {

    private ArrayList<AllItem> mAllList = new ArrayList<>();

    /**
     * Both are set from intent extras in onCreate: smartCoins defaults to 0 and defaultColor to
     * colorPrimary.
     */
    private int mDefaultColor, mTotalSmartCoins;

    /**
     * Invite link delivered by onInviteLinkSuccess; shareLeaderBoard falls back to the store links
     * while it is still null and caches that fallback here.
     */
    private Uri mUri;
    private TextView mErrorMsgTextView;
    private RelativeLayout mErrorRelative;
    private LinearLayout mFullScreen;
    private Button mTryAgainButton;
    private LottieAnimationView mAnimationView;
    /**
     * Replaced as a whole on each left_menus data change, and stays null until the first snapshot
     * arrives.
     */
    private ArrayList<MenuSection> mFbLeftMenus;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference leaderBoardDateDbeReference = database.getReference()
            .child("leader_board");

    private ValueEventListener leaderBoardDateDbeReferenceListener;

    private DatabaseReference mLeftMenusReference;
    private ValueEventListener mLeftMenusListener;

    private InternetConnectivityMonitor internetMonitor;
    private RelativeLayout mNoInternetBox;

    private ComposeView mComposeView;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_leader_board;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Extras are read before initView because initView ends with checkNetworkBeforeApiCall,
        // which may already pass mDefaultColor into the Compose screen.
        mTotalSmartCoins = getIntent().getIntExtra("smartCoins", 0);
        mDefaultColor = getIntent().getIntExtra("defaultColor", getResources().getColor(R.color.colorPrimary,getTheme()));
        initView();
        DynamicLinkManager.generateInviteDynamicLink(this);
        loadLeftMenus();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The monitor and the menu listener are both created during onCreate and released here so
        // their callbacks stop reaching a destroyed activity; the null checks cover a destroy
        // before either was set.
        if (internetMonitor != null) {
            internetMonitor.unregister();
        }
        if (mLeftMenusReference != null && mLeftMenusListener != null) {
            mLeftMenusReference.removeEventListener(mLeftMenusListener);
        }
    }

    @Override
    public void onConnectionChanged(boolean isAvailable) {
        // The update is posted to the UI thread because it changes view visibility; the
        // connectivity flag is set first, so the shared state is updated even when mNoInternetBox
        // is null.
        runOnUiThread(() -> {
            ConnectivityEventBus.INSTANCE.setConnected(isAvailable);
            if (mNoInternetBox != null) {
                if (!isAvailable) {
                    mNoInternetBox.setVisibility(View.VISIBLE);
                } else{
                    mNoInternetBox.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onInviteLinkSuccess(Uri deepLink) {
        mUri = deepLink;
    }


    private void initView() {
        mErrorMsgTextView = findViewById(R.id.alert_message);
        mErrorRelative = findViewById(R.id.error_relative);
        mTryAgainButton = findViewById(R.id.try_again);
        mAnimationView = findViewById(R.id.animation_view);
        mNoInternetBox = findViewById(R.id.no_internet_box);
        mFullScreen = findViewById(R.id.toolbar_liner_layout_ladderBoard);
        mComposeView = findViewById(R.id.compose_View);
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int transparentColor = ContextCompat.getColor(this, R.color.transparent_color);
        window.setStatusBarColor(transparentColor);
        window.setNavigationBarColor(transparentColor);
        // Each call ORs one flag into the current visibility bits instead of overwriting them, so
        // bits that were set earlier are kept.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        if(mFullScreen != null) mFullScreen.setTag("crop_middle");
        mAnimationView.setVisibility(View.VISIBLE);

        // The monitor receives this activity as its listener; the views are already bound above,
        // so onConnectionChanged can use mNoInternetBox.
        internetMonitor = new InternetConnectivityMonitor(this, this);
        mTryAgainButton.setOnClickListener(this);
        // Runs last because both outcomes, loadCardAdapter and showErrorMessage, need the views
        // looked up above.
        checkNetworkBeforeApiCall();
    }


    /**
     * Shows the leaderboard once the network check passes: the loading animation is hidden and
     * paused, then the ComposeView receives content built from mDefaultColor. Each retry calls it
     * again, which replaces the previous content.
     */
    public void loadCardAdapter() {
        ComposeView composeView = findViewById(R.id.compose_View);
        if (composeView == null) {
            Log.e("LeaderBoardActivity", "ComposeView not found in layout");
            return;
        }

        mAnimationView.setVisibility(View.GONE);
        mAnimationView.pauseAnimation();

        composeView.setContent(LeaderBoardScreenKt.getLeaderBoardRouteScreen(mDefaultColor) );
    }

    private void shareLeaderBoard() {
        // mFullScreen is captured as a bitmap and written to leaderboard.jpg; a null file means
        // storing failed, which leads to the toast below.
        Bitmap scrollSection = ScreenShotUtil.getScreenShot(mFullScreen);
        File imagePath = ScreenShotUtil.storeScreenShot(LeaderBoardActivity.this, scrollSection, "leaderboard.jpg");
        String childName;
        if (UserPreference.getInstance(LeaderBoardActivity.this).getChildDetail() != null && UserPreference.getInstance(LeaderBoardActivity.this).getChildDetail().getChild_name() != null) {
            childName = UserPreference.getInstance(LeaderBoardActivity.this).getChildDetail().getChild_name();
        } else {
            childName = "friend";
        }
        if (childName != null) {
            // Keeps only the text before the first space, so "Ana Lee" gives "Ana"; a leading
            // space makes the first piece empty, and that is replaced by "Your Child".
            childName = childName.split(" ")[0];
            if (childName.isEmpty()) {
                childName = "Your Child";
            }
        }
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(childName + " just made it to the Top 10 Leaderboard on the Bright Readers " + getString(R.string.app_name)
                                  + " app! \ud83c\udfc6\ud83d\udcda Kids read, earn points, and compete in a fun and healthy way "
                                  + "that keeps them motivated to read more. It\u2019s a great way to build strong reading habits while celebrating progress. "
                                  + "If you haven\u2019t tried it yet, it\u2019s a smart and exciting way to get kids reading! Worth checking out "
                                  + "and great to share with other parents of young kids!"
                                  + " App links for Google Play and Apple App Store are below."
        );

        String subject = "\ud83c\udfc6 " + childName + " Made the Top 10 \u2014 Reading, Competing, Succeeding";

        if (imagePath != null) {
            if (mUri == null) {
                // With no invite link yet, the Android and iOS share links are joined by a newline
                // and parsed as one Uri. Storing it in mUri means later shares reuse this fallback
                // unless onInviteLinkSuccess overwrites it.
                mUri = Uri.parse(Assembler.appAssembler.getAndroidShareLink() + "\n" + Assembler.appAssembler.getIOSShareLink());
            }
            FirebaseAnalyticsManager.updateShare(this, "leaderboard");
            FirebaseAnalyticsManager.updateLeaderboardShareCompleted(this);
            // The link is appended directly after the message text, and the share events are
            // logged only on this path, where an image exists.
            ScreenShotUtil.shareScreenShot(LeaderBoardActivity.this, imagePath, subject, msgBuilder + String.valueOf(mUri));
        } else {
            CommonUtil.toastShow(LeaderBoardActivity.this, LeaderBoardActivity.this.getResources().getString(R.string.something_went_wrong));
        }

    }

    /**
     * Only the try-again button registers this listener. It restores the loading state that
     * showErrorMessage hid and repeats the network check.
     */
    @Override
    public void onClick(View v) {
        mErrorRelative.setVisibility(View.GONE);
        mComposeView.setVisibility(View.VISIBLE);
        mAnimationView.setVisibility(View.VISIBLE);
        checkNetworkBeforeApiCall();
    }

    private void showErrorMessage(boolean isNetworkError, String errorMsg) {
        if (isNetworkError) {
            mErrorMsgTextView.setText(errorMsg);
        } else {
            mErrorMsgTextView.setText(errorMsg);
        }
        // The error panel and the content are shown one at a time: the Compose view and the
        // animation are hidden while the message is visible.
        mErrorRelative.setVisibility(View.VISIBLE);
        mComposeView.setVisibility(View.GONE);
        mAnimationView.setVisibility(View.GONE);
    }


    /**
     * Connectivity is checked once, at call time; later changes reach onConnectionChanged, which
     * does not rerun this load.
     */
    private void checkNetworkBeforeApiCall() {
        if (CheckAll.isNetWorkStatusAvailable(LeaderBoardActivity.this)) {
            loadCardAdapter();
        } else {
            showErrorMessage(true, getString(R.string.no_internet_connection1));
        }
    }

    private void replaceFragment(Fragment fragment, int containerLayout) {
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(containerLayout, fragment, fragment.getClass().getSimpleName());
        fragmentManager.commitAllowingStateLoss();
    }

    private void loadLeftMenus() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference mDatabaseReference = database.getReference().child("left_menus");
        // This listener stays attached until onDestroy, so every change to left_menus rebuilds the
        // list and replaces mFbLeftMenus as a whole.
        mLeftMenusReference = mDatabaseReference;
        mLeftMenusListener = mDatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<MenuSection> fbLeftMenus = new ArrayList<>();
                for (DataSnapshot valueSnapshot : snapshot.getChildren()) {
                    MenuSection value = valueSnapshot.getValue(MenuSection.class);
                    if (value != null) {
                        // A Home entry is put at index 0 only in sections with at least one value,
                        // so [A, B] becomes [Home, A, B]; sections with null or empty values are
                        // added unchanged. Each snapshot builds fresh sections, so repeated
                        // updates do not stack Home entries.
                        if (value.getValues() != null && value.getValues().size() > 0) {
                            MenuItem menuItem = new MenuItem();
                            menuItem.setEngineType("1");
                            menuItem.setId("menu_home");
                            menuItem.setSearch_key("home_item");
                            menuItem.setSearch_value("1");
                            menuItem.setTitle("Home");
                            value.getValues().add(0, menuItem);
                        }
                        fbLeftMenus.add(value);
                    }
                }
                mFbLeftMenus = fbLeftMenus;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On failure mFbLeftMenus keeps whatever value it had before.
                Log.e("LeaderBoardActivity", "Failed to load left menus", error.toException());
            }
        });
    }


    /**
     * Entry point for the share action. The permission set depends on API level: CAMERA plus
     * READ_MEDIA_IMAGES on TIRAMISU and above, otherwise CAMERA plus READ_EXTERNAL_STORAGE.
     */
    public void handleShareClick() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!isHasPermission(permissions)) {
            // If any permission is missing, a request with code 6116 is made and nothing is shared
            // in this call.
            askPermission(6116, permissions);
        } else {
            FirebaseAnalyticsManager.updateLeaderboardShareButtonTapped(this);
            shareLeaderBoard();
        }
    }

}
