/*
 * Renders one cell of a lazy book grid. It casts the item at the given index to Book, reads that
 * book's image, loading, read and favorite flags, builds remembered click callbacks and passes
 * everything to BookListCards. Each callback writes to the MutableState sets and lists given to
 * the constructor, so any composable reading those holders sees the change. Favorite toggles
 * change only the active list, chosen as search first, then filter, then the full list. Book
 * updates are written into all three lists.
 */
package fragments.JetPackCompose

import CardUtils.BookListCards
import CardUtils.FavoriteBooksHolder

import android.content.Context

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import gardevan.skc.com.backend.model.Book

/**
 * Implements the item-content function type (scope, index, composer, changed), so an instance can
 * be passed wherever a lazy grid expects item content.
 */
class BookGridItemContent(
    private val items: List<Any?>,
    private val catType: String,
    private val isHomeScreen: Boolean,
    private val onDownloadBook: (Any?) -> Unit,
    private val onShareBook: (Any?) -> Unit,
    private val context: Context,
    private val completedDownloads: MutableState<Set<String>>,
    private val downloadingBooks: MutableState<Set<String>>,
    private val imageUrlCache: MutableState<Map<String, String>>,
    private val loadingImageIds: MutableState<Set<String>>,
    private val downloadStateKey: State<String>,
    private val readBookIds: MutableState<Set<String>>,
    private val downloadStateVersion: MutableState<Int>,
    private val bookList: MutableState<ArrayList<Book>>,
    private val searchData: MutableState<ArrayList<Book>>,
    private val filteredBooks: MutableState<ArrayList<Book>>,
    private val isSearchApplied: MutableState<Boolean>,
    private val searchText: MutableState<String>,
    private val isEmptyDueToSearch: MutableState<Boolean>,
    private val selectedMenu: MutableState<Int>,
    private val isFilterApplied: MutableState<Boolean>,
    private val showNoFilterResultsDialog: MutableState<Boolean>
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The group opened here is closed by endReplaceGroup at the end of invoke, so nothing
        // between them may return early.
        composer.startReplaceGroup(-1155717888)
        // Throws if the item at this index is not a Book, or if the index is outside items.
        val book = items[index] as Book
        // Null until a URL is cached for this id, and BookListCards then receives null.
        val bookImageUrl = imageUrlCache.value[book.book_id]
        val isLoadingImage = loadingImageIds.value.contains(book.book_id)
        val isRead = readBookIds.value.contains(book.book_id)
        // Unlike the other flags, favorite status is read from FavoriteBooksHolder rather than
        // from a constructor state holder.
        val isFavorite = FavoriteBooksHolder.favoriteBookIds.contains(book.book_id)

        // Has no remember keys, so one lambda is kept for this slot. Removing an id that is absent
        // leaves the set unchanged; removing "a" from {"a","b"} leaves {"b"}.
        val onDownloadingComplete: (String) -> Unit = remember {
            { bookId -> downloadingBooks.value = downloadingBooks.value - bookId }
        }

        // Keyed on context, book and index, so a new lambda is built whenever a different book
        // lands in this slot.
        val onDownloadClick: () -> Unit = remember(context, book, index) {
            {
                // Mark the book as downloading if it is neither downloaded nor in progress
                if (!completedDownloads.value.contains(book.book_id) &&
                    !downloadingBooks.value.contains(book.book_id)
                ) {
                    downloadingBooks.value = downloadingBooks.value + book.book_id
                    // The version is incremented only when an id was actually added, so repeated
                    // clicks on a book that is busy or done change nothing.
                    downloadStateVersion.value++
                }
            }
        }

        // Whichever flag is checked first picks the list: with both search and filter applied,
        // only the search list is read and written.
        val onFavoriteClick: (Book) -> Unit = remember(context) {
            { favBook ->
                val currentList : ArrayList<Book>
                if(isSearchApplied.value)
                    currentList = searchData.value.toCollection(ArrayList())
                else if(isFilterApplied.value)
                    currentList = filteredBooks.value.toCollection(ArrayList())
                else
                    currentList = bookList.value.toCollection(ArrayList())

                // Only the entry whose id matches is replaced, by a copy whose books_fav is the
                // negation of favBook's flag. If favBook.books_fav is false, the copy gets true,
                // and every other entry is the same object as before.
                val updatedList = currentList.map { bookItem ->
                    if (bookItem.book_id == favBook.book_id) {
                        bookItem.copy(books_fav = !favBook.books_fav)
                    } else {
                        bookItem
                    }
                }

                // Writes back to the same list it read from, using the same priority order.
                if(isSearchApplied.value) {
                    searchData.value = updatedList.toCollection(ArrayList())
                    // Because map keeps the size, this is true only if the search list was already
                    // empty.
                    isEmptyDueToSearch.value = searchData.value.isEmpty()
                } else if(isFilterApplied.value) {
                    filteredBooks.value = updatedList.toCollection(ArrayList())
                    // Check if filtered list is now empty and show dialog
                    if (filteredBooks.value.isEmpty()) {
                        // Only ever set to true here; clearing it is left to whoever shows the
                        // dialog.
                        showNoFilterResultsDialog.value = true
                    }
                } else{
                    bookList.value = updatedList.toCollection(ArrayList())
                }
            }
        }

        // The full, search and filter lists all receive the updated copy.
        val onBookUpdated: (Book) -> Unit = remember(context) {
            { updatedBook ->
                bookList.value = bookList.value.map { bookItem ->
                    if (bookItem.book_id == updatedBook.book_id) updatedBook else bookItem
                }.toCollection(ArrayList())
                // A book missing from a list leaves that list's contents as they were, but a new
                // ArrayList is still assigned.
                searchData.value = searchData.value.map { bookItem ->
                    if (bookItem.book_id == updatedBook.book_id) updatedBook else bookItem
                }.toCollection(ArrayList())
                filteredBooks.value = filteredBooks.value.map { bookItem ->
                    if (bookItem.book_id == updatedBook.book_id) updatedBook else bookItem
                }.toCollection(ArrayList())
            }
        }

        // Read ids grow by two per click. Lists are reordered on a copy that is then assigned
        // back as a new list.
        val onBookClick: (Book) -> Unit = remember(context) {
            { clickedBook ->
                // Store both the internal and the external id as read
                readBookIds.value = readBookIds.value + clickedBook.book_id + clickedBook.book_enc

                // Move the book to the top of the lists
                ArrayList(searchData.value).let { list ->
                    val idx = list.indexOfFirst { it.book_id == clickedBook.book_id }
                    // An index of -1 (not found) or 0 (already first) skips the move, so the state
                    // is reassigned only when the order changes. An item found at 3 moves to 0,
                    // and items 0 to 2 shift to 1 to 3.
                    if (idx > 0) {
                        val item = list.removeAt(idx)
                        list.add(0, item)
                        searchData.value = list
                    }
                }
                // The filtered list is not reordered, only the search list and the full list.
                ArrayList(bookList.value).let { list ->
                    val idx = list.indexOfFirst { it.book_id == clickedBook.book_id }
                    if (idx > 0) {
                        val item = list.removeAt(idx)
                        list.add(0, item)
                        bookList.value = list
                    }
                }
            }
        }

        // The state values passed here are read at this composition, so the card gets their
        // current contents and not the holders themselves.
        BookListCards(
            book,
            index,
            Modifier
                .padding(4.dp)
                .aspectRatio(0.6896551724137931f),
            catType,
            isHomeScreen,
            onDownloadBook,
            completedDownloads.value,
            downloadingBooks.value,
            onDownloadingComplete,
            bookImageUrl,
            isLoadingImage,
            downloadStateKey.value,
            onShareBook,
            onDownloadClick,
            onFavoriteClick,
            onBookUpdated,
            isRead,
            isFavorite,
            onBookClick
        )
        // Closes the group opened at the top of invoke.
        composer.endReplaceGroup()
    }
}
