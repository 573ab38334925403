/*
 * A full-screen upgrade dialog: it reads the offer content from the "subscription_upgrade" node of
 * Firebase Realtime Database and fills the header, message, button text, Lottie animation and
 * benefits list from it. Tapping the button reads the signed-in user's "subscription" node through
 * a SubscriptionDetailsListener built with this fragment and the offer's product id.
 * subscriptionCall then connects the BillingClient, looks up that subscription product and
 * launches a billing flow that replaces an old purchase token. Purchase results come back to
 * onPurchasesUpdated, which stores the order id, passes each purchased item to
 * FireBaseSubscriptionManager and acknowledges it. isSubscriptionSuccess handles the outcome of
 * that step.
 */
package fragments

import adapters.SubscriptionAdAdapter
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.SubscriptionCallBack
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.R
import kotlin.math.roundToInt
import maneger.FirebaseAnalyticsManager
import model.SubscriptionAdModel
import pref.UserPreference
import subscription.FireBaseSubscriptionManager
import utils.CommonUtil
import utils.IntentUtil

/**
 * Acts as its own billing purchase listener, acknowledgement listener and SubscriptionCallBack, so
 * all billing and subscription results arrive back in this instance.
 */
class SubscriptionUpGradeDialogFragment : DialogFragment(), PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener, SubscriptionCallBack {
    private var mHeaderTv: TextView? = null
    private var mCloseIv: ImageView? = null
    private var mMessageTv: TextView? = null
    private var mLetsGoTv: TextView? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Set only when the offer data arrives from the database; until then it is null and the button
     * does nothing.
     */
    private var mProductId: String? = null
    private var mBtnLinear: LinearLayout? = null
    /**
     * Built in onCreateView; subscriptionCall and handlePurchase use it, so they must not run
     * before the view is created.
     */
    lateinit var billingClient: BillingClient
    private var mParentLinear: LinearLayout? = null
    private var mAnimationView: LottieAnimationView? = null
    private var mTopLinear: LinearLayout? = null
    private var mBottomRelative: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before onCreateDialog runs, so the full-screen theme is already set
        // when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_subscription_reenforce_dialog, container, false)
        initView(root)
        // Runs after initView so the views that checkOrientation resizes are already bound.
        activity?.resources?.configuration?.let { checkOrientation(it.orientation) }
        // Pending purchases are enabled for one-time products, and this fragment is the listener,
        // so every purchase update goes to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(requireActivity())
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        return root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Done in onStart because the window now exists, and the dialog is stretched to fill
            // the whole screen.
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Binds the views, sets a vertical list layout for the benefits, wires the click handlers and
     * starts the offer fetch, all while the view is still being created.
     */
    private fun initView(view: View?) {
        view?.run {
            mAnimationView = view.findViewById(R.id.animation_view)
            mHeaderTv = findViewById(R.id.header_tv)
            mMessageTv = findViewById(R.id.message_tv)
            mLetsGoTv = findViewById(R.id.lets_go_tv)
            mCloseIv = findViewById(R.id.close_iv)
            mRecyclerView = findViewById(R.id.recycler_view)
            mBtnLinear = findViewById(R.id.bottom_view)
            mParentLinear = findViewById(R.id.ll_parent)
            mTopLinear = findViewById(R.id.ll_top)
            mBottomRelative = findViewById(R.id.rl_bottom)
            val linearLayoutManager = LinearLayoutManager(requireActivity())
            mRecyclerView?.layoutManager = linearLayoutManager
            onClick()
            fetchSubscriptionReEnforceFromDB()
        }
    }


    /**
     * Commits the add with state loss allowed, so it can run after the host's state is saved; if
     * the transaction still throws IllegalStateException, the error is only logged and no dialog
     * appears.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Log.d("DIALOG_FRAG", "Exception", e)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes the fragment's theme, which is the style set in onCreate.
        return SubscriptionUpGradeDialog(requireActivity(), theme)
    }

    private fun fetchSubscriptionReEnforceFromDB() {
        val mSubscriptionUpgrade = FirebaseDatabase.getInstance()
        val myRef = mSubscriptionUpgrade.getReference("subscription_upgrade")
        // A value listener first fires with the node's current data; removing it after that first
        // delivery makes this a one-time read.
        val vListener: ValueEventListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val subscriptionAdModel = dataSnapshot.getValue(
                    SubscriptionAdModel::class.java
                )!!
                // Each field of the model goes to its own view, and product_id is kept for the
                // button and the purchase lookup.
                subscriptionAdModel.let {
                    mAnimationView?.setAnimationFromUrl(subscriptionAdModel.graphic)
                    mAnimationView?.playAnimation()
                    mHeaderTv?.text = subscriptionAdModel.header_text
                    mMessageTv?.text = subscriptionAdModel.text
                    mLetsGoTv?.text = subscriptionAdModel.button
                    mProductId = subscriptionAdModel.product_id

                    val mBenefitsList = subscriptionAdModel.list
                    // The adapter needs an attached activity, so the list stays empty if the data
                    // arrives after the fragment has been detached.
                    if (activity != null && requireActivity() != null) {
                        val subscriptionAdAdapter = SubscriptionAdAdapter(requireActivity(), mBenefitsList)
                        mRecyclerView?.adapter = subscriptionAdAdapter
                    }
                    myRef.removeEventListener(this)
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.d("", "" + databaseError)

            }
        }
        // Firebase calls the listener later on the main thread, so the views may stay empty for a
        // while after the dialog opens.
        myRef.addValueEventListener(vListener)
    }

    private fun onClick() {
        // A tap before the offer data has loaded does nothing, because mProductId is still null.
        mBtnLinear?.setOnClickListener {
            mProductId?.let { productId -> getSubscriptionDetailsFromDb(productId) }
        }
        mCloseIv?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Runs for each billing update, including those started by subscriptionCall's billing flow.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // The first order id stays stored; later purchases reuse it, so
                    // FireBaseSubscriptionManager always receives the first recorded order id, not
                    // necessarily this purchase's id.
                    if (UserPreference.getInstance(requireActivity()).purchaseValue == null) {
                        UserPreference.getInstance(requireActivity()).purchaseValue = purchase.orderId
                    }
                    // The fragment passes itself as the callback, with -1 and 0 as the fixed
                    // numeric arguments.
                    FireBaseSubscriptionManager(
                        requireActivity(),
                        -1,
                        purchase,
                        this,
                        UserPreference.getInstance(requireActivity()).purchaseValue,
                        0
                    )
                }
                // Called for every purchase in the list; handlePurchase acknowledges only
                // PURCHASED items that are not yet acknowledged.
                handlePurchase(purchase)
            }
        } else {
            // Records the failure with the product id for both id fields, or empty strings if no
            // offer has loaded. The reason is the debug message, or the response code as text when
            // the message is blank (for example, a blank message with code 1 logs "1").
            FirebaseAnalyticsManager.updateSubscriptionPurchaseFailed(requireActivity(),
                mProductId ?: "",
                mProductId ?: "",
                "subscription",
                billingResult.debugMessage?.takeIf { it.isNotBlank() } ?: billingResult.responseCode.toString(),
                0, )

            // Only a user cancellation shows a snackbar; other failures are only recorded in
            // analytics.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                activity?.let { if (isAdded) CommonUtil.showSnackbar(requireActivity(), getString(R.string.something_went_wrong)) };
            }
        }

    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // The acknowledgement result is only logged; nothing is retried or shown to the user.
        Log.d("AcknowledgePurchase", "" + billingResult.debugMessage)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the matching layout again when the device rotates.
        checkOrientation(newConfig.orientation)
    }

    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Acknowledges only once per purchase; the result arrives in
            // onAcknowledgePurchaseResponse because this fragment is passed as the listener.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this)
            }
        }
    }

    /**
     * Opens a new billing connection on each call, then queries details for productId as a
     * subscription. It launches the flow with the first product and that product's first offer.
     * oldToken is the purchase being replaced. The outcome comes back through onPurchasesUpdated.
     * An empty result, a product with no offers, or any exception while building the flow shows a
     * toast, but only while the fragment is attached.
     */
    internal fun subscriptionCall(productId: String, oldToken: String?) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {

                val productList = listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build())

                val queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(
                            productList
                        )
                        .build()

                billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams
                ) { _: BillingResult,
                    productDetailsResult: QueryProductDetailsResult ->

                    val productDetailsList: List<ProductDetails> = productDetailsResult.productDetailsList

                    try {

                        if (productDetailsList.isNotEmpty()) {
                            val value = productDetailsList[0]
                            // Only the first offer is used; a product with no offers takes the
                            // toast branch instead.
                            val offerToken: String? = value.subscriptionOfferDetails?.firstOrNull()?.offerToken
                            if (offerToken != null) {

                                val productDetailsParamsList = listOf(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                        .setProductDetails(value)
                                        // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                        // for a list of offers that are available to the user
                                        .setOfferToken(offerToken)
                                        .build())

                                val billingFlowParams =
                                    this@SubscriptionUpGradeDialogFragment.run {
                                        // The old token is replaced without proration, using the
                                        // replacement mode set in these update params.
                                        BillingFlowParams.newBuilder()
                                            .setSubscriptionUpdateParams(
                                                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                    .setOldPurchaseToken(oldToken!!)
                                                    .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITHOUT_PRORATION)
                                                    .build()
                                            )
                                            .setProductDetailsParamsList(
                                                productDetailsParamsList
                                            )
                                            .build()
                                    }

                                // Launch the billing flow
                                billingClient.launchBillingFlow(requireActivity(), billingFlowParams)


                            } else {
                                if (activity != null && isAdded) {
                                    CommonUtil.toastShow(requireActivity(), getString(R.string.something_went_wrong))
                                }
                            }
                        }else{
                            if (activity != null && isAdded) {
                                CommonUtil.toastShow(requireActivity(), getString(R.string.something_went_wrong))
                            }
                        }
                    } catch (e: Exception) {
                        if (activity != null && isAdded) {
                            CommonUtil.toastShow(requireActivity(), getString(R.string.something_went_wrong))
                        }
                    }

                }
            }

            // A lost connection to the billing service shows a toast only if the fragment is still
            // attached.
            override fun onBillingServiceDisconnected() {
                if (activity != null && isAdded) {
                    CommonUtil.toastShow(requireActivity(), getString(R.string.something_went_wrong))
                }
            }
        })
    }

    /**
     * On success, opens the list screen and finishes the host activity, which also closes this
     * dialog; a false result does nothing.
     */
    override fun isSubscriptionSuccess(success: Boolean) {
        if (success) {
            IntentUtil.openMyListFragment(requireActivity())
            requireActivity().finish()
        }
    }

    private fun getSubscriptionDetailsFromDb(productId: String) {
        val mSubscriptionDb = FirebaseDatabase.getInstance()
        // The path is users/<userUid>/subscription for the uid stored in UserPreference.
        val myRef = mSubscriptionDb.getReference("users")
            .child(UserPreference.getInstance(context).userUid).child("subscription")

        // The listener gets the reference, this fragment and the product id; how it handles the
        // data is decided by the listener class.
        myRef.addValueEventListener(
            SubscriptionDetailsListener(
                myRef,
                this@SubscriptionUpGradeDialogFragment,
                productId
            )
        )
    }

    private fun checkOrientation(orientation: Int) {
        // In landscape the parent becomes horizontal, with weightSum 2 and a weight of 1 on each
        // half, so the top and bottom parts each take half the width. The animation is 150sdp
        // square and centered.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mParentLinear?.orientation = LinearLayout.HORIZONTAL
            mParentLinear?.weightSum = 2f
            val parambottomRelative = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f
            )
            val paramTopLinearView = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f
            )
            val paramAnimationView = LinearLayout.LayoutParams(
                resources.getDimension(R.dimen._150sdp).roundToInt(),
                resources.getDimension(R.dimen._150sdp).roundToInt()
            )
            paramAnimationView.gravity = Gravity.CENTER
            mTopLinear?.layoutParams = paramTopLinearView
            mBottomRelative?.layoutParams = parambottomRelative
            mAnimationView?.layoutParams = paramAnimationView
        } else {
            // In portrait both parts stack vertically, each wrapping its content, and the
            // animation grows to 200sdp square.
            mParentLinear?.orientation = LinearLayout.VERTICAL
            val paramTopLinearView = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val paramBottomLinearView = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val paramAnimationView = LinearLayout.LayoutParams(
                resources.getDimension(R.dimen._200sdp).roundToInt(),
                resources.getDimension(R.dimen._200sdp).roundToInt()
            )
            paramAnimationView.gravity = Gravity.CENTER
            mTopLinear?.layoutParams = paramTopLinearView
            mBottomRelative?.layoutParams = paramBottomLinearView
            mAnimationView?.layoutParams = paramAnimationView
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set here, after the dialog and its window exist, so the enter and exit animation style
        // applies to the window.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    companion object {
        /**
         * Returns a new instance with no arguments on each call; the offer content is loaded later
         * from the database, not passed in.
         */
        fun getInstance(): SubscriptionUpGradeDialogFragment {
            return SubscriptionUpGradeDialogFragment()
        }
    }


}
