/*
 * Renders one cell of a lazy grid of memory cards and serves as the grid's item-content lambda for
 * a given index. It looks up the card in `items`, shows it face up when it is matched or selected,
 * and hands `MemoryCard` a `MemoryCardClick` built from the same card and the shared selection
 * state. `firstCardIndex`, `secondCardIndex` and `matchedCount` belong to the caller and are
 * shared by every cell, so all cells work on one selection and one match count.
 */
package com.meltalio.memory.game.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.IntSize
import com.meltalio.memory.game.model.MemoryGameDto

internal class MemoryGameGridItem(
    private val items: List<MemoryGameDto>,
    private val filePath: String,
    private val isFromFlashCard: Boolean,
    private val grade: String,
    private val firstCardIndex: MutableState<Int?>,
    private val secondCardIndex: MutableState<Int?>,
    private val cards: List<MemoryGameDto>,
    private val matchedCount: MutableState<Int>,
    private val thumbnailPath: String,
    private val gridSize: MutableState<IntSize>
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val item = items[index]

        // Reading both states here subscribes this cell to them, so the cell recomposes when
        // either flag changes.
        val isVisible = item.matched.value || item.selected.value

        // Keyed on every input the handler captures, so a stale handler is never kept after the
        // card, index or shared state changes.
        val onClickAction = remember(
            item,
            index,
            cards,
            filePath,
            thumbnailPath,
            firstCardIndex,
            secondCardIndex,
            matchedCount
        ) {
            MemoryCardClick(
                item, index, cards, filePath, thumbnailPath,
                firstCardIndex, secondCardIndex, matchedCount
            )
        }

        // `gridSize.value` is read during composition, so each cell recomposes whenever the grid's
        // measured size changes.
        MemoryCard(
            item,
            filePath,
            isFromFlashCard,
            isVisible,
            grade,
            gridSize.value,
            onClickAction
        )

    }
}
