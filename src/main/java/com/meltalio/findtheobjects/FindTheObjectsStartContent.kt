/*
 * Builds the start screen inside a full-size ConstraintLayout, then hands a snapshot of the
 * scope's constraints to StartEndConstraintSetUpdate after each composition. Each run first writes
 * the tracker, settles the composition source and clears the scope. Only then does it compose
 * FindTheObjectsStartLayout and register the update as a SideEffect. The start and end states and
 * the channel are shared with that update, which fills the two states first and sends later
 * snapshots to the channel.
 */
package com.meltalio.findtheobjects

import Model.FindTheObjectsQuizMaster
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Content of the animated constraint layout: draws the start screen on its background
 * and hands every new constraint set on so that layout changes can be animated.
 */
class FindTheObjectsStartContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onFindTheObjectsStartBack: OnFindTheObjectsStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val findTheObjects: FindTheObjectsQuizMaster,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) : @Composable () -> Unit {

    /**
     * The order here matters. The scope is reset before the layout composes, and the snapshot is
     * taken only in the SideEffect, which runs after a composition succeeds.
     */
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced with Content; any value already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.start_And_End_Background))
        ) {
            // All screen flags, state and callbacks pass through unchanged, so this class adds no
            // layout rules of its own.
            FindTheObjectsStartLayout(
                isLargeScreen = isLargeScreen,
                onFindTheObjectsStartBack = onFindTheObjectsStartBack,
                isPortrait = isPortrait,
                mSize = mSize,
                findTheObjects = findTheObjects,
                isFoldable = isFoldable,
                selectedCard = selectedCard,
                isLandscape = isLandscape,
                screenWidthDp = screenWidthDp,
                onStartTap = onStartTap,
                navController = navController
            )
        }
        // Keyed on scope and channel only, so the same update object survives recompositions. The
        // start and end states are captured when it is first built.
        val updateStartEnd = remember(scope, channel) {
            StartEndConstraintSetUpdate(scope, start, end, channel)
        }
        SideEffect(updateStartEnd)
    }
}
