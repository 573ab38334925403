package fragments.JetPackCompose

import androidx.compose.ui.platform.ComposeView

import kotlin.jvm.JvmStatic

import gardevan.skc.com.backend.model.Book

object SearchListHelper {
    @JvmStatic
    fun setSearchListContent(
        composeView: ComposeView,
        books: List<Book>,
        title: String,
        isLoading: Boolean
    ) {
        // Only the first call seeds the shared state. Later calls ignore their arguments and only
        // re-set content, so new data must go through update.
        if (!SearchUiState.initialized) {
            SearchUiState.books.clear()
            SearchUiState.books.addAll(books)
            SearchUiState.title = title
            SearchUiState.isLoading = isLoading
            SearchUiState.initialized = true
        }

        composeView.setContent {
            searchActivityContent()
        }
    }

    @JvmStatic
    fun update(books: List<Book>, title: String, isLoading: Boolean) {
        SearchUiState.isLoading = isLoading
        SearchUiState.title = title
        SearchUiState.books.clear()
        SearchUiState.books.addAll(books)//Simply we could not use .addAll(books) because if old list of items are more than the new list of items then all old items will remain in the list plus new items

    }

    @JvmStatic
    fun hasData(): Boolean {
        // This returns false when the list is empty, even after initialization.
        return SearchUiState.books.isNotEmpty()
    }
}
