/*
 * Builds the body of a constraint layout as a composable function object. Each composition writes
 * the caller's tracker, resets the caller's scope, and lays out ConstraintLayoutInnerContent under
 * a measure policy backed by a remembered Measurer. Measuring reads two remembered states, so a
 * content recomposition or a helper change both lead to a new measure pass, and placement goes
 * through MeasureLayoutPlacement. After each composition a SideEffect runs SetConstraintSetAction.
 * That action either seeds start and end from the scope's constraints or sends the new set on the
 * channel.
 */
package com.meltalio.fillintheblankscore

import Screen.FillInTheBlanksScreenClassifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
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

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val PLAY_ACTIVITYS: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val READ_AGAINS: String,
    private val ALL_DONES: String,
    private val QUIZ_AGAINS: String,
    private val visibleButtons: List<Any>,
    private val isFoldableDelegate: androidx.compose.runtime.State<Boolean>,
    private val onUserSelect: (String, Int) -> Unit,
    private val lottieCompositions: List<Any>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
    private val showDialogDelegate: androidx.compose.runtime.State<Boolean>,
    private val navController: NavController,
    private val mDefaultColor: androidx.compose.ui.graphics.Color,
    private val screenClassifier: FillInTheBlanksScreenClassifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The caller's tracker is written on every composition, so code that reads it can observe
        // that this content ran.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content, and a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // References recorded by the previous composition are cleared before the content declares
        // them again.
        scope.reset()
        val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))
        val currentDensity = LocalDensity.current
        // The Measurer is created once with the density of the first composition, since remember
        // has no key here.
        val measurer = remember { Measurer(currentDensity) }
        val measurerScope = remember { ConstraintLayoutScope() }
        // Only flips of this flag matter, never its value; onHelpersChanged toggles it and the
        // measure lambda reads it.
        val state = remember { mutableStateOf(false) }
        val invalidation = remember {
            ConstraintSetForInlineDsl(measurerScope)
        }
        // neverEqualPolicy makes every write of Unit count as a change, so each write invalidates
        // the measure lambda that reads it.
        val contentTrackerRemembered = remember {
            mutableStateOf(Unit, neverEqualPolicy())
        }
        // 257 is the solver optimization level
        val measurePolicy = remember(
            measurer,
            257
        ) {
            MeasurePolicy { measurables, constraints ->
                contentTrackerRemembered.value
                // The solver resolves the inline constraint set against the incoming constraints
                // and returns the layout's own size.
                val layoutSize = measurer.performMeasure(
                    constraints,
                    layoutDirection,
                    invalidation,
                    measurables,
                    257
                )
                // Reading the flag lets a helper change request a remeasure
                state.value
                // Placement runs later with the same measurer and measurables that were just
                // measured.
                layout(
                    layoutSize.width,
                    layoutSize.height,
                    placementBlock = MeasureLayoutPlacement(measurer, measurables)
                )
            }
        }
        // Marking the set dirty and then flipping the flag forces the next measure to rebuild
        // constraints instead of reusing them.
        val onHelpersChanged = remember {
            {
                invalidation.knownDirty = true
                state.value = !state.value
            }
        }
        // The measurer is exposed as the design-info provider, and the lambda is rebuilt only when
        // the measurer changes.
        val semanticsModifierNodeFactory =
            remember<SemanticsPropertyReceiver.() -> Unit>(measurer) {
                { designInfoProvider = measurer }
            }

        // MultiMeasureLayout allows a child to be measured more than once in a single pass.
        MultiMeasureLayout(
            modifier = modifier
                .semantics(
                    properties = semanticsModifierNodeFactory
                ),
            measurePolicy = measurePolicy,
            content = ConstraintLayoutInnerContent(
                contentTrackerRemembered = contentTrackerRemembered,
                scopeWrite = measurerScope,
                onHelpersChanged = onHelpersChanged,
                isLargeScreen = isLargeScreen,
                isPortrait = isPortrait,
                PLAY_ACTIVITYS = PLAY_ACTIVITYS,
                mHasQuiz = mHasQuiz,
                mReadAgain = mReadAgain,
                READ_AGAINS = READ_AGAINS,
                ALL_DONES = ALL_DONES,
                QUIZ_AGAINS = QUIZ_AGAINS,
                visibleButtons = visibleButtons,
                isFoldableDelegate = isFoldableDelegate,
                onUserSelect = onUserSelect,
                lottieCompositions = lottieCompositions,
                coins = smartCoins,
                currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate,
                showDialogDelegate = showDialogDelegate,
                navController = navController,
                color = mDefaultColor,
                screenClassifier = screenClassifier
            )
        )
        // The action is keyed on scope and channel only, so new start or end states arriving while
        // those two stay the same are not picked up.
        val setConstraintsAction = remember(scope, channel) {
            SetConstraintSetAction(scope, start, end, channel)
        }
        // SideEffect runs after each successful composition, so the snapshot sees the constraints
        // that the content has just declared.
        SideEffect(setConstraintsAction)
    }
}
