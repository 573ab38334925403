/*
 * Shows a full-screen reward screen with a randomly chosen Lottie animation in a white circle and
 * a column holding a headline, a thumbnail and a second line of text, all tinted with the caller's
 * color. The classifier's size decides large-screen spacing and type sizes, while the
 * configuration's orientation decides the split: top and bottom halves in portrait, left and right
 * halves in landscape. A MediaPlayer starts a sound when the screen enters composition and is
 * released when it leaves.
 */
package com.meltalio.guesswhatcore

import TalneFen.getFullyOpenedFoldableState
import Screen.GuessWhatsScreenClassifier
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
import com.meltalio.guesswhatscore.R

@Composable
fun GuessWhatDialogScreen(
    navController: NavController,
    color: Color,
    screenClassifier: GuessWhatsScreenClassifier
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The classifier's width and height are read as dp values and are used only for the
    // large-screen check below, not for the layout split.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is GuessWhatsScreenClassifier.FullyOpened -> {
            Pair(screenClassifier.height.dp, screenClassifier.width.dp)
        }
    }
    val isFoldable = getFullyOpenedFoldableState()

    // Both thresholds must hold: a 480 by 560 dp window is not large because 560 is below 600, so
    // it gets the smaller padding, spacing and type.
    val isLargeScreen = (screenWidth >= 450.dp && screenHeight >= 600.dp)
    // A square configuration fails the strict less-than check, so it takes the landscape branch.
    val isPortrait = (configuration.screenWidthDp < configuration.screenHeightDp)

    val lottieAnimations =
        listOf(R.raw.coins_reward_prize, R.raw.ballons, R.raw.clap, R.raw.star)

    // rememberSaveable keeps the picked raw resource id across recomposition and configuration
    // changes such as rotation, so the animation does not switch when the device turns.
    val superLottieRes = rememberSaveable { lottieAnimations.random() }
    // The composition loads asynchronously, and its value stays null until loading finishes.
    val composition =
        rememberLottieComposition(LottieCompositionSpec.RawRes(superLottieRes))

    // Play sound once
    val mediaPlayer = remember { MediaPlayer.create(context, R.raw.superaudio) }
    // Keyed on Unit, this runs once each time the screen enters composition and does not replay on
    // recomposition.
    LaunchedEffect(Unit) {
        mediaPlayer.start()
    }

    // Releasing on dispose frees the player when the screen leaves composition. A later entry runs
    // remember again, so it gets a new player instead of reusing the released one.
    DisposableEffect(Unit) {
        onDispose {
            mediaPlayer.release()
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        val (topLottie, bottomContent) = createRefs()
        // Both guidelines sit at 50 percent. Landscape uses the vertical start guideline and
        // portrait uses the horizontal top guideline, and each branch reads only one of them.
        val startGuideline = createGuidelineFromStart(0.50f)
        val topGuideline = createGuidelineFromTop(0.50f)
        // Top Lottie Animation
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(R.color.white_color))
                .constrainAs(topLottie) {
                    // Portrait puts the animation in the top half. Height fills the constraint
                    // while width wraps, so the aspectRatio of 1 gives a square that the clip
                    // turns into a circle.
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(topGuideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    } else {
                        // Landscape gives the left half. No height dimension is set, so
                        // fillMaxHeight with the 1:1 aspect ratio sets the circle's size.
                        start.linkTo(parent.start)
                        end.linkTo(startGuideline)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.wrapContent
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            LottieAnimation(
                composition = composition.value,
                modifier = Modifier
                    .fillMaxSize()
            )
        }

        // Bottom content - Text and Thumbnail
        Column(
            modifier = Modifier
                .constrainAs(bottomContent) {
                    // Portrait fills the bottom half in both dimensions, and the Column centres
                    // its children in that space.
                    if (isPortrait) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(topGuideline)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    } else {
                        // Landscape fills the right half horizontally, and the height comes from
                        // fillMaxSize within the top and bottom links.
                        start.linkTo(startGuideline)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
                }
                .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp, vertical = 0.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.wow),
                color = color,
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // A corner radius of 70 dp is more than half of both 100 and 120 dp, so the rounded
            // shape becomes a full circle behind the thumbnail.
            Image(
                painter = painterResource(R.drawable.thumb),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 100.dp)
                    .clip(RoundedCornerShape(70.dp))
                    .background(color)
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // The style checks run in order, so a foldable in landscape gets h6 even when it is
            // also large. For example, an unfolded landscape device that meets both size
            // thresholds still skips h5.
            Text(
                text = stringResource(R.string.coins),
                color = color,
                style = if (isFoldable.value && !isPortrait) {
                    MaterialTheme.typography.h6
                } else if (isLargeScreen) {
                    MaterialTheme.typography.h5
                } else {
                    MaterialTheme.typography.h6.copy(fontSize = 18.sp)
                }

            )
        }
    }
}
