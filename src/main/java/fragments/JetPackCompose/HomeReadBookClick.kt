/*
 * Handles a tap on a monthly-choice book: it logs the book id through FirebaseAnalyticsManager,
 * then opens FireBaseBookDetailsActivity with the id, the title ("Book" when null) and a copy of
 * the current monthly list.
 */
package fragments.JetPackCompose

import maneger.FirebaseAnalyticsManager
import gardevan.skc.com.backend.model.Book

internal class HomeReadBookClick(
    private val context: android.content.Context,
    private val monthlyBook: androidx.compose.runtime.State<List<Book>>,
    ) : (Book, Int) -> Unit {
    override operator fun invoke(clicked: Book, position: Int) {
        FirebaseAnalyticsManager.updateMonthlyChoiceBookSelected(context, clicked.book_id)

        android.content.Intent(context, com.meltalio.core.FireBaseBookDetailsActivity::class.java).apply {
            putExtra("extra_book_id", clicked.book_id)
            putExtra("extra_book_title", clicked.book_title ?: "Book")
            val booksArray = ArrayList(monthlyBook.value)
            putExtra("extra_books", booksArray)
            // Launching an activity from a non-Activity context needs a new task, otherwise
            // Android rejects the start.
            if (context !is android.app.Activity) addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    }
}
