/*
 * Draws the bottom control row of a quiz screen inside a ConstraintLayout and handles what its
 * buttons do. In review mode it shows back and forward arrows around a Score button that opens the
 * score screen. Otherwise one Next or Finish button checks the selected card, colors that
 * question's progress circle, updates the score, stops queued audio and moves to the next question
 * or to the score screen. All navigation and score state comes from the caller as MutableState,
 * Ref and list objects, so changes made here are what the caller sees. Each run resets the scope
 * first and reports helper changes at the end.
 */
package com.meltalio.quizscore

import BeltaRen.Question
import BeltaRen.QuizQuiz
import Util.QuizViewModel
import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import kotlin.jvm.internal.Ref

/**
 * Passed as a composable content lambda; the MutableState, Ref and SnapshotStateList parameters
 * are shared with the caller, so every assignment below updates the caller's state directly.
 */
private class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val quiz: QuizQuiz,
    private val quizViewModel: QuizViewModel,
    private val isReviewMode: Boolean,
    private val mDefaultColor: Color,
    private val isFirstQuestion: Boolean,
    private val isLargeScreen: Boolean,
    private val currentQuestionIndex: MutableState<Int>,
    private val navController: NavController,
    private val totalScore: Int,
    private val shuffledQuestions: List<Question>,
    private val selectedCardIndex: MutableState<Int?>,
    private val currentQuestion: Question,
    private val circleColors: SnapshotStateList<Color>,
    private val correctColor: Color,
    private val incorrectColor: Color,
    private val isPlayingState: MutableState<Boolean>,
    private val audioQueue: List<Int>,
    private val currentIndex: Ref.IntRef,
    private val audioHandler: Ref.ObjectRef<Handler>,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val scoreState: MutableState<Int>,
    private val showDialogState: MutableState<Boolean>
) :
    @Composable
    () -> Unit {
    @Composable
    override fun invoke() {
        scope.apply {
            // Written on every invocation, before any layout content is emitted.
            contentTracker.value = Unit
            // The helper hash is read before reset so it can be compared against the value after
            // this pass creates its refs and constraints.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            // Reset clears the refs from the last pass, so these three are created fresh in the
            // same order each time.
            val (iconBack, buttonScore, nextIcon) = createRefs()
            val isLastQuestion = when {
                // When mSize is set, the quiz is cut to selectedCardNumber questions, capped by
                // the list size: with 5 cards and 10 questions the last index is 4, and with 20
                // cards and 10 questions it is 9.
                mSize -> quizViewModel.questionIndex == minOf(
                    selectedCardNumber,
                    quiz.questions.questionList.size
                ) - 1

                else -> quizViewModel.questionIndex == quiz.questions.questionList.size - 1
            }

            // Review mode only moves between questions and never changes the score; the other
            // branch submits answers.
            if (isReviewMode) {
                // No back arrow on the first question.
                if (!isFirstQuestion) {
                    IconButton(
                        onClick = remember(currentQuestionIndex, quizViewModel) {
                            {
                                // The guard keeps the index at 0 or above, and the view model's
                                // index is set to match so both hold the same value.
                                if (currentQuestionIndex.value > 0) {
                                    currentQuestionIndex.value -= 1
                                    quizViewModel.questionIndex = currentQuestionIndex.value
                                }
                            }
                        },
                        modifier = Modifier.constrainAs(
                            ref = iconBack,
                            constrainBlock = remember<ConstrainScope.() -> Unit>(buttonScore, isLargeScreen) {
                                {
                                    // The back arrow sits left of the Score button with a 24dp gap
                                    // on large screens and 8dp otherwise, centered vertically on
                                    // it.
                                    end.linkTo(buttonScore.start, margin = if (isLargeScreen) 24.dp else 8.dp)
                                    centerVerticallyTo(buttonScore)
                                }
                            }
                        ),
                        content = {
                            Icon(
                                imageVector = Icons.Filled.ArrowBack,
                                contentDescription = null,
                                tint = Color.White,
                                modifier = Modifier.size(if (isLargeScreen) 40.dp else 24.dp)
                            )
                        }
                    )
                }

                // Score button framed by a white rounded border
                Box(
                    modifier = Modifier
                        .constrainAs(buttonScore, remember<ConstrainScope.() -> Unit> {
                            {
                                // The Score box is centered in the parent, and both arrows are
                                // placed relative to it.
                                centerTo(parent)
                            }
                        })
                        .padding(4.dp)
                        .border(
                            width = if (isLargeScreen) 4.dp else 2.dp,
                            color = Color.White,
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    Button(
                        onClick = remember(navController, totalScore, shuffledQuestions) {
                            {
                                // The route carries totalScore as it was passed in, plus the
                                // number of shuffled questions.
                                navController.navigate("score_screen/$totalScore/${shuffledQuestions.size}")
                            }
                        },
                        modifier = Modifier.width(if (isLargeScreen) 140.dp else 80.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor),
                        content = {
                            Text(
                                text = "Score",
                                color = Color.White,
                                fontSize = if (isLargeScreen) 24.sp else 14.sp
                            )
                        }
                    )
                }

                // The forward arrow is left out on the last question, so the Score button is the
                // only way to leave from there.
                if (!isLastQuestion) {
                    IconButton(
                        onClick = remember(
                            isLastQuestion,
                            currentQuestionIndex,
                            quizViewModel,
                            navController,
                            totalScore,
                            shuffledQuestions
                        ) {
                            {
                                if (isLastQuestion) {
                                    navController.navigate("score_screen/$totalScore/${shuffledQuestions.size}")
                                } else {
                                    currentQuestionIndex.value += 1
                                    quizViewModel.questionIndex = currentQuestionIndex.value
                                }
                            }
                        },
                        modifier = Modifier.constrainAs(
                            ref = nextIcon,
                            constrainBlock = remember<ConstrainScope.() -> Unit>(buttonScore, isLargeScreen) {
                                {
                                    // The forward arrow mirrors the back arrow, placed right of
                                    // the Score button with the same gap.
                                    start.linkTo(buttonScore.end, margin = if (isLargeScreen) 24.dp else 8.dp)
                                    centerVerticallyTo(buttonScore)
                                }
                            }
                        ),
                        content = {
                            Icon(
                                imageVector = Icons.Filled.ArrowForward,
                                contentDescription = null,
                                tint = Color.White,
                                modifier = Modifier.size(if (isLargeScreen) 40.dp else 24.dp)
                            )
                        }
                    )
                }
            } else {
                // Answer mode uses a single button that fills the layout and is labeled Finish on
                // the last question.
                Button(
                    onClick = {
                        val selectedIndex = selectedCardIndex.value
                        if (selectedIndex == null) {
                            // With no card selected, only the dialog flag is set; score, colors
                            // and index stay unchanged.
                            showDialogState.value = true
                        } else {
                            val isCorrect = currentQuestion.correctAnswerIndex == selectedIndex
                            // Marks the progress circle for this question; circleColors must have
                            // an entry at currentQuestionIndex.value.
                            circleColors[currentQuestionIndex.value] = if (isCorrect) correctColor else incorrectColor
                            if (isCorrect) {
                                scoreState.value += 1
                            }
                            // Stop any queued audio before moving on
                            isPlayingState.value = false
                            // Pending handler callbacks are removed before the player is released
                            // and cleared, so nothing queued can start playback again after this
                            // point.
                            audioHandler.element?.removeCallbacksAndMessages(null)
                            mediaPlayerState.value?.release()
                            mediaPlayerState.value = null
                            // Moving the shared queue position to audioQueue.size puts it past the
                            // last entry, so no queued clip is left to play.
                            currentIndex.element = audioQueue.size
                            // Clearing the selection means the next question starts with no card
                            // chosen, and tapping again without choosing shows the dialog.
                            selectedCardIndex.value = null
                            if (isLastQuestion) {
                                // Uses scoreState after this answer has been counted, so a correct
                                // final answer raising the score from 2 to 3 navigates with 3 in
                                // the route.
                                navController.navigate("score_screen/${scoreState.value}/${shuffledQuestions.size}")
                            } else {
                                // Both the shared index and the view model move forward together,
                                // as in review mode.
                                currentQuestionIndex.value += 1
                                quizViewModel.questionIndex = currentQuestionIndex.value
                            }
                        }
                    },
                    modifier = Modifier.fillMaxSize().constrainAs(
                        ref = buttonScore,
                        constrainBlock = remember<ConstrainScope.() -> Unit> {
                            {
                                centerTo(parent)
                            }
                        }
                    ),
                    colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor),
                    content = {
                        Text(
                            text = if (isLastQuestion) "Finish" else "Next",
                            color = Color.White,
                            fontSize = if (isLargeScreen) 24.sp else 16.sp
                        )
                    }
                )
            }
            // Notify the layout when helper constraints changed during this composition
            if (helpersHashCode != scope.helpersHashCode) {
                // The callback runs as a SideEffect, after this composition commits, and only when
                // this pass changed the helper hash.
                SideEffect(onHelpersChanged)
            }
        }
    }

}
