/*
 * Builds a two-screen Compose navigation graph: a responsive grid of book cards, and a
 * book-details screen. The constructor fixes the controller, the screen-shape flags, the book list
 * and the default color. Content must run inside a composable context. It starts on the list
 * route. The details route reads its arguments from the back stack entry and hands them to
 * FireBaseBookInfoScreen.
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

internal class AutoPlayBookNavHost(
    private val navController: NavHostController,
    private val isFoldable: Boolean,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val books: List<Book>,
    private val mDefaultColor: Color,
) {
    @Composable
    fun Content() {
        NavHost(
            navController = navController,
            startDestination = JetPackComposeScreens.MyListScreen.route,
            modifier = Modifier.fillMaxSize()
        ) {
            // Book List Composable Screen
            composable(route = JetPackComposeScreens.MyListScreen.route) {
                // Foldable is checked before large screen, so a device flagged as both gets 4
                // columns in landscape, not 6. A plain portrait phone gets 2.
                val columns = when {
                    isFoldable -> if (isLandscape) 4 else 3
                    isLargeScreen -> if (isLandscape) 6 else 4
                    else -> if (isLandscape) 4 else 2
                }

                LazyVerticalGrid(
                    columns = GridCells.Fixed(columns),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The list position becomes colorIndex. aspectRatio is width over height, so
                    // each card is about 1.45 times taller than wide.
                    itemsIndexed(books) { index, book ->
                        AutoPlayBookCard(
                            book = book,
                            colorIndex = index,
                            modifier = Modifier
                                .padding(4.dp)
                                .aspectRatio(0.6896551f)
                        )
                    }
                }
            }

            // Book Details Composable Screen
            composable(route = JetPackComposeScreens.FireBaseBookDetailsScreen.route) { backStackEntry ->
                val bookId = backStackEntry.arguments?.getString("bookId").orEmpty()
                // A new ArrayList with the same Book references is built each time this
                // destination recomposes.
                val mContext = ArrayList(books)
                val encodedTitle = backStackEntry.arguments?.getString("bookTitle").orEmpty()
                // Navigation has already decoded the route's %XX escapes; only the '+' that
                // URLEncoder writes for a space is left to undo. A missing argument gives "".
                val mellowBookTitle = encodedTitle.replace('+', ' ')

                // Arguments are passed by position, so their order must match
                // FireBaseBookInfoScreen's parameters.
                FireBaseBookInfoScreen(bookId, mContext, mellowBookTitle, navController, mDefaultColor)
            }
        }
    }
}
