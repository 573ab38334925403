/*
 * Composes a rounded Card that holds the layout content and reports the resulting constraints once
 * composition commits. Each invoke marks the content tracker, records Content as the composition
 * source if none is known, resets the layout scope and then emits the Card. Its content comes from
 * content4_1_8_3_1, built from the top bitmap and the shared game state. A remembered callback
 * then snapshots the scope's container into a RawConstraintSet.
 */
package com.meltalio.findthedifferencecore

import BelleVio.ImageData
import Util.FindTheDifferenceViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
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

class ConstraintLayoutBlock1(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val imageBitmapTop: Bitmap,
    private val context: Context,
    private val clickedObjects: SnapshotStateList<*>,
    private val currentQuestion: ImageData,
    private val dimensionsAvailable: MutableState<*>,
    private val clickedCardIndices: SnapshotStateList<*>,
    private val isPlaying: MutableState<Boolean>,
    private val clickedCount: MutableState<Int>,
    private val findTheDifferenceModel: FindTheDifferenceViewModel,
    private val soundResources: List<Int>,
    private val wrongResources: List<Int>,
    private val cardWidth: MutableState<Float>,
    private val cardHeight: MutableState<Float>,
    private val mediaPlayer: MutableState<MediaPlayer?>
) {
    @Composable
    operator fun invoke() {
        // A measure policy that reads this state, as ConstraintLayoutBlock2 does, is invalidated
        // when this write changes its value.
        contentTracker.value = Unit
        // Only Unknown is replaced; any source already recorded is kept as it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset runs before the Card's content, so constraints declared in this pass do not pile
        // onto those from the last one.
        scope.reset()

        (Card(
            Modifier.fillMaxSize(),
            RoundedCornerShape(if (isLargeScreen) 14.dp else 8.dp),
            border = null, elevation = 2.dp, content = content4_1_8_3_1(
                imageBitmapTop,
                context,
                clickedObjects,
                currentQuestion,
                dimensionsAvailable,
                clickedCardIndices,
                isPlaying,
                clickedCount,
                findTheDifferenceModel,
                soundResources,
                wrongResources,
                cardWidth,
                cardHeight,
                mediaPlayer
            )
        ))

        // after composition, send the new constraint set, or seed start and end on the first pass
        val stable: () -> Unit = remember(scope, channel) {
            {
                // Cloning keeps the sent set unchanged when the next reset and content pass
                // rewrite the container object.
                val set = RawConstraintSet(scope.containerObject.clone())
                if (start.value != null && end.value != null) {
                    // trySend does not suspend, so it can be called from inside this side effect.
                    channel.trySend(set)
                } else {
                    start.value = set
                    // end reads the start.value just written, so on the first pass both hold the
                    // same set object.
                    end.value = start.value
                }
            }
        }
        // Because remember is keyed on scope and channel, one callback instance is kept across
        // recompositions, and SideEffect runs it after each successful composition.
        SideEffect(stable)
    }
}
