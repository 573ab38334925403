/*
 * Renders the profile screen for the currently selected child and keeps it in step with
 * UserPreference and the Realtime Database. ProfileScreen holds the screen state in remembered
 * values. Its refreshData lambda reads the stored account and child synchronously, then chains two
 * database reads (the profile limit, then the children) that write back through callbacks; it runs
 * on every ON_RESUME and whenever totalChildProfiles changes. Picking a child writes it to
 * UserPreference and bumps coins and totalChildProfiles, which re-keys the avatar section's live
 * listeners and reruns refreshData. Today's reading time is summed from the activity feed, weekly
 * and peer figures come from ProfileViewModel, and the menu grid comes from rememberProfileItems
 * in rows of three, laid out as two columns in landscape or one list in portrait.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import EvneDex.LocalNavController
import FensaRen.ProfileViewModel
import FensaRen.ProfileViewModelFactory
import FensaRen.SubscriptionViewModel
import CardUtils.AddProfileAvatars
import CardUtils.FCMTokenDialog
import CardUtils.ReadingComparisonCard
import android.widget.ImageView
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import utils.GlideUtil
import utils.IntentUtil
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import callbacks.ActivityFeedCallBack
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.R
import fragments.CalculationUtil.rememberTodayCoins
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import maneger.ActivityFeedInfo
import model.Buck
import model.ChildDetail
import model.ComposeModel.ProfileModel
import model.UserPlayBookInfo
import pref.UserPreference
import utils.DateUtil

/**
 * mDefaultColor tints the toolbar and every section; isSubscribed is only passed on to the header
 * section.
 */
@Composable
fun ProfileScreen(mDefaultColor: Color, isSubscribed: Boolean) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // The flags come from the current configuration in dp, so a rotation or resize recomposes with
    // new values; e.g. a 360 x 800 dp portrait phone gives isLargeTablet true (height above 750),
    // isSmallMobile true (width at most 370), isTablet true (width at most 650) and isHorizontal
    // false.
    val isLargeTablet = screenHeight > 750.dp || screenWidth > 750.dp
    val isSmallMobile = screenWidth <= 370.dp
    val isTablet = screenWidth <= 650.dp
    // Needs both sides of at least 600 dp; in landscape it decides whether the summary card sits
    // in the left or the right column.
    val isHorizontal = screenHeight >= 600.dp && screenWidth >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Read from UserPreference on each recomposition rather than remembered, so it follows the
    // stored child's avatar.
    val isAvatarEmpty = UserPreference.getInstance(context).childDetail?.child_avatar.isNullOrEmpty()
    val navController = LocalNavController.current
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    // Keeps the avatar animation looping while no avatar is set
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = if (isAvatarEmpty) LottieConstants.IterateForever else 1
    )

    // Bumped on each ON_RESUME; it keys the effect that reloads today's reading time, which the
    // child key alone would not rerun.
    var resumeCount by remember { mutableStateOf(0) }
    var profileMailId by remember { mutableStateOf("") }
    var childAvatarUrl by remember { mutableStateOf("") }
    var childNameP by remember { mutableStateOf("") }
    var childAgeP by remember { mutableStateOf("") }
    var isLoggedInRemember by remember { mutableStateOf(false) }
    var showPlaceholderImage by remember { mutableStateOf(false) }
    var canAddNewChild by remember { mutableStateOf(false) }
    var showAddChildButton by remember { mutableStateOf(false) }
    // Holds the children other than the selected one (fetchChildProfiles filters it out), and each
    // load replaces the whole list.
    val childList = remember { mutableStateListOf<ChildDetail>() }
    var totalChildProfiles by remember { mutableStateOf(0) }
    // Stays at 3 until number_of_children_supported is read; a missing node keeps this default.
    var maxChildProfiles by remember { mutableStateOf(3) }
    var currentChildCount by remember { mutableStateOf(0) }
    var showSubscriptionPage by remember { mutableStateOf(false) }

    // The header sets this after the add-child flow; while true, the next load whose count exceeds
    // previousChildCount selects that list's last child, and the flag is cleared on that load
    // whether or not a new child was found.
    var isFirstLoad by remember { mutableStateOf(false) }
    // A counter rather than a balance: it goes up on each resume, on each child pick and on each
    // detected new child, and the avatar section uses it as the refresh key of its database
    // listeners.
    var coins by remember { mutableStateOf(0) }

    // Track previous child count to detect new additions
    var previousChildCount by remember { mutableStateOf(0) }
    var showChildListP by remember { mutableStateOf(false) }

    // The fallback strings are only displayed, inside FCMTokenDialog.
    val tokenText = UserPreference.getInstance(context).fcmToken ?: "No Token"
    val topUid = UserPreference.getInstance(context).userUid ?: "No UID"

    var firstTimestamp by remember { mutableStateOf<Long?>(null) }
    var secondTimestamp by remember { mutableStateOf<Long?>(null) }
    var mTodayBadgesCount by remember { mutableStateOf(0) }
    var isLoadingComplete by remember { mutableStateOf(false) }
    var mTodayReadingTime by remember { mutableStateOf(0) }

    // Obtained through the factory from the current ViewModelStoreOwner, so the same instance
    // survives recomposition and configuration changes.
    val profileViewModel: ProfileViewModel = viewModel(
        factory = ProfileViewModelFactory(context)
    )

    // ------------------ TOOLBAR CONFIG ------------------
    LaunchedEffect(Unit) {
        // Runs once each time the screen enters composition, setting the shared toolbar title to
        // "Profile" in this screen's color.
        NavigationEventBus.setToolbar(
            NavigationEventBus.ToolbarConfig(
                mDefaultColor,
                "Profile",
                true,
                false,
                false,
                false
            )
        )
    }

    // While this is true, only SubscriptionScreen is composed and the function returns early, so
    // none of the effects and listeners below are in composition; onClose shows the bars again and
    // the next recomposition builds the profile again.
    if (showSubscriptionPage) {
        // Keyed on context so one SubscriptionViewModel is kept while the page stays composed.
        val subscriptionViewModel = remember(context) { SubscriptionViewModel(context) }
        SubscriptionScreen(
            viewModel = subscriptionViewModel,
            onClose = {
                // Reset everything
                NavigationEventBus.setTopBarVisible(true)
                NavigationEventBus.setBottomBarVisible(true)
                showSubscriptionPage = false
            },
        )
        return
    }

    // Remembered without keys; the lambda writes through the state delegate, so later calls still
    // update the current maxChildProfiles. Each call does a one-shot read, because the listener
    // removes itself after its first callback, whether that is data or a cancellation.
    val fetchMaxProfiles = remember {
        {
            val maxProfileRef = FirebaseDatabase.getInstance().reference.child("number_of_children_supported")
            maxProfileRef.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        // The node is read as a Long number and narrowed to Int.
                        maxChildProfiles = (snapshot.value as Long).toInt()
                    }
                    maxProfileRef.removeEventListener(this)
                }

                override fun onCancelled(error: DatabaseError) {
                    maxProfileRef.removeEventListener(this)
                }
            })
        }
    }

    // The child-list callbacks are driven by the limit that fetchChildrenSupport reads inside
    // loadProfileInfo, so canAddNewChild follows the database value at the time of that read.
    // Nothing happens when the user is not logged in.
    val refreshData = remember(context) {
        {
            fetchMaxProfiles()
            // Load profile & child info
            checkLoginAndLoadUI(
                context,
                maxChildProfiles,
                { email, isValid ->
                    profileMailId = email
                    // True only when the stored profile has an e-mail or a phone number.
                    isLoggedInRemember = isValid
                },
                { url, hasPlaceholder ->
                    childAvatarUrl = url
                    showPlaceholderImage = hasPlaceholder
                },
                { name ->
                    childNameP = name
                },
                { age ->
                    childAgeP = age
                },
                { canAddChild, showAddChild ->
                    canAddNewChild = canAddChild
                    showAddChildButton = showAddChild
                },
                { children, totalChildCount ->
                    childList.clear()
                    childList.addAll(children)
                    currentChildCount = totalChildCount
                    // Check if profile children are added extra than previous children
                    if (isFirstLoad) {
                        // Example: previousChildCount is 2, the add-child flow sets isFirstLoad
                        // and the next load reports 3, so the last entry of the filtered list
                        // becomes the selected child, and coins and totalChildProfiles go up by
                        // one; the new totalChildProfiles then reruns refreshData through its
                        // LaunchedEffect.
                        if (totalChildCount > previousChildCount && children.isNotEmpty()) {
                            val newChild = children.last()
                            // Any exception while the new child is applied is caught here; the two
                            // counters below are bumped anyway.
                            try {
                                UserPreference.getInstance(context).childDetail = newChild
                                UserPreference.getInstance(context).childUniqueKey = newChild.child_unique_key
                                UserPreference.getInstance(context).booksReadCount = newChild.number_of_books_read

                                if (!newChild.child_avatar.isNullOrEmpty()) {
                                    childAvatarUrl = (newChild.child_avatar)
                                    showPlaceholderImage = false
                                } else {
                                    childAvatarUrl = ""
                                    showPlaceholderImage = true
                                }

                                // An empty or missing name shows as "Child", the same as in
                                // loadProfileInfo.
                                childNameP = (if (!newChild.child_name.isNullOrEmpty()) newChild.child_name else "Child")

                                var age = newChild.child_age
                                if (age != null && age.contains("to")) {
                                    age = age.replace("to".toRegex(), "-")
                                }
                                childAgeP = if (age != null) ("Age: $age") else ""
                            } catch (ignored: java.lang.Exception) {
                            }

                            coins += 1
                            totalChildProfiles += 1
                        }
                        isFirstLoad = false
                    }
                    // Updated on every load, so the next comparison is made against the latest
                    // count.
                    previousChildCount = totalChildCount
                }
            )
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // The observer is registered per lifecycleOwner and removed on dispose; addObserver replays
    // events up to the current state, so an owner that is already resumed triggers ON_RESUME at
    // once.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Each resume reloads the profile, bumps coins (re-keying the avatar section's
                // listeners) and bumps resumeCount (reloading today's reading time).
                refreshData()
                coins++
                resumeCount++
                val childUniqueKey =
                    UserPreference.getInstance(context).childUniqueKey ?: "default"

                // Get child age for ranking
                val childDetail = UserPreference.getInstance(context).childDetail
                // Example: "3 to 5 years" becomes "3-5 years" and is kept; "3 to 5" becomes "3-5",
                // and the branch below turns it into "3-5 years". The ranking call then gets that
                // normalized form.
                val childAge = childDetail?.child_age
                    ?.replace(" to ", "-")
                    ?.replace("to", "-")
                    ?.replace(" - ", "-")
                    ?.replace("  ", " ")
                    ?.trim()
                // With no stored age, neither ViewModel load runs on this resume.
                if (childAge != null) {
                    val normalizedAge = if (childAge.endsWith("years")) childAge else {
                        childAge.replace("years", "").trimEnd() + " years"
                    }

                    // Refresh weekly reading and ranking data
                    profileViewModel.loadWeeklyReading(childUniqueKey)
                    profileViewModel.loadChildRankingAverage(normalizedAge)
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Runs once per entry into composition: it starts the limit read and shows the stored avatar
    // before any database answer arrives.
    LaunchedEffect(Unit) {
        fetchMaxProfiles()

        val childDetail = UserPreference.getInstance(context).childDetail
        if (childDetail != null && !childDetail.child_avatar.isNullOrEmpty()) {
            childAvatarUrl = (childDetail.child_avatar)
        }
    }

    // Runs on first composition and again whenever totalChildProfiles changes, which happens after
    // a child is picked or a new child is detected.
    LaunchedEffect(totalChildProfiles) {
        refreshData()
    }

    val onChildSelected = remember(context) {
        { newChild: ChildDetail ->
            UserPreference.getInstance(context).childDetail = newChild
            UserPreference.getInstance(context).childUniqueKey = newChild.child_unique_key
            UserPreference.getInstance(context).booksReadCount = newChild.number_of_books_read

            if (!newChild.child_avatar.isNullOrEmpty()) {
                childAvatarUrl = newChild.child_avatar
                showPlaceholderImage = false
            } else {
                childAvatarUrl = ""
                showPlaceholderImage = true
            }

            childNameP = if (!newChild.child_name.isNullOrEmpty()) newChild.child_name else "Child"

            var age = newChild.child_age
            if (age!!.contains("to")) {
                age = age.replace("to".toRegex(), "-")
            }
            childAgeP = ("Age: $age")
            Unit
        }
    }

    val profileItemsState = rememberProfileItems()
    // Read from UserPreference on each recomposition, with "default" when no child is selected; it
    // keys the effects below, so selecting a child reruns them.
    val childUniqueKey = UserPreference.getInstance(context).childUniqueKey ?: "default"

    //  Get today's reading time in seconds
    LaunchedEffect(resumeCount, childUniqueKey) {
        // The wait for the feed is cancelled if resumeCount or the key changes first, and the
        // newest run then sets the value.
        mTodayReadingTime = getTodayReadingSeconds(context)
    }

    // Formatted on every recomposition from the latest seconds; e.g. 125 gives "2 minute 5
    // seconds".
    val readCounts = TodayMissionReadingTime(mTodayReadingTime.toLong())
    val composeCoins by rememberTodayCoins(coins)
    // Read during composition on each recomposition, for the current child key.
    mTodayBadgesCount = UserPreference.getInstance(context).getTodayBadgesCount(childUniqueKey)

    // Weekly and average reading time of the child
    val weeklyReadingSeconds by profileViewModel.weeklyReadingSeconds.collectAsState()
    // May be null and is passed on as a nullable Long to the comparison card.
    val avgReadingTimeSeconds by profileViewModel.avgReadingTimeSeconds.collectAsState()


    // Load weekly reading when child changes
    LaunchedEffect(childUniqueKey) {
        // The same age normalization as in the resume observer; the two copies must stay alike, or
        // the ranking is queried with different age strings depending on the trigger.
        val childDetail = UserPreference.getInstance(context).childDetail
        val childAge = childDetail?.child_age
            ?.replace(" to ", "-")
            ?.replace("to", "-")
            ?.replace(" - ", "-")
            ?.replace("  ", " ")
            ?.trim()

        if (childAge != null) {
            val normalizedAge = if (childAge.endsWith("years")) childAge else {
                childAge.replace("years", "").trimEnd() + " years"
            }

            // Load weekly reading
            profileViewModel.loadWeeklyReading(childUniqueKey)
            // Not called when the stored child has no age.
            profileViewModel.loadChildRankingAverage(normalizedAge)
        }
    }

    // Landscape layout
    if (isLandscape) {
        // Two columns with equal weight share the width, each scrolling on its own.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // LEFT Column
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                // The header comes first so the version label and the child switcher stay on top
                // of the left column.
                item {
                    ProfileHeaderSection(
                        mDeviceTokenP = tokenText,
                        topUid = topUid,
                        isLandscape = isLandscape,
                        isSubscribed = isSubscribed,
                        isTablet = isTablet,
                        isSmallMobile = isSmallMobile,
                        context = context,
                        defaultColor = mDefaultColor,
                        showChildListP = showChildListP,
                        onShowChildListChange = { showChildListP = it },
                        childList = childList,
                        maxChildProfiles = maxChildProfiles,
                        totalChildProfiles = totalChildProfiles,
                        onTotalChildProfilesChange = { totalChildProfiles = it },
                        coins = coins,
                        onCoinsChange = { coins = it },
                        currentChildCount = currentChildCount,
                        onFirstLoadChange = { isFirstLoad = it }
                    )
                }

                // Profile coins and today's record
                item {
                    ProfileCoinsSection(
                        isHorizontal = isHorizontal,
                        defaultColor = mDefaultColor,
                        coins = coins,
                        context = context,
                        childAvatarUrl = childAvatarUrl,
                        childNameP = childNameP,
                        childAgeP = childAgeP,
                        profileMailId = profileMailId,
                        isLoadingComplete = isLoadingComplete,
                        onLoadingCompleteChange = { isLoadingComplete = it },
                        composeCoins = composeCoins,
                        mTodayReadingTime = mTodayReadingTime,
                        readCounts = readCounts,
                        mTotalBadgesCount = mTodayBadgesCount
                    )
                }

                // Exactly one of this item and the right column's summary item is emitted, chosen
                // by isHorizontal.
                if (isHorizontal) {
                    item {
                        ProfileSummarySection(
                            defaultColor = mDefaultColor,
                            childNameP = childNameP,
                            weeklyReadingSeconds = weeklyReadingSeconds,
                            avgReadingTimeSeconds = avgReadingTimeSeconds,
                            isLoadingComplete = isLoadingComplete
                        )
                    }
                }
            }

            // RIGHT COLUMN
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                if (!isHorizontal) {
                    item {
                        ProfileSummarySection(
                            defaultColor = mDefaultColor,
                            childNameP = childNameP,
                            weeklyReadingSeconds = weeklyReadingSeconds,
                            avgReadingTimeSeconds = avgReadingTimeSeconds,
                            isLoadingComplete = isLoadingComplete
                        )
                    }
                }

                // Profile feature grid rows
                val newProfileList = profileItemsState.value
                // Example: six menu items give two rows of three; seven give three rows, the last
                // with one item, which the row's weighting spreads over the whole width.
                val rows = newProfileList.chunked(3)

                // Rows have no stable key, so adding or removing the Survey item reshapes every
                // row after it.
                items(rows) { chunk ->
                    ProfileRowSection(
                        chunk = chunk,
                        defaultColor = mDefaultColor,
                        context = context,
                        navController = navController
                    )
                }
            }
        }
    } else {
        // Portrait layout
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The portrait list composes the same header with the same callbacks as the landscape
            // layout.
            item {
                ProfileHeaderSection(
                    mDeviceTokenP = tokenText,
                    topUid = topUid,
                    isLandscape = isLandscape,
                    isSubscribed = isSubscribed,
                    isTablet = isTablet,
                    isSmallMobile = isSmallMobile,
                    context = context,
                    defaultColor = mDefaultColor,
                    showChildListP = showChildListP,
                    onShowChildListChange = { showChildListP = it },
                    childList = childList,
                    maxChildProfiles = maxChildProfiles,
                    totalChildProfiles = totalChildProfiles,
                    onTotalChildProfilesChange = { totalChildProfiles = it },
                    coins = coins,
                    onCoinsChange = { coins = it },
                    currentChildCount = currentChildCount,
                    onFirstLoadChange = { isFirstLoad = it }
                )
            }

            // Child avatar and coins
            item {
                // In portrait the avatar and details are separate items; in landscape
                // ProfileCoinsSection composes them together.
                ProfileAvatarSection(
                    defaultColor = mDefaultColor,
                    coins = coins,
                    context = context,
                    childAvatarUrl = childAvatarUrl
                )
            }

            // Child name, age and account
            item {
                ProfileDetailsSection(
                    childNameP = childNameP,
                    childAgeP = childAgeP,
                    profileMailId = profileMailId
                )
            }

            // Today's record
            item {
                // Composing this section marks loading as complete through its own LaunchedEffect.
                TodayRecordSection(
                    defaultColor = mDefaultColor,
                    isLoadingComplete = isLoadingComplete,
                    onLoadingCompleteChange = { isLoadingComplete = it },
                    composeCoins = composeCoins,
                    readCounts = readCounts,
                    mTodayReadingTime = mTodayReadingTime,
                    mTotalBadgesCount = mTodayBadgesCount
                )
            }

            item {
                ProfileSummarySection(
                    defaultColor = mDefaultColor,
                    childNameP = childNameP,
                    weeklyReadingSeconds = weeklyReadingSeconds,
                    avgReadingTimeSeconds = avgReadingTimeSeconds,
                    isLoadingComplete = isLoadingComplete
                )
            }

            // Profile feature grid rows
            val newProfileList = profileItemsState.value
            val rows = newProfileList.chunked(3)

            // The menu grid closes the list, three items per row as in landscape.
            items(rows) { chunk ->
                ProfileRowSection(
                    chunk = chunk,
                    defaultColor = mDefaultColor,
                    context = context,
                    navController = navController
                )
            }
        }
    }
}

/**
 * Sums the points of every entry under the selected child's rewards node and keeps listening: each
 * change in the database recomputes the total until a key changes or the caller leaves
 * composition. Points are parsed with toIntOrNull, so missing or non-numeric points count as 0;
 * e.g. "10", "x" and "5" give 15. The value resets to 0 whenever the effect restarts.
 */
@Composable
private fun rememberBrainBucks(refreshTrigger: Int): State<Int> {
    val context = LocalContext.current
    val brainBucksState = remember { mutableStateOf(0) }
    // Both ids are read from UserPreference on each recomposition and act as keys, so switching
    // child reattaches the listener to the new path.
    val userUid = UserPreference.getInstance(context).userUid
    val childUid = UserPreference.getInstance(context).childUniqueKey

    DisposableEffect(userUid, childUid, refreshTrigger) {
        brainBucksState.value = 0
        // Without a uid or a child key there is no path to listen to, and the value stays 0.
        if (userUid.isNullOrEmpty() || childUid.isNullOrEmpty()) {
            onDispose { }
        } else {
            val rewardsRef = FirebaseDatabase.getInstance()
                .reference
                .child("users")
                .child(userUid)
                .child("children")
                .child(childUid)
                .child("rewards")

            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    var total = 0
                    for (child in snapshot.children) {
                        val buck = child.getValue(Buck::class.java)
                        val points = buck?.points?.toIntOrNull() ?: 0
                        total += points
                    }
                    brainBucksState.value = total
                }

                // A cancelled listener leaves the last total in place.
                override fun onCancelled(error: DatabaseError) {
                    // Keep existing value on error
                }
            }

            rewardsRef.addValueEventListener(listener)

            onDispose {
                rewardsRef.removeEventListener(listener)
            }
        }
    }

    return brainBucksState
}


/**
 * Follows the selected child's number_of_books_read live and writes every value into
 * UserPreference.booksReadCount, so the stored count tracks the database while the section is
 * shown. A missing or null value gives 0.
 */
@androidx.compose.runtime.Composable
private fun rememberBooksReadCount(refreshTrigger: Int): State<Int> {
    val context = LocalContext.current
    val brainBooksReadCount = remember { mutableStateOf(0) }
    val userUid = UserPreference.getInstance(context).userUid
    val childUid = UserPreference.getInstance(context).childUniqueKey

    DisposableEffect(userUid, childUid, refreshTrigger) {
        brainBooksReadCount.value = 0
        // Without a uid or a child key nothing is attached and the count stays 0.
        if (userUid.isNullOrEmpty() || childUid.isNullOrEmpty()) {
            onDispose { }
        } else {
            val booksReadRef = FirebaseDatabase.getInstance()
                .reference
                .child("users")
                .child(userUid)
                .child("children")
                .child(childUid)
                .child("number_of_books_read")

            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    brainBooksReadCount.value = snapshot.getValue(Int::class.java) ?: 0
                    UserPreference.getInstance(context).booksReadCount = brainBooksReadCount.value
                }

                override fun onCancelled(error: DatabaseError) {
                    // Keep existing value on error
                }
            }

            booksReadRef.addValueEventListener(listener)

            onDispose {
                booksReadRef.removeEventListener(listener)
            }
        }
    }

    return brainBooksReadCount
}


/**
 * Looked up once per composition placement; a null versionName or any lookup exception gives an
 * empty label.
 */
@Composable
fun rememberAppVersion(): String {
    val context = LocalContext.current
    return remember {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (_: Exception) {
            ""
        }
    }
}


/**
 * When the user is not logged in, no callback fires and the screen keeps whatever values it
 * already shows.
 */
fun checkLoginAndLoadUI(
    context: Context,
    maxProfile: Int,
    onProfileLoaded: (String, Boolean) -> Unit,
    onChildAvatarLoaded: (String, Boolean) -> Unit,
    onChildName: (String) -> Unit,
    onChildAge: (String) -> Unit,
    ChildProfile: (Boolean, Boolean) -> Unit,
    ChildDetails: (List<ChildDetail>, Int) -> Unit
) {
    if (UserPreference.getInstance(context).isLoggedIn) {
        loadProfileInfo(
            context,
            maxProfile,
            onProfileLoaded,
            onChildAvatarLoaded,
            onChildName,
            onChildAge,
            ChildProfile,
            ChildDetails
        )
    }
}

/**
 * The account and selected-child callbacks fire synchronously from UserPreference before this
 * returns; ChildProfile and ChildDetails fire later, after the limit read and the children read.
 */
fun loadProfileInfo(
    context: Context,
    maxProfile: Int,
    onProfileLoaded: (String, Boolean) -> Unit,
    onChildAvatarLoaded: (String, Boolean) -> Unit,
    onChildName: (String) -> Unit,
    onChildAge: (String) -> Unit,
    ChildProfile: (Boolean, Boolean) -> Unit,
    ChildDetails: (List<ChildDetail>, Int) -> Unit
) {
    try {
        // If the limit node does not exist, fetchChildrenSupport never calls back, so ChildProfile
        // and ChildDetails do not fire on that refresh.
        fetchChildrenSupport { maxChildren ->
            fetchChildProfiles(context, maxChildren, ChildProfile, ChildDetails)
        }

        val profile = UserPreference.getInstance(context).userProfile

        if (profile != null) {
            // The e-mail takes precedence over the phone number; with neither, the account line is
            // empty and the logged-in flag is false.
            if (!profile.email_id.isNullOrEmpty()) {
                onProfileLoaded(profile.email_id, true)
            } else if (!profile.phone_number.isNullOrEmpty()) {
                onProfileLoaded(profile.phone_number, true)
            } else {
                onProfileLoaded("", false)
            }
        } else {
            onProfileLoaded("", false)
        }

        val selectedChild = UserPreference.getInstance(context).childDetail
        // Without a selected child, the avatar, name and age callbacks are skipped and the earlier
        // values stay on screen.
        if (selectedChild != null) {
            if (!selectedChild.child_avatar.isNullOrEmpty()) {
                // The second argument says whether the placeholder is needed: false with an
                // avatar, true without one.
                onChildAvatarLoaded(selectedChild.child_avatar, false)
            } else {
                onChildAvatarLoaded("", true)
            }

            if (!selectedChild.child_name.isNullOrEmpty()) {
                onChildName(selectedChild.child_name)
            } else {
                onChildName("Child")
            }

            var age = selectedChild.child_age
            // "3 to 5" becomes "3 - 5". A missing age clears the shown age.
            if (age != null && age.contains("to")) {
                age = age.replace("to".toRegex(), "-")
            }
            onChildAge(if (age != null) "Age: $age" else "")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // An exception resets only the account line; child callbacks that already ran keep their
        // values.
        onProfileLoaded("", false)
    }
}


/**
 * Reads the limit once; the listener removes itself on its first callback, and a missing node
 * means the callback is never invoked.
 */
fun fetchChildrenSupport(onMaxProfileFetched: (Int) -> Unit) {
    val database = FirebaseDatabase.getInstance()
    val maxProfileRef = database.reference.child("number_of_children_supported")

    maxProfileRef.addValueEventListener(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            if (snapshot.exists()) {
                val maxProfiles = (snapshot.value as Long).toInt()
                onMaxProfileFetched(maxProfiles)
            }
            maxProfileRef.removeEventListener(this)
        }

        override fun onCancelled(error: DatabaseError) {
            maxProfileRef.removeEventListener(this)
        }
    })
}

/**
 * Reads users/<uid>/children once and copies each child's database key into child_unique_key.
 * newCount counts all parsed children including the selected one, while the list handed back
 * leaves the selected one out. Example: limit 3, children A, B and C with B selected gives
 * ChildProfile(false, false) and ChildDetails([A, C], 3). When the node is missing, neither
 * callback fires.
 */
fun fetchChildProfiles(
    context: Context,
    maxProfile: Int,
    ChildProfile: (Boolean, Boolean) -> Unit,
    ChildDetails: (List<ChildDetail>, Int) -> Unit
) {
    val childrenList = ArrayList<ChildDetail?>()
    val database = FirebaseDatabase.getInstance()
    val childRef = database.reference.child("users")
        .child(UserPreference.getInstance(context).userUid)
        .child("children")

    childRef.addValueEventListener(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            if (snapshot.exists()) {
                childrenList.clear()
                for (child in snapshot.children) {
                    val childDetail = child.getValue(ChildDetail::class.java)
                    if (childDetail != null) {
                        childDetail.child_unique_key = child.key
                    }
                    // Nulls are kept here and only dropped by filterNotNull below, so a child that
                    // fails to parse is neither counted nor listed.
                    childrenList.add(childDetail)
                }

                val newCount = childrenList.filterNotNull().size
                // Every child except the currently selected one
                val filteredList = childrenList.filterNotNull().filter {
                    // Compared against the key stored at the time the snapshot arrives.
                    it.child_unique_key != UserPreference.getInstance(context).childUniqueKey
                }

                // Adding is allowed only strictly below the limit; at the limit both flags are
                // false.
                if (newCount < maxProfile) {
                    ChildProfile(true, true)
                } else {
                    ChildProfile(false, false)
                }
                ChildDetails(filteredList, newCount)
            }
            childRef.removeEventListener(this)
        }

        override fun onCancelled(error: DatabaseError) {
            childRef.removeEventListener(this)
        }
    })
}

/**
 * Sums rewards points the same way as rememberBrainBucks, into the caller's state, and returns
 * that same state; the listener attached here keeps overwriting the value on every change.
 */
fun FetchBrainBucksFromDB(context: Context, mTotalBrainBucks: MutableState<Int>): State<Int> {
    val firebaseDatabase = FirebaseDatabase.getInstance()
    val databaseReference = firebaseDatabase.reference
        .child("users")
        .child(UserPreference.getInstance(context).userUid)
        .child("children")
        .child(UserPreference.getInstance(context).childUniqueKey)
        .child("rewards")

    databaseReference.addValueEventListener(object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            var totalPoints = 0
            for (snapshot in dataSnapshot.children) {
                val buck = snapshot.getValue(Buck::class.java)
                val points = buck?.points?.toIntOrNull() ?: 0
                totalPoints += points
            }
            mTotalBrainBucks.value = totalPoints
        }

        override fun onCancelled(databaseError: DatabaseError) {}
    })

    return mTotalBrainBucks
}


fun fetchSurveyUrl() {
    var mSurveyUrl = ""
    val surveys = ArrayList<Any>()
    val database = FirebaseDatabase.getInstance()
    val surveyRef = database.reference.child("survey_url")
    surveyRef.addValueEventListener(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            if (snapshot.exists()) {
                try {
                    mSurveyUrl = snapshot.value as String
                    if (mSurveyUrl.isEmpty()) {
                        surveys.removeLastOrNull()
                    }
                } catch (ignored: Exception) {
                    surveys.removeLastOrNull()
                }
            } else {
                surveys.removeLastOrNull()
            }
            surveyRef.removeEventListener(this)
        }

        override fun onCancelled(error: DatabaseError) {
            surveys.removeLastOrNull()
            surveyRef.removeEventListener(this)
        }
    })
}

/**
 * Builds the fixed menu once, then a live listener on survey_url adds a "Survey" item at the end
 * when the URL is a non-empty string and removes it otherwise. The listener edits a copy of the
 * current list and replaces the state, so every change in the database recomposes the grid.
 */
@Composable
private fun rememberProfileItems(): State<List<ProfileModel>> {
    val profileItems = remember { mutableStateOf<List<ProfileModel>>(emptyList()) }

    // Build initial list
    LaunchedEffect(Unit) {
        val list = ArrayList<ProfileModel>()

        list.add(ProfileModel(R.drawable.leaderboard_icon, "Leaderboard"))
        list.add(ProfileModel(R.drawable.badges_icon, "Badges"))

        // Reports is added only when the assembler flag is set, while Activity Feed is added in
        // both branches, so the fixed menu has five or six items.
        if (Assembler.appAssembler.isActivityAndReportEnable) {
            list.add(ProfileModel(R.drawable.report, "Reports"))
            list.add(ProfileModel(R.drawable.activity_feed_icon, "Activity Feed"))
        } else {
            list.add(ProfileModel(R.drawable.activity_feed_icon, "Activity Feed"))
        }

        list.add(ProfileModel(R.drawable.smart_bank_icon, "Smart Bank"))
        list.add(ProfileModel(R.drawable.wall_of_fame_icon, "Wall of Fame"))

        profileItems.value = list
    }

    DisposableEffect(Unit) {
        val surveyUrlReference = FirebaseDatabase.getInstance().reference.child("survey_url")
        val surveyListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val currentList = profileItems.value.toMutableList()
                // Looked up by its tittle so repeated callbacks never add a second Survey item; -1
                // means it is absent.
                val surveyIndex = currentList.indexOfFirst { it.tittle == "Survey" }

                if (snapshot.exists()) {
                    val surveyUrl = snapshot.getValue(String::class.java)
                    if (surveyUrl?.isNotEmpty() == true) {
                        if (surveyIndex == -1) {
                            currentList.add(ProfileModel(R.drawable.csat_survey_icon, "Survey"))
                        }
                    } else {
                        if (surveyIndex != -1) {
                            // An empty or null URL removes the item, as does a missing node below.
                            currentList.removeAt(surveyIndex)
                        }
                    }
                } else {
                    if (surveyIndex != -1) {
                        currentList.removeAt(surveyIndex)
                    }
                }
                profileItems.value = currentList
            }

            override fun onCancelled(error: DatabaseError) {
                // No need to handle
            }
        }
        surveyUrlReference.addValueEventListener(surveyListener)

        onDispose {
            surveyUrlReference.removeEventListener(surveyListener)
        }
    }

    return profileItems
}

/**
 * Shows an icon and a sentence in which every space-separated word that parses as an Int is bold;
 * e.g. "12 Smart Coins earned" bolds only "12". heightOffset is applied as start padding (50 dp by
 * default), and the text is fixed at 240 dp wide.
 */
@Composable
fun StatItem(
    icon: ImageVector,
    text: String,
    color: Color,
    heightOffset: Dp = 50.dp
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = heightOffset),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 1.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = color
            )

            Spacer(Modifier.width(6.dp))
            // Numbers in the text are shown in bold
            val annotatedText = buildAnnotatedString {
                // Splitting on single spaces keeps empty words for repeated spaces, and a space is
                // appended after every word but the last, so the spacing of the input is
                // reproduced.
                text.split(" ").forEachIndexed { index, word ->
                    val isNumber = word.toIntOrNull() != null

                    withStyle(
                        style = SpanStyle(
                            fontSize = 14.sp,
                            fontWeight = if (isNumber) FontWeight.Bold else FontWeight.Normal
                        )
                    ) {
                        append(word)
                    }

                    if (index != text.split(" ").lastIndex) {
                        append(" ")
                    }
                }
            }

            Text(
                text = annotatedText,
                modifier = Modifier.width(240.dp),
                color = colorResource(id = R.color.text_default)
            )
        }
    }
}

/**
 * Builds a duration label with the numbers in bold. Examples: 3725 seconds is 1 h 2 min 5 s and
 * gives "1 hour 2 minute"; 125 gives "2 minute 5 seconds"; 3600 gives "1 hour"; 0 gives "0
 * seconds".
 */
fun TodayMissionReadingTime(totalSeconds: Long): AnnotatedString {
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    return buildAnnotatedString {
        if (hours > 0) {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("$hours")
            }
            append(" hour")
            // Once there is at least one hour, the seconds are not shown and zero minutes are
            // omitted.
            if (minutes > 0) {
                append(" ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("$minutes")
                }
                append(" minute")
            }
        } else if (minutes > 0) {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("$minutes")
            }
            append(" minute")
            // Below an hour, zero seconds are omitted, so 120 gives "2 minute".
            if (seconds > 0) {
                append(" ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("$seconds")
                }
                append(" seconds")
            }
        } else {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("$seconds")
            }
            append(" seconds")
        }
    }
}

//  Get today's reading time from activity feed
// This function retrieves the reading time for today based on the user's activity feed
private suspend fun getTodayReadingSeconds(context: Context): Int {
    val userPreference = UserPreference.getInstance(context)
    val userUid = userPreference.userUid
    // Without a uid the feed is not queried and the result is 0.
    if (userUid.isNullOrEmpty()) return 0

    val today = LocalDate.now()

    // A blank or unparsable stored value becomes null, which turns off the reset cutoff below.
    val streakResetTimeStamp = userPreference.streakResetTime
    val streakResetTime = try {
        if (!streakResetTimeStamp.isNullOrBlank()) {
            // Parse as ISO_LOCAL_DATE_TIME (handles format with 'T')
            LocalDateTime.parse(streakResetTimeStamp)
        } else {
            null
        }
    } catch (_: Exception) {
        null
    }

    val activityFeedInfo = ActivityFeedInfo()

    // Use suspendCancellableCoroutine to fetch data in background thread
    val userPlayBookInfo = withContext(Dispatchers.IO) {
        // Both callbacks resume the coroutine: a failure resumes with an empty list, so errors
        // give 0 seconds instead of an exception, and a resume after cancellation is ignored by
        // the cancellable continuation.
        suspendCancellableCoroutine<ArrayList<UserPlayBookInfo>> { continuation ->
            activityFeedInfo.fetchActivityFeedFromDB(
                object : ActivityFeedCallBack {
                    override fun onActivityFeedBookSuccess(userPlayBookInfos: ArrayList<UserPlayBookInfo>) {
                        continuation.resume(userPlayBookInfos)
                    }

                    override fun onFailure(error: String) {
                        continuation.resume(ArrayList())
                    }
                },
                userUid
            )
        }
    }

    // Only feed entries of these types count as reading time; any other type is skipped.
    val readActivityTypes = listOf(
        "reading",
        "flash_cards",
        "hearable",
        "math",
        "play_activity",
        "quiz"
    )

    var totalTimeInSeconds = 0L

    for (item in userPlayBookInfo) {
        if (item.type in readActivityTypes) {
            // Entries missing either date are skipped.
            val startDate = item.start_date ?: continue
            val endDate = item.date ?: continue
            val timeInSeconds = DateUtil.getTimeDiff(startDate, endDate)
            // Entries under 5 seconds are dropped.
            if (timeInSeconds < 5) continue

            // The day is taken from the first ten characters of the end date, read as an ISO
            // yyyy-MM-dd date; anything else skips the entry.
            val datePart = endDate.take(10)
            val activityDate = try {
                LocalDate.parse(datePart)
            } catch (e: Exception) {
                continue
            }
            // Compared against today in the device's default time zone.
            if (activityDate == today) {
                // If streakResetTime exists, only count activities after reset time
                if (streakResetTime != null) {
                    val activityDateTime = try {
                        // Example: with the reset at 10:00 today, an entry ending at 09:30 or
                        // exactly 10:00 is skipped and one ending at 10:01 counts. An end date
                        // that cannot be parsed as a date-time still counts.
                        LocalDateTime.parse(endDate.replace(" ", "T")) // handles space-separated date and time
                    } catch (_: Exception) {
                        null
                    }
                    if (activityDateTime != null && !activityDateTime.isAfter(streakResetTime)) continue
                }

                totalTimeInSeconds += timeInSeconds
            }
        }
    }

    // The sum is kept as a Long while adding and narrowed to Int only on return.
    return totalTimeInSeconds.toInt()
}

/**
 * The version label (five taps show the device token), the other children to switch to (the
 * first two as tiles, all of them in the picker) and the add-child tile while there is room.
 */
@Composable
private fun ProfileHeaderSection(
    mDeviceTokenP: String, topUid: String, isLandscape: Boolean, isSubscribed: Boolean, isTablet: Boolean,
    isSmallMobile: Boolean, context: Context, defaultColor: Color, showChildListP: Boolean,
    onShowChildListChange: (Boolean) -> Unit, childList: List<ChildDetail>, maxChildProfiles: Int,
    totalChildProfiles: Int, onTotalChildProfilesChange: (Int) -> Unit, coins: Int, onCoinsChange: (Int) -> Unit,
    currentChildCount: Int, onFirstLoadChange: (Boolean) -> Unit
) {
    val version = rememberAppVersion()
    // Counts taps on the version label without a time limit; the fifth tap opens the token dialog
    // and resets the count.
    var clickCount by remember { mutableStateOf(0) }
    var showTokenDialog by remember { mutableStateOf(false) }
    // The add-child tile sets these; the next, longer child list then selects the newest child
    val pendingSelectNewest = remember { mutableStateOf(false) }
    // Handed to AddChildButton together with pendingSelectNewest.
    val refreshTrigger = remember { mutableStateOf(0) }
    // When AddChildButton sets the flag, this asks the screen to treat the next longer child list
    // as a new child, then clears the flag so the effect can fire again the next time.
    LaunchedEffect(pendingSelectNewest.value) {
        if (pendingSelectNewest.value) {
            onFirstLoadChange(true)
            pendingSelectNewest.value = false
        }
    }
    // The picked child becomes the current one; the changed keys reload the screen
    val selectChild = { child: ChildDetail ->
        UserPreference.getInstance(context).childDetail = child
        UserPreference.getInstance(context).childUniqueKey = child.child_unique_key
        UserPreference.getInstance(context).booksReadCount = child.number_of_books_read
        onShowChildListChange(false)
        onCoinsChange(coins + 1)
        onTotalChildProfilesChange(totalChildProfiles + 1)
    }
    // The version label on the left and the child switcher on the right share one row.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = version,
            modifier = Modifier.clickable {
                clickCount++
                if (clickCount == 5) {
                    showTokenDialog = true
                    clickCount = 0
                }
            },
            color = colorResource(R.color.text_default),
            fontSize = 15.sp
        )
        if (showTokenDialog) {
            FCMTokenDialog(version, mDeviceTokenP, topUid, { showTokenDialog = false }, isLandscape)
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Example: five other children show two tiles and "+3", and the picker lists all five.
            items(childList.take(2)) { child ->
                AddProfileAvatars(false, child, { selectChild(child) }, defaultColor)
            }
            if (childList.size > 2) {
                item {
                    Text(
                        text = "+${childList.size - 2}",
                        modifier = Modifier.clickable { onShowChildListChange(true) },
                        color = defaultColor,
                        fontSize = 15.sp
                    )
                }
            }
            // currentChildCount includes the selected child, so with a limit of 3 and three
            // children stored the add tile is hidden.
            if (currentChildCount < maxChildProfiles) {
                item {
                    AddChildButton(context, if (isTablet) 30.dp else 40.dp, defaultColor, isSmallMobile, pendingSelectNewest, refreshTrigger)(this)
                }
            }
        }
    }
    if (showChildListP) {
        // The picker's second callback argument is ignored; picking works exactly like tapping a
        // tile.
        ChildPickerDialog(childList, topUid, { child, _ -> selectChild(child) }, { onShowChildListChange(false) })
    }
}

/** The current child's avatar (a tap opens the profile editor to change it), smart coins and books read. */
@Composable
private fun ProfileAvatarSection(defaultColor: Color, coins: Int, context: Context, childAvatarUrl: String) {
    // Both are keyed on coins, so every coins bump reattaches their listeners and shows 0 until
    // the next snapshot arrives.
    val brainBucks by rememberBrainBucks(coins)
    val booksRead by rememberBooksReadCount(coins)
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The factory creates the ImageView once; the update block passes the current URL, with
        // R.drawable.profile, to GlideUtil.
        AndroidView(
            factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
            modifier = Modifier
                .size(110.dp)
                .clip(CircleShape)
                .border(2.dp, defaultColor, CircleShape)
                .clickable { IntentUtil.openBuildYourProfile(context, true, false, "Edit Profile") },
            update = { GlideUtil.loadImage(context, it, childAvatarUrl, R.drawable.profile) }
        )
        Text(text = "$brainBucks Smart Coins", color = defaultColor, fontWeight = FontWeight.Bold, fontSize = 16.sp)
        Text(text = "$booksRead Books Read", color = colorResource(R.color.text_default), fontSize = 14.sp)
    }
}

/** The current child's name and age and the account's e-mail or phone. */
@Composable
private fun ProfileDetailsSection(childNameP: String, childAgeP: String, profileMailId: String) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Only the first character is title-cased, so "child" shows as "Child" and an empty name
        // stays empty.
        Text(text = childNameP.replaceFirstChar { it.titlecase() }, fontWeight = FontWeight.Bold, fontSize = 24.sp)
        Text(text = childAgeP, color = colorResource(R.color.text_default), fontSize = 16.sp)
        Text(text = profileMailId, color = colorResource(R.color.text_default), fontSize = 16.sp)
    }
}

/** Today's coins, reading time and badges. */
@Composable
private fun TodayRecordSection(
    defaultColor: Color, isLoadingComplete: Boolean, onLoadingCompleteChange: (Boolean) -> Unit, composeCoins: Int,
    readCounts: AnnotatedString, mTodayReadingTime: Int, mTotalBadgesCount: Int
) {
    // Sets the flag the first time this section is composed and does not run again while it stays
    // composed.
    LaunchedEffect(Unit) { onLoadingCompleteChange(true) }
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = "Today's Record", color = defaultColor, fontWeight = FontWeight.Bold, fontSize = 18.sp)
        StatItem(Icons.Default.Star, "$composeCoins Smart Coins earned", defaultColor)
        // .text drops readCounts' bold spans; StatItem bolds the numeric words again when it
        // parses the sentence.
        StatItem(Icons.Default.DateRange, "${readCounts.text} of reading", defaultColor)
        StatItem(Icons.Default.Favorite, "$mTotalBadgesCount Badges earned", defaultColor)
    }
}

/** This week's reading of the child against the children of the same age. */
@Composable
private fun ProfileSummarySection(
    defaultColor: Color, childNameP: String, weeklyReadingSeconds: Long, avgReadingTimeSeconds: Long?, isLoadingComplete: Boolean
) {
    // The card compares this week's seconds with the peer average, which may be null.
    ReadingComparisonCard(
        modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp),
        childName = childNameP,
        secondsRead = weeklyReadingSeconds,
        peerSeconds = avgReadingTimeSeconds,
        color = defaultColor
    )
}

/** One row of the menu: each item's icon and label; a tap opens its screen (ProfileMenuClick). */
@Composable
private fun ProfileRowSection(chunk: List<ProfileModel>, defaultColor: Color, context: Context, navController: NavHostController?) {
    // Each item gets weight 1, so a row of fewer than three items spreads them over the full
    // width.
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        chunk.forEach { item ->
            Column(
                modifier = Modifier.weight(1f).clickable(onClick = ProfileMenuClick(item, context, navController, defaultColor)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The label doubles as the content description for accessibility.
                Icon(painterResource(item.icon), contentDescription = item.label, modifier = Modifier.size(48.dp), tint = defaultColor)
                Text(text = item.label, color = colorResource(R.color.text_default), fontSize = 14.sp)
            }
        }
    }
}

/** The wide layout's left column: avatar, details and today's record together. */
@Composable
private fun ProfileCoinsSection(
    isHorizontal: Boolean, defaultColor: Color, coins: Int, context: Context, childAvatarUrl: String, childNameP: String,
    childAgeP: String, profileMailId: String, isLoadingComplete: Boolean, onLoadingCompleteChange: (Boolean) -> Unit,
    composeCoins: Int, mTodayReadingTime: Int, readCounts: AnnotatedString, mTotalBadgesCount: Int
) {
    // Stacks avatar, details and today's record in the same order as the portrait list, inside one
    // lazy item.
    Column(modifier = Modifier.fillMaxWidth()) {
        ProfileAvatarSection(defaultColor, coins, context, childAvatarUrl)
        ProfileDetailsSection(childNameP, childAgeP, profileMailId)
        TodayRecordSection(defaultColor, isLoadingComplete, onLoadingCompleteChange, composeCoins, readCounts, mTodayReadingTime, mTotalBadgesCount)
    }
}
