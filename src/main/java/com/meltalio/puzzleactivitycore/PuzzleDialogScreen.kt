/*
 * Shows a full-screen celebration after a puzzle: a randomly chosen Lottie animation inside a
 * white circle, next to a heading, a thumb image and a coins message tinted with the passed
 * colour. A sound starts once when the screen enters composition, and the player is released when
 * it leaves. Two 50% guidelines split the screen, placing the animation above the texts in
 * portrait and beside them in landscape. Paddings, spacings, image size and text styles step up
 * when the classifier's dimensions count as a large screen.
 */
package com.meltalio.puzzleactivitycore

import DradeMex.getFullyOpenedFoldableState
import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.puzzlescore.R

@Composable
fun PuzzleDialogScreen(
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: Screen.PuzzleScreenClassifier

) {
    val context = LocalContext.current
    val config = LocalConfiguration.current

    // Width and height come from the classifier rather than the configuration; only the
    // FullyOpened case is handled, and its numbers are read as dp.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is Screen.PuzzleScreenClassifier.FullyOpened -> Pair(screenClassifier.height.dp, screenClassifier.width.dp)
    }
    val isFoldable = getFullyOpenedFoldableState()
    // Both limits must hold, so 500 x 580 dp is not large because its height is under 600.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    // Orientation uses the configuration's dp size instead, and a square screen with equal sides
    // counts as landscape.
    val isPortraitMode = config.screenWidthDp < config.screenHeightDp

    val animations = listOf(R.raw.coins_reward_prize, R.raw.ballons, R.raw.clap, R.raw.star)
    // rememberSaveable keeps the same pick across recreation such as rotation instead of choosing
    // again; the resource id is an Int, so it can be saved.
    val selectedAnimation = rememberSaveable { animations.random() }

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(selectedAnimation))
    // remember keeps a single player for as long as the screen stays in composition; without it,
    // each recomposition would create a new player.
    val mediaPlayer = remember { MediaPlayer.create(context, R.raw.superaudio) }

    // The Unit key makes this run once on entering composition, not on every recomposition.
    LaunchedEffect(Unit) {
        mediaPlayer.start()
    }

    // Releasing on dispose frees the player created above, and the released instance cannot be
    // started again.
    DisposableEffect(Unit) {
        onDispose {
            mediaPlayer.release()
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        val (lotteryAnimationBox, contentColumn) = createRefs()
        // Guidelines at 0.5 of width and height give the two halves that both children attach to.
        val midVerticalGuideLine = createGuidelineFromStart(0.5f)
        val midHorizontalGuideline = createGuidelineFromTop(0.5f)

        // Lottie composition showing celebration animation
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(R.color.white_color))
                .constrainAs(lotteryAnimationBox) {
                    // In portrait the box fills the top half's height and wraps its width, which
                    // with aspectRatio(1f) keeps it square and centred.
                    if (isPortraitMode) {
                        top.linkTo(parent.top)
                        bottom.linkTo(midHorizontalGuideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    } else {
                        // In landscape the box is bounded to the left half, and its height comes
                        // from fillMaxHeight on the modifier.
                        start.linkTo(parent.start)
                        end.linkTo(midVerticalGuideLine)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.wrapContent
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // The composition is null until it has loaded, so nothing is drawn before then.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .fillMaxSize()
            )
        }

        // Show celebration texts
        Column(
            modifier = Modifier
                .constrainAs(contentColumn) {
                    // The column mirrors the box, taking the bottom half in portrait and the right
                    // half in landscape.
                    if (isPortraitMode) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(midHorizontalGuideline)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    } else {
                        start.linkTo(midVerticalGuideLine)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
                }
                .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val wowTextStyle = when {
                isLargeScreen -> MaterialTheme.typography.h4
                else -> MaterialTheme.typography.h5
            }

            Text(
                text = stringResource(R.string.wow),
                color = mDefaultColor,
                fontWeight = FontWeight.Bold,
                style = wowTextStyle
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            Image(
                painter = painterResource(R.drawable.thumb),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        when {
                            isLargeScreen -> 120.dp
                            else -> 100.dp
                        }
                    )
                    .clip(RoundedCornerShape(70.dp))
                    .background(mDefaultColor)
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // Branch order matters: a fully opened foldable in landscape gets h6 even when it is
            // also large; otherwise large screens get h5 and the rest get h6 at 18 sp.
            val coinsTextStyle = when {
                isFoldable.value && !isPortraitMode -> MaterialTheme.typography.h6
                isLargeScreen -> MaterialTheme.typography.h5
                else -> MaterialTheme.typography.h6.copy(fontSize = 18.sp)
            }

            Text(
                text = stringResource(R.string.coins),
                color = mDefaultColor,
                style = coinsTextStyle
            )
        }
    }
}
