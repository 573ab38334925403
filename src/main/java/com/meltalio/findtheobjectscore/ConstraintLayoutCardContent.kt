package com.meltalio.findtheobjectscore

import LorveLia.ImageData

import Util.FindTheObjectViewModel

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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Content lambda that draws the question card and reports when the scope's helpers changed during
 * composition.
 */
class ConstraintLayoutCardContent(
    // Set on every composition of the content
    private val contentTracker: MutableState<Unit>,
    // Scope of the constraint layout
    private val scope: ConstraintLayoutScope,
    // Called when the helpers of the scope changed
    private val onHelpersChanged: () -> Unit,
    // Flag to check if the screen size is large
    private val isLargeScreen: Boolean,
    // Image loaded as a bitmap
    private val imageBitmap: Bitmap,
    // Context
    private val context: Context,
    // List of clicked objects
    private val clickedObjects: SnapshotStateList<Int>,
    // Current question
    private val currentQuestion: ImageData,
    // Playing state
    private val isPlaying: MutableState<Boolean>,
    // Boolean flag to track if screen dimensions are available
    private val dimensionsAvailable: MutableState<Boolean>,
    // List of indices of cards which are clicked
    private val clickedCardIndices: SnapshotStateList<Int>,
    // ViewModel instance
    private val model: FindTheObjectViewModel,
    // List of sound resources
    private val soundResources: List<Int>,
    // List of resources for the wrong sounds
    private val wrongResources: List<Int>,
    // Holds the MediaPlayer
    private val mediaPlayer: MutableState<MediaPlayer?>,
    // Width of card
    private val cardWidth: MutableState<Dp>,
    // Height of card
    private val cardHeight: MutableState<Dp>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        // Written on every composition so the measure policy, which reads this state, re-runs
        // after recomposition.
        contentTracker.value = Unit

        // Captured before reset so the helpers declared during this composition can be compared
        // against the previous ones.
        val hashCodeBeforeReset = scope.helpersHashCode
        scope.reset()

        // Card holding the question content
        Card(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(
                if (isLargeScreen) 14.dp else 8.dp
            ),
            elevation = 4.dp
        ) {
            // The card width and height states are passed through here and are also read by the
            // grid content to size its items.
            FindTheObjectsCardContent(
                imageBitmap,
                context,
                clickedObjects,
                currentQuestion,
                isPlaying,
                dimensionsAvailable,
                clickedCardIndices,
                model,
                soundResources,
                wrongResources,
                mediaPlayer,
                cardWidth,
                cardHeight
            )
        }

        // Notify when the helpers changed during this composition
        if (scope.helpersHashCode != hashCodeBeforeReset) {
            // SideEffect runs only after this composition is applied, so onHelpersChanged is not
            // called for a discarded composition.
            SideEffect(onHelpersChanged)
        }
    }
}
