/*
 * Handles a book tap: it records the book and a copy of the current results in SelectedBookHolder,
 * then navigates to a details route built from the book's id and encoded title.
 */
package fragments.JetPackCompose

import CardUtils.SelectedBookHolder
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import java.net.URLEncoder
import gardevan.skc.com.backend.model.Book

class BookClickHandler(
    private val navController: NavHostController?,
    private val searchBooks: MutableState<List<Book>>
) : (Book) -> Unit {
    override fun invoke(clickedBook: Book) {
        SelectedBookHolder.selectedBook = clickedBook
        SelectedBookHolder.selectedBooks = ArrayList(searchBooks.value)
        // The title is part of the route, so it must be URL-encoded
        val encodedBookTitle = URLEncoder.encode(clickedBook.book_title ?: "", "UTF-8")
        // A null controller skips navigation, but the holder is still updated.
        navController?.navigate("FireBaseBookDetailsScreen/${clickedBook.book_id}/$encodedBookTitle")
    }
}
