package com.meltalio.core

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import maneger.FirebaseAnalyticsManager
import model.SubscriptionPrice
import model.subscription.SubscriptionInfo
import model.subscription.SubscriptionPlan
import Assemblers.Assembler
import utils.Util_2

/**
 * Shows the discount puzzle offer and fills its two price labels, first from the database and then
 * from Play Billing when the store answers.
 */
class PuzzleForDiscountActivity : ComponentActivity() {
    private lateinit var billingClient: BillingClient
    private var yourPriceLocalValue: SubscriptionPrice? = null
    private var yourPrice: SubscriptionPlan? = null
    private var annualPriceLocalValue: SubscriptionPrice? = null
    private var annualPrice: SubscriptionPlan? = null
    private val ignoreYearlyCountries = mutableListOf<String>()
    var yourPriceString = ""
    var annualPriceString = ""

    /**
     * These fields live as long as the process and are shared by every instance, so puzzle
     * progress survives recreation. The price strings are never cleared, so later visits in the
     * same process skip all fetching.
     */
    companion object {
        var savedPuzzleState: PuzzleState? = null
        var savedPuzzleSolved = false

        var savedShowingSolvedImage = false
        var savedSolvedImageTimestamp: Long? = null

        var savedYourPriceString: String? = null
        var savedAnnualPriceString: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Purchase updates are ignored; this client only reads localized prices.
        billingClient = BillingClient.newBuilder(this)
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        // If the cache for prices was saved on a previous visit, use them and skip fetching.
        if (!savedYourPriceString.isNullOrEmpty() && !savedAnnualPriceString.isNullOrEmpty()) {
            // Both strings were checked non-empty just above. If only one is cached, the full
            // fetch runs instead.
            yourPriceString = savedYourPriceString!!
            annualPriceString = savedAnnualPriceString!!
        } else {
            // If the cache is empty (true first visit), fetch prices from the network.
            fetchInitialSubscriptionPrices()
        }

        // The prices are passed as getters so the screen reads the current strings when it calls
        // them, including values set after setContent.
        setContent {
            MaterialTheme {
                PuzzleOfferScreen(
                    onNoThanks = {
                        FirebaseAnalyticsManager.updateAnnualSubscriptionOfferNoThanksTapped(this)
                        // Clear the saved state when the activity is dismissed
                        savedPuzzleState = null
                        savedPuzzleSolved = false
                        savedShowingSolvedImage = false
                        savedSolvedImageTimestamp = null
                        val homeIntent = Assembler.appAssembler.mainTabActivity
                        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(homeIntent)
                        finish()
                    },
                    onClaimIt = {
                        FirebaseAnalyticsManager.updateAnnualSubscriptionOfferClaimItTapped(this)
                        // Clear the saved state when the activity is dismissed
                        savedPuzzleState = null
                        savedPuzzleSolved = false
                        savedShowingSolvedImage = false
                        savedSolvedImageTimestamp = null
                        val intent = Assembler.appAssembler.newSubscriptionActivity
                        intent.putExtra("isFromOffer", true)
                        startActivity(intent)
                        finish()
                                      },

                    getAnnualPriceString = { annualPriceString },
                    getYourPriceString = { yourPriceString },
                    initialSavedState = savedPuzzleState,
                    initialSolvedState = savedPuzzleSolved,
                    initialShowingSolvedImage = savedShowingSolvedImage,
                    initialSolvedTimestamp = savedSolvedImageTimestamp
                )
            }
        }
    }

    /**
     * isFinishing is false on a configuration change, so the puzzle state is kept for the
     * recreated activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // If the activity is being finished (not just rotated),
        // clear the state so the user gets a new puzzle next time.
        if (isFinishing) {
            savedPuzzleState = null
            savedPuzzleSolved = false
            savedShowingSolvedImage = false
            savedSolvedImageTimestamp = null
        }
    }

    private fun fetchInitialSubscriptionPrices() {
        val database = FirebaseDatabase.getInstance()
        val ignoreYearRef = database.reference.child("special_countries").child("ignoreYearly")

        ignoreYearRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // For example, "us, gb" becomes "us,gb" and then ["us", "gb"].
                val ignoreString = snapshot.value.toString().replace(" ", "")
                ignoreYearlyCountries.clear()
                ignoreYearlyCountries.addAll(ignoreString.split(","))
                fetchSubscriptionInfoAndPickPlans()
            }
            override fun onCancelled(error: DatabaseError) {
                // The list is left as it was, which is empty on a first fetch, so every region is
                // then treated as renewable.
                fetchSubscriptionInfoAndPickPlans() // Continue even if this part fails
            }
        })
    }

    private fun fetchSubscriptionInfoAndPickPlans() {
        val code = Util_2.getCountryCode(this)
        val infoRef = FirebaseDatabase.getInstance().reference.child("subscription_information")

        infoRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // With no data, both price strings keep their current values, which are empty on a
                // first visit.
                val subInfo = snapshot.getValue(SubscriptionInfo::class.java) ?: return
                // The code is lowercased before lookup, so entries stored in the database must be
                // lowercase to match.
                val isRegionSpecialForYearly = ignoreYearlyCountries.contains(code.lowercase())
                val preferredYearlyPlanDuration = 12

                val yourPlans = if (isRegionSpecialForYearly) {
                    subInfo.special_offer_nonrenewable_subscription_plans
                } else {
                    subInfo.special_offer_renewable_subscription_plans
                }

                val fallbackYourPlans = if (isRegionSpecialForYearly) {
                    subInfo.nonrenewable_subscription_plans
                } else {
                    subInfo.renewable_subscription_plans
                }

                val yearlyPlans = if (isRegionSpecialForYearly) {
                    subInfo.special_offer_nonrenewable_subscription_plans
                } else {
                    subInfo.special_offer_renewable_subscription_plans
                }

                // The duration comes from the first special-offer plan, and both prices use that
                // same duration. For example, if the first special plan is 12 months, yourPrice is
                // the regular 12-month plan and annualPrice is the special 12-month plan.
                val matchedDuration = yourPlans.firstOrNull()?.duration_in_months
                yourPrice = fallbackYourPlans.firstOrNull { it.duration_in_months == matchedDuration }
                annualPrice = yearlyPlans.firstOrNull { it.duration_in_months == matchedDuration }

                val productIds = arrayListOf<String>()
                yourPrice?.product_id?.let { productIds.add(it) }
                annualPrice?.product_id?.let { productIds.add(it) }


                // Database prices are shown and cached at once. They are replaced by
                // store-formatted prices if the billing query succeeds.
                yourPrice?.price?.let { price ->
                    yourPriceString = price
                    savedYourPriceString = price // SAVE THE VALUE
                }
                annualPrice?.price?.let { price ->
                    annualPriceString = price
                    savedAnnualPriceString = price // SAVE THE VALUE
                }

                // Billing is contacted only when at least one chosen plan has a product id.
                if (productIds.isNotEmpty()) {
                    subscriptionLocalValue(productIds)
                }
            }
            override fun onCancelled(error: DatabaseError) {}
        })
    }

    private fun subscriptionLocalValue(productIds : ArrayList<String>){
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On any other result the database prices stay. A disconnect is only logged and is
                // not retried.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails(productIds)
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.i("Billing","Billing service disconnected")
            }
        })
    }

    private fun queryProductDetails(productIds: ArrayList<String>) {
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        for (productId in productIds){
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }

        val queryDetails = queryProductDetailsParams
            .setProductList(productList)
            .build()

        // Query product details
        billingClient.queryProductDetailsAsync(queryDetails) { billingResult, productDetailsResult ->
            val productDetailsList = productDetailsResult.productDetailsList
            // Keyed by product id, so each plan finds its own details whatever order the store
            // returns them in.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                val productDetailsMap = productDetailsList.associateBy { it.productId }

                // Your Price
                yourPrice?.let { sub ->
                    val details = productDetailsMap[sub.product_id]
                    // The last phase of the first offer is the recurring price that follows any
                    // introductory phases. For example, with a free week and then 9.99 a year, the
                    // label shows 9.99.
                    details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.last()?.formattedPrice?.let { formattedPrice ->
                        yourPriceLocalValue =SubscriptionPrice(formattedPrice, sub.product_id)
                        yourPriceString = formattedPrice
                        savedYourPriceString = formattedPrice // SAVE THE VALUE
                    }
                }

                // Annual Price
                annualPrice?.let { sub ->
                    val details = productDetailsMap[sub.product_id]
                    details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.last()?.formattedPrice?.let { formattedPrice ->
                        annualPriceLocalValue = SubscriptionPrice(formattedPrice, sub.product_id)
                        annualPriceString = formattedPrice
                        savedAnnualPriceString = formattedPrice // SAVE THE VALUE
                    }
                }
            }
        }
    }
}
