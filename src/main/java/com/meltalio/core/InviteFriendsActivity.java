/*
 * Invite screen: the layout's title, subtitle, image and button are filled with invite text, and a
 * Compose list is rendered with the color from the defaultColor extra. When the network is
 * available, tapping the button disables it, shows the spinner and asks DynamicLinkManager for an
 * invite link. The result comes back through onInviteLinkSuccess or onInviteLinkFailure, which
 * both hide the spinner and re-enable the button. On success the link is placed in a share
 * message; network changes reported by the monitor are forwarded to ConnectivityEventBus for the
 * Compose content.
 */
package com.meltalio.core;

import android.net.Uri;
import android.os.Bundle;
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
import callbacks.InviteDynamicLinkCallBack;

import fragments.JetPackCompose.ConnectivityEventBus;
import fragments.JetPackCompose.InviteFriendsScreenHelper;

import maneger.DynamicLinkManager;
import maneger.FirebaseAnalyticsManager;
import maneger.InternetConnectivityMonitor;

import utils.CheckAll;
import utils.CommonUtil;
import utils.ScreenShotUtil;

public class InviteFriendsActivity extends BaseActivity implements InternetConnectivityListener , InviteDynamicLinkCallBack {
    public TextView mNextButton, mTitleTv, mSubTitleTv;
    private ImageView mImageView;
    private RelativeLayout mRelativeToolbar;
    public ProgressBar mProgressBar;
    private int mDefaultColor;
    /**
     * Created in onCreate with this activity as the listener and unregistered in onDestroy.
     */
    private InternetConnectivityMonitor internetMonitor;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_after_subscription_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        EdgeToEdge.enable(this);

        mTitleTv.setText(getString(R.string.invite_title_text));
        mSubTitleTv.setText(getString(R.string.invite_subtitle_text));
        mImageView.setImageResource(R.drawable.invite_friend);
        mNextButton.setText(getString(R.string.invite_button_text));

        mNextButton.setOnClickListener(view -> {
            if (CheckAll.isNetWorkStatusAvailable(InviteFriendsActivity.this)) {
                // Clicks stay disabled until one of the link callbacks runs, so repeated taps
                // cannot start several link requests.
                mNextButton.setClickable(false);
                mProgressBar.setVisibility(View.VISIBLE);
                // This activity is passed as the callback that receives the generated link or the
                // error.
                DynamicLinkManager.generateInviteDynamicLink(this);
            } else {
                // When offline, only a toast is shown and the button state is left unchanged.
                CommonUtil.toastShow(InviteFriendsActivity.this, getString(R.string.no_internet_connection));
            }
        });

        internetMonitor = new InternetConnectivityMonitor(this,this);
        // Falls back to colorPrimary from the current theme when the extra is missing.
        mDefaultColor = getIntent().getIntExtra(
                "defaultColor",
                getResources().getColor(R.color.colorPrimary, getTheme())
        );

        ComposeView composeView = findViewById(R.id.Invite_Friends_list);
        if (composeView != null) {
            InviteFriendsScreenHelper.setInviteFriendsScreenContent(composeView, mDefaultColor);
        }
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

        mRelativeToolbar.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int transparentColor = ContextCompat.getColor(this, R.color.transparent_color);

        window.setStatusBarColor(transparentColor);
        window.setNavigationBarColor(transparentColor);

        getWindow().getDecorView().setSystemUiVisibility(
                getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        getWindow().getDecorView().setSystemUiVisibility(
                getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        );
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        // Update global connectivity state
        runOnUiThread(() -> {
            // Posted to the UI thread before updating the shared connectivity state that the
            // Compose content reads.
            ConnectivityEventBus.INSTANCE.setConnected(isConnected);
        });
    }

    @Override
    public void onInviteLinkSuccess(Uri uri) {
        // The invite event is logged before the button is restored and the share opens.
        FirebaseAnalyticsManager.updateInviteEvent(this);
        mNextButton.setClickable(true);
        mProgressBar.setVisibility(View.GONE);

        // The generated link goes on its own line after the text, followed by a blank line.
        String shareMessage = "I really think you'll love this children's reading app. Install and earn 5000 smart coins for each of us.\n" +
                uri + "\n\n";
        ScreenShotUtil.shareScreenShot(this, null, getString(R.string.search_hint_text), shareMessage);
    }

    @Override
    public void onInviteLinkFailure(String error) {
        mProgressBar.setVisibility(View.GONE);
        // Every failure shows the same sign-in prompt, whatever error text arrives.
        Toast.makeText(this, "Please, Signin to Invite your friends", Toast.LENGTH_SHORT).show();
        mNextButton.setClickable(true);
    }
}
