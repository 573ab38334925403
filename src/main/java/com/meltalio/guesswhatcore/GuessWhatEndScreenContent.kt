/*
 * Lays out the end screen's buttons in a centred column, one row per entry of visibleButtons in
 * that list's order. Each term is matched against the four button terms twice, once to pick the
 * click handler and once to pick the label, in the same order, so action and label stay paired. A
 * term that matches none of them falls to all done in both places.
 */
package com.meltalio.guesswhatcore

import Screen.GuessWhatsScreenClassifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

/**
 * The end screen's buttons, one per visible term in order; the button whose position is
 * currentVisibleLottieIndex shows its pointer animation beside it. Each button reports its term
 * with smartCoins through onUserSelect (the play button reports "play_again").
 */
@Composable
fun GuessWhatEndScreenContent(
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    dpListContainerStartGuideLine: String,
    hasQuiz: Boolean,
    readAgain: Boolean,
    isSmallDevice: Boolean,
    readAgainButtonTerm: String,
    allDoneButtonTerm: String,
    quizAgainButtonTerm: String,
    visibleButtons: List<String>,
    fullyOpenedFoldableState: Boolean,
    onUserSelect: (String, Int) -> Unit,
    lottieCompositionsList: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: Int,
    showDialog: Boolean,
    controller: NavController,
    defaultColor: Color,
    classifier: GuessWhatsScreenClassifier,
) {
    // Padding shrinks from 16 dp to 8 dp on small devices.
    Column(
        modifier = Modifier.fillMaxSize().padding(if (isSmallDevice) 8.dp else 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The position is the index in visibleButtons; it is compared with
        // currentVisibleLottieIndex and used to index lottieCompositionsList.
        visibleButtons.forEachIndexed { position, term ->
            val onClick: () -> Unit = when (term) {
                // The play-again term is the one passed as dpListContainerStartGuideLine. Branches
                // are tried from top to bottom, so if two terms are equal the earlier one wins;
                // for example, equal read-again and quiz-again terms both get ReadAgainClick.
                dpListContainerStartGuideLine -> PlayAgainClick(onUserSelect, smartCoins)
                readAgainButtonTerm -> ReadAgainClick(onUserSelect, smartCoins)
                quizAgainButtonTerm -> QuizAgainClick(onUserSelect, smartCoins)
                else -> AllDoneClick(onUserSelect, smartCoins)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Button(
                    onClick = onClick,
                    colors = ButtonDefaults.buttonColors(containerColor = defaultColor),
                    modifier = Modifier.padding(vertical = 6.dp)
                ) {
                    when (term) {
                        dpListContainerStartGuideLine -> with(PlayAgainLabel(isLargeScreen)) { invoke() }
                        readAgainButtonTerm -> with(ReadAgainLabel(isLargeScreen)) { invoke() }
                        quizAgainButtonTerm -> with(QuizAgainLabel(isLargeScreen)) { invoke() }
                        else -> with(AllDoneLabel(isLargeScreen)) { invoke() }
                    }
                }
                // At most one row shows the pointer, and an index of -1 or one past the end shows
                // none.
                if (position == currentVisibleLottieIndex) {
                    // The result's value stays null until loading completes.
                    LottieAnimation(
                        composition = lottieCompositionsList[position].value,
                        modifier = Modifier.size(if (isLargeScreen) 64.dp else 48.dp)
                    )
                }
            }
        }
    }
}
