/*
 * Handles a tap on a math book card. It first logs an analytics event with the book's id, then
 * opens the book-details activity. The activity gets the id, the title ("Book" when the title is
 * null) and a copy of the current math book list.
 */
package fragments.JetPackCompose

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.compose.runtime.State

import com.meltalio.core.FireBaseBookDetailsActivity

import java.util.ArrayList

import maneger.FirebaseAnalyticsManager

import gardevan.skc.com.backend.model.Book

internal class HomeMathBookClickHandler(
    private val context: Context,
    private val newBooksMath: State<List<Book>>
) : Function2<Book, Int, Unit> {
    /**
     * cardIndex, the card index, is unused. The analytics event is logged before the activity starts.
     */
    override fun invoke(clickedBook: Book, cardIndex: Int) {
        val book: Book = clickedBook
        FirebaseAnalyticsManager.updateMathNewBooksBookCardSelected(
            context,
            book.book_id
        )
        Intent(context, FireBaseBookDetailsActivity::class.java).apply {
            putExtra("extra_book_id", book.book_id)
            putExtra(
                "extra_book_title",
                book.book_title ?: "Book"
            )
            putExtra(
                "extra_books",
                ArrayList(newBooksMath.value)
            )
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(this)
        }
        return
    }
}
