/*
 * Shows a full-screen reward screen: a randomly chosen Lottie animation inside a circular frame,
 * next to a column holding a headline, a thumb image and a coins message, while a sound plays. The
 * two parts sit around half-way guidelines, stacked in portrait and side by side in landscape.
 * Padding, spacing, image size and text styles get larger when the classifier's dimensions count
 * as a large screen. One MediaPlayer is kept for the composable's lifetime: it starts on first
 * composition and is released when the composable leaves.
 */
package com.meltalio.findthedifferencecore

import ObbeZa.getFullyOpenedFoldableState
import Screen.FindTheDifferencesScreenClassifier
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
import com.meltalio.findthedifferencescore.R

@Composable
fun FindTheDifferenceDialogScreen(controller: NavController, defaultColor: Color, classifier: FindTheDifferencesScreenClassifier) {

    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Width and height come from the classifier in dp, not from the configuration, and only the
    // FullyOpened case is read here.
    val (screenHeight, screenWidth) = when (classifier) {
        is FindTheDifferencesScreenClassifier.FullyOpened -> classifier.height.dp to classifier.width.dp
    }
    // Both bounds must hold; for example, 500 by 580 dp is not large because the height is under
    // 600.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    // Orientation comes from the configuration instead; a square screen, with equal width and
    // height, counts as landscape.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    // Only used below to choose the text style of the coins line.
    val isFoldable by getFullyOpenedFoldableState()
    val thankYouAnimation = listOf(
        R.raw.coins_reward_prize, R.raw.ballons, R.raw.clap, R.raw.star
    )

    // One animation is picked at random and kept across recreation
    val randomRaw = rememberSaveable { thankYouAnimation.random() }

    // Keyed on the saved resource id, so the same animation is loaded again after recreation.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(randomRaw))

    // remember keeps one player across recompositions, so the sound is not created again each time
    // the screen redraws.
    val media = remember {
        MediaPlayer.create(context, R.raw.superaudio)
    }

    // The Unit key makes this run once when the screen enters composition, so the sound plays once
    // per appearance and not on every recomposition.
    LaunchedEffect(Unit) {
        media.start()
    }

    // Releasing on dispose frees the player when the screen leaves; after this the player must not
    // be started again.
    DisposableEffect(Unit) {
        onDispose {
            media.release()
        }
    }

    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(color = Color.White)) {
        val (imagePart, contentPart) = createRefs()

        // Both guidelines sit at 50 percent: the vertical one splits the width in landscape, the
        // horizontal one splits the height in portrait.
        val startGuideline = createGuidelineFromStart(0.5f)
        val topGuideLine = createGuidelineFromTop(0.5f)

        // Portrait stacks the animation above the content, landscape puts them side by side
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(R.color.white_color))
                .constrainAs(imagePart) {
                    // Height fills the top half and the width wraps, so aspectRatio(1f) makes a
                    // square as tall as that half minus the padding.
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(topGuideLine)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.wrapContent
                        height = Dimension.fillToConstraints
                    } else {
                        // No height dimension is set here, so fillMaxHeight with the square ratio
                        // sizes the circle within the left half.
                        start.linkTo(parent.start)
                        end.linkTo(startGuideline)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.wrapContent
                    }
                },
            contentAlignment = androidx.compose.ui.Alignment.Center
        ) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxSize()
            )
        }

        Column(modifier = Modifier
            .constrainAs(contentPart) {
                // The column takes whichever half the animation leaves free.
                if (isPortrait) {
                    top.linkTo(topGuideLine)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                } else {
                    start.linkTo(startGuideline)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                }
            }
            .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
            .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {

            Text(
                stringResource(R.string.wow),
                color = defaultColor,
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5
            )

            // The gap is 32 dp on large screens and 16 dp otherwise, matching the spacer below the
            // image.
            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // A 70 dp corner radius is more than half of either 100 or 120 dp, so the clip comes
            // out circular.
            Image(
                painter = painterResource(R.drawable.thumb),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 100.dp)
                    .clip(RoundedCornerShape(70.dp))
                    .background(defaultColor)
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // The checks run in order: a foldable in landscape gets h6 even on a large screen;
            // otherwise a large screen gets h5 and any other screen gets h6 at 18 sp.
            Text(
                stringResource(R.string.coins),
                color = defaultColor,
                style = if (isFoldable && !isPortrait) MaterialTheme.typography.h6
                else if (isLargeScreen) {
                    MaterialTheme.typography.h5
                } else MaterialTheme.typography.h6.copy(fontSize = 18.sp)
            )

        }
    }
}
