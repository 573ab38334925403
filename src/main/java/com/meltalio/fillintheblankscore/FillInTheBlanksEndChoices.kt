/*
 * Lays out the end screen's action rows, one per entry of visibleButtons, each with a sized button
 * and an animation slot beside it. Each entry is matched by string equality against readAgain,
 * allDone and quizAgain to pick both its click handler and its label. Any other string gets the
 * play-again pieces, and every handler receives onUserSelect and smartCoins.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

/**
 * The end screen's choices in [visibleButtons] order, each reported through [onUserSelect] with
 * the end points; the one at [currentVisibleLottieIndex] has the avatar animation beside it.
 */
@Composable
internal fun FillInTheBlanksEndChoices(
    visibleButtons: List<String>, readAgain: String, allDone: String, quizAgain: String, onUserSelect: (String, Int) -> Unit,
    smartCoins: Int, isLargeScreen: Boolean, mDefaultColor: Color, lottieCompositions: List<LottieCompositionResult>, currentVisibleLottieIndex: Int
) {
    // SpaceEvenly splits the free height into equal gaps around and between the rows, so three
    // rows leave four equal gaps.
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.CenterHorizontally) {
        visibleButtons.forEachIndexed { index, button ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Button(
                    onClick = when (button) {
                        // Branches are tried in order, so if two of the label strings were equal,
                        // the earlier branch would win for both.
                        readAgain -> ReadAgainClick(onUserSelect, smartCoins)
                        allDone -> AllDoneClick(onUserSelect, smartCoins)
                        quizAgain -> QuizAgainClick(onUserSelect, smartCoins)
                        else -> PlayAgainClick(onUserSelect, smartCoins)
                    },
                    modifier = Modifier.height(if (isLargeScreen) 90.dp else 50.dp).width(if (isLargeScreen) 180.dp else 125.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor)
                ) {
                    // The label uses the same matching order as the click handler, so a row's text
                    // and its action come from the same branch.
                    when (button) {
                        readAgain -> with(ReadAgainText(isLargeScreen)) { Content() }
                        allDone -> with(AllDoneText(isLargeScreen)) { Content() }
                        quizAgain -> with(QuizAgainText(isLargeScreen)) { invoke() }
                        else -> with(PlayAgainText(isLargeScreen)) { Content() }
                    }
                }
                // Only the row at currentVisibleLottieIndex gets a composition; the others pass
                // null and draw nothing, but the fixed size still reserves the slot, so every row
                // keeps the same width. When that index lies within visibleButtons,
                // lottieCompositions must have an entry there.
                LottieAnimation(
                    if (index == currentVisibleLottieIndex) lottieCompositions[index].value else null,
                    Modifier.size(if (isLargeScreen) 150.dp else 100.dp),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    }
}
