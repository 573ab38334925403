package com.meltalio.spellitoutscore

import Screen.ScreenClassifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants

// The end screen's button cells and its bottom message, written from SpellItOutEndScreenLayout's calls.

/** Position of a button among the visible ones, or null if it is hidden. */
fun getVisibleButtonPosition(visibleButtons: List<String>, button: String): Int? {
    val index = visibleButtons.indexOf(button)
    return if (index >= 0) index else null
}

/**
 * One end-screen button: id is "play_activity", "read_again", "all_done" or "quiz_again". The
 * avatar animation shows on the cell whose position the timer has reached.
 */
@Composable
fun SpellItOutEndScreenCellComposable(
    id: String,
    buttonIndex: Int?,
    onUserSelect: (String, Int) -> Unit,
    isLargeScreen: Boolean,
    lottieCompositions: List<LottieComposition?>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>
) {
    val onClick = remember(id, onUserSelect, smartCoins) {
        when (id) {
            "read_again" -> ReadAgainAction(onUserSelect, smartCoins)
            "all_done" -> AllDoneAction(onUserSelect, smartCoins)
            "quiz_again" -> QuizAgainAction(onUserSelect, smartCoins)
            else -> PlayAgainAction(onUserSelect, smartCoins)
        }
    }
    Box(contentAlignment = Alignment.Center) {
        Button(onClick = onClick) {
            when (id) {
                "read_again" -> with(ReadAgainLabel(isLargeScreen)) { invoke() }
                "all_done" -> with(AllDoneLabel(isLargeScreen)) { invoke() }
                "quiz_again" -> with(QuizAgainLabel(isLargeScreen)) { invoke() }
                else -> with(PlayAgainLabel(isLargeScreen)) { invoke() }
            }
        }
        if (buttonIndex != null && buttonIndex == currentVisibleLottieIndex.value) {
            LottieAnimation(
                composition = lottieCompositions.getOrNull(buttonIndex),
                modifier = Modifier.size(if (isLargeScreen) 70.dp else 40.dp).align(Alignment.TopEnd),
                iterations = LottieConstants.IterateForever
            )
        }
    }
}

/** The message sliding up at the bottom of the end screen. */
@Composable
fun DialogBoxForEndPage(
    modifier: Modifier,
    message: String,
    navController: NavController,
    onDismissRequest: () -> Unit,
    defaultColor: Color,
    screenClassifier: ScreenClassifier
) {
    Box(modifier.background(defaultColor).padding(16.dp)) {
        Text(message, color = Color.White)
    }
}
