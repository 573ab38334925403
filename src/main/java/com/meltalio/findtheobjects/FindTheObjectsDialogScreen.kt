/*
 * Shows a reward screen with a randomly chosen Lottie animation in a white circle next to or above
 * a column of text and a thumb image, playing a sound while the screen is shown. The classifier's
 * dimensions decide the large-screen sizing, the device configuration decides portrait or
 * landscape, and a foldable flag changes the last text style. A MediaPlayer is created once,
 * started by a one-time effect and released when the composable leaves composition.
 * ConstraintLayout guidelines at the middle split the screen into two halves: top and bottom in
 * portrait, left and right in landscape.
 */
package com.meltalio.findtheobjects

import ObmeNix.getFullyOpenedFoldableState
import Screen.FindTheObjectsScreenClassifier
import android.content.Context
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

@Composable
fun FindTheObjectsDialogScreen(
    navController: NavController,
    mDefaultColor: Color,
    FindTheObjectsscreenClassifier: FindTheObjectsScreenClassifier
) {
    val context: Context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The first value, screenWidth, comes from the classifier's height, and the second,
    // screenHeight, from its width, both turned into dp; FullyOpened is the only branch handled.
    val (screenWidth, screenHeight) = when (FindTheObjectsscreenClassifier) {
        is FindTheObjectsScreenClassifier.FullyOpened ->
            FindTheObjectsscreenClassifier.height.dp to FindTheObjectsscreenClassifier.width.dp
    }

    // Both limits must hold: 700 by 500 dp is large, but 700 by 400 dp or 500 by 900 dp is not.
    val isLargeScreen =
        screenHeight >= 450.dp && screenWidth >= 600.dp
    // Orientation comes from the current configuration, not from the classifier, so the two can
    // describe different sizes.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    val isFoldable by getFullyOpenedFoldableState()

    val audioRes = listOf(
        R.raw.coins_reward_prize,
        R.raw.ballons,
        R.raw.clap,
        R.raw.star
    )
    // rememberSaveable keeps the same random pick across recomposition and state restoration, so
    // the animation does not change when the screen is rotated; the picked raw resource is loaded
    // as a Lottie composition on the next line.
    val selectedAudio = rememberSaveable { audioRes.random() }
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(selectedAudio))
    // remember builds the player only once per composition, and LaunchedEffect(Unit) starts it a
    // single time rather than on each recomposition.
    val mediaPlayer = remember { MediaPlayer.create(context, R.raw.superaudio) }
    LaunchedEffect(Unit) {
        mediaPlayer.start()
    }
    // Releasing the player in onDispose frees it when the screen leaves composition; it must not
    // be used after this.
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
        val (animationImage, textLayout) = createRefs()
        // Vertical guideline at half the width, used to split the halves in landscape.
        val delimiter = createGuidelineFromStart(0.5f)
        // Horizontal guideline at half the height, used to split the halves in portrait.
        val textDelimiter = createGuidelineFromTop(0.5f)
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .then(
                    if (isLargeScreen)
                        Modifier.padding(25.dp)
                    else
                        Modifier.padding(15.dp)
                )
                .clip(CircleShape)
                .background(colorResource(id = R.color.white_color))
                .constrainAs(animationImage) {
                    // In portrait the circle fills the top half in height and aspectRatio(1f)
                    // keeps it square; in landscape it is centred in the left half.
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(textDelimiter)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    } else {
                        start.linkTo(parent.start)
                        end.linkTo(delimiter)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.wrapContent
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxSize()
            )
        }
        Column(
            modifier = Modifier
                .constrainAs(textLayout) {
                    // The text column takes whichever half the circle does not: the bottom half in
                    // portrait and the right half in landscape.
                    if (isPortrait) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(textDelimiter)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    } else {
                        start.linkTo(delimiter)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
                }
                .then(if (isLargeScreen) Modifier.padding(horizontal = 32.dp) else Modifier.padding(
                    horizontal = 16.dp
                ))
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.wow),
                color = mDefaultColor,
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5,
            )
            // Spacing doubles on large screens: 32 dp instead of 16 dp.
            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))
            // A 120 or 100 dp square clipped with a 70 dp corner radius, which is at least half
            // its side, so it renders as a circle on the default color.
            Image(
                painter = painterResource(R.drawable.thumb),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 100.dp)
                    .clip(RoundedCornerShape(70.dp))
                    .background(mDefaultColor)
            )
            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))
            // The foldable check comes first: a foldable in landscape gets h6 even when the screen
            // is large; otherwise large screens get h5 and the rest get h6 at 18 sp.
            Text(
                text = stringResource(R.string.coins),
                color = mDefaultColor,
                style =
                    if (isFoldable && !isPortrait) MaterialTheme.typography.h6
                    else if (isLargeScreen) MaterialTheme.typography.h5
                    else MaterialTheme.typography.h6.copy(fontSize = 18.sp)
            )
        }
    }
}
