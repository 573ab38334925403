/*
 * Holds the search screen's state in a singleton of Compose state holders, so composables that
 * read it recompose when the books or flags change.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import gardevan.skc.com.backend.model.Book

object SearchUiState {
    val books = mutableStateListOf<Book>()
    var title by mutableStateOf("")
    var isLoading by mutableStateOf(true)
    var initialized by mutableStateOf(false)
}
