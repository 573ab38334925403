/*
 * Shows a subscription offer read once from a Realtime Database node, with an auto-scrolling image
 * carousel, and starts a Google Play subscription purchase for the offer's product id. onCreate
 * reads the node name, builds the views and BillingClient in initView, then validateInternetAction
 * shows a spinner while fetchSubscriptionDataFromDb loads the offer or shows an error panel.
 * Tapping subscribe runs subscriptionCall, which connects billing, queries the product and
 * launches the purchase flow. The result comes back to onPurchasesUpdated, which passes each
 * purchase to FireBaseSubscriptionManager and acknowledges it. A result sent to
 * isSubscriptionSuccess either routes the user to login or closes with a result code.
 */
package com.meltalio.core;

import Assemblers.Assembler;

import adapters.SubscriptionImagePagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import callbacks.SubscriptionCallBack;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import maneger.FirebaseAnalyticsManager;

import me.relex.circleindicator.CircleIndicator;

import model.SubscriptionDetail;

import pref.UserPreference;

import subscription.FireBaseSubscriptionManager;

import utils.CheckAll;
import utils.CommonUtil;

/**
 * Implements every listener it registers, so clicks, subscription results, purchase updates and
 * acknowledgement replies all land in methods of this activity.
 */
public class SubscriptionActivity extends BaseActivity implements View.OnClickListener, SubscriptionCallBack, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    private LinearLayout mSubscriptionButtonLinear;
    private TextView mSubscriptionText, mOfferText, mTrailText, mSkipText;
    private SubscriptionDetail mSubscriptionDetail;
    private SubscriptionImagePagerAdapter mSubscriptionImagePagerAdapter;
    private LinearLayout mSubscriptionLinear;
    private Button mTryAgainButton;
    private TextView mErrorMsgTextView;
    private ProgressBar mProgressBar;
    private RelativeLayout mErrorRelative;
    private ViewPager mViewPager;
    private CircleIndicator mCircleIndicator;
    private Context mContext;
    private String firebaseDbNode;
    private Timer timer;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_subscription;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        mContext = this;
        // The database node comes from the "node" extra; without it the "subscription" node is
        // read, so callers can point this screen at other offers.
        firebaseDbNode = getIntent().getStringExtra("node");
        if (firebaseDbNode == null) {
            firebaseDbNode = "subscription";
        }
        // initView must run first: validateInternetAction and the fetch callback use the views it
        // looks up, and onClick uses the billingClient it builds.
        initView();
        validateInternetAction();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the Timer thread, which would otherwise keep posting page changes for a
        // pager that belongs to a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.subscriptionTitleLinear) {
            if (!CheckAll.isNetWorkStatusAvailable(mContext)) {
                Toast.makeText(mContext, mContext.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                return;
            }
            // The purchase needs the product id from the loaded offer; before a successful
            // database read mSubscriptionDetail is null and only an error toast appears.
            if (CheckAll.isNetWorkStatusAvailable(mContext) && mSubscriptionDetail != null) {
                subscriptionCall(mSubscriptionDetail.getProduct_id());
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.try_again) {
            validateInternetAction();
        } else if (id == R.id.skipText) {
            // A logged-out user is sent to a login screen picked by the assembler's custom-login
            // flag; the screen closes whether or not the user is logged in.
            if (!UserPreference.getInstance(SubscriptionActivity.this).isLoggedIn()) {
                if (Assembler.appAssembler.isCustomLoginEnable()) {
                    startActivity(Assembler.appAssembler.getFireBaseLoginActivity());
                } else {
                    startActivity(Assembler.appAssembler.getCustomFireBaseActivity());
                }
            }
            finish();

        }
    }

    @Override
    public void isSubscriptionSuccess(boolean isSubscribedUser) {
        // Only true acts; false leaves the screen unchanged. A logged-out subscriber is sent to
        // FireBaseLoginActivity while this screen stays open; a logged-in one returns result code
        // 1010 to the caller and closes.
        if (isSubscribedUser) {
            if (!UserPreference.getInstance(SubscriptionActivity.this).isLoggedIn()) {
                Intent intent = new Intent(SubscriptionActivity.this, FireBaseLoginActivity.class);
                startActivity(intent);

            } else {
                Intent intent = new Intent();
                setResult(1010, intent);
                finish();
            }
        }
    }


    private void initView() {
        mTrailText = findViewById(R.id.trialText);
        mOfferText = findViewById(R.id.offer_text);
        mSkipText = findViewById(R.id.skipText);
        mSubscriptionText = findViewById(R.id.subscriptionTitleTv);
        mSubscriptionButtonLinear = findViewById(R.id.subscriptionTitleLinear);
        mTryAgainButton = findViewById(R.id.try_again);
        mErrorMsgTextView = findViewById(R.id.alert_message);
        mProgressBar = findViewById(R.id.progressBar);
        mErrorRelative = findViewById(R.id.error_relative);
        mSubscriptionLinear = findViewById(R.id.subscriptionLinear);
        mViewPager = findViewById(R.id.pager);
        mCircleIndicator = findViewById(R.id.indicator);
        mSkipText.setVisibility(View.VISIBLE);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions); // Dark status bar icons
        View container = findViewById(R.id.container);
        // Pads the container by the system bar insets so that, with edge-to-edge on, content is
        // not drawn under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(container, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        mSubscriptionButtonLinear.setOnClickListener(this);
        mTryAgainButton.setOnClickListener(this);
        mSkipText.setOnClickListener(this);
        // Built once here but connected only in subscriptionCall. Its listener is this activity,
        // so every purchase result goes to onPurchasesUpdated; the library requires pending
        // purchases to be enabled before build.
        billingClient = BillingClient.newBuilder(mContext)
                .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder()
                                .enableOneTimeProducts()
                                .build()
                )
                .setListener(this)
                .build();
    }

    private void validateInternetAction() {
        if (CheckAll.isNetWorkStatusAvailable(mContext)) {
            // The read is asynchronous and its callback runs later on the main thread, so the
            // loading state set by the next line is what shows until data or an error arrives.
            fetchSubscriptionDataFromDb();
            setErrorHandleLayout(true, getString(R.string.no_internet_connection));
        } else {
            setErrorHandleLayout(false, getString(R.string.no_internet_connection));
        }
    }

    /**
     * true means the loading state (error panel and content hidden, spinner shown, errorMsg
     * unused); false shows errorMsg in the error panel, whose try-again button calls
     * validateInternetAction again.
     */
    private void setErrorHandleLayout(boolean hideErrorMsg, String errorMsg) {
        if (hideErrorMsg) {
            mErrorRelative.setVisibility(View.GONE);
            mSubscriptionButtonLinear.setVisibility(View.GONE);
            mSubscriptionLinear.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mErrorMsgTextView.setText(errorMsg);
            mProgressBar.setVisibility(View.GONE);
            mSubscriptionLinear.setVisibility(View.GONE);
            mSubscriptionButtonLinear.setVisibility(View.GONE);
            mErrorRelative.setVisibility(View.VISIBLE);
        }
    }

    private void fetchSubscriptionDataFromDb() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference().child(firebaseDbNode);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue maps the snapshot onto SubscriptionDetail and gives null when the node
                // holds no data; setUpViewPager then leaves the texts and carousel empty while the
                // content layout is shown.
                mSubscriptionDetail = dataSnapshot.getValue(SubscriptionDetail.class);
                setOnSuccessDataFetchFromDbToLayout();
                setUpViewPager();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                setErrorHandleLayout(false, getString(R.string.error));
            }
        });
    }

    private void setOnSuccessDataFetchFromDbToLayout() {
        mProgressBar.setVisibility(View.GONE);
        mErrorRelative.setVisibility(View.GONE);
        mSubscriptionLinear.setVisibility(View.VISIBLE);
        mSubscriptionButtonLinear.setVisibility(View.VISIBLE);
    }

    private void setUpViewPager() {
        // Without a loaded offer nothing is filled and no timer is started.
        if (mSubscriptionDetail != null) {
            mOfferText.setText(mSubscriptionDetail.getTitle());
            mTrailText.setText(mSubscriptionDetail.getTrial_period_text());
            mSubscriptionText.setText("SUBSCRIBE NOW");
            mSkipText.setText("Skip");
            mSubscriptionImagePagerAdapter = new SubscriptionImagePagerAdapter(getSupportFragmentManager(), mSubscriptionDetail.getCarausal());
            mViewPager.setAdapter(mSubscriptionImagePagerAdapter);
            mViewPager.setCurrentItem(0);
            mCircleIndicator.setViewPager(mViewPager);

            // The Handler is created inside the database callback on the main thread, so Update
            // runs there; the Timer thread only posts it, because the ViewPager may only be
            // changed on the UI thread.
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // currentPage is the next page to show and wraps at the carousel size: with 3
                    // images the pager shows 0, 1, 2, then 0 again.
                    if (currentPage == mSubscriptionDetail.getCarausal().size()) {
                        currentPage = 0;
                    }
                    mViewPager.setCurrentItem(currentPage++, true);
                }
            };

            timer = new Timer(); // This will create a new Thread
            // First change comes after DELAY_MS (500 ms), then one every PERIOD_MS (3000 ms) until
            // onDestroy cancels the timer.
            timer.schedule(new TimerTask() { // task to be scheduled
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, DELAY_MS, PERIOD_MS);
        }
    }

    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    /**
     * Read and advanced only by the Update runnable on the main thread.
     */
    int currentPage = 0;

    private BillingClient billingClient;


    /**
     * Only a completed, not yet acknowledged purchase is acknowledged; Play Billing refunds
     * subscriptions that stay unacknowledged. The reply goes to onAcknowledgePurchaseResponse.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(params, this);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // A successful result with a purchase list; a null list falls into the failure branch.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                // The offer's product id is stored as the purchase value only when none is saved
                // yet, so an earlier saved value is the one passed on.
                if (UserPreference.getInstance(mContext).getPurchaseValue() == null) {
                    UserPreference.getInstance(mContext).setPurchaseValue(mSubscriptionDetail.getProduct_id());
                }
                // Each purchase is handed to FireBaseSubscriptionManager with this activity as
                // callback and the saved purchase value, then acknowledged.
                new FireBaseSubscriptionManager(mContext, -1, purchase, this, UserPreference.getInstance(mContext).getPurchaseValue(), 0);
                handlePurchase(purchase);
            }
        } else {
            // Product id stays empty when no offer was loaded; the message is the debug message if
            // present, else the response code as text, e.g. code 1 gives "1".
            String productId = "";
            if (mSubscriptionDetail != null) {
                productId = mSubscriptionDetail.getProduct_id();
            }
            String errorMessage = null;
            if (billingResult.getDebugMessage() != null && !billingResult.getDebugMessage().isEmpty()) {
                errorMessage = billingResult.getDebugMessage();
            } else {
                errorMessage = String.valueOf(billingResult.getResponseCode());
            }
            FirebaseAnalyticsManager.updateSubscriptionPurchaseFailed(mContext, productId, productId, "subscription", errorMessage, 0);

            // Analytics records every failure, but only a user cancel shows a snackbar.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                CommonUtil.showSnackbar(SubscriptionActivity.this, mContext.getString(R.string.something_went_wrong));
            }
        }

    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        // Only logs the result; acknowledgement failures are not retried here.
        Log.i("AcknowledgePurchase", "" + billingResult.getDebugMessage());
    }

    /**
     * Connects the client on each tap; when setup finishes it queries the subscription product,
     * takes the first product and offer, and opens the Play purchase sheet.
     */
    private void subscriptionCall(String PREMIUM_PRODUCT_ID) {
        // The BillingClient is setup in onCreate().
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(PREMIUM_PRODUCT_ID)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                );

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();

                billingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        (billingResult1, queryProductDetailsResult) -> {
                            List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                            // An unknown product id or failed query ends here with no message to
                            // the user.
                            if (productDetailsList == null || productDetailsList.isEmpty()) {
                                return;
                            }
                            ProductDetails productDetails = productDetailsList.get(0);
                            List<ProductDetails.SubscriptionOfferDetails> subscriptionOffers = productDetails.getSubscriptionOfferDetails();
                            // The subscription billing flow takes an offer token; with no offers
                            // nothing is launched.
                            if (subscriptionOffers == null || subscriptionOffers.isEmpty()) {
                                return;
                            }
                            // Use the first offer of the subscription
                            String offerToken = subscriptionOffers.get(0).getOfferToken();
                            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                            productDetailsParamsList.add(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .setOfferToken(offerToken)
                                            .build()
                            );

                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build();

                            // Opens the purchase UI over this activity; its outcome is delivered
                            // to onPurchasesUpdated, not to this callback.
                            billingClient.launchBillingFlow(SubscriptionActivity.this, billingFlowParams);
                        }
                );
            }

            @Override
            public void onBillingServiceDisconnected() {

            }

        });
    }


}
