/*
 * Draws one question as two stacked layers. The bottom layer is the top bitmap, stretched to fill
 * the box, with a tap handler from FindTheDifferenceImageTap. The top layer is a Canvas that
 * circles each object already found. Both layers read the same card width and height state that
 * CardSizeCanvas writes, so taps and outlines use one measurement. When the bitmap is null, only
 * the Canvas is shown and no taps are handled.
 */
package com.meltalio.findthedifferencecore

import BelleVio.Coordinates
import BelleVio.ImageData
import Util.FindTheDifferenceViewModel
import Util.calculateObjectRect
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale

/**
 * Question surface: the top image (when available), which reacts to taps, and a
 * Canvas drawing the objects found so far.
 */
@Composable
internal fun FindTheDifferenceBoxContent(
    imageBitmapTop: Bitmap?,
    context: Context,
    clickedObjects: SnapshotStateList<Coordinates>,
    currentQuestion: ImageData,
    dimensionsAvailable: MutableState<Boolean>,
    clickedCardIndices: SnapshotStateList<Int>,
    isPlayingDelegate: MutableState<Boolean>,
    clickedCountDelegate: MutableState<Int>,
    findTheDifferenceModel: FindTheDifferenceViewModel,
    soundResources: List<Int>,
    wrongResources: List<Int>,
    cardWidthDelegate: MutableState<Int>,
    cardHeightDelegate: MutableState<Int>,
    mediaPlayerDelegate: MutableState<MediaPlayer?>,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        val imageBitmap = imageBitmapTop?.asImageBitmap()
        if (imageBitmap != null) {
            Image(
                bitmap = imageBitmap,
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(currentQuestion) {
                        detectTapGestures(
                            onTap = FindTheDifferenceImageTap(
                                dimensionsAvailable = dimensionsAvailable,
                                currentQuestion = currentQuestion,
                                context = context,
                                clickedCardIndices = clickedCardIndices,
                                cardWidthDelegate = cardWidthDelegate,
                                cardHeightDelegate = cardHeightDelegate,
                                findTheDifferenceModel = findTheDifferenceModel,
                                isPlayingDelegate = isPlayingDelegate,
                                mediaPlayerDelegate = mediaPlayerDelegate,
                                clickedCountDelegate = clickedCountDelegate,
                                soundResources = soundResources,
                                wrongResources = wrongResources,
                            )
                        )
                    },
            )
        }

        // Declared after the Image so it draws on top. Reading clickedObjects and the size states
        // inside the draw block makes it redraw whenever any of them change.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Outline every object that has already been found
            clickedObjects.forEach { clickedObject ->
                val objectRect = calculateObjectRect(
                    clickedObject,
                    cardWidthDelegate.value,
                    cardHeightDelegate.value,
                    context
                )
                // The radius is half the rect's longer side, so a 40 by 60 rect gets a radius-30
                // circle around its center that spans the taller side. The 4 px stroke is drawn
                // centered on that circle.
                drawCircle(
                    color = Color.Red,
                    radius = objectRect.maxDimension / 2,
                    center = objectRect.center,
                    style = Stroke(width = 4f)
                )
            }
        }
    }
}
