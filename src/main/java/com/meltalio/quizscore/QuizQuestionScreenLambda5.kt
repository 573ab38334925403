/*
 * Wraps a no-argument callback that calls quizQuestionScreenOnComplete with the stored completion
 * listener and quiz state. The IntRef, ObjectRef and MutableState fields are shared references, so
 * changes the called function makes to them are seen by every holder.
 */
package com.meltalio.quizscore

import BeltaRen.Question
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class QuizQuestionScreenLambda5(
    private val onQuizComplete: OnQuizComplete?,
    private val shuffledQuestions: List<Question>,
    private val currentIndex: Ref.IntRef,
    private val mediaPlayer: Ref.ObjectRef<MediaPlayer?>,
    private val circleColors: MutableState<Map<Question, String>>,
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // onQuizComplete may be null and is forwarded as is.
        quizQuestionScreenOnComplete(
            onQuizComplete,
            shuffledQuestions,
            currentIndex,
            mediaPlayer,
            circleColors,
            showDialog
        )
    }

}
