/*
 * Builds a screen from two areas inside an outer constraint layout: a top strip of fixed height
 * and a bottom area that fills the space below it. Each area is a nested MultiMeasureLayout with
 * its own remembered Measurer, scope, inline constraint set, content tracker and remeasure flag.
 * These are wired into PuzzleLevelScreenMeasurePolicy for measuring and
 * PuzzleLevelScreenRemeasureAction for requesting a new measure. invoke must run as the outer
 * layout's content. It resets the outer scope, creates references, composes both areas, and then
 * registers a side effect with the scope, the start and end flags and the channel.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Holds the outer layout's tracker, composition source, scope, channel and start/end flags, plus
 * the screen flags, puzzle and navigation controller that are passed on to the two nested areas.
 */
internal class PuzzleLevelScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val defaultColor: Color,
    private val isLandscape: Boolean,
    private val onPuzzleLevelComplete: OnPuzzleLevelComplete,
    private val puzzle: Puzzle,
    private val isPortrait: Boolean,
    private val navController: NavController
) {

    @Suppress("DEPRECATION")
    @Composable
    operator fun invoke() {
        // Writing the tracker on every composition notifies any measure policy that reads it, so
        // the outer layout remeasures after its content recomposes.
        contentTracker.value = Unit
        // The source is set to Content only while it is still Unknown, so any value set earlier is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first makes createRefs start over, so the same references come back
        // in the same order on each recomposition.
        scope.reset()
        val constraintSetForInlineDsl = scope

        val (component1, component2, component3) = constraintSetForInlineDsl.createRefs()
        // The first reference is the top strip and the second is the bottom area.
        val constrainedLayoutReference = component1
        val constrainedLayoutReference2 = component2

        // The strip is 70dp tall on large screens and 50dp otherwise. Its constrain block adds no
        // links. The background is applied after constrainAs, so it covers the constrained size.
        val topModifier = with(constraintSetForInlineDsl) {
            Modifier
                .height(if (isLargeScreen) 70.dp else 50.dp)
                .constrainAs(
                    ref = constrainedLayoutReference,
                    constrainBlock = { },
                )
        }.background(color = defaultColor)

        // Nested constraint layout holding the top area
        val topDensity = LocalDensity.current
        // Remembered without keys, so the measurer keeps the density read in the first
        // composition.
        val topMeasurer = remember { Measurer(topDensity) }
        val topScope = remember { ConstraintLayoutScope() }
        val topRemeasureRequesterState = remember { mutableStateOf(false) }
        val topConstraintSet = remember { ConstraintSetForInlineDsl(topScope) }
        // neverEqualPolicy makes each write of the same Unit count as a change, so readers are
        // notified every time.
        val topContentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // Keyed on the measurer and the constant 257, so the policy is rebuilt only when the
        // measurer instance changes. 257 is also passed on as the optimization level.
        val topMeasurePolicy = remember(topMeasurer, 257) {
            PuzzleLevelScreenMeasurePolicy(
                topContentTracker,
                topMeasurer,
                topConstraintSet,
                257,
                topRemeasureRequesterState
            )
        }
        // Calling this flips the remeasure flag and marks the top constraint set dirty.
        val topRemeasureAction = remember {
            PuzzleLevelScreenRemeasureAction(topRemeasureRequesterState, topConstraintSet)
        }
        // Rebuilt whenever the measurer changes, so the semantics always read from the measurer in
        // use.
        val topSemantics = remember(topMeasurer) { PuzzleLevelScreenSemanticsBlock(topMeasurer) }
        MultiMeasureLayout(
            modifier = topModifier.semantics(properties = topSemantics),
            content = {
                PuzzleLevelScreenTopLayoutContent(
                    topContentTracker,
                    topScope,
                    topRemeasureAction,
                    onPuzzleLevelComplete,
                    isLargeScreen,
                    puzzle
                )()
            },
            measurePolicy = topMeasurePolicy
        )

        // In both orientations the bottom area spans the full width below the top area.
        // fillToConstraints sizes it to exactly that span.
        val bottomModifier = with(constraintSetForInlineDsl) {
            Modifier.constrainAs(
                ref = constrainedLayoutReference2,
                constrainBlock = {
                    if (isLandscape) {
                        // Linking the top edge to the strip's bottom and the bottom edge to the
                        // parent makes the area take the remaining height. For example, a 50dp
                        // strip in an 800dp parent leaves a 750dp bottom area.
                        this.top.linkTo(constrainedLayoutReference.bottom)
                        this.bottom.linkTo(parent.bottom)
                        this.start.linkTo(parent.start)
                        this.end.linkTo(parent.end)
                    } else {
                        this.top.linkTo(constrainedLayoutReference.bottom)
                        this.bottom.linkTo(parent.bottom)
                        this.start.linkTo(parent.start)
                        this.end.linkTo(parent.end)
                    }
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            )
        }

        // Nested constraint layout holding the bottom area
        val bottomDensity = LocalDensity.current
        // This is the same per-area setup as the top area, kept separate so the two areas measure
        // and remeasure independently.
        val bottomMeasurer = remember { Measurer(bottomDensity) }
        val bottomScope = remember { ConstraintLayoutScope() }
        val bottomRemeasureRequesterState = remember { mutableStateOf(false) }
        val bottomConstraintSet = remember { ConstraintSetForInlineDsl(bottomScope) }
        val bottomContentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        val bottomMeasurePolicy = remember(bottomMeasurer, 257) {
            PuzzleLevelScreenMeasurePolicy(
                bottomContentTracker,
                bottomMeasurer,
                bottomConstraintSet,
                257,
                bottomRemeasureRequesterState
            )
        }
        val bottomRemeasureAction = remember {
            PuzzleLevelScreenRemeasureAction(bottomRemeasureRequesterState, bottomConstraintSet)
        }
        val bottomSemantics = remember(bottomMeasurer) { PuzzleLevelScreenSemanticsBlock(bottomMeasurer) }
        // The bottom content receives the orientation flags and the navigation controller instead
        // of the puzzle and completion callback.
        MultiMeasureLayout(
            modifier = bottomModifier.semantics(properties = bottomSemantics),
            content = {
                PuzzleLevelScreenBottomLayoutContent(
                    bottomContentTracker,
                    bottomScope,
                    bottomRemeasureAction,
                    isLandscape,
                    isLargeScreen,
                    isPortrait,
                    navController
                )()
            },
            measurePolicy = bottomMeasurePolicy
        )

        // Keyed on the scope and the channel only, so a different start or end state object passed
        // later would not rebuild the effect.
        val sideEffect = remember(constraintSetForInlineDsl, channel) {
            ConstraintLayoutSideEffect(constraintSetForInlineDsl, start, end, channel)
        }
        // SideEffect runs after every successful composition, so the effect sees the constraints
        // created above.
        SideEffect(
            effect = sideEffect
        )
    }

}
