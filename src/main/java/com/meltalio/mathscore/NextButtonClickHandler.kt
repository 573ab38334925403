package com.meltalio.mathscore

import VelleLor.Question
import MathUtil.MathScreens
import MathUtil.MathViewModel
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

/**
 * Click handler that moves a math quiz to the next question.
 *
 * Behavior:
 * - In [isReviewMode], moves to the next question without scoring, or ends the quiz with [totalScore].
 * - When [isSwitchChecked] is true, a correct answer is scored and the quiz moves on either way.
 * - Otherwise, only a correct answer is scored and moves on; a wrong one shows the dialog.
 * - Outside review mode, pressing without a selected card shows the dialog.
 *
 * The logic can:
 * - Increment the current question index.
 * - Reset selection states.
 * - Update the local score.
 * - Navigate to the end screen when appropriate.
 */
class NextButtonClickHandler(
    private val isReviewMode: Boolean,
    private val isLastQuestion: Boolean,
    private val currentQuestionIndex: MutableState<Int>,
    private val triviaFunViewModel: MathViewModel,
    private val selectedCardIndex: MutableState<Int>,
    private val isCardSelected: MutableState<Boolean>,
    private val isCorrectAnswerSelected: MutableState<Boolean>,
    private val navController: NavController,
    private val totalScore: Int,
    private val shuffledQuestions: List<Question>,
    private val selectedCard: String,
    private val isSwitchChecked: MutableState<Boolean>,
    private val showDialog: MutableState<Boolean>,
    private val scoreState: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        // Review mode never checks the selection or scores. It ends with the passed-in totalScore,
        // not scoreState.
        if (isReviewMode) {
            // In review mode, move on without scoring
            if (!isLastQuestion) {
                // The index and the view model advance together, so these two steps must stay
                // paired.
                currentQuestionIndex.value++
                triviaFunViewModel.nextQuestion()
                // -1 marks that no card is selected for the new question.
                selectedCardIndex.value = -1
                isCardSelected.value = false
                isCorrectAnswerSelected.value = false
            } else {
                // The fourth argument is true only on this review-mode path.
                navController.navigate(
                    MathScreens.EndScreen.createRoute(
                        totalScore,
                        shuffledQuestions.size,
                        selectedCard,
                        true,
                        isSwitchChecked.value
                    )
                )
            }
        } else {
            // Switch checked: move on whether or not the answer is correct
            if (isSwitchChecked.value) {
                // With no selection, only the dialog is shown, and the index and score stay
                // unchanged.
                if (!isCardSelected.value) {
                    showDialog.value = true
                } else {
                    if (!isLastQuestion) {
                        if (isCorrectAnswerSelected.value) {
                            scoreState.value = scoreState.value + 1
                        }
                        currentQuestionIndex.value++
                        triviaFunViewModel.nextQuestion()
                        // Lines are cleared only when leaving a question outside review mode.
                        triviaFunViewModel.clearLines()
                        selectedCardIndex.value = -1
                        isCardSelected.value = false
                        isCorrectAnswerSelected.value = false
                    } else {
                        // The score is updated before navigating, so the last answer counts. For
                        // example, 7 correct plus a correct last answer sends 8.
                        if (isCorrectAnswerSelected.value) {
                            scoreState.value = scoreState.value + 1
                        }
                        navController.navigate(
                            MathScreens.EndScreen.createRoute(
                                scoreState.value,
                                shuffledQuestions.size,
                                selectedCard,
                                false,
                                isSwitchChecked.value
                            )
                        )
                    }
                }
            } else {
                // Switch unchecked: only a correct answer moves on
                if (!isCardSelected.value) {
                    // Pressing with no selection does not count as a wrong answer; it only shows
                    // the dialog.
                    showDialog.value = true
                } else {
                    if (isCorrectAnswerSelected.value) {
                        if (!isLastQuestion) {
                            scoreState.value = scoreState.value + 1
                            currentQuestionIndex.value++
                            triviaFunViewModel.nextQuestion()
                            triviaFunViewModel.clearLines()
                            selectedCardIndex.value = -1
                            isCardSelected.value = false
                            isCorrectAnswerSelected.value = false
                        } else {
                            // The increment comes before createRoute reads scoreState.value, so
                            // the final correct answer is included in the result.
                            scoreState.value = scoreState.value + 1
                            navController.navigate(
                                MathScreens.EndScreen.createRoute(
                                    scoreState.value,
                                    shuffledQuestions.size,
                                    selectedCard,
                                    false,
                                    isSwitchChecked.value
                                )
                            )
                        }
                    } else {
                        // A wrong answer keeps the same question, with no score change and no
                        // index change.
                        showDialog.value = true
                        isSwitchChecked.value = false
                    }
                }
            }
        }
    }
}
