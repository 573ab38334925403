/*
 * Shows a full-screen celebration with a Lottie animation, a reward heading, a thumb image and a
 * coins line, while one sound plays. Size comes from the classifier and picks large or small
 * spacing, padding and text styles. Orientation comes from the current configuration and decides
 * whether the animation sits above the text (portrait) or to its left (landscape), split by
 * guidelines at the middle. The MediaPlayer is created once, started on entry and released when
 * the screen leaves composition.
 */
package com.meltalio.findtheobjectscore

import CalneDor.getFullyOpenedFoldableState
import Screen.FindTheObjectScreenClassifier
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
import com.meltalio.findtheobject.R

@Composable
fun FindTheObjectsDialogScreen(
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: FindTheObjectScreenClassifier
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Height and width come from the classifier as dp values, not from the configuration, so size
    // checks follow the classifier's numbers.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is FindTheObjectScreenClassifier.FullyOpened -> screenClassifier.run { height.dp to width.dp }
    }

    // Both sides must pass: 500 by 700 counts as large, but 800 by 500 does not, because its
    // height is under 600.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    // A square configuration, with equal width and height, counts as landscape here.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    // This is read only when choosing the style of the coins text below.
    val isFoldable by getFullyOpenedFoldableState()

    // One celebration animation is picked at random and kept across recreation
    val lottieRes = rememberSaveable {
        listOf(
            R.raw.coins_reward_prize,
            R.raw.ballons,
            R.raw.clap,
            R.raw.star,
        ).random()
    }

    // The composition loads asynchronously and is null until then, so the animation box can be
    // empty for a moment.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieRes))
    // remember keeps one player across recompositions, so the sound is not restarted or duplicated
    // on each redraw.
    val mediaPlayer = remember { MediaPlayer.create(context, R.raw.superaudio) }

    // Keyed on Unit, this runs once when the screen enters composition, so the sound plays once
    // per showing.
    LaunchedEffect(Unit) {
        mediaPlayer.start()
    }

    // Releasing in onDispose ties the player's lifetime to this screen, matching the single start
    // above.
    DisposableEffect(Unit) {
        onDispose { mediaPlayer.release() }
    }

    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {

        val (imgRef, contentRef) = createRefs()
        // Both guidelines sit at 50%: the vertical one splits left and right halves in landscape,
        // the horizontal one splits top and bottom in portrait.
        val verticalGuideline = createGuidelineFromStart(0.5f)
        val horizontalGuideline = createGuidelineFromTop(0.5f)

        // The box takes its height from the available height and stays square through
        // aspectRatio(1f), so its width follows its height.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(id = R.color.white_color))
                .constrainAs(imgRef) {
                    // In portrait the height is stretched to the top half and the width wraps, so
                    // the square takes the half-height as its size.
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(horizontalGuideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    } else {
                        // In landscape the box spans the full height and is centred in the left
                        // half.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(verticalGuideline)
                        width = Dimension.wrapContent
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxSize(),
            )
        }

        Column(
            modifier = Modifier
                .constrainAs(contentRef) {
                    // The column fills whichever half the animation leaves free: the bottom half
                    // in portrait, the right half in landscape.
                    if (isPortrait) {
                        top.linkTo(horizontalGuideline)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    } else {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(verticalGuideline)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }

                }
                .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.wow),
                style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5,
                fontWeight = FontWeight.Bold,
                color = mDefaultColor
            )

            // Spacing doubles on large screens, from 16dp to 32dp, here and below the image.
            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))
            // The image has no content description, so accessibility services skip it.
            Image(
                painter = painterResource(R.drawable.thumb),
                contentDescription = null,
                modifier = Modifier
                    .size(size = if (isLargeScreen) 120.dp else 100.dp)
                    .clip(RoundedCornerShape(size = 70.dp))
                    .background(color = mDefaultColor)
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))
            // The foldable-and-landscape case is checked first and wins: a large foldable in
            // landscape gets h6, not h5. Otherwise a large screen gets h5, and a small one gets h6
            // at 18sp.
            Text(
                text = stringResource(R.string.coins),
                style = if (isFoldable && !isPortrait) MaterialTheme.typography.h6
                else if (isLargeScreen) MaterialTheme.typography.h5
                else MaterialTheme.typography.h6.copy(fontSize = 18.sp),
                color = mDefaultColor
            )

        }
    }
}
