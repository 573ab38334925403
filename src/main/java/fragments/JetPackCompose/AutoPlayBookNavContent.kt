/*
 * Hosts two navigation destinations: a grid of book cards, which is the start screen, and a
 * details screen that reads a book id and title from its route arguments. The caller owns the
 * NavHostController and the book list. The grid draws each book with its position. The details
 * route passes a copy of the list, the decoded title and the default color to the info screen.
 */
package fragments.JetPackCompose

import CardUtils.AutoPlayBookCard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import gardevan.skc.com.backend.model.Book
import unnamed.JetPackComposeScreens

@Composable
internal fun AutoPlayBookNavContent(
    navController: NavHostController,
    books: List<Book>,
    mDefaultColor: Color
) {
    // Starting at the MyListScreen route means the grid is shown first.
    NavHost(
        navController = navController, startDestination = JetPackComposeScreens.MyListScreen.route,
        // ---------------- #1. USING MODIFIER'S (Like: fillMaxSize) ----------------------
        modifier = Modifier.fillMaxSize(),
        builder = {
            composable(JetPackComposeScreens.MyListScreen.route) {
                // Adaptive columns fit as many columns of at least 180 dp as the width allows. For
                // example, a 400 dp width minus 16 dp of padding leaves 384 dp, and (384 + 8) /
                // (180 + 8) rounds down to two columns.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(180.dp),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The 20:29 aspect ratio sets each card's height from its column width. No key
                    // is given, so items are identified by their position.
                    itemsIndexed(books) { index, book ->
                        AutoPlayBookCard(
                            book,
                            index,
                            modifier = Modifier
                                .padding(4.dp)
                                .aspectRatio(20f / 29f)
                        )
                    }
                }
            }
            composable(JetPackComposeScreens.FireBaseBookDetailsScreen.route) { backStackEntry ->
                // Get book ID from arguments, default to empty string if not found
                val bookId = backStackEntry.arguments?.getString("bookId") ?: ""
                // The details screen gets its own ArrayList, not the caller's list instance.
                val cloneBookList = ArrayList(books)
                // A missing title argument becomes an empty string, the same as bookId.
                val bookTitle = backStackEntry.arguments?.getString("bookTitle") ?: ""
                // Navigation has already decoded the %XX escapes; only the '+' that URLEncoder
                // writes for a space is left to undo.
                val decodedBookTitle = bookTitle.replace('+', ' ')
                // Show screen
                FireBaseBookInfoScreen(
                    bookId, cloneBookList, decodedBookTitle,
                    navController, mDefaultColor
                )
            }
        })
}
