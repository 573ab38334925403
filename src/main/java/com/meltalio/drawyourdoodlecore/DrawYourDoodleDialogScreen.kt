/*
 * Shows a full-screen reward screen: a randomly picked Lottie animation inside a circle, next to a
 * column with a heading, a thumb image and a second text, while a bundled sound plays. The
 * classifier's height and width decide whether larger paddings, spacings and text styles are used.
 * Orientation from the configuration decides the layout: in portrait the animation sits above the
 * text, otherwise beside it, split by half-screen guidelines. The media player is created once,
 * started on first composition and released when the composable leaves composition.
 */
package com.meltalio.drawyourdoodlecore

import DalviLor.getFullyOpenedFoldableState
import Screen.DrawPadsScreenClassifier
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import com.meltalio.drawpadscore.R

@Composable
fun DrawYourDoodleDialogScreen(
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: DrawPadsScreenClassifier
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The pair holds height first and width second, both converted to dp, so later checks read
    // size.second as width and size.first as height.
    val size =
        when (screenClassifier) {
            is DrawPadsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
        }
    // Both limits must hold; for example 500 wide by 550 high is not large because the height is
    // under 600 dp.
    val isLargeScreen = size.second >= 450.dp && size.first >= 600.dp
    val isFoldable = getFullyOpenedFoldableState()
    // The comparison is strict, so a square screen counts as landscape and gets the side-by-side
    // layout.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    val animations = listOf(
        R.raw.coins_reward_prize,
        R.raw.ballons,
        R.raw.clap,
        R.raw.star
    )
    // rememberSaveable stores the chosen resource id, so the same animation is kept when the
    // activity is recreated, for example on rotation, instead of being picked again.
    val anim = rememberSaveable {
        animations.random()
    }
    // The composition result is read through .value in the circle below, where it is null until
    // the raw resource has loaded.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(anim))
    // remember keeps a single player across recompositions, so the sound is not restarted or
    // re-created on each redraw.
    val mediaPlayer = remember {
        MediaPlayer.create(context, R.raw.superaudio)
    }
    // With Unit as key the effect runs only when the screen first enters composition, so playback
    // starts once.
    LaunchedEffect(key1 = Unit) {
        mediaPlayer.start()
    }
    // Releasing on dispose frees the player when the screen leaves, which pairs with the single
    // remembered instance above.
    DisposableEffect(key1 = Unit) {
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
        // Guidelines at 0.5 split the parent into halves, and both children link to them so they
        // never overlap.
        val verticalGuideline = createGuidelineFromStart(0.5f)
        val horizontalGuideline = createGuidelineFromTop(0.5f)
        // fillMaxHeight with aspectRatio 1 makes the box square before padding and the circle clip
        // are applied.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(id = R.color.white_color))
                .constrainAs(box) {
                    if (isPortrait) {
                        // Position wrapper box in the top half of the parent
                        top.linkTo(parent.top)
                        bottom.linkTo(horizontalGuideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // In portrait the height stretches from the top to the middle guideline,
                        // so the circle is at most half the screen height minus padding.
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    } else {
                        // Position wrapper box in the start half of the parent
                        start.linkTo(parent.start)
                        end.linkTo(verticalGuideline)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // In landscape only the width is set, and the box is bounded to the start
                        // half by the vertical guideline.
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
                    if (isPortrait) {
                        // Position text column below the wrapper box in the bottom half of the parent
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(horizontalGuideline)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                        // Filling both dimensions gives the column the whole bottom half, where
                        // its centered arrangement places the content.
                        width = Dimension.fillToConstraints
                    } else {
                        // Position text column in the end half of the parent
                        start.linkTo(verticalGuideline)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // The column takes the end half, and the padding below is applied inside
                        // those constraints.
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
                style = if (isLargeScreen) {
                    MaterialTheme.typography.h4
                } else {
                    MaterialTheme.typography.h5
                }
            )
            Spacer(
                modifier = Modifier.height(
                    if (isLargeScreen) {
                        32.dp
                    } else {
                        16.dp
                    }
                )
            )
            Image(
                painter = painterResource(id = R.drawable.thumb),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 100.dp)
                    .clip(RoundedCornerShape(70.dp))
                    .background(mDefaultColor)
            )
            Spacer(
                modifier = Modifier.height(
                    if (isLargeScreen) {
                        32.dp
                    } else {
                        16.dp
                    }
                )
            )
            Text(
                text = stringResource(id = R.string.coins),
                color = mDefaultColor,
                style = if (isFoldable.value && !isPortrait) {
                    MaterialTheme.typography.h6
                } else if (isLargeScreen) {
                    MaterialTheme.typography.h5
                } else {
                    // Small screens keep h6 styling but force the font to 18 sp.
                    MaterialTheme.typography.h6.copy(
                        fontSize = 18.sp
                    )
                }
            )
        }
    }
}
