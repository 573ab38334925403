/*
 * Renders a "Badges" section made of a header row and a bordered box below it. The header's "See
 * All" control logs an analytics event and navigates to the badges screen. The box shows SelneVio
 * while loading; otherwise it shows a horizontally scrolling row of every achieved badge, followed
 * by upcoming badges whose count is still above completedBooks. Two remembered flags drive a
 * one-time auto scroll. A global-position callback sets the visibility flag once the box lies
 * fully inside the root's height, and a LaunchedEffect keyed on that flag waits, animates the row
 * to its end, then sets the done flag.
 */
package fragments.ForYouScreen.ForYouSections

import EvneDex.LocalNavController
import SelneVio.SelneVio
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import com.meltalio.core.R
import fragments.ForYouScreen.ForYouLoadCard.ForYouBadgesLoadCard
import kotlinx.coroutines.delay
import maneger.FirebaseAnalyticsManager
import model.Badge
import unnamed.JetPackComposeScreens

/**
 * isLandscape picks both the box height and the cards' vertical alignment, while showOwned and
 * showUpcoming only change the landscape height.
 */
@Composable
fun BadgesSection(
    isLandscape: Boolean,
    mDefaultColor: Color,
    badges: List<Badge>,
    upcomingBadges: List<Badge>,
    badge: Badge?,
    isLoading: Boolean,
    completedBooks: Int,
    showOwned: Boolean,
    showUpcoming: Boolean
) {
    // The context is captured here for the analytics call in the header's click handler.
    val context = LocalContext.current
    val navController = LocalNavController.current

    // Autoscroll trigger state
    val hasBecomeVisible = remember { mutableStateOf(false) }
    // Both flags are remembered above the isLoading branch, so they keep their values when the
    // content switches to the loading indicator and back; the scroll state is remembered inside
    // that branch and starts again at zero.
    val hasAutoScrolled = remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Section Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Badges",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // A remembered interaction source with indication = null makes the "See All" row
            // clickable without a press ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
                    FirebaseAnalyticsManager.updateBadgesButtonTapped(context)
                    // When no nav controller is provided through the composition local, the tap
                    // only logs the analytics event.
                    navController?.navigate(JetPackComposeScreens.BadgesScreen.route)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "See All",
                    color = colorResource(R.color.colorPrimary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_right_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .padding(start = 5.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.colorPrimary))
                )
            }
        }

        // Content
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    if (isLandscape) {
                        // Landscape boxes are 250.dp when neither showOwned nor showUpcoming is
                        // set and 290.dp otherwise; portrait always uses 170.dp whatever those
                        // flags say.
                        if (!showOwned && !showUpcoming) 250.dp else 290.dp
                    } else 170.dp
                )
                .padding(horizontal = 10.dp)
                .border(1.dp, mDefaultColor, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center
        ) {
            if (isLoading) {
                SelneVio()
            } else {
                // Recomputed only when the badges key changes by equality; the filter keeps the
                // incoming order, so achieved badges appear in the order they were supplied.
                val ownedBadges = remember(badges) {
                    badges.filter { it.isAchieved }
                }

                val nextBadge = remember(upcomingBadges, completedBooks) {
                    upcomingBadges.filter { !it.isAchieved && it.count > completedBooks }
                        .minByOrNull { it.count - completedBooks }
                }

                // Conditional logic for how many upcoming badges to show
                val upcomingToShow = remember(upcomingBadges, completedBooks, ownedBadges) {
                    // A badge qualifies only if it is not achieved and its count exceeds
                    // completedBooks; for completedBooks = 4 and counts 3, 5, 10, only 5 and 10
                    // remain, kept in list order rather than sorted by distance.
                    val filteredUpcoming = upcomingBadges.filter { !it.isAchieved && it.count > completedBooks }
                    // Example: with four qualifying badges, having no owned badges yields the
                    // first three, while one or more owned badges yields the first two.
                    if (ownedBadges.isEmpty()) filteredUpcoming.take(3) else filteredUpcoming.take(2)
                }

                // Autoscroll trigger logic
                val scrollState = rememberScrollState()

                // Keyed on the visibility flag, the effect runs at first composition and does
                // nothing while the flag is false, then restarts when the position callback flips
                // it to true.
                LaunchedEffect(hasBecomeVisible.value) {
                    if (hasBecomeVisible.value && !hasAutoScrolled.value) {
                        // If this branch leaves composition during the two-second wait, the
                        // coroutine is cancelled before hasAutoScrolled is set, so the scroll can
                        // run again when the content returns.
                        delay(2000L)
                        // maxValue is how far the row extends past the visible width; when all
                        // cards fit it is 0 and the animation moves nothing.
                        scrollState.animateScrollTo(
                            scrollState.maxValue,
                            animationSpec = tween(durationMillis = 1200)
                        )
                        // Setting this only after the animation finishes stops any later restart
                        // of the effect from scrolling again.
                        hasAutoScrolled.value = true
                    }
                }

                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxSize()
                        .onGloballyPositioned { coordinates ->
                            if (!hasBecomeVisible.value) {
                                // Visibility is tested vertically only: the box counts as visible
                                // when its top and bottom both lie within the root's height. Once
                                // the flag is set the check stops.
                                val layoutCoordinates = coordinates.findRootCoordinates()
                                val top = coordinates.positionInRoot().y
                                val bottom = top + coordinates.size.height
                                val parentHeight = layoutCoordinates.size.height
                                // Example: a top of 500 px and a height of 170 px give a bottom of
                                // 670; with a root 800 px tall the box counts as visible, while a
                                // top of -20 does not because part of it lies above the root.
                                val visible = top >= 0f && bottom <= parentHeight
                                if (visible) {
                                    hasBecomeVisible.value = true
                                }
                            }
                        },
                    propagateMinConstraints = false
                ) {
                    // Each card takes a third of the box's inner width, so three cards fill the
                    // view and more require scrolling; a maxWidth of 360.dp gives 120.dp cards.
                    val itemWidth = maxWidth / 3

                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .horizontalScroll(scrollState),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = if (isLandscape) Alignment.Top else Alignment.CenterVertically
                    ) {
                        // Show owned badges
                        ownedBadges.forEach { badge ->
                            ForYouBadgesLoadCard(
                                0,
                                badge = badge,
                                modifier = Modifier.width(itemWidth),
                                dialogColor = mDefaultColor,
                                showCategoryText = true
                            )
                        }

                        // Show up to 3 upcoming badges, or up to 2 when some are owned
                        upcomingToShow.forEach { badge ->
                            val remainingBooks =
                                (badge.count - completedBooks).coerceAtLeast(0)
                            // The filter in upcomingToShow guarantees count > completedBooks, so
                            // this is at least 1; a count of 10 with 7 completed books gives 3.
                            // The value is written onto the badge object itself and also passed as
                            // the card's first argument, where owned badges pass 0.
                            badge.remainingBooksCount = remainingBooks
                            ForYouBadgesLoadCard(
                                remainingBooks,
                                badge = badge,
                                modifier = Modifier.width(itemWidth),
                                dialogColor = mDefaultColor,
                                showCategoryText = true
                            )
                        }
                    }
                }
            }
        }
    }
}
