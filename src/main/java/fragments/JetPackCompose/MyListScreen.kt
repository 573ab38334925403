package fragments.JetPackCompose

import CardUtils.BookListCards
import CardUtils.MyListEmptyStateContent
import CardUtils.SelectedBookHolder
import EvneDex.LocalNavController
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import gardevan.skc.com.backend.model.Book
import java.net.URLEncoder
import model.MenuSection

/**
 * The MYLIST tab: the child's books as cards, a tap opening the book's details; with no books, the
 * empty state that points to books by age and by category.
 */
@Composable
fun MyListScreen(colorPrimary: Color, books: ArrayList<Book>, fbLeftMenu: MenuSection?) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    if (books.isEmpty()) {
        MyListEmptyStateContent(colorPrimary, fbLeftMenu, isLandscape, false, context)
        return
    }
    val navController = LocalNavController.current
    val isLargeScreen = configuration.screenHeightDp >= 600 && configuration.screenWidthDp >= 600
    val columns = if (isLargeScreen) (if (isLandscape) 6 else 4) else (if (isLandscape) 4 else 2)
    LazyVerticalGrid(GridCells.Fixed(columns), Modifier.fillMaxSize().background(Color.White)) {
        itemsIndexed(books) { index, book ->
            BookListCards(book, index, Modifier.padding(4.dp).aspectRatio(0.6896551f), "books", false,
                onBook = { clicked ->
                    SelectedBookHolder.selectedBooks = ArrayList(books)
                    val title = URLEncoder.encode(clicked.book_title ?: "", "UTF-8")
                    navController?.navigate("FireBaseBookDetailsScreen/${clicked.book_id}/$title")
                })
        }
    }
}
