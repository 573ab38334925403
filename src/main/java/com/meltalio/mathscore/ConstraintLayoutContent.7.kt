// RawConstraintSet, CompositionSource and the scope internals are internal to constraintlayout-compose
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import VelleLor.Question
import MathUtil.MathViewModel
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.channels.Channel

/**
 * Holds every value the question screen needs and runs as a (Composer, Int) body that lays out the
 * screen inside a full-size white ConstraintLayout. The start and end states and the channel
 * receive the constraint set built from the scope after each composition.
 */
class ConstraintLayoutContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel:Channel<RawConstraintSet>,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val isLargeScreen: Boolean,
    val mDefaultColor: Long,
    val onMathComplete: OnMathComplete,
    val quizMaster: MathQuizMaster,
    val isReviewMode: Boolean,
    val isVisible: MutableState<Boolean>,
    val currentQuestion: Question,
    val navController: NavController,
    val triviaFunViewModel: MathViewModel,
    val fontSize: Int,
    val imageBitmap: Bitmap?,
    val isLandscape: Boolean,
    val screenHeight: Float,
    val screenWidths: Float,
    val shuffledChoices: List<ChoiceSet>,
    val selectedCardIndex: MutableState<Int>,
    val isCardSelected: MutableState<Boolean>,
    val isCorrectAnswerSelected: MutableState<Boolean>,
    val isSwitchChecked: MutableState<Boolean>,
    val soundResources: List<Int>,
    val context: Context,
    val wrongResources: List<Int>,
    val mPath: String,
    val maxCardHeight: MutableState<Float>,
    val lines: State<Int>,
    val mSize: Boolean,
    val selectedCardNumber: Int,
    val isFirstQuestion: Boolean,
    val currentQuestionIndex: MutableState<Int>,
    val totalScore: Int,
    val shuffledQuestions: List<Question>,
    val selectedCard: String,
    val showDialog: MutableState<Boolean>,
    val Score: MutableState<Int>
) : Function2<Composer, Int, Unit> {
    // Needed because the composable content lambda is cast to a plain (Composer, Int) function
    // below, which the compiler cannot check.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Composer, p1: Int) {
        // Order matters: mark the tracker and composition source, reset the scope, compose the
        // screen, then publish the constraint set from a SideEffect. SideEffect runs only after a
        // composition succeeds, so the scope is already filled when the set is built.
        val content: @Composable () -> Unit = {
            // Track the composition of this layout (contributing scope)
            contentTracker.value = Unit
            if (compositionSource.value == CompositionSource.Unknown) {
                // The source is set only while it is still Unknown, so any source already recorded
                // is kept.
                compositionSource.value = CompositionSource.Content
            }
            scope.reset()
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
            ) {
                // Every field is passed positionally and unchanged, so this order must match the
                // wrapper's parameter list exactly. Nothing is read or changed here.
                MathQuestionScreenWrapper(isLargeScreen, mDefaultColor, onMathComplete, quizMaster, isReviewMode,
                    isVisible, currentQuestion, navController, triviaFunViewModel, fontSize, imageBitmap,
                    isLandscape, screenHeight, screenWidths, shuffledChoices, selectedCardIndex, isCardSelected,
                    isCorrectAnswerSelected, isSwitchChecked, soundResources, context, wrongResources, mPath,
                    maxCardHeight, lines, mSize, selectedCardNumber, isFirstQuestion, currentQuestionIndex,
                    totalScore, shuffledQuestions, selectedCard, showDialog, Score)
            }
            val self: () -> Unit = remember(scope, channel) {
                {
                    // remember(scope, channel) keeps this lambda until the scope or channel
                    // changes. Each run builds a new RawConstraintSet from a clone() of the
                    // scope's container object.
                    val mSet = RawConstraintSet(scope.containerObject.clone())
                    // Both states must be non-null to take this branch. If only one is set, both
                    // are overwritten by the else branch.
                    if (start.value != null && end.value != null) {
                        // trySend does not suspend, and its result is not checked here, so the set
                        // is dropped if the channel cannot accept it.
                        channel.trySend(mSet)
                    } else {
                        // On the first pass start and end get the same set. Later passes then go
                        // to the channel instead.
                        start.value = mSet
                        end.value = start.value
                    }
                }
            }

            SideEffect(self)
        }
        // A compiled composable lambda takes the composer and the change flags directly
        (content as (Composer, Int) -> Unit).invoke(p0, p1)
    }
}
