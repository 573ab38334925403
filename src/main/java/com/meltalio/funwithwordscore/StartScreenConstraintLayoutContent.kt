/*
 * Composable body of the start screen's constraint layout. It marks that it ran and resets the
 * outer scope. It then renders the screen's children through a multi-measure layout driven by a
 * remembered measurer, inner scope and measure policy. After composition, a side effect snapshots
 * the outer scope into the start and end states or the channel.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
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
import com.meltalio.funwithwordsscore.R
import kotlinx.coroutines.channels.Channel

class StartScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onFunWithWordsImageStartBack: OnFunWithWordsImageStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, s: Int) {
        // Writing the tracker marks that this content ran; whether readers are notified depends on
        // the policy the caller built the state with.
        contentTracker.value = Unit
        // The source moves only from Unknown to Content; any other value already set is kept.
        if (compositionSource.value == CompositionSource.Unknown)
            compositionSource.value = CompositionSource.Content

        // The outer scope is reset on each run, before the side effect later clones its container
        // object.
        scope.reset()

        val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))
        val density = LocalDensity.current
        // Plain remember has no key here, so the measurer keeps the density seen on the first run
        // even if the density later changes.
        val measurer = remember { Measurer(density) }
        val layoutScope = remember { ConstraintLayoutScope() }
        val remeasureState = remember { mutableStateOf(false) }
        val constraintLayoutContent = remember { ConstraintSetForInlineDsl(layoutScope) }
        // neverEqualPolicy counts every write of Unit as a change, so writing this state can force
        // its readers to recompute.
        val forceRemeasure = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // 257 is the solver optimization level the layout is measured with
        val measurePolicy = remember(measurer, 257) {
            ConstraintMeasurePolicy(
                forceRemeasure = forceRemeasure,
                measurer = measurer,
                content = constraintLayoutContent,
                optimizationLevel = 257,
                remeasureState = remeasureState,
            )
        }
        val onPositioned = remember {
            ConstraintCaptureAction(
                helpersHash = remeasureState,
                constraintLayoutContent = constraintLayoutContent
            )
        }
        val semantics = remember(measurer) {
            ConstraintSemanticsAction(
                measurer = measurer,
            )
        }
        // The force-remeasure state reaches the children under the name constraintLayoutContent,
        // so the children and the measure policy share one state.
        MultiMeasureLayout(
            modifier = modifier.semantics(false, semantics),
            content = ConstraintContent(
                constraintLayoutContent = forceRemeasure,
                scope = layoutScope,
                onPositioned = onPositioned,
                isLargeScreen = isLargeScreen,
                onFunWithWordsImageStartBack = onFunWithWordsImageStartBack,
                isPortrait = isPortrait,
                mSize = mSize,
                isFoldable = isFoldable,
                selectedCard = selectedCard,
                isLandscape = isLandscape,
                screenWidthDp = screenWidthDp,
                onStartTap = onStartTap,
                navController = navController
            ),
            measurePolicy = measurePolicy
        )

        val updater = remember(scope, channel) {
            ConstraintSetCapture(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        }
        // SideEffect runs the capture after each successful composition, once this run's changes
        // are applied.
        SideEffect(updater)
    }
}
