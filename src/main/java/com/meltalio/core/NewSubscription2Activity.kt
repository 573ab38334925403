/*
 * Shows a screen of subscription plans and runs Google Play Billing purchases for the plan the
 * user picks. After the views and a BillingClient are built, a network check reads a comma list of
 * country codes from Firebase at special_countries/ignoreYearly, then reads
 * subscription_information. From that it chooses renewable, nonrenewable or special-offer plans by
 * device country and the isFromOffer extra. The plan product ids go to Play for localized prices,
 * which overwrite the Firebase prices before the adapter is refreshed. The field pos holds the
 * selected plan index, which the list callback, the subscribe button, the purchase listener and
 * the analytics helpers all share. A successful purchase is passed to FireBaseSubscriptionManager
 * and then acknowledged.
 */
package com.meltalio.core

import Assemblers.Assembler

import adapters.NewSubscription2Adapter

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import callbacks.RecyclerViewCallBack
import callbacks.SubscriptionCallBack

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import fragments.SubscriptionReEnforceDialogFragment

import maneger.FirebaseAnalyticsManager

import model.SubscriptionPrice
import model.subscription.SubscriptionInfo
import model.subscription.SubscriptionPlan

import pref.UserPreference

import subscription.FireBaseSubscriptionManager

import utils.CheckAll
import utils.CommonUtil
import utils.Util_2

/**
 * The activity is its own click listener, subscription result callback, purchase listener,
 * acknowledge listener and product details listener, so the billing client calls back into the
 * overrides below.
 */
class NewSubscription2Activity: AppCompatActivity(), View.OnClickListener, SubscriptionCallBack,
    PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, ProductDetailsResponseListener {

    private lateinit var offerRecyclerView: RecyclerView
    private lateinit var subscribeView: TextView
    private lateinit var titleLine1View: TextView
    private lateinit var titleLine2View: TextView
    private lateinit var subscriptionToolbar: FrameLayout
    private lateinit var subscriptionContentContainer: FrameLayout
    private lateinit var closeView: ImageView
    private lateinit var alertView: TextView
    private lateinit var tryAgainView: Button
    private lateinit var errorView: RelativeLayout
    private lateinit var onlineView: RelativeLayout
    private lateinit var progressBarView: ProgressBar
    private lateinit var adapter: NewSubscription2Adapter
    /**
     * Index into subscriptionPlanItems of the selected plan. It starts at 0 and is set by the
     * default-plan check or by a tap in the list. Readers guard it with a size check or getOrNull.
     */
    private var pos = 0
    private lateinit var billingClient: BillingClient
    private lateinit var recyclerViewCallback: RecyclerViewCallBack
    private var isFromSignUp = false
    private var isFromOffer = false
    private var isFromBenefit = false
    private var isFromRemainder = false
    private var isFromSubscriptionAd = false
    /**
     * Set the first time the dismiss event is logged, so repeated back or close presses send it
     * only once.
     */
    private var hasLoggedSubscriptionViewDismiss = false
    /**
     * Set when a free-trial start is logged, and cleared either when a purchase succeeds or when
     * the trial dismiss is logged.
     */
    private var pendingFreeTrialBillingDialog = false

    /**
     * Picks the INAPP product type over SUBS in every product query, purchase flow and price
     * lookup. It starts false and no code in this class sets it to true.
     */
    private var isInAppLifetime = false

    /**
     * Plans currently shown. The list is cleared and refilled on every Firebase change, and its
     * order defines what pos points at.
     */
    private var subscriptionPlanItems = ArrayList<SubscriptionPlan>()
    /**
     * Maps a product id to the currency code Play reported for it. Products with no code get no
     * entry, and lookups then fall back to an empty string.
     */
    private val productCurrencyMap = HashMap<String, String>()

    /**
     * Country codes read from Firebase with spaces removed. Only the device side is lowercased
     * when the two are compared, so entries must already be lowercase to match.
     */
    private val ignoreYearlyCountries = ArrayList<String>()
    /**
     * Reads the entry flags, builds the screen and starts the network check. An exception in
     * either step switches to the error layout instead of crashing. The back callback is
     * registered last and decides where the user goes on exit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_new_subscription2)
        // Each flag stays false when the extra is absent or the intent has no extras.
        intent.extras?.let {
            isFromSignUp = it.getBoolean("isFromSignUp", false)
            isFromOffer = it.getBoolean("isFromOffer", false)
            isFromBenefit = it.getBoolean("isFromBenefit", false)
            isFromRemainder = it.getBoolean("isFromRemainder", false)
            isFromSubscriptionAd = it.getBoolean("isFromSubscriptionAd", false)
        }
        try {
            // Initialize the view
            initView()
            // Validate internet action
            validateInternetAction()
        } catch (e: Exception) {
            Log.e("NewSubscription2Activity", "Failed to initialize subscription screen", e)
            // If initView failed before errorView was bound, the error views are looked up here so
            // the error panel can still be shown, and close and try-again get this activity as
            // their click listener.
            if (!::errorView.isInitialized) {
                errorView = findViewById(R.id.rl_error)
                onlineView = findViewById(R.id.rl_online_parent)
                progressBarView = findViewById(R.id.progressBar)
                closeView = findViewById(R.id.iv_close)
                alertView = findViewById(R.id.tv_alert)
                tryAgainView = findViewById(R.id.btn_try_again)
                closeView.setOnClickListener(this)
                tryAgainView.setOnClickListener(this)
            }
            alertView.text = getString(R.string.something_went_wrong)
            setErrorHandleLayout(false, getString(R.string.something_went_wrong))
        }

        // Every back press, including the close icon routed through onClick, logs the dismiss once
        // and then picks a target. Sign-up without a login opens customFireBaseActivity. A benefit
        // entry restarts mainTabActivity on a new, cleared task. A reminder entry opens
        // puzzleForDiscountActivity. A logged-in user with a child detail goes to mainTabActivity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@NewSubscription2Activity.logSubscriptionDismiss()
                    // The first matching branch wins. For example, a sign-up entry by a user who
                    // is already logged in falls through to the benefit, reminder and logged-in
                    // checks.
                    if (isFromSignUp && !UserPreference.getInstance(this@NewSubscription2Activity).isLoggedIn) {
                        val intent = Assembler.appAssembler.customFireBaseActivity
                        startActivity(intent)
                    } else if (isFromBenefit) {
                        val intent = Assembler.appAssembler.mainTabActivity
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } else if (isFromRemainder) {
                        val intent = Assembler.appAssembler.puzzleForDiscountActivity
                        startActivity(intent)
                    } else if (UserPreference.getInstance(this@NewSubscription2Activity).isLoggedIn &&
                        UserPreference.getInstance(this@NewSubscription2Activity).childDetail != null
                    ) {
                        val intent = Assembler.appAssembler.mainTabActivity
                        intent.putExtra("isFromSignUp", isFromSignUp)
                        startActivity(intent)
                    }
                    // finish runs after every branch, so the screen closes even when no target is
                    // started.
                    finish()
                }
            },
        )
    }

    /**
     * Rebuilds only while the plan content is visible; during loading or error the current layout
     * is kept. The toolbar and content are inflated before the shell rules are applied and before
     * bindSubscriptionContentViews looks up the new views.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (onlineView.visibility != View.VISIBLE) return
        setupScreenPadding()
        setupSubscriptionToolbar()
        inflateSubscriptionLayout()
        applySubscriptionShellLayout()
        bindSubscriptionContentViews()
    }

    /**
     * Creates the billing client with this activity as the purchase listener and pending one-time
     * purchases enabled. It then binds the shell views and inflates the orientation-specific
     * content. The list callback exists before inflation, but the adapter is created later in
     * validateInternetAction.
     */
    private fun initView() {
        setupSystemBarAppearance()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build(),
            )
            .build()


        errorView = findViewById(R.id.rl_error)
        onlineView = findViewById(R.id.rl_online_parent)
        progressBarView = findViewById(R.id.progressBar)
        subscriptionToolbar = findViewById(R.id.subscription_toolbar)
        subscriptionContentContainer = findViewById(R.id.subscription_content_container)
        alertView = findViewById(R.id.tv_alert)
        tryAgainView = findViewById(R.id.btn_try_again)
        setupSubscriptionToolbar()
        setupScreenPadding()
        tryAgainView.setOnClickListener(this)
        val container = findViewById<View>(R.id.container)
        // The container adds no padding of its own and returns the insets unconsumed, so they
        // reach onlineView's listener.
        ViewCompat.setOnApplyWindowInsetsListener(container) { _, insets ->
            // Let onlineView manage the insets instead
            insets
        }


        // A tap moves pos, updates the button label and marks only that plan as selected. The
        // guard compares the list size with the current pos before pos is replaced.
        recyclerViewCallback =
            object : RecyclerViewCallBack {
                override fun positionSelected(position: Int) {
                    if (subscriptionPlanItems.size > pos) {
                        pos = position
                        populateButtonTextDependOnPosition(pos)
                        productSelected(pos)
                    }
                }
            }
        inflateSubscriptionLayout()
        applySubscriptionShellLayout()
        bindSubscriptionContentViews()
    }

    /**
     * Replaces the toolbar children with the portrait layout, or with the tablet landscape layout
     * for any other orientation, then rebinds the close and title views. Title fields are
     * reassigned only when the inflated layout contains them.
     */
    private fun setupSubscriptionToolbar() {
        subscriptionToolbar.removeAllViews()
        layoutInflater.inflate(
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                R.layout.include_subscription2_toolbar_portrait
            } else {
                R.layout.include_subscription2_toolbar_tablet_land
            },
            subscriptionToolbar,
            true,
        )
        closeView = subscriptionToolbar.findViewById(R.id.iv_close)
        subscriptionToolbar.findViewById<TextView>(R.id.subscription2_title_line1)?.let { titleLine1View = it }
        subscriptionToolbar.findViewById<TextView>(R.id.subscription2_title_line2)?.let { titleLine2View = it }
        closeView.setOnClickListener(this)
        applySubscriptionUiScale()
    }

    private fun setupSystemBarAppearance() {
        // Color the system bars to match the gradient background
        window.statusBarColor = ContextCompat.getColor(this, R.color.gradientTop)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.gradientMiddle)

// Disable the enforced navigation bar contrast
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

// Set light status bar icons
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false  // false means light icons on dark background
            isAppearanceLightNavigationBars = false // false means light icons on dark background
        }

    }

    /**
     * Clears and reinflates the content, which drops every old view. bindSubscriptionContentViews
     * must run afterwards so the fields point at the new views.
     */
    private fun inflateSubscriptionLayout() {
        subscriptionContentContainer.removeAllViews()
        layoutInflater.inflate(getSubscriptionLayoutRes(), subscriptionContentContainer, true)
        setupSubscriptionWindowInsets()
    }

    /**
     * Landscape under 600dp smallest width gets the split layout, any other screen of at least
     * 600dp gets the tablet layout, and the rest get portrait. For example, a phone at 411dp in
     * landscape gets split, while an 800dp tablet in landscape gets tablet.
     */
    private fun getSubscriptionLayoutRes(): Int {
        val configuration = resources.configuration
        return when {
            shouldUseSplitLandscape(configuration) -> R.layout.subscription2_content_split_land
            configuration.smallestScreenWidthDp >= 600 -> R.layout.subscription2_content_tablet
            else -> R.layout.subscription2_content_portrait
        }
    }

    private fun shouldUseSplitLandscape(config: Configuration): Boolean {
        if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) return false
        return config.smallestScreenWidthDp < 600
    }

    /**
     * True if any one of three hinge or foldable system features is reported by the package
     * manager.
     */
    private fun isFoldableDevice(): Boolean {
        return packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle") ||
                packageManager.hasSystemFeature("android.hardware.type.foldable") ||
                packageManager.hasSystemFeature("android.software.foldable")
    }

    /**
     * Pads onlineView by the system bar insets plus fixed margins on each side. For example, a
     * 24px status bar plus a 16px top margin gives 40px of top padding. The insets are passed on
     * unconsumed.
     */
    private fun setupScreenPadding() {
        ViewCompat.setOnApplyWindowInsetsListener(onlineView) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val horizontalPadding = resources.getDimensionPixelSize(R.dimen.subscription2_screen_margin_horizontal)
            val topPadding = resources.getDimensionPixelSize(R.dimen.subscription2_screen_margin_top)
            val bottomPadding = resources.getDimensionPixelSize(R.dimen.subscription2_screen_margin_bottom)
            view.setPadding(
                insets.left + horizontalPadding,
                insets.top + topPadding,
                insets.right + horizontalPadding, // Right padding is the same as left
                insets.bottom + bottomPadding
            )
            windowInsets
        }
        // Force refresh
        ViewCompat.requestApplyInsets(onlineView)
    }

    /**
     * In split landscape the content spans the parent from top to bottom, and the toolbar is
     * raised over it with a small elevation. Otherwise the content sits below the toolbar with no
     * toolbar elevation. If the params are not RelativeLayout params, nothing changes. Reassigning
     * the params makes the new rules take effect.
     */
    private fun applySubscriptionShellLayout() {
        val layoutParams = subscriptionContentContainer.layoutParams as? RelativeLayout.LayoutParams ?: return
        val configuration = resources.configuration
        if (shouldUseSplitLandscape(configuration)) {
            layoutParams.removeRule(RelativeLayout.BELOW)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            subscriptionToolbar.bringToFront()
            subscriptionToolbar.elevation = resources.getDimension(R.dimen._2sdp)
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.subscription_toolbar)
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            subscriptionToolbar.elevation = 0f
        }
        subscriptionContentContainer.layoutParams = layoutParams
    }

    /**
     * Clears padding on the inflated root when the layout has one, so only onlineView carries
     * inset padding.
     */
    private fun setupSubscriptionWindowInsets() {
        val root = findViewById<View>(R.id.subscription2_root) ?: return
        root.setPadding(0, 0, 0, 0)
    }

    /**
     * Rebinds views from the freshly inflated content. When the adapter already exists, as after a
     * rotation, it is reattached and refilled and the label for pos is restored. On the first call
     * the adapter is attached later by validateInternetAction.
     */
    private fun bindSubscriptionContentViews() {
        offerRecyclerView = findViewById(R.id.rv_offer)
        subscribeView = findViewById(R.id.subscribe_tv)
        findViewById<TextView>(R.id.subscription2_title_line1)?.let { titleLine1View = it }
        findViewById<TextView>(R.id.subscription2_title_line2)?.let { titleLine2View = it }
        applySubscriptionUiScale()
        offerRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Disable nested scrolling so the outer scroll container scrolls
        offerRecyclerView.isNestedScrollingEnabled = false
        offerRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        subscribeView.setOnClickListener(this)
        if (::adapter.isInitialized) {
            offerRecyclerView.adapter = adapter
            populateSubscription()
            populateButtonTextDependOnPosition(pos)
        }
    }

    /**
     * Applies sizes from dimension resources to whichever title, close and subscribe views are
     * already bound. The lateinit checks let it run from both setup paths before every view
     * exists. A bound adapter is then told to redraw.
     */
    private fun applySubscriptionUiScale() {
        val titleSize = resources.getDimension(R.dimen.subscription2_toolbar_title_size)
        if (::titleLine1View.isInitialized) {
            titleLine1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        }
        if (::titleLine2View.isInitialized) {
            titleLine2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        }
        if (::closeView.isInitialized) {
            val closeSize = resources.getDimensionPixelSize(R.dimen.subscription2_close_icon_size)
            closeView.layoutParams?.let {
                it.width = closeSize
                it.height = closeSize
                closeView.layoutParams = it
            }
        }
        if (::subscribeView.isInitialized) {
            applySubscribeButtonSizing()
        }
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Sets a fixed height and text size, then width and padding by device class. Tablets get a
     * fixed width, with side padding only in portrait. Phones get full width and no padding.
     */
    private fun applySubscribeButtonSizing() {
        val configuration = resources.configuration
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val isTablet = configuration.smallestScreenWidthDp >= 600

        val buttonHeight = resources.getDimensionPixelSize(R.dimen.subscription2_button_height)
        val buttonWidth = resources.getDimensionPixelSize(R.dimen.subscription2_button_width)
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.subscription2_button_horizontal_padding)

        subscribeView.includeFontPadding = false
        subscribeView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.subscription2_button_text_size),
        )
        subscribeView.setTypeface(subscribeView.typeface, android.graphics.Typeface.NORMAL)
        subscribeView.minHeight = buttonHeight
        subscribeView.maxHeight = buttonHeight

        val layoutParams = subscribeView.layoutParams ?: return

        layoutParams.height = buttonHeight

        when {
            isTablet && isLandscape -> {
                layoutParams.width = buttonWidth
                subscribeView.setPadding(0, 0, 0, 0)
            }
            isTablet -> {
                layoutParams.width = buttonWidth
                subscribeView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            }
            !isLandscape -> {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                subscribeView.setPadding(0, 0, 0, 0)
            }
            else -> {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                subscribeView.setPadding(0, 0, 0, 0)
            }
        }

        // Landscape or tablet centers the button, but only when its parent params are Linear or
        // Frame params.
        if (isLandscape || isTablet) {
            when (layoutParams) {
                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            }
        }

        subscribeView.layoutParams = layoutParams

        // Only portrait tablets also size the disclaimer to match the button.
        if (isTablet && !isLandscape) {
            applyTabletDisclaimerWidth(buttonWidth)
        }
    }

    /**
     * A full-width disclaimer only gets centered text. Any other width is set to the button width
     * so the disclaimer lines up under the button.
     */
    private fun applyTabletDisclaimerWidth(buttonWidth: Int) {
        val disclaimer = findViewById<TextView>(R.id.subscription2_disclaimer) ?: return
        val layoutParams = disclaimer.layoutParams ?: return
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            disclaimer.gravity = Gravity.CENTER_HORIZONTAL
            return
        }
        layoutParams.width = buttonWidth
        disclaimer.layoutParams = layoutParams
        disclaimer.gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Close goes through the back dispatcher, so it shares the dismiss logging and routing.
     * Subscribe logs the start event and launches billing for the plan at pos, but only when pos
     * is inside the list. Try again reruns the network check, which recreates the adapter and
     * reloads from Firebase.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> onBackPressedDispatcher.onBackPressed()
            R.id.subscribe_tv -> {
                if (subscriptionPlanItems.size > pos) {
                    logSubscriptionPlanStarted()
                    subscriptionCall(subscriptionPlanItems[pos].product_id)
                }
            }
            R.id.btn_try_again -> validateInternetAction()
        }
    }

    /**
     * isSuccess true means loading: the progress bar shows while content, error and close are
     * hidden. False shows the error panel with errorMsg, which is used only in that branch.
     */
    private fun setErrorHandleLayout(isSuccess: Boolean, errorMsg: String) {
        if (isSuccess) {
            errorView.visibility = View.GONE
            onlineView.visibility = View.GONE
            closeView.visibility = View.GONE
            progressBarView.visibility = View.VISIBLE
        } else {
            alertView.text = errorMsg
            progressBarView.visibility = View.GONE
            onlineView.visibility = View.GONE
            closeView.visibility = View.GONE
            errorView.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the plan content and the close button once Firebase data has arrived.
     */
    private fun setOnSuccessDataFetchFromDbToLayout() {
        progressBarView.visibility = View.GONE
        errorView.visibility = View.GONE
        onlineView.visibility = View.VISIBLE
        closeView.visibility = View.VISIBLE
    }

    /**
     * Make subscription call
     * @param productId String
     */
    private fun subscriptionCall(productId: String) {
        // Each purchase opens a billing connection and, once setup finishes, looks up details for
        // this single product with the type chosen by isInAppLifetime.
        billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val productType = if (isInAppLifetime) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                com.google.common.collect.ImmutableList.of(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(productId)
                                        .setProductType(productType)
                                        .build(),
                                ),
                            )
                            .build()
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsResult ->
                        val productDetailsList = productDetailsResult.productDetailsList
                        // The lookup result is handled inside runOnUiThread, so the billing flow
                        // and any toast start from the main thread.
                        runOnUiThread {
                            try {
                                val productDetails: ProductDetails? = productDetailsList.getOrNull(0)
                                if (productDetails != null) {
                                    // For subscriptions, the first offer's token picks the plan
                                    // offer to buy. A lifetime one-time product is bought without
                                    // a token.
                                    val offerToken =
                                        productDetails.subscriptionOfferDetails?.get(0)?.offerToken
                                    val productDetailsParamsList =
                                        listOf(
                                            if (isInAppLifetime) {
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetails)
                                                    .build()
                                            } else {
                                                offerToken?.let { token ->
                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(productDetails)
                                                        .setOfferToken(token)
                                                        .build()
                                                }
                                            },
                                        )
                                    val billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(productDetailsParamsList)
                                            .build()

                                    // The outcome of the flow arrives in onPurchasesUpdated, not
                                    // here.
                                    billingClient.launchBillingFlow(this@NewSubscription2Activity, billingFlowParams)
                                } else {
                                    CommonUtil.toastShow(
                                        this@NewSubscription2Activity,
                                        getString(R.string.something_went_wrong),
                                    )
                                }
                            } catch (ex: NullPointerException) {
                                CommonUtil.toastShow(
                                    this@NewSubscription2Activity,
                                    getString(R.string.something_went_wrong),
                                )
                            } catch (ex: Exception) {
                                CommonUtil.toastShow(
                                    this@NewSubscription2Activity,
                                    getString(R.string.something_went_wrong),
                                )
                            }
                        }
                    }
                }

                // A dropped connection only shows a toast; no reconnect is attempted here.
                override fun onBillingServiceDisconnected() {
                    CommonUtil.toastShow(
                        this@NewSubscription2Activity,
                        getString(R.string.something_went_wrong),
                    )
                }
            },
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When a result intent is present, the price of the plan at pos is stored as the purchase
        // value.
        data?.let {
            UserPreference.getInstance(this).setPurchaseValue(subscriptionPlanItems[pos].price)
        }
    }

    // SubscriptionCallBack -- called with the result of the subscription
    override fun isSubscriptionSuccess(success: Boolean) {
        // On success with a logged-in user, shows the reinforcement dialog and keeps this screen
        // open. In every other case it opens customFireBaseActivity with isFromSignUp set on a
        // new, cleared task and finishes.
        if (success && UserPreference.getInstance(this).isLoggedIn) {
            SubscriptionReEnforceDialogFragment.getInstance().show(
                supportFragmentManager,
                "SubscriptionReEnforceDialogFragment",
            )
        } else {
            with(Assembler.appAssembler.customFireBaseActivity) {
                putExtra("isFromSignUp", true)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
                finish()
            }
        }
    }

    // PurchasesUpdatedListener -- called by the google billing library with the result of a purchase request
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Only an OK code with a non-null list is handled as a purchase; cancels and errors go to
        // the failure log and a snackbar. Each purchase is recorded against the plan at pos, so
        // pos must still point at the plan that was bought.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            pendingFreeTrialBillingDialog = false
            for (purchase in list) {
                // A purchase value already stored, for example by onActivityResult, is kept.
                // Otherwise the displayed price of the selected plan is stored.
                if (UserPreference.getInstance(this).purchaseValue == null) {
                    UserPreference.getInstance(this).purchaseValue = subscriptionPlanItems[pos].price
                }
                // The value looked up is the currency code saved from the price query. It is empty
                // when Play returned none.
                val countryCode = productCurrencyMap[subscriptionPlanItems[pos].product_id] ?: ""
                FireBaseSubscriptionManager(
                    this,
                    -1,
                    purchase,
                    this,
                    UserPreference.getInstance(this).purchaseValue,
                    subscriptionPlanItems[pos].duration_in_months,
                    getSubscriptionSource(),
                    countryCode,
                )
                // Acknowledgement comes after the record is handed to FireBaseSubscriptionManager,
                // once for each purchase in the list.
                handlePurchase(purchase)
            }
        } else {
            logSubscriptionPurchaseFailed(billingResult)
            CommonUtil.showSnackbar(this, getString(R.string.something_went_wrong))
        }
    }

    // AcknowledgePurchaseResponseListener
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Only logs the library's debug message; the response code is not acted on.
        Log.i("AcknowledgePurchase", "" + billingResult.debugMessage)
    }

    /**
     * Handle purchase component
     * @param purchase Purchase
     */
    private fun handlePurchase(purchase: Purchase) {
        // Only completed purchases that are not yet acknowledged are acknowledged, and the reply
        // goes to onAcknowledgePurchaseResponse. Pending purchases are left alone.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, this)
        }
    }

    /**
     * Each successful check creates a new empty adapter, so a retry discards the earlier list. The
     * progress view then shows until Firebase answers. In the loading branch the message passed in
     * is not shown.
     */
    private fun validateInternetAction() {
        if (CheckAll.isNetWorkStatusAvailable(this)) {
            adapter = NewSubscription2Adapter(this, ArrayList(),ignoreYearlyCountries, recyclerViewCallback)
            offerRecyclerView.adapter = adapter
            fetchSpecialCountryIgnoreYearlySubscriptionFromDB()
            setErrorHandleLayout(true, getString(R.string.no_internet_connection1))
        } else {
            setErrorHandleLayout(false, getString(R.string.no_internet_connection1))
        }
    }

    /**
     * The listener is persistent, so it fires on first load and again on every later change of the
     * node. Each firing, and also a cancel, moves on to fetchSubscriptionInfoFromDB.
     */
    private fun fetchSpecialCountryIgnoreYearlySubscriptionFromDB() {
        FirebaseDatabase.getInstance().reference
            .child("special_countries")
            .child("ignoreYearly")
            .addValueEventListener(object : ValueEventListener{
                override fun onDataChange(snapshot: DataSnapshot) {
                    // The value is turned into text, stripped of spaces and split on commas, so
                    // "aa, bb" becomes [aa, bb]. A null value becomes the text "null" and gives a
                    // one-item list.
                    val data = snapshot.value.toString().replace(" ", "")
                    val countries = data.split(",")
                    ignoreYearlyCountries.clear()
                    ignoreYearlyCountries.addAll(countries)
                    fetchSubscriptionInfoFromDB()
                }

                override fun onCancelled(error: DatabaseError) {
                    fetchSubscriptionInfoFromDB()
                }

            })
    }

    /**
     * Get subscription information from DB
     */
    private fun fetchSubscriptionInfoFromDB() {
        // The device country code is lowercased only at comparison time, in the listener below.
        val currentCountry = Util_2.getCountryCode(this)
        val subscriptionRef = FirebaseDatabase.getInstance().reference.child("subscription_information")
        subscriptionRef.addValueEventListener(
            object : ValueEventListener {
                // Each change reloads the plans. The list is cleared and filled from one of four
                // lists, chosen by whether the device country is in ignoreYearlyCountries and by
                // isFromOffer. For example, a listed country with the offer flag gets the
                // special-offer nonrenewable plans. An unlisted country without the flag gets the
                // renewable plans.
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Content is shown before parsing, so a null snapshot leaves the content view
                    // visible with the old list still in it.
                    setOnSuccessDataFetchFromDbToLayout()
                    val subscriptionInfo = snapshot.getValue(SubscriptionInfo::class.java)
                    subscriptionInfo?.let {
                        subscriptionPlanItems.clear()
                        if((ignoreYearlyCountries.contains(currentCountry.lowercase()) && isFromOffer)){
                            // nonrenewable plan with the lowest duration_in_months
                            val lowestDurationPlan = it.nonrenewable_subscription_plans.minByOrNull { plan -> plan.duration_in_months }
                            subscriptionPlanItems.addAll(it.special_offer_nonrenewable_subscription_plans)
                        }else if (ignoreYearlyCountries.contains(currentCountry.lowercase())){
                            subscriptionPlanItems.addAll(it.nonrenewable_subscription_plans)
                        } else {
                            if (isFromOffer) {
                                val lowestDurationPlan = it.renewable_subscription_plans.minByOrNull { plan -> plan.duration_in_months }
                                subscriptionPlanItems.addAll(it.special_offer_renewable_subscription_plans)
                            } else {
                                subscriptionPlanItems.addAll(it.renewable_subscription_plans)
                            }
                        }
                        // The default selection is set before prices arrive, so the button label
                        // is right at once.
                        checkAndPopulateDefaultPlanSelect()
                        val list: List<String> = subscriptionPlanItems.map { s: SubscriptionPlan -> s.product_id }
                        if (CheckAll.isNetWorkStatusAvailable(this@NewSubscription2Activity)) {
                            // Online, the ids go to Play for localized prices. Offline, only the
                            // default selection runs again.
                            subscriptionLocalValue(list as ArrayList<String>)
                        } else {
                            checkAndPopulateDefaultPlanSelect()
                        }
                    } ?: run {
                        Log.e("Firebase", "Subscription info is null")
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    Log.e("Firebase", "Error: ${error.message}")
                }
            },
        )
    }

    /**
     * Get product details from play stores
     * @param productIds ArrayList<String>
     */
    fun queryProductDetails(productIds: ArrayList<String>) {
        // Queries every plan id in one request of a single product type. The answer comes to
        // onProductDetailsResponse on this activity.
        val productType = if (isInAppLifetime) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                productIds.map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it)
                        .setProductType(productType)
                        .build()
                }
            )
            .build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this)
    }

    /**
     * Hands the current plans and country list to the adapter to redraw.
     */
    private fun populateSubscription() {
        adapter.update(subscriptionPlanItems, ignoreYearlyCountries)
    }

    /**
     * Marks only the plan at selectedPosition as selected, then refreshes the list.
     */
    private fun productSelected(selectedPosition: Int) {
        // Mark only the item at selectedPosition as selected
        subscriptionPlanItems.forEachIndexed { index, subscriptionPlan ->
            subscriptionPlan.isSelected = index == selectedPosition
        }
        populateSubscription()
    }

    // ProductDetailsResponseListener
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult) {
        // For each product, takes the formatted price of the last pricing phase of the first
        // offer, which follows any trial or intro phase, and records its currency code. For
        // example, phases of a free week and then 4.99 monthly give 4.99. An empty product list
        // changes nothing, and a non-OK code shows a snackbar.
        val subscriptionLocalPriceList = ArrayList<SubscriptionPrice>()
        val productDetailsList = productDetailsResult.productDetailsList
        runOnUiThread {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (productDetailsList.isNotEmpty()) {
                    val details = productDetailsList.associateBy { it.productId }
                    subscriptionLocalPriceList.clear()
                    for (detail in productDetailsList) {
                        val productId = detail.productId
                        var price = details[productId]?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.last()?.formattedPrice.toString()
                        var currencyCode = details[productId]?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.last()?.priceCurrencyCode ?: ""
                        
                        // A lifetime one-time product takes its one-time offer price and currency
                        // instead.
                        if (detail.productType == BillingClient.ProductType.INAPP && isInAppLifetime) {
                            price = details[productId]?.oneTimePurchaseOfferDetails?.formattedPrice.toString()
                            currencyCode = details[productId]?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                        }

                        if (currencyCode.isNotEmpty()) {
                            productCurrencyMap[productId] = currencyCode
                        }
                        
                        val subscriptionPrice = SubscriptionPrice(price, productId)
                        // A price reading Free, in any case, is left out, so that plan keeps its
                        // Firebase price.
                        if (!price.equals("Free", true)) {
                            subscriptionLocalPriceList.add(subscriptionPrice)
                        }
                    }
                    // Prices are matched to plans by product id. A plan with no match keeps its
                    // Firebase price, and isInApp is set only on matched plans.
                    subscriptionLocalPriceList.forEach { localPrice ->
                        subscriptionPlanItems.forEachIndexed { index, subscriptionPlan ->
                            if (localPrice.productId == subscriptionPlan.product_id && !localPrice.price.equals("Free", true)) {
                                subscriptionPlanItems[index].price = localPrice.price
                                subscriptionPlanItems[index].isInApp = isInAppLifetime
                            }
                        }
                    }
                    populateSubscription()
                }
            } else {
                CommonUtil.showSnackbar(this, getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * Get subscription local values from playstore
     * @param productIds ArrayList<String>
     */
    fun subscriptionLocalValue(productIds: ArrayList<String>) {
        // Opens a billing connection and queries prices when setup is OK. On any other setup code
        // the list is shown with its Firebase prices.
        billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        queryProductDetails(productIds)
                    } else {
                        populateSubscription()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    CommonUtil.showSnackbar(
                        this@NewSubscription2Activity,
                        getString(R.string.something_went_wrong),
                    )
                }
            },
        )
    }

    /**
     * Selects the first plan flagged is_default. If none is flagged, the last plan is selected,
     * but only while the current pos is below the list size, so an empty list leaves pos alone.
     * For example, three plans with the middle one as default set pos to 1, and three with none
     * flagged set pos to 2.
     */
    private fun checkAndPopulateDefaultPlanSelect() {
        subscriptionPlanItems.forEachIndexed { index, subscriptionPlan ->
            if (subscriptionPlan.is_default) {
                pos = index
                if (subscriptionPlanItems.size > pos) {
                    populateButtonTextDependOnPosition(pos)
                    productSelected(pos)
                }
                return
            }
        }
        if (subscriptionPlanItems.size > pos) {
            pos = subscriptionPlanItems.lastIndex
            populateButtonTextDependOnPosition(pos)
            productSelected(pos)
        }
    }

    private fun populateButtonTextDependOnPosition(position: Int){
        // The bounds check uses the previous pos; when it passes, pos becomes position and the
        // button shows that plan's button_text.
        if (subscriptionPlanItems.size > pos) {
            pos = position
            subscribeView.text = subscriptionPlanItems[position].button_text
        }
    }

    private fun logSubscriptionPlanStarted() {
        // Nothing is logged when pos is outside the list. The user id comes from preferences
        // first, then the signed-in Firebase user, then an empty string.
        val plan = subscriptionPlanItems.getOrNull(pos) ?: return
        val userId =
                UserPreference.getInstance(this).userUid
                    ?: FirebaseAuth.getInstance().currentUser?.uid.orEmpty()
        FirebaseAnalyticsManager.updateSubscriptionPlanScreenPlanStarted(
                this,
                plan.product_id,
                plan.price,
                productCurrencyMap[plan.product_id].orEmpty(),
                userId,
                getSubscriptionSource(),
                plan.duration_in_months,
        )
    }

    private fun logSubscriptionPurchaseFailed(billingResult: BillingResult) {
        val plan = subscriptionPlanItems.getOrNull(pos)
        val productId = plan?.product_id ?: ""
        // Uses the debug message when it is not blank; otherwise it uses the numeric response
        // code. For example, a user cancel with an empty message is logged as "1".
        val errorMessage =
                billingResult.debugMessage?.takeIf { it.isNotBlank() }
                        ?: billingResult.responseCode.toString()
        FirebaseAnalyticsManager.updateSubscriptionPurchaseFailed(
                this,
                productId,
                productId,
                "subscription",
                errorMessage,
                plan?.duration_in_months ?: 0,
        )
    }

    private fun getSubscriptionSource(): String {
        // The sign-up flag wins over the offer flag; with neither set, the source is home.
        return when {
            isFromSignUp -> "signup"
            isFromOffer -> "annual_offer"
            else -> "home"
        }
    }

    private fun logSubscriptionDismiss() {
        if (hasLoggedSubscriptionViewDismiss) return
        hasLoggedSubscriptionViewDismiss = true
        FirebaseAnalyticsManager.updateSubscriptionViewDismiss(this)
    }

    private fun logFreeTrialStartedIfNeeded() {
        // Marks a free trial as pending and logs its start only when the selected plan looks like
        // a trial.
        if (!isFreeTrialSelected()) return
        pendingFreeTrialBillingDialog = true
        FirebaseAnalyticsManager.updateSubscriptionAdStartFreeTrial(this)
    }

    private fun logFreeTrialBillingDialogDismiss() {
        // Logs the trial dismiss only while a trial start is still pending, then clears the flag.
        if (!pendingFreeTrialBillingDialog) return
        pendingFreeTrialBillingDialog = false
        FirebaseAnalyticsManager.updateSubscriptionAdStartFreeTrialDismiss(this)
    }

    private fun isFreeTrialSelected(): Boolean {
        // A plan counts as a trial when the shown label or the plan's button_text contains "free
        // trial" in any case, or when the plan has a non-blank trial_period_text.
        val plan = subscriptionPlanItems.getOrNull(pos)
        val buttonLabel = subscribeView.text?.toString().orEmpty().lowercase()
        return buttonLabel.contains("free trial") ||
                plan?.button_text?.lowercase()?.contains("free trial") == true ||
                plan?.trial_period_text?.isNotBlank() == true
    }
}
