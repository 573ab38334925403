/*
 * Composes the end-screen body as a nested constraint layout that fills the screen, and keeps the
 * caller's outer constraint scope in step with it. Each call updates the outer tracker and
 * composition source and resets the outer scope. It then builds remembered measuring and
 * constraint objects for the inner layout and passes every screen input to its content. After
 * composition, a side effect wraps the outer scope's container in a constraint set that either
 * seeds the start and end states or is sent to the channel. The file-level suppression gives
 * access to non-public library members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellitoutscore

import Screen.ScreenClassifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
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
 * The caller owns the tracker, composition source, outer scope, start and end states and channel,
 * and this class writes to them. The remaining values are only passed through to the inner
 * content.
 */
internal class SpellItOutEndScreenContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val PLAY_ACTIVITYS: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val READ_AGAINS: String,
    private val ALL_DONES: String,
    private val QUIZ_AGAINS: String,
    private val visibleButtons: List<Any>,
    private val isFoldable: State<Boolean>,
    private val onUserSelect: (String, Int) -> Unit,
    private val lottieCompositions: List<Any>,
    private val  smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
    private val  showDialog: State<Boolean>,
    private val navController: NavController,
    private val mDefaultColor: Long,
    private val screenClassifier: ScreenClassifier
) {
    @Composable
    operator fun invoke() {
        // The caller's tracker is assigned on every call. Whether that notifies its readers
        // depends on the policy the caller created it with.
        contentTracker.value = Unit
        // The source changes from Unknown to Content only once; any other value already set is
        // kept.
        if (compositionSource.value === CompositionSource.Unknown){

            compositionSource.value=CompositionSource.Content
        }
        // The outer scope is reset on every call, before the side effect below wraps its container
        // object.
        scope.reset()


        val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))

        // Inner constraint layout filling the whole screen
        val density = LocalDensity.current
        // The measurer is not keyed on density, so the first one is kept even if the density
        // changes later.
        val measurer = remember { Measurer(density) }
        val localScope = remember { ConstraintLayoutScope() }
        // The measure policy and the helper toggle below share this one flag, so both see the same
        // value.
        val needsUpdate = remember {
            mutableStateOf(false)
        }
        val constraintSet = remember { ConstraintSetForInlineDsl(localScope) }
        val remapped = remember {
            // neverEqualPolicy makes every write of Unit count as a change, so this state can
            // signal updates even though its value never differs.
            mutableStateOf(Unit, neverEqualPolicy())
        }
        // Rebuilt only when the measurer or the constant key changes; the same constant is also
        // passed as contentBody.
        val state = remember(measurer, 257) {
            MeasurePolicy(
                contentTracker = remapped,
                measurer = measurer,
                constraintSetForInlineDsl = constraintSet,
                contentBody = 257,
                needsUpdate = needsUpdate
            )
        }
        val onHelpersChanged = remember {
            ConstraintToggle(
                needsUpdate = needsUpdate,
                constraintSetForInlineDsl = constraintSet
            )
        }
        val semanticsProperties = remember(measurer) { ConstraintSemantics(measurer) }
        // The inner content receives the local scope and the remapped tracker, not the outer ones,
        // along with every screen input unchanged.
        MultiMeasureLayout(
            measurePolicy = state,
            modifier = modifier.semantics(
                mergeDescendants = false,
                properties = semanticsProperties
            ),
            content = ConstraintContent(
                contentTracker = remapped,
                scope = localScope,
                onHelpersChanged = onHelpersChanged,
                isLargeScreen = isLargeScreen,
                isPortrait = isPortrait,
                PLAY_ACTIVITYS = PLAY_ACTIVITYS,
                mHasQuiz = mHasQuiz,
                mReadAgain = mReadAgain,
                isSmallDevice = isSmallDevice,
                READ_AGAINS = READ_AGAINS,
                ALL_DONES = ALL_DONES,
                QUIZ_AGAINS = QUIZ_AGAINS,
                visibleButtons = visibleButtons,
                isFoldable = isFoldable,
                onUserSelect = onUserSelect,
                lottieCompositions = lottieCompositions,
                smartCoins = smartCoins,
                currentVisibleLottieIndex = currentVisibleLottieIndex,
                showDialog = showDialog,
                navController = navController,
                mDefaultColor = mDefaultColor,
                screenClassifier = screenClassifier
            )
        )

        // Publishes the current constraints, or seeds start and end on first run
        SideEffect {
            // Runs after each successful composition and wraps a clone of the outer scope's
            // container.
            val it = RawConstraintSet(scope.containerObject.clone())
            // Once both states hold a set, later runs only offer the new set to the channel.
            // trySend does not suspend, and its result is ignored here.
            if (start.value != null && end.value != null) {
                channel.trySend(it)
                return@SideEffect
            }
            // Reached on the first run, or whenever either state is null. Both states get this
            // same set, so start equals end and nothing is sent on this run.
            start.value = it
            end.value = start.value
        }
        return
    }
}
