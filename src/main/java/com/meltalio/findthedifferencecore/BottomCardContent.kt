/*
 * Draws the bottom image card as the content of a constraint layout scope, then copies the scope's
 * constraints through ApplyConstraintSetAction after composition. Each invoke writes the content
 * tracker, marks the composition source, clears the scope and emits a Material Card whose body is
 * BottomCardInnerContent with the shared game state. It then schedules the copy as a side effect.
 * The start, end and channel values are shared with ApplyConstraintSetAction, which fills start
 * and end once and sends later copies down the channel.
 */
package com.meltalio.findthedifferencecore

import BelleVio.ImageData
import Util.FindTheDifferenceViewModel
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class BottomCardContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val imageBitmapBottom: Bitmap,
    private val clickedObjects: SnapshotStateList<*>,
    private val context: Context,
    private val currentQuestion: ImageData,
    private val dimensionsAvailable: MutableState<*>,
    private val clickedCardIndices: SnapshotStateList<*>,
    private val isPlayingState: MutableState<*>,
    private val clickedCountState: MutableState<*>,
    private val findTheDifferenceModel: FindTheDifferenceViewModel,
    private val soundResources: List<*>,
    private val wrongResources: List<*>,
    private val cardWidthState: MutableState<*>,
    private val cardHeightState: MutableState<*>,
    private val mediaPlayerState: MutableState<*>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // ConstraintMeasurePolicy reads contentTracker while measuring, which links this write to
        // the measure pass.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope's recorded constraints before the card body declares them again in this
        // pass.
        scope.reset()
        // Corner radius is 14dp on large screens and 8dp otherwise, with 2dp elevation and no
        // border.
        Card(
            Modifier.fillMaxSize(),
            RoundedCornerShape(if (isLargeScreen) 14.dp else 8.dp),
            elevation = 2.dp,
            border = null,
            content = BottomCardInnerContent(
                imageBitmapBottom,
                clickedObjects,
                context,
                currentQuestion,
                dimensionsAvailable,
                clickedCardIndices,
                isPlayingState,
                clickedCountState,
                findTheDifferenceModel,
                soundResources,
                wrongResources,
                cardWidthState,
                cardHeightState,
                mediaPlayerState
            )
        )
        // SideEffect runs only after this composition is applied. The remember keys are scope and
        // channel, so the same action object is reused until one of them changes, and it keeps the
        // start and end states it was first built with.
        SideEffect(
            remember(scope, channel) {
                ApplyConstraintSetAction(scope, start, end, channel)
            }
        )
    }
}
