/*
 * Shows a full-screen reward dialog: a celebration animation in a circle, plus a bold heading, a
 * thumb image and a coins line, while a sound plays. The classifier's dimensions decide whether
 * large-screen sizes apply. The configuration decides orientation, and the foldable state changes
 * only the last text style. Two guidelines at 50% split the screen into top and bottom halves in
 * portrait, or left and right halves otherwise. The media player is created once, started when the
 * screen enters composition, and released when it leaves.
 */
package com.meltalio.funwithwordscore

import LanleZa.getFullyOpenedFoldableState
import Screen.FunWithWordsScreenClassifier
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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.navigation.NavController
import com.meltalio.funwithwordsscore.R

@Composable
fun FunWithWordsDialogScreen(
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: FunWithWordsScreenClassifier
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Height and width come from the FullyOpened case, read as dp; they drive isLargeScreen, while
    // the window configuration drives orientation.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is FunWithWordsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    val isFoldable by getFullyOpenedFoldableState()

    // Both thresholds must hold, so a 500x700 dp screen is large but a 500x550 dp one is not and
    // gets the smaller paddings, sizes and text styles.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    // A square window, with equal width and height, is treated as landscape.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    val animationResList = listOf(
        R.raw.coins_reward_prize,
        R.raw.ballons,
        R.raw.clap,
        R.raw.star
    )
    // One animation is picked at random and kept across recreation
    val composition = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(rememberSaveable { animationResList.random() })
    )
    // remember keeps one player across recompositions. Unlike the saved animation choice, it is
    // not saveable, so recreation builds a new player and plays the sound again.
    val mediaPlayer = remember {
        MediaPlayer.create(context, R.raw.superaudio)
    }


    // The Unit key starts playback once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
            mediaPlayer.start()
        }

    // Releasing on dispose frees the player when the screen leaves composition; it must not be
    // touched after that.
    DisposableEffect(Unit) {
        onDispose {
            mediaPlayer.release()
        }
    }

    ConstraintLayout(
        Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        val (animationRef, contentRef) = createRefs()
        // Portrait uses only the horizontal guideline and landscape only the vertical one.
        val verticalGuideline = createGuidelineFromStart(0.5f)
        val horizontalGuideline = createGuidelineFromTop(0.5f)

        // fillMaxHeight with aspectRatio 1 keeps the circle square. Its height comes from its
        // constraints and its width follows that height.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(if (isLargeScreen) 25.dp else 15.dp)
                .clip(CircleShape)
                .background(colorResource(R.color.white_color))
                .constrainAs(animationRef) {
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(horizontalGuideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints bounds the height to the top half, and wrapContent
                        // width lets the square width follow that height.
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    } else {
                        // No height dimension is set here, so fillMaxHeight takes the full parent
                        // height and the square is centred in the left half.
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
                .constrainAs(contentRef) {
                    // These constraints mirror the animation box, so the text column always takes
                    // whichever half the animation leaves free.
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
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) {
                    MaterialTheme.typography.h4
                } else {
                    MaterialTheme.typography.h5
                }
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
            Text(
                text = stringResource(id = R.string.coins),
                color = mDefaultColor,
                style = if (isFoldable && !isPortrait) {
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
