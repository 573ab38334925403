/*
 * Draws the question's bitmap at full size with a tap detector on it, then draws green outlines on
 * top for each found difference. Taps go to FindTheDifferenceTapHandler. The handler also receives
 * the shared card size, counters, sound lists and media player state. The outlines are rebuilt
 * from clickedObjects on every draw, using the same cardWidth and cardHeight. So taps and outlines
 * rely on one shared set of card dimensions.
 */
package com.meltalio.findthedifferencecore

import Util.FindTheObjectscalculateObjectRect
import BelleVio.Coordinates
import BelleVio.ImageData
import Util.FindTheDifferenceViewModel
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale

internal class QuestionImageContent(
    private val imageBitmapBottom: Bitmap?,
    private val clickedObjects: SnapshotStateList<Coordinates>,
    private val context: Context,
    private val currentQuestion: ImageData,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val isPlaying: MutableState<Boolean>,
    private val clickedCount: MutableState<Int>,
    private val model:FindTheDifferenceViewModel,
    private val soundResources: List<Int>,
    private val wrongResources: List<Int>,
    private val cardWidth: MutableState<Int>,
    private val cardHeight: MutableState<Int>,
    private val mediaPlayer: MutableState<MediaPlayer?>
 ) {
     @Composable
     operator fun invoke() {
         // The Canvas is a later child of this Box, so it paints over the image.
         Box(modifier = Modifier.fillMaxSize()) {
             // A null bitmap skips both the Image and its tap detection, but the outline Canvas
             // below is still drawn.
             val imageBitmap = imageBitmapBottom?.asImageBitmap()
             imageBitmap?.let {
                 Image(
                     bitmap = it,
                     contentDescription = null,
                     modifier = Modifier
                         .fillMaxSize()
                         .pointerInput(currentQuestion) {
                             // Keying pointerInput on currentQuestion restarts this gesture block
                             // with a new handler whenever the question changes.
                             detectTapGestures(
                                 onTap = FindTheDifferenceTapHandler(
                                     dimensionsAvailable,
                                     currentQuestion,
                                     context,
                                     clickedCardIndices,
                                     cardWidth,
                                     cardHeight,
                                     model,
                                     isPlaying,
                                     mediaPlayer,
                                     clickedCount,
                                     soundResources,
                                     wrongResources
                                 )
                             )
                         },
                     contentScale = ContentScale.FillBounds
                 )
             }
             // Outline every difference the player has already found
             Canvas(modifier = Modifier.fillMaxSize()) {
                 // Reading the snapshot list inside the draw block makes the Canvas redraw
                 // whenever a coordinate is added or removed.
                 clickedObjects.forEach { coordinates ->
                     val objectRect = FindTheObjectscalculateObjectRect(
                         coordinates = coordinates,
                         cardWidth = cardWidth.value.toDouble(),
                         cardHeight = cardHeight.value.toDouble(),
                         context = context
                     )
                     // When the helper returns no rectangle, that coordinate is skipped and gets
                     // no outline.
                     objectRect?.let {
                         // The oval fits inside the rectangle's bounds and is drawn as a 6-pixel
                         // stroke, so the image stays visible inside it.
                         drawOval(
                             color = Color.Green,
                             topLeft = Offset(it.left, it.top),
                             size = Size(it.width(), it.height()),
                             style = Stroke(width = 6f)
                         )
                     }
                 }
             }
         }
     }
 }
