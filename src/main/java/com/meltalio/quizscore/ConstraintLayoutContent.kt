/*
 * Composes the quiz end screen inside a constraint-based multi-measure layout and records its
 * constraints for later transitions. Each composition marks the outer tracker and composition
 * source and resets the outer scope. It then takes remembered helpers: a measurer, an inner scope
 * with its inline DSL set, a measure policy, a dirty action and a semantics action. It lays out
 * QuizEndLayoutContent with these helpers. Two pieces of state link the helpers:
 * innerContentTracker is shared by the content and the policy, and remeasureRequesterValue is
 * shared by the policy and the dirty action. After composition, a side effect captures the outer
 * scope's constraints into start, end or the channel.
 */
package com.meltalio.quizscore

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onUserSelect: (String, Int) -> Unit,
    private val isPortrait: Boolean,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val notVisibleDialog: Boolean,
    private val smartCoins: Int,
    private val cardWidth: MutableState<Int>,
    private val cardHeight: MutableState<Int>,
    private val isFoldable: State<Boolean?>?,
    private val textDisplay: String,
    private val TotalCorrect: Int,
    private val totalQuestion: Int,
    private val mHasQuiz: Boolean,
    private val showDialog: State<Boolean?>?,
    private val navController: NavController?,
    private val mDefaultColor: Color,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an unset source is marked as Content, so a source already chosen elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope's earlier declarations so this pass starts from nothing.
        scope.reset()
        val modifier: Modifier = Modifier.fillMaxSize().background(
            color = colorResource(
                id = R.color.start_And_End_Background,
            ),
        )
        val density: Density = LocalDensity.current
        // Remembered without a key, so the measurer keeps the density of the first composition
        // even if LocalDensity later changes.
        val measurer: Measurer = remember {
            Measurer(density)
        }
        val content: ConstraintLayoutScope = remember {
            ConstraintLayoutScope()
        }
        // The same state object goes to both the measure policy and the dirty action, which is
        // what ties a dirty mark to a new measure pass.
        val remeasureRequesterValue: MutableState<Boolean> = remember {
            mutableStateOf(false)
        }
        val dsl: ConstraintSetForInlineDsl = remember {
            ConstraintSetForInlineDsl(content)
        }
        val innerContentTracker: MutableState<Unit> = remember {
            // neverEqualPolicy makes every write count as a change, even writing Unit again, so
            // readers are always notified.
            mutableStateOf(Unit, neverEqualPolicy())
        }
        // The measurer key never changes after the first composition, and the constant key is
        // fixed, so the policy is built once and reused.
        val measurePolicy: ConstraintLayoutMeasurePolicy = remember(
            measurer,
            0b100000001,
        ) {
            ConstraintLayoutMeasurePolicy(
                innerContentTracker,
                measurer,
                dsl,
                0b100000001,
                remeasureRequesterValue,
            )
        }
        val registerForRemeasure: ConstraintDirtyAction = remember {
            ConstraintDirtyAction(remeasureRequesterValue, dsl)
        }
        // Rebuilt only when the measurer instance changes, which the keyless remember above
        // prevents.
        val uiSource: ConstraintSemanticsAction = remember(measurer) {
            ConstraintSemanticsAction(measurer)
        }
        // Children declare their constraints against the inner remembered scope, while the capture
        // below reads the outer scope passed in.
        MultiMeasureLayout(
            modifier = modifier.semantics(properties = uiSource),
            content = {
                QuizEndLayoutContent(
                    innerContentTracker,
                    content,
                    registerForRemeasure,
                    isLargeScreen,
                    onUserSelect,
                    isPortrait,
                    dimensionsAvailable,
                    notVisibleDialog,
                    smartCoins,
                    cardWidth,
                    cardHeight,
                    isFoldable,
                    textDisplay,
                    TotalCorrect,
                    totalQuestion,
                    mHasQuiz,
                    showDialog,
                    navController,
                    mDefaultColor,
                ).invoke()
            },
            measurePolicy = measurePolicy,
        )
        // Rebuilt when the scope or channel instance changes; start and end are not keys, so new
        // state objects alone don't rebuild it.
        val capture: ConstraintSetCapture = remember(scope, channel) {
            ConstraintSetCapture(
                scope = scope,
                start = start,
                end = end,
                channel = channel,
            )
        }
        // SideEffect runs after every successful composition, so constraints are captured only
        // once the content above has been composed.
        SideEffect(
            capture,
        )
    }
}
