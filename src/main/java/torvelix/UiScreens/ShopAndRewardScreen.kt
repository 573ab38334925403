/*
 * Builds a full-screen rewards layout in a ConstraintLayout over a two-colour vertical gradient,
 * stacking a header card, a second card, an orientation-dependent third card and a bottom card
 * centred on a horizontal guideline. Screen size and orientation from LocalConfiguration choose
 * the guideline position, heights, margins and which third card appears. The third card's pixel
 * size is captured on its first layout and passed back into it, so it first composes with zeros
 * and then recomposes with real sizes. A one-off delayed effect also raises the index given to the
 * third card.
 */
package torvelix.UiScreens

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvelix.Interface.RewardsCardClickListener

@Composable
fun ShopAndRewardScreen(
    context: Context,
    rewardsCardClickListener: RewardsCardClickListener
) {

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp
    // Both dimensions must reach 600dp, so a landscape phone of 800x400dp is not a tablet.
    val isTablet = screenWidth >= 600 && screenHeight >= 600
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Pixel sizes where 0 means not yet measured; only the third card's positioning callback
    // writes them.
    var cardWidth by remember { mutableStateOf(0) }
    var cardHeight by remember { mutableStateOf(0) }

    val dimensionsAvailable = rememberSaveable { mutableStateOf(false) }
    val backgroundColorList = listOf(
        Color(0xFFFFB74D), Color(0xFF03A9F4)
    )

    // Passed to the third card; starts at 0 and becomes 1 after the delay below.
    val currentIndex = remember { mutableStateOf(0) }

    val scope = rememberCoroutineScope()
    val ButtonOrange = Color(0xFFFFB800)
    // A Unit key runs this once per entry into composition, so the increment happens a single
    // time, 1500 ms after the screen appears.
    LaunchedEffect(Unit) {
        scope.launch {
            delay(1500)
            currentIndex.value = currentIndex.value + 1
        }
    }
    ConstraintLayout(

        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = backgroundColorList
                )
            )

    )
    {
        val (firstCard, secondCard, thirdCard, addReferalCardGlide) = createRefs()
        // Fraction of parent height where tablet wins over landscape: a tablet gets 0.7, a
        // landscape phone 0.8 and a portrait phone 0.85.
        val bottomGuideLine = createGuidelineFromTop(
            if (isTablet) 0.7f
            else if (isLandscape)
                .8F
            else
                .85F
        )
        createGuidelineFromStart(if (isTablet) 0.7f else .5f)
        // The header is 50dp tall on phones and 70dp on tablets, sits 10dp below the top and is
        // centred horizontally.
        ConstraintLayout(modifier = Modifier
            .height(if (!isTablet) 50.dp else 70.dp)
            .constrainAs(firstCard) {
                top.linkTo(parent.top, 10.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }) {
            FirstCard(isTablet)
        }
        ConstraintLayout(modifier = Modifier
            .constrainAs(secondCard) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The second card sits directly under the header with no gap.
                top.linkTo(firstCard.bottom)
            }
        ) {
            SecondCard(isTablet)
        }
        // Portrait shows the referral card and landscape shows the booking card, and both use the
        // same reference and size state.
        if (!isLandscape) {
            ConstraintLayout(modifier = Modifier.constrainAs(thirdCard) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(secondCard.bottom, 10.dp)
                // With both top and bottom linked, the card is centred in the space between the
                // second card and the guideline.
                bottom.linkTo(bottomGuideLine)
            }.onGloballyPositioned {
                // Record the card size once, on its first layout
                if (cardHeight == 0 && cardWidth == 0) {
                    cardWidth = it.size.width
                    cardHeight = it.size.height
                    dimensionsAvailable.value = true
                }
            }
            ) {
                ThirdCardReferal(
                    rewardsCardClickListener,
                    context,
                    cardHeight,
                    currentIndex.value
                )
            }
        } else {
            ConstraintLayout(modifier = Modifier.constrainAs(thirdCard) {
                start.linkTo(parent.start, 20.dp)
                end.linkTo(parent.end, 20.dp)
                top.linkTo(secondCard.bottom, 40.dp)
                bottom.linkTo(bottomGuideLine)
                // The width spans the parent minus 20dp on each side, and that is the width
                // recorded into cardWidth.
                width = Dimension.fillToConstraints
            }.onGloballyPositioned {
                // Record the card size once, on its first layout
                if (cardHeight == 0 && cardWidth == 0) {
                    cardWidth = it.size.width
                    cardHeight = it.size.height
                    dimensionsAvailable.value = true
                }
            }
            ) {
                ThirdCardBooking(
                    isTablet,
                    cardWidth,
                    currentIndex.value,
                    rewardsCardClickListener,
                    context,
                    cardHeight
                )
            }

        }
        ConstraintLayout(modifier = Modifier
            .constrainAs(addReferalCardGlide) {
                end.linkTo(parent.end)
                start.linkTo(parent.start)
                bottom.linkTo(bottomGuideLine)
                // Linking top and bottom to the same guideline centres this card on it, half above
                // and half below.
                top.linkTo(bottomGuideLine)
                height = Dimension.wrapContent
            }

        ) {
            AddReferalCardGlide(
                isLandscape, isTablet, screenWidth, ButtonOrange
            )
        }

    }


}
