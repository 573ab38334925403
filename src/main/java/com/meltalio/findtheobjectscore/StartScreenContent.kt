/*
 * Composes the start screen inside a nested constraint layout. First it updates the outer layout's
 * shared tracker, composition source and scope. It then builds a remembered measurer, scope,
 * constraint set and measure policy, and hosts StartScreenLayoutContent in a MultiMeasureLayout.
 * After each composition it snapshots the outer scope's constraints into the start/end states or
 * the channel. The file-level suppression lets it reach library-internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjectscore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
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
import com.meltalio.findtheobject.R
import kotlinx.coroutines.channels.Channel

class StartScreenContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onFindTheObjectsStartStartBack: OnFindTheObjectsStartBack,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardDelegate: MutableState<*>,

    ) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content; a source that was already set is left
        // unchanged.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The outer scope is cleared before the snapshot in the SideEffect below, so references
        // from an earlier composition do not carry into this pass.
        scope.reset()

        // Inner constraint layout filling the screen with the start background colour
        val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))
        val density = LocalDensity.current
        // remember keeps these objects across recompositions. The measurer has no key, so it is
        // built once with the first density and is not rebuilt if the density changes.
        val measurer = remember { Measurer(density) }
        val innerScope = remember { ConstraintLayoutScope() }
        val constraintsInvalid = remember { mutableStateOf(false) }
        val constraintSet = remember { ConstraintSetForInlineDsl(innerScope) }
        // neverEqualPolicy makes every write of Unit count as a change, even though the value
        // itself never differs.
        val innerContentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // The policy is rebuilt only when the measurer or the constant key changes.
        val measurePolicy = remember(measurer, 257) {
            StartScreenMeasurePolicy(
                innerContentTracker,
                measurer,
                constraintSet,
                257,
                constraintsInvalid,
            )
        }
        // This shares constraintsInvalid and constraintSet with the measure policy, so helper
        // changes reported by the content reach what gets measured.
        val onHelpersChanged = remember { StartScreenHelpersChanged(constraintsInvalid, constraintSet) }
        val semanticsProperties = remember(measurer) { StartScreenDesignInfo(measurer) }

        // MultiMeasureLayout allows a child to be measured more than once in a pass, which
        // constraint solving may need.
        MultiMeasureLayout(
            modifier = modifier.semantics(properties = semanticsProperties),
            content = { StartScreenLayoutContent(
                innerContentTracker,
                innerScope,
                onHelpersChanged,
                isLargeScreen,
                onFindTheObjectsStartStartBack,
                isPortrait,
                onStartTap,
                navController,
                selectedCardDelegate,
            ) },
            measurePolicy = measurePolicy,
        )
        // Stores the first constraint set; once both ends exist, further sets are sent through the channel
        SideEffect {
            val constraintSet = RawConstraintSet(scope.containerObject.clone())
            // On the first run both states are null, so start takes the set and end points at the
            // same instance. Every later run finds both non-null and sends the set instead.
            // trySend does not suspend, so if the channel cannot accept the set, the set is
            // dropped.
            if (start.value != null && end.value != null) {
                channel.trySend(constraintSet)
            } else {
                start.value = constraintSet
                end.value = start.value
            }
        }
    }
}
