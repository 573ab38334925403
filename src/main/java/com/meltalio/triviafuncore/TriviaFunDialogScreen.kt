/*
 * Shows a full-screen reward screen after a trivia round: a randomly chosen Lottie animation
 * inside a circle, a heading, a thumb image and a line stating the Smart Coins earned. The
 * configuration's width and height decide two things: how ConstraintLayout splits the screen by
 * orientation, and a size tier for paddings, spacers, image and text styles. A sound clip starts
 * once when the screen enters composition, and its player is released when the screen leaves.
 */
package com.meltalio.triviafuncore

import FennoVan.getFullyOpenedFoldableState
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

/**
 * mDefaultColor colours both text lines and the image background, and smartCoins is placed into
 * the final message.
 */
@Composable
fun TriviaFunDialogScreen(navController: NavController,mDefaultColor:Color, smartCoins:Int) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Determine screen size
    val isLargeScreen = configuration.screenWidthDp >= 450 && configuration.screenHeightDp >= 600

    // The comparison is strict, so a square screen (width equal to height) takes the landscape
    // branch.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    // Randomly choose Lottie animation
    val animations = listOf(
        R.raw.coins_reward_prize, R.raw.ballons, R.raw.clap, R.raw.star
    )
    // rememberSaveable keeps the chosen resource across recomposition and configuration changes
    // such as rotation, so the animation does not switch when the layout flips.
    val clapAnimationRes = rememberSaveable {
        animations.random()
    }

    // Lottie composition
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(clapAnimationRes)
    )

    // Play sound
    val mediaPlayer = remember {
        // MediaPlayer.create returns a player that is already prepared, so start can be called
        // without a separate prepare step.
        MediaPlayer.create(context, R.raw.superaudio)
    }
    val isFoldable by getFullyOpenedFoldableState()
    // Keyed on Unit, so playback starts only when the screen first enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        mediaPlayer.start()
    }
    // Frees the remembered player when the screen leaves composition, and the player must not be
    // used after that.
    DisposableEffect(Unit) {
        onDispose {
            mediaPlayer.release()
        }
    }

    // UI
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        val (clapView, contentColumn) = createRefs()
        // Both guidelines sit at the midpoint: the vertical one splits left and right halves in
        // landscape, and the horizontal one splits top and bottom halves in portrait.
        val verticalGuideline = createGuidelineFromStart(0.5f)
        val horizontalGuideline = createGuidelineFromTop(0.5f)

        // Height fills the constraints and aspectRatio(1f) makes the width match, so the circle's
        // diameter follows the available height. Example: a 400x800dp portrait screen is the small
        // tier, so the 400dp top half minus 15dp padding on each side gives a 370dp circle.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(R.color.white_color))
                .constrainAs(clapView) {
                    // In portrait the circle spans the top half, centred horizontally, and
                    // wrapContent lets the aspect ratio set its width.
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(horizontalGuideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    } else {
                        // In landscape the circle is confined to the left half at full height.
                        start.linkTo(parent.start)
                        end.linkTo(verticalGuideline)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.wrapContent
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // composition is null while the raw resource loads, so nothing is drawn until it
            // arrives.
            LottieAnimation(composition = composition, modifier = Modifier.fillMaxSize())
        }

        Column(
            modifier = Modifier
                .constrainAs(contentColumn) {
                    // The column mirrors the circle, taking the bottom half in portrait and the
                    // right half in landscape.
                    if (isPortrait) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(horizontalGuideline)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    } else {
                        start.linkTo(verticalGuideline)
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
                text = stringResource(R.string.wow),
                color = mDefaultColor,
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5,
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // The 70dp corner radius is more than half of either size (60 or 50dp), so the clip
            // always draws a circle.
            Image(
                painter = painterResource(id = R.drawable.thumb),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 100.dp)
                    .clip(RoundedCornerShape(70.dp))
                    .background(mDefaultColor)
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // The style is chosen in order: when the fold-state value is true in landscape, h6 is
            // used whatever the size. Otherwise large screens get h5 and small ones h6 at 18sp.
            // Example: a 500x700dp portrait screen gets h5.
            Text(
                text = "You have earned $smartCoins Smart Coins",
                color = mDefaultColor,
                style = if (isFoldable && !isPortrait) MaterialTheme.typography.h6 else if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6.copy(fontSize = 18.sp)
            )
        }
    }
}
