/*
 * Builds the question screen as a full-size white constraint layout assembled by hand. Each run
 * marks the content as composed and resets the outer scope. It then remembers a measurer, an inner
 * scope, an inline constraint set and a measure policy, and hosts ConstraintLayoutContent5 in a
 * MultiMeasureLayout with all screen state. After every successful composition a side effect
 * snapshots the outer scope's container. On the first run that snapshot seeds the start and end
 * states; on later runs it is sent through the channel.
 */
package com.meltalio.counttheobjectscore

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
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
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import AlvaFen.CountTheObjectsQuizMaster
import AlvaFen.Question
import Util.CountTheObjectsViewModel
import kotlinx.coroutines.channels.Channel

/**
 * The first six parameters are layout plumbing shared with the caller; every other parameter is
 * forwarded unchanged to ConstraintLayoutContent5.
 */
private class CountTheObjectsQuestionScreenConstraintContent(
    private val contentTracker: MutableState<Any?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val onCountTheObjectsComplete: OnCountTheObjectsComplete,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val currentQuestion: Question,
    private val gridHeightDelegate: MutableState<Dp>,
    private val isLandscape: Boolean,
    private val isFoldableDelegate: State<Boolean>,
    private val isSelectionLocked: MutableState<Boolean>,
    private val viewModel: CountTheObjectsViewModel,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<Int>,
    private val imageBitmap: Bitmap,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val countTheObjects: CountTheObjectsQuizMaster,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val shuffledQuestions: List<Question>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is tagged as Content; a source that is already set is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Cleared on each run before anything else, so the side effect's snapshot does not carry
        // constraints over from an earlier composition.
        scope.reset()
        val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white_color))
        val density = LocalDensity.current
        // Remembered without keys, so the measurer keeps the first density even if LocalDensity
        // changes later.
        val measurer = remember { Measurer(density) }
        // A separate inner scope, distinct from the outer scope parameter; the inline constraint
        // set and the content both receive this same instance.
        val scope1 = remember { ConstraintLayoutScope() }
        // Starts false and is shared by the measure policy and the layout-information receiver.
        val runMeasurePolicy = remember { mutableStateOf(false) }
        val inlineDsl = remember { ConstraintSetForInlineDsl(scope1) }
        // neverEqualPolicy makes every write count as a change, even writing Unit again, so this
        // state works purely as an invalidation signal.
        val runMeasurePolicyInvalidation = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // Keyed on the measurer and the constant 257, which is also passed to the policy; because
        // the measurer is remembered once, the policy is in effect built once.
        val measurePolicy = remember(measurer, 257) {
            ConstraintLayoutMeasurePolicy(
                runMeasurePolicyInvalidation,
                measurer,
                inlineDsl,
                257,
                runMeasurePolicy
            )
        }
        val layoutInformationReceiver = remember {
            LayoutInformationReceiver(
                runMeasurePolicy,
                inlineDsl
            )
        }
        // Rebuilt only when the measurer instance changes.
        val semanticsProperties = remember(measurer) { ConstraintLayoutSemantics(measurer) }
        // MultiMeasureLayout lets the policy measure a child more than once in a single pass.
        MultiMeasureLayout(
            modifier = modifier.semantics(properties = semanticsProperties),
            content = ConstraintLayoutContent5(
                runMeasurePolicyInvalidation,
                scope1,
                layoutInformationReceiver,
                isLargeScreen,
                mDefaultColor,
                onCountTheObjectsComplete,
                mediaPlayerDelegate,
                currentQuestion,
                gridHeightDelegate,
                isLandscape,
                isFoldableDelegate,
                isSelectionLocked,
                viewModel,
                soundResources,
                context,
                isCorrectCardSelected,
                wrongResources,
                imageBitmap,
                mSize,
                selectedCardNumber,
                countTheObjects,
                navController,
                hasPlayedAudio,
                shuffledQuestions
            ),
            measurePolicy = measurePolicy
        )
        // Sends the new constraint set once both start and end are known; otherwise seeds both with it
        SideEffect {
            // SideEffect runs after every successful composition, so a snapshot is taken on every
            // recomposition, not only the first.
            val set = RawConstraintSet(scope.containerObject.clone())
            if (start.value != null && end.value != null) {
                // trySend never suspends, and its result is ignored here, so a set the channel
                // cannot accept is not retried.
                channel.trySend(set)
            } else {
                // On the first run both states end up holding the same set; later runs use the
                // channel instead.
                start.value = set
                end.value = start.value
            }
        }
    }
}
