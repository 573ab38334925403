/*
 * Renders one cell of a lazy grid by picking the book at the given index and drawing it as an
 * activity feed card, with a click callback that reports that book.
 */
package fragments.JetPackCompose

import CardUtils.ActivityFeedCards
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import model.UserPlayBookInfo

/**
 * Grid item composable for activity feed
 */
class ActivityFeedGridItem(
    private val items: List<UserPlayBookInfo>,
    private val displayList: List<UserPlayBookInfo>,
    private val onBookClick: (UserPlayBookInfo) -> Unit,
    private val mDefaultColor: Int,
    private val isLandscape: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, otherwise the list lookup throws.
        val info = items[index]
        // Click handler is re-created only when the display list or the callback changes
        val bookClick = remember(displayList, onBookClick) {
            { book: UserPlayBookInfo -> onBookClick(book) }
        }
        // The card's click lambda captures this cell's info, so every click reports its own book.
        ActivityFeedCards(
            info = info,
            onBookClick = { bookClick(info) },
            index = index,
            isLandscape = isLandscape
        )
    }
}
