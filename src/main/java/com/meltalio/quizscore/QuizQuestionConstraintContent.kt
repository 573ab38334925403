/*
 * Lays out the buttons under one quiz question inside a ConstraintLayout scope. While answering, a
 * single Next/Submit button runs QuizAnswerClick. In review mode there is a Finish button that
 * opens the report route, with back and forward arrows placed around it. Each pass resets the
 * scope, creates three refs and attaches them through separate constraint objects; the answer
 * button and the Finish box both use the nextBtn ref. Whether the current question is the last one
 * sets the button label and whether the forward arrow appears, and a remembered
 * QuizConstraintSideEffect is then passed to SideEffect.
 */
package com.meltalio.quizscore

import BeltaRen.Question
import BeltaRen.QuizQuiz
import Util.QuizViewModel
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.math.min

/**
 * Takes every input as a constructor property so invoke can run as an argument-free composable.
 * The MutableState and SnapshotStateList fields are passed as objects to the click handlers built
 * here, so those handlers and this content share the same state.
 */
class QuizQuestionConstraintContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel<ConstraintSet>,
    val start: MutableState<ConstraintSet?>,
    val end: MutableState<ConstraintSet?>,
    val mSize: Boolean,
    val selectedCardNumber: Int,
    val quiz: QuizQuiz,
    val quizViewModel: QuizViewModel,
    val isReviewMode: Boolean,
    val mDefaultColor: Color,
    val isFirstQuestion: Boolean,
    val isLargeScreen: Boolean,
    val currentQuestionIndex: MutableState<Int>,
    val navController: NavController,
    val totalScore: Int,
    val shuffledQuestions: List<Question>,
    val selectedCardIndex: MutableState<Int?>,
    val currentQuestion: Question,
    val circleColors: SnapshotStateList<Color>,
    val correctColor: Color,
    val incorrectColor: Color,
    val isPlaying: MutableState<Boolean>,
    val audioQueue: List<Int>,
    val currentIndex: IntRef,
    val audioHandler: ObjectRef<MediaPlayer>,
    val mediaPlayer: MutableState<MediaPlayer?>,
    val score: MutableState<Int>,
    val showDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker marks that content composed; QuizQuestionMeasurePolicy reads a
        // contentTracker before it measures.
        contentTracker.value = Unit
        // Switches to Content only from Unknown, so a source already set to something else is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs so each recomposition hands out its refs afresh
        // instead of adding to the previous pass's refs.
        scope.reset()
        val scope = scope
        val (backButton, nextBtn, skippedBtn) = scope.createRefs()
        // true when the current question is the last one of the quiz
        val isNextAnswerEnabled = if (mSize) {
            // With mSize the quiz stops early at selectedCardNumber questions, capped by the list
            // size: with 10 chosen and 7 questions the last index is 6, and with 5 chosen it is 4.
            quizViewModel.questionIndex == min(selectedCardNumber, quiz.questions.questionList.size) - 1
        } else {
            quizViewModel.questionIndex == quiz.questions.questionList.size - 1
        }

        // Answer mode shows only the Next/Submit button; review mode shows the arrows and Finish.
        if (!isReviewMode) {
            // The handler is rebuilt on every composition rather than remembered, so it always
            // holds the current isNextAnswerEnabled and currentQuestion.
            val onClick = QuizAnswerClick(
                selectedCardIndex,
                currentQuestion,
                circleColors,
                currentQuestionIndex,
                correctColor,
                incorrectColor,
                quizViewModel,
                isNextAnswerEnabled,
                navController,
                shuffledQuestions,
                isPlaying,
                audioQueue,
                currentIndex,
                audioHandler,
                mediaPlayer,
                score,
                showDialog
            )

            val modifier = Modifier.fillMaxSize()


            // The button fills its space first, then QuizButtonConstraint positions it through the
            // nextBtn ref.
            val modifier2 = with(scope) {
                modifier.constrainAs(
                    nextBtn,
                    QuizButtonConstraint
                )
            }

            // The label reads Submit on the last question and Next otherwise, at 12sp on large
            // screens and 7sp elsewhere.
            Button(
                onClick,
                modifier2,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = mDefaultColor
                ),
                content = {
                    val buttonText = if (isNextAnswerEnabled) "Submit" else "Next"

                    val fontSize = if (isLargeScreen) 12.sp else 7.sp


                    Text(

                        buttonText,
                        style = TextStyle.Default.copy(fontSize = fontSize),
                        color = Color.White
                    )
                }
            )
        } else {
            // No back arrow on the first question, since there is nothing before it to review.
            if (!isFirstQuestion) {
                val modifier3 = Modifier
                // The back arrow's position is worked out relative to nextBtn, so the constraint
                // is remembered per ref and screen size.
                val backConstraint = remember(nextBtn, isLargeScreen) {
                    QuizBackIconConstraint(nextBtn, isLargeScreen)
                }
                val modifier4 = with(scope) {
                    modifier3.constrainAs(
                        backButton,
                        backConstraint
                    )
                }
                // Remembered on the index state and view model, so the same handler instance
                // survives recompositions of one question.
                val backClick = remember(currentQuestionIndex, quizViewModel) {
                    QuizBackIconClick(currentQuestionIndex, quizViewModel)
                }
                IconButton(
                    backClick,
                    modifier4,
                    true
                ) {
                    val fontSize = if (isLargeScreen) 15.sp else 7.sp

                    Text(
                        text = "❮",
                        style = TextStyle(fontSize = fontSize),
                        color = Color.White
                    )
                }
            }
            // In review mode the nextBtn ref anchors the Finish box, and both arrows are
            // constrained against it.
            val modifier5 = Modifier
            val modifier6 = with(scope) {
                modifier5.constrainAs(
                    nextBtn,
                    QuizBoxConstraint
                )
            }
            // Padding comes before border, so the white rounded border is drawn 4dp inside the
            // constrained area, 4dp thick on large screens and 2dp otherwise.
            val modifier7 = modifier6.padding(4.dp).border(
                if (isLargeScreen) 4.dp else 2.dp,
                Color.White,
                RoundedCornerShape(8.dp)
            )
            Box(modifier7) {

                Button(
                    {
                        // The route carries totalScore and the toString text of the
                        // question/correct-answer pairs. Uri.encode percent-encodes that text,
                        // whose brackets, commas and spaces could otherwise break the route, so it
                        // travels as one path segment.
                        navController.navigate(
                            "reportScreen/$totalScore/${
                                Uri.encode(shuffledQuestions.map { it.question to it.correctAnswers }.toString())
                            }"
                        )
                    },
                    Modifier.width(
                        if (isLargeScreen) {
                            140.dp
                        } else {
                            80.dp
                        }
                    ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = mDefaultColor
                    ),
                    shape = RoundedCornerShape(8.dp),
                    content = {
                        val fontSize = if (isLargeScreen) 12.sp else 7.sp

                        Text(
                            "Finish",
                            style = TextStyle.Default.copy(fontSize = fontSize),
                            color = Color.White
                        )
                    }
                )
            }
            // On the last question the forward arrow is left out and Finish is the only way
            // onward.
            if (!isNextAnswerEnabled) {
                val modifier8 = Modifier
                val forwardConstraint = remember(nextBtn, isLargeScreen) {
                    QuizForwardIconConstraint(nextBtn, isLargeScreen)
                }
                val modifier9 = with(scope) {
                    modifier8.constrainAs(
                        skippedBtn,
                        forwardConstraint
                    )
                }
                // Inside this branch isNextAnswerEnabled is always false, so that key never
                // changes the remembered handler by itself.
                val forwardClick = remember(
                    isNextAnswerEnabled,
                    currentQuestionIndex,
                    quizViewModel,
                    navController,
                    totalScore,
                    shuffledQuestions
                ) {

                    QuizForwardIconClick(
                        isNextAnswerEnabled,
                        currentQuestionIndex,
                        quizViewModel,
                        navController,
                        totalScore,
                        shuffledQuestions
                    )
                }
                IconButton(
                    forwardClick,
                    modifier9,
                    true
                ) {
                    val fontSize = if (isLargeScreen) 15.sp else 7.sp

                    Text(
                        "❯",
                        style = TextStyle(fontSize = fontSize),
                        color = Color.White
                    )
                }
            }
        }
        // Keyed only on scope and channel; start and end are captured when the side effect is
        // first created.
        val sideEffect = remember(scope, channel) {
            QuizConstraintSideEffect(scope, start, end, channel)
        }
        // SideEffect runs the remembered object after every successful composition of this
        // content.
        SideEffect(sideEffect)
    }
}
