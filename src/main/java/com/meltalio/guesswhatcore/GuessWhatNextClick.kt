/*
 * Handles a press of the next button by first stopping audio, then refusing to advance while any
 * blank remains in the masked answer, showing a short toast instead. With the answer complete, the
 * last question only navigates to the end screen and leaves state untouched. Otherwise the view
 * model advances and the per-question state shared through MutableState values and the Ref box is
 * reset for the new question.
 */
package com.meltalio.guesswhatcore

import BelsaVik.Question
import Util.GuessWhatScreens
import Util.GuessWhatViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import kotlin.jvm.internal.Ref

internal class GuessWhatNextClick(
    private val context: Context,
    private val isLastQuestion: Boolean,
    private val navController: NavController,
    private val guessWhatViewModel: GuessWhatViewModel,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val clickedStates: MutableState<List<Boolean>>,
    private val alphabetChoices: List<Char>,
    private val clickedPositions: MutableSet<Int>,
    private val questionList: List<Question>,
    private val tryAgainVisible: Ref.BooleanRef,
    private val backgroundColors: MutableState<List<Color>>,
    private val borderColors: MutableState<List<Color>>,
    private val textColors: MutableState<List<Color>>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isPlaying: MutableState<Boolean>,
    private val underscores: MutableState<String>,
    private val currentIndex: MutableState<Int>,
    private val remainingTries: MutableState<Int>,
    private val hintClickCount: MutableState<Int>,
    private val hideCards: MutableState<Boolean>,
    private val isRevealed: MutableState<Boolean>,
    private val defaultColor: Color,
) : () -> Unit {
    override fun invoke() {
        stopAudio(mediaPlayer, isPlaying)

        if (getUnderscores(underscores).contains('_')) {
            Toast.makeText(context, "Try again for correct answer", Toast.LENGTH_SHORT).show()
        } else {
            if (isLastQuestion) {
                navController.navigate(GuessWhatScreens.EndScreen.route)
            } else {
                // nextQuestion runs first because the new blanks below are built from
                // guessWhatViewModel.questionIndex after it has moved.
                guessWhatViewModel.nextQuestion()
                hasPlayedAudio.value = false
                setCurrentIndex(currentIndex, 0)
                // Each question starts with ten tries and no hints used; the hint handler reveals
                // the answer once hints reach three or tries reach zero.
                setRemainingTries(remainingTries, 10)
                setHintClickCount(hintClickCount, 0)
                clickedStates.value = List(alphabetChoices.size) { false }
                clickedPositions.clear()
                // There is one '_' per character of the answer of the question just moved to,
                // separated by spaces; a length of 3 gives "_ _ _".
                setUnderscores(underscores, questionList[guessWhatViewModel.questionIndex].correct.map { '_' }.joinToString(" "))
                setHideCards(hideCards, false)
                // tryAgainVisible is a shared Ref box, so writing its element is seen by every
                // holder of the same reference.
                tryAgainVisible.element = false
                setIsRevealed(isRevealed, false)
                // The background list keeps its existing length, while the border and text lists
                // are rebuilt to the size of alphabetChoices.
                backgroundColors.value = backgroundColors.value.map { defaultColor }
                borderColors.value = List(alphabetChoices.size) { defaultColor }
                textColors.value = List(alphabetChoices.size) { Color.DarkGray }
            }
        }

    }

}
