/*
 * Shows a celebration screen: a randomly chosen Lottie animation in a white circle, next to or
 * above a column with a bold message, a thumb image and a coins line, while one audio clip plays.
 * The pixel size from the classifier picks between large and compact padding, sizes and text
 * styles. The device configuration decides whether the screen splits top/bottom (portrait) or
 * left/right (landscape) at the half-way guidelines. The MediaPlayer is created once per
 * composition, started on entry and released when the screen leaves composition.
 */
package com.meltalio.imagesequencingcore

import Screen.SequencingsScreenClassifier
import ZallaRa.getFullyOpenedFoldableState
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
import com.meltalio.sequencingscore.R

/**
 * Composable function for displaying the screen for image sequencing dialog in the fully opened
 * foldable state.
 *
 * This function utilizes the [ConstraintLayout] to position the UI elements. It checks whether the screen is in portrait
 * or landscape mode to adjust the layout accordingly.
 *
 * @param navController The [NavController] for navigation within the app.
 * @param mDefaultColor The default text color of this screen.
 * @param screenClassifier The `SequencingsScreenClassifier` that specifies the screen type and its dimensions.
 */
@Composable
fun ImageSequencingDialogScreen(
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: SequencingsScreenClassifier
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The when has a single branch, so each new classifier subtype must get its own branch here
    // before this compiles.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is SequencingsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    val fullyOpenedFoldableState = getFullyOpenedFoldableState()
    // Both sides must pass their threshold: 500x700 dp counts as large, but 500x550 dp does not
    // because the height is under 600.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    // Orientation comes from the device configuration, not from the classifier size, and a square
    // screen counts as landscape because the test is strictly less-than.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    val list = listOf(R.raw.coins_reward_prize,R.raw.ballons, R.raw.clap,R.raw.star)
    // rememberSaveable keeps the same animation through recomposition and configuration changes
    // such as rotation, so the animation does not switch to another random pick mid-screen. Raw
    // resource ids are Ints, which the saver can store.
    val rawRes = rememberSaveable {
        list.random()
    }
    // composition is a state whose value is read by LottieAnimation below, so the animation
    // appears once the raw resource has loaded.
    val composition =
        rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    // remember keeps one player for the life of this composition, so recomposition does not create
    // and start extra players.
    val mediaPlayer = remember {
        MediaPlayer.create(context, R.raw.superaudio)
    }
    // Start audio playback when the composable enters composition
    LaunchedEffect(Unit) {
        // The Unit key runs this only once on entry; the clip plays a single time because looping
        // is never enabled.
        mediaPlayer.start()
    }
    // Release the MediaPlayer when the composable leaves composition
    DisposableEffect(Unit) {
        onDispose {
            // Paired with the remember above: once released, the player cannot be used again,
            // which is safe here because it leaves composition with the screen.
            mediaPlayer.release()
        }
    }

    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        val (box, column) = createRefs()
        // Guidelines at half width and half height: landscape splits at guideline, portrait at
        // guideline2.
        val guideline = createGuidelineFromStart(0.5f)
        val guideline2 = createGuidelineFromTop(0.5f)

        // Box for displaying a Lottie animation
        Box(modifier = Modifier
            .fillMaxHeight()
            .aspectRatio(1f)
            .padding(if (isLargeScreen) 25.dp else 15.dp)
            .clip(CircleShape)
            .background(colorResource(id = R.color.white_color))
            .constrainAs(box) {
                // Constraints for the Box based on screen orientation
                if (isPortrait) {
                    // Portrait puts the circle in the top half, centred horizontally. Its height
                    // fills that half and its width follows from the 1:1 aspect ratio.
                    top.linkTo(parent.top)
                    bottom.linkTo(guideline2)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.fillToConstraints
                    width = Dimension.wrapContent
                } else {
                    // Landscape puts the circle in the left half with the full height. Height is
                    // left unset, so fillMaxHeight and the aspect ratio size it.
                    start.linkTo(parent.start)
                    end.linkTo(guideline)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.wrapContent
                }
            }, contentAlignment = Alignment.Center) {
            // composition.value is the loaded composition from rememberLottieComposition above.
            LottieAnimation(composition = composition.value, modifier = Modifier.fillMaxSize())
        }
        // Column for displaying text and an image
        Column(
            modifier = Modifier
                .constrainAs(column) {
                    // Portrait gives the column the whole bottom half, matching the circle's top
                    // half.
                    if (isPortrait) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(guideline2)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    } else {
                        // Landscape gives the column the right half at full height.
                        start.linkTo(guideline)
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
            // Text displaying a congratulatory message
            Text(
                text = stringResource(id = R.string.wow),
                color = mDefaultColor,
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5
            )
            // Spacing grows with the screen class: 32 dp on large screens, 16 dp otherwise; the
            // same rule applies to the spacer after the image.
            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))
            // Image displaying a thumbs-up icon
            Image(
                painter = painterResource(id = R.drawable.thumb),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 100.dp)
                    .clip(RoundedCornerShape(70.dp))
                    .background(mDefaultColor)
            )
            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))


            Text(
                text = stringResource(R.string.coins),
                color = mDefaultColor,
                style = if (fullyOpenedFoldableState.value && !isPortrait)
                    MaterialTheme.typography.h6
                else {
                    // Reached only when the device is not both fully opened and in landscape,
                    // which instead gets plain h6. For example, a large portrait screen gets h5,
                    // and a compact one gets h6 at 18 sp.
                    if (isLargeScreen) MaterialTheme.typography.h5
                    else MaterialTheme.typography.h6.copy(fontSize = 18.sp)
                }
            )
        }
    }
}
