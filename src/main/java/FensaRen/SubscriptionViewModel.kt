/*
 * Drives a subscription screen: it loads plan definitions from Firebase Realtime Database, keeps
 * one selected plan in observable state, fills in localized prices from Google Play Billing, and
 * launches and records purchases. Loading runs as a callback chain: loadSubscriptions reads the
 * ignore-yearly country list, that callback picks which plan node to read for the device's
 * country, and that callback publishes the plans, applies the default selection and then queries
 * prices. A purchase starts with subscriptionCall, and Play delivers the outcome to
 * onPurchasesUpdated, which records completed purchases through FireBaseSubscriptionManager,
 * reports through subscriptionSuccess and acknowledges them. The UI observes plans, selectedIndex,
 * dataLoaded, subscriptionResult and subscriptionSuccess, and clears a handled success with
 * consumeSubscriptionSuccess.
 */
package FensaRen

import android.app.Activity
import android.content.Context

import androidx.lifecycle.ViewModel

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

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import maneger.FirebaseAnalyticsManager

import model.NewSubscription
import model.NewSubscriptionDetail
import model.SubscriptionPrice

import pref.UserPreference

import subscription.FireBaseSubscriptionManager

import utils.Util_2

import java.util.Locale

/**
 * appContext serves the billing client, Firebase lookups and preferences, and subscriptionCall
 * casts it to Activity, so the billing flow only opens when the view model is built with an
 * Activity.
 */
class SubscriptionViewModel(private val appContext: Context) : ViewModel(),
    PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    // Play Billing client; purchase updates are delivered to this view model
    private val billingClient = BillingClient.newBuilder(appContext)
        .setListener(this)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .build()

    // When we use StateFlow, we also need to know the current state, we always get the last known state, unlike Flow
    // mutable- to change a value
    // then make it non-mutable so that other class can get the value but cannot change the value
    private val _subscriptionResult = MutableStateFlow<Result<Unit>>(Result.success(Unit))

    /**
     * Starts as success, and every assignment in this class writes a failure, so a success value
     * only means no error has been reported yet.
     */
    val subscriptionResult: StateFlow<Result<Unit>> = _subscriptionResult

    /**
     * Null means no purchase outcome is pending; true or false comes from the
     * FireBaseSubscriptionManager callback and stays until consumeSubscriptionSuccess resets it.
     */
    private val _subscriptionSuccess = MutableStateFlow<Boolean?>(null)
    val subscriptionSuccess: StateFlow<Boolean?> = _subscriptionSuccess.asStateFlow()

    private val _plans = MutableStateFlow<List<NewSubscriptionDetail>>(emptyList())
    val plans: StateFlow<List<NewSubscriptionDetail>> = _plans.asStateFlow()

    /**
     * Mirrors the one plan whose selected flag is set; it is kept within the plan list's range and
     * falls back to 0 when the list is empty.
     */
    private val _selectedIndex = MutableStateFlow(0)
    val selectedIndex: StateFlow<Int> = _selectedIndex.asStateFlow()

    /**
     * Becomes true once a plan snapshot is parsed, even one with zero plans, and nothing in this
     * class sets it back to false.
     */
    private val _dataLoaded = MutableStateFlow(false)
    val dataLoaded: StateFlow<Boolean> = _dataLoaded.asStateFlow()

    /**
     * Entries are matched against the lowercased device country code, so only lowercase codes in
     * the database can match.
     */
    private var ignoreYearlyCountries: MutableList<String> = mutableListOf()

    // Purchase source value and currency code per product
    private var subscriptionSource: String = "home"
    /**
     * Filled by queryProductDetails and read in onPurchasesUpdated for the selected plan; a
     * product with no entry is reported with an empty currency.
     */
    private val productCurrencyMap: HashMap<String, String> = HashMap()

    // Sets where the purchase was started from
    fun setSubscriptionSource(source: String) {
        this.subscriptionSource = source
    }

    /**
     * Plans are stored first unchanged and then replaced by the same plan objects with their
     * selected flags updated, since setSelected changes the objects in place.
     */
    fun setPlans(plans: List<NewSubscriptionDetail>) {
        // we save our previous index before updating the plan
        val previousIndex = _selectedIndex.value
        _plans.value = plans

        // With no plans the index goes back to 0, so the next non-empty list starts from the first
        // plan.
        if (plans.isEmpty()) {
            _selectedIndex.value = 0
            return
        }
        // keep the previous selection after the update, clamped between 0 and the last plan
        val validIndex = previousIndex.coerceIn(0, plans.lastIndex)

        // mark only the selected plan
        _plans.value = plans.mapIndexed { idx, plan ->
            plan.setSelected(idx == validIndex)
            plan
        }

        // Example: index 3 before an update to two plans becomes coerceIn(0, 1) = 1, so the second
        // plan stays selected.
        _selectedIndex.value = validIndex
    }

    // selects a plan, clamped to the list's range
    fun selectPlan(index: Int) {
        val current = _plans.value
        // An empty list leaves both flows untouched. Example with three plans: index -5 becomes 0
        // and index 10 becomes 2.
        if (current.isEmpty()) return
        val validIndex = index.coerceIn(0, current.lastIndex)
        _plans.value = current.mapIndexed { idx, plan ->
            plan.setSelected(idx == validIndex)
            plan
        }
        _selectedIndex.value = validIndex
    }

    fun loadSubscriptions() {
        // fetches the countries that ignore yearly subscriptions, then the plans
        fetchSpecialCountryIgnoreYearlySubscriptionFromDB()
    }

    /**
     * addValueEventListener keeps the listener registered, so every later change to this node
     * clears the country list and reruns the plan fetch.
     */
    private fun fetchSpecialCountryIgnoreYearlySubscriptionFromDB() {
        val firebaseInstance = FirebaseDatabase.getInstance()
        val spCountryReference =
            firebaseInstance.getReference().child("special_countries").child("ignoreYearly")
        spCountryReference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Example: "in, pk" becomes "in,pk" and then ["in", "pk"]; a null or blank value
                // gives an empty list.
                val rawCountries = snapshot.value?.toString()?.replace(" ", "") ?: ""
                val countries: List<String> =
                    if (rawCountries.isNotBlank()) rawCountries.split(",") else emptyList()

                ignoreYearlyCountries.clear()
                ignoreYearlyCountries.addAll(countries)
                fetchNewSubscriptionFromDB()
            }

            // The country list keeps whatever it last held (empty at first), so plans still load,
            // most likely from the default node.
            override fun onCancelled(error: DatabaseError) {
                fetchNewSubscriptionFromDB()
            }
        })
    }

    // fetch the plans from Firebase database and query their localized prices
    private fun fetchNewSubscriptionFromDB() {
        val firebaseInstance = FirebaseDatabase.getInstance()
        val countryCode = Util_2.getCountryCode(appContext)
        var newSubscriptionReference = firebaseInstance.getReference().child("new_subscription")
        // A device country in the ignore list reads plans from non_renewable_subscription instead
        // of new_subscription.
        if (ignoreYearlyCountries.contains(countryCode.lowercase(Locale.ROOT))) {
            newSubscriptionReference =
                firebaseInstance.getReference().child("non_renewable_subscription")
        }
        newSubscriptionReference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A snapshot that maps to null changes nothing: plans, selection and dataLoaded
                // keep their previous values.
                val newSubscription = snapshot.getValue(NewSubscription::class.java)
                newSubscription?.let {
                    val plansList = it.plans ?: listOf()
                    setPlans(plansList)
                    // Runs after setPlans, so the default-plan rule overrides the index that
                    // setPlans kept from the previous list.
                    applyDefaultSelection(plansList)
                    _dataLoaded.value = true

                    val plansIdList = mutableListOf<String>()
                    for (item in plansList) {
                        plansIdList.add(item.product_id)
                    }
                    // Prices are queried only when at least one plan exists; until then the plans
                    // keep the prices stored in the database.
                    if (plansIdList.isNotEmpty()) {
                        subscriptionLocalValue(plansIdList)
                    }
                }
            }

            // A cancelled plan read is ignored, so dataLoaded stays false if nothing has loaded
            // before.
            override fun onCancelled(error: DatabaseError) {
            }
        })
    }

    private fun applyDefaultSelection(plansList: List<NewSubscriptionDetail>) {
        if (plansList.isEmpty()) return
        // The last plan flagged default wins; with none flagged the last plan is used. Example
        // with four plans: flags [true, false, true, false] pick index 2, and no flags pick index
        // 3.
        val defaultIndex = plansList.indexOfLast { it.isIs_default() }.takeIf { it >= 0 }
        val fallbackIndex = plansList.lastIndex
        val finalIndex = defaultIndex ?: fallbackIndex
        selectPlan(finalIndex)
    }

    // connects to billing and loads the localized prices of the product ids
    fun subscriptionLocalValue(productIds: List<String>) {
        // Each call opens a connection and queries prices only on an OK setup; any other setup
        // code leaves prices unchanged and reports nothing.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails(productIds)
                }
            }

            override fun onBillingServiceDisconnected() {
                _subscriptionResult.value = Result.failure(Exception("Billing service disconnected"))
            }
        })
    }

    private fun queryProductDetails(productIds: List<String>) {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                productIds.map { id ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(id)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                }
            )
            .build()
        // query Play Billing for the localized prices of the IDs
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsResult ->
            val productDetailsList = productDetailsResult.productDetailsList
            // An OK response with no details changes nothing; only a non-OK response code is
            // published as a failure.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                // product details by product id
                val resultMap = productDetailsList.associateBy { it.productId }

                val subscriptionPriceList = productDetailsList.mapNotNull { details ->
                    val productId = details.productId
                    val productDetail = resultMap[productId]
                    // Takes the first offer's last pricing phase, so for an offer with a trial
                    // phase followed by a recurring phase the recurring price is shown.
                    val price =
                        productDetail?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.last()?.formattedPrice
                    val currencyCode =
                        productDetail?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.last()?.priceCurrencyCode
                    // The currency is recorded even when the price is later dropped as free.
                    if (!currencyCode.isNullOrEmpty()) {
                        productCurrencyMap[productId] = currencyCode
                    }
                    // Products whose price reads "free" in any letter case are left out, so their
                    // plans keep the database price.
                    if (price != null && !price.equals("free", ignoreCase = true)) {
                        SubscriptionPrice(price, productId)
                    } else null
                }
                if (subscriptionPriceList.isNotEmpty()) {
                    val current = _plans.value
                    // Plans with no matching product keep their current price; setPrice changes
                    // the plan objects themselves.
                    _plans.value = current.map { planDetail ->
                        val match =
                            subscriptionPriceList.find { it.productId == planDetail.product_id }

                        if (match != null && !match.price.equals("free", ignoreCase = true)) {
                            planDetail.setPrice(match.price)
                        }
                        planDetail
                    }
                }
            } else if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                _subscriptionResult.value = Result.failure(Exception("Something went wrong"))
            }
        }
    }

    /**
     * The setup response code is not checked here: the single-product query runs whatever it is,
     * and its own response code is ignored too.
     */
    fun subscriptionCall(productId: String) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(
                            ImmutableList.of(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build()
                            )
                        )
                        .build()
                billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams
                ) { _, productDetailsResult ->

                    val productDetailsList = productDetailsResult.productDetailsList
                    // An empty detail list is published as a "Product details not found" failure
                    // instead of opening the flow.
                    if (productDetailsList.isNotEmpty()) {
                        val productDetails = productDetailsList[0]
                        try {
                            // Only the first offer's token is used; a product without offers
                            // yields an empty parameter list.
                            val productDetailsParamsList = listOfNotNull(
                                productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                                    ?.let { offerToken ->
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .setOfferToken(offerToken)
                                            .build()
                                    }
                            )
                            val billingFlowParameters = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build()
                            // A non-Activity context makes this cast throw, and the catch below
                            // publishes that exception as a failure.
                            billingClient.launchBillingFlow(
                                appContext as Activity,
                                billingFlowParameters
                            )

                        } catch (exception: Exception) {
                            _subscriptionResult.value = Result.failure(exception)
                        }
                    } else {
                        _subscriptionResult.value =
                            Result.failure(Exception("Product details not found"))
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                _subscriptionResult.value = Result.failure(Exception("Billing service disconnected"))
            }
        })
    }

    /**
     * Call after reacting to a success or failure so the same outcome is not handled again.
     */
    fun consumeSubscriptionSuccess() {
        _subscriptionSuccess.value = null
    }

    /**
     * The purchased plan is taken to be the currently selected plan, not looked up from the
     * purchase's products.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // With no plans the range is coerceIn(0, 0), index 0, and getOrNull gives null, so
                // price, duration and currency fall back to null, 0 and empty.
                val currentPlan =
                    _plans.value.getOrNull(
                        _selectedIndex.value.coerceIn(
                            0,
                            (_plans.value.size - 1).coerceAtLeast(0)
                        )
                    )
                // only completed purchases are recorded; pending ones arrive again once purchased
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // store the plan price on the first purchase
                    if (UserPreference.getInstance(appContext).purchaseValue == null) {
                        // The price is stored only while no value is saved, so later purchases
                        // keep the first stored price.
                        UserPreference.getInstance(appContext).purchaseValue = currentPlan?.price
                    }
                    try {
                        // Receives the purchase, the stored price, the plan duration (0 when
                        // missing or not a whole number), the purchase source and the currency
                        // code; its callback feeds subscriptionSuccess.
                        FireBaseSubscriptionManager(
                            appContext,
                            -1,
                            purchase,
                            object : SubscriptionCallBack {
                                override fun isSubscriptionSuccess(success: Boolean) {
                                    _subscriptionSuccess.value = success
                                }
                            },
                            UserPreference.getInstance(appContext).purchaseValue,
                            currentPlan?.duration_in_months?.toString()?.toIntOrNull() ?: 0,
                            subscriptionSource,
                            productCurrencyMap[currentPlan?.product_id ?: ""] ?: ""
                        )
                    } catch (exception: Exception) {
                        _subscriptionResult.value = Result.failure(exception)
                    }
                }
                // Runs for every purchase in the update, pending ones included; handlePurchase
                // itself acts only on completed ones.
                handlePurchase(purchase)
            }
        } else {
            val currentPlan =
                _plans.value.getOrNull(
                    _selectedIndex.value.coerceIn(
                        0,
                        (_plans.value.size - 1).coerceAtLeast(0)
                    )
                )
            val productId = currentPlan?.product_id ?: ""
            // Uses Play's debug message when it has text, otherwise the numeric response code,
            // such as "1" for a user cancel.
            val errorMsg = billingResult.debugMessage?.takeIf { c -> c.isNotBlank() }
                ?: billingResult.responseCode.toString()

            // Every non-OK update or null purchase list is logged here, cancellations included,
            // with the product id passed in two arguments.
            FirebaseAnalyticsManager.updateSubscriptionPurchaseFailed(
                appContext,
                productId,
                productId,
                "subscription",
                errorMsg,
                currentPlan?.duration_in_months?.toString()?.toIntOrNull() ?: 0
            )

            // Only a user cancel publishes a failure; every other billing error is just logged
            // above.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                _subscriptionResult.value = Result.failure(Exception("Something went wrong"))
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Play Billing requires completed subscriptions to be acknowledged, and already
            // acknowledged purchases are skipped to avoid a repeat call.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams.build(),
                    this@SubscriptionViewModel
                )
            }
        }
    }

    /**
     * The acknowledgement result is not checked, so a failed acknowledgement is not retried from
     * here.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
    }
}
