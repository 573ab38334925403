/*
 * Composes the question screen inside a full-size white ConstraintLayout, then publishes a
 * constraint snapshot of the shared scope after each composition. Most constructor arguments are
 * caller-owned states and lists passed unchanged to FindTheObjectsQuestionContent, so changes made
 * there reach the caller. The first snapshot seeds the start and end states together, and later
 * ones go out through the channel. Each call keeps a fixed order: mark the tracker and composition
 * source, reset the scope, compose the content, then take the snapshot.
 */
package com.meltalio.findtheobjectscore

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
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
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import LorveLia.FindTheObjectFindTheObjects
import LorveLia.ImageData
import Util.FindTheObjectViewModel
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val isLandscape: Boolean,
    private val onFindTheObjectsComplete: OnFindTheObjectsComplete,
    private val isPlaying: MutableState<Boolean>,
    private val findTheObjects: FindTheObjectFindTheObjects,
    private val audioFilePath: String,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val cardWidth: MutableState<Float>,
    private val cardHeight: MutableState<Float>,
    private val cardImages: List<Int>,
    private val clickedCardIndices:SnapshotStateList<Int>,
    private val imageBitmap: Bitmap?,
    private val context: Context,
    private val clickedObjects:SnapshotStateList<PointF>,
    private val currentQuestion:ImageData,
    private val findTheObjectsModel: FindTheObjectViewModel,
    private val soundResources:List<Int>,
    private val wrongResources:List<Int>,
    private val mSize:Boolean,
    private val selectedCardNumber:Int,
    private val shuffledQuestions: List<ImageData>,
    private val navController: NavController,
    private val hasPlayedAudio:MutableState<Boolean>

) {
    @Composable
    operator fun invoke() {
        // Touches the shared tracker on every composition, so anything reading it is tied to this
        // content recomposing; whether an equal Unit write notifies readers depends on the state's
        // policy.
        contentTracker.value = Unit
        // The source only moves from Unknown to Content, and a value already set elsewhere is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears what the shared scope held from the previous pass before this composition builds
        // on it.
        scope.reset()
        ConstraintLayout(
            Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            FindTheObjectsQuestionContent(
                onFindTheObjectsComplete = onFindTheObjectsComplete,
                isPlaying= isPlaying,  // Direct reference to MutableState
                audioFilePath = audioFilePath,
                mediaPlayer = mediaPlayer,
                dimensionsAvailable = dimensionsAvailable,
                cardWidth = cardWidth,
                cardHeight = cardHeight,
                cardImages = cardImages,
                clickedCardIndices = clickedCardIndices,
                imageBitmap = imageBitmap,
                context = context,
                clickedObjects  = clickedObjects,
                currentQuestion = currentQuestion,
                findTheObjects = findTheObjects,
                findTheObjectsModel = findTheObjectsModel,
                soundResources = soundResources,
                isLandscape =   isLandscape,
                isLargeScreen = isLargeScreen,
                mDefaultColor =  mDefaultColor,
                wrongResources = wrongResources,
                mSize = mSize,
                selectedCardNumber = selectedCardNumber,
                shuffledQuestions = shuffledQuestions,
                navController = navController,
                hasPlayedAudio = hasPlayedAudio
            )
        }


        // SideEffect runs only after a composition commits, so no snapshot is taken for a
        // discarded composition.
        SideEffect(
            {
                // Wraps a clone of the container rather than the live object, because the scope is
                // reset again on the next composition.
                val set: RawConstraintSet =
                    RawConstraintSet(scope.containerObject.clone())
                // Once both states hold a set, later sets go through the channel
                if (start.value != null && end.value != null) {
                    // trySend never suspends, and since its result is not checked, a set is
                    // dropped when the channel is full or closed.
                    channel.trySend(set)
                } else {
                    // For example, on the first pass start = end = null, so both receive the same
                    // set S1. On the next pass S2 goes to the channel while both states keep S1.
                    // If only one state was null, both are overwritten.
                    start.value = set
                    end.value = start.value
                }

            }
        )
    }
}
