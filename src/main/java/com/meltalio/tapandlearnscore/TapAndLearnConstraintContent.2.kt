/*
 * Composes a full-screen white constraint layout by hand. invoke remembers a Measurer, a measuring
 * scope, a remeasure flag, an inline constraint set and a never-equal recompose trigger, and
 * builds a measure policy, a reset callback and a semantics action from them. MultiMeasureLayout
 * lays out TapAndLearnLayoutContent with that policy and passes it the measuring scope, the
 * trigger, the reset callback and every screen value from the constructor. After each applied
 * composition, a side effect snapshots the constructor's scope into a RawConstraintSet. The first
 * snapshot fills start and end, and later ones go to channel.
 */
package com.meltalio.tapandlearnscore

import TapAndLearnsModel.Question
import TapAndLearnsModel.TapAndLearn
import Util.TapAndLearnViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.navigation.NavController
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class TapAndLearnConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val onTapAndLearnComplete: OnTapAndLearnComplete,
    private val tapAndLearn: TapAndLearn,
    private val isPlaying: MutableState<Boolean>,
    private val audioFilePath: String,
    private val currentQuestion: Question,
    private val isFoldable: State<Boolean>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val gridHeight: MutableState<Int>,
    private val gridWidth: MutableState<Int>,
    private val isLandscape: Boolean,
    private val shuffled: List<Question>,
    private val selectedState: State<Question?>,
    private val isCompleted: MutableState<Boolean>,
    private val viewModel: TapAndLearnViewModel,
    private val context: Context,
    private val correctClicks: MutableState<Int>,
    private val soundResources: List<Pair<Int, String>>,
    private val correctCardCount: Int,
    private val wrongResources: List<Int>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val shuffledQuestions: List<Question>
) {

    // The suppression is needed for the deprecated MultiMeasureLayout call below, which lets a
    // child be measured more than once.
    @Suppress("DEPRECATION")
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit  // Notify that content has been emitted
        // Only a composition that finds the source still Unknown marks it Content, so a value set
        // elsewhere is never overwritten here.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The shared scope is reset on every recomposition before content runs, so onCommit clones
        // only what this pass declares.
        scope.reset()
        val layoutModifier = Modifier
            .fillMaxSize()
            .background(Color.White)
        val density = LocalDensity.current
        // remember has no key here, so the Measurer keeps the density from the first composition
        // even if LocalDensity later changes.
        val measurer = remember { Measurer(density) }
        // The content is given this scope, not the constructor's scope, which only onCommit reads.
        val measureScope = remember { ConstraintLayoutScope() }
        val remeasureRequester = remember { mutableStateOf(false) }
        val constraintContent = remember {
            ConstraintSetForInlineDsl(measureScope)
        }
        // With neverEqualPolicy, every write of Unit counts as a change, so each assignment
        // invalidates readers even though the value never differs.
        val forceRecompose = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // The keys are measurer and a constant, so the policy is rebuilt only when measurer
        // changes.
        val measurePolicy = remember(measurer, 257) {
            ConstraintLayoutMeasurePolicy(
                forceRecompose, // Pass this as a State<Unit>
                measurer,
                constraintContent,
                257, // Optimization level
                remeasureRequester
            )
        }

        // The callback has no key and keeps the same remeasure flag and constraint set for as long
        // as this stays in composition.
        val onReset = remember {
            ResetCallback(remeasureRequester, constraintContent)
        }

        // Semantics modifier
        val semantics = remember(measurer) {
            SemanticsAction(measurer)
        }

        // semantics(false, ...) does not merge descendants, so children keep their own semantics
        // nodes.
        MultiMeasureLayout(
            modifier = layoutModifier.
            // Apply semantics
            semantics(false, semantics),
            measurePolicy = measurePolicy,
            content = {
                TapAndLearnLayoutContent(
                    forceRecompose,
                    measureScope,
                    onReset,
                    isLargeScreen,
                    mDefaultColor,
                    onTapAndLearnComplete,
                    tapAndLearn,
                    isPlaying,
                    audioFilePath,
                    currentQuestion,
                    isFoldable,
                    mediaPlayer,
                    gridHeight,
                    gridWidth,
                    isLandscape,
                    shuffled,
                    selectedState,
                    isCompleted,
                    viewModel,
                    context,
                    correctClicks,
                    soundResources,
                    correctCardCount,
                    wrongResources,
                    mSize,
                    selectedCardNumber,
                    navController,
                    hasPlayedAudio,
                    shuffledQuestions
                )
            }
        )

        // The lambda is keyed on scope and channel, so it is recreated only when either one
        // changes.
        val onCommit = remember(scope, channel) {
            {
                val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
                // Example: on the first commit both are null, so end ends up referring to the same
                // set as start. From then on, each new set goes to channel and start and end are
                // left as they are.
                if (start.value == null || end.value == null) {
                    start.value = rawConstraintSet
                    end.value = start.value
                } else {
                    // trySend never suspends, so it can run inside the non-suspending SideEffect.
                    // It fails instead of waiting when the channel cannot accept.
                    channel.trySend(rawConstraintSet)
                }
            }
        }
        // SideEffect runs after each composition is successfully applied, so the snapshot reflects
        // the finished pass.
        SideEffect { onCommit() }
    }
}
