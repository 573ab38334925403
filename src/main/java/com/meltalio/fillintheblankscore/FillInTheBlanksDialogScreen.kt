/*
 * Shows a full-screen reward screen: a randomly chosen Lottie celebration animation inside a
 * circle, and a column with two texts and a thumb image, while a sound plays once. The
 * classifier's size decides the large-screen paddings and text styles, and the current
 * configuration decides the orientation. In portrait the two parts are stacked top and bottom, and
 * in landscape they sit side by side. The media player is created once, started by a launched
 * effect and released when the screen leaves composition.
 */
package com.meltalio.fillintheblankscore

import SymeFen.getFullyOpenedFoldableState
import Screen.FillInTheBlanksScreenClassifier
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun FillInTheBlanksDialogScreen(navController: NavController, mDefaultColor: Color,screenClassifier: FillInTheBlanksScreenClassifier) {

    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // The pair holds the height first and the width second, both read from the classifier as dp.
    val screenSize: Pair<Dp, Dp> = when (screenClassifier) {
        is FillInTheBlanksScreenClassifier.FullyOpened -> with(screenClassifier) {
            height.dp to width.dp

        }
    }
    // Both limits must be met. For example, 700 by 500 counts as large, while 800 by 400 does not
    // because the width is under 450.
    val isLargeScreen =
        screenSize.second >= 450.dp && screenSize.first >= 600.dp
    val isFoldable = getFullyOpenedFoldableState()

    // The comparison is strict, so a square window counts as landscape.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    val listOfRawAnimation = listOf(R.raw.coins_reward_prize ,R.raw.ballons, R.raw.clap, R.raw.star)

    // rememberSaveable keeps the picked raw resource id across recreation, so a rotation does not
    // switch to a different animation.
    val selectedAnim = rememberSaveable { listOfRawAnimation.random() }

    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(selectedAnim))
    // remember keeps one player across recompositions, so the sound is not reloaded each time the
    // screen redraws.
    val mediaPlayer = remember { MediaPlayer.create(context,R.raw.superaudio) }
    // With Unit as its key, the effect runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        mediaPlayer.start()
    }

    // Releasing in onDispose frees the player's native resources when the screen leaves
    // composition, pairing with the single create above.
    DisposableEffect(Unit) {
        onDispose {
            mediaPlayer.release()
        }
    }

    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        val (circle, column) = createRefs()

        // The two guidelines at half the width and half the height split the screen between the
        // circle and the column.
        val guidelineVertical1 = createGuidelineFromStart(0.5f)

        val guidelineHorizontal1 = createGuidelineFromTop(0.5f)

        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(R.color.white_color))
                .constrainAs(circle) {
                    // In portrait the circle spans from the top of the screen to the middle
                    // guideline. Its height fills that space and the 1:1 aspect ratio makes the
                    // width match it.
                    if (isPortrait) {
                        this.top.linkTo(parent.top)
                        this.bottom.linkTo(guidelineHorizontal1)
                        this.start.linkTo(parent.start)
                        this.end.linkTo(parent.end)
                        this.height = Dimension.fillToConstraints
                        this.width = Dimension.wrapContent
                    } else {
                        // In landscape the circle is confined to the left half and centred
                        // vertically over the full height.
                        this.start.linkTo(parent.start)
                        this.end.linkTo(guidelineVertical1)
                        this.top.linkTo(parent.top)
                        this.bottom.linkTo(parent.bottom)
                        this.width = Dimension.wrapContent
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // composition.value stays null until the raw animation has loaded, so the circle shows
            // only its background until then.
            LottieAnimation(
                composition = composition.value, modifier = Modifier
                    .fillMaxSize()
            )
        }


        Column(modifier = Modifier
            .constrainAs(column) {
                // The column takes the bottom half in portrait and the right half in landscape,
                // and its contents are centred in that area.
                if (isPortrait) {
                    this.start.linkTo(parent.start)
                    this.end.linkTo(parent.end)
                    this.top.linkTo(guidelineHorizontal1)
                    this.bottom.linkTo(parent.bottom)
                    this.height = Dimension.fillToConstraints
                    this.width = Dimension.fillToConstraints
                } else {
                    this.start.linkTo(guidelineVertical1)
                    this.end.linkTo(parent.end)
                    this.top.linkTo(parent.top)
                    this.bottom.linkTo(parent.bottom)
                    this.width = Dimension.fillToConstraints
                }

            }
            .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
            .fillMaxSize(), verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.wow),
                color = mDefaultColor,
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5
            )
            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))
            // The 70.dp corner radius is more than half of either size (120 or 100), so the
            // rounded shape clips the image into a circle.
            Image(
                painter = painterResource(id = R.drawable.thumb), contentDescription = null, modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 100.dp)
                    .clip(RoundedCornerShape(70.dp))
                    .background(
                        mDefaultColor
                    )
            )
            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))
            Text(
                text = stringResource(R.string.coins),
                color = mDefaultColor,
                style = when {
                    // This case is checked first, so it wins over the large-screen case. A fully
                    // opened foldable in landscape gets h6 even when it also counts as large.
                    isFoldable.value && !isPortrait -> MaterialTheme.typography.h6
                    isLargeScreen -> MaterialTheme.typography.h5

                    else -> MaterialTheme.typography.h6.copy(fontSize = 18.sp)
                }


            )
        }


    }
}
