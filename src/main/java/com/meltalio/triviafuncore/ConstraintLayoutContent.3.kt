/*
 * Draws one trivia question screen inside a ConstraintLayout. It shows a question counter, a next
 * button and a score box, and in review mode it also shows a back button and a correct/incorrect
 * badge. Every value and state it reads arrives through the constructor, and invoke is the
 * composable body. Each run writes contentTracker, resets the scope, creates references and places
 * the children. Afterwards it compares the scope's helper hash with its earlier value and, if the
 * two differ, calls onHelpersChanged once composition has been applied.
 */
package com.meltalio.triviafuncore

import GarleRo.TriviaFunViewModel
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import kotlin.jvm.internal.Ref

/**
 * The MutableState fields are read during composition, so a change to any of them recomposes this
 * content. The Ref holders and states are passed as they are into the click handlers, so those
 * handlers share them with this class.
 */
class ConstraintLayoutContent(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val shuffledQuestions: List<Any>,
    val triviaFunViewModel: TriviaFunViewModel,
    val isFirstQuestion: Boolean,
    val isLargeScreen: Boolean,
    val currentQuestionIndex: MutableState<Int>,
    val selectedCardIndex: MutableState<Int?>,
    val isCardSelected: MutableState<Boolean?>,
    val isCorrectAnswerSelected: MutableState<Boolean>,
    val defaultColor: Color,
    val navController: NavController,
    val totalScore: Int,
    val selectedCard: String,
    val isPlayingState: MutableState<Boolean>,
    val audioQueue: List<Any>,
    val currentIndex: Ref.IntRef,
    val audioHandler: Ref.ObjectRef<Any>,
    val mediaPlayerState: MutableState<MediaPlayer?>,
    val showDialogState: MutableState<Boolean>,
    val scoreState: MutableState<Int>
) {
    /**
     * Must be called from a ConstraintLayout's content lambda, because it places its children
     * through the given ConstraintLayoutScope.
     */
    @Composable
    operator fun invoke() {
        // Writes Unit to contentTracker on every run of this content, before any layout work
        // starts.
        contentTracker.value = Unit
        // The hash is captured before reset so that it can be compared after the children have
        // added their constraints again.
        val helpersHashCode = scope.helpersHashCode
        // Reset clears the references and helpers from the previous run, so createRefs and the
        // constraints below start from an empty scope.
        scope.reset()
        with(scope) {
            // All five references are created on every run, even when the review-only back button
            // and badge are not placed.
            val (backButton, quesIndexMarker, nextButton, totalScoreBox, questionTypeBox) = createRefs()
            val totalQuestions = shuffledQuestions.size
            // Reads the view model's questionIndex, not currentQuestionIndex. With 10 questions,
            // an index of 9 makes this true.
            val isLastQuestion = triviaFunViewModel.questionIndex == totalQuestions - 1
            
            // Collecting as state means that a new review-mode value recomposes this content.
            val isReviewMode = triviaFunViewModel.isReviewMode.collectAsState()

            // Back button, shown only in review mode
            if(isReviewMode.value){
                IconButton(
                    onClick = remember(isFirstQuestion, currentQuestionIndex, triviaFunViewModel, selectedCardIndex, isCardSelected, isCorrectAnswerSelected) {
                        CardSelectAction(isFirstQuestion, currentQuestionIndex, triviaFunViewModel, selectedCardIndex, isCardSelected, isCorrectAnswerSelected)
                    },
                    modifier = Modifier.constrainAs(backButton, remember(quesIndexMarker, isLargeScreen) { ReferenceConstraintsA(quesIndexMarker, isLargeScreen) }),
                    enabled = !isFirstQuestion,
                    content = HelpIconContent(isFirstQuestion, isLargeScreen)
                )
            }
            // Question Number Marker Box
            Box(
                modifier = Modifier
                    .constrainAs(quesIndexMarker, EmptyConstraintsA)
                    .padding(if (isLargeScreen) 8.dp else 4.dp)
                    .width(if (isLargeScreen) 140.dp else 80.dp)
                    .background(defaultColor, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "${currentQuestionIndex.value + 1} of ${shuffledQuestions.size}",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 30.sp else 20.sp)
                )
            }
            // Question Next Button
            IconButton(
                onClick = NextButtonClick(isCardSelected, isReviewMode, isLastQuestion, isCorrectAnswerSelected, currentQuestionIndex, triviaFunViewModel, selectedCardIndex, navController, totalScore, shuffledQuestions, selectedCard, isPlayingState, audioQueue, currentIndex, audioHandler, mediaPlayerState, showDialogState, scoreState),
                modifier = Modifier.constrainAs(nextButton, remember(quesIndexMarker, isLargeScreen) { ReferenceConstraintsB(quesIndexMarker, isLargeScreen) }),
                enabled = true,
                content = AnswerIconContent(isLargeScreen)
            )
            // Total Score Box
            Box(
                modifier = Modifier
                    .constrainAs(totalScoreBox, EmptyConstraintsB)
                    .width(if (isLargeScreen) 90.dp else 70.dp)
                    .background(Color.DarkGray.copy(alpha = 0.3f)),
                contentAlignment = Alignment.Center
            ) {
                // Show the total score in review mode, the live score otherwise
                val displayScore = if (isReviewMode.value) {
                    totalScore
                } else {
                    scoreState.value
                }
                Text(
                    text = "Score: ${displayScore}",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 20.sp else 14.sp)
                )
            }
            if(isReviewMode.value){
                // Question Type Box (Correct Answer / Incorrect Answer)
                val answerSelected = isCorrectAnswerSelected.value
                Box(
                    modifier = Modifier
                        .constrainAs(questionTypeBox, EmptyConstraintsC)
                        .width(if (isLargeScreen) 90.dp else 70.dp)
                        .background(if (answerSelected) colorResource(id = R.color.TriviaFun_option_correct_color) else colorResource(id = R.color.TriviaFun_option_incorrect_color)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = if (answerSelected) stringResource(id = R.string.correct) else stringResource(id = R.string.incorrect),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 20.sp else 14.sp)
                    )
                }
            }
        }
        // A changed hash means the helpers changed during this run.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs only after this composition has been applied, so the callback never
            // fires in the middle of composing.
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
