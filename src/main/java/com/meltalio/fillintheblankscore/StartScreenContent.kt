package com.meltalio.fillintheblankscore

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
import kotlinx.coroutines.channels.Channel

/**
 * Defines the content of the Start Screen.
 *
 * This class is responsible for:
 * - Creating and remembering the [Measurer], [ConstraintLayoutScope],
 * and [ConstraintSetForInlineDsl] for the layout.
 * - Defining the [ConstraintLayoutPolicy] that sizes and positions all composable children.
 * - Applying the overall container modifications like background and semantics.
 * - Handing the resulting constraints to the start/end states after composition.
 */
class StartScreenContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onStartButton: OnStartButton,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val isFoldableDelegate: State<Boolean>,
    private val selectedCardDelegate: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) : @Composable () -> Unit {
    /**
     * The main entry point for drawing the Start Screen layout.
     *
     * It sets up the necessary layout machinery (Measurer, Scope, DSL)
     * and then uses [MultiMeasureLayout] to render the composable children.
     */
    @Composable
    override fun invoke() {
        // This line marks that the content has been recomposed.
        contentTracker.value = Unit
        // Only an unset source is marked as Content. A source that was already set keeps its
        // value.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // The shared scope is cleared on every composition, before the side effect below snapshots
        // its container.
        scope.reset()

        // Defines the root container's style, filling the size and setting the background color.
        val startScreenModifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))

        val density = LocalDensity.current

        // remember has no density key here, so the measurer keeps the density from the first
        // composition.
        val measurer = remember {
            Measurer(density)
        }
        val layoutScope = remember { ConstraintLayoutScope() }
        val remeasureRequesterState = remember { mutableStateOf(false) }
        val constraintSet = remember { ConstraintSetForInlineDsl(layoutScope) }
        // neverEqualPolicy makes every write of Unit count as a change, so readers of this cache
        // are invalidated even though the value never differs.
        val constraintsCache = remember {
            mutableStateOf(Unit, neverEqualPolicy())
        }

        // 257 is both the remember key and a policy argument. Changing it in both places rebuilds
        // the policy with the new value.
        val measurePolicy = remember(measurer, 257) {
            ConstraintLayoutPolicy(
                constraintsCache, measurer, constraintSet, 257, remeasureRequesterState
            )
        }
        // The reset helper is created once and shares the remeasure flag and constraint set with
        // the policy above.
        val reset = remember {
            ConstraintLayoutReset(remeasureRequesterState, constraintSet)
        }
        // Semantics are rebuilt only when the measurer instance changes.
        val designInfo = remember(measurer) {
            ConstraintLayoutSemantics(measurer)
        }

        MultiMeasureLayout(
            modifier = startScreenModifier
                .semantics(properties = designInfo),
            measurePolicy = measurePolicy,
            content = {
                FillInTheBlanksStartScreenConstraintLayoutContent(
                    constraintsCache,
                    layoutScope,
                    reset,
                    isLargeScreen,
                    onStartButton,
                    isPortrait,
                    mSize,
                    isFoldableDelegate,
                    selectedCardDelegate,
                    isLandscape,
                    screenWidthDp,
                    onStartTap,
                    navController
                )
            }
        )

        // The update is rebuilt only when the scope or channel changes. SideEffect runs it after
        // each successful composition, so it snapshots the constraints just composed.
        val constraintSetUpdate = remember(scope, channel) {
            StartEndConstraintSetUpdate(scope, start, end, channel)
        }
        SideEffect(constraintSetUpdate)
    }
}
