/*
 * Lays out the shuffled choices as a lazy grid with a fixed number of columns inside a
 * ConstraintLayout scope. The grid's size comes from the orientation, the screen size and the
 * available grid width and height. Each invocation marks the content as recomposed, resets the
 * scope and creates a single ref, then picks a column count and an item size that fits one row
 * into the grid width. It constrains the grid to that ref and builds the cells with
 * ImageSequencingGridContent. Last, it registers a remembered ConstraintLayoutSideEffect built
 * from the scope, the start and end states and the channel.
 */
package com.meltalio.imagesequencingcore

import ValteTra.Question
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.channels.Channel

/**
 * The `ImageSequencingConstraintLayoutContent` class is the ConstraintLayout content
 * that shows the shuffled choices in a grid sized to the screen
 */

class ImageSequencingConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val currentQuestion: Question,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val shuffledChoices: MutableState<*>,
    private val draggedItemIndex: MutableState<*>,
    private val soundResources: List<*>,
    private val context: Context,
    private val wrongResources: List<*>,
    private val defaultColor: Long,
    private val gridWidth: MutableState<Dp>,
    private val gridHeight: MutableState<Dp>,
    private val configuration: Configuration,
    private val dragOffset: MutableState<*>,
    private val allCardsMatched: MutableState<*>,
    private val mediaPlayer: MutableState<*>
) {
    @Composable
    operator fun invoke() {
        // Tells the measure policy that the content has been (re)composed
        contentTracker.value = Unit
        // The source is switched to Content only while it is still Unknown, so any other value set
        // earlier is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs, so ref creation starts over on each composition
        // instead of piling up.
        scope.reset()

        // A single ref is created, and the grid is the only child constrained through it.
        val ref = scope.createRefs().component1()

        // The column count follows this composition-local orientation, while the grid's width and
        // height choice below follows the isLandscape flag.
        val config = LocalConfiguration.current
        val orientation = config.orientation

        // Integer division sets the column count. In landscape, 8 options give 4, 7 give 3, 5 or 6
        // give 3 and 4 give 2. In portrait, more than 6 give 4, 6 give 3, and 5 or 4 give 2.
        val lines = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (currentQuestion.choices.options.size > 6) { // for more than 6 items
                currentQuestion.choices.options.size / 2
            } else if (currentQuestion.choices.options.size > 4) { // for 5 or 6 items
                3
            } else { // for up to 4 items
                currentQuestion.choices.options.size / 2
            }
        } else {
            if (currentQuestion.choices.options.size > 6) { // for more than 6 items
                4
            } else {// for up to 6 items
                currentQuestion.choices.options.size / 2
            }
        }

        // calculateItemHeight gives the preferred item size, which is checked against the grid
        // width below and may be shrunk.
        val itemSize = calculateItemHeight(
            configuration,
            isLargeScreen,
            currentQuestion,
            gridWidth.value,
            gridHeight.value,
            lines
        )
        val density = LocalDensity.current

        val itemSizePx = with(density) { itemSize.toPx() }
        val spacingPx = with(density) { 8.dp.toPx() }
        // For example, with 3 columns, 8dp spacing at density 2 (16px) gives 32px of gaps. 300px
        // items then need 932px, so an 800px grid shrinks each item to (800 − 32) / 3 = 256px.
        val totalSpacing = (lines - 1) * spacingPx
        val requiredGridWidthPx = (lines * itemSizePx) + totalSpacing
        val availableGridWidthPx = with(density) { gridWidth.value.toPx() }

        // Shrink the items when a row would not fit into the available grid width
        val finalItemSizePx = if (requiredGridWidthPx > availableGridWidthPx) {

            val availableForItemsPx = availableGridWidthPx - (totalSpacing)
            availableForItemsPx / lines
        } else {

            itemSizePx
        }
        // The same value is used as both the cell size and the row height.
        val itemHeight = with(density) { finalItemSizePx.toDp() }

        val finalModifier = with(scope) {
            Modifier.constrainAs(ref) {
                // Landscape uses a fixed width and fills the height. Portrait fills the width and
                // gets a fixed height of rows × itemHeight.
                width = if (isLandscape) {
                    Dimension.value(gridWidth.value)
                } else {
                    Dimension.fillToConstraints
                }
                height = if (isLandscape) {
                    Dimension.fillToConstraints
                } else {
                    // The expression rounds up to whole rows. For example, 5 options in 2 columns
                    // give (5 + 1) / 2 = 3 rows.
                    Dimension.value(itemHeight * ((currentQuestion.choices.options.size + lines - 1) / lines))
                }
            }
        }.padding(
            if (isLandscape && isLargeScreen && currentQuestion.choices.options.size >= 12) {
                // Extra padding is applied only in landscape, on large screens, with at least 12
                // options.
                20.dp
            } else {
                0.dp
            }
        )
        // dragOffset, allCardsMatched and mediaPlayer are not remember keys, so replacing only
        // those references reuses the content built earlier.
        LazyVerticalGrid(
            columns = GridCells.Fixed(lines),
            modifier = finalModifier,
            horizontalArrangement = Arrangement.Center,
            verticalArrangement = Arrangement.Center,
            content = remember(
                shuffledChoices,
                draggedItemIndex,
                itemHeight,
                lines,
                soundResources,
                context,
                wrongResources,
                defaultColor
            ) {
                // Rebuilt only when one of the remember keys changes.
                ImageSequencingGridContent(
                    shuffledChoices = shuffledChoices,
                    draggedItemIndex = draggedItemIndex,
                    itemSize = itemHeight,
                    lines = lines,
                    soundResources = soundResources,
                    context = context,
                    wrongResources = wrongResources,
                    dragOffset = dragOffset,
                    allCardsMatched = allCardsMatched,
                    mediaPlayer = mediaPlayer,
                    defaultColor = defaultColor
                )
            }
        )

        // The effect is rebuilt only when the scope or the channel changes. The start and end
        // references captured first are kept otherwise.
        val effect = remember(scope, channel) {
            ConstraintLayoutSideEffect(
                scope = scope,
                start = start,
                end = end,
                messageChannel = channel
            )
        }
        // SideEffect runs the remembered effect after every successful composition of this
        // content.
        SideEffect(effect)
    }
}
