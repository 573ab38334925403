/*
 * Shows a reward screen that plays one sound and one randomly chosen Lottie animation, next to a
 * congratulation message, a thumb image and a coins line. Layout size tiers come from the
 * dimensions carried by screenClassifier, while orientation comes from the current configuration.
 * A ConstraintLayout splits the screen in half at a guideline: in portrait the animation sits on
 * top and the text column below, and in landscape they sit side by side. The MediaPlayer is
 * created once per composition, started on first entry and released when the screen leaves
 * composition.
 */
package com.meltalio.counttheobjectscore

import DalviLor.getFullyOpenedFoldableState
import Screen.CountTheObjectsScreenClassifier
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
fun CountTheObjectsDialogScreen(
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: CountTheObjectsScreenClassifier
) {
    val context = LocalContext.current
    val windowSizeInfo = LocalConfiguration.current
    // Height comes first in the pair, so the destructuring order must stay height then width.
    val (heightValue, widthValue) = when (screenClassifier) {
        is CountTheObjectsScreenClassifier.FullyOpened ->
            screenClassifier.height.dp to screenClassifier.width.dp
    }
    // Both limits must hold: 480x640 dp is large, but 480x560 dp is small and gets 15 dp padding
    // and h5 heading.
    val isLargeScreen = widthValue >= 450.dp && heightValue >= 600.dp
    // Uses the live configuration rather than the classifier, and a square screen (equal sides)
    // counts as landscape.
    val isPortrait = windowSizeInfo.screenWidthDp < windowSizeInfo.screenHeightDp
    val isFoldable by getFullyOpenedFoldableState()
    val animationResIds = listOf(R.raw.coins_reward_prize, R.raw.ballons, R.raw.clap,R.raw.star)
    // rememberSaveable keeps the same resource id across recomposition and configuration changes
    // such as rotation, so the animation does not switch when the layout flips.
    val selectedpriceAnimation = rememberSaveable { animationResIds.random() }
    // The composition loads from the chosen raw resource and is read through state, so the Box
    // recomposes once loading finishes.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            selectedpriceAnimation
        )
    )
    // Remembered so recomposition reuses one player instead of creating a new one each time.
    val mediaPlayer = remember {
        MediaPlayer.create(context, R.raw.superaudio)
    }
    // Keyed on Unit, so the sound starts once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        mediaPlayer.start()
    }

    // Releasing on dispose frees the player when the screen leaves composition; the player is not
    // used again after this.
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
        // Both guidelines sit at 50 percent: the vertical one halves the width for landscape, the
        // horizontal one halves the height for portrait.
        val verticalGuideline = createGuidelineFromStart(0.5f)
        val horizontalGuideline = createGuidelineFromTop(0.5f)
        // fillMaxHeight plus aspectRatio(1f) makes a square sized by available height, and padding
        // comes before clip so the circle is inset from the square's edge.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(R.color.white_color))
                .constrainAs(box) {
                    // Portrait pins the box to the top half with height filling to the guideline
                    // and width wrapping the square; landscape pins it to the left half.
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
                composition = composition,
                modifier = Modifier.fillMaxSize()
            )
        }
        Column(
            modifier = Modifier
                .constrainAs(column) {
                    // Mirrors the box constraints, taking the bottom half in portrait or the right
                    // half in landscape.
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
                style = if (isLargeScreen) {
                    MaterialTheme.typography.h4
                } else {
                    MaterialTheme.typography.h5
                }
            )
            // Spacing follows the same size tier as the heading, 32 dp when large and 16 dp
            // otherwise.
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
            // Branch order matters: a foldable in landscape gets h6 even when isLargeScreen is
            // true, so an 800x600 dp unfolded landscape screen shows h6 rather than h5; small
            // screens get h6 resized to 18 sp.
            Text(
                text = stringResource(R.string.coins),
                color = mDefaultColor,
                style = when {
                    isFoldable && !isPortrait -> {
                        MaterialTheme.typography.h6
                    }

                    isLargeScreen -> {
                        MaterialTheme.typography.h5
                    }

                    else -> {
                        MaterialTheme.typography.h6.copy(fontSize = 18.sp)
                    }
                }
            )
        }
    }
}
