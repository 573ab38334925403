/*
 * Works as a callback that goes back one question only in review mode: it decrements the caller's
 * shared index, then calls the view model's PreviousQuestions. Outside review mode, invoking it
 * does nothing.
 */
package com.meltalio.mathscore

import MathUtil.MathViewModel
import androidx.compose.runtime.MutableState

class PreviousQuestionAction(isReviewMode: Boolean,
                             currentQuestionIndex: MutableState<Int>,
                             triviaFunViewModel: MathViewModel): () -> Unit {
    private val isReviewMode = isReviewMode
    private val currentQuestionIndex = currentQuestionIndex
    private val triviaFunViewModel = triviaFunViewModel

    override fun invoke() {
        if(isReviewMode){
            currentQuestionIndex.value--
            triviaFunViewModel.PreviousQuestions()
        }
    }
}
