/*
 * Builds the end-screen buttons from four fixed (term, click handler, label) triples and keeps
 * only those whose term is in visibleButtons. The column order is therefore play, read, all done,
 * quiz, whatever the order of visibleButtons. The pointer animation's index is looked up in
 * visibleButtons, and the reward dialog is composed after the column while showDialog holds.
 */
package com.meltalio.imagesequencingcore

import Screen.SequencingsScreenClassifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

/**
 * The end screen's buttons (play again, read again, all done, quiz again: those in visibleButtons),
 * the pointing animation over the one at currentVisibleLottieIndex, and the reward dialog while
 * showDialog holds.
 */
@Composable
fun ImageSequencingEndScreenContent(
    currentVisibleLottieIndex: MutableState<Int>,
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    playActivity: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    isSmallDevice: Boolean,
    readAgain: String,
    allDone: String,
    quizAgain: String,
    visibleButtons: List<String>,
    isFoldable: State<Boolean>,
    onUserSelect: (String, Int) -> Unit,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    showDialog: State<Boolean>,
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: SequencingsScreenClassifier
) {
    // All four handlers and labels are built on every composition, even the ones filtered out.
    // Filtering tests membership only, so a duplicate term does not duplicate a button;
    // visibleButtons [allDone, playActivity] shows play again first, then all done.
    val buttons = listOf(
        Triple(playActivity, PlayAgainClick(onUserSelect, smartCoins), playAgainText(isLargeScreen)),
        Triple(readAgain, ReadAgainClick(onUserSelect, smartCoins), readAgainText(isLargeScreen)),
        Triple(allDone, AllDoneClick(onUserSelect, smartCoins), allDoneText(isLargeScreen)),
        Triple(quizAgain, QuizAgainClick(onUserSelect, smartCoins), quizAgainText(isLargeScreen))
    ).filter { it.first in visibleButtons }
    // spacedBy with CenterVertically puts a 12 dp or 20 dp gap between buttons and centres the
    // whole group.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(if (isSmallDevice) 12.dp else 20.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        buttons.forEach { (label, onClick, text) ->
            Box {
                // The width is fixed at 300 dp or 200 dp, so every button is the same width.
                Button(
                    onClick = onClick,
                    modifier = Modifier.width(if (isLargeScreen) 300.dp else 200.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor),
                    content = text
                )
                // The animation index comes from getVisibleButtonPosition with visibleButtons and
                // the term, not from the button's place in this column, and the same index selects
                // the entry in lottieCompositions.
                val position = getVisibleButtonPosition(visibleButtons, label)
                if (position == currentVisibleLottieIndex.value) {
                    // The animation loops forever and sits at the Box's end edge, shifted 30 dp
                    // right, so half of its 60 dp width sticks out past the button's end.
                    LottieAnimation(
                        composition = lottieCompositions[position].value,
                        iterations = LottieConstants.IterateForever,
                        modifier = Modifier.size(60.dp).align(Alignment.CenterEnd).offset(x = 30.dp)
                    )
                }
            }
        }
    }
    // Reading showDialog.value here makes this composable recompose when it changes, which adds or
    // removes the dialog.
    if (showDialog.value) {
        ImageSequencingDialogScreen(navController, mDefaultColor, screenClassifier)
    }
}
