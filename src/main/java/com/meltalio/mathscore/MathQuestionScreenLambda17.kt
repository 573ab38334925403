/*
 * Captures one call to mathQuestionScreenLambda17 with all its arguments so it can be replayed
 * later through the Function2 interface. Everything except the composer and flags is frozen at
 * construction, including the MutableState for the current question index, which is shared by
 * reference rather than copied into a new state.
 */
package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import MathUtil.MathViewModel
import BelreMex.MathScreenClassifier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlin.jvm.functions.Function2

class MathQuestionScreenLambda17(
    val navController: NavController,
    val mPath: String,
    val quizMaster: MathQuizMaster,
    val onMathComplete: OnMathComplete,
    val mDefaultColor: Long,
    val classifier: MathScreenClassifier,
    val triviaFunViewModel: MathViewModel,
    val selectedCard: String,
    val isLargeScreen: Boolean,
    val isReviewMode: Boolean,
    val fontSize: Int,
    val selectedCardNumber: Int,
    val currentQuestionIndex: MutableState<Int>,
    val totalScore: Int,
    val changed: Int,
    val changed1: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Arguments follow the field order. The stored change masks are reused on every replay,
        // and only the composer and flags from this invoke are new.
        mathQuestionScreenLambda17(
            this.navController, this.mPath, this.quizMaster, this.onMathComplete,
            this.mDefaultColor, this.classifier, this.triviaFunViewModel, this.selectedCard,
            this.isLargeScreen, this.isReviewMode, this.fontSize, this.selectedCardNumber,
            this.currentQuestionIndex, this.totalScore, this.changed, this.changed1,
            composer, flags
        )
    }
}
