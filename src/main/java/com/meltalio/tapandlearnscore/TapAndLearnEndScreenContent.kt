/*
 * Composes the end screen through a hand-built ConstraintLayout. It remembers a Measurer, an
 * inline constraint set and shared state holders, then passes them to the content, measure policy
 * and semantics objects hosted by a MultiMeasureLayout. After each applied composition, a
 * SideEffect snapshots the scope's constraints, seeding start and end on the first run and sending
 * later snapshots through the channel.
 */
package com.meltalio.tapandlearnscore

import Screen.TapAndLearnScreenClassifier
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
import com.airbnb.lottie.compose.LottieComposition
import com.meltalio.tapandlearnscore.R
import kotlinx.coroutines.channels.Channel

class TapAndLearnEndScreenContent(private val contentTracker : MutableState<Unit>, private val compositionSource : Ref<CompositionSource>, private val scope : ConstraintLayoutScope, private val channel : Channel<RawConstraintSet>, private val start : MutableState<RawConstraintSet?>, private val end : MutableState<RawConstraintSet?>, private val isLargeScreen : Boolean, private val isPortrait : Boolean, private val PLAY_ACTIVITYS : String, private val mHasQuiz : Boolean, private val mReadAgain : Boolean, private val isSmallDevice : Boolean, private val READ_AGAINS : String, private val ALL_DONES : String, private val QUIZ_AGAINS : String, private val visibleButtons : List<String>, private val isFoldable : State<Boolean>, private val onUserSelect : (String, Int)->Unit, private val lottieCompositions : List<LottieComposition>, private val smartCoins : Int, private val currentVisibleLottieIndex : MutableState<Int>, private val showDialog : State<Boolean>, private val navController : NavController, private val mDefaultColor: Long, private val screenClassifier: TapAndLearnScreenClassifier) {
    @Composable
    operator fun invoke() {
        // track the result of this composition
        contentTracker.value = Unit

        // Only a source that is still Unknown is marked as Content; a value already set elsewhere
        // is left untouched.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // always reset the scope before recompose ConstraintLayout content
        scope.reset()
        // layout modifier
        val mainActivityOuterLayoutModifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))
        val density = LocalDensity.current
        // Remembered without keys, so a density change after the first composition keeps the
        // original Measurer.
        val constraintMeasurer = remember { Measurer(density) }
        val scopeForInlineDsl =
            remember { ConstraintLayoutScope() }
        val remeasureRequesterState = remember { mutableStateOf(false) }
        val inlineDsl =
            remember {
                // Both this set and scopeForInlineDsl are remembered once, so the same scope
                // instance backs the set across recompositions.
                ConstraintSetForInlineDsl(scopeForInlineDsl)
            }
        // neverEqualPolicy treats every write of Unit as a change, so readers are invalidated even
        // though the value never differs.
        val observeFoldingState = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        val measurePolicy =
            remember(constraintMeasurer, 257) {
                TapAndLearnEndScreenMeasurePolicy(
                    observeFoldingState,
                    constraintMeasurer,
                    inlineDsl,
                    257,
                    remeasureRequesterState
                )
            }
        // Gets the same remeasureRequesterState and inlineDsl instances as the measure policy, so
        // both objects work on the same holders.
        val internalConstraintScope =
            remember {
                ConstraintLayoutReset(remeasureRequesterState, inlineDsl)
            }
        val finalMeasurePolicy = measurePolicy

        // Rebuilt only along with the Measurer, then supplied as the semantics properties of the
        // outer modifier.
        val finalMeasurePolicy2 = remember(constraintMeasurer) {
            ConstraintLayoutSemantics(constraintMeasurer)
        }
        // The content gets observeFoldingState, the same holder given to the measure policy, so
        // composing the children and measuring them share that state.
        MultiMeasureLayout(
            content = ConstraintLayoutContent(
                observeFoldingState,
                scopeForInlineDsl,
                internalConstraintScope,
                isLargeScreen,
                isPortrait,
                PLAY_ACTIVITYS,
                mHasQuiz,
                mReadAgain,
                isSmallDevice,
                READ_AGAINS,
                ALL_DONES,
                QUIZ_AGAINS,
                visibleButtons,
                isFoldable,
                onUserSelect,
                lottieCompositions,
                smartCoins,
                currentVisibleLottieIndex,
                showDialog,
                navController,
                mDefaultColor,
                screenClassifier
            ),
            modifier = mainActivityOuterLayoutModifier.semantics(
                mergeDescendants = false,
                properties = finalMeasurePolicy2
            ),
            measurePolicy = finalMeasurePolicy
        )
        // SideEffect runs only after this composition has been applied, never for a discarded one.
        SideEffect {
            // The new set wraps a clone of the scope's container object, not the live object.
            val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
            // If either side is missing, as on the first composition when both are null, both are
            // set to the same new set. Once both exist, every later set goes to the channel
            // instead.
            if (start.value == null || end.value == null) {
                start.value = newConstraintSet
                end.value = start.value
            } else {
                // trySend does not suspend, which suits the non-suspending SideEffect block.
                this@TapAndLearnEndScreenContent.channel.trySend(newConstraintSet)
            }
        }
    }

}
