/*
 * Shows a reward screen: a randomly chosen Lottie animation inside a circle, beside or above a
 * column with a heading, a thumb image and the earned Smart Coins count. A 50% guideline splits
 * the screen, stacking the two halves in portrait and placing them side by side otherwise.
 * Screen-size and fold flags pick paddings and text styles. A MediaPlayer is created with the
 * composition, started once on entry and released when the screen leaves composition.
 */
package com.meltalio.mathscore

import MathUtil.getFullyOpenedFoldableState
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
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
fun MathDialogScreen(navController: NavController, mDefaultColor: Color, smartCoins: Int) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Both dimensions must pass: 480x640 dp is large, but 480x580 dp is not.
    val isLargeScreen = configuration.screenWidthDp >= 450 && configuration.screenHeightDp >= 600
    // Read through a delegate, so a fold change recomposes; it only affects the coin message
    // style.
    val isFoldable by getFullyOpenedFoldableState()
    // A square screen (equal width and height) counts as not portrait and gets the side-by-side
    // layout.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp


    val animationsList = listOf(
        R.raw.coins_reward_prize,
        R.raw.ballons,
        R.raw.clap,
        R.raw.star
    )
    // The random pick runs once and is saved, so the same animation survives recomposition and
    // configuration changes such as rotation.
    val animation = rememberSaveable { animationsList.random() }
    // The composition loads asynchronously; its value stays null until loaded, and LottieAnimation
    // draws nothing until then.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(animation))

    // Held with remember, not rememberSaveable, so if the composition is recreated a new player is
    // made and the launch effect plays the sound again.
    val mediaPlayer = remember { MediaPlayer.create(context, R.raw.superaudio) }

    // Play the sound once when the screen appears
    LaunchedEffect(Unit) {
        mediaPlayer.start()
    }

    // Keyed on Unit, so release runs only when this screen leaves composition; the player must not
    // be used after that.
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
        val (box, column) = createRefs()

        // Both guidelines sit at the middle; only one is used per orientation, as the split line
        // between the two halves.
        val guidelineStart = createGuidelineFromStart(0.5f)
        val guidelineTop = createGuidelineFromTop(0.5f)

        // fillMaxHeight with aspectRatio(1f) makes the box square, and padding comes before clip
        // so the circle is inset from the edges.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(id = R.color.white_color))
                .constrainAs(box) {
                    // Portrait: the box fills the top half in height, and wrapContent width lets
                    // the aspect ratio make it as wide as it is tall.
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(guidelineTop)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    } else {
                        // Landscape: the box is bounded to the left half, with its height taken
                        // from fillMaxHeight.
                        start.linkTo(parent.start)
                        end.linkTo(guidelineStart)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.wrapContent
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            LottieAnimation(
                composition = composition.value,
                modifier = Modifier.fillMaxSize()
            )
        }

        Column(
            modifier = Modifier
                .constrainAs(column) {
                    // Portrait: the column takes the bottom half, below the top guideline.
                    if (isPortrait) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(guidelineTop)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    } else {
                        // Landscape: the column takes the right half, from the start guideline to
                        // the parent end.
                        start.linkTo(guidelineStart)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
                }
                .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.wow),
                color = mDefaultColor,
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5
            )
            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // Image
            Image(
                painter = painterResource(id = R.drawable.thumb),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 100.dp)
                    .clip(RoundedCornerShape(70.dp))
                    .background(mDefaultColor)
            )
            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))
            // Branch order matters: an unfolded foldable in landscape gets h6 even when it also
            // counts as a large screen, and only other large screens get h5.
            Text(
                text = "You have earned $smartCoins Smart Coins",
                color = mDefaultColor,
                style = when {
                    isFoldable && !isPortrait -> MaterialTheme.typography.h6
                    isLargeScreen -> MaterialTheme.typography.h5
                    else -> MaterialTheme.typography.h6.copy(fontSize = 18.sp)
                }
            )
        }
    }
}
