/*
 * Shows a Compose screen inside the layout also used by InviteFriendsActivity, with that layout's
 * title, subtitle and button texts blanked. The color and network flag for the Compose content
 * come from the defaultColor and IS_CONNECTED extras, falling back to colorPrimary and true. While
 * the screen is open, a CarConnectionDetector observer sends the user back to MainTabActivity as
 * soon as it reports false, and an InternetConnectivityMonitor is created with this activity as
 * its listener and unregistered in onDestroy.
 */
package com.meltalio.core;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;

import callbacks.InternetConnectivityListener;

import fragments.JetPackCompose.HearableBooksScreenHelper;

import maneger.InternetConnectivityMonitor;

import utils.CarConnectionDetector;

public class HearableBooksActivity extends BaseActivity implements InternetConnectivityListener {

    public TextView mNextButton, mTitleTv, mSubTitleTv;
    private ImageView mImageView;
    private RelativeLayout mRelativeToolbar;
    public ProgressBar mProgressBar;
    private int mDefaultColor;
    /**
     * Set once navigation back to the main tab starts, so later detector events cannot start it
     * again.
     */
    private boolean isReturningToMainTab = false;
    private InternetConnectivityMonitor internetMonitor;
    /**
     * Network flag handed to the Compose screen, read once from the intent in onCreate.
     */
    private boolean isConnected = true;
    private CarConnectionDetector carConnectionDetector;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_after_subscription_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the setters below, because it assigns the view fields they use.
        initView();
        EdgeToEdge.enable(this);

        // Set default UI content
        mTitleTv.setText("");
        mSubTitleTv.setText("");
        mImageView.setImageResource(R.drawable.invite_friend);
        mNextButton.setText("");

        // Monitor real-time internet changes
        internetMonitor = new InternetConnectivityMonitor(this, this);
        connect_car();
        // Get default color from intent
        mDefaultColor = getIntent().getIntExtra(
                "defaultColor",
                getResources().getColor(R.color.colorPrimary, getTheme())
        );
        // A missing extra counts as connected.
        isConnected = getIntent().getBooleanExtra("IS_CONNECTED", true);

        ComposeView composeView = findViewById(R.id.Invite_Friends_list);
        if (composeView != null) {
          // Renders the Compose screen with the resolved color and connection flag.
          HearableBooksScreenHelper.setHearableBooksScreenContent(
                    composeView,
                    mDefaultColor,
                    isConnected
          );
        } else {
            Log.e("HearableBooksActivity", "ComposeView not found! R.id.Invite_Friends_list is null");
        }
    }

    private void connect_car() {
        carConnectionDetector = new CarConnectionDetector(this);
        // The lambda parameter is the detector's state and shadows the isConnected field, which
        // holds the network flag.
        carConnectionDetector.observe(this, isConnected -> {
            if (!isConnected) {
                // Car head unit disconnected - switch to main tab
                returnToMainTabActivity();
            }
        });
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (internetMonitor != null) {
            internetMonitor.unregister();
        }
    }

    private void initView() {
        mNextButton = findViewById(R.id.next_button);
        mTitleTv = findViewById(R.id.title);
        mSubTitleTv = findViewById(R.id.subscription_title_tv);
        mImageView = findViewById(R.id.thumbnail_im);
        mRelativeToolbar = findViewById(R.id.toolbar_relative_layout);
        mProgressBar = findViewById(R.id.progressBar);

        // Toolbar is forced visible and the spinner hidden; nothing here starts a load.
        mRelativeToolbar.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Transparent status and navigation bars; each OR below keeps the system UI flags already
        // set while adding one more.
        int transparentColor = ContextCompat.getColor(this, R.color.transparent_color);

        window.setStatusBarColor(transparentColor);
        window.setNavigationBarColor(transparentColor);

        getWindow().getDecorView().setSystemUiVisibility(
                getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        getWindow().getDecorView().setSystemUiVisibility(
                getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        );

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void returnToMainTabActivity() {
        // Runs on the UI thread so the guard is checked and set on one thread. Example: two false
        // events in a row start only one MainTabActivity, since the second sees
        // isReturningToMainTab true and returns.
        runOnUiThread(() -> {
            // Check if already returning to avoid duplicate navigation
            if (isReturningToMainTab || isFinishing() || isDestroyed()) {
                return;
            }

            isReturningToMainTab = true;

            // Return to MainTabActivity
            Intent intent = new Intent(this, MainTabActivity.class);

            // Clear activity stack and bring MainTabActivity to front
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            // Pass current color back to MainTabActivity
            intent.putExtra("defaultColor", mDefaultColor);

            // The current color travels back in the defaultColor extra before this screen
            // finishes.
            startActivity(intent);
            finish(); // Finish this activity

            // Show message to user
            Toast.makeText(this, "Returned to mobile playback", Toast.LENGTH_SHORT).show();
        });
    }

}
