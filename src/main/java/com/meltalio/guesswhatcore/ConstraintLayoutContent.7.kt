/*
 * Renders the start screen through a hand-built constraint layout. Each invocation marks the
 * tracker and resets the shared scope. It then builds a measure policy that asks a Measurer to
 * solve the inline-DSL constraints and place the children, and emits a MultiMeasureLayout whose
 * children come from ConstraintLayoutChildren. After each successful composition, a SideEffect
 * snapshots the scope's container as a RawConstraintSet: the first snapshot seeds both start and
 * end, and later ones go to the channel.
 */
package com.meltalio.guesswhatcore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.runtime.neverEqualPolicy
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.meltalio.guesswhatscore.R
import kotlinx.coroutines.channels.Channel

data class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onGuessWhatStartBack: OnGuessWhatStartBack,
    private val isPortrait: Boolean,
    private val mSize:Boolean,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
):@Composable () -> Unit {

    @Composable
    override fun invoke(){
        // Written on every invocation; whether this write invalidates readers of contentTracker
        // depends on the equality policy that state was created with.
        contentTracker.value = Unit


        // Only an Unknown source is promoted to Content; a source already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Runs before the SideEffect below clones this scope's container, so the snapshot reflects
        // the scope after this reset.
        scope.reset()
        val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))
        val density = LocalDensity.current
        // These remember calls take no keys, so the measurer, scope, pass flag and DSL set are
        // created once and reused across recompositions.
        val measurer = remember {  Measurer(density) }
        val latestConstraintContainerScope= remember {  ConstraintLayoutScope() }
        val canHandlePasses= remember {  mutableStateOf(false) }
        // Wraps latestConstraintContainerScope, the same scope the children receive, so
        // constraints declared there reach performMeasure.
        val constraintSetForInlineDsl= remember {  ConstraintSetForInlineDsl(latestConstraintContainerScope) }
        // neverEqualPolicy makes every write count as a change, even a repeated Unit, so each
        // write invalidates whatever reads it.
        val contentTrackerFake = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // 257 is the optimization level handed to the measurer
        val measureLayout: MeasurePolicy = remember(measurer, 257)
        {
            // Reading contentTrackerFake and canHandlePasses inside the block subscribes
            // measurement to both, so a write to either re-runs measurement.
            MeasurePolicy { measurables, constraints ->
                contentTrackerFake.value
                canHandlePasses.value
                // Solves the DSL constraints against the incoming constraints and children and
                // returns the size this layout reports.
                val layoutSize = measurer.performMeasure(
                    constraints,
                    layoutDirection,
                    constraintSetForInlineDsl,
                    measurables,
                    257
                )
                // Placement is delegated to the measurer's performLayout, which relies on the
                // results of the performMeasure call just above.
                layout(layoutSize.width, layoutSize.height) {
                    MeasureLayoutPlacement(measurer, measurables)(this)
                }
            }
        }
        // Shares canHandlePasses and the DSL set with the measure policy, so both work from the
        // same state.
        val constraintLayoutBlock= remember {
            ConstraintLayoutBlock(
                canHandlePasses = canHandlePasses,
                constraintSetForInlineDsl = constraintSetForInlineDsl,
            )
        }
        // Rebuilt only if the measurer changes, and applied below as the layout's semantics
        // properties.
        val placement = remember(measurer) {
            ConstraintLayoutSemantics(measurer)
        }

        // Children receive contentTrackerFake, the state the measure policy reads, rather than
        // this class's contentTracker.
        MultiMeasureLayout(
            content = {ConstraintLayoutChildren(
                    contentTracker = contentTrackerFake,
                    latestConstraintContainerScope = latestConstraintContainerScope,
                    constraintLayoutBlock = constraintLayoutBlock,
                    isLargeScreen = isLargeScreen,
                    onGuessWhatStartBack = onGuessWhatStartBack,
                    isPortrait = isPortrait,
                    mSize =mSize,
                    isFoldable=isFoldable,
                    selectedCard=selectedCard,
                    isLandscape = isLandscape,
                    screenWidthDp = screenWidthDp,
                    onStartTap = onStartTap,
                    navController = navController
                )
            },
            modifier = modifier.semantics(mergeDescendants = false, properties = placement),
            measurePolicy = measureLayout
        )


        // Runs after every composition that commits, never during one, so it sees the scope as
        // this pass left it.
        SideEffect {
            // Takes a clone of the container rather than handing over the scope's own object.
            val set = RawConstraintSet(scope.containerObject.clone())

            // On the first pass both are null, so start and end are set to the same instance;
            // every later pass goes to trySend, which does not suspend, and its result is not
            // checked.
            if (start.value != null && end.value != null) {
                channel.trySend(set)
            } else {
                start.value=set
                end.value= start.value

            }
        }

    }

}
