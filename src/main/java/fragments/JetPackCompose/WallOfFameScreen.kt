/*
 * Builds a Compose screen that shows a child's coin total, avatar, books-read count, earned badges
 * and redeemed rewards, plus a route wrapper that sets the toolbar and offers a screenshot share.
 * WallOfFameScreen copies its parameters into remembered state, and the layout reads only those
 * copies. A keyed LaunchedEffect and Firebase Realtime Database listeners, attached in a
 * DisposableEffect, overwrite the copies later. The avatar comes either from the stored child
 * detail or from a value passed back by BadgeGrid or RewardsGrid through onProfileImageSet.
 * BadgeGrid picks a column count from screen size, orientation and foldable posture, and caps the
 * grid's height so it can sit inside the scrolling column.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.R
import maneger.ActivityFeedInfo
import maneger.FirebaseAnalyticsManager
import model.Badge
import model.Redeem
import pref.UserPreference
import utils.FoldableState
import utils.IntentUtil
import utils.ScreenShotUtil
import utils.compose.ComposeGlideUtil
import utils.rememberFoldableState

/**
 * Renders the wall from local state rather than from the parameters directly, so a parameter
 * change and a database update can both replace what is shown.
 */
@Composable
fun WallOfFameScreen(
    badges: List<Badge>,
    redeems: List<Redeem> = emptyList(),
    totalSmartCoins: Int = 0,
    myRedeemBucks: Int = 0,
    isReadOnly: Boolean = false,
    cardColor: Int
) {
    val context = LocalContext.current
    val config = LocalConfiguration.current

    // Sizes come from the current Configuration in dp, so these flags are recomputed on every
    // rotation or resize.
    val screenWidth = config.screenWidthDp.dp
    val screenHeight = config.screenHeightDp.dp
    // These thresholds differ from BadgeGrid's. Here compact looks only at width (370dp or less),
    // while compact-landscape allows up to 650dp. A 640x360 landscape phone is therefore not
    // compact, but it is compact-landscape.
    val isCompact = screenWidth <= 370.dp
    val isCompactLandscape = screenWidth <= 650.dp
    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp
    val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
    val isAvatarLoading = remember { mutableStateOf(true) }
    // These holders are seeded from the parameters only on first composition. After that, they
    // change only through the LaunchedEffect below, the database listeners, or onProfileImageSet.
    val myBadges = remember { mutableStateListOf<Badge>() }
    val myRedeems = remember { mutableStateListOf<Redeem>() }
    // rememberSaveable keeps the chosen avatar URL across configuration changes. The other holders
    // here are plain remember and are re-seeded after recreation.
    val kid_avatar = rememberSaveable { mutableStateOf("") }
    val smartCoins = remember { mutableStateOf(totalSmartCoins) }
    val redeemShop = remember { mutableStateOf(myRedeemBucks) }
    val isShopEmpty = remember { mutableStateOf(redeems.isEmpty()) }
    val isAchievedBadgeAvailable = remember { mutableStateOf(badges.any { it.isAchieved() }) }
    // This runs on every recomposition. The stored avatar is copied into kid_avatar when it is
    // first seen and again whenever it changes; a value set by onProfileImageSet is kept until then.
    val childDetail = UserPreference.getInstance(context).childDetail
    val seenAvatar = rememberSaveable { mutableStateOf<String?>(null) }
    // If childDetail is null, or its avatar is null the first time it is read, the check matches
    // the null start value of seenAvatar and kid_avatar keeps its empty default.
    if (childDetail != null && childDetail.child_avatar != seenAvatar.value) {
        seenAvatar.value = childDetail.child_avatar
        kid_avatar.value = childDetail.child_avatar
    }
    // Show existing values immediately
    LaunchedEffect(badges, redeems, totalSmartCoins, myRedeemBucks) {
        // Clear-then-add keeps the same snapshot list instance, so readers such as BadgeGrid keep
        // observing it.
        myBadges.clear()
        myBadges.addAll(badges)

        myRedeems.clear()
        myRedeems.addAll(redeems)

        smartCoins.value = totalSmartCoins
        redeemShop.value = myRedeemBucks

        isShopEmpty.value = redeems.isEmpty()
        // Recomputed from the new badges, matching the seed expression used at first composition.
        isAchievedBadgeAvailable.value = badges.any { it.isAchieved() }
    }

    // Firebase updates
    DisposableEffect(Unit) {
        val userId = UserPreference.getInstance(context).userUid
        val childId = UserPreference.getInstance(context).childUniqueKey
        // userId must be non-null and non-empty. childId is only checked for emptiness, so neither
        // path segment below is ever empty.
        if (!userId.isNullOrEmpty() && childId.isNotEmpty()) {
            val db = FirebaseDatabase.getInstance().reference
            // Both references sit under users/{userId}/children/{childId}, and differ only in the
            // last segment: rewards or redeems.
            val rewardsRef = db.child("users").child(userId)
                .child("children").child(childId)
                .child("rewards")
            val redeemsRef = db.child("users").child(userId)
                .child("children").child(childId)
                .child("redeems")
            // Each listener is handed the same state holders the layout reads.
            val rewardListener = RewardsListener(smartCoins)
            // The original redeems parameter is passed along with the mutable copies.
            val shopListener = RedeemsListener(redeemShop, redeems, myRedeems, isShopEmpty)
            // addValueEventListener keeps delivering changes until removal, which is why both
            // listeners are removed in onDispose.
            rewardsRef.addValueEventListener(rewardListener)
            redeemsRef.addValueEventListener(shopListener)
            val activityFeedInfo = ActivityFeedInfo()
            // The activity feed fetch receives the feed object and the badge state, and is started
            // once alongside the listeners. onDispose below only detaches the two value listeners.
            activityFeedInfo.fetchActivityFeedFromDB(WallOfFameFeedCallback(activityFeedInfo, myBadges, isAchievedBadgeAvailable), userId)
            onDispose {
                rewardsRef.removeEventListener(rewardListener)
                redeemsRef.removeEventListener(shopListener)
            }
        } else {
            // When either id is missing, nothing was attached, so there is nothing to remove.
            onDispose {}
        }
    }
    // The whole screen scrolls as one column. That makes the nested grids below need a bounded
    // height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color.White)
    ) {
        Box(
            modifier = Modifier
                .background(Color.White),
        ) {
            // Three equal-weight columns give coins, avatar and books read one third of the width
            // each.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(horizontal = 0.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Box(
                        modifier = Modifier
                            .background(Color(cardColor), RoundedCornerShape(4.dp))
                            .padding(horizontal = 6.dp, vertical = 3.dp)
                    ) {
                        // Reads smartCoins, so it updates when the LaunchedEffect or the rewards
                        // listener writes a new total.
                        Text(
                            text = smartCoins.value.toString(),
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            fontSize = if (isCompact) 12.sp else 16.sp
                        )
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(text = stringResource(R.string.smart_coins), color = colorResource(id = R.color.text_default), fontSize = if (isCompact) 12.sp else 16.sp)
                }
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Landscape with width of 650dp or less gives 90dp. Otherwise a width of 370dp
                    // or less gives 80dp, and anything wider gives 105dp. For example, a
                    // 360dp-wide portrait phone gets 80dp.
                    val profileSize = if(isCompactLandscape && isLandscape) 90.dp else if (isCompact) 80.dp else 105.dp
                    // Dynamic size
                    Box(
                        modifier = Modifier
                            .size(profileSize)
                            .border(2.dp, Color(cardColor), CircleShape)
                            .clip(CircleShape)
                    ) {
                        // The ImageView is created once by factory. Because update reads
                        // kid_avatar.value, it runs again whenever that state changes and reloads
                        // the image, with R.drawable.profile as the fallback.
                        AndroidView(
                            factory = { ctx ->
                                ImageView(ctx).apply {
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                }
                            },
                            modifier = Modifier.matchParentSize(),
                            update = { imageView ->
                                ComposeGlideUtil.loadImage(
                                    imageView.context,
                                    imageView,
                                    kid_avatar.value,
                                    R.drawable.profile
                                ) {
                                    // The completion callback clears the loading flag when the
                                    // image load finishes.
                                    isAvatarLoading.value = false
                                }
                            }
                        )
                    }
                }
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .background(Color(cardColor), RoundedCornerShape(4.dp))
                            .padding(horizontal = 6.dp, vertical = 3.dp)
                    ) {
                        // The count is read straight from preferences during composition rather
                        // than from a state holder.
                        Text(
                            text = UserPreference.getInstance(context).booksReadCount.toString(),
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            fontSize = if (isCompact) 12.sp else 16.sp
                        )
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(stringResource(R.string.books_read), color = colorResource(id = R.color.text_default), fontSize = if (isCompact) 12.sp else 16.sp)
                }

            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(cardColor))
                .padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.MyBadges),
                modifier = Modifier.padding(vertical = 15.dp),
                color = Color.White,
                fontSize = 20.sp
            )
            // The header button appears only when at least one badge in the state list is
            // achieved. The check is made on the live list, so it reacts to feed updates.
            if (myBadges.any { it.isAchieved() }) {
                OutlinedButton(
                    onClick = {
                        FirebaseAnalyticsManager.updateWallOfFameWinButtonTapped(context)
                        IntentUtil.openBadgeActivity(context)
                    },
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(1.dp, Color.White),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = Color(cardColor),
                        contentColor = Color.White
                    )
                ) {

                }
            }
        }
        // BadgeGrid receives the full list and filters achieved badges itself. Its callback writes
        // kid_avatar, and because seenAvatar is untouched, that choice stays until the stored
        // avatar changes.
        if (myBadges.any { it.isAchieved() }) {
            BadgeGrid(
                badges = myBadges, onProfileImageSet = { imageUrl -> kid_avatar.value = imageUrl }, color = Color(cardColor)
            )
        } else {
            // With no achieved badge, a single centred button opens the badge screen instead of
            // the grid.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Button(
                    onClick = {
                        FirebaseAnalyticsManager.updateWallOfFameWinButtonTapped(context)
                        IntentUtil.openBadgeActivity(context)
                    },
                    modifier = Modifier
                        .width(100.dp)
                        .clip(CircleShape),
                    interactionSource = remember { MutableInteractionSource() },
                    elevation = null,
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(cardColor)
                    )
                ) {}
            }
        }
        //  heading
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(cardColor))
                .padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.MyRewards),
                modifier = Modifier.padding(vertical = 15.dp),
                color = Color.White, fontSize = 20.sp
            )
            // The Box stacks the Lottie animation over the button's top-right corner. The 10dp x
            // offset pushes it partly past the button edge.
            Box(
                contentAlignment = Alignment.Center
            ) {
                OutlinedButton(
                    onClick = {
                        FirebaseAnalyticsManager.updateWallOfFameShopButtonTapped(context)
                        IntentUtil.openRedeemListActivity(context)
                    },
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(1.dp, Color.White),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = Color(cardColor),
                        contentColor = Color.White
                    )
                ) {
                }
                // rememberLottieComposition loads asynchronously. Its value is null until loading
                // finishes, and LottieAnimation draws nothing in the meantime.
                val composition = rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.avatar_click)
                )
                LottieAnimation(
                    composition = composition.value,
                    modifier = Modifier
                        .size(50.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = 10.dp, y = 0.dp),
                    iterations = LottieConstants.IterateForever
                )

            }
        }


        // The flag is seeded from the redeems parameter and later rewritten by the LaunchedEffect
        // and RedeemsListener.
        if (isShopEmpty.value) {
            // Empty State - Show Shop Button
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    contentAlignment = Alignment.Center,

                    ) {
                    Button(
                        onClick = {
                            FirebaseAnalyticsManager.updateWallOfFameShopButtonTapped(context)
                            IntentUtil.openRedeemListActivity(context)
                        },
                        modifier = Modifier
                            .width(100.dp)
                            .clip(CircleShape),
                        interactionSource = remember { MutableInteractionSource() },
                        elevation = null,
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(cardColor)
                        )
                    ) {}

                    // This composition belongs to the empty-shop branch and is remembered
                    // separately from the header one. It uses a larger 70dp size and a slight
                    // upward offset.
                    val composition = rememberLottieComposition(
                        LottieCompositionSpec.RawRes(R.raw.avatar_click)
                    )
                    LottieAnimation(
                        composition = composition.value,
                        modifier = Modifier
                            .size(70.dp)
                            .align(Alignment.TopEnd)
                            .offset(x = 12.dp, y = (-2).dp),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        } else {
            // Passes the snapshot list itself, so updates written by the listener reach the grid
            // without a new call.
            RewardsGrid(
                rewards = myRedeems,
                onProfileImageSet = { imageUrl -> kid_avatar.value = imageUrl },
                color = Color(cardColor)
            )
        }
    }
}

/**
 * Sets the toolbar for this route and then shows WallOfFameScreen with empty data. Coins, rewards
 * and badges therefore appear only once the effects and listeners fill them.
 */
@Composable
fun WallOfFameRouteScreen(cardColor: Int) {
    val context = LocalContext.current
    // Used as the title when there is no child detail or the name is null or empty.
    var toolbarTitle = "Your Wall of Fame";
    val child = UserPreference.getInstance(context).childDetail
    if (child != null) {
        val childName = child.getChild_name()
        if (childName != null && !childName.isEmpty()) {
            // The name is trimmed and only the first space-separated word is kept. "  Ana Lee "
            // gives "Ana's Wall of Fame". A name of only spaces trims to "", splits to [""] and
            // falls back to "Your Child".
            var firstName = childName.trim().split(" ").firstOrNull()
            if (firstName.isNullOrEmpty()) {
                firstName = "Your Child"
            }
            toolbarTitle = "$firstName's Wall of Fame"
        }
    }
    // Keyed on Unit, so the toolbar, including the title computed above, is set once on entry. A
    // title recomputed in a later recomposition is not pushed again.
    LaunchedEffect(Unit) {
        NavigationEventBus.setToolbar(
            NavigationEventBus.ToolbarConfig(
                mDefaultColor = Color(cardColor),
                overrideTitle = toolbarTitle,
                showSettingsOverride = false,
                isVisibleFilterInvite = true,
                onInviteClick = {
                    FirebaseAnalyticsManager.updateWallOfFameShareButtonTapped(context)
                    var activity: Activity? = null
                    if (context is Activity) activity = context
                    activity?.let { act ->
                        val decorView = act.window?.decorView
                        // Target the tagged content container, falling back to the root view
                        val containerView = decorView?.findViewWithTag<View>("content_container") ?: decorView?.rootView
                        if (containerView != null) {
                            // The screenshot and the stored file can each be missing. Either gap
                            // leaves imagePath null, and the share below is skipped.
                            val screenShot = ScreenShotUtil.getScreenShot(containerView)
                            val imagePath = if (screenShot != null) ScreenShotUtil.storeScreenShot(act, screenShot, "walloffame.jpg") else null
                            val child = UserPreference.getInstance(context).childDetail
                            // The child detail is read again at tap time. If it is null or has no
                            // name, the empty string fails isBlank and becomes "Your Child".
                            var childName = child?.child_name?.split(" ")?.firstOrNull() ?: ""

                            if (childName.isBlank()) {
                                childName = "Your Child"
                            }
                            val searchHintText = context.resources.getString(R.string.search_hint_text)
                            val shareMessageSubject = "\uD83C\uDF89 See $childName's Wall of Fame \u2014Proud Moments Start Here"
                            // The body ends with the Android share link, a blank line, then the
                            // iOS link, all read from Assembler.appAssembler.
                            val shareMessage = ("Look at $childName\u2019s Wall of Fame! \uD83C\uDF89 They\u2019re earning badges and rewards just for reading and learning with the Story Sprouts $searchHintText app. It\u2019s such a fun and easy way to keep kids engaged\u2014worth checking out and sharing with other parents with young kids! App links for Google Play and Apple App Store are below. \n"
                                    + Assembler.appAssembler.androidShareLink
                                    + "\n\n"
                                    + Assembler.appAssembler.getIOSShareLink())
                            // Both analytics events and the share intent fire only when a stored
                            // image path exists, and the events are recorded before the share is
                            // launched.
                            imagePath?.let { path ->
                                FirebaseAnalyticsManager.updateShare(context, "wall_of_fame")
                                FirebaseAnalyticsManager.updateWallOfFameShareCompleted(context)
                                ScreenShotUtil.shareScreenShot(context, path, shareMessageSubject, shareMessage)
                            }
                        }
                    }
                }
            )
        )
    }
    DisposableEffect(Unit) {
        onDispose { }
    }
    // The arguments are positional: no badges, no redeems, zero coins, zero bucks, read-only true,
    // then the colour.
    WallOfFameScreen(emptyList(), emptyList(), 0, 0, true, cardColor)
}


/**
 * Creates a grid layout for displaying badges with special handling for foldable devices.
 *
 * The function automatically adjusts the grid size based on:
 * - Device orientation (landscape/portrait)
 * - Screen size (compact/tablet)
 * - Foldable state (fully opened/closed)
 *
 * Grid behavior:
 * - Portrait: 3 columns
 * - Landscape: 6 columns
 * - Compact landscape: 5 columns
 * - Tablet landscape: 9 columns
 * - Foldable fully opened in landscape: 7 columns
 *
 * @param badges List of badges to display
 * @param onProfileImageSet Callback when a badge is selected, provides image URL
 * @param color Theme color passed by the caller; not used by the grid itself
 */
@Composable
fun BadgeGrid(
    badges: List<Badge>,
    onProfileImageSet: (String) -> Unit,
    color: Color
) {
    val config = LocalConfiguration.current
    val screenWidth = config.screenWidthDp.dp
    val screenHeight = config.screenHeightDp.dp
    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp
    // Compact here means width of 370dp or less or height of 320dp or less. So a 640x320 landscape
    // phone is compact and gets 5 columns.
    val isCompact = !(screenWidth > 370.dp && screenHeight > 320.dp)
    // The selected index is saveable, so a selection survives rotation. It indexes achievedBadges,
    // not the full list.
    val selectedBadgeIndex = rememberSaveable { mutableStateOf<Int?>(null) }
    val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE

    val foldableState = rememberFoldableState()
    val isFoldableFullyOpened = (foldableState == FoldableState.FULLY_OPENED)
    // Branches are checked in order. A fully opened foldable in landscape gives 7 before size
    // matters. A tablet in landscape gives 9. A tablet in portrait fails !isTablet || isLandscape
    // and falls to the outer else, giving 6. A non-tablet phone in portrait gives 3.
    val columnCount = when {
        isFoldableFullyOpened && isLandscape -> 7
        !isTablet || isLandscape -> when {
            isTablet && isLandscape -> 9
            isCompact && isLandscape -> 5
            !isLandscape -> 3
            else -> 6
        }
        else -> 6
    }
    val achievedBadges = badges.filter { it.isAchieved() }
    // This is ceiling division by columnCount, e.g. 7 badges in 3 columns give (7 + 2) / 3 = 3
    // rows. An empty list still reserves one row.
    val rowCount = if (achievedBadges.isEmpty()) 1 else (achievedBadges.size + columnCount - 1) / columnCount
    val itemSpacing = 16.dp
    // Each row reserves 100dp, or 200dp on tablets, plus 16dp of spacing. For example, 7 badges in
    // 3 columns on a phone give 3 rows and a 348dp cap.
    val maxHeight = if (isTablet) (200.dp + itemSpacing) * rowCount else (100.dp + itemSpacing) * rowCount
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 8.dp)
    ) {
        // A lazy grid inside a vertically scrolling Column needs a finite maximum height. heightIn
        // supplies it, where an unbounded height would throw at measure time.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            modifier = Modifier
                .fillMaxSize()
                .heightIn(min = 0.dp, max = maxHeight),
        ) {
            // BadgeGridItemContent returns a function that is called here with the grid item scope
            // and the index. It gets the whole achieved list and the shared selection state. Its
            // callback value is cast to String, and any other type would throw ClassCastException.
            itemsIndexed(achievedBadges) { index, _ ->
                BadgeGridItemContent(
                    achievedBadges,
                    selectedBadgeIndex,
                    { onProfileImageSet(it as String) }
                )(this, index)
            }
        }
    }
}
