/*
 * Splits the enclosing ConstraintLayout into two equal panes, each a nested ConstraintLayout that
 * renders cardContent for one of the two bitmaps of the same question. In landscape the panes sit
 * side by side, split at the vertical guideline. In portrait they stack, split at the horizontal
 * guideline. Both panes receive the same click lists, counters, playback state, media player
 * holder and view model, so a tap on either card acts on one shared game state. The first pane to
 * be laid out stores its pixel size in the shared width and height states and raises
 * dimensionsAvailable, which both cardContent calls read.
 */
package com.meltalio.findthedifferencecore

import BelleVio.ImageData
import Util.FindTheDifferenceViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

// Lays out the top and bottom image cards on either side of the screen's centre guidelines.
@Composable
internal fun ConstraintLayoutScope.FindTheDifferenceConstraintContent(
    isLandscape: Boolean,
    dimensionsAvailable: MutableState<Boolean>,
    isLargeScreen: Boolean,
    cardWidthDelegate: MutableState<Int>,
    cardHeightDelegate: MutableState<Int>,
    imageBitmapTop: Bitmap,
    context: Context,
    clickedObjects: SnapshotStateList<Int>,
    currentQuestion: ImageData?,
    clickedCardIndices: SnapshotStateList<Int>,
    isPlayingDelegate: MutableState<Boolean>,
    clickedCountDelegate: MutableState<Int>,
    findTheDifferenceModel: FindTheDifferenceViewModel,
    soundResources: List<Int>,
    wrongResources: List<Int>,
    mediaPlayerDelegate: MutableState<MediaPlayer?>,
    imageBitmapBottom: Bitmap,
)
{
    // Only the first two references are used, one per pane.
    val refs = createRefs()
    val topRef = refs.component1()
    val bottomRef = refs.component2()

    // Each guideline sits at 50% of the parent, but each orientation uses only one of them.
    // Landscape uses the vertical one and portrait the horizontal one.
    val verticalGuideline = createGuidelineFromStart(0.5f)
    val horizontalGuideline = createGuidelineFromTop(0.5f)

    ConstraintLayout(
        modifier = Modifier
            .constrainAs(topRef) {
                // Landscape example: on a 2000 px wide parent, this pane spans x 0 to 1000 and the
                // full height.
                if (isLandscape) {
                    start.linkTo(parent.start)
                    end.linkTo(verticalGuideline)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                } else {
                    top.linkTo(parent.top)
                    bottom.linkTo(horizontalGuideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                // fillToConstraints sizes the pane to the span between its links, so each card
                // takes exactly half the parent along the split axis.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            .onGloballyPositioned { coordinates ->
                if (!dimensionsAvailable.value) {
                    // The size is read before the padding modifier further down the chain. So it
                    // is the pane's outer size, with the padding still included.
                    cardWidthDelegate.value = coordinates.size.width
                    cardHeightDelegate.value = coordinates.size.height
                    // Once true, later layout passes and the other pane leave the stored size
                    // untouched. Any size change after that is not recorded while the flag stays
                    // true.
                    dimensionsAvailable.value = true
                }
            }
            .padding(
                if (isLargeScreen) {
                    // Large screens get 4 dp in landscape and 8 dp in portrait. Other screens get
                    // half of that: 2 dp and 4 dp.
                    if (isLandscape) 4 else 8
                } else {
                    if (isLandscape) 2 else 4
                }.dp,
            ),
        content = {
            cardContent(
                fullyVisibleImage = imageBitmapTop,
                context = context,
                clickedObjects = clickedObjects,
                currentQuestion = currentQuestion!!,
                dimensionsAvailable = dimensionsAvailable.value,
                clickedCardIndices = clickedCardIndices,
                isPlaying = isPlayingDelegate,
                clickedObjectCount = clickedCountDelegate,
                findTheDifferenceViewModel = findTheDifferenceModel,
                soundResources = soundResources,
                wrongResources = wrongResources,
                cardWidth = cardWidthDelegate.value,
                cardHeight = cardHeightDelegate.value,
                mediaPlayer = mediaPlayerDelegate,
                isLargeScreen = isLargeScreen,
            )
        },
    )

    // Mirrors the first pane but takes the other half. It starts at the vertical guideline in
    // landscape, or at the horizontal guideline in portrait.
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(bottomRef) {
                if (isLandscape) {
                    start.linkTo(verticalGuideline)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                } else {
                    // Portrait example: on a 1600 px tall parent, this pane spans y 800 to 1600.
                    top.linkTo(horizontalGuideline)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            .onGloballyPositioned { coordinates ->
                if (!dimensionsAvailable.value) {
                    cardWidthDelegate.value = coordinates.size.width
                    cardHeightDelegate.value = coordinates.size.height
                    dimensionsAvailable.value = true
                }
            }
            .padding(
                if (isLargeScreen) {
                    if (isLandscape) 4 else 8
                } else {
                    if (isLandscape) 2 else 4
                }.dp,
            ),
        content = {

            cardContent(
                fullyVisibleImage = imageBitmapBottom,
                clickedObjects = clickedObjects,
                context = context,
                currentQuestion = currentQuestion!!,
                dimensionsAvailable = dimensionsAvailable.value,
                clickedCardIndices = clickedCardIndices,
                isPlaying = isPlayingDelegate,
                clickedObjectCount = clickedCountDelegate,
                findTheDifferenceViewModel = findTheDifferenceModel,
                soundResources = soundResources,
                wrongResources = wrongResources,
                cardWidth = cardWidthDelegate.value,
                cardHeight = cardHeightDelegate.value,
                mediaPlayer = mediaPlayerDelegate,
                isLargeScreen = isLargeScreen,
            )
        },
    )
}
