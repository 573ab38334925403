/*
 * Composable body of an inline constraint layout for the start screen. Each run marks the
 * composition source, resets the outer scope, and remembers a Measurer, an inner
 * ConstraintLayoutScope with its DSL set, and flags shared by the measure policy, the reset
 * callback and the child content. MultiMeasureLayout then composes the child lambda, which gets
 * the screen's settings and callbacks. After composition succeeds, a SideEffect snapshots the
 * outer scope's constraints: the first snapshot seeds start and end, and later ones go to the
 * channel.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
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
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Constructor values are read only during composition; invoke just forwards the composer and
 * change flags to content.
 */
class MatchTheFollowingsStartScreenLambda1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onMatchTheFollowingImageStartBack: OnMatchTheFollowingImageStartBack?,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) : Function2<Composer, Int, Unit> {

    // A composable lambda is compiled to a (Composer, Int) -> Unit, so it can be invoked with the composer directly.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /**
     * contentTracker is written on each run, so the state is touched whenever this body
     * recomposes.
     */
    private val content: @Composable () -> Unit = {
        contentTracker.value = Unit
        if (compositionSource.value === CompositionSource.Unknown) {
            // Only Unknown is replaced, so a source that another caller already set stays as it
            // was.
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        val modifier: Modifier =
            Modifier.fillMaxSize().background(colorResource(R.color.start_And_End_Background))
        val localDensity: Density = LocalDensity.current
        val density: Density = localDensity
        val measurer: Measurer = remember { Measurer(density) }
        val layoutScope: ConstraintLayoutScope = remember { ConstraintLayoutScope() }
        val remeasureNeeded: MutableState<Boolean> = remember { mutableStateOf(false) }
        val dsl: ConstraintSetForInlineDsl = remember {
            // dsl wraps the remembered layoutScope, so both survive recomposition and are shared
            // by the measure policy, the reset callback and, through layoutScope, the child
            // content.
            ConstraintSetForInlineDsl(layoutScope)
        }
        val invalidationStrategy: MutableState<Unit> = remember { mutableStateOf(Unit, neverEqualPolicy()) }

        var measurePolicy: MeasurePolicy
        measurePolicy = remember(measurer, 257) {
            // The keys are measurer and the constant 257. Because measurer is remembered without a
            // key, this policy is normally built only once.
            MatchTheFollowingsStartScreenInlined2(
                invalidationStrategy,
                measurer,
                dsl,
                257,
                remeasureNeeded
            )
        }
        val onReset: () -> Unit = remember {
            // With no key, one reset callback over remeasureNeeded and dsl is kept for the
            // composition's lifetime and handed to the child content.
            MatchTheFollowingsStartScreenInlined3(
                remeasureNeeded,
                dsl
            )
        }
        val semanticsProperties: (SemanticsPropertyReceiver) -> Unit = remember(measurer) {
            // Recreated only for a new measurer, and applied with mergeDescendants set to false.
            MatchTheFollowingsStartScreenInlined4(measurer)
        }
        MultiMeasureLayout(
            modifier.semantics(false, semanticsProperties),
            rememberComposableLambda(
                1200550679,
                true,
                MatchTheFollowingsStartScreenInlined5(
                    invalidationStrategy,
                    layoutScope,
                    onReset,
                    isLargeScreen,
                    onMatchTheFollowingImageStartBack,
                    isPortrait,
                    mSize,
                    isFoldable,
                    selectedCard,
                    isLandscape,
                    screenWidthDp,
                    onStartTap,
                    navController
                )
            ) as @Composable () -> Unit,
            measurePolicy
        )
        val scope2: ConstraintLayoutScope = scope
        val onSideEffect: () -> Unit = remember(scope2, channel) {
            {
                // Remembered on scope2 and channel, and run by SideEffect after each successful
                // composition. The container is cloned so the snapshot stays separate from the
                // scope, which is reset on the next run.
                val constraintSet = RawConstraintSet(scope2.containerObject.clone())
                // Both sets present: send the new one; otherwise initialise start and end with it.
                if (start.value != null && end.value != null) {
                    // trySend never suspends. If the channel can't take the set, the set is
                    // dropped and the result is ignored.
                    channel.trySend(constraintSet)
                } else {
                    start.value = constraintSet
                    // On the first run both hold the same snapshot, so later runs take the channel
                    // branch while both stay set.
                    end.value = start.value
                }
            }
        }
        SideEffect(onSideEffect)
    }
}
