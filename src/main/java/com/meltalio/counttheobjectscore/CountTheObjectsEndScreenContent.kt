/*
 * Renders the end screen inside a constraint layout, packaged as a function taking a Composer and
 * change flags so the caller can run it as composable content. invoke runs the stored composable
 * body with the caller's composer. The body marks the outer content as changed and resets the
 * outer scope. It then builds an inner Measurer with its own measure policy and lays out
 * CountTheObjectsEndScreenLayout through MultiMeasureLayout. After each composition that is
 * applied, a SideEffect copies the outer scope's container into the start and end constraint sets
 * the first time, and sends later copies through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.counttheobjectscore

import Screen.CountTheObjectsScreenClassifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * contentTracker, compositionSource, scope, channel, start and end are state shared with the
 * enclosing constraint layout; every other parameter is passed unchanged to
 * CountTheObjectsEndScreenLayout.
 */
internal class CountTheObjectsEndScreenContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val playActivitys: String,
    private val hasQuiz: Boolean,
    private val readAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val readAgains: String,
    private val allDones: String,
    private val quizAgains: String,
    private val visibleButtons: List<*>,
    private val isFoldableState: State<Boolean>,
    private val onUserSelect: (actionType: String, coins: Int) -> Unit,
    private val lottieCompositions: List<*>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>,
    private val showDialogState: State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Long,
    private val screenClassifier: CountTheObjectsScreenClassifier
) : Function2<Composer?, Int, Unit> {

    // Composable body, run with the caller's composer from invoke
    private val body: @Composable () -> Unit = {
        val contentChanged: () -> Unit = {
            contentTracker.value = Unit
            if (compositionSource.value == CompositionSource.Unknown)
                compositionSource.value = CompositionSource.Content
        }
        contentChanged()
        scope.reset()

        val constraintLayoutModifier: Modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))

        // Inner ConstraintLayout state
        val density = LocalDensity.current
        val measurer = remember { Measurer(density) }
        val layoutScope = remember { ConstraintLayoutScope() }
        val constraintsInvalid = remember { mutableStateOf(false) }
        val constraintSet = remember { ConstraintSetForInlineDsl(layoutScope) }
        val layoutContentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }

        // 257 is the optimization level of the inner layout
        val measurePolicy = remember(measurer, 257) {
            // Compose tracks state reads made during measurement, so reading layoutContentTracker
            // here means any write to it reruns this pass; remember keyed on measurer keeps the
            // same policy across recompositions.
            MeasurePolicy { measurables, constraints ->
                layoutContentTracker.value
                // Solves constraintSet against the measured children and returns the size this
                // layout reports to its parent.
                val layoutSize = measurer.performMeasure(
                    constraints,
                    layoutDirection,
                    constraintSet,
                    measurables,
                    257
                )
                // The value is read only to subscribe to it, so each toggle in onHelpersChanged
                // forces a new measure pass.
                constraintsInvalid.value
                layout(
                    layoutSize.width,
                    layoutSize.height,
                    placementBlock = MeasurerPlacementBlock(measurer, measurables)
                )
            }
        }

        val onHelpersChanged: () -> Unit = remember {
            {
                // Flipping the flag always produces a different value, even on repeated calls, so
                // every call triggers a remeasure; knownDirty marks the constraint set for
                // rebuilding.
                constraintsInvalid.value = !constraintsInvalid.value
                constraintSet.knownDirty = true
            }
        }

        @Suppress("UNCHECKED_CAST")
        val content = CountTheObjectsEndScreenLayout(
            layoutContentTracker,
            layoutScope,
            onHelpersChanged,
            isLargeScreen,
            isPortrait,
            playActivitys,
            hasQuiz,
            readAgain,
            isSmallDevice,
            readAgains,
            allDones,
            quizAgains,
            visibleButtons,
            isFoldableState,
            onUserSelect,
            lottieCompositions,
            smartCoins,
            currentVisibleLottieIndexState,
            showDialogState,
            navController,
            defaultColor,
            screenClassifier
        ) as @Composable () -> Unit

        MultiMeasureLayout(
            modifier = constraintLayoutModifier.semantics {
                // The measurer collects its layout information whenever semantics are computed for
                // this node.
                measurer.collectLayoutInformation()
            },
            content = content,
            measurePolicy = measurePolicy
        )

        SideEffect {
            // SideEffect runs only after the composition is applied, so the container already
            // holds the constraints declared in scope during this pass.
            scope.containerObject.also { container ->
                start.value.let {
                    // If either set is still null (for example on the first composition), both are
                    // initialised from one snapshot; once both exist, every later snapshot goes to
                    // the channel instead.
                    if (it == null || end.value == null) {
                        start.value = RawConstraintSet(container.clone())

                        // end is given the same object as start, so the two states begin
                        // identical.
                        end.value = start.value
                    } else {
                        // trySend is used because a SideEffect block is not a coroutine and cannot
                        // suspend.
                        channel.trySend(RawConstraintSet(container.clone()))
                    }
                }
            }
        }
    }

    /**
     * The composable lambda is called as a plain two-argument function, so the composer and change
     * flags passed to invoke drive its composition.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, changed: Int) {
        (body as (Composer?, Int) -> Unit)(composer, changed)
    }
}
