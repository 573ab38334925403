/*
 * Composes the card grid inside a constraint layout and passes the resulting constraint snapshot
 * to the layout's start/end state. Each composition marks contentTracker, sets the composition
 * source to Content if it is still Unknown, and resets scope before any children are added. The
 * grid appears only once dimensionsAvailable is true, with items sized from cardWidth and
 * cardHeight. After composition, a side effect clones the scope's container: the first snapshot
 * fills both start and end, and later ones go through channel.
 */
package com.meltalio.findtheobjectscore

import LorveLia.ImageData

import Util.findTheObjectsCalculateItemSize

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val isLandscape: Boolean,
    private val cardImages: List<ImageData>,
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val cardWidth: MutableState<Dp>,
    private val cardHeight: MutableState<Dp>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown)
            compositionSource.value = CompositionSource.Content
        // Clears the constraints left by the previous composition, so the snapshot cloned in the
        // side effect holds only what this pass adds.
        scope.reset()
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

            // Make sure that dimensions are available
            if (dimensionsAvailable.value) {
                val itemSize = findTheObjectsCalculateItemSize(cardWidth.value, cardHeight.value, isLandscape)
                // Landscape uses two fixed columns and portrait uses three.
                val columns = if(isLandscape) GridCells.Fixed(2) else GridCells.Fixed(3)
                val modifier = Modifier.wrapContentHeight()
                // The grid content lambda is rebuilt only when the images, the clicked-index list
                // or the computed item size change.
                val content = remember(cardImages, clickedCardIndices, itemSize) {
                    FindTheObjectsCardGrid(cardImages, clickedCardIndices, itemSize)
                }
                LazyVerticalGrid(
                    columns = columns,
                    content = content,
                    modifier = modifier
                )
            }
        }

        // Keyed on scope and channel, so recompositions reuse one callback instance unless either
        // of them changes.
        SideEffect(remember(scope, channel) {
            {
                val raw = RawConstraintSet(scope.containerObject.clone())
                if (start.value != null && end.value != null) {
                    // trySend does not suspend. If the send fails, this snapshot is not delivered.
                    channel.trySend(raw)
                } else {
                    // On the first snapshot, start and end both refer to the same set, so there is
                    // no change between them yet.
                    start.value = raw
                    end.value = start.value
                }
            }
        })
    }
}
