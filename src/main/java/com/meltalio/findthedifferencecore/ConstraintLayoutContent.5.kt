/*
 * Renders a full-size white ConstraintLayout and hands its content to the shorter
 * ConstraintLayoutContent overload, passing the game state through unchanged. Before composing, it
 * writes mutableState, marks creatorAccessor as Content if it is still Unknown, and resets the
 * shared ConstraintLayoutScope. The children then register their constraints in that scope during
 * composition. After each successful composition, a SideEffect clones the scope's containerObject
 * into a RawConstraintSet. That set either seeds startConstraintSet and endConstraintSet or is
 * pushed into channel.
 */
package com.meltalio.findthedifferencecore

import BelleVio.Coordinates
import BelleVio.FindTheDifferencesFindTheDifference
import BelleVio.ImageData
import Util.FindTheDifferenceViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Layout composable of [ConstraintLayout].
 */
@Composable
internal fun ConstraintLayoutContent(
    mutableState: MutableState<Unit>,
    creatorAccessor: Ref<CompositionSource>,
    stack: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    startConstraintSet: MutableState<RawConstraintSet?>,
    endConstraintSet: MutableState<RawConstraintSet?>,
    isLargeScreen: Boolean,
    mDefaultColor: Long,
    isLandscape: Boolean,
    onFindTheDifferenceComplete: OnFindTheDifferenceComplete,
    isPlaying: MutableState<Boolean>,
    findTheDifference: FindTheDifferencesFindTheDifference,
    audioFilePath: String,
    mediaPlayer: MutableState<MediaPlayer?>,
    currentQuestion: ImageData,
    clickedCount: MutableState<Int>,
    dimensionsAvailable: MutableState<Boolean>,
    cardWidth: MutableState<Dp>,
    cardHeight: MutableState<Dp>,
    imageBitmapTop: Bitmap,
    context: Context,
    clickedObjects: SnapshotStateList<Coordinates>,
    clickedCardIndices: SnapshotStateList<Int>,
    findTheDifferenceModel: FindTheDifferenceViewModel,
    soundResources: List<Int>,
    wrongResources: List<Int>,
    imageBitmapBottom: Bitmap,
    mSize: Boolean,
    selectedCardNumber: Int,
    shuffledQuestions: List<ImageData>,
    navController: NavController,
    hasPlayedAudio: MutableState<Boolean>,
) {
    mutableState.value = Unit
    // Only a composition that finds the source still Unknown claims it as Content; any value
    // already set is left alone.
    if (creatorAccessor.value == CompositionSource.Unknown) {
        creatorAccessor.value = CompositionSource.Content
    }
    // Clears the constraints left from the previous pass, so the scope holds only those declared
    // by the children composed below.
    stack.reset()

    ConstraintLayout(
        modifier =
        Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        // Resolves to the overload that takes only the game arguments, so this call does not
        // recurse into the function it sits in.
        ConstraintLayoutContent(
            isLargeScreen,
            mDefaultColor,
            isLandscape,
            onFindTheDifferenceComplete,
            isPlaying,
            findTheDifference,
            audioFilePath,
            mediaPlayer,
            currentQuestion,
            clickedCount,
            dimensionsAvailable,
            cardWidth,
            cardHeight,
            imageBitmapTop,
            context,
            clickedObjects,
            clickedCardIndices,
            findTheDifferenceModel,
            soundResources,
            wrongResources,
            imageBitmapBottom,
            mSize,
            selectedCardNumber,
            shuffledQuestions,
            navController,
            hasPlayedAudio
        )
    }

    // The first snapshot becomes both start and end; later ones are sent for animation.
    SideEffect {
        // Cloning gives the set its own copy, so the next reset of stack does not change a set
        // already stored or sent.
        val set = RawConstraintSet(stack.containerObject.clone())
        // Both are non-null only after the first side effect has run, because the else branch
        // always assigns them together.
        if (startConstraintSet.value != null && endConstraintSet.value != null) {
            // trySend never suspends; if the channel is full or closed the set is dropped and the
            // failed result is ignored.
            channel.trySend(set)
        } else {
            startConstraintSet.value = set
            // End refers to the same object as start, so the first layout has no difference
            // between the two sets to animate.
            endConstraintSet.value = startConstraintSet.value
        }
    }
}
