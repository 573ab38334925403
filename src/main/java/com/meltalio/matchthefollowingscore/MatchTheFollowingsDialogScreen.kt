/*
 * Shows a full-screen reward screen: a random Lottie animation in a circle on one half and a "wow"
 * heading, thumb image and coins text on the other half, while a sound clip plays once. Screen
 * size comes from the classifier and decides whether the larger sizes are used. Orientation comes
 * from the current configuration and decides whether the halves are stacked or side by side. The
 * media player is created once when the screen enters composition, started by a launched effect
 * and released when the screen leaves composition.
 */
package com.meltalio.matchthefollowingscore

import LanmeNex.getFullyOpenedFoldableState
import Screen.MatchTheFollowingsScreenClassifier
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
import androidx.compose.runtime.getValue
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
import androidx.navigation.NavController
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun MatchTheFollowingsDialogScreen(
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: MatchTheFollowingsScreenClassifier,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // The classifier's height and width numbers become dp values, and the pair splits into height
    // first, then width.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is MatchTheFollowingsScreenClassifier.FullyOpened ->
            screenClassifier.height.dp to screenClassifier.width.dp
    }
    // Both limits must hold, so a 500 by 580 dp screen counts as small because its height is under
    // 600.
    val isLargeScreen = (screenWidth >= 450.dp) && (screenHeight >= 600.dp)
    val isFoldable by getFullyOpenedFoldableState()

    // A square screen, with equal width and height, counts as landscape here.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    val rawResList = listOf(
        R.raw.coins_reward_prize,
        R.raw.ballons,
        R.raw.clap,
        R.raw.star
    )

    // The pick survives recomposition and saved-state restore, so rotating the device keeps the
    // same animation instead of rolling a new one.
    var animationRes = rememberSaveable { rawResList.random() }
    val composition =
        rememberLottieComposition(spec = LottieCompositionSpec.RawRes(animationRes))

    // Wrapping the player in remember creates it once per time the screen enters composition, not
    // on every recomposition, so the effects below all act on the same instance.
    val mediaPlayer = remember { MediaPlayer.create(context, R.raw.superaudio) }

    // The Unit key runs this only once, on first composition, so recompositions never restart the
    // clip.
    LaunchedEffect(Unit) {
        mediaPlayer.start()
    }

    DisposableEffect(Unit) {
        onDispose {
            // Releasing on dispose frees the player when the screen leaves composition. The player
            // must not be used after this.
            mediaPlayer.release()
        }
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        val (box, column) = createRefs()

        // Guidelines at the halfway points split the layout into left and right halves or top and
        // bottom halves.
        val verticalGuideline = createGuidelineFromStart(0.5f)
        val horizontalGuideline = createGuidelineFromTop(0.5f)

        // The box takes full height with a 1:1 aspect ratio, making it square before it is clipped
        // to a circle. The constraints below then set its final size.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(id = R.color.white_color))
                .constrainAs(box) {
                    // In portrait the circle fills the top half, sized by its height. In landscape
                    // it sits in the left half, sized by its own content.
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(horizontalGuideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    } else {
                        start.linkTo(parent.start)
                        end.linkTo(verticalGuideline)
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
                    // The column mirrors the box: in portrait it fills the bottom half, and in
                    // landscape it fills the right half.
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
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val style =
                if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5
            Text(
                text = stringResource(R.string.wow),
                color = mDefaultColor,
                style = style,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            Image(
                painter = painterResource(id = R.drawable.thumb),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 100.dp)
                    .clip(RoundedCornerShape(70.dp))
                    .background(mDefaultColor)
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // A foldable in landscape always gets h6. Otherwise large screens get h5 and small
            // screens get h6 reduced to 18 sp.
            val style1 = if (isFoldable && !isPortrait) {
                MaterialTheme.typography.h6
            } else {
                if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6.copy(
                    fontSize = 18.sp
                )
            }
            Text(
                text = stringResource(R.string.coins),
                color = mDefaultColor,
                style = style1
            )
        }
    }
}
