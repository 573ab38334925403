/*
 * Builds the contents of a quiz screen's constraint layout as an object that is called as a
 * composable lambda. Each call resets the shared ConstraintLayoutScope, creates five references
 * and lays out a back button, a question counter, a submit button, an optional score box and a
 * review-mode result box. Caller-owned MutableState holders are passed in and handed to the back
 * and submit actions, while this class only reads them for display. The helpers hash code is
 * recorded before the reset and checked at the end, so onHelpersChanged runs only when the
 * layout's helpers changed.
 */
package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import MathUtil.MathViewModel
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

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val quizMaster: MathQuizMaster,
    private val triviaFunViewModel: MathViewModel,
    private val isFirstQuestion: Boolean,
    private val isReviewMode: Boolean,
    private val currentQuestionIndex: MutableState<Int>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val selectedCardIndex: MutableState<Int>,
    private val isCardSelected: MutableState<Boolean>,
    private val isCorrectAnswerSelected: MutableState<Boolean>,
    private val navController: NavController,
    private val totalScore: Int,
    private val shuffledQuestions: List<BaseMathQuestion>,
    private val selectedCard: String,
    private val isSwitchChecked: MutableState<Boolean>,
    private val showDialog: MutableState<Boolean>,
    private val score: MutableState<Int>,
    private val isVisible: MutableState<Boolean>

) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes the shared tracker state at the start of every call, before any reference or
        // constraint is built.
        contentTracker.value = Unit
        val helperScope = scope
        // The hash must be read before reset() so the comparison at the end can tell whether this
        // pass produced different helpers.
        val helperscopeHashcode = helperScope.helpersHashCode
        helperScope.reset()
        // All five references are created on every call, even when a widget is skipped, so each
        // widget keeps the same position in the destructured result.
        val (
            previousBackButtonRef,
            questionNumberRef,
            submitButtonRef,
            toggleButtonRef,
            resultButtonRef
        ) = helperScope.createRefs()
        // When mSize is true, the selected card number caps the count, so 10 with 7 available
        // questions gives 7. Otherwise the cap is 5, so 12 available questions give 5.
        val maxQuestions = if (mSize) {
            minOf(
                selectedCardNumber,
                quizMaster.questions.questions.size
            )
        } else {
            minOf(5, quizMaster.questions.questions.size)
        }
        // Uses the view model's own index, not currentQuestionIndex. With zero questions,
        // maxQuestions is 0 and the target is -1, so the flag is false for any non-negative index.
        val isLastQuestion =
            triviaFunViewModel.questionIndex == maxQuestions - 1 // Check if it's the last question

        // The back button is composed only after the first question, and previousBackButtonRef
        // goes unused when it is skipped.
        if (!isFirstQuestion) {
            // The keys compare the MutableState holder, not its value, so changing the index does
            // not rebuild the action.
            val buttonClick = remember(
                isReviewMode,
                currentQuestionIndex,
                triviaFunViewModel
            ) {
                BackAction(
                    isReviewMode,
                    currentQuestionIndex,
                    triviaFunViewModel
                )
            }
            IconButton(
                onClick = buttonClick,
                modifier = with(helperScope) {
                    // The back button is positioned relative to the question counter, and its
                    // constraint block is rebuilt only when that reference or the screen size
                    // changes.
                    Modifier.constrainAs(
                        previousBackButtonRef,
                        remember(
                            questionNumberRef,
                            isLargeScreen
                        ) {
                            BackButtonConstraints(
                                questionNumberRef,
                                isLargeScreen
                            )
                        })
                }
            ) {
                BackButtonContent(isLargeScreen)
            }
        }

        // Current Question number
        Box(
            modifier = with(helperScope) {
                // Padding comes before width and background, so the rounded background fills the
                // 140dp or 80dp box and the padding stays outside it.
                Modifier
                    .constrainAs(
                        questionNumberRef,
                        remember { EmptyConstraintBlock }
                    )
                    .padding(if (isLargeScreen) 8.dp else 4.dp)
                    .width(if (isLargeScreen) 140.dp else 80.dp)
                    .background(
                        mDefaultColor,
                        RoundedCornerShape(8.dp)
                    )
            },
            contentAlignment = Alignment.TopStart
        ) {
            // Turns the zero-based index into a one-based one, so index 2 with 5 shuffled
            // questions shows "3 of 5". The total comes from the shuffled list, not from
            // maxQuestions.
            val displayedQuestionIndex = currentQuestionIndex.value + 1
            val totalQuestions = shuffledQuestions.size
            Text(
                text = "$displayedQuestionIndex of $totalQuestions",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.h6.copy(
                    fontSize = if (isLargeScreen) 30.sp else 20.sp
                )
            )
        }
        // Reading isVisible here makes the submit button recompose and change its enabled state
        // whenever that state changes.
        val isSubmitEnabled = isVisible.value

        //submit button
        IconButton(
            onClick = remember(
                isReviewMode,
                isLastQuestion,
                currentQuestionIndex,
                triviaFunViewModel,
                selectedCardIndex,
                isCardSelected,
                isCorrectAnswerSelected,
                navController,
                totalScore,
                shuffledQuestions,
                selectedCard,
                isSwitchChecked,
                showDialog,
                score
            ) {
                // Most keys are holders that stay the same between recompositions. The plain
                // values isReviewMode, isLastQuestion and totalScore change the key set, so the
                // action is rebuilt when, for example, the view model index reaches the last
                // question.
                SubmitAction(
                    isReviewMode = isReviewMode,
                    isLastQuestion = isLastQuestion,
                    currentQuestionIndex = currentQuestionIndex,
                    triviaFunViewModel = triviaFunViewModel,
                    selectedCardIndex = selectedCardIndex,
                    isCardSelected = isCardSelected,
                    isCorrectAnswerSelected = isCorrectAnswerSelected,
                    navController = navController,
                    totalScore = totalScore,
                    shuffledQuestions = shuffledQuestions,
                    selectedCard = selectedCard,
                    isSwitchChecked = isSwitchChecked,
                    showDialog = showDialog,
                    score = score,
                )
            },
            modifier = with(helperScope) {
                Modifier.constrainAs(
                    submitButtonRef,
                    remember(
                        questionNumberRef,
                        isLargeScreen
                    ) {
                        // Like the back button, the submit button is anchored to the question
                        // counter and uses the same two keys.
                        HintButtonConstraints(
                            questionNumberRef,
                            isLargeScreen
                        )
                    })
            },
            enabled = isSubmitEnabled
        ) {
            SubmitButtonContent(isLargeScreen)
        }

        // Reading the switch state means that toggling it adds or removes the score box on the
        // next recomposition.
        if (isSwitchChecked.value) {
            Box(
                modifier = with(helperScope) {
                    Modifier
                        .constrainAs(
                            toggleButtonRef,
                            remember { ToggleConstraints }
                        )
                        .width(if (isLargeScreen) 90.dp else 70.dp)
                        .background(Color.DarkGray.copy(alpha = 0.3f))
                },
                contentAlignment = Alignment.Center
            ) {
                // In review mode the fixed totalScore passed to the constructor is shown instead
                // of the live score state.
                val currentScore = if (isReviewMode) totalScore else score.value
                val scoreText = "Score: $currentScore"
                Text(
                    text = scoreText,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 20.sp else 14.sp)
                )
            }
        }
        // Result display in review mode
        if (isReviewMode) {
            // Read once, so the background colour and the text below always agree within a single
            // pass.
            val isCorrect = isCorrectAnswerSelected.value // Get current state dynamically

            Box(
                modifier = with(helperScope) {
                    Modifier
                        .constrainAs(
                            resultButtonRef,
                            remember { ResultConstraints }
                        )
                        .width(if (isLargeScreen) 90.dp else 70.dp)
                        .background(
                            if (isCorrect) colorResource(id = R.color.Math_option_correct_color)
                            else colorResource(id = R.color.Math_option_incorrect_color)
                        )
                },
                contentAlignment = Alignment.Center
            ) {
                val resultText =
                    if (isCorrect) stringResource(R.string.correct) else stringResource(R.string.incorrect)

                Text(
                    text = resultText,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 20.sp else 14.sp)
                )
            }
        }
        // A different hash means the helpers built in this pass changed. SideEffect runs the
        // callback only after the composition is applied, never during it.
        if (scope.helpersHashCode != helperscopeHashcode) {
            SideEffect(onHelpersChanged)
        }
    }
}
