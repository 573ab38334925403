/*
 * Draws the question bitmap over the whole box, passes taps on it to the handler built by
 * onTapHandler, and overlays a green oval outline for every object in clickedObjects. Both the tap
 * handler and the outlines receive cardWidth and cardHeight, and each outline's rectangle comes
 * from FindTheObjectscalculateObjectRect applied to the object's comma-separated xywh string. The
 * pointerInput block is keyed on currentQuestion, so the tap detector restarts with fresh
 * arguments whenever the question changes.
 */
package com.meltalio.findtheobjectscore

import Util.FindTheObjectViewModel
import Util.FindTheObjectscalculateObjectRect
import Util.isTablet
import LorveLia.ImageData
import LorveLia.ObjectData
import android.content.Context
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale

@Composable
fun QuestionImageContent(
    bitmap: android.graphics.Bitmap?, context: Context, clickedObjects: SnapshotStateList<ObjectData>,
    currentQuestion: ImageData, isPlaying: MutableState<Boolean>, dimensionsAvailable: MutableState<Boolean>,
    clickedCardIndices: SnapshotStateList<Int>, model: FindTheObjectViewModel, soundResources: List<Int>,
    wrongResources: List<Int>, mediaPlayer: MutableState<MediaPlayer>,
    cardWidth: MutableState<Int>, cardHeight: MutableState<Int>
) {
    Box(modifier = Modifier.fillMaxSize()) {

        // Image
        bitmap?.let {
            // FillBounds stretches the bitmap to the box's full size without keeping its aspect
            // ratio.
            Image(
                bitmap =it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
                    .pointerInput(currentQuestion) {
                        detectTapGestures(
                            onTap =
                                onTapHandler(
                                    dimensionsAvailable, currentQuestion, context, clickedCardIndices,
                                    isPlaying, mediaPlayer, cardWidth, cardHeight,
                                    model, soundResources, wrongResources
                                )
                        )
                    },
                contentScale = ContentScale.FillBounds
            )
        }
        // The Canvas comes after the Image in the Box, so outlines draw on top; reading the
        // snapshot list while drawing makes it redraw when objects are added or cleared.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // On tablets each outline is drawn 10% larger than the computed rectangle.
            val scaleFactor = if(context.isTablet()) 1.1f else 1f
            clickedObjects.forEach { objectData ->

                val objectRect =
                    FindTheObjectscalculateObjectRect(
                        objectData.xywh.split(","),
                        cardWidth.value,
                        cardHeight.value,
                        context = context
                    )
                // A null rectangle skips that object, so nothing is drawn for it.
                objectRect?.let {objectR->
                    val scaledWidth = objectR.width() * scaleFactor
                    val scaledHeight = objectR.height() * scaleFactor

                    // Half of each size difference is taken off the top-left so the enlarged oval
                    // stays centred, e.g. a 100×60 rectangle at (200,100) on a tablet becomes
                    // 110×66 drawn from (195,97).
                    val widthDiff = scaledWidth - objectR.width()
                    val heightDiff = scaledHeight - objectR.height()

                    // The Stroke style draws only a 6-pixel outline, leaving the image visible
                    // inside the oval.
                    drawOval(
                        color = Color.Green, topLeft = Offset(objectR.left-widthDiff/2, objectR.top-heightDiff/2),
                        size = Size(scaledWidth, scaledHeight), style = Stroke(width = 6f)
                    )
                }
            }
        }
    }
}
