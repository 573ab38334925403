/*
 * Draws the top image card as constraint layout content and reports when the scope's helpers
 * change. Each invoke writes the content tracker and saves the helpers hash before clearing the
 * scope. It then emits a Material Card whose body is TopCardInnerContent with the shared game
 * state, and compares the hash afterwards. Only when the two hashes differ is onHelpersChanged
 * scheduled, as a side effect that runs after composition is applied.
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
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class TopCardContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val imageBitmapTop: Bitmap,
    private val context: Context,
    private val clickedObjects: SnapshotStateList<*>,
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
        // ConstraintMeasurePolicy reads this state during measure, which links this write to the
        // measure pass.
        contentTracker.value = Unit
        // The hash is saved before reset so the check below compares the helpers from before this
        // pass with those present after the card body has composed.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Corner radius is 14dp on large screens and 8dp otherwise, with 2dp elevation and no
        // border.
        Card(
            Modifier.fillMaxSize(),
            RoundedCornerShape(if (isLargeScreen) 14.dp else 8.dp),
            elevation = 2.dp,
            border = null,
            content = TopCardInnerContent(
                imageBitmapTop,
                context,
                clickedObjects,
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
                mediaPlayerState,
            )
        )
        // Equal hashes skip the callback. A different hash schedules onHelpersChanged once for
        // this composition.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
