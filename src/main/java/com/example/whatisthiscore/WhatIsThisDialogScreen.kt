/*
 * Shows a full-screen celebration: a circular Lottie animation picked at random from four raw
 * resources, a one-off sound, and a column with a headline, a thumb image and a coins caption. The
 * measured width and height from the classifier decide sizes, while the current configuration
 * decides orientation. A ConstraintLayout with half-way guidelines stacks the two blocks in
 * portrait and puts them side by side in landscape. The sound player is created once per
 * composition, started when the screen enters composition and released when it leaves.
 */
package com.example.whatisthiscore

import Screen.WhatIsThisScreenClassifier
import WelveTor.getFullyOpenedFoldableState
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
import com.meltalio.whatisthisscore.R

@Composable
fun WhatIsThisDialogScreen(navController: NavController, mDefaultColor: Color, screenClassifier: WhatIsThisScreenClassifier) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The when is used as a value, so it must be exhaustive; it handles only FullyOpened, turning
    // its height and width into dp.
    val (screenHeight, screenWidth) = when(screenClassifier){
        is WhatIsThisScreenClassifier.FullyOpened -> {
            Pair(screenClassifier.height.dp, screenClassifier.width.dp)
        }
    }
    val foldableState = getFullyOpenedFoldableState()

    // Detect screen size using measured WxH
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    // Orientation comes from the configuration, not from the measured size, and equal width and
    // height counts as landscape.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    val lottieList = listOf(R.raw.coins_reward_prize, R.raw.ballons, R.raw.clap, R.raw.star)
    // rememberSaveable keeps the chosen animation across recomposition and saved-state restore, so
    // rotating does not switch to another one.
    val lottieRawRes = rememberSaveable { lottieList.random() }

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieRawRes))
    // remember does not survive activity recreation, so a new player is built and started each
    // time this screen re-enters composition.
    val mediaPlayer = remember { MediaPlayer.create(context, R.raw.superaudio) }

    // The Unit key runs this once per entry into composition, so recomposition does not restart
    // playback.
    LaunchedEffect(Unit) {
        mediaPlayer.start()
    }
    // Releases the player when the screen leaves composition; nothing may use it after this.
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
        val (lik, listTxtRef) = createRefs()

        // Both guidelines sit at the half-way point: the vertical one splits left and right in
        // landscape, the horizontal one splits top and bottom in portrait.
        val startGuideline = createGuidelineFromStart(0.5f)
        val topGuideline = createGuidelineFromTop(0.5f)

        // fillMaxHeight with a 1:1 aspect ratio makes a square whose side follows the height,
        // which the circle clip then rounds.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(id = R.color.white_color))
                .constrainAs(lik) {
                    // In portrait the circle is held to the top half, with its height filling that
                    // space; in landscape it is centred vertically in the left half.
                    if (isPortrait){
                        top.linkTo(parent.top)
                        bottom.linkTo(topGuideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    }else{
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
                composition = composition,
                modifier = Modifier.fillMaxSize()
            )
        }
        // The text column takes the other half, the bottom in portrait or the right in landscape,
        // and centres its children both ways.
        Column(
            modifier = Modifier
                .constrainAs(listTxtRef) {
                    if (isPortrait){
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(topGuideline)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    }else{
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
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.wow),
                color = mDefaultColor,
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5
            )
            // Gaps, padding and image size grow together on large screens: 32 instead of 16 dp
            // here, and 120 instead of 100 dp for the image.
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
            Text(
                text = stringResource(id = R.string.coins),
                color = mDefaultColor,
                style = if (foldableState.value && !isPortrait) {
                    MaterialTheme.typography.h6
                } else if (isLargeScreen) {
                    MaterialTheme.typography.h5
                } else {
                    MaterialTheme.typography.h6.copy(fontSize = 18.sp)
                }
            )
        }
    }
}
