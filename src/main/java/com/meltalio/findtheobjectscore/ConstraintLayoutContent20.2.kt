/*
 * Lays out one question row in a constraint layout scope: a full-size button in the default color
 * and a white counter. The question total is capped by the number of shuffled questions, using the
 * selected card number when mSize is set and 5 otherwise. The view model's current index then
 * decides whether this is the last question, which both the button content and its click action
 * receive. Like the header content, it resets the scope, creates references and reports helper
 * changes after composition.
 */
package com.meltalio.findtheobjectscore

import LorveLia.ImageData
import Util.FindTheObjectViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

/**
 * Constraint layout content holding the question button and the question counter.
 */
internal class ConstraintLayoutContent20(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val shuffledQuestions: List<ImageData>,
    private val findTheObjectsModel: FindTheObjectViewModel,
    private val isPlaying: MutableState<Boolean>,
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val currentQuestion: ImageData,
    private val navController: NavController,
    private val clickedObjects: SnapshotStateList<Any>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mDefaultColor: Color,
    private val isLargeScreen: Boolean,
    private val mediaPlayer: MutableState<MediaPlayer?>,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        val (card, label) = scope.createRefs()

        // Question button
        val totalQuestions = if (mSize) minOf(selectedCardNumber, shuffledQuestions.size) else minOf(5, shuffledQuestions.size)
        // Example: with mSize true, 10 selected cards and 7 shuffled questions the total is 7, so
        // index 6 is the last; with mSize false and 3 questions the total is 3 and index 2 is
        // last.
        val isLastQuestion = findTheObjectsModel.questionIndex == totalQuestions - 1

        // The click action is rebuilt whenever one of these keys changes, including whether this
        // is the last question.
        val cardOnClick = remember(
            isPlaying, clickedCardIndices, currentQuestion,
            isLastQuestion, navController, clickedObjects, findTheObjectsModel,
            hasPlayedAudio, context
        ) {
            QuestionClickAction(
                clickedCardIndices, currentQuestion,
                isLastQuestion, navController, clickedObjects, findTheObjectsModel,
                hasPlayedAudio, context, mediaPlayer, isPlaying
            )
        }

        Button(
            onClick = cardOnClick,
            modifier = with(scope) { Modifier.fillMaxSize().constrainAs(card, CardConstraintBlock) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = mDefaultColor
            ),
            content = ButtonContent(isLastQuestion, isLargeScreen)
        )

        // Counter label, e.g. "4 of 5"
        val countText = "${findTheObjectsModel.questionIndex + 1} of $totalQuestions"
        // The label adds one to the zero-based index, so index 3 out of 5 reads "4 of 5"; end
        // padding and font size grow on large screens.
        Text(
            text = countText,
            modifier = with(scope) { Modifier.constrainAs(label, LabelConstraintBlock) }
                .padding(end = if (isLargeScreen) 25.dp else 16.dp),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = (if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6).copy(
                fontSize = (if (isLargeScreen) 26 else 16).sp
            )
        )

        // The callback runs only after the composition commits, and only when the helpers hash
        // differs from the one read before the reset.
        if (previousHelpersHashCode != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
