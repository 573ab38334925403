/*
 * Supplies the content of an outer constraint layout for a quiz screen as a composable function
 * object. Each composition touches the tracker state, resets the outer scope and hosts a nested
 * constraint layout. In that nested layout the measure policy, helper handler and semantics share
 * one measurer and one constraint set. The quiz state is handed to the inline content as is. After
 * composition, a side effect seeds start and end with the outer scope's constraints, or sends them
 * on the channel once both are set.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.MatchTheFollowingsQuizMaster
import LorvaLin.Question

import LanmeNex.MatchTheFollowingsViewModel

import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController

import kotlinx.coroutines.channels.Channel

/**
 * Kept as a function object so that every piece of screen state can be passed down to the nested
 * inline content without being captured in a lambda.
 */
internal class ConstraintLayoutContent(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val layoutScope: ConstraintLayoutScope, private val channel: Channel<RawConstraintSet>, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val isLargeScreen: Boolean, private val defaultColor: Long, private val matchTheFollowing:Boolean, private val onMatchTheFollowingComplete: OnMatchTheFollowingComplete, private val quizMaster: MatchTheFollowingsQuizMaster, private val currentQuestion: Question, private val isSmallHeight: Boolean, private val gridHeight: MutableState<Int>, private val gridWidth: MutableState<Int>, private val configuration: Configuration, private val isPortrait: Boolean, private val shuffledImagePathWithIndex: List<IndexedValue<String?>>, private val questionViewModel: MatchTheFollowingsViewModel, private val path: String, private val soundResources: List<Int>, private val context: Context, private val wrongResources: List<Int>, private val mediaPlayer: MutableState<MediaPlayer?>, private val shuffledChoicePathWithIndex: List<IndexedValue<String?>>, private val connections: SnapshotStateList<Connection>, private val leftCardBounds: SnapshotStateMap<Int, Offset>, private val rightCardBounds: SnapshotStateMap<Int, Offset>, private val draggedLeftIndex: MutableState<Int?>, private val draggedRightIndex: MutableState<Int?>, private val mSize: Boolean, private val selectedCardNumber: Int, private val navController: NavController, private val hasPlayedAudio: MutableState<Boolean>, private val shuffledQuestions: List<Question>) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Writes the shared tracker state on every composition of this content.
        this.contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already set elsewhere is kept.
        if (this.compositionSource.value == CompositionSource.Unknown) {
            this.compositionSource.value = CompositionSource.Content
        }
        // Clears the outer scope's recorded constraints before this pass, so they are rebuilt
        // rather than appended to the previous pass.
        this.layoutScope.reset()
        val modifier = Modifier.fillMaxSize()
            .background(Color.White)
        val density = LocalDensity.current
        // Created once with the density of the first composition and reused on later
        // recompositions.
        val measurer = remember { Measurer(density) }
        // Scope of the nested constraint layout holding the screen content
        val scope = remember { ConstraintLayoutScope() }
        // A single flag shared by the measure policy and the helpers handler, so a helper change
        // can invalidate constraints for the next measure.
        val constraintsInvalidated = remember { mutableStateOf(false) }
        // Built on the nested scope, not on the outer layoutScope, so the screen's own constraints
        // stay separate from the outer ones.
        val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
        // neverEqualPolicy makes every write of Unit count as a change, so writing it always
        // requests a remeasure even though the value never differs.
        val remeasureRequester = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // The same constant is used as the remember key and passed to the policy, so the policy is
        // rebuilt only when the measurer changes.
        val measurePolicy = remember(measurer, 257) {
            ConstraintLayoutMeasurePolicy(remeasureRequester, measurer, constraintSet, 257, constraintsInvalidated)
        }
        // Shares the flag and constraint set with the measure policy, so both see the same
        // invalidation.
        val onHelpersChanged = remember {
            HelpersChangedHandler(constraintsInvalidated, constraintSet)
        }
        // Rebuilt only when the measurer instance changes.
        val semanticProperties = remember(measurer) {
            DesignInfoSemantics(measurer)
        }
        // MultiMeasureLayout lets children be measured more than once in one pass, which the
        // constraint solver relies on.
        MultiMeasureLayout(
            modifier = modifier.semantics(properties = semanticProperties),
            content = ConstraintLayoutInlineContent(
                remeasureRequester = remeasureRequester,
                layoutScope = scope,
                onHelpersChanged = onHelpersChanged,

                isLargeScreen = isLargeScreen,
                defaultColor = defaultColor,
                matchTheFollowing = matchTheFollowing,
                onMatchTheFollowingComplete = onMatchTheFollowingComplete,
                quizMaster = quizMaster,
                currentQuestion = currentQuestion,
                isSmallHeight = isSmallHeight,
                gridHeight = gridHeight,
                gridWidth = gridWidth,
                configuration = configuration,
                isPortrait = isPortrait,
                shuffledImagePathWithIndex = shuffledImagePathWithIndex,
                questionViewModel = questionViewModel,
                path = path,
                soundResources = soundResources,
                context = context,
                wrongResources = wrongResources,
                mediaPlayer = mediaPlayer,
                shuffledChoicePathWithIndex = shuffledChoicePathWithIndex,
                connections = connections,
                leftCardBounds = leftCardBounds,
                rightCardBounds = rightCardBounds,
                draggedLeftIndex = draggedLeftIndex,
                draggedRightIndex = draggedRightIndex,
                mSize = mSize,
                selectedCardNumber = selectedCardNumber,
                navController = navController,
                hasPlayedAudio = hasPlayedAudio,
                shuffledQuestions = shuffledQuestions,
            ),
            measurePolicy = measurePolicy
        )

        // Runs after each successful composition, so it sees the outer scope as rebuilt in this
        // pass.
        SideEffect {
            // Wraps a clone of the outer scope's container rather than the live object.
            val constraintSetData = RawConstraintSet(
                layoutScope.containerObject.clone(),
            )
            // On the first composition both are null, so the else branch seeds them; later
            // compositions send through the channel. trySend never suspends and its result is
            // ignored, so a set that cannot be sent is not retried.
            if (start.value != null && end.value != null) {
                channel.trySend(constraintSetData)
            } else {
                start.value = constraintSetData
                // end gets the same instance as start. If only one of them was null, both are
                // overwritten.
                end.value = start.value
            }
        }
    }

}
