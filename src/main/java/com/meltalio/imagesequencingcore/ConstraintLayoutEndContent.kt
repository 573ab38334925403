/*
 * Renders the end screen as a full-size constraint layout and passes the resulting constraint sets
 * to a consumer outside the composition. Each invoke resets the shared scope and remembers a
 * measurer, a measure policy and helper objects across recompositions. ConstraintLayoutBody then
 * composes the children inside MultiMeasureLayout using those objects. The measure policy and the
 * body share one state object. After composition, a side effect takes a constraint set from
 * scope's container object: it fills start and end while either is unset, and afterwards sends it
 * into channel.
 */
package com.meltalio.imagesequencingcore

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
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import Screen.SequencingsScreenClassifier
import kotlinx.coroutines.channels.Channel

/**
 * Implements a composable lambda type, so an instance can be passed anywhere content is expected.
 * Scope, start, end and channel feed the side effect, and most other properties go unchanged to
 * ConstraintLayoutBody.
 */
class ConstraintLayoutEndContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val PLAY_ACTIVITYS: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val READ_AGAINS: String,
    private val ALL_DONES: String,
    private val QUIZ_AGAINS: String,
    private val visibleButtons: List<String>,
    private val isFoldable: State<Boolean>,
    private val onUserSelect: (String, Int) -> Unit,
    private val lottieCompositions: List<Composition?>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
    private val showDialog: State<Boolean>,
    private val navController: NavController,
    private val mDefaultColor: Long,
    private val screenClassifier: SequencingsScreenClassifier
) : @Composable () -> Unit {

    @Suppress("DEPRECATION")
    @Composable
    override fun invoke() {
        // Written on every invoke, whether or not any input changed.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set survives later
        // passes.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Runs at the start of every pass; the side effect later reads scope.containerObject from
        // this same scope.
        scope.reset()
        val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = com.meltalio.sequencingscore.R.color.start_And_End_Background))
        val density = LocalDensity.current
        // Without keys, remember keeps the first measurer, built with the density read on the
        // first composition.
        val measurer = remember { Measurer(density) }
        val layoutReference = remember { ConstraintLayoutScope() }
        val verifyConstraints = remember { mutableStateOf(false) }
        // Wraps layoutReference, the scope handed to the body, and is shared by ConstraintBlock
        // and the measure policy.
        val inlineDsl = remember {
            ConstraintSetForInlineDsl(layoutReference)
        }
        // neverEqualPolicy makes each write of Unit count as a change, so readers are invalidated
        // even though the value never differs.
        val state = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // 257 is passed both as a key and as an argument; since it is constant, only a new
        // measurer rebuilds the policy.
        val layout = remember(measurer, 257) {
            ConstraintLayoutMeasurePolicy(state, measurer, inlineDsl, 257, verifyConstraints)
        }
        val constraintContainer = remember { ConstraintBlock(verifyConstraints, inlineDsl) }
        // Rebuilt with the measurer and applied through semantics with mergeDescendants set to
        // false.
        val layoutSemantics = remember(measurer) { ConstraintMeasureBlock(measurer) }
        MultiMeasureLayout(
            content = ConstraintLayoutBody(
                state,
                layoutReference,
                constraintContainer,
                isLargeScreen,
                isPortrait,
                PLAY_ACTIVITYS,
                mHasQuiz,
                mReadAgain,
                isSmallDevice,
                READ_AGAINS,
                ALL_DONES,
                QUIZ_AGAINS,
                visibleButtons,
                isFoldable,
                onUserSelect,
                lottieCompositions,
                smartCoins,
                currentVisibleLottieIndex,
                showDialog,
                navController,
                mDefaultColor,
                screenClassifier
            ),
            modifier = modifier.semantics(false, layoutSemantics),
            measurePolicy = layout
        )

        // Seed start and end on the first pass, afterwards publish each new constraint set.
        SideEffect {
            val newModelCopy = RawConstraintSet(scope.containerObject.clone())
            // If either state is still unset, this counts as the first pass and both are
            // overwritten.
            if (start.value == null || end.value == null) {
                start.value = newModelCopy
                // end receives the same instance as start, not a second object.
                end.value = start.value
            } else {
                // trySend does not suspend inside SideEffect, and its result is not checked, so
                // whether the set is delivered depends on the channel's capacity and state.
                channel.trySend(newModelCopy)
            }
        }
    }
}
