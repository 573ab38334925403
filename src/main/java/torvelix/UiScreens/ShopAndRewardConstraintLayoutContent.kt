/*
 * Builds the inline content of a ConstraintLayout for a members' benefits screen and hands its
 * constraints to a layout animation. Each invocation resets the shared ConstraintLayoutScope. It
 * then lays out a title, a bullet list of rules, a reward card pager and a bottom text strip
 * against a guideline chosen from isLargeScreen and isLandscape, and wraps the scope in a
 * ConstraintSet. The reward area measures itself and writes the card width, a derived card height
 * and a ready flag into shared states that the card reads. A SideEffect then seeds the start and
 * end states with that set on the first pass and pushes later sets through the channel.
 */
package torvelix.UiScreens

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Dimension

// Content of the shop and reward screen's animated ConstraintLayout
class ShopAndRewardConstraintLayoutContent(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<androidx.constraintlayout.compose.ConstraintSet>,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.ConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.ConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isLandscape: Boolean,
    private val dimensionsAvailable: androidx.compose.runtime.MutableState<Boolean>,
    private val cardWidth: androidx.compose.runtime.MutableState<Int>,
    private val cardHeight: androidx.compose.runtime.MutableState<Int>,
    private val rewardsCardClickListener: torvelix.Interface.RewardsCardClickListener,
    private val context: android.content.Context,
    private val currentIndex: androidx.compose.runtime.MutableState<Int>,
    private val screenWidthDp: Int,
    private val buttonOrange: androidx.compose.ui.graphics.Color
) {
    /**
     * Must be called from composition: it reads and writes the injected states while composing and
     * registers a SideEffect.
     */
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Initialize compositionSource if unknown
        if (compositionSource.value == androidx.constraintlayout.compose.CompositionSource.Unknown) {
            // Only an Unknown source is switched to Content; any other value already set is left
            // as it is.
            compositionSource.value = androidx.constraintlayout.compose.CompositionSource.Content
        }
        // Clears the refs and guidelines declared on the previous pass, so the ones below are
        // declared afresh on every invocation.
        scope.reset()
        with(scope) {
            // Horizontal guideline shared by the reward cards and the bottom strip
            val bottomGuideline = scope.createGuidelineFromTop(
                when {
                    // Large screens take precedence over landscape: a large landscape screen still
                    // gets 0.7, so the cards end at 70% of the height and the strip gets the
                    // remaining 30%.
                    isLargeScreen -> 0.7f
                    isLandscape -> 0.8f
                    else -> 0.85f
                }
            )
            val leftGuideline = scope.createGuidelineFromStart(if (isLargeScreen) 0.7f else 0.5f)

            // Four refs, destructured in the order title, rules, card area, strip.
            val (titleText, rulesText, rewardsList, button) = scope.createRefs()

            // Title Text
            ConstraintLayout(
                modifier = Modifier.height(if (isLargeScreen) 70.dp else 50.dp).constrainAs(titleText) {}
            ) {
                // The title's constrainAs block is empty, so it gets no links and sits at the
                // parent's top-start corner; the rules text hangs 20dp below it.
                PlayStoreText(
                    modifier = Modifier,
                    text = "Gold & Platinum Member Benefits",
                    style = AppTextStyles.withCustomSize(
                        AppTextStyles.largeBoldWhite,
                        if (isLargeScreen) 28.sp else 24.sp
                    )
                )
            }

            // Rules List
            ConstraintLayout(
                modifier = Modifier.constrainAs(rulesText) {
                    // Inside constrainAs, start, end, top and bottom are the anchors of the
                    // element being placed, not this class's start and end ConstraintSet states.
                    // Linking both sides to the parent centers the rules horizontally.
                    start.linkTo(parent.start, margin = 0.dp)
                    top.linkTo(titleText.bottom, margin = 20.dp)
                    end.linkTo(parent.end, margin = 0.dp)
                }
            ) {
                PlayStoreBulletTextView(
                    modifier = Modifier,
                    iconRes = R.drawable.img_star_polygon,
                    userFullName = "As a Gold & Platinum member, you enjoy these additional benefits",
                    description = "• You can use Bonus Coins to pay out up to 50% your internet purchase.\n\n" +
                            "• A personalized welcome card will be delivered to you the day after purchasing a Gold or Platinum membership\n\n" +
                            "• Premium Gold & Platinum customer service",
                    isShopAndReward = true,
                    maxLines = 3,
                    textStyle = AppTextStyles.withCustomSize(
                        AppTextStyles.bodyWhite,
                        if (isLargeScreen) AppTextSizes.small else AppTextSizes.xSmall
                    )
                )
            }


            /*Reward Cards*/
            if (!isLandscape) {
                ConstraintLayout(
                    modifier = Modifier.constrainAs(rewardsList) {
                        // The card area spans vertically from the rules' bottom to the shared
                        // guideline, so its height shrinks as the guideline moves up.
                        top.linkTo(rulesText.bottom)
                        bottom.linkTo(bottomGuideline)
                        start.linkTo(parent.start, margin = 0.dp)
                        end.linkTo(parent.end, margin = 0.dp)
                    }.onGloballyPositioned { coordinates ->
                        val width = coordinates.size.width
                        // The size is captured only once: after the flag is true, later layout
                        // passes don't update cardWidth or cardHeight from here. The height keeps
                        // a 270:170 width-to-height ratio, e.g. a width of 1080 px gives 1080 /
                        // 270 * 170 = 680.
                        if (!dimensionsAvailable.value) {
                            // Calculate card dimensions based on image aspect ratio
                            val cardHeight_ = (width / 270f * 170f).toInt()
                            cardWidth.value = width
                            cardHeight.value = cardHeight_
                            dimensionsAvailable.value = true
                        }
                    }
                ) {
                    // Portrait passes only the height, not the stored width. Before the first
                    // measurement, cardHeight holds whatever initial value the caller gave the
                    // state.
                    RewardsCard(
                        modifier = Modifier,
                        pagerRewards = torvelix.listener.RewardClickListener.getRewardsList(),
                        rewardsCardClickListener = rewardsCardClickListener,
                        context = context,
                        cardFullHeight = cardHeight.value,
                        pagerState = androidx.compose.foundation.pager.rememberPagerState { torvelix.listener.RewardClickListener.getRewardsList().size },
                        currentIndex = currentIndex.value
                    )
                }
            }else{
                ConstraintLayout(
                    modifier = Modifier.constrainAs(rewardsList) {
                        top.linkTo(rulesText.bottom)
                        bottom.linkTo(bottomGuideline)
                        start.linkTo(parent.start, margin = 0.dp)
                        // Landscape leaves a 30dp gap at the end, so the measured width, and the
                        // height derived from it, come out smaller than they would without that
                        // margin.
                        end.linkTo(parent.end, margin = 30.dp)
                    }.onGloballyPositioned { coordinates ->
                        val width = coordinates.size.width
                        if (!dimensionsAvailable.value) {
                            // Calculate card dimensions based on image aspect ratio
                            val cardHeight_ = (width / 270f * 170f).toInt()
                            cardWidth.value = width
                            cardHeight.value = cardHeight_
                            dimensionsAvailable.value = true
                        }
                    }
                ) {
                    // The landscape call also passes the measured width and isLargeScreen.
                    RewardsCard(
                        modifier = Modifier,
                        pagerRewards = torvelix.listener.RewardClickListener.getRewardsList(),
                        rewardsCardClickListener = rewardsCardClickListener,
                        context = context,
                        cardFullWidth = cardWidth.value,
                        cardFullHeight = cardHeight.value,
                        pagerState = androidx.compose.foundation.pager.rememberPagerState { torvelix.listener.RewardClickListener.getRewardsList().size },
                        currentIndex = currentIndex.value,
                        isLargeScreen = isLargeScreen
                    )
                }
            }

            /*Text Strip*/
            ConstraintLayout(
                modifier = Modifier.constrainAs(button) {
                    bottom.linkTo(parent.bottom, margin = 0.dp)
                    top.linkTo(bottomGuideline)
                    start.linkTo(parent.start, margin = 0.dp)
                    end.linkTo(parent.end, margin = 0.dp)
                    // The strip fills the width between the parent edges and sits in the band
                    // between the guideline and the parent bottom.
                    width = Dimension.fillToConstraints
                }
            ) {
                // Text size follows orientation first, then screen size: 25 or 15 sp in landscape,
                // 20 or 12 sp in portrait. The strip height scales with the screen width, e.g. 400
                // dp wide gives 44.
                FullWidthTextStrip(
                    modifier = Modifier,
                    text = "Certain rules and restrictions apply",
                    textColor = Black,
                    backgroundColor = buttonOrange,
                    textStyle = AppTextStyles.withCustomSize(
                        AppTextStyles.largeBoldBlack,
                        if (isLandscape) (if (isLargeScreen) 25.sp else 15.sp) else (if (isLargeScreen) 20.sp else 12.sp)
                    ),
                    isLandscape = isLandscape,
                    centerText = true,
                    height = screenWidthDp * 0.11f
                )
            }
        }

        // Runs after each composition that commits, so the set reflects the constraints just
        // declared in this pass.
        SideEffect {
            // Hand the new constraints to the layout animation
            val constraintSet = ConstraintSetForInlineDsl(scope)
            // On the first pass both ends get the same set, giving a static layout to start from.
            // Once both are set, every later set is sent through the channel instead of replacing
            // them here.
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                end.value = constraintSet
            } else {
                channel.trySend(constraintSet)
            }
        }
    }
}
