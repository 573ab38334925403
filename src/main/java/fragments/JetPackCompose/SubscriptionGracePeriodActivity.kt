/*
 * Shows a full-screen subscription notice whose texts, image and feature list come from the
 * subscription_in_grace node in Firebase Realtime Database. The activity reads a SubscriptionState
 * from its intent and composes SubscriptionGracePeriodScreen, which starts the fetch, shows a
 * spinner until data arrives, then hands off to a portrait or landscape layout. The state only
 * chooses the header text through getHeaderText, and every other text comes from the fetched
 * GracePeriodData. Closing or going back finishes the activity, while the bottom button opens the
 * store's subscription management page.
 */
package fragments.JetPackCompose

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.R
import kotlinx.coroutines.launch
import model.SubscriptionAdModel

/**
 * Activity for displaying subscription status screens
 */
class SubscriptionGracePeriodActivity : ComponentActivity() {

    /**
     * The "state" extra is read with a safe cast, so a missing extra or a value of another type
     * falls back to GRACE_PERIOD before the content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Get subscription state from intent
        val stateString = intent.getSerializableExtra("state") as? SubscriptionState
            ?: SubscriptionState.GRACE_PERIOD
        
        // Back and dismiss both end the activity. The payment callback only starts the external
        // page and does not finish this one.
        setContent {
            SubscriptionGracePeriodScreen(
                state = stateString,
                onBackPressed = { finish() },
                onUpdatePayment = {
                    OpenPlayStoreForSubscription(this)
                },
                onDismiss = { finish() }
            )
        }
    }

    /**
     * Runs when the platform still routes back presses here. super forwards the press to the
     * activity's back dispatcher, where the screen's BackHandler is registered, and finish() then
     * runs whatever the dispatch did.
     */
    @Deprecated("Use OnBackPressedDispatcher")
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}

/**
 * INVALID uses the on-hold header, GRACE_PERIOD and VALID share headerText, and LOADING shows an
 * empty header. The when has no else branch, so a new SubscriptionState value needs its own branch
 * here.
 */
private fun getHeaderText(data: GracePeriodData, state: SubscriptionState): String {
    return when (state) {
        SubscriptionState.INVALID -> data.onHoldHeaderText
        SubscriptionState.GRACE_PERIOD -> data.headerText
        SubscriptionState.VALID -> data.headerText
        SubscriptionState.LOADING -> ""
    }
}

/**
 * Orientation is read from the current configuration, so rotating recomposes into the other layout
 * without refetching, because the data lives in remembered state.
 */
@Composable
fun SubscriptionGracePeriodScreen(
    state: SubscriptionState,
    onDismiss: () -> Unit,
    onUpdatePayment: () -> Unit,
    onBackPressed: () -> Unit = {}
) {
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val scope = rememberCoroutineScope()
    // Kept in remember, so these values survive recomposition but reset if the screen leaves and
    // re-enters composition, which also starts a new fetch.
    var gracePeriodData by remember { mutableStateOf<GracePeriodData?>(null) }
    var isLoading by remember { mutableStateOf(true) }

    BackHandler {
        onBackPressed()
    }

    // Keyed on Unit, so the fetch starts once per entry into composition. The Firebase listener
    // stays registered after it first fires, so later changes call the callback again and replace
    // gracePeriodData.
    LaunchedEffect(Unit) {
        scope.launch {
            fetchGracePeriodDataFromFirebase { data ->
                gracePeriodData = data
                isLoading = false
            }
        }
    }

    // The callback runs only when the snapshot decodes. If it never does, isLoading stays true and
    // the spinner is all that shows.
    if (isLoading || gracePeriodData == null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = colorResource(R.color.colorPrimary)
            )
        }
        // Returning here skips the layout, which lets the !! calls below rely on gracePeriodData
        // being non-null in this composition.
        return
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .systemBarsPadding()
    ) {
        // The single reference has empty constraints, so the Box simply fills the layout.
        val (content) = createRefs()

        Box(modifier = Modifier.fillMaxSize().constrainAs(content) { }) {
            if (isLandscape) {
                GracePeriodContentLandscape(gracePeriodData!!, onDismiss, onUpdatePayment, state)
            } else {
                GracePeriodContentPortrait(gracePeriodData!!, onDismiss, onUpdatePayment, state)
            }
        }
    }
}

/**
 * Stacks the header, image, message, feature list and button. Each element links its top to the
 * bottom of the one before, and the button is anchored only to the parent bottom.
 */
@Composable
fun GracePeriodContentPortrait(
    data: GracePeriodData,
    onDismiss: () -> Unit,
    onUpdatePayment: () -> Unit,
    state: SubscriptionState
) {

    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val scope = rememberCoroutineScope()

    // Both sides must be at least 600dp, so an 800 by 500dp screen still gets the small sizes.
    val isLargeScreen = configuration.screenWidthDp >= 600 && configuration.screenHeightDp >= 600

    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        val (header, image, message, features, button) = createRefs()

        // The title box takes weight 1f, so the header centres in the width left over after the
        // 28dp close icon.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(if (isLargeScreen) 32.dp else 16.dp)
                .constrainAs(header) {
                    top.linkTo(parent.top)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = getHeaderText(data, state),
                    color = colorResource(R.color.default_text_color),
                    fontSize = if (isLargeScreen) 25.sp else 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // Clicking gives no visual feedback, because indication is null. The interaction
            // source is remembered so it is not recreated on each recomposition.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                modifier = Modifier
                    .size(28.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDismiss
                    ),
                tint = Color.DarkGray
            )
        }

        Spacer(modifier = Modifier.height(if (isLargeScreen) 150.dp else 35.dp))

        Box(
            modifier = Modifier
                .size(280.dp)
                .padding(if (isLargeScreen) 0.dp else 8.dp)
                .constrainAs(image) {
                    top.linkTo(header.bottom)
                },
            contentAlignment = Alignment.Center
        ) {
            // The drawable is looked up by name through getIdentifier, which returns 0 for an
            // unknown name. The factory runs only when the view is created, so a later change to
            // imageId does not reach this ImageView.
            AndroidView(
                factory = { context ->
                    ImageView(context).apply {
                        setImageResource(
                            context.resources.getIdentifier(data.imageId, "drawable", context.packageName)
                        )
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
        }

        Spacer(modifier = Modifier.height(if (isLargeScreen) 150.dp else 35.dp))

        Text(
            text = data.messageText,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(message) {
                    top.linkTo(image.bottom)
                },
            color = Color.Gray,
            fontSize = if (isLargeScreen) 25.sp else 20.sp,
            textAlign = TextAlign.Center
        )

        Column(
            modifier = Modifier.constrainAs(features) {
                // Only the feature block adds a constraint margin below the message: 32dp on large
                // screens, 16dp otherwise.
                top.linkTo(message.bottom, margin = if (isLargeScreen) 32.dp else 16.dp)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Adds one row per feature string, so an empty list adds no rows.
            for (feature in data.featureList) {
                Row(
                    modifier = Modifier
                        .widthIn(max = if (isLargeScreen) 460.dp else 320.dp)
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier.width(24.dp), // fixed width keeps text aligned
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = "Checked",
                            modifier = Modifier.size(if (isLargeScreen) 50.dp else 24.dp),
                            tint = colorResource(R.color.colorPrimary)
                        )
                    }

                    Spacer(modifier = Modifier.width(10.dp))

                    // With weight 1f, a single line and an ellipsis, a long feature is cut to fit
                    // the row's cap of 460dp on large screens or 320dp otherwise.
                    Text(
                        text = feature,
                        modifier = Modifier.weight(1f), // fills remaining space
                        color = colorResource(R.color.default_text_color),
                        fontSize = if (isLargeScreen) 25.sp else 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }

        // Anchored to the parent bottom rather than to the features, so its position does not
        // depend on how many features there are.
        Button(
            onClick = onUpdatePayment,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .constrainAs(button) {
                    bottom.linkTo(parent.bottom)
                },
            shape = RoundedCornerShape(0.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.colorPrimary)
            )
        ) {
            Text(text = data.buttonText)
        }
    }
}

/**
 * Puts the header at the top and the button at the bottom. The body between them is split into two
 * equal halves: the image on the left, and the message and features on the right.
 */
@Composable
fun GracePeriodContentLandscape(
    data: GracePeriodData,
    onDismiss: () -> Unit,
    onUpdatePayment: () -> Unit,
    state: SubscriptionState
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val scope = rememberCoroutineScope()

    // Same 600dp threshold on both sides as the portrait layout.
    val isLargeScreen = configuration.screenWidthDp >= 600 && configuration.screenHeightDp >= 600

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
    ) {
        val (header, body, button) = createRefs()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (isLargeScreen) 16.dp else 8.dp)
                .padding(top = if (isLargeScreen) 16.dp else 8.dp)
                .constrainAs(header) {
                    top.linkTo(parent.top)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = getHeaderText(data, state),
                    color = colorResource(R.color.default_text_color),
                    fontSize = if (isLargeScreen) 24.sp else 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                modifier = Modifier
                    .size(28.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDismiss
                    ),
                tint = Color.DarkGray
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(body) {
                    top.linkTo(header.bottom)
                    // Linking to both the header and the button keeps the body inside the space
                    // between them, which the fillMaxHeight halves then fill.
                    bottom.linkTo(button.top)
                },
            verticalAlignment = Alignment.Top
        ) {
            // Both halves use weight 1f, so each gets half the row width whatever its content.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // Uses the same by-name drawable lookup as the portrait layout, drawn at 350dp on
                // large screens or 280dp otherwise.
                AndroidView(
                    factory = { context ->
                        ImageView(context).apply {
                            setImageResource(
                                context.resources.getIdentifier(data.imageId, "drawable", context.packageName)
                            )
                        }
                    },
                    modifier = Modifier.size(if (isLargeScreen) 350.dp else 280.dp)
                )
            }

            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // The column wraps its content up to 400dp or 350dp, and the surrounding Box
                // centres it inside its half.
                Column(
                    modifier = Modifier
                        .wrapContentWidth()
                        .widthIn(max = if (isLargeScreen) 400.dp else 350.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = data.messageText,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = if (isLargeScreen) 25.sp else 20.sp,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(if (isLargeScreen) 20.dp else 10.dp))

                    for (feature in data.featureList) {
                        Row(
                            modifier = Modifier
                                .widthIn(max = if (isLargeScreen) 580.dp else 400.dp)
                                .padding(vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier.width(24.dp), // fixed width for icon
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Check,
                                    contentDescription = "Checked",
                                    modifier = Modifier.size(20.dp),
                                    tint = colorResource(R.color.colorPrimary)
                                )
                            }

                            Spacer(modifier = Modifier.width(10.dp))

                            // Feature text here is smaller than in portrait, 22 or 18sp, and is
                            // cut to one line like the portrait rows.
                            Text(
                                text = feature,
                                modifier = Modifier.weight(1f),
                                color = colorResource(R.color.default_text_color),
                                fontSize = if (isLargeScreen) 22.sp else 18.sp,
                                overflow = TextOverflow.Ellipsis, // adds ... if too long
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }

        Button(
            onClick = onUpdatePayment,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .navigationBarsPadding()
                .constrainAs(button) {
                    bottom.linkTo(parent.bottom)
                },
            shape = RoundedCornerShape(0.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.colorPrimary)
            )
        ) {
            Text(text = data.buttonText)
        }
    }
}

/**
 * Registers a persistent value listener on the subscription_in_grace node and returns right after,
 * without suspending. Each snapshot that decodes is turned into GracePeriodData and passed to
 * onDataReceived, possibly more than once. The try only covers errors thrown while getting the
 * instance and registering, not errors inside the callbacks.
 */
suspend fun fetchGracePeriodDataFromFirebase(onDataReceived: (GracePeriodData) -> Unit) {
    try {
        val firebaseDatabase = FirebaseDatabase.getInstance()
        val subscriptionInGraceRef = firebaseDatabase.reference.child("subscription_in_grace")

        subscriptionInGraceRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val subscriptionAd =
                    dataSnapshot.getValue(SubscriptionAdModel::class.java)
                // A missing node or a value that does not decode gives null, and then
                // onDataReceived is not called. Null fields become empty strings or an empty list.
                subscriptionAd?.let {
                    val gracePeriodData = GracePeriodData(
                        headerText = it.header_text ?: "",
                        messageText = it.text ?: "",
                        buttonText = it.button ?: "",
                        imageId = it.graphic ?: "",
                        featureList = it.list ?: emptyList(),
                        lastDayHeaderText = it.last_day_header_text ?: "",
                        onHoldHeaderText = it.on_hold_header_text ?: ""
                    )
                    onDataReceived(gracePeriodData)
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                TODO("Not yet implemented")
            }
        })
    } catch (e: Exception) {
    }
}

/**
 * Opens the store's subscription page with an ACTION_VIEW intent. If no installed activity handles
 * it, the ActivityNotFoundException is printed and nothing else happens.
 */
fun OpenPlayStoreForSubscription(context: Context) {
    try {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/account/subscriptions")
        )
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
