/*
 * A composable function object that draws a full-screen constraint layout on the start-and-end
 * background colour. Each composition first writes contentTracker, marks an Unknown
 * compositionSource as Content and resets the shared scope. It then builds remembered layout
 * state: a Measurer, an inline constraint set, a measure policy and a constraint set callback.
 * These are handed to MultiMeasureLayout, whose children come from ConstraintLayoutContentLambda,
 * driven by the screen flags and callbacks. Once the composition is applied, SideEffect runs
 * SnapshotConstraints to clone the scope's constraints into start and end or onto the channel.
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
import com.meltalio.sequencingscore.R
import kotlinx.coroutines.channels.Channel

/**
 * The screen flags, selectedCard, onStartTap and navController are only passed through to
 * ConstraintLayoutContentLambda; the other fields feed the layout and snapshot bookkeeping.
 */
class ConstraintLayoutContent(private val contentTracker: MutableState<Unit>,
                              private val compositionSource: Ref<CompositionSource>,
                              private val scope: ConstraintLayoutScope,
                              private val channel: Channel<RawConstraintSet>,
                              private val start: MutableState<RawConstraintSet?>,
                              private val end: MutableState<RawConstraintSet?>,
                              private val isLargeScreen:Boolean,
                              private val onImageSequencingStartBack:OnImageSequencingStartBack,
                              private val isPortrait:Boolean,
                              private val mSize:Boolean,
                              private val mSequencing:Boolean,
                              private val isFoldable:State<Boolean>,
                              private val selectedCard:MutableState<String>,
                              private val isLandscape:Boolean,
                              private val screenWidthDp:Int,
                              private val onStartTap:()->Unit,
                              private val navController: NavController

):@Composable ()->Unit {
    @Composable
    override fun invoke() {
        // contentTracker is written here on every composition but never read in this class.
        contentTracker.value = Unit
        // Only an Unknown source is changed, so a source that was already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // scope is reset on every composition, before the side effect at the end clones its
        // container object.
        scope.reset()
        val modifier= Modifier.fillMaxSize().background(colorResource(R.color.start_And_End_Background))
        val density = LocalDensity.current
        // remember has no key here, so the Measurer keeps the density from the first composition
        // even if LocalDensity later changes.
        val measurer = remember { Measurer(density) }
        val state = remember { ConstraintLayoutScope() }
        val needsUpdate = remember { mutableStateOf(false) }
        val constraintSetForInlineDsl = remember { ConstraintSetForInlineDsl(state) }
        // Because of neverEqualPolicy, every write of Unit counts as a change, so a write from the
        // content lambda triggers a remeasure even though the value never differs.
        val remeasureRequester = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // 257 is the constraint solver's optimization level
        val measurePolicy = remember(measurer, 257) {
            ConstraintMeasurePolicy(remeasureRequester, measurer, constraintSetForInlineDsl, 257, needsUpdate)
        }
        // The callback shares needsUpdate and constraintSetForInlineDsl with the measure policy
        // above, so both work on the same flag and constraint set.
        val callBack =
            remember {
                ConstraintSetCallback(needsUpdate, constraintSetForInlineDsl)
            }

        val measurerSemantics = remember(measurer) { MeasurerSemantics(measurer) }
        MultiMeasureLayout(
            modifier = modifier
                .semantics(mergeDescendants = false, properties = measurerSemantics),
            measurePolicy = measurePolicy,
            content = ConstraintLayoutContentLambda(
                remeasureRequester,
                state,
                callBack,
                isLargeScreen,
                onImageSequencingStartBack,
                isPortrait,
                mSize,
                mSequencing,
                isFoldable,
                selectedCard,
                isLandscape,
                screenWidthDp,
                onStartTap,
                navController
            )
        )
        // Only scope and channel are keys, so new start or end state objects alone do not rebuild
        // this callback.
        val checkRaw = remember(scope,channel){ SnapshotConstraints(scope,start,end,channel) }

        // SideEffect runs after every successful composition, so a snapshot is taken on each
        // recomposition, not just the first.
        SideEffect(checkRaw)
    }
}
