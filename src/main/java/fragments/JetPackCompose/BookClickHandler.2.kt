package fragments.JetPackCompose

import CardUtils.SelectedBookHolder
import model.UserPlayBookInfo

/**
 * Handler that sets the selected books and triggers the book click callback.
 */
internal class BookClickHandler(
    val displayList: List<UserPlayBookInfo>,
    val onBookClick: Function1<String, Unit>
) : Function1<String, Unit> {

    override fun invoke(bookId: String) {
        // The selected books are stored before the callback runs, so the callback can already read
        // them.
        SelectedBookHolder.setSelectedBooks(booksForActivityItems(displayList))
        onBookClick.invoke(bookId)
    }

}
