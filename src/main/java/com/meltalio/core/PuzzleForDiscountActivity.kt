/*
 * Runs a discount offer screen where the user solves a four-tile image puzzle before seeing
 * prices. The activity builds a billing client, then either reuses price strings cached in its
 * companion object or fetches them in a callback chain: a Firebase country list, then Firebase
 * subscription info, then Play Billing product details, each step overwriting the previous price
 * strings. The Compose screen reads those prices through lambdas and takes its starting puzzle
 * flags from companion fields, which outlive a single activity instance and are reset when either
 * button is tapped or the activity finishes. The helpers at the end cut a bitmap into four
 * quadrants, shuffle them so no tile starts at home, map slot indices to pixel offsets, snap a
 * dropped tile to a slot and detect a finished board.
 */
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
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import kotlinx.coroutines.delay
import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.launch
import model.rememberUiScale
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import model.UiScale
import model.primaryButtonModifier
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import androidx.compose.foundation.Canvas
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.sp
import kotlin.math.hypot
import kotlin.random.Random

/**
 * Price fields are filled asynchronously by the fetch chain that onCreate starts; the UI never
 * receives them directly and only reads yourPriceString and annualPriceString through lambdas.
 */
class PuzzleForDiscountActivity : ComponentActivity() {
    /**
     * Built at the start of onCreate, before any fetch can reach subscriptionLocalValue, which
     * needs it.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Set only after a successful store query; pairs the store-formatted price with the plan's
     * product id.
     */
    private var yourPriceLocalValue: SubscriptionPrice? = null
    /**
     * The special-offer plan picked from Firebase data; its product_id is what the store is
     * queried for.
     */
    private var yourPrice: SubscriptionPlan? = null
    private var annualPriceLocalValue: SubscriptionPrice? = null
    /**
     * The regular plan with the same duration as yourPrice, used as the comparison price.
     */
    private var annualPrice: SubscriptionPlan? = null
    /**
     * Country codes with spaces removed, filled from Firebase before plans are picked; membership
     * is tested against the lowercased device country code.
     */
    private val ignoreYearlyCountries = mutableListOf<String>()
    /**
     * Empty until a price arrives; a Firebase price is written first and a store-formatted price
     * replaces it when the billing query succeeds.
     */
    var yourPriceString = ""
    var annualPriceString = ""

    /**
     * Companion fields live as long as the process, so they survive rotation and later launches of
     * this activity, but nothing here writes them to disk.
     */
    companion object {
        /**
         * Handed to the screen as its starting puzzle state; set back to null by both buttons and
         * by onDestroy when finishing.
         */
        var savedPuzzleState: PuzzleState? = null
        var savedPuzzleSolved = false

        var savedShowingSolvedImage = false
        /**
         * Wall-clock millis from when the solved image began showing; the screen uses it to wait
         * out what is left of the 2000 ms reveal.
         */
        var savedSolvedImageTimestamp: Long? = null

        /**
         * Price cache shared across activity instances; unlike the puzzle fields it is never
         * cleared in this class, so a later visit skips the network.
         */
        var savedYourPriceString: String? = null
        var savedAnnualPriceString: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The purchase-update listener does nothing because no purchase is started from this
        // screen; pending purchases are enabled for one-time products.
        billingClient = BillingClient.newBuilder(this)
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        // If the cache for prices was saved on a previous visit, use them and skip fetching.
        if (!savedYourPriceString.isNullOrEmpty() && !savedAnnualPriceString.isNullOrEmpty()) {
            // Both values are non-null here because of the check above; if either is missing, both
            // are fetched again.
            yourPriceString = savedYourPriceString!!
            annualPriceString = savedAnnualPriceString!!
        } else {
            // If the cache is empty (true first visit), fetch prices from the network.
            fetchInitialSubscriptionPrices()
        }

        setContent {
            MaterialTheme {
                // The price lambdas read the activity fields each time they are called, so values
                // that arrive after setContent show up whenever the screen calls them again; the
                // companion fields supply the starting puzzle flags.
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

                    getAnnualPrice = { annualPriceString },
                    getYourPrice = { yourPriceString },
                    puzzleState = savedPuzzleState,
                    initialPuzzleSolved = savedPuzzleSolved,
                    initialShowingSolvedImage = savedShowingSolvedImage,
                    initialSolvedImageTimestamp = savedSolvedImageTimestamp
                )
            }
        }
    }

    /**
     * isFinishing is false during a configuration change, so rotation keeps the puzzle fields
     * while a real exit resets them; the price cache is left in place either way.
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

    /**
     * First step of the price chain: both the success and the cancel path go on to
     * fetchSubscriptionInfoAndPickPlans, so a failed read only means no country is treated as
     * special.
     */
    private fun fetchInitialSubscriptionPrices() {
        val database = FirebaseDatabase.getInstance()
        val ignoreYearRef = database.reference.child("special_countries").child("ignoreYearly")

        ignoreYearRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // For example a stored value of "us, de" becomes "us,de" and then ["us", "de"];
                // entries must be lowercase to match the lowercased country code, and a missing
                // node gives the single entry "null".
                val ignoreString = snapshot.value.toString().replace(" ", "")
                // Cleared first so a repeated call replaces the list instead of adding duplicates.
                ignoreYearlyCountries.clear()
                ignoreYearlyCountries.addAll(ignoreString.split(","))
                fetchSubscriptionInfoAndPickPlans()
            }
            override fun onCancelled(error: DatabaseError) {
                fetchSubscriptionInfoAndPickPlans() // Continue even if this part fails
            }
        })
    }

    /**
     * Second step: picks the special and regular plans for this region, publishes their Firebase
     * prices and hands their product ids to the store query.
     */
    private fun fetchSubscriptionInfoAndPickPlans() {
        val code = Util_2.getCountryCode(this)
        val infoRef = FirebaseDatabase.getInstance().reference.child("subscription_information")

        infoRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // If the snapshot cannot be mapped, the method stops here and the price strings
                // keep whatever they held, which is the cache or empty.
                val subInfo = snapshot.getValue(SubscriptionInfo::class.java) ?: return
                val isRegionSpecialForYearly = ignoreYearlyCountries.contains(code.lowercase())
                val preferredYearlyPlanDuration = 12

                // Special regions read the non-renewable lists and all others the renewable ones;
                // the same choice is made for all three lists below.
                val yourPlans = if (isRegionSpecialForYearly) {
                    subInfo.special_offer_nonrenewable_subscription_plans
                } else {
                    subInfo.special_offer_renewable_subscription_plans
                }

                // The regular, non-offer lists, used as the comparison price.
                val fallbackYourPlans = if (isRegionSpecialForYearly) {
                    subInfo.nonrenewable_subscription_plans
                } else {
                    subInfo.renewable_subscription_plans
                }

                // Chosen by the same condition from the same special-offer lists as yourPlans.
                val yearlyPlans = if (isRegionSpecialForYearly) {
                    subInfo.special_offer_nonrenewable_subscription_plans
                } else {
                    subInfo.special_offer_renewable_subscription_plans
                }

                // The duration comes from the first special-offer plan, and both prices use that
                // same duration. For example, if the first special plan is 12 months, yourPrice is
                // the special 12-month plan and annualPrice is the regular 12-month plan.
                val matchedDuration = yourPlans.firstOrNull()?.duration_in_months
                // If no plan in a list has matchedDuration, the matching price stays null and its
                // string keeps its previous value.
                yourPrice = yearlyPlans.firstOrNull { it.duration_in_months == matchedDuration }
                annualPrice = fallbackYourPlans.firstOrNull { it.duration_in_months == matchedDuration }

                // Holds zero, one or two ids, depending on which plans were found.
                val productIds = arrayListOf<String>()
                yourPrice?.product_id?.let { productIds.add(it) }
                annualPrice?.product_id?.let { productIds.add(it) }


                // The Firebase price is shown and cached right away, so the screen has a value
                // even if the store query never succeeds.
                yourPrice?.price?.let { price ->
                    yourPriceString = price
                    savedYourPriceString = price // SAVE THE VALUE
                }
                annualPrice?.price?.let { price ->
                    annualPriceString = price
                    savedAnnualPriceString = price // SAVE THE VALUE
                }

                // The store is contacted only if at least one plan was found; otherwise the
                // Firebase prices stand.
                if (productIds.isNotEmpty()) {
                    subscriptionLocalValue(productIds)
                }
            }
            override fun onCancelled(error: DatabaseError) {}
        })
    }

    /**
     * Opens a billing connection and queries product details only when setup reports OK; any other
     * result leaves the Firebase prices in place.
     */
    private fun subscriptionLocalValue(productIds : ArrayList<String>){
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails(productIds)
                }
            }

            // A disconnect is only logged; nothing retries the connection.
            override fun onBillingServiceDisconnected() {
                Log.i("Billing","Billing service disconnected")
            }
        })
    }

    /**
     * Builds one subscription-type product entry per id and asks the store for their details.
     */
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
            // Needs both an OK response and at least one returned product; otherwise nothing is
            // overwritten.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                // Keyed by product id so each chosen plan can find its own details.
                val productDetailsMap = productDetailsList.associateBy { it.productId }

                // Your Price
                yourPrice?.let { sub ->
                    val details = productDetailsMap[sub.product_id]
                    // Takes the first offer's final pricing phase; for an offer with an
                    // introductory phase followed by a recurring one, the recurring price is the
                    // one shown.
                    details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.last()?.formattedPrice?.let { formattedPrice ->
                        yourPriceLocalValue =SubscriptionPrice(formattedPrice, sub.product_id)
                        yourPriceString = formattedPrice
                        // The store-formatted price replaces the Firebase value in both the field
                        // and the cache.
                        savedYourPriceString = formattedPrice // SAVE THE VALUE
                    }
                }

                // Annual Price
                annualPrice?.let { sub ->
                    val details = productDetailsMap[sub.product_id]
                    // Same lookup as for yourPrice, applied to the regular plan.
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

        /**
         * Puzzle offer screen: sets up the puzzle and price state, its launched effects and the
         * animated switch between the puzzle and the solved state.
         */
        @Composable
        fun PuzzleOfferScreen(
            onNoThanks: () -> Unit,
            onClaimIt: () -> Unit,
            getYourPrice: () -> String,
            getAnnualPrice: () -> String,
            puzzleState: PuzzleState? = null,
            initialPuzzleSolved: Boolean = false,
            initialShowingSolvedImage: Boolean = false,
            initialSolvedImageTimestamp: Long? = null
        ) {
            // rememberSaveable restores these flags after recreation; the companion values are
            // used only on the first composition.
            val puzzleSolved = rememberSaveable { mutableStateOf(initialPuzzleSolved) }
            val showingSolvedImage = rememberSaveable { mutableStateOf(initialShowingSolvedImage) }
            // Keyed on puzzleState, so a different state object resets the image to that state's
            // solved bitmap.
            val solvedImage = remember(puzzleState) { mutableStateOf(puzzleState?.solvedImage) }
            val scope = rememberCoroutineScope()
            val context = LocalContext.current
            
            // Holds the last non-empty price; the effect below copies in newer values.
            val yourPriceState = remember { mutableStateOf(getYourPrice()) }
            val annualPriceState = remember { mutableStateOf(getAnnualPrice()) }
            
            // Update prices when they become available (or change)
            LaunchedEffect(getYourPrice(), getAnnualPrice()) {
                // The effect's keys are the price strings read during composition, so it runs
                // again only when a recomposition sees different strings; it then copies each
                // non-empty one into its state.
                val currentYourPrice = getYourPrice()
                val currentAnnualPrice = getAnnualPrice()
                // An empty string never overwrites a price already shown.
                if (currentYourPrice.isNotEmpty()) {
                    yourPriceState.value = currentYourPrice
                }
                if (currentAnnualPrice.isNotEmpty()) {
                    annualPriceState.value = currentAnnualPrice
                }
            }

            // Handle automatic continuation of showing solved image with timestamp
            LaunchedEffect(showingSolvedImage.value, initialSolvedImageTimestamp) {
                // Resumes a reveal cut short by recreation: solved at time T and recreated at
                // T+1500 waits 500 ms, while at T+2500 the remaining time is negative and the
                // switch happens at once.
                if (showingSolvedImage.value && initialSolvedImageTimestamp != null) {
                    val currentTime = System.currentTimeMillis()
                    val savedTimestamp = initialSolvedImageTimestamp
                    val timeSinceTrigger = currentTime - savedTimestamp
                    
                    // Wait for the remaining time before continuing
                    val remainingTime = 2000 - timeSinceTrigger
                    if (remainingTime > 0) {
                        delay(remainingTime)
                    }
                    
                    // Leave the solved image and mark the puzzle solved
                    showingSolvedImage.value = false
                    // Flipping puzzleSolved drives the AnimatedContent below to its solved
                    // content.
                    puzzleSolved.value = true
                    // Update the saved state in the activity's companion object
                    PuzzleForDiscountActivity.savedPuzzleSolved = true
                    PuzzleForDiscountActivity.savedShowingSolvedImage = false
                    PuzzleForDiscountActivity.savedSolvedImageTimestamp = null
                }
            }

            // The gradient runs diagonally in fixed pixel coordinates, and the system-bar insets
            // keep content clear of the status and navigation bars.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.linearGradient(
                            colors = listOf(
                                colorResource(R.color.gradientTop),
                                colorResource(R.color.gradientMiddle),
                                colorResource(R.color.gradientBottom)
                            ),
                            start = Offset(100f, 500f),
                            end = Offset(1000f, 2500f)
                        )
                    )
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .systemBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // The target flips from false to true once, when the puzzle counts as solved,
                // which animates the swap of content.
                AnimatedContent(targetState = puzzleSolved.value, label = "PuzzleTransition") { target ->
                    PuzzleOfferContent(showCongratulations = target,
                        yourPriceValue = yourPriceState,
                        annualPriceValue = annualPriceState,
                        onClaimIt = onClaimIt,
                        onNoThanks = onNoThanks,
                        solvedImage = solvedImage,
                        context = context,
                        scope = scope,
                        puzzleSolved = puzzleSolved,
                        initialPuzzleState = puzzleState,
                        showingSolvedImage = showingSolvedImage
                    )
                }
            }
        }

/**
 * Picks the landscape-phone layout or the portrait layout, which landscape tablets and foldables
 * also use; both share one solve flow: keep the bitmap, report the reveal with the current time,
 * then after 2000 ms report its end and call onPuzzleSolved.
 */
@Composable
fun CrackThePuzzleView(
    onPuzzleSolved: (Bitmap) -> Unit,
    onNoThanks: () -> Unit,
    initialPuzzleState: PuzzleState? = null,
    onStateChanged: (PuzzleState) -> Unit = {},
    showingSolvedImage: Boolean = false,
    onShowingSolvedImageChange: (Boolean, timeSolved: Long) -> Unit = { _, _ -> }
) {
    val scale = rememberUiScale()

    // Keyed on initialPuzzleState, so restored state brings its solved bitmap and the reveal can
    // show without solving again.
    var solvedBitmapState by remember(initialPuzzleState) { mutableStateOf(initialPuzzleState?.solvedImage) }
    val coroutineScope = rememberCoroutineScope()
    // Fixed label placed in the offer text; it is not derived from any fetched price.
    val unlockedPrice = "50%"
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val isPortrait = maxWidth < maxHeight
        // Only landscape phones get the side-by-side layout.
        val isLandscapePhone = scale.isLandscape() && !scale.isTabletOrFoldable()
        if (isLandscapePhone) {
            CrackThePuzzleViewLandscape(
                revealed = showingSolvedImage,
                bitmap = solvedBitmapState,
                discount = unlockedPrice,
                onSolved = { img ->
                    solvedBitmapState = img
                    val time = System.currentTimeMillis()
                    onShowingSolvedImageChange(true, time)
                    coroutineScope.launch {
                        // The coroutine belongs to this composable's scope, so if it leaves
                        // composition within 2000 ms the two callbacks below never run.
                        kotlinx.coroutines.delay(2000L)
                        onShowingSolvedImageChange(false, System.currentTimeMillis())
                        onPuzzleSolved(img)
                    }
                },
                onDismiss = onNoThanks,
                uiScale = scale,
                puzzleState = initialPuzzleState,
                onPuzzleStateChange = onStateChanged
            )
        } else {
            // Portrait or tablet
            CrackThePuzzleViewPortrait(
                solved = showingSolvedImage,
                bitmap = solvedBitmapState,
                discount = unlockedPrice,
                onBitmap = { img ->
                    solvedBitmapState = img
                    val time = System.currentTimeMillis()
                    onShowingSolvedImageChange(true, time)
                    coroutineScope.launch {
                        // Same timing as the landscape branch: the end of the reveal and
                        // onPuzzleSolved come 2000 ms after the solve.
                        kotlinx.coroutines.delay(2000L)
                        onShowingSolvedImageChange(false, System.currentTimeMillis())
                        onPuzzleSolved(img)
                    }
                },
                onDismiss = onNoThanks,
                scale = scale,
                state = initialPuzzleState,
                onStateChange = onStateChanged
            )
        }
    }
}

// Portrait layout: offer text, the puzzle or the solved image, and the dismiss button.
@Composable
private fun CrackThePuzzleViewPortrait(
    solved: Boolean,
    bitmap: Bitmap?,
    discount: String,
    onBitmap: (Bitmap) -> Unit,
    onDismiss: () -> Unit,
    scale: UiScale,
    state: PuzzleState?,
    onStateChange: (PuzzleState) -> Unit
) {
    // SpaceBetween keeps the header at the top and the button at the bottom, with the weighted
    // puzzle area taking what is left.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(scale.contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier.wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = "Don't miss out!",
                color = Color.White,
                fontSize = scale.titleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(scale.headerSubtitleSpacing))

            // Only the discount span is pink and bold; the rest takes the Text's white color.
            Text(
                text = buildAnnotatedString {
                    append("Crack the puzzle and unlock\n")
                    withStyle(
                        SpanStyle(
                            color = Color(0xFFE91E63),
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append("$discount off")
                    }
                    append(" your exclusive\none-time offer!")
                },
                color = Color.White,
                fontSize = scale.subtitleFontSize,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }

        Spacer(Modifier.height(scale.contentSpacing))

        // Twice the card size plus an 8dp gap
        val cardSize = scale.puzzleCardSize * 2f + 8.dp

        // weight(1f) gives this box all height left between header and button, and the card is
        // centered inside it; for example a puzzleCardSize of 150dp gives a 308dp card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .size(cardSize)
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                // The image needs both the solved flag and a bitmap; with the flag set but no
                // bitmap the puzzle stays on screen.
                if (solved && bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(cardSize)
                            .clip(
                                RoundedCornerShape(
                                    scale.cardCornerRadius
                                )
                            )
                            .border(
                                width = 3.dp,
                                color = Color.White,
                                shape = RoundedCornerShape(scale.cardCornerRadius)
                            ),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // onBitmap is passed as the puzzle's solve callback, which starts the timed
                    // reveal in CrackThePuzzleView.
                    PuzzleGameView(
                        modifier = Modifier.size(cardSize),
                        onSolved = onBitmap,
                        state = state,
                        onStateChanged = onStateChange
                    )
                }
            }
        }

        Spacer(Modifier.height(scale.contentSpacing))

        // Tablets and foldables center the button; phones place it at the start.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = if (scale.isTabletOrFoldable()) Alignment.Center else Alignment.TopStart
        ) {
            // The button is removed while the solved image shows, so dismissing is only offered
            // before a solve.
            if (!solved) {
                OutlinedButton(
                    modifier = Modifier.then(primaryButtonModifier(scale)).height(scale.buttonHeight),
                    onClick = onDismiss,
                    shape = RoundedCornerShape(28.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = Color.White
                    ),
                    border = BorderStroke(2.dp, Color.White)
                ) {
                    Text(
                        "NO THANKS",
                        fontSize = scale.buttonFontSize,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
}

// Landscape layout of the discount puzzle screen: the puzzle board beside
// the offer text and an optional dismiss button.
@Composable
private fun CrackThePuzzleViewLandscape(
    revealed: Boolean,
    bitmap: Bitmap?,
    discount: String,
    onSolved: (Bitmap) -> Unit,
    onDismiss: () -> Unit,
    uiScale: UiScale,
    puzzleState: PuzzleState?,
    onPuzzleStateChange: (PuzzleState) -> Unit
) {
    // Two equal-weight halves: the puzzle board on the left, text and button on the right.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(uiScale.contentSpacing),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left Section - Puzzle Card
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            // Same size formula as the portrait layout: two card sizes plus an 8dp gap.
            val cardSize = uiScale.puzzleCardSize * 2 + 8.dp
            Box(
                modifier = Modifier.size(cardSize),
                contentAlignment = Alignment.Center
            ) {
                // Same rule as portrait: the image only when revealed and a bitmap is present.
                if (revealed && bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(cardSize)
                            .clip(RoundedCornerShape(uiScale.cardCornerRadius))
                            .border(3.dp, Color.White, RoundedCornerShape(uiScale.cardCornerRadius)),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    PuzzleGameView(
                        modifier = Modifier.size(cardSize),
                        onSolved = onSolved,
                        state = puzzleState,
                        onStateChanged = onPuzzleStateChange
                    )
                }
            }
        }

        Spacer(Modifier.width(uiScale.contentSpacing))

        // Right Section - Text and Button
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = "Don't miss out!",
                fontSize = uiScale.titleFontSize,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(uiScale.headerSubtitleSpacing))

            // Built the same way as the portrait text, with only the discount span styled.
            val text = buildAnnotatedString {
                append("Crack the puzzle and unlock\n")
                withStyle(SpanStyle(color = Color(0xFFE91E63), fontWeight = FontWeight.Bold)) {
                    append("$discount off")
                }
                append(" your exclusive\none-time offer!")
            }

            Text(
                text = text,
                fontSize = uiScale.subtitleFontSize,
                fontWeight = FontWeight.SemiBold,
                color = Color.White,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(uiScale.contentSpacing))

            // Dismiss button - hidden once revealed
            if (!revealed) {
                OutlinedButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .then(primaryButtonModifier(uiScale))
                        .height(uiScale.buttonHeight),
                    shape = RoundedCornerShape(28.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = Color.White
                    ),
                    border = BorderStroke(2.dp, Color.White)
                ) {
                    Text(
                        "NO THANKS",
                        fontSize = uiScale.buttonFontSize,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
}

/**
 * Draws white text with a pink line over it to show a struck-through price.
 */
@Composable
fun StrikethroughTextWhiteWithPinkLine(text: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        // matchParentSize makes the canvas exactly the text's size without changing the Box's
        // measured size.
        Canvas(modifier = Modifier.matchParentSize()) {
            // Dividing by 2.1 puts the line just above the middle; for a 42 px high text it sits
            // at 20 px instead of 21 px, with a 2 px stroke in pixels, not dp.
            val lineY = size.height / 2.1f
            drawLine(
                color = Color(0xFFE91E63),
                start = Offset(0f, lineY),
                end = Offset(size.width, lineY),
                strokeWidth = 2f
            )
        }
    }
}

// Function to pick a random puzzle image name from drawable resources
fun getRandomPuzzleImageName(): String {
    // Each name has to match a drawable resource name for the lookup below to find it.
    val puzzleImages = listOf(
        "puzzle01", "puzzle02", "puzzle03", "puzzle04", "puzzle05",
        "puzzle06", "puzzle07", "puzzle08", "puzzle09", "puzzle10"
    )
    // random() picks uniformly, so each of the ten names has a one in ten chance.
    return puzzleImages.random()
}

fun loadRandomPuzzleImage(context: Context): Bitmap {
    // Joins the random name pick with the lookup by name.
    val imageName = getRandomPuzzleImageName()
    return loadPuzzleImageByName(context, imageName)
}

fun loadPuzzleImageByName(context: Context, imageName: String): Bitmap {
    // getIdentifier resolves the resource by name at runtime, in this app's own package, and
    // returns 0 when no drawable has that name.
    val resourceId = context.resources.getIdentifier(imageName, "drawable", context.packageName)

    val bitmap =  BitmapFactory.decodeResource(context.resources, resourceId)

    return bitmap
}


// Function to split bitmap into puzzle pieces
fun splitImageIntoPuzzle(full: Bitmap): List<PuzzleTile> {
    // Integer halving drops the last pixel column or row of an odd-sized image; an 801x600 bitmap
    // gives four 400x300 tiles and column 800 is left out.
    val width = full.width
    val height = full.height
    val halfWidth = width / 2
    val halfHeight = height / 2

    // Each tile's id is its home slot: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right;
    // currentPosition starts equal to id and is replaced below.
    val pieces = listOf(
        PuzzleTile(0, Bitmap.createBitmap(full, 0, 0, halfWidth, halfHeight), 0),
        PuzzleTile(1, Bitmap.createBitmap(full, halfWidth, 0, halfWidth, halfHeight), 1),
        PuzzleTile(2, Bitmap.createBitmap(full, 0, halfHeight, halfWidth, halfHeight), 2),
        PuzzleTile(3, Bitmap.createBitmap(full, halfWidth, halfHeight, halfWidth, halfHeight), 3)
    )

    // Reshuffle until no tile starts in its own slot
    val shuffledPositions = (0..3).toMutableList()
    // Of the 24 orders of four slots, 9 leave no slot in place, so each try succeeds with odds
    // 9/24 and about 2.7 shuffles are needed on average.
    do {
        shuffledPositions.shuffle(Random(System.nanoTime()))
    } while (shuffledPositions.withIndex().any { (index, position) -> index == position })

    // Tile i moves to slot shuffledPositions[i]; for example [1, 0, 3, 2] swaps the two top tiles
    // and the two bottom tiles.
    return pieces.mapIndexed { index, tile ->
        tile.copy(currentPosition = shuffledPositions[index])
    }
}

// Helper function to calculate grid position
fun getPositionForIndex(index: Int, tileSize: Dp, spacing: Dp, density: Density): Offset {
    // index / 2 picks the vertical cell and index % 2 the horizontal one, used as y and x below;
    // with a 100dp tile and 8dp spacing, index 3 maps to (108dp, 108dp) converted to pixels.
    val col = index / 2
    val row = index % 2
    with(density) {
        val cellSize = tileSize + spacing
        return Offset((row * cellSize).toPx(), (col * cellSize).toPx())
    }
}

// Function to find nearest grid position; falls back to 0 when none is within half a tile
fun findNearestPosition(finalPos: Offset, tileSize: Dp, spacing: Dp, density: Density): Int {
    // Each of the four slot offsets is compared with the drop point; only a slot closer than half
    // a tile can win.
    var nearestPosition = 0
    var minDistance = Float.MAX_VALUE
    // With tiles of 100 px the threshold is 50 px; a drop at (60, 5) is about 60 px from slot 0
    // but about 48 px from slot 1 at (108, 0), so it snaps to 1, while a drop at (54, 54) is over
    // 50 px from every slot and gives 0.
    val thresholdDistance = with(density) { tileSize.toPx() * 0.5f }

    for (position in 0..3) {
        val gridPos = getPositionForIndex(position, tileSize, spacing, density)
        val distance = hypot(
            finalPos.x - gridPos.x,
            finalPos.y - gridPos.y
        )

        // Both tests are needed: the first keeps the closest slot, the second rejects any slot
        // beyond the threshold.
        if (distance < minDistance && distance < thresholdDistance) {
            minDistance = distance
            nearestPosition = position
        }
    }

    return nearestPosition
}

// Function to check if puzzle is solved
fun checkIfSolved(tiles: List<PuzzleTile>, onSolved: (Bitmap) -> Unit, solvedImage: Bitmap?): List<PuzzleTile> {
    // Marks tiles sitting in their home slot as fixed and all others as not fixed, and returns
    // that new list in every case; onSolved runs before the return, and only when every tile is
    // home and solvedImage is non-null, which an empty list also satisfies.
    var isSolved = true
    val finalTiles = tiles.map { tile ->
        if (tile.id == tile.currentPosition) {
            tile.copy(isFixed = true)
        } else {
            isSolved = false
            tile.copy(isFixed = false)
        }
    }

    if (isSolved && solvedImage != null) {
        onSolved(solvedImage)
    }

    return finalTiles
}

// Play success sound
fun playSuccessSound(context: Context) {
    // MediaPlayer.create returns null when the player cannot be created, hence the null-safe
    // calls; the player releases itself when playback completes, and any exception is caught so a
    // sound failure never reaches the caller.
    try {
        val mediaPlayer = MediaPlayer.create(context, R.raw.brilliant)
        mediaPlayer?.start()
        mediaPlayer?.setOnCompletionListener {
            it.release()
        }
    } catch (e: Exception) {
    }
}
