/*
 * Handles the confirm action for the current question. It first stops any playing audio. If a
 * choice is selected, it records whether the answer is correct on the question, colours that
 * question's progress circle, adds a point for a right answer and saves the answer in
 * QuizViewModel. It then either navigates to the end screen with the score and question count, or
 * advances both the view model and the local index. With nothing selected, it only raises the
 * dialog.
 */
package com.meltalio.quizscore

import BeltaRen.Question
import Util.QuizScreens
import Util.QuizViewModel
import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import kotlin.jvm.internal.Ref

internal class ConfirmAnswer(
    private val selectedCardIndex: MutableState<Int>,
    private val currentQuestion: Question,
    private val circleColors: SnapshotStateList<Color>,
    private val currentQuestionIndex: MutableState<Int>,
    private val correctColor: Color,
    private val incorrectColor: Color,
    private val quizViewModel: QuizViewModel,
    private val isLastQuestion: Boolean,
    private val navController: NavController,
    private val shuffledQuestions: List<Question>,
    private val isPlaying: MutableState<Boolean>,
    private val audioQueue: List<String>,
    private val currentIndex: Ref.IntRef,
    private val audioHandler: Ref.ObjectRef<Handler>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val score: MutableState<Int>,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Audio is stopped before the selection is checked, so it stops even when the dialog is
        // shown instead.
        if (isPlaying.value) {
            stopAudio(
                audioQueue = audioQueue,
                currentIndex = currentIndex,
                audioHandler = audioHandler,
                mediaPlayer = mediaPlayer,
                isPlaying = isPlaying
            )
        }

        val selectedAnswerIndex = selectedCardIndex.value
        // -1 means no card has been picked.
        if (selectedAnswerIndex != -1) {
            val isCorrect = selectedAnswerIndex == currentQuestion.correct
            currentQuestion.isCorrect = isCorrect
            if (isCorrect) {
                circleColors[currentQuestionIndex.value] = correctColor
                // The score is raised before the last-question branch, so the end route includes
                // this answer: with 4 points and a correct final answer, createRoute receives 5.
                score.value = score.value + 1
            } else {
                circleColors[currentQuestionIndex.value] = incorrectColor
            }
            quizViewModel.setQuestionState(quizViewModel.questionIndex, selectedAnswerIndex, isCorrect)

            if (isLastQuestion) {
                navController.navigate(
                    QuizScreens.EndScreen.createRoute(score.value, shuffledQuestions.size)
                )
            } else {
                quizViewModel.nextQuestion()
                // Resetting to -1 leaves the next question unselected, so confirming again without
                // a tap opens the dialog.
                selectedCardIndex.value = -1
                currentQuestionIndex.value++
            }
        } else {
            // No answer picked yet: ask the user to choose one
            showDialog.value = true
        }
    }
}
