/*
 * Shows a subscription advert read once from the "subscription_ad" database node: header texts, an
 * image, a list of entries in a RecyclerView and a skip text. validateInternetAction shows a
 * spinner while fetchSubscriptionAdDataFromDb loads the data, or shows an error panel with a retry
 * button. Close and skip open a reminder dialog rather than leaving, the continue text opens the
 * subscription screen, and back closes directly.
 */
package com.meltalio.core;

import Assemblers.Assembler;

import adapters.SubscriptionAdAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import fragments.SubscriptionReEnforceDialogFragment;

import model.SubscriptionAdModel;

import utils.CheckAll;
import utils.GlideUtil;

public class SubscriptionAdActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHeaderTv, mSubHeaderTv, mLearnMoreTv, mLetsGoTv, mErrorMsgTv, mSkipTv;
    private Button mTryAgainButton;
    private LinearLayout mBottomLinear;
    private ProgressBar mProgressBar;
    private ImageView mThumbnailIv, mCloseBtn;
    private NestedScrollView mScrollView;
    private RecyclerView mRecyclerView;
    private RelativeLayout mErrorRelative;
    private SubscriptionAdModel mSubscriptionAdDetail;
    private SubscriptionAdAdapter mAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_subscription_ad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // initView must run before validateInternetAction, which toggles the views it looks up.
        initView();
        validateInternetAction();

    }

    private void initView() {
        mHeaderTv = findViewById(R.id.header_tv);
        mSubHeaderTv = findViewById(R.id.sub_header_tv);
        mLearnMoreTv = findViewById(R.id.learn_more_tv);
        mLetsGoTv = findViewById(R.id.lets_go_tv);
        mErrorMsgTv = findViewById(R.id.alert_message);
        mSkipTv = findViewById(R.id.skip_tv);
        mProgressBar = findViewById(R.id.progressBar);
        mTryAgainButton = findViewById(R.id.try_again);
        mThumbnailIv = findViewById(R.id.thumbnail_im);
        mCloseBtn = findViewById(R.id.close_btn);
        mScrollView = findViewById(R.id.online_scroll_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        mErrorRelative = findViewById(R.id.error_relative);
        mBottomLinear = findViewById(R.id.bottom_view);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions); // Dark status bar icons
        View container = findViewById(R.id.container);
        ViewCompat.setOnApplyWindowInsetsListener(container, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        mCloseBtn.setOnClickListener(this);
        mTryAgainButton.setOnClickListener(this);
        mLetsGoTv.setOnClickListener(this);
        mSkipTv.setOnClickListener(this);
        mLearnMoreTv.setOnClickListener(this);
        // The learn-more text is hidden at setup; its text is still filled from the data, and its
        // click opens the first button's link.
        mLearnMoreTv.setVisibility(View.GONE);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Nested scrolling is off so the RecyclerView lays out fully inside the NestedScrollView
        // and the scroll view does all the scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void validateInternetAction() {
        if (CheckAll.isNetWorkStatusAvailable(this)) {
            fetchSubscriptionAdDataFromDb();
            // The fetch callback runs later on the main thread, so this loading state shows until
            // it replaces it.
            setErrorHandleLayout(true, getString(R.string.no_internet_connection));
        } else {
            setErrorHandleLayout(false, getString(R.string.no_internet_connection));
        }
    }

    /**
     * true shows only the spinner and ignores errorMsg; false shows errorMsg in the error panel
     * with the try-again button.
     */
    private void setErrorHandleLayout(boolean hideErrorMsg, String errorMsg) {
        if (hideErrorMsg) {
            mErrorRelative.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            mBottomLinear.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mErrorMsgTv.setText(errorMsg);
            mProgressBar.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            mBottomLinear.setVisibility(View.GONE);
            mErrorRelative.setVisibility(View.VISIBLE);
        }
    }

    private void setOnSuccessDataFetchFromDbToLayout() {
        mProgressBar.setVisibility(View.GONE);
        mErrorRelative.setVisibility(View.GONE);
        mBottomLinear.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
    }

    private void fetchSubscriptionAdDataFromDb() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference().child("subscription_ad");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The single-value callback can arrive after the user has left; the views are only
                // filled while the activity is alive.
                if (!SubscriptionAdActivity.this.isFinishing() && !SubscriptionAdActivity.this.isDestroyed()) {
                    mSubscriptionAdDetail = dataSnapshot.getValue(SubscriptionAdModel.class);
                    mHeaderTv.setText(mSubscriptionAdDetail.getHeader_text());
                    mSubHeaderTv.setText(mSubscriptionAdDetail.getText());
                    mLearnMoreTv.setText(mSubscriptionAdDetail.getButtons().getButton_1().getText());
                    mSkipTv.setText(mSubscriptionAdDetail.getSkip_text());
                    // Loads the graphic into the thumbnail with the bundled subscription image as
                    // placeholder.
                    GlideUtil.loadImage(getApplicationContext(), mThumbnailIv, mSubscriptionAdDetail.getGraphic(), R.drawable.subsciption_ad);
                    mAdapter = new SubscriptionAdAdapter(SubscriptionAdActivity.this, mSubscriptionAdDetail.getList());
                    mRecyclerView.setAdapter(mAdapter);
                    // Content becomes visible only after every field and the list adapter are set.
                    setOnSuccessDataFetchFromDbToLayout();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                setErrorHandleLayout(false, getString(R.string.error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Close and skip both open the reminder dialog; this screen stays open beneath it.
        if (v.getId() == R.id.close_btn || v.getId() == R.id.skip_tv) {
            SubscriptionReEnforceDialogFragment.Companion.getInstance().show(getSupportFragmentManager(), "SubscriptionReEnforceDialogFragment");
        } else if (v.getId() == R.id.try_again) {
            validateInternetAction();
        } else if (v.getId() == R.id.learn_more_tv) {
            openLink(mSubscriptionAdDetail.getButtons().getButton_1().getUrl());
        } else if (v.getId() == R.id.lets_go_tv) {
            // Replaces this screen with the subscription screen supplied by the assembler.
            startActivity(Assembler.appAssembler.getNewSubscriptionActivity());
            finish();
        }
    }

    private void openLink(String url) {
        Uri uri = Uri.parse(mSubscriptionAdDetail.getButtons().getButton_1().getUrl());
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            uri = Uri.parse("http://" + url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starts the intent only when some app can handle it, so a device without a browser simply
        // does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
