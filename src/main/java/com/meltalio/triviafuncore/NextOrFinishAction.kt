/*
 * Runs when the quiz's next or finish control is pressed. Any playing audio is stopped first. If
 * no card is selected and review mode is off, it only raises showDialog. Otherwise, before the
 * last question it recounts the score, advances the screen's index and the view model, and loads
 * the new question's saved answer into the selection states. On the last question it navigates to
 * the end screen instead. isLastQuestion, totalScore and selectedCard are plain values fixed at
 * construction and do not follow later changes.
 */
package com.meltalio.triviafuncore

import CyveRo.Question
import GarleRo.TriviaFunScreens
import GarleRo.TriviaFunViewModel
import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import kotlin.jvm.internal.Ref

class NextOrFinishAction(
    private val isCardSelected: MutableState<Boolean>,
    private val isReviewModeState: State<Boolean>,
    private val isLastQuestion: Boolean,
    private val isCorrectAnswerSelected: MutableState<Boolean>,
    private val currentQuestionIndex: MutableState<Int>,
    private val triviaFunViewModel: TriviaFunViewModel,
    private val selectedCardIndex: MutableState<Int?>,
    private val navController: NavController,
    private val totalScore: Int,
    private val shuffledQuestions: List<Question>,
    private val selectedCard: String?,
    private val isPlaying: MutableState<Boolean>,
    private val audioQueue: List<String>,
    private val currentIndex: Ref.IntRef,
    private val audioHandler: Ref.ObjectRef<Handler?>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val showDialog: MutableState<Boolean>,
    private val score: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        if (isPlaying.value) {
            stopAudio(
                audioQueue,
                currentIndex,
                audioHandler,
                mediaPlayer,
                isPlaying
            )
        }

        // In this case index, score and navigation stay untouched.
        if (!isCardSelected.value && !isReviewModeState.value) {
            showDialog.value = true
        } else {
            if (!isLastQuestion) {
                // The score counts the questions answered right, so leaving one again (after going
                // back to it) never adds its point twice.
                score.value = triviaFunViewModel.questionStates.count { it.isCorrect }
                // The screen's index and the view model's index advance separately, and the lookup
                // below uses the view model's questionIndex, so they agree only if they matched
                // before; for example, both at 2 become 3.
                currentQuestionIndex.value++
                triviaFunViewModel.nextQuestion()
                val questionState =
                    triviaFunViewModel.getQuestionState(triviaFunViewModel.questionIndex)
                // Copying the stored selection, answered flag and correctness back lets a
                // revisited question show its earlier answer.
                selectedCardIndex.value = questionState.selectedIndex
                isCardSelected.value = questionState.isAnswered()
                isCorrectAnswerSelected.value = questionState.isCorrect()
            } else {
                // In review mode score is left alone and the route takes totalScore instead;
                // otherwise, with 7 of 10 states correct, the route gets 7 and 10.
                if (!isReviewModeState.value) {
                    score.value = triviaFunViewModel.questionStates.count { it.isCorrect }
                }

                navController.navigate(
                    TriviaFunScreens.EndScreen.createRoute(
                        if (isReviewModeState.value) totalScore else score.value,
                        shuffledQuestions.size, selectedCard, isReviewModeState.value
                    )
                )
            }
        }
    }
}
