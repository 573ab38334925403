/*
 * Composes the book card at a given lazy-list index, pairing the book with any image URL already
 * fetched for its id.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import CardUtils.MainBookCard
import gardevan.skc.com.backend.model.Book

class HomeReadBookItem(
    private val items: List<Book>,
    private val fetchedImageUrls: SnapshotStateMap<String, String>,
    private val context: android.content.Context,
    private val monthlyBook: androidx.compose.runtime.State<List<Book>>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val book = items[index]
        // This stays null until a URL is stored under this book_id; because the map is snapshot
        // state, a later insert recomposes the card.
        val image = fetchedImageUrls[book.book_id]
        // Remembered so that recompositions reuse one handler until the context or state object
        // changes.
        val onClick = remember(context, monthlyBook) { HomeReadBookClick(context, monthlyBook) }
        MainBookCard(
            clicked = book,
            position = index,
            isLikeButtonNeeded = true,
            isLiked = true,
            fetchedImage = image,
            onClick = onClick
        )
    }
}
