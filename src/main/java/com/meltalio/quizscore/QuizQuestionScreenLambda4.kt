/*
 * Acts as the body of a DisposableEffect. It passes the stored question list, index, player
 * reference, colour map and dialog flag, plus the effect scope, to quizQuestionScreenDisposable
 * and returns the result that call builds.
 */
package com.meltalio.quizscore

import BeltaRen.Question
import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class QuizQuestionScreenLambda4(
    private val shuffledQuestions: List<Question>,
    private val currentIndex: Ref.IntRef,
    private val mediaPlayer: Ref.ObjectRef<MediaPlayer?>,
    private val circleColors: MutableState<Map<Question, String>>,
    private val showDialog: MutableState<Boolean>
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * The returned result's dispose runs when the effect leaves composition or its keys change, so
     * cleanup belongs to that object.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return quizQuestionScreenDisposable(
            shuffledQuestions,
            currentIndex,
            mediaPlayer,
            circleColors,
            showDialog,
            scope
        )
    }

}
