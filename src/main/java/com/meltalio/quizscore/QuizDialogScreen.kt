/*
 * Shows a full-screen reward screen with a randomly chosen Lottie animation in a circular box and
 * a column holding a headline, a thumb image and the number of Smart Coins earned, while a sound
 * plays. The layout comes from the current configuration. Portrait stacks the two parts above and
 * below a horizontal half-screen guideline, and landscape places them side by side around a
 * vertical one. Screen-size thresholds and the foldable state choose paddings, image size and text
 * styles. One media player is created per composition, started when the screen enters composition
 * and released when it leaves.
 */
package com.meltalio.quizscore

import MisaTor.getFullyOpenedFoldableState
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

@Composable
fun QuizDialogScreen(
    navController: NavController,
    mDefaultColor: Color,
    smartCoins: Int,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    // Both dimensions must pass for a screen to count as large: an 800x400 dp landscape phone
    // fails the height test, so it gets the smaller paddings, the 100 dp image and the h5
    // headline.
    val isLargeScreen = screenWidthDp >= 450 && screenHeightDp >= 600
    // Its value is read only when choosing the style of the coin text.
    val isFoldable = getFullyOpenedFoldableState()
    // A square screen, where width equals height, counts as landscape because the comparison is
    // strict.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    val animations = listOf(
        R.raw.coins_reward_prize,
        R.raw.ballons,
        R.raw.clap,
        R.raw.star,
    )
    // One animation is picked at random and kept across recreation
    val selectedAnimation = rememberSaveable { animations.random() }
    // The composition result stays empty until the raw resource has loaded, so the animation area
    // is blank until then.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(selectedAnimation))

    // remember keeps a single player across recompositions, so recomposing does not create and
    // start another one.
    val mediaPlayer = remember {
        MediaPlayer.create(context, R.raw.superaudio)
    }

    // Keyed on Unit, so it runs once when the screen enters composition and never restarts the
    // sound on recomposition.
    LaunchedEffect(Unit) {
        mediaPlayer.start()
    }

    // Releasing when the screen leaves composition frees the native player, and it is not used
    // after this point.
    DisposableEffect(Unit) {
        onDispose {
            mediaPlayer.release()
        }
    }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize().background(Color.White)
    ) {
        val (animationBox, contentColumn) = createRefs()
        // Both guidelines sit at 50%, and the orientation branches below choose which one splits
        // the screen.
        val startGuideline = createGuidelineFromStart(0.5f)
        val topGuideline = createGuidelineFromTop(0.5f)
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(R.color.white_color))
                .constrainAs(animationBox) {
                    // In portrait the box fills the height down to the middle guideline, and
                    // aspectRatio(1f) makes its width match, giving a centred square.
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(topGuideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    } else {
                        // In landscape the box spans the full height on the left half, again kept
                        // square by its aspect ratio.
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
                modifier = Modifier.fillMaxSize(),
            )
        }

        Column(
            modifier = Modifier
                .constrainAs(contentColumn) {
                    // The column takes the lower half in portrait and the right half in landscape,
                    // so it never overlaps the animation box.
                    if (isPortrait) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(topGuideline)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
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
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.wow),
                color = mDefaultColor,
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5
            )

            Spacer(Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            Image(
                painter = painterResource(R.drawable.thumb),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 100.dp)
                    .clip(RoundedCornerShape(70.dp))
                    .background(mDefaultColor)
            )

            Spacer(Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // The coin count is interpolated into a literal string rather than read from a string
            // resource like the headline.
            Text(
                text = "You have earned $smartCoins Smart Coins",
                color = mDefaultColor,
                fontWeight = FontWeight.Bold,
                style = when {
                    // The order of branches matters: a fully opened foldable in landscape gets h6
                    // even if it also passes the large-screen test, and any other large screen
                    // gets h5. Everything else falls back to h6 at 18 sp.
                    isFoldable.value && !isPortrait -> MaterialTheme.typography.h6
                    isLargeScreen -> MaterialTheme.typography.h5
                    else -> MaterialTheme.typography.h6.copy(fontSize = 18.sp)
                }
            )
        }
    }
}
