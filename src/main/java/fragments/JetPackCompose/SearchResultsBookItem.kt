/*
 * Renders one cell of a lazy book grid as a book card, looking the book up by the cell's grid
 * index.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import CardUtils.BookListCards
import CardUtils.FavoriteBooksHolder
import gardevan.skc.com.backend.model.Book

class SearchResultsBookItem(
    private val items: List<Book>,
    private val onBookClick: (Book) -> Unit,
    private val context: Context
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(item: LazyGridItemScope, index: Int) {
        // The index must lie within items, so the grid's item count has to match items.size or the
        // lookup throws.
        val book = items[index]
        // Cards get 4 dp padding and a fixed width-to-height ratio, so each card's height follows
        // its cell width; a tap passes the book to onBookClick.
        BookListCards(
            book,
            index,
            modifier = Modifier
                .padding(4.dp)
                .aspectRatio(0.6896551f),
            "books",
            false,
            onBook = onBookClick
        )
    }
}
