/*
 * Renders one book row of a lazy list as a card and starts the book details activity when the card
 * is clicked. The lazy list calls invoke with the row index. The book comes from items and its
 * image from fetchedImageUrls. The list handed to the details screen is read from newBooks when
 * the click happens, so it holds the latest value rather than the one from composition.
 */
package fragments.JetPackCompose

import CardUtils.MainBookCard
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.meltalio.core.FireBaseBookDetailsActivity
import maneger.FirebaseAnalyticsManager
import gardevan.skc.com.backend.model.Book
import java.io.Serializable

/** Binds each [Book] row to [MainBookCard] and opens the book details screen on click. */
internal class HomeReadItemContent(
    private val items: List<Book>,
    private val fetchedImageUrls: SnapshotStateMap<String, String>,
    private val context: Context,
    private val newBooks: State<List<Book>>,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or this throws, so items and the row count must stay in
        // step.
        val book = items[index]
        // The image URL stays null until fetchedImageUrls holds this book_id; because the map is
        // snapshot state, adding the entry recomposes the card.
        MainBookCard(
            book = book,
            index = index,
            remoteImageUrl = fetchedImageUrls[book.book_id],
            isNewReleaseBook = true,
            onBookClick = { clickedBook, _ ->
                FirebaseAnalyticsManager.updateNewBookSelected(context, clickedBook.book_id)
                val intent = Intent(context, FireBaseBookDetailsActivity::class.java)
                intent.putExtra("extra_book_id", clickedBook.book_id)
                intent.putExtra("extra_book_title", clickedBook.book_title ?: "Book")
                intent.putExtra("extra_books", ArrayList(newBooks.value) as Serializable)
                // Starting an activity from a non-activity context requires a new task.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            },
        )
    }
}
