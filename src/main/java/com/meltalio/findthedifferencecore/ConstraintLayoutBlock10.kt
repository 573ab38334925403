/*
 * Composes a rounded Card around content built from the bottom bitmap and the shared game state,
 * and watches the layout's helpers for changes. Each invoke marks the content tracker, samples the
 * scope's helpersHashCode, resets the scope and emits the Card with content4_1_8_6_1. After the
 * content runs, the hash is sampled again. onHelpersChanged is scheduled only when the two samples
 * differ.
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
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ConstraintLayoutBlock10(
    private val contentTracker: MutableState<Unit?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val imageBitmapBottom: Bitmap,
    private val clickedObjects: SnapshotStateList<*>,
    private val context: Context,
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
        contentTracker.value = Unit
        // The hash is read before reset, so the comparison below measures what this pass's content
        // changed.
        val helpersHash = scope.helpersHashCode
        // Reset runs before the content, so constraints are declared afresh rather than added to
        // the previous pass.
        scope.reset()

        (Card(
            Modifier.fillMaxSize(),
            RoundedCornerShape(if (isLargeScreen) 14.dp else 8.dp),
            border = null, elevation = 2.dp, content = content4_1_8_6_1(
                imageBitmapBottom,
                clickedObjects,
                context,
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

        // For example, a hash of 17 before and 17 after schedules nothing, while 17 before and 42
        // after schedules onHelpersChanged.
        if (scope.helpersHashCode != helpersHash) {
            // Wrapping the callback in SideEffect makes it run after this composition commits, not
            // while it is still running.
            SideEffect(onHelpersChanged)
        }
    }
}
