/*
 * Builds the items of a lazy grid for a sequencing exercise from the shared list of shuffled
 * options. Until all cards are matched, each item is a text card the user drags vertically. A drag
 * swaps the dragged option with the one under the pointer in the shared list and moves the dragged
 * index along with it, so the list order is the answer being built. Once all cards are matched,
 * the first item shows only its text, and every other item adds an image and a play button taken
 * from the resource lists at its index minus one. All play buttons share one MediaPlayer state.
 */
package com.meltalio.imagesequencingcore

import ValteTra.Option
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * The states are shared with the caller. shuffledChoices holds the current order. draggedItemIndex
 * holds the slot being dragged, or null when no drag is active. dragOffset holds the distance
 * moved since the current drag began. calculatedItemHeight and spaceCount are applied as dp for
 * each card's height and width.
 */
internal class ImageSequencingGridItems(
    private val shuffledChoices: MutableState<List<Option>>,
    private val draggedItemIndex: MutableState<Int?>,
    private val calculatedItemHeight: Float,
    private val spaceCount: Int,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val dragOffset: MutableState<Offset>,
    private val allCardsMatched: MutableState<Boolean>,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val defaultColor: Color
) : Function1<LazyGridScope, Unit> {
    /**
     * Called with the grid scope to declare one item per option. The list is read once here. The
     * drag handlers read shuffledChoices again on each event, so they always swap within the
     * latest order.
     */
    override fun invoke(lazyContent: LazyGridScope) {
        val options = shuffledChoices.value
        lazyContent.itemsIndexed(options) { index, option ->
            val optionText = option.optionText ?: ""

            // State definitions specific to each grid item
            val backgroundColor = remember(index) { mutableStateOf(defaultColor) }
            val currentPosition = remember(index) { mutableStateOf(Offset.Zero) }

            // allCardsMatched switches the whole grid between drag mode and the result view. Drag
            // handling exists only in this first branch.
            if (!allCardsMatched.value) {
                // Display text-only item before drag-and-drop completion
                Column(
                    modifier = Modifier
                        .height(calculatedItemHeight.dp)
                        .testTag("cardTag")
                        .width(spaceCount.dp)
                        .padding(2.dp)
                        .background(
                            color = backgroundColor.value,
                            shape = RoundedCornerShape(10.dp)
                        )
                        .pointerInput(index) {
                            // Because pointerInput is keyed by index, this gesture detector
                            // restarts whenever the slot index changes.
                            detectDragGestures(
                                onDragStart = {
                                    dragOffset.value = Offset.Zero
                                    draggedItemIndex.value = index
                                },
                                onDrag = { change, offset ->
                                    change.consume()

                                    dragOffset.value += offset
                                    currentPosition.value = change.position + dragOffset.value

                                    val targetIndex = (currentPosition.value.y / (calculatedItemHeight * 2)).toInt()

                                    // targetIndex has to be a valid position in the list
                                    if (targetIndex >= 0 && targetIndex < shuffledChoices.value.size) {
                                        // A null index means no drag is active, so the event is
                                        // ignored.
                                        draggedItemIndex.value?.let { sourceIndex ->
                                            // sourceIndex has to be bigger than 0 or equal to zero
                                            if (sourceIndex >= 0) {

                                                // A new list is built and assigned to the state
                                                // because assigning a new value is what notifies the
                                                // state's readers.
                                                val temp = shuffledChoices.value.toMutableList()

                                                // The target slot is computed from the pointer
                                                // position: y divided by twice the item height,
                                                // truncated. For example, with a height of 40 and a
                                                // y of 170, 170 / 80 = 2.125, which gives slot 2.
                                                // Truncation toward zero also maps any y between -80
                                                // and 0 to slot 0.
                                                temp[targetIndex] = shuffledChoices.value[sourceIndex]

                                                // Both reads use the unchanged current list, so the
                                                // two slots trade options. For example, [A, B, C]
                                                // with source 0 and target 2 becomes [C, B, A]. When
                                                // source equals target, the contents stay the same.
                                                temp[sourceIndex] = shuffledChoices.value[targetIndex]

                                                shuffledChoices.value = temp
                                                // The dragged index follows the option to its new
                                                // slot. The next drag event then swaps from there,
                                                // and the vertical offset moves to that slot.
                                                draggedItemIndex.value = targetIndex
                                            }

                                        }
                                    }
                                },

                                onDragEnd = {
                                    draggedItemIndex.value = null   //Reset value

                                }
                            )
                        }
                        .offset {
                            // Track the positions of the selected items only
                            draggedItemIndex.value.takeIf { it == index }?.let {

                                // Only the dragged slot is shifted, and only vertically.
                                // dragOffset is reset when a drag starts, so it only
                                // accumulates over the current drag.
                                IntOffset(
                                    0,
                                    (dragOffset.value.y).roundToInt()
                                )
                            } ?: IntOffset.Zero
                        },
                    verticalArrangement = Arrangement.Center,
                ) {
                    // Display item content
                    Text(
                        text = optionText,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h5
                    )

                }
            } else {
                // Display complex layout after drag-and-drop completion
                when (index) {
                    // In the result view, the first slot shows only its text card, with no image
                    // or sound.
                    0 -> {
                        Column(
                            modifier = Modifier
                                .height(calculatedItemHeight.dp)
                                .width(spaceCount.dp)
                                .padding(2.dp)
                                .background(
                                    color = backgroundColor.value,
                                    shape = RoundedCornerShape(30.dp)
                                )
                                .border(1.dp, Color.Black),
                            verticalArrangement = Arrangement.Center,
                        ) {
                            Text(
                                text = optionText,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.h5
                            )

                        }
                    }
                    else -> {
                        // Every slot after the first stacks its text card, an image and a play
                        // button in one column.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp),
                            verticalArrangement = Arrangement.Center
                        ) {
                            Box(
                                modifier = Modifier
                                    .height(calculatedItemHeight.dp)
                                    .width(spaceCount.dp)
                                    .background(
                                        color = backgroundColor.value,
                                        shape = RoundedCornerShape(30.dp)
                                    )
                                    .border(1.dp, Color.Black),
                                contentAlignment = Alignment.Center
                            ) {
                                Column(
                                    verticalArrangement = Arrangement.Center
                                ) {
                                    Text(
                                        text = optionText,
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.h5
                                    )

                                }

                            }
                            Spacer(modifier = Modifier.height(8.dp))
                            Card(shape = RoundedCornerShape(10.dp), modifier = Modifier.size(25.dp)) {
                                // Images line up with options from the second slot on: slot 1 uses
                                // entry 0, slot 2 uses entry 1. The list therefore needs at least
                                // one entry fewer than there are options, or this lookup throws.
                                Image(
                                    painter = painterResource(id = wrongResources[index - 1]),
                                    contentDescription = null,
                                    contentScale = ContentScale.Fit,
                                    modifier = Modifier.fillMaxSize()
                                )
                            }

                            Spacer(modifier = Modifier.height(8.dp))

                            Card(
                                shape = RoundedCornerShape(10.dp),
                                border = BorderStroke(2.dp, SolidColor(Color.Black))
                            ) {

                                // The whole black box is the click target for playback.
                                Box(
                                    modifier = Modifier
                                        .background(color = Color.Black)
                                        .padding(5.dp)
                                        .clickable {
                                            // Reinitialize MediaPlayer before starting new playback
                                            mediaPlayerState.value?.release()
                                            // The previous player is released before the new one
                                            // is created, so this shared state drives only one
                                            // player at a time. MediaPlayer.create returns null
                                            // when the player cannot be created, and the safe call
                                            // on start then does nothing. Sounds use the same
                                            // index-minus-one mapping as the images.
                                            mediaPlayerState.value =
                                                MediaPlayer.create(context, soundResources[index - 1])
                                            mediaPlayerState.value?.start()
                                        }
                                ) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The icon has no content description, so the button
                                        // carries no spoken label.
                                        Icon(
                                            imageVector = Icons.Default.PlayArrow,
                                            modifier = Modifier
                                                .size(35.dp)
                                                .padding(start = 5.dp),
                                            contentDescription = null,
                                            tint = Color.White
                                        )
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }
}
