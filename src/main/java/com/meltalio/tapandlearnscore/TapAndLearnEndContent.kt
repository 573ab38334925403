/*
 * Draws the end of a tap-and-learn round inside a Box that shows either the reward dialog or the
 * choice screen, depending on showDialog. EndChoices lays out the end picture next to a column
 * with one button per entry of visibleButtons. It maps each entry to a click object and a label by
 * comparing the entry with the constant strings passed in. A looping animation is overlaid on the
 * button whose position equals currentVisibleLottieIndex.
 */
package com.meltalio.tapandlearnscore

import Screen.TapAndLearnScreenClassifier
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

/**
 * Body of the end screen: the reward dialog while showDialog holds, then the end picture and one
 * button for each visible choice, the button at currentVisibleLottieIndex carrying the animation.
 */
@Composable
fun TapAndLearnEndContent(
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    PLAY_ACTIVITYS: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    isSmallDevice: Boolean,
    READ_AGAINS: String,
    ALL_DONES: String,
    QUIZ_AGAINS: String,
    visibleButtons: List<String>,
    isFoldable: Boolean,
    onUserSelect: (String, Int) -> Unit,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: Int,
    showDialog: Boolean,
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: TapAndLearnScreenClassifier
) {
    // One steady child for the ConstraintLayout around it, whichever of the two is shown
    Box(modifier = Modifier.fillMaxSize()) {
        // showDialog replaces the whole content: while it is true only the dialog shows, and no
        // choice button can be tapped.
        if (showDialog) TapAndLearnDialogScreen(navController, mDefaultColor, screenClassifier)
        else EndChoices(isLargeScreen, isPortrait, PLAY_ACTIVITYS, isSmallDevice, READ_AGAINS, QUIZ_AGAINS, visibleButtons,
            onUserSelect, lottieCompositions, smartCoins, currentVisibleLottieIndex)
    }
}

/**
 * The picture and the buttons are built as composable lambdas that take a Modifier. This lets the
 * same content go into either a Row or a Column, with the weights applied by the caller.
 */
@Composable
private fun EndChoices(
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    PLAY_ACTIVITYS: String,
    isSmallDevice: Boolean,
    READ_AGAINS: String,
    QUIZ_AGAINS: String,
    visibleButtons: List<String>,
    onUserSelect: (String, Int) -> Unit,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: Int
) {
    val picture = @Composable { modifier: Modifier ->
        Image(
            painter = painterResource(id = R.drawable.endpage),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
    }
    val buttons = @Composable { modifier: Modifier ->
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each entry is matched against the constants in order. Anything that matches none of
            // PLAY_ACTIVITYS, READ_AGAINS or QUIZ_AGAINS falls through to All done, including
            // ALL_DONES itself. Every click also receives smartCoins.
            visibleButtons.forEachIndexed { position, button ->
                val onClick: () -> Unit = when (button) {
                    PLAY_ACTIVITYS -> PlayAgainClick(onUserSelect, smartCoins)
                    READ_AGAINS -> ReadAgainClick(onUserSelect, smartCoins)
                    QUIZ_AGAINS -> QuizAgainClick(onUserSelect, smartCoins)
                    else -> AllDoneClick(onUserSelect, smartCoins)
                }
                // The animation is drawn after the button in a Box aligned CenterEnd, so it
                // overlaps the button's end edge.
                Box(contentAlignment = Alignment.CenterEnd) {
                    Button(
                        onClick = onClick,
                        modifier = Modifier
                            .padding(if (isSmallDevice) 4.dp else 8.dp)
                            .height(if (isLargeScreen) 70.dp else 48.dp)
                            .width(if (isLargeScreen) 200.dp else 150.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.TapAndLearn_button_color))
                    ) {
                        // The label uses the same matching as the click, so for any entry the
                        // label and the action agree.
                        when (button) {
                            PLAY_ACTIVITYS -> PlayAgainLabel(isLargeScreen).invoke(this)
                            READ_AGAINS -> ReadAgainLabel(isLargeScreen).invoke(this)
                            QUIZ_AGAINS -> QuizAgainLabel(isLargeScreen).invoke(this)
                            else -> AllDoneLabel(isLargeScreen).invoke(this)
                        }
                    }
                    // Only the button at currentVisibleLottieIndex animates, and
                    // lottieCompositions needs an entry at any position that can match, or the
                    // lookup throws. An index of -1, or one past the last visible button, shows no
                    // animation.
                    if (position == currentVisibleLottieIndex) {
                        LottieAnimation(
                            composition = lottieCompositions[position].value,
                            modifier = Modifier.size(if (isLargeScreen) 100.dp else 50.dp),
                            iterations = LottieConstants.IterateForever
                        )
                    }
                }
            }
        }
    }
    // Portrait stacks the picture above the buttons and landscape puts them side by side. Weight
    // 1f on both splits the space evenly.
    if (isPortrait) {
        Column(modifier = Modifier.fillMaxSize()) {
            picture(Modifier.weight(1f).padding(16.dp))
            buttons(Modifier.weight(1f))
        }
    } else {
        Row(modifier = Modifier.fillMaxSize()) {
            picture(Modifier.weight(1f).padding(16.dp))
            buttons(Modifier.weight(1f))
        }
    }
}
