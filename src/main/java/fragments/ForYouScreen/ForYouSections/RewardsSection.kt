/*
 * Renders the rewards strip of the for-you screen: a header whose Shop Now link opens the redeem
 * list, then a bordered box that shows either a loading indicator or a horizontally scrolling row
 * of reward cards. The first time that box lies fully on screen, the row waits two seconds and
 * then animates once to its end. Two remembered flags keep this to a single run. A separate helper
 * saves a bitmap to a file and passes it to the screenshot share utility with a prepared message
 * and both store links, and a small filled button composable is offered for callers.
 */
package fragments.ForYouScreen.ForYouSections

import Assemblers.Assembler
import SelneVio.SelneVio
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fragments.ForYouScreen.ForYouLoadCard.RewardSectionLoadCard
import kotlinx.coroutines.delay
import maneger.FirebaseAnalyticsManager
import model.ComposeModel.RewardDisplayItem
import utils.CommonUtil
import utils.IntentUtil
import utils.ScreenShotUtil

@Composable
fun RewardsSection(
    isLandscape: Boolean,
    mDefaultColor: Color,
    rewardItems: List<RewardDisplayItem>,
    isLoading: Boolean,
    onRewardClick: (RewardDisplayItem) -> Unit,
    hasBadge: Boolean,
    hasFooter: Boolean
) {
    // Captured during composition because LocalContext can only be read there; the Shop Now click
    // lambda runs outside composition and reuses this value.
    val context = LocalContext.current

    // State to track if this section has been scrolled into view
    var hasBecomeVisible by remember { mutableStateOf(false) }
    // Set only after the scroll animation finishes, so the auto-scroll plays at most once while
    // this composable stays in composition. Both flags are remembered outside the loading branch,
    // so they survive isLoading switching back and forth.
    var hasAutoScrolled by remember { mutableStateOf(false) }

    Column {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Rewards",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // Remembered so the same source is kept across recompositions; with indication set to
            // null, the Shop Now row shows no ripple when tapped.
            val shopNowInteractionSource = remember { MutableInteractionSource() }

            // Shop Now button on the right
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = shopNowInteractionSource,
                        indication = null
                    ) {
                        IntentUtil.openRedeemListActivity(context)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Shop Now",
                    color = colorResource(com.meltalio.core.R.color.colorPrimary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Image(
                    painter = painterResource(com.meltalio.core.R.drawable.ic_right_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .padding(start = 5.dp),
                    colorFilter = ColorFilter.tint(colorResource(com.meltalio.core.R.color.colorPrimary))
                )
            }
        }


        // Landscape uses 250 dp when there is neither badge nor footer and 290 dp otherwise, while
        // portrait is always 170 dp. The 10 dp horizontal padding comes before the border, so the
        // border and the content sit inset from the screen edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isLandscape) (if (!hasBadge && !hasFooter) 250.dp else 290.dp) else 170.dp)
                .padding(horizontal = 10.dp)
                .border(
                    1.dp,
                    mDefaultColor,
                    RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            when {
                isLoading -> {
                    SelneVio()
                }

                else -> {
                    val currentRewards = rewardItems
                    val redeemedRewards = currentRewards.filter { it.alreadyRedeemed }
                    val unredeemedRewards = currentRewards.filterNot { it.alreadyRedeemed }

                    // Keyed on the list instance, so the shuffle is kept across recompositions and
                    // drawn again only when a new list arrives. Every redeemed reward is kept in
                    // its given order, followed by two random unredeemed ones. For example, 4
                    // redeemed and 5 unredeemed give 6 cards, while 0 redeemed and 5 unredeemed
                    // give 3. Short lists simply yield fewer cards.
                    val displayRewards = remember(currentRewards) {
                        if (redeemedRewards.isNotEmpty()) {
                            redeemedRewards + unredeemedRewards.shuffled().take(2)
                        } else {
                            unredeemedRewards.shuffled().take(3)
                        }
                    }

                    // Created inside the non-loading branch, so a new scroll state starting at
                    // zero is made each time the row returns after loading.
                    val scrollState = rememberScrollState()

                    // Auto-scroll only when this section becomes visible
                    LaunchedEffect(hasBecomeVisible) {
                        if (hasBecomeVisible && !hasAutoScrolled) {
                            delay(2000) // Initial delay after section becomes visible

                            // With three or fewer cards, each a third of the width, the row fits
                            // exactly, maxValue is 0 and there is nothing to scroll. The effect is
                            // keyed only on hasBecomeVisible, so it restarts when that flag turns
                            // true.
                            scrollState.animateScrollTo(
                                scrollState.maxValue,
                                tween(
                                    durationMillis = 1200,
                                
                                )
                            )

                            hasAutoScrolled = true
                        }
                    }

                    BoxWithConstraints(
                        modifier = Modifier
                            .fillMaxSize()
                            .onGloballyPositioned { layoutCoordinates ->
                                // Check if the rewards section becomes visible on screen
                                if (!hasBecomeVisible) {
                                    // Only the vertical extent is compared with the root's
                                    // height. If there is no parent yet, the check is skipped and
                                    // retried on the next positioning pass. Once the flag is set,
                                    // the check is never run again.
                                    layoutCoordinates.parentLayoutCoordinates?.let { _ ->
                                        val top = layoutCoordinates.positionInRoot().y
                                        // Size is in pixels, the same unit positionInRoot returns,
                                        // so top, bottom and the root height can be compared
                                        // directly.
                                        val bottom = top + layoutCoordinates.size.height
                                        val rootHeight = layoutCoordinates.findRootCoordinates().size.height.toFloat()

                                        // Consider section visible once it lies fully within the root
                                        if (top >= 0 && bottom <= rootHeight) {
                                            hasBecomeVisible = true
                                        }
                                    }
                                }
                            }
                    ) {
                        // Each card takes a third of the space left inside the padding. For
                        // example, a 400 dp wide screen leaves 380 dp, so each card is about 126.7
                        // dp wide. A fourth card or more makes the row wider than the box and
                        // scrollable.
                        val widthItem = maxWidth / 3
                        Row(
                            modifier = Modifier
                                .fillMaxSize()
                                .horizontalScroll(scrollState),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = if (isLandscape) Alignment.Top else Alignment.CenterVertically
                        ) {
                            // Cards are laid out in displayRewards order, so redeemed rewards
                            // always come before the shuffled unredeemed ones.
                            displayRewards.forEach { reward ->
                                RewardSectionLoadCard(
                                    mDefaultColor,
                                    reward,
                                    reward.url,
                                    reward.alreadyRedeemed,
                                    Modifier.width(widthItem),
                                    onRewardClick
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds a share message around the child's first name, saves the bitmap as a jpg through
 * ScreenShotUtil and, if that works, records an analytics share event tagged "reward" before
 * handing the file, a title and the message plus the Android and iOS links to the share utility.
 * If saving fails, the user only sees an error toast.
 */
fun shareRewardBitmap(context: Context, bitmap: Bitmap, childName: String?) {
    val appName = context.resources.getString(com.meltalio.core.R.string.search_hint_text)
    // Only the first space-separated word is used, so "Ann Lee" becomes "Ann"; a null name falls
    // back to "friend".
    val childNameShort = childName?.split(" ")?.firstOrNull() ?: "friend"

    val messageBody = buildString {
        append("Guess what ")
        append(childNameShort)
        append(" just did? \uD83C\uDF81 They used their Smart Coins\u2014earned from reading and learning on the Bright Readers Club ")
        append(appName)
        append(" app\u2014to shop for a special reward! It's such a fun way to motivate kids to read more and keep learning. Definitely worth checking out and sharing with other parents with young kids! App links for Google Play and Apple App Store are below.\n")
    }

    val file = ScreenShotUtil.storeScreenShot(context, bitmap, "my_reward.jpg")

    // A null file means the screenshot could not be stored. In that case nothing is logged and
    // nothing is shared.
    if (file != null) {
        val androidShareLink = Uri.parse(Assembler.appAssembler.androidShareLink)
        val iosShareLink = Uri.parse(Assembler.appAssembler.iosShareLink)
        // Logged only on the success path, just before the share call.
        FirebaseAnalyticsManager.updateShare(context, "reward")
        // The message body ends with a newline, so the Android link starts on its own line and a
        // blank line separates it from the iOS link.
        ScreenShotUtil.shareScreenShot(
            context,
            file,
            "\uD83C\uDF89 Reading = Rewards! See What $childNameShort Got",
            "$messageBody$androidShareLink\n\n$iosShareLink"
        )
    } else {
        CommonUtil.toastShow(context, context.resources.getString(com.meltalio.core.R.string.something_went_wrong))
    }
}

/**
 * A rounded button in the primary color with white text that calls onClick on tap and shows no
 * ripple, since its indication is null.
 */
@Composable
fun RewardButton(
    text: String,
    onClick: () -> Unit
) {
    val buttonInteractionSource = remember { MutableInteractionSource() }

    // Modifier order sets the layout: the background is drawn behind the whole box, and because
    // padding comes after clickable, the 26 by 6 dp margin is part of the touch area.
    Box(
        modifier = Modifier
            .background(
                color = colorResource(com.meltalio.core.R.color.colorPrimary),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(
                interactionSource = buttonInteractionSource,
                indication = null
            ) {
                onClick()
            }
            .padding(horizontal = 26.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.sp
        )
    }
}
