/*
 * Startup screen that decides where the app goes after launch, driven by connectivity. The first
 * time a validated internet connection is seen, it runs a profile migration and reads version info
 * from the realtime database. An outdated install gets an update dialog; otherwise startup moves
 * on to the book and font date checks, which enqueue WorkManager download jobs. Offline launches
 * skip straight to the user check. That check validates the stored user against the database, then
 * openNextActivity routes by the intent's link extras. startupFlowStarted keeps the online path to
 * one run per instance, and navigationHandled lets only the first route start a screen and finish.
 */
package com.meltalio.core;

import Assemblers.Assembler;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.SkcApplication;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;

import maneger.DynamicLinkManager;
import maneger.FRDBMigrater;

import model.VersionDetial;

import pref.UserPreference;

import utils.CheckAll;
import utils.CommonUtil;
import utils.DateUtil;

import worker.DownloadAllBooksWorker;
import worker.DownloadBooksWorker;
import worker.DownloadFontsWorker;

/**
 * Startup state lives in fields because the work is spread over async callbacks. Realtime database
 * listeners and the runOnUiThread network callbacks all run on the main thread, so the two boolean
 * flags are read and written there without locking.
 */
public class WelcomeActivity extends BaseActivity {
    private Context context;

    private FirebaseDatabase database;

    /**
     * These references and the three persistent listeners below are kept as fields so that
     * onDestroy can detach the same listener instances it attached.
     */
    private DatabaseReference lastUpdatedDateDbeReference;
    private DatabaseReference appVersionsDbeReference;
    private DatabaseReference lastFontsUpdatedDateDbeReference;
    private ValueEventListener appVersionsDbeReferenceListener;
    private ValueEventListener lastUpdatedDateDbeReferenceListener;
    private ValueEventListener lastFontsUpdatedDbeReferenceListener;

    private LottieAnimationView mBookLoadingAnimationView;
    private LinearLayout mBookLoadingLayout;
    private TextView mLoadingTv;
    private ImageView mLogoIm;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Set once the online path begins and never reset, so later onAvailable or onResume calls do
     * not repeat the migration or the version check.
     */
    private boolean startupFlowStarted = false;
    /**
     * Set just before any route starts the next screen. Every route checks it first, so racing
     * callbacks (finish broadcast, user lookup, offline path) start at most one next activity.
     */
    private boolean navigationHandled = false;

    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        context = WelcomeActivity.this;
        database = FirebaseDatabase.getInstance();
        // Node paths read by the date and version listeners; the user check and the one-shot
        // fetches build their own references.
        lastUpdatedDateDbeReference = database.getReference().child("last_updated_date");
        lastFontsUpdatedDateDbeReference = database.getReference().child("last_fonts_updated_date");
        appVersionsDbeReference = database.getReference().child("versions");
        initView();
        setupConnectivityCallback();
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The finish broadcast stops the loading animation and continues to the user
                // check, since a full sync holds navigation until it arrives. Any other action
                // reruns the book and font date checks.
                if (intent.getAction().equals("all_books_finish_broadcast")) {
                    mBookLoadingAnimationView.pauseAnimation();
                    userLoginAndExist();
                } else {
                    callAllBooks();
                }
            }
        };
        // Registered in onCreate and unregistered in onDestroy, so each register is matched by one
        // unregister. RECEIVER_NOT_EXPORTED keeps the receiver to broadcasts from this app.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, new IntentFilter("all_books_finish_broadcast"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on each resume. Online, startupFlowStarted makes this a no-op after the
        // first run. Offline, it repeats the first-launch toast logic or goes to the user check.
        handleConnectivityChange(isNetworkConnected());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a callback that was never registered throws, so failure is only logged and
        // teardown of the database listeners and receiver continues.
        if (connectivityManager != null && networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                Log.w("WelcomeActivity", "Unable to unregister network callback", e);
            }
        }
        // Persistent value listeners would keep firing after the screen is gone, so they are removed
        // here.
        if (appVersionsDbeReference != null && appVersionsDbeReferenceListener != null) {
            appVersionsDbeReference.removeEventListener(appVersionsDbeReferenceListener);
        }
        if (lastUpdatedDateDbeReference != null && lastUpdatedDateDbeReferenceListener != null) {
            lastUpdatedDateDbeReference.removeEventListener(lastUpdatedDateDbeReferenceListener);
        }
        if (lastFontsUpdatedDateDbeReference != null && lastFontsUpdatedDbeReferenceListener != null) {
            lastFontsUpdatedDateDbeReference.removeEventListener(lastFontsUpdatedDbeReferenceListener);
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        mLogoIm = findViewById(R.id.logo);
        mLoadingTv = findViewById(R.id.book_loading_text);
        mBookLoadingAnimationView = findViewById(R.id.book_loading_animation_view);
        mBookLoadingLayout = findViewById(R.id.book_loading_layout);
        // The loading caption shows only on first launch, the case where a full sync with the
        // loading animation can follow.
        if (UserPreference.getInstance(this).isFirstTimeLaunch()) {
            mLoadingTv.setVisibility(View.VISIBLE);
        } else {
            mLoadingTv.setVisibility(View.GONE);
        }
        // EdgeToEdge lets content draw under the system bars, so the container is padded by the
        // bar insets to keep the logo and loader visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    private void setupConnectivityCallback() {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }

        // NetworkCallback methods arrive off the main thread, hence runOnUiThread. onAvailable
        // passes true without checking validation. onLost re-queries because another network may
        // still be up.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                runOnUiThread(() -> handleConnectivityChange(true));
            }

            @Override
            public void onLost(Network network) {
                runOnUiThread(() -> handleConnectivityChange(isNetworkConnected()));
            }
        };
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    /**
     * Online means the active network has both INTERNET and VALIDATED. A network that has not
     * passed validation, such as one behind a captive portal, counts as offline. Without a
     * ConnectivityManager it falls back to CheckAll.
     */
    private boolean isNetworkConnected() {
        if (connectivityManager == null) {
            return CheckAll.isNetWorkStatusAvailable(context);
        }

        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * Online, it runs once and returns. Offline on a first launch, it shows a toast once and stops
     * without navigating, so the screen waits for a network. Example: on the first offline call
     * the toast shows and the flag is saved. The next offline call (a later resume or onLost)
     * finds the flag set and goes to userLoginAndExist.
     */
    private void handleConnectivityChange(boolean isConnected) {
        if (isConnected) {
            if (startupFlowStarted) {
                return;
            }
            startupFlowStarted = true;
            // startupFlowStarted is set before this check, so a finishing activity still blocks
            // later attempts.
            if (isFinishing()) {
                return;
            }
            // Runs before the version check, and only on the first online pass of this instance.
            FRDBMigrater.INSTANCE.migrateToSupportThreeProfiles();
            checkAppUpdate();
            return;
        }

        if (UserPreference.getInstance(context).isFirstTimeLaunch()
                && !UserPreference.getInstance(context).hasShownFirstLaunchOfflineToast()) {
            // The flag is saved before the toast, so the toast appears at most once and later
            // offline passes go on to navigation.
            UserPreference.getInstance(context).setFirstLaunchOfflineToastShown(true);
            Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection1),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        userLoginAndExist();
    }

    private void launchHomeScreen() {
        if (navigationHandled || isFinishing() || isDestroyed()) {
            return;
        }
        navigationHandled = true;
        // The first-launch flag is cleared only when leaving, so a launch that never reaches a
        // route is still treated as a first launch next time.
        UserPreference.getInstance(WelcomeActivity.this).isFirstTimeLaunch(false);
        startActivity(DynamicLinkManager.lunchScreen());
        finish();
    }

    /**
     * Opens the launch screen as a VIEW intent carrying the link as its data, marking it as a web
     * link when isWebUrl is true. Every call in this class passes true. It shares the
     * navigationHandled guard with the other routes.
     */
    public void sendNotification(String url, boolean isWebUrl) {
        if (navigationHandled || isFinishing() || isDestroyed()) {
            return;
        }
        navigationHandled = true;
        Intent notificationIntent = DynamicLinkManager.lunchScreen();
        // CLEAR_TOP removes activities above an existing instance of the target, so the link does
        // not stack on an old copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.setAction("android.intent.action.VIEW");
        notificationIntent.setData(Uri.parse(url));

        if (isWebUrl) {
            notificationIntent.putExtra("url_name", "web_url");
        }

        startActivity(notificationIntent);
        finish();
    }

    /**
     * Uses CheckAll here rather than isNetworkConnected. Offline, it skips both date checks and
     * goes straight to the user check.
     */
    private void callAllBooks() {
        if (CheckAll.isNetWorkStatusAvailable(context)) {
            checkLatestUpdateDate();
            checkLatestFontsUpdatedDate();
        } else {
            userLoginAndExist();
        }
    }

    /**
     * Any earlier listener is removed before a new one is added, so repeated calls keep a single
     * persistent listener. That listener reruns on every server change until onDestroy.
     */
    private void checkLatestFontsUpdatedDate() {
        if (lastFontsUpdatedDbeReferenceListener != null) {
            lastFontsUpdatedDateDbeReference.removeEventListener(lastFontsUpdatedDbeReferenceListener);
        }
        lastFontsUpdatedDbeReferenceListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // String.valueOf on a missing node yields the text "null", which is then compared
                // or stored like any date.
                String updateDate = String.valueOf(dataSnapshot.getValue());
                // A null stored date means fonts were never synced, so they download. A non-empty
                // stored date downloads when DateUtil.compareDate(server, stored) is true. An
                // empty stored date, or a false comparison, saves the server date with no
                // download. On the download path the date is only handed to the worker, not saved
                // here.
                if (UserPreference.getInstance(context).getLastFontsUsedDate() != null) {
                    if (!UserPreference.getInstance(context).getLastFontsUsedDate().equals("")
                            && DateUtil.compareDate(updateDate, UserPreference.getInstance(context).getLastFontsUsedDate())) {
                        downloadFonts(updateDate);
                    } else {
                        UserPreference.getInstance(context).setLastFontsUsedDate(updateDate);
                    }
                } else {
                    downloadFonts(updateDate);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        lastFontsUpdatedDateDbeReference.addValueEventListener(lastFontsUpdatedDbeReferenceListener);
    }

    /**
     * Follows the same decision as the font check. The no-download branch also saves the server
     * date and proceeds to the user check, while the download branches leave navigation to
     * startDownloadAllBookZip.
     */
    private void checkLatestUpdateDate() {
        if (lastUpdatedDateDbeReferenceListener != null) {
            lastUpdatedDateDbeReference.removeEventListener(lastUpdatedDateDbeReferenceListener);
        }
        lastUpdatedDateDbeReferenceListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String updateDate = String.valueOf(dataSnapshot.getValue());
                if (UserPreference.getInstance(context).getLastUpdatedDate() != null) {
                    if (!UserPreference.getInstance(context).getLastUpdatedDate().equals("")
                            && DateUtil.compareDate(updateDate, UserPreference.getInstance(context).getLastUpdatedDate())) {
                        startDownloadAllBookZip(updateDate);
                    } else {
                        UserPreference.getInstance(context).setLastUpdatedDate(updateDate);
                        userLoginAndExist();
                    }
                } else {
                    startDownloadAllBookZip(updateDate);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        lastUpdatedDateDbeReference.addValueEventListener(lastUpdatedDateDbeReferenceListener);
    }

    /**
     * A null stored date means no books were ever synced. In that case the logo gives way to the
     * loading animation, a full sync runs, and navigation waits for the finish broadcast.
     * Otherwise navigation starts at once and the partial sync runs in the background.
     */
    private void startDownloadAllBookZip(String date) {
        if (UserPreference.getInstance(context).getLastUpdatedDate() == null) {
            mLogoIm.setVisibility(View.GONE);
            mBookLoadingLayout.setVisibility(View.VISIBLE);
            mLoadingTv.setVisibility(View.VISIBLE);
            mBookLoadingAnimationView.setVisibility(View.VISIBLE);
            mBookLoadingAnimationView.playAnimation();
            makeFullSync(date);
        } else {
            userLoginAndExist();
            makePartialSync(date);
        }
    }

    // Falls back to a full sync when the local last-updated-dates file is missing.
    private void makePartialSync(String date) {
        // Reached only after userLoginAndExist has started, so the fallback full sync here runs
        // without the loading UI.
        if (isBookInfoLastUpdatedDatesJsonFileExist()) {
            Data.Builder builder = new Data.Builder();
            builder.putString("lastUpdatedDate", date);
            OneTimeWorkRequest downloadWork = new OneTimeWorkRequest.Builder(DownloadBooksWorker.class)
                    .addTag("partialSync").setInputData(builder.build())
                    .build();
            WorkManager.getInstance(context).enqueue(downloadWork);
        } else {
            makeFullSync(date);
        }
    }

    /**
     * Each call enqueues a new request tagged fullSync. The worker receives the server date under
     * the lastUpdatedDate key.
     */
    private void makeFullSync(String date) {
        Data.Builder builder = new Data.Builder();
        builder.putString("lastUpdatedDate", date);
        OneTimeWorkRequest downloadWork = new OneTimeWorkRequest.Builder(DownloadAllBooksWorker.class)
                .addTag("fullSync").setInputData(builder.build())
                .build();
        WorkManager.getInstance(context).enqueue(downloadWork);
    }

    /**
     * Installed code 41 against server current_version 42 shows the dialog. A code of 0 (unknown),
     * a missing node or an equal or higher code continues startup. The listener stays attached
     * until onDestroy, so a later change to the versions node reruns this decision.
     */
    private void checkAppUpdate() {
        appVersionsDbeReferenceListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                VersionDetial appInfo = dataSnapshot.getValue(VersionDetial.class);
                int currentVersion = CommonUtil.getAppVersionCode(context);
                // The activity-state checks sit inside the condition, so a dying activity takes
                // the callOtherInfo branch instead of the dialog.
                if (currentVersion != 0 && appInfo != null && currentVersion < appInfo.getAndroid().getCurrent_version()
                        && !isFinishing() && !isDestroyed()) {
                    showAppUpdateDialog(appInfo.getAndroid().getDescription(), appInfo.getAndroid().isIs_force());
                } else {
                    callOtherInfo();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.i("", "");
                callOtherInfo();
            }
        };
        appVersionsDbeReference.addValueEventListener(appVersionsDbeReferenceListener);
    }

    /**
     * setCancelable(false) stops outside taps from closing the dialog. Forced updates hide the
     * cancel button, so the only ways out are the update button or back, which closes the
     * activity. The update button calls CommonUtil.redirectForAppRating and leaves the dialog
     * open.
     */
    private void showAppUpdateDialog(String content, Boolean isForce) {
        Dialog dialog = new Dialog(this, R.style.DialogWithOutTitle);
        dialog.setContentView(R.layout.app_update_layout);
        dialog.setTitle(null);
        dialog.setCancelable(false);

        Button btnUpdate = dialog.findViewById(R.id.btn_update);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);

        TextView content1 = dialog.findViewById(R.id.tv_update_info);
        content1.setText(content);

        if (isForce) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss is skipped while finishing, but startup continues either way.
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                callOtherInfo();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.redirectForAppRating(WelcomeActivity.this);
            }
        });
        // Back on a forced update closes the activity; other keys on a forced update are left
        // unhandled. Any key on an optional update dismisses the dialog and continues startup.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (isForce && keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                } else if (isForce) {
                    return false;
                } else {
                    callOtherInfo();
                }
                dialogInterface.dismiss();
                return true; // pretend we've processed it
            }
        });

        // Showing a dialog on a finishing or destroyed activity fails, so the dialog is only shown
        // while the activity is alive.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * The book and font date checks run every time, as does the read-count lookup. The other
     * one-shot lookups run only on first launch.
     */
    private void callOtherInfo() {
        callAllBooks();
        if (UserPreference.getInstance(context).isFirstTimeLaunch()) {
            fetchAgeGroupBooksFromDb();
            fetchAvatarFromDB();
            fetchLeftMenu();
            fetchSpecialCountryIgnoreYearlySubscriptionFromDB();
            fetchNewSubscriptionFromDb();
            fetchNonRenewableSubscriptionFromDb();
        }
        fetchNumberOfReadCountToBlockFreeTrial();
    }

    /**
     * Single-value read stored through the application context. A value outside int range makes
     * Math.toIntExact throw ArithmeticException, and the cast expects the database to hold a whole
     * number.
     */
    private void fetchNumberOfReadCountToBlockFreeTrial() {
        FirebaseDatabase fb = FirebaseDatabase.getInstance();
        fb.getReference().child("number_of_read_count_to_block_free_trial").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    Long numberOfCount = (Long) snapshot.getValue();
                    UserPreference.getInstance(SkcApplication.applicationContext).setNumberOfReadCountToBlockFreeTrial(Math.toIntExact(numberOfCount));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    private void fetchNewSubscriptionFromDb() {
        FirebaseDatabase fb = FirebaseDatabase.getInstance();
        fb.getReference().child("new_subscription").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    private void fetchNonRenewableSubscriptionFromDb() {
        FirebaseDatabase fb = FirebaseDatabase.getInstance();
        fb.getReference().child("non_renewable_subscription").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    private void fetchAgeGroupBooksFromDb() {
        FirebaseDatabase fb = FirebaseDatabase.getInstance();
        fb.getReference().child("default_age_group_books").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    private void fetchAvatarFromDB() {
        FirebaseDatabase fb = FirebaseDatabase.getInstance();
        fb.getReference().child("avatars").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    private void fetchLeftMenu() {
        FirebaseDatabase fb = FirebaseDatabase.getInstance();
        fb.getReference().child("left_menus").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    private void fetchSpecialCountryIgnoreYearlySubscriptionFromDB() {
        FirebaseDatabase fb = FirebaseDatabase.getInstance();
        fb.getReference().child("special_countries").child("ignoreYearly")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
    }

    /**
     * Logged in without a stored uid: the local session is cleared, first launch is marked done,
     * the read count is reset to 0, and the screen from Assembler.appAssembler opens. With a uid:
     * the users/<uid> node is kept synced and read once. The listener removes itself in every
     * callback, so it acts only once.
     */
    private void userLoginAndExist() {

        if (navigationHandled || isFinishing() || isDestroyed()) {
            return;
        }

        if (UserPreference.getInstance(context).isLoggedIn()) {
            if (UserPreference.getInstance(context).getUserUid() == null) {
                navigationHandled = true;
                UserPreference.getInstance(context).clearWhenUserLogout();
                UserPreference.getInstance(context).isFirstTimeLaunch(false);
                UserPreference.getInstance(context).setBooksReadCount(0);
                startActivity(Assembler.appAssembler.getCustomFireBaseActivity());
                finish();
            } else {
                String authUid = UserPreference.getInstance(context).getUserUid();

                DatabaseReference dbeReference = FirebaseDatabase.getInstance().getReference()
                        .child("users").child(authUid);
                dbeReference.keepSynced(true);
                dbeReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A missing user record gets the same cleanup as a missing uid. A
                        // cancelled read is not treated as a missing user and proceeds normally.
                        if (dataSnapshot.exists()) {
                            dbeReference.removeEventListener(this);
                            openNextActivity();
                        } else {
                            dbeReference.removeEventListener(this);
                            navigationHandled = true;
                            UserPreference.getInstance(context).clearWhenUserLogout();
                            UserPreference.getInstance(context).isFirstTimeLaunch(false);
                            UserPreference.getInstance(context).setBooksReadCount(0);
                            Intent intent = Assembler.appAssembler.getCustomFireBaseActivity();
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        dbeReference.removeEventListener(this);
                        openNextActivity();
                    }
                });
            }
        } else {
            openNextActivity();
        }
    }

    /**
     * Link extras are checked in the order web_url, url, news_letter_url, and the first present
     * key decides. Logged-in users open the link through sendNotification. Example: a logged-out
     * user with url extra "?signup=true" gets the sign-in screen with isSignInFirst false.
     */
    private void openNextActivity() {
        if (navigationHandled || isFinishing() || isDestroyed()) {
            return;
        }
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("web_url") != null) {
                Uri queryUri = Uri.parse(getIntent().getExtras().get("web_url").toString());
                if (UserPreference.getInstance(context).isLoggedIn()) {
                    sendNotification(getIntent().getExtras().getString("web_url"), true);
                } else {
                    // A logged-out user goes to sign-in or sign-up when the link has "signin" or
                    // "signup", signin winning if both are set; any other link goes on as a launch.
                    // getBooleanQueryParameter treats "false" and "0" as false.
                    if (queryUri.getBooleanQueryParameter("signin", false) || queryUri.getBooleanQueryParameter("signup", false)) {
                        navigationHandled = true;
                        Intent intent = Assembler.appAssembler.getCustomFireBaseActivity();
                        if (queryUri.getBooleanQueryParameter("signin", false)) {
                            intent.putExtra("isSignInFirst", true);
                        } else {
                            intent.putExtra("isSignInFirst", false);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        launchHomeScreen();
                    }
                }
            } else if (getIntent().getExtras().get("url") != null) {
                Uri queryUri = Uri.parse(getIntent().getExtras().get("url").toString());
                if (UserPreference.getInstance(context).isLoggedIn()) {
                    sendNotification(getIntent().getExtras().getString("url"), true);
                } else {
                    if (queryUri.getBooleanQueryParameter("signin", false) || queryUri.getBooleanQueryParameter("signup", false)) {
                        navigationHandled = true;
                        Intent intent = Assembler.appAssembler.getCustomFireBaseActivity();
                        if (queryUri.getBooleanQueryParameter("signin", false)) {
                            intent.putExtra("isSignInFirst", true);
                        } else {
                            intent.putExtra("isSignInFirst", false);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        launchHomeScreen();
                    }
                }
            } else if (getIntent().getExtras().get("news_letter_url") != null) {
                Uri queryUri = Uri.parse(getIntent().getExtras().get("news_letter_url").toString());
                if (UserPreference.getInstance(context).isLoggedIn()) {
                    sendNotification(getIntent().getExtras().getString("news_letter_url"), true);
                } else {
                    if (queryUri.getBooleanQueryParameter("signin", false) || queryUri.getBooleanQueryParameter("signup", false)) {
                        navigationHandled = true;
                        Intent intent = Assembler.appAssembler.getCustomFireBaseActivity();
                        if (queryUri.getBooleanQueryParameter("signin", false)) {
                            intent.putExtra("isSignInFirst", true);
                        } else {
                            intent.putExtra("isSignInFirst", false);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        launchHomeScreen();
                    }
                }
            } else {
                launchHomeScreen();
            }
        } else {
            launchHomeScreen();
        }
    }

    /**
     * True only when old_book-info-last-updated-dates.json exists in the app's internal files
     * directory. makePartialSync uses that file's presence to choose a partial sync over a full
     * one.
     */
    private boolean isBookInfoLastUpdatedDatesJsonFileExist() {
        File directory = new File(getFilesDir().getAbsolutePath());
        if (directory.exists()) {
            File oldInfo = new File(directory, "old_book-info-last-updated-dates.json");
            if (oldInfo.exists()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * The font worker gets the server date under lastFontsUpdatedDate. Unlike the book syncs, this
     * request has no tag.
     */
    private void downloadFonts(String date) {
        Data.Builder builder = new Data.Builder();
        Data inputData = builder.putString("lastFontsUpdatedDate", date).build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(DownloadFontsWorker.class)
                .setInputData(inputData)
                .build();
        WorkManager.getInstance(context).enqueue(oneTimeWorkRequest);
    }

}
