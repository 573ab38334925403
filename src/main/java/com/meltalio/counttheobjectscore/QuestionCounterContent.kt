/*
 * Composes the bottom bar of a question screen inside a ConstraintLayout scope: a button that
 * either advances or submits, and a label showing the position among the shuffled questions. Each
 * composition resets and recreates the refs. After the composition commits, a SideEffect hands the
 * scope to RawConstraintSetSender, which clones the constraints and either fills the shared start
 * and end states or sends the clone through the channel.
 */
package com.meltalio.counttheobjectscore

import AlvaFen.CountTheObjectsQuizMaster
import Util.CountTheObjectsViewModel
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

class QuestionCounterContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val countTheObjects: CountTheObjectsQuizMaster,
    private val viewModel: CountTheObjectsViewModel,
    private val isCorrectCardSelected: MutableState<Boolean?>,
    private val navController: NavController,
    private val isSelectionLocked: MutableState<Boolean>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mDefaultColor: Color,
    private val shuffledQuestions: List<AlvaFen.Question>,
    private val isLargeScreen: Boolean,
    private val mediaPlayer: MutableState<MediaPlayer?>
) {
    @Composable
    operator fun invoke() = with(scope) {
        contentTracker.value = Unit
        // Only an unknown source is changed to Content; any source already recorded is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        reset()
        val (counterButton, counterLabel) = createRefs()
        // With mSize the count is the selected card number capped by the available questions,
        // otherwise at most 5; for example mSize true, selectedCardNumber 10 and 7 questions gives
        // 7, so index 6 is the last, and mSize false with 12 questions gives 5, so index 4 is the
        // last.
        val questionCount = if (mSize) minOf(selectedCardNumber, countTheObjects.questions.questionsList.size) else minOf(5, countTheObjects.questions.questionsList.size)
        // The last question shows the submit button instead of "next"
        val isSubmitButton = viewModel.questionIndex == questionCount - 1

        Button(
            onClick = remember(isCorrectCardSelected, isSubmitButton, navController, viewModel,
                isSelectionLocked, hasPlayedAudio, context) {
                counterButtonAction(isCorrectCardSelected, isSubmitButton,
                    navController,
                    viewModel, isSelectionLocked,
                    hasPlayedAudio,
                    context,
                    mediaPlayer)
            },
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(counterButton, counterButtonConstraints),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = mDefaultColor,
            ),
            content = { counterButtonLabel(isSubmitButton, isLargeScreen) })

        // Uses one-based numbering over the whole shuffled list, so questionIndex 2 with 8
        // shuffled questions reads "3 of 8".
        val counterLabelText = "${viewModel.questionIndex + 1} of ${shuffledQuestions.size}"
        Text(
            text = counterLabelText,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = if (isLargeScreen) {
                MaterialTheme.typography.h5.copy(fontSize = 26.sp)
            } else {
                MaterialTheme.typography.h6.copy(fontSize = 16.sp)
            },
            modifier = Modifier.constrainAs(counterLabel, counterLabelConstraints).padding(top = 0.dp, bottom = 0.dp, end = if (isLargeScreen) 25.dp else 16.dp, start = 0.dp)
        )

        // SideEffect runs after every committed composition, and the remembered sender is reused
        // until scope or channel changes.
        SideEffect(remember(scope, channel) {
            // Send a copy of this ConstraintSetScope's containerObject.
            RawConstraintSetSender(scope, start, end, channel)
        })

    }
}
