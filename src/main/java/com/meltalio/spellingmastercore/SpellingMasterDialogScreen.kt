/*
 * Shows a full-screen celebration: a randomly chosen Lottie animation in a white circle sits next
 * to or above a centred column with the wow text, a thumb image and the coins text. The size from
 * the screen classifier decides the large-screen paddings, sizes and typography, and
 * LocalConfiguration decides the orientation. A MediaPlayer plays one sound when the screen enters
 * composition and is released when it leaves. In portrait, a half-height guideline stacks the
 * animation over the text; in landscape, a half-width guideline puts them side by side.
 */
package com.meltalio.spellingmastercore

import Screen.SpellingMasterScreenClassifier
import DalviLor.getFullyOpenedFoldableState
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
import com.meltalio.spellingmasterscore.R

@Composable
fun SpellingMasterDialogScreen(
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: SpellingMasterScreenClassifier
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The when is an expression, so it compiles only if FullyOpened covers every case of the
    // classifier; its raw height and width are read as dp.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is SpellingMasterScreenClassifier.FullyOpened ->
            Pair(screenClassifier.height.dp, screenClassifier.width.dp)
    }
    // The delegate recomposes this screen when the state changes; the value only affects the style
    // of the coins text.
    val isFoldable by getFullyOpenedFoldableState()

    // Both limits must hold, so a 480 x 560 dp screen is not large because its height is under
    // 600.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    // Orientation comes from the configuration, not the classifier size; a square screen counts as
    // landscape here.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    // One animation is picked at random and kept for the lifetime of the dialog.
    val lottie = remember {
        listOf(
            R.raw.coins_reward_prize, R.raw.ballons, R.raw.clap,R.raw.star
        ).random()
    }
    // The composition is null until the chosen raw resource has been parsed, and then it fills in
    // on recomposition.
    val composition by
    rememberLottieComposition(LottieCompositionSpec.RawRes(lottie))

    // remember keeps one player across recompositions, so the sound is not recreated or restarted
    // when the layout changes.
    val typeAudio = remember {
        MediaPlayer.create(context, R.raw.superaudio)
    }

    // The Unit key runs the effect once on entering composition, not on each recomposition.
    LaunchedEffect(Unit){
        typeAudio.start()
    }

    DisposableEffect(Unit){
        onDispose {
            // This frees the player's native resources when the screen leaves composition; nothing
            // may use the player after this.
            typeAudio.release()
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        val (lottieRef, content) = createRefs()
        // Both guidelines sit at 50 percent, so each layout splits the screen into equal halves.
        val verticalGuideline = createGuidelineFromStart(0.5f)
        val horizontalGuideline = createGuidelineFromTop(0.5f)

        // fillMaxHeight with aspectRatio 1 makes a square, and the padding comes before the
        // circular clip, so the white circle is inset by 25 or 15 dp.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(id = R.color.white_color))
                .constrainAs(lottieRef) {
                    // In portrait the box fills the top half in height, and the wrapped width
                    // follows the square ratio.
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(horizontalGuideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    } else {
                        // In landscape only the width is set, so the box keeps the full height and
                        // stays in the left half.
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
                modifier = Modifier
                    .fillMaxSize()
            )
        }
        // The column takes whichever half the animation leaves and centres its three items inside
        // it.
        Column(
            modifier = Modifier
                .constrainAs(content) {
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
                text = stringResource(id = R.string.wow),
                color = mDefaultColor,
                style = if (isLargeScreen)
                    MaterialTheme.typography.h4
                else
                    MaterialTheme.typography.h5,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // A corner radius of 70 dp is more than half of 120 or 100 dp, and Compose clamps it,
            // so the image is clipped to a circle.
            Image(
                painter = painterResource(id = R.drawable.thumb),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 100.dp)
                    .clip(RoundedCornerShape(70.dp))
                    .background(mDefaultColor)
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // The foldable-landscape check comes first, so a large foldable in landscape gets h6,
            // not h5; small screens get h6 at 18 sp.
            Text(
                text = stringResource(id = R.string.coins),
                color = mDefaultColor,
                style = if (isFoldable && !isPortrait)
                    MaterialTheme.typography.h6
                else if (isLargeScreen)
                    MaterialTheme.typography.h5
                else
                    MaterialTheme.typography.h6.copy(fontSize = 18.sp)
            )

        }
    }
}
