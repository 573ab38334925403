/*
 * Connects tap detection on the card area to a FindTheDifferenceTapHandler built from the game
 * state this class holds. invoke is a suspend function that takes a PointerInputScope, so it runs
 * inside a pointer input coroutine, and each detected tap position goes to the handler. The
 * handler keeps references to the MutableState and SnapshotStateList objects, not copies of their
 * values. It therefore reads their current contents at each tap, not the values present when it
 * was built.
 */
package com.meltalio.findthedifferencecore

import BelleVio.ImageData
import Util.FindTheDifferenceViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Detects taps on the card area.
 *
 * Each tap is passed to a FindTheDifferenceTapHandler, which checks if it lands
 * inside an object's boundaries and handles both correct and incorrect taps.
 */
internal class FindTheDifferenceTapDetector(
    private val dimensionsAvailable: MutableState<Boolean>,
    private val currentQuestion: ImageData,
    private val context: Context,
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val cardWidth: MutableState<Int>,
    private val cardHeight: MutableState<Int>,
    private val findTheDifferenceModel: FindTheDifferenceViewModel,
    private val isPlaying: MutableState<Boolean>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val clickedCount: MutableState<Int>,
    private val soundResources: List<Int>,
    private val wrongResources: List<Int>
) {
    suspend fun invoke(scope: PointerInputScope) {
        // Each call to invoke builds a new handler, and every argument is passed through
        // unchanged.
        val handler = FindTheDifferenceTapHandler(
            dimensionsAvailable = dimensionsAvailable,
            currentQuestion = currentQuestion,
            context = context,
            clickedCardIndices = clickedCardIndices,
            cardWidth = cardWidth,
            cardHeight = cardHeight,
            findTheDifferenceModel = findTheDifferenceModel,
            isPlaying = isPlaying,
            mediaPlayer = mediaPlayer,
            clickedCount = clickedCount,
            soundResources = soundResources,
            wrongResources = wrongResources
        )
        // detectTapGestures handles taps one after another and does not return while the coroutine
        // is active. Only onTap is supplied, so double taps and long presses get no handling of
        // their own.
        scope.detectTapGestures(onTap = handler)
    }
}
