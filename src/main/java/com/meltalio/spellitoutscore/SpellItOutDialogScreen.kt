/*
 * Shows a full-screen reward screen with a randomly chosen Lottie celebration, a one-shot sound
 * and a "wow" message with a thumb image and coins text. Content is drawn only when the classifier
 * is FullyOpened, and any other classifier value renders nothing. Paddings, sizes and text styles
 * switch on a large-screen flag derived from the classifier's width and height, while orientation
 * comes from the current configuration. The sound player is created once per composition, started
 * on first entry and released when the composable leaves.
 */
package com.meltalio.spellitoutscore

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
import Screen.ScreenClassifier
import BriroLor.getFullyOpenedFoldableState

@Composable
fun SpellItOutDialogScreen(navController: NavController, mDefaultColor: Color, screenClassifier: ScreenClassifier) {

    val (context, configuration) = Pair(
        LocalContext.current,
        LocalConfiguration.current,
    )

    // The when is used as a statement with a single branch, so any classifier other than
    // FullyOpened leaves the screen empty.
    when (screenClassifier) {
        is ScreenClassifier.FullyOpened -> {
            // The classifier's width and height numbers are taken directly as dp values.
            val screenHeight = screenClassifier.height.dp
            val screenWidth = screenClassifier.width.dp

            // Both thresholds must hold: 500x700 dp counts as large, but 500x550 does not because
            // its height is under 600.
            val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
            // Read through a State delegate, so a change in fold state recomposes; it only affects
            // the coins text style.
            val isFoldable by getFullyOpenedFoldableState()
            // Width must be strictly less than height, so a square screen is treated as landscape.
            val isPortraitMode = configuration.screenWidthDp < configuration.screenHeightDp

            val animations = listOf(
                R.raw.coins_reward_prize,
                R.raw.ballons,
                R.raw.clap,
                R.raw.star,
            )
            // rememberSaveable keeps the picked resource id across recreation such as rotation, so
            // the animation does not change mid-celebration; a new entry to the screen picks
            // again.
            val selectedAnimation = rememberSaveable { animations.random() }
            // The composition loads asynchronously, and LottieAnimation draws nothing until it is
            // ready.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(selectedAnimation))
            // Plain remember ties the player to this composition, so recreating the activity
            // builds a new player and the effect below plays the sound again.
            val sound = remember { MediaPlayer.create(context, R.raw.superaudio) }
            // The Unit key makes this run once on entry, not on every recomposition.
            LaunchedEffect(Unit) {
                sound.start()
            }

            // Frees the player when the screen leaves composition; the player must not be used
            // after this.
            DisposableEffect(Unit) {
                onDispose {
                    sound.release()
                }
            }

            ConstraintLayout(
                modifier= Modifier
                    .fillMaxSize()
                    .background(Color.White)
            ) {
                val (topPart, bottomPart) = createRefs()

                // Vertical guideline at half the width; it splits the halves side by side in
                // landscape.
                val startGuideline = createGuidelineFromStart(0.5f)
                // Horizontal guideline at half the height; it splits top from bottom in portrait.
                val topGuideline = createGuidelineFromTop(0.5f)

                // fillMaxHeight with aspectRatio(1f) makes a square sized from its height, and
                // padding comes before clip so the circle sits inside the padding.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .padding(if (isLargeScreen) 25.dp else 15.dp)
                        .clip(CircleShape)
                        .background(colorResource(R.color.white_color))
                        .constrainAs(topPart) {
                            if(isPortraitMode){
                                top.linkTo(parent.top)
                                bottom.linkTo(topGuideline)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)

                                // Height fills the top half, while wrapContent width lets the
                                // aspect ratio derive the width from that height.
                                height = Dimension.fillToConstraints
                                width = Dimension.wrapContent
                            }else{
                                start.linkTo(parent.start)
                                end.linkTo(startGuideline)

                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)

                                // No height dimension is set here, so the full-height square is
                                // centred vertically in the left half.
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
                        .constrainAs(bottomPart) {

                            if(isPortraitMode){

                                start.linkTo(parent.start)
                                end.linkTo(parent.end)

                                top.linkTo(topGuideline)
                                bottom.linkTo(parent.bottom)

                                // Both dimensions fill the constraints, so the column occupies
                                // exactly the lower half in portrait.
                                height = Dimension.fillToConstraints
                                width = Dimension.fillToConstraints

                            }else{
                                start.linkTo(startGuideline)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)

                                // In landscape the column takes the right half's width, and
                                // fillMaxSize supplies its height.
                                width = Dimension.fillToConstraints
                            }

                        }
                        .padding(horizontal =  if (isLargeScreen) 32.dp else 16.dp) // Adjust padding for small screens
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.wow),
                        color = mDefaultColor,
                        fontWeight = FontWeight.Bold,
                        style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5
                    )
                    Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

                    Image(
                        painter = painterResource(R.drawable.thumb),
                        contentDescription = null,
                        modifier = Modifier
                            .size(if (isLargeScreen) 120.dp else 100.dp)
                            .clip(RoundedCornerShape(70.dp))
                            .background(mDefaultColor)
                    )
                    Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))
                    // Foldable-landscape is checked first, so it wins over the large-screen style:
                    // a large foldable in landscape gets h6, a large screen otherwise gets h5, and
                    // small screens get h6 at 18sp.
                    Text(
                        text = stringResource(R.string.coins),
                        color = mDefaultColor,
                        style = if (isFoldable && !isPortraitMode) {
                            MaterialTheme.typography.h6
                        } else if (isLargeScreen) {
                            MaterialTheme.typography.h5
                        } else {
                            MaterialTheme.typography.h6.copy(fontSize = 18.sp)
                        },
                    )
                }
            }
        }
    }
}
