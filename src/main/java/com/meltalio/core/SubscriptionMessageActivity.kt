/*
 * Shows a subscription message screen whose kind comes from the "type" extra, falling back to
 * getDefaultType, which subclasses can override. Only the UPGRADE type builds a billing
 * connection, with this activity as its listener; for every other type startSubscriptionFlow
 * returns at once. A purchase starts when startSubscriptionFlow queries the product, a callback
 * carries it on, and results return in onPurchasesUpdated. That method records each purchased
 * item, stores an order id once and acknowledges unacknowledged purchases. Failures are logged and
 * routed to onPurchaseFailed, which posts a UI task, and onDestroy unregisters the purchase
 * listener and disconnects the client.
 */
package com.meltalio.core

import acknowledgement.AcknowledgeParams
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import billing.BillingConnection
import billing.BillingOutcome
import billing.PurchaseUpdateListener
import billing.SetupResultListener
import billingbuilder.BillingConnectionBuilder
import billinglog.BillingLogger
import com.android.billingclient.api.Purchase
import connectionconfig.ConnectionConfig
import eventlisteners.EventSourceListener
import events.EventSource
import fragments.JetPackCompose.SubscriptionMessageType
import fragments.JetPackCompose.SubscriptionState
import helpers.PurchaseRecorder
import immutable.ImmutableLists
import loading.SetLoadingListener
import loadingtasks.LoadingTask
import navigation.Navigator
import pref.UserPreference
import productcallbacks.ProductDetailsCallback
import productentry.ProductEntryBuilder
import productquery.ProductQueryBuilder
import uitasks.ActivityTask

open class SubscriptionMessageActivity : ComponentActivity(), PurchaseUpdateListener, SetupResultListener,
    SetLoadingListener {

    private val defaultMessageType = SubscriptionMessageType.REINFORCE
    /**
     * Assigned in onCreate before setContent; reading it any earlier throws because it is
     * lateinit.
     */
    lateinit var type: SubscriptionMessageType
    /**
     * Non-null only for UPGRADE, so every billing call goes through a null check.
     */
    private var billingClient: BillingConnection? = null
    /**
     * Used here only as the product fields in failure logs; it stays empty unless set from
     * outside.
     */
    var productId: String = ""
    /**
     * Set to false on every purchase update and failure; nothing shown here sets it to true.
     */
    private var purchaseInProgress = false
    /**
     * This and purchaseEventListener are read only in onDestroy, where the listener is removed
     * when both are set.
     */
    private var purchaseEventSource: EventSource? = null
    private var purchaseEventListener: EventSourceListener? = null

    /**
     * Open hook that supplies the type when the extra is missing or matches no enum name exactly;
     * the name match is case-sensitive.
     */
    open fun getDefaultType(): SubscriptionMessageType = defaultMessageType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Resolve message type from intent extra "type"
        type = intent.getStringExtra("type")?.let { rawType ->
            SubscriptionMessageType.entries.find { type -> type.name == rawType }
        } ?: getDefaultType()

        if (type == SubscriptionMessageType.UPGRADE) {
            val builder = BillingConnectionBuilder(this)
            builder.listener = this
            builder.config = ConnectionConfig(20)
            billingClient = builder.build()
        }

        // The state is read from "state" first and then from "from"; a value that is not a
        // SubscriptionState becomes null.
        val state: SubscriptionState? =
            (intent.getSerializableExtra("state") ?: intent.getSerializableExtra("from")) as? SubscriptionState

        // A String "from" extra wins; otherwise INVALID maps to "on_hold", and any other state,
        // including null, maps to "grace_period".
        val from = intent.extras?.get("from") as? String
            ?: if (state === SubscriptionState.INVALID) "on_hold" else "grace_period"

        setContent {
            SubscriptionMessageScreen(activity = this, from = from, onClose = ::closeMessage)
        }
    }

    // Leaves the screen; the reinforce message returns to the start screen first.
    fun closeMessage() {
        // Only REINFORCE relaunches the start intent with CLEAR_TOP before finishing; every other
        // type just finishes.
        if (type == SubscriptionMessageType.REINFORCE) {
            startActivity(
                Navigator.createStartIntent().apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            )
            finish()
        } else {
            finish()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // Posted through runOnUiThread so that callers on any thread can switch the loading state.
        runOnUiThread(LoadingTask(6, this, isLoading))
    }

    override fun onDestroy() {
        purchaseEventListener?.let { listener ->
            purchaseEventSource?.removeListener(listener)
        }
        billingClient?.disconnect()
        super.onDestroy()
    }

    override fun onBillingSetupFinished(billingResult: BillingOutcome) {
        // Any non-zero setup code is treated as a failed purchase; a zero code does nothing
        // further here.
        if (billingResult.responseCode != 0) {
            onPurchaseFailed()
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingOutcome,
        purchases: MutableList<Purchase>?
    ) {
        purchaseInProgress = false
        // The in-progress flag is cleared first, so it resets even when the activity is finishing
        // and the result is dropped.
        if (isFinishing || isDestroyed) return
        if (
            billingResult.responseCode == 0 &&
            purchases != null
        ) {
            // Items in any state other than PURCHASED are skipped.
            purchases
                .filter { it.a() == Purchase.PurchaseState.PURCHASED }
                .forEach { purchase ->
                    val userPref = UserPreference.getInstance(this)
                    // Only the first order id is kept; an empty "orderId" is stored as null, so a
                    // later item can still fill it.
                    if (userPref.getOrderId() == null) {
                        userPref.setOrderId(
                            purchase.c.optString("orderId").takeIf { it.isNotEmpty() }
                        )
                    }
                    // Constructed once for each purchased item with the stored order id; the
                    // instance is not kept.
                    PurchaseRecorder(
                        this,
                        purchase,
                        this,
                        userPref.getOrderId(),
                        0
                    )
                    // Read from the purchase JSON; a missing "acknowledged" field counts as
                    // acknowledged, so no acknowledgement is sent.
                    val ack = purchase
                        .c.optBoolean("acknowledged", true)
                    if (!ack) {
                        // With no billing client, nothing is acknowledged; a purchase with no
                        // token throws instead of being skipped.
                        billingClient?.let { client ->
                            val purchaseToken = purchase.b()
                                ?: throw IllegalArgumentException("Purchase token must be set")
                            val params = AcknowledgeParams()
                            params.purchaseToken = purchaseToken
                            client.acknowledge(params, this)
                        }
                    }
                }
        } else {
            // When the debug message is blank, the response code is logged in its place, so a
            // blank message with code 7 logs "7".
            BillingLogger.logFailure(
                this,
                productId,
                productId,
                billingResult.debugMessage!!.takeIf { it.isNotBlank() } ?: billingResult.responseCode.toString(),
                0
            )
            // A response code of 1 is only logged; every other failure, including a null list with
            // code 0, goes to onPurchaseFailed.
            if (billingResult.responseCode != 1) {
                onPurchaseFailed()
            }
        }
    }

    private fun onPurchaseFailed() {
        purchaseInProgress = false
        runOnUiThread(ActivityTask(this, 14))
    }

    // Queries the subscription product; the callback continues the purchase flow.
    fun startSubscriptionFlow(sku: String, listId: String) {
        val productType = "subs"
        // Returns silently when there is no client, which is the case for every type other than
        // UPGRADE.
        val billingClient = this.billingClient ?: return
        val queryBuilder = ProductQueryBuilder()
        val productBuilder = ProductEntryBuilder(3)
        productBuilder.productId = sku
        productBuilder.productType = productType
        queryBuilder.setProducts(ImmutableLists.of(productBuilder.build()))
        // Queries a single product, sku, of type "subs"; listId and the client go to the callback,
        // which carries on once the details arrive.
        billingClient.queryProducts(queryBuilder.build(), ProductDetailsCallback(this, listId, billingClient, 2))
    }
}
