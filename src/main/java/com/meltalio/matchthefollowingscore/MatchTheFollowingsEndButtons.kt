/*
 * Lays out the end screen's action buttons in a centred column and marks one of them with a
 * looping pointer animation. A fixed table pairs each label with a click handler, built from
 * onUserSelect and smartCoins, and with its label content. The caller decides which labels show
 * through visibleButtons and which one is pointed at through currentVisibleLottieIndex. The reward
 * dialog is composed in the same call whenever showDialog is true.
 */
package com.meltalio.matchthefollowingscore

import Screen.MatchTheFollowingsScreenClassifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

/**
 * The end screen's body: the buttons of visibleButtons (play again, read again, all done, quiz
 * again), the pointing animation over the one at currentVisibleLottieIndex, and the reward dialog
 * while showDialog holds.
 */
@Composable
fun EndScreenConstraintContent(
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    playActivity: String,
    hasQuiz: Boolean,
    readAgain: Boolean,
    isSmallDevice: Boolean,
    readAgainLabel: String,
    allDoneLabel: String,
    quizAgainLabel: String,
    visibleButtons: List<String>,
    isFoldable: Boolean,
    onUserSelect: (String?, Int?) -> Unit,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: Int,
    showDialog: Boolean,
    controller: NavController,
    defaultColor: Color,
    screenClassifier: MatchTheFollowingsScreenClassifier
) {
    // The label string works as the key: a button shows only if its label appears in
    // visibleButtons. If two labels are the same string, both of their buttons show or neither
    // does.
    val buttons: List<Triple<String, () -> Unit, @Composable RowScope.() -> Unit>> = listOf(
        Triple(playActivity, PlayAgainOnClick(onUserSelect, smartCoins)) { with(PlayAgainLabel(isLargeScreen)) { Content() } },
        Triple(readAgainLabel, ReadAgainOnClick(onUserSelect, smartCoins)) { with(ReadAgainLabel(isLargeScreen)) { Content() } },
        Triple(allDoneLabel, AllDoneOnClick(onUserSelect, smartCoins)) { with(AllDoneText(isLargeScreen)) { invoke() } },
        Triple(quizAgainLabel, { onUserSelect(quizAgainLabel, smartCoins) }) { with(QuizAgainText(isLargeScreen)) { invoke() } }
    )
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(if (isSmallDevice) 12.dp else 20.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Filtering keeps this table's order, not the order of visibleButtons: with visibleButtons
        // = [allDoneLabel, playActivity], the play-again button still comes first.
        buttons.filter { it.first in visibleButtons }.forEach { (label, onClick, text) ->
            Box {
                Button(
                    onClick = onClick,
                    modifier = Modifier.width(if (isLargeScreen) 300.dp else 200.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = defaultColor),
                    content = text
                )
                // The position from getVisibleButtonPosition both decides whether this button
                // carries the animation and indexes lottieCompositions. That list therefore needs
                // an entry for every position that can equal currentVisibleLottieIndex.
                val position = getVisibleButtonPosition(visibleButtons, label)
                if (position == currentVisibleLottieIndex) {
                    // The 60dp animation is aligned to the button's end and shifted 30dp right, so
                    // half of it overhangs the button's edge. It loops for as long as this button
                    // stays the pointed one.
                    LottieAnimation(
                        composition = lottieCompositions[position].value,
                        iterations = LottieConstants.IterateForever,
                        modifier = Modifier.size(60.dp).align(Alignment.CenterEnd).offset(x = 30.dp)
                    )
                }
            }
        }
    }
    if (showDialog) {
        MatchTheFollowingsDialogScreen(controller, defaultColor, screenClassifier)
    }
}
