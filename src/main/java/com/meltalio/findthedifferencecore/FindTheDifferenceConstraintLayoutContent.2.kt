/*
 * Places two versions of a find-the-difference picture in halves of an enclosing ConstraintLayout,
 * side by side in landscape and stacked in portrait, and turns taps and found differences into
 * drawing. Each half writes its measured pixel size into the shared dimensionsAvailable,
 * cardWidthState and cardHeightState, so the halves overwrite one another and both use whichever
 * size was recorded last. A tap on either image passes its offset and that shared size to
 * findTheDifference, whose updateClickedCards callback appends an id to clickedCardIndices. That
 * list is snapshot state read while drawing, so each append redraws both images. Each image looks
 * the ids up in questions_top or questions_down and shades every match with a rotated rounded
 * rectangle.
 */
package com.meltalio.findthedifferencecore

import BelleVio.ImageData
import Util.FindTheDifferenceViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

/**
 * Must be called inside a ConstraintLayout content block, since it creates refs and guidelines in
 * the receiver scope; it writes the size states and appends to clickedCardIndices, while the
 * caller owns them.
 */
@Composable
internal fun ConstraintLayoutScope.FindTheDifferenceConstraintLayoutContent(
    isLandscape: Boolean,
    dimensionsAvailable: MutableState<Pair<Float, Float>>,
    isLargeScreen: Boolean,
    cardWidthState: MutableState<Int>,
    cardHeightState: MutableState<Int>,
    imageBitmapTop: Bitmap,
    context: Context,
    clickedObjects: SnapshotStateList<Int>,
    currentQuestion: ImageData,
    clickedCardIndices: SnapshotStateList<Int>,
    isPlayingState: MutableState<Boolean>,
    clickedCountState: MutableState<Int>,
    findTheDifferenceModel: FindTheDifferenceViewModel,
    soundResources: List<Int>,
    wrongResources: List<Int>,
    mediaPlayerState: MutableState<MediaPlayer?>,
    imageBitmapBottom: Bitmap
) {

    // Navigate left/right in landscape,vice versa in portrait

    val (refLeft, refRight) = createRefs()

    // Guidelines for portrait layout
    val centerVertical = createGuidelineFromStart(0.5f)
    // Both guidelines split the parent at its midpoint; centerVertical is used only in landscape
    // and centerHorizontal only in portrait.
    val centerHorizontal = createGuidelineFromTop(0.5f)

    // Padding is 8dp on a large screen in portrait, 4dp on a large screen in landscape or a small
    // one in portrait, and 2dp on a small screen in landscape.
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(refLeft) {
                // In landscape the top bitmap takes the right half, from the vertical guideline to
                // the parent end; in portrait it takes the upper half, above the horizontal
                // guideline.
                if (isLandscape) {
                    start.linkTo(centerVertical)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                } else {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(centerHorizontal)
                }
                // The image fills what it is given, so the block is held within its links, to its
                // half.
                width = Dimension.preferredWrapContent
                height = Dimension.preferredWrapContent
            }
            .onGloballyPositioned { coordinates ->

                // We need to set the measured size of the box

                val sizeBox = coordinates.size

                // The size is read before padding in the modifier chain, so it includes the
                // padding around the image.
                dimensionsAvailable.value = Pair(sizeBox.width.toFloat(), sizeBox.height.toFloat())
                // These hold the same numbers as dimensionsAvailable, as whole pixels; drawing
                // scales path bounds by these and the rotation pivot by dimensionsAvailable.
                cardWidthState.value = sizeBox.width
                cardHeightState.value =  sizeBox.height
                log("FindDifferenceScreen", "cardWidthState: ${cardWidthState.value} cardHeightState: ${cardHeightState.value}")

            }
            .padding(if (isLargeScreen) if (isLandscape) 4.dp else 8.dp else if (isLandscape) 2.dp else 4.dp)
    ) {
        Image(
            bitmap = imageBitmapTop.asImageBitmap(),
            contentDescription = "Left Image",
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // The gesture block is keyed on Unit, so it starts once and is not restarted
                    // on recomposition; the size is read from dimensionsAvailable at tap time, so
                    // it reflects the latest recorded layout.
                    detectTapGestures { offset ->

                        findTheDifference(
                            offset = offset,
                            width = dimensionsAvailable.value.first,
                            height = dimensionsAvailable.value.second,
                            objects = clickedObjects,
                            currentQuestion = currentQuestion,
                            context = context,
                            updateClickedCards = { index ->
                                clickedCardIndices.add(index)
                            },
                            isPlayingState = isPlayingState,
                            clickedCountState = clickedCountState,
                            findTheDifferenceViewModel = findTheDifferenceModel,
                            soundResources = soundResources,
                            wrongSoundResIds = wrongResources,
                            mediaPlayerState = mediaPlayerState
                        )

                    }
                }
                .drawWithContent {
                    // Drawing the image first puts the shading on top of it, and reading
                    // clickedCardIndices here means each newly added id redraws this image.
                    drawContent()

                    // here we will draw the rounded rectangle based on the clickedCardIndices
                    clickedCardIndices.forEach { index ->
                        val questionIndex = currentQuestion.questions_top.indexOfFirst { it.id == index }

                        // Entries are matched against the id field, not used as positions: with
                        // clicked ids [3, 7] and questions_top ids [7, 3], the positions found are
                        // 1 and 0.
                        val question = currentQuestion.questions_top[questionIndex]

                        // The rotation applies only to the rectangle drawn inside this block.
                        withTransform({
                            // rx and ry are fractions of the measured size: with 800 by 600 and rx
                            // 0.25, ry 0.5, the rectangle turns by question.rotation degrees
                            // around (200, 300).
                            rotate(
                                degrees = question.rotation,
                                pivot = Offset(
                                    x = dimensionsAvailable.value.first * question.rx,
                                    y = dimensionsAvailable.value.second * question.ry
                                )
                            )
                        }) {
                            // Path bounds are fractions of the card: with a card of 800 by 600 and
                            // bounds left 0.1, top 0.2, width 0.25, height 0.1, the rectangle
                            // starts at (80, 120) and is 200 by 60 pixels, half-transparent black
                            // with 20-pixel corners.
                            drawRoundRect(
                                color = Color.Black.copy(alpha = 0.5f),
                                topLeft = Offset(
                                    (question.kotlinPath.boundingRect().left * cardWidthState.value.toFloat()).toFloat(),
                                    (question.kotlinPath.boundingRect().top * cardHeightState.value.toFloat()).toFloat()
                                ),
                                size = Size(
                                    (question.kotlinPath.boundingRect().width * cardWidthState.value.toFloat()),
                                    (question.kotlinPath.boundingRect().height * cardHeightState.value.toFloat())
                                ),
                                cornerRadius = CornerRadius(20f, 20f)
                            )
                        }
                    }
                }
        )
    }

    // This block also asks for fillMaxSize, but preferredWrapContent below keeps it within its
    // half.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .constrainAs(refRight) {
                // In landscape the bottom bitmap takes the left half, ahead of the top bitmap; in
                // portrait it takes the lower half.
                if (isLandscape) {
                    start.linkTo(parent.start)
                    end.linkTo(centerVertical)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                } else {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(centerHorizontal)
                    bottom.linkTo(parent.bottom)
                }
                // fillMaxSize asks for the whole parent, so the block is held within its links, to
                // its half.
                width = Dimension.preferredWrapContent
                height = Dimension.preferredWrapContent
            }
            .onGloballyPositioned { coordinates ->

                // We need to set the measured size of the box

                val sizeBox = coordinates.size

                // Writes the same shared state as the first block, without logging; whichever
                // block is positioned later leaves its size in place.
                dimensionsAvailable.value = Pair(sizeBox.width.toFloat(), sizeBox.height.toFloat())
                cardWidthState.value = sizeBox.width
                cardHeightState.value = sizeBox.height
            }
            .padding(if (isLargeScreen) if (isLandscape) 4.dp else 8.dp else if (isLandscape) 2.dp else 4.dp)
    ) {
        // Runs during composition of this block, so on each recomposition it logs the height from
        // the last recorded layout.
        log("FindDifferenceScreen", "Bottom image:  ${dimensionsAvailable.value.second} ")
        Image(
            bitmap = imageBitmapBottom.asImageBitmap(),
            contentDescription = "Right Image",
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // Taps here call findTheDifference with the same arguments as on the top
                    // image, including the shared size, so the handler gets no sign of which image
                    // was touched.
                    detectTapGestures { offset ->

                        findTheDifference(
                            offset = offset,
                            width = dimensionsAvailable.value.first,
                            height = dimensionsAvailable.value.second,
                            objects = clickedObjects,
                            currentQuestion = currentQuestion,
                            context = context,
                            updateClickedCards = { index ->
                                clickedCardIndices.add(index)
                            },
                            isPlayingState = isPlayingState,
                            clickedCountState = clickedCountState,
                            findTheDifferenceViewModel = findTheDifferenceModel,
                            soundResources = soundResources,
                            wrongSoundResIds = wrongResources,
                            mediaPlayerState = mediaPlayerState
                        )

                    }
                }
                .drawWithContent {
                    // Same overlay as the top image, drawn over the bottom bitmap and redrawn
                    // whenever clickedCardIndices changes.
                    drawContent()

                    // here we will draw the rounded rectangle based on the clickedCardIndices
                    clickedCardIndices.forEach { index ->
                        val questionIndex = currentQuestion.questions_down.indexOfFirst { it.id == index }

                        // The same clicked ids are looked up in questions_down, so the bottom
                        // bitmap is shaded with that list's own bounds, rotation and pivot.
                        val question = currentQuestion.questions_down[questionIndex]

                        withTransform({
                            rotate(
                                degrees = question.rotation,
                                pivot = Offset(
                                    x = dimensionsAvailable.value.first * question.rx,
                                    y = dimensionsAvailable.value.second * question.ry
                                )
                            )
                        }) {
                            // Uses the same fraction-to-pixel scaling as the top image, from the
                            // shared card size.
                            drawRoundRect(
                                color = Color.Black.copy(alpha = 0.5f),
                                topLeft = Offset(
                                    (question.kotlinPath.boundingRect().left * cardWidthState.value.toFloat()).toFloat(),
                                    (question.kotlinPath.boundingRect().top * cardHeightState.value.toFloat()).toFloat()
                                ),
                                size = Size(
                                    (question.kotlinPath.boundingRect().width * cardWidthState.value.toFloat()),
                                    (question.kotlinPath.boundingRect().height * cardHeightState.value.toFloat())
                                ),
                                cornerRadius = CornerRadius(20f, 20f)
                            )
                        }
                    }
                }
        )
    }
}
