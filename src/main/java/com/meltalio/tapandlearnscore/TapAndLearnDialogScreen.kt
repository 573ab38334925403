/*
 * Shows a celebration screen when the classifier reports the fully opened layout. It picks one of
 * four animations at random, plays a sound once, and places the animation in a circle next to a
 * column with a heading, a thumb image and a coins line. In portrait the animation takes the top
 * half and the column the bottom half. Otherwise they split the screen into left and right halves.
 * Size thresholds choose the paddings, the spacing and the text styles.
 */
package com.meltalio.tapandlearnscore

import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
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
import Screen.TapAndLearnScreenClassifier
import DalviLor.getFullyOpenedFoldableState

@Composable
fun TapAndLearnDialogScreen(navController: NavController, mDefaultColor: Color, screenClassifier: TapAndLearnScreenClassifier) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    when(screenClassifier){
        is TapAndLearnScreenClassifier.FullyOpened -> {
            // The size comes from the classifier rather than the configuration, so the size checks
            // below follow its measurements.
            val (screenHeight, screenWidth) = screenClassifier.height.dp to screenClassifier.width.dp
            // This is read as delegated state, and it only affects the style of the coins text at
            // the end.
            val isFoldable by getFullyOpenedFoldableState()

            // Both limits must hold. For example, 500 by 700 dp counts as large, but 400 by 900 dp
            // does not, because the width is under 450.
            val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
            // Orientation comes from the configuration, not from the classifier. A square screen
            // counts as landscape, because the comparison is strict.
            val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp


            val compositions = listOf( R.raw.coins_reward_prize, R.raw.ballons, R.raw.clap, R.raw.star)
            // rememberSaveable keeps the randomly chosen resource through recomposition and
            // configuration changes such as rotation, so the animation does not switch partway
            // through.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(rememberSaveable { compositions.random() })
            )
            // remember creates a single player while this screen stays in composition, so
            // recomposition does not create extra players.
            val mediaPlayer = remember { MediaPlayer.create(context, R.raw.superaudio) }

            // Keying on Unit runs this once when the screen enters composition, so the sound plays
            // once and not on every recomposition.
            LaunchedEffect(Unit) {
                mediaPlayer.start()
            }

            DisposableEffect(Unit) {
                onDispose {
                    // The player is released when the screen leaves composition, and it must not
                    // be used after this point.
                    mediaPlayer.release()
                }
            }

            ConstraintLayout (
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
            ){
                val (box, column) = createRefs()
                // The two guidelines mark the vertical and horizontal midlines, and they divide
                // the screen between the box and the column.
                val endBox = createGuidelineFromStart(0.5f)
                val bottomBox = createGuidelineFromTop(0.5f)

                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .padding(if (isLargeScreen) 25.dp else 15.dp)
                        .clip(CircleShape)
                        .background(colorResource(id = R.color.white_color))
                        .constrainAs(box) {
                            // Height fills the top half and width wraps content, so
                            // aspectRatio(1f) sets the width equal to that height and the clipped
                            // box becomes a circle.
                            if (isPortrait) {
                                top.linkTo(parent.top)
                                bottom.linkTo(bottomBox)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                height = Dimension.fillToConstraints
                                width = Dimension.wrapContent
                            } else {
                                start.linkTo(parent.start)
                                end.linkTo(endBox)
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
                            // In portrait the column fills the bottom half. In landscape it fills
                            // the right half and keeps the height set by fillMaxSize.
                            if (isPortrait) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(bottomBox)
                                bottom.linkTo(parent.bottom)
                                height = Dimension.fillToConstraints
                                width = Dimension.fillToConstraints
                            } else {
                                start.linkTo(endBox)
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
                        style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5
                    )
                    // The spacing matches the size class: 32 dp on large screens and 16 dp
                    // otherwise.
                    Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

                    Image(
                        painterResource(id = R.drawable.thumb),
                        contentDescription = null,
                        modifier = Modifier
                            .size(
                                if (isLargeScreen) {
                                    // RoundedCornerShape limits its radius to half the shortest
                                    // side, so a 70 dp radius on a 120 or 100 dp square produces a
                                    // circle.
                                    120.dp
                                } else {
                                    100.dp
                                }
                            )
                            .clip(
                                RoundedCornerShape(70.dp)
                            )
                            .background(mDefaultColor)
                    )
                    Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

                    Text(
                        text = stringResource(R.string.coins),
                        color = mDefaultColor,
                        style = if (isFoldable && !isPortrait) MaterialTheme.typography.h6 else if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6.copy(
                            fontSize = 18.sp
                        )
                    )
                }
            }
        }
    }

}
