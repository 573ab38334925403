/*
 * Composable content for the math end screen that builds its own constraint layout. It remembers a
 * measurer, a local ConstraintLayoutScope, an inline constraint set and the state flags they
 * share. These go to a MultiMeasureLayout, whose children come from ConstraintLayoutContent along
 * with all the screen data. After each composition a side effect snapshots the outer scope's
 * container into a RawConstraintSet. That set either seeds the start and end states or is sent
 * through the channel. The outer scope is reset at the start of every composition.
 */
package com.meltalio.mathscore

import android.annotation.SuppressLint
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
import com.airbnb.lottie.LottieComposition
import com.meltalio.mathscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Holds the outer scope, the channel and the start and end states used to publish constraint sets,
 * plus screen values passed on unchanged to ConstraintLayoutContent.
 */
class MathEndScreenContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,

    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val notVisibleDialog: Boolean,
    private val smartCoins: Int,
    private val isFoldable: State<Boolean>,
    private val cardWidth: MutableState<Int>,
    private val cardHeight: MutableState<Int>,
    private val textDisplay: String,
    private val totalCorrect: Int,
    private val totalQuestion: Int,
    private val isSwitchChecked: Boolean,
    private val review: String,
    private val mHasQuiz: Boolean,
    private val tryAgain: String,
    private val visibleButtons: List<MathTypingScreenHelper.ButtonData>,
    private val onUserSelect: (Int, String) -> Unit,
    private val lottieCompositions: List<LottieComposition?>,
    private val currentVisibleLottieIndex: MutableState<Int>,
    private val showDialog: State<Boolean>,

    private val navController: NavController,
    private val mDefaultColor: Long
) : @Composable () ->Unit {
    @SuppressLint("UnrememberedMutableState", "RememberReturnType")
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source becomes Content; any other value already recorded is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the outer scope before this composition, so constraints from the previous pass do
        // not carry over into the snapshot taken later.
        scope.reset()
        val componentModifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))

        val density = LocalDensity.current
        // Remembered without keys, so the Measurer keeps the density it was created with during
        // the first composition.
        val measurer = remember { Measurer(density) }
        val localScope = remember {
            ConstraintLayoutScope()
        }
        val remeasureRequesterState = remember {
            mutableStateOf(false)
        }
        val inlineDsl = remember {
            ConstraintSetForInlineDsl(localScope)
        }
        // neverEqualPolicy makes every write of Unit count as a change, so assigning it can signal
        // new content even though the value itself never differs.
        val contentHasChangedState = remember {
            mutableStateOf(Unit, neverEqualPolicy())
        }
        // Keyed on the measurer and 257, which is also passed to the policy; because 257 is
        // constant, the policy is rebuilt only when a different measurer instance is remembered.
        val measurePolicy = remember(measurer, 257) {
            ConstraintLayoutMeasurePolicy(
                contentHasChangedState,
                measurer,
                inlineDsl,
                257,
                remeasureRequesterState
            )
        }
        // Shares remeasureRequesterState and inlineDsl with the measure policy, so both work on
        // the same instances.
        val overrideSemanticsLambda = remember {
            ConstraintLayoutFunction(
                remeasureRequesterState,
                inlineDsl
            )
        }
        // Keyed on the measurer like the measure policy, so the semantics properties follow the
        // same measurer the policy uses.
        val semanticsPropertiesLambda =
            remember(measurer) { ConstraintLayoutSemantics(measurer) }
        // The same contentHasChangedState, localScope and overrideSemanticsLambda passed to the
        // content here are the ones wired into the measure policy and semantics above, which keeps
        // children and measurement linked.
        MultiMeasureLayout(
            modifier = componentModifier.semantics(
                properties = semanticsPropertiesLambda
            ),
            content = {
                ConstraintLayoutContent(
                    contentHasChangedState,
                    localScope,
                    overrideSemanticsLambda,
                    isLargeScreen,
                    isPortrait,
                    dimensionsAvailable,
                    notVisibleDialog,
                    smartCoins,
                    isFoldable,
                    cardWidth,
                    cardHeight,
                    textDisplay = textDisplay,
                    totalCorrect = totalCorrect,
                    totalQuestion = totalQuestion,
                    isSwitchChecked = isSwitchChecked,
                    review = review,
                    mHasQuiz = mHasQuiz,
                    tryAgain = tryAgain,
                    visibleButtons,
                    onUserSelect,
                    lottieCompositions,
                    currentVisibleLottieIndex,
                    showDialog = showDialog,
                    navController = navController,
                    mDefaultColor
                )
            },
            measurePolicy = measurePolicy
        )
        // Stores the first constraint set; later ones are sent through the channel.
        val forceMeasureRequester = remember(scope, channel) {
            {
                val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
                // If either state is null, both are overwritten; for example, on the first run
                // start and end become the very same set object.
                if (start.value == null || end.value == null) {
                    start.value = rawConstraintSet
                    end.value = start.value
                } else {
                    // trySend never suspends, so the side effect returns at once; if the channel
                    // cannot take the set right now, it is not delivered.
                    channel.trySend(rawConstraintSet)
                }
            }
        }
        // SideEffect runs the requester after every successful composition, so one snapshot of
        // scope.containerObject is taken per pass, after the reset above.
        SideEffect(forceMeasureRequester)
    }
}
