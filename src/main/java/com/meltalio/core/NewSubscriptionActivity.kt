/*
 * Shows a subscription offer screen whose plans and carousel come from the "new_subscription" node
 * of Firebase Realtime Database, then overlays store prices from Google Play Billing and launches
 * the purchase flow for a tapped plan. onCreate builds the views and the billing client, then
 * validateInternetAction attaches an empty adapter and starts the database listener; each data
 * change fills the list and the pager and, when online, queries product details to replace the
 * plan prices. Tapping a row stores its index in pos and starts billing, and onPurchasesUpdated
 * later reads pos to find the bought plan's price and duration, records the purchase and
 * acknowledges it. A Timer advances the carousel every five seconds until onDestroy cancels it.
 */
package com.meltalio.core

import Assemblers.Assembler

import adapters.NewSubscriptionAdapter
import adapters.NewSubscriptionPagerAdapter

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import callbacks.RecyclerViewCallBack
import callbacks.SubscriptionCallBack

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.common.collect.ImmutableList
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import fragments.SubscriptionReEnforceDialogFragment

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import maneger.FirebaseAnalyticsManager

import me.relex.circleindicator.CircleIndicator

import model.NewSubscription
import model.SubscriptionPrice

import pref.UserPreference

import subscription.FireBaseSubscriptionManager

import utils.CheckAll
import utils.CommonUtil

/**
 * Acts as its own click listener, subscription result callback, Play Billing purchase listener and
 * acknowledgement listener, so every billing outcome for this screen returns to methods of this
 * class.
 */
class NewSubscriptionActivity : AppCompatActivity(), View.OnClickListener, SubscriptionCallBack,
    PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private lateinit var closeView: ImageView
    private lateinit var topView: LinearLayout
    private lateinit var bottomView: LinearLayout
    private lateinit var recyclerViewCallback: RecyclerViewCallBack
    private lateinit var mAdapter: NewSubscriptionAdapter
    private lateinit var offerRecyclerView: RecyclerView
    private lateinit var termView: TextView
    private lateinit var policyView: TextView
    private lateinit var errorView: RelativeLayout
    private lateinit var progressBarView: ProgressBar
    private lateinit var alertView: TextView
    private lateinit var tryAgainView: Button
    /**
     * Replaced wholesale on each database change; starts as an empty NewSubscription so reads made
     * before the first snapshot arrives still have an object to work on.
     */
    var mNewSubscription: NewSubscription = NewSubscription()
    /**
     * Index into mNewSubscription.plans of the row last tapped. The purchase and result callbacks
     * use it to find the plan's price and duration, so it must still be a valid index when they
     * run.
     */
    private var pos: Int = 0
    private lateinit var viewPager: ViewPager
    private lateinit var indicator: CircleIndicator
    private lateinit var mPagerAdapter: NewSubscriptionPagerAdapter
    /**
     * Null until a carousel is shown; kept so that autoSlider and onDestroy can cancel the running
     * Timer.
     */
    private var timer: Timer? = null
    /**
     * Reused for every connection; startConnection is called again on each plan tap and on each
     * price load.
     */
    lateinit var billingClient: BillingClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_new_subscription)
        initView()
        // Needs initView to have run first, because it builds the adapter with
        // recyclerViewCallback, which is a lateinit field.
        validateInternetAction()
    }

    /**
     * Success while logged out opens the sign-in activity from Assembler; success while logged in
     * shows the reinforcement dialog; false does nothing.
     */
    override fun isSubscriptionSuccess(success: Boolean) {
        if (success && !UserPreference.getInstance(this).isLoggedIn) {
            startActivity(Assembler.appAssembler.customFireBaseActivity)
        } else if (success) {
            SubscriptionReEnforceDialogFragment.getInstance()
                .show(supportFragmentManager, "SubscriptionReEnforceDialogFragment")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-null result data stores the price of the plan at pos as the purchase value.
        if (data != null && mNewSubscription.plans != null) {
            UserPreference.getInstance(this)
                .setPurchaseValue(mNewSubscription.plans[pos].price)
        }
    }

    /**
     * Terms passes type 0 and privacy passes type 1 to the same activity; try again reruns the
     * network check and the load.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_terms -> {
                openPrivacyAndTermsActivity(0)
            }
            R.id.tv_privacy_policy -> {
                openPrivacyAndTermsActivity(1)
            }
            R.id.btn_try_again -> validateInternetAction()
            R.id.iv_close -> {
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
      finish()
    }

    /**
     * Each purchase in a successful update is recorded with the tapped plan's price and duration,
     * then acknowledged. Any other response code is reported to analytics instead.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Keeps a purchase value stored earlier, for example from onActivityResult, and
                // falls back to the tapped plan's price only when none is stored.
                if (UserPreference.getInstance(this).purchaseValue == null){
                    UserPreference.getInstance(this).setPurchaseValue(mNewSubscription.plans[pos].price)
                }
                // The activity is passed both as the first argument and as the fourth; the -1 and
                // the duration converted to Int go in unchanged.
                val subscriptionCall = FireBaseSubscriptionManager(
                    this,
                    -1,
                    purchase,
                    this,
                    UserPreference.getInstance(this).purchaseValue,
                    mNewSubscription.plans[pos].duration_in_months.toInt()
                )
                handlePurchase(purchase)
            }
        } else {
            // Null plans or an out-of-range pos give an empty product id here and a duration of 0
            // below, so the failure report itself never indexes past the list.
            val productId: String = mNewSubscription.plans?.getOrNull(pos)?.product_id ?: ""
            // With a blank debug message the numeric code is sent as text, so a result with code 7
            // is reported as "7".
            val errorMessage = if (!billingResult.debugMessage.isNullOrBlank()) {
                billingResult.debugMessage  // Detailed error message if available
            } else {
                billingResult.responseCode.toString()  // Fallback to response code if debug message is not available
            }
            FirebaseAnalyticsManager.updateSubscriptionPurchaseFailed(this, productId,productId,"subscription",errorMessage,
                mNewSubscription.plans?.getOrNull(pos)?.duration_in_months?.toInt() ?: 0
            )
            // Of the failure codes, only USER_CANCELED leads to a snackbar; the others are
            // reported to analytics with no message on screen.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED){
                CommonUtil.showSnackbar(this, getString(R.string.something_went_wrong))
            }
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        Log.i("AcknowledgePurchase", "" + billingResult.debugMessage)
    }

    override fun onDestroy() {
        // Cancelling before super stops the carousel task from posting page changes to a destroyed
        // view.
        timer?.cancel()
        super.onDestroy()
    }

    private fun initView(){
        // The app draws behind the system bars, so the listener pads the root container by the
        // status and navigation bar sizes to keep content out from under them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Purchases from any flow started here are delivered to onPurchasesUpdated because the
        // activity is the listener; pending purchases are enabled for one-time products.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams
                    .newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()

        errorView = findViewById(R.id.rl_error)
        topView = findViewById(R.id.ll_top)
        bottomView = findViewById(R.id.ll_bottom)
        progressBarView = findViewById(R.id.progressBar)
        closeView = findViewById(R.id.iv_close)
        offerRecyclerView = findViewById(R.id.recyclerView)
        alertView = findViewById(R.id.tv_alert)
        tryAgainView = findViewById(R.id.btn_try_again)
        termView = findViewById(R.id.tv_terms)
        policyView = findViewById(R.id.tv_privacy_policy)
        viewPager = findViewById(R.id.view_pager)
        indicator = findViewById(R.id.indicator) as CircleIndicator

        offerRecyclerView.layoutManager  = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        termView.setOnClickListener(this)
        policyView.setOnClickListener(this)
        tryAgainView.setOnClickListener(this)
        closeView.setOnClickListener(this)
        // Fired by the adapter when a row is chosen: it records the index for the later purchase
        // callbacks and starts billing for that plan's product id.
        recyclerViewCallback = object : RecyclerViewCallBack {
            override fun positionSelected(position: Int) {
                pos = position
                val productId = mNewSubscription.plans[position].product_id
                subscriptionCall(productId)
            }
        }
    }

    private fun fetchNewSubscriptionFromDB() {
        val database = FirebaseDatabase.getInstance()
        val myRef = database.getReference().child("new_subscription")
        // A value listener, not a single read, so every later change to the node runs the whole
        // refresh again, replacing plans, pager and prices.
        myRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Shows the content views before parsing; the list, pager and prices are then
                // filled into them.
                setOnSuccessDataFetchFromDbToLayout()
                // Requires the node to exist, since a null snapshot value makes the non-null
                // assertion throw.
                mNewSubscription = dataSnapshot.getValue(NewSubscription::class.java)!!
                populateSubscription()
                populatePager()
                // Collects the product ids of every plan so that one Play query can return all
                // their prices.
                val productIdList = ArrayList<String>()
                for (plan in mNewSubscription.plans) {
                    productIdList.add(plan.product_id)
                }
                // Offline, the list keeps the prices stored in the database; online,
                // subscriptionLocalValue later replaces matching ones.
                if (CheckAll.isNetWorkStatusAvailable(this@NewSubscriptionActivity)) {
                     subscriptionLocalValue(productIdList)
                } else populateSubscription()
            }
            override fun onCancelled(databaseError: DatabaseError) {
            }
        })
    }

    private fun validateInternetAction() {
        if (CheckAll.isNetWorkStatusAvailable(this)) {
            // A fresh empty adapter is attached on each try, so a retry starts from an empty list
            // until data arrives.
            mAdapter = NewSubscriptionAdapter(this, ArrayList(), recyclerViewCallback)
            offerRecyclerView.adapter = mAdapter
            fetchNewSubscriptionFromDB()
            // Runs right after the listener is registered, before any data; it hides content and
            // errors and leaves the progress bar as it is until onDataChange shows the content.
            setErrorHandleLayout(true, getString(R.string.no_internet_connection1))
        } else setErrorHandleLayout(false, getString(R.string.no_internet_connection1))
    }

    /**
     * The success branch hides the content and the error panel and does not touch the progress
     * bar; the failure branch shows the message with the try-again panel and hides everything
     * else.
     */
    private fun setErrorHandleLayout(isSuccess: Boolean, errorMsg: String) {
        if (isSuccess) {
            errorView.visibility = View.GONE
            bottomView.visibility = View.GONE
            topView.visibility = View.GONE
            closeView.visibility = View.GONE
            policyView.visibility = View.VISIBLE
            return
        }
        alertView.text = errorMsg
        progressBarView.visibility = View.GONE
        bottomView.visibility = View.GONE
        topView.visibility = View.GONE
        closeView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    private fun setOnSuccessDataFetchFromDbToLayout() {
        progressBarView.visibility = View.GONE
        errorView.visibility = View.GONE
        bottomView.visibility = View.VISIBLE
        topView.visibility = View.VISIBLE
        closeView.visibility = View.VISIBLE
    }

    /**
     * Pushes the current plans, with whatever prices they hold at that moment, into the list
     * adapter.
     */
    fun populateSubscription() {
        mAdapter.update(mNewSubscription.plans)
    }

    private fun openPrivacyAndTermsActivity(type: Int) {
        val intent = Assembler.appAssembler.getPrivacyAndTermsActivity()
        intent.putExtra("type", type)
        startActivity(intent)
    }

    /**
     * Only completed purchases not yet acknowledged are acknowledged; pending ones are skipped and
     * the result goes to onAcknowledgePurchaseResponse.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this)
            }
        }
    }

    /**
     * Connects, asks Play for the details of the one subscription product, takes the first offer's
     * token and launches the billing flow; the outcome arrives in onPurchasesUpdated.
     */
    private fun subscriptionCall(productId: String) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                CommonUtil.toastShow(this@NewSubscriptionActivity, getString(R.string.something_went_wrong))
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        )
                    )
                    .build()

                val activity = this@NewSubscriptionActivity

                billingClient.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsResult ->
                    val productDetailsList = productDetailsResult.productDetailsList
                    // Results are handled inside runOnUiThread so that toasts and
                    // launchBillingFlow run on the main thread.
                    runOnUiThread {
                        try {
                            // An empty list, such as an id unknown to Play, shows the generic
                            // error toast.
                            if (productDetailsList.isNotEmpty()) {
                                val productDetails = productDetailsList[0]

                                // Safely get offer token
                                val offerToken = productDetails.subscriptionOfferDetails
                                    ?.firstOrNull()
                                    ?.offerToken

                                // A product with no subscription offers has no token to buy with,
                                // so the flow is not launched.
                                if (offerToken == null) {
                                    CommonUtil.toastShow(activity, activity.getString(R.string.something_went_wrong))
                                    return@runOnUiThread
                                }

                                val productDetailsParams =
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(offerToken)
                                        .build()

                                val billingFlowParams =
                                    BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(listOf(productDetailsParams))
                                        .build()

                                billingClient.launchBillingFlow(activity, billingFlowParams)

                            } else {
                                CommonUtil.toastShow(activity, activity.getString(R.string.something_went_wrong))
                            }

                        } catch (e: NullPointerException) {
                            CommonUtil.toastShow(activity, activity.getString(R.string.something_went_wrong))
                        } catch (e: Exception) {
                            CommonUtil.toastShow(activity, activity.getString(R.string.something_went_wrong))
                        }
                    }
                }
            }
        })
    }

    /**
     * Looks up all plan ids in one query and overwrites the database price of each matching plan
     * with the store's formatted price, then refreshes the list.
     */
    private fun subscriptionLocalValue(arrayList: ArrayList<String>) {

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // Losing the connection still shows the list, with the database prices.
                populateSubscription()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    val productList = arrayList.map { productId ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    }

                    val params = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build()

                    val activity = this@NewSubscriptionActivity

                    billingClient.queryProductDetailsAsync(params) { _, productDetailsResult ->
                        val productDetailsList = productDetailsResult.productDetailsList

                        activity.runOnUiThread {

                            if (productDetailsList.isNotEmpty()) {

                                val priceList = ArrayList<SubscriptionPrice>()

                                for (productDetails in productDetailsList) {

                                    val productId = productDetails.productId

                                    // Takes the last pricing phase of the first offer. With phases
                                    // "Free" then "₹199.00" the price is "₹199.00"; an offer whose
                                    // last phase is "Free" yields "free" in any case and is
                                    // skipped below.
                                    val price = productDetails
                                        .subscriptionOfferDetails
                                        ?.firstOrNull()
                                        ?.pricingPhases
                                        ?.pricingPhaseList
                                        ?.lastOrNull()
                                        ?.formattedPrice

                                    if (price != null && !price.equals("free", true)) {
                                        priceList.add(
                                            SubscriptionPrice(price, productId)
                                        )
                                    }
                                }

                                // ✅ Map DB PLANS with UI PRICE
                                for (subscriptionPrice in priceList) {

                                    // Plans are matched by product id rather than position, since
                                    // Play may return products in any order; every plan sharing an
                                    // id gets the price, and plans with no match keep the database
                                    // value.
                                    val plans = activity.mNewSubscription.plans

                                    plans.forEachIndexed { index, plan ->
                                        if (subscriptionPrice.productId == plan.product_id) {
                                            plans[index].price = subscriptionPrice.price
                                        }
                                    }
                                }

                                // ✅ Update RecyclerView
                                activity.populateSubscription()
                            }
                        }
                    }
                }
            }
        })
    }

    private fun populatePager() {
        // A null carousel leaves the pager empty and starts no timer.
        if (mNewSubscription.carausal != null) {
            mPagerAdapter = NewSubscriptionPagerAdapter(supportFragmentManager, mNewSubscription.carausal)
            viewPager.adapter = mPagerAdapter
            viewPager.currentItem = 0
            indicator.setViewPager(viewPager)
            autoSlider()
        }
    }

    /**
     * Cancels any earlier Timer first, so repeated database changes leave only one slider running.
     */
    private fun autoSlider() {
        timer?.cancel()
        timer = Timer()
        // The task runs on the Timer's background thread, so the page change is posted to the
        // view's UI thread. The first slide comes after 5 s and then one every 5 s. Each call
        // cancels the previous Timer before replacing it, so onDestroy cancels the only one left.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                viewPager.post {
                    // The remainder wraps the last page back to the first: with three pages the
                    // order is 0, 1, 2, 0.
                    viewPager.currentItem =
                        (viewPager.currentItem + 1) % mNewSubscription.carausal.size
                }
            }
        }, 5000, 5000) // 5 seconds delay, 5 seconds interval
    }
}
