/*
 * Builds the question screen's ConstraintLayout body on each composition. It resets the scope,
 * creates two refs and places a full-size continue button and a one-based question counter against
 * them. The playable question count, and whether the current question is the last one, drive both
 * the button's label and its click action. The refs must exist before constrainAs uses them, and
 * the helpers hash is compared only after every child has been declared.
 */
package com.meltalio.findthedifferencecore

import BelleVio.ImageData
import Util.FindTheDifferenceViewModel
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

// Content of the question screen's ConstraintLayout: the continue button and the question counter.
class QuestionConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val hasCustomSize: Boolean,
    private val selectedCardNumber: Int,
    private val shuffledQuestions: List<ImageData>,
    private val questionModel: FindTheDifferenceViewModel,
    private val isPlayingState: MutableState<Boolean>,
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val currentQuestion: ImageData?,
    private val navController: NavController,
    private val clickedObjects: SnapshotStateList<Int>,
    private val clickedCountState: MutableState<Int>,
    private val hasPlayedAudioState: MutableState<Boolean>,
    private val context: Context,
    private val defaultColor: Color,
    private val isLargeScreen: Boolean,
    private val mediaPlayerState: MutableState<MediaPlayer?>
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker makes its readers recompose in the same pass as this content.
        contentTracker.value = Unit
        // The hash is read before reset so that, once all children are declared, a difference
        // shows the helpers changed during this pass.
        val oldHelpers = scope.helpersHashCode
        // Clears what the previous pass declared so that createRefs below starts afresh instead of
        // adding to earlier refs.
        scope.reset()
        val (bodyRef, titleRef) = scope.createRefs()

        // Without a custom size the limit is 5, and it never exceeds the number of questions. A
        // custom 8 with 6 questions gives 6, the default with 3 questions gives 3, and an empty
        // list gives 0.
        val cardLimit = if (hasCustomSize) minOf(selectedCardNumber, shuffledQuestions.size) else 5.coerceAtMost(shuffledQuestions.size)
        // With a limit of 5, only index 4 counts as last; with a limit of 0 the index is compared
        // against -1.
        val isLastQuestion = questionModel.questionIndex == cardLimit - 1

        // The action is kept across recompositions and rebuilt only when a key changes, so
        // reaching the last question swaps in an action built with isLastQuestion true.
        val onContinuePressed = remember(
            isPlayingState,
            clickedCardIndices,
            currentQuestion,
            isLastQuestion,
            navController,
            clickedObjects,
            clickedCountState,
            questionModel,
            hasPlayedAudioState,
            context
        ) {
            CardClickAction(
                clickedCardIndices,
                currentQuestion,
                isLastQuestion,
                navController,
                clickedObjects,
                questionModel,
                hasPlayedAudioState,
                context,
                mediaPlayer = mediaPlayerState,
                isPlayingState,
                clickedCountState
            )
        }


        Button(
            onClick = onContinuePressed,
            modifier = with(scope) {
                // The button fills whatever space ButtonConstraintBlock gives bodyRef.
                Modifier
                    .fillMaxSize()
                    .constrainAs(bodyRef, ButtonConstraintBlock)
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = defaultColor
            ),
            content = ButtonLabelContent(isLastQuestion, isLargeScreen)
        )

        // The counter is one-based and counts the playable questions given by cardLimit: index
        // 0 with a limit of 5 reads "1 of 5".
        val questionIdText = "${questionModel.questionIndex + 1} of $cardLimit"
        Text(
            questionIdText,
            modifier = with(scope) {
                // Padding is chained after the constraint, on the text's end side: 25dp on large
                // screens, 16dp otherwise.
                Modifier.constrainAs(titleRef, SubtitleConstraintBlock)
            }
                .padding(end = if (isLargeScreen) 25.dp else 16.dp),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = if (isLargeScreen) {
                MaterialTheme.typography.h5.copy(
                    fontSize = 26.sp
                )
            } else {
                MaterialTheme.typography.h6.copy(
                    fontSize = 16.sp
                )
            }


        )
        // Only a changed helpers hash schedules onHelpersChanged, and SideEffect runs it after
        // this composition is applied rather than during it.
        if (scope.helpersHashCode != oldHelpers) {
            SideEffect(onHelpersChanged)
        }
    }
}
