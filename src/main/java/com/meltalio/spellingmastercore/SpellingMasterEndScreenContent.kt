/*
 * Hosts the end-screen content inside a hand-built ConstraintLayout. A MultiMeasureLayout measures
 * through a Measurer and an inline constraint DSL, and it places children through
 * ConstraintPlacement. The content gets measuredRef, measureScope and applyTo so it can invalidate
 * measurement. After each committed composition, a clone of the scope's constraint container is
 * published. The first clone fills both start and end, and later clones are sent on the channel.
 */
package com.meltalio.spellingmastercore

import Screen.SpellingMasterScreenClassifier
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
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.compose.designInfoProvider
import androidx.navigation.NavController
import com.meltalio.spellingmasterscore.R
import kotlinx.coroutines.channels.Channel

/**
 * start, end and channel are shared with the caller, which receives the constraint snapshots
 * produced here.
 */
class SpellingMasterEndScreenContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    // Content composable parameters
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val PLAY_ACTIVITYS: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val READ_AGAINS: String,
    private val ALL_DONES: String,
    private val QUIZ_AGAINS: String,
    private val visibleButtons: List<Any>,
    private val isFoldable: State<Any>,
    private val onUserSelect: (String, Int) -> Unit,
    private val lottieCompositions: List<Any>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Any>,
    private val showDialog: State<Any>,
    private val navController: NavController,
    private val mDefaultColor: Long,
    private val screenClassifier: SpellingMasterScreenClassifier
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // The source is set only while it is still Unknown, so a value already recorded is never
        // overwritten.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resets the scope at the start of every composition so constraints are recorded afresh.
        scope.reset()

        val modifier = Modifier.fillMaxSize().background(colorResource(R.color.start_And_End_Background))

        // Constraint Layout Internal Logic
        val density = LocalDensity.current
        // Remembered without a key, so it keeps the density read in the first composition.
        val measurer = remember { Measurer(density) }
        val measureScope = remember { ConstraintLayoutScope() }
        val needsUpdate = remember { mutableStateOf(false) }
        val dsl = remember {
            ConstraintSetForInlineDsl(measureScope)
        }
        // neverEqualPolicy makes every write count as a change even though the value is always
        // Unit, so each write forces a remeasure.
        val measuredRef = remember { mutableStateOf<Unit>(Unit, neverEqualPolicy<Unit>()) }
        // Rebuilt only when the measurer instance changes; otherwise the same policy object is
        // reused across compositions.
        val measurePolicy = remember(measurer) {
            MeasurePolicy { measurables, constraints ->
                // Reading these states makes the layout remeasure when content or constraints change
                measuredRef.value
                // Measures all children against the incoming constraints using the constraints
                // collected in dsl, and the returned size becomes this layout's size.
                val layoutSize = measurer.performMeasure(constraints, layoutDirection, dsl, measurables, 257)
                needsUpdate.value
                layout(
                    layoutSize.width,
                    layoutSize.height,
                    placementBlock = ConstraintPlacement(measurer, measurables)
                )
            }
        }
        val applyTo: () -> Unit = remember {
            {
                // Flipping the flag, instead of setting it to true, changes the value on every
                // call, so each call invalidates measurement. knownDirty marks the DSL's
                // constraints for rebuilding.
                needsUpdate.value = !needsUpdate.value
                dsl.knownDirty = true
            }
        }
        // Publishes the measurer as the node's designInfoProvider, and mergeDescendants is false
        // so child semantics stay separate.
        val id: SemanticsPropertyReceiver.() -> Unit = remember(measurer) {
            { designInfoProvider = measurer }
        }

        // MultiMeasureLayout lets the policy measure a child more than once in one pass.
        MultiMeasureLayout(
            modifier = modifier.semantics(false, id),
            measurePolicy = measurePolicy,
            content = {
                EndScreenConstraintContent(
                    measuredRef,
                    measureScope,
                    applyTo,
                    // Pass through all content parameters
                    isLargeScreen, isPortrait, PLAY_ACTIVITYS, mHasQuiz, mReadAgain, isSmallDevice,
                    READ_AGAINS, ALL_DONES, QUIZ_AGAINS, visibleButtons, isFoldable, onUserSelect,
                    lottieCompositions, smartCoins, currentVisibleLottieIndex, showDialog,
                    navController, mDefaultColor, screenClassifier
                )
            }
        )

        val set: () -> Unit = remember(scope, channel) {
            {
                val clone = RawConstraintSet(scope.containerObject.clone())
                // On the first snapshot both states point to the same clone, so start and end are
                // equal.
                if (start.value == null || end.value == null) {
                    start.value = clone
                    end.value = start.value
                } else {
                    // Later snapshots are queued here; trySend's result is ignored, so a snapshot
                    // the channel cannot accept is dropped.
                    channel.trySend(clone)
                }
            }
        }
        // SideEffect runs set only after a composition succeeds, so an abandoned composition never
        // publishes a snapshot.
        SideEffect(set)
    }
}
