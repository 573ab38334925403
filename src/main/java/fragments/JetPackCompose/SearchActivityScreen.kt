/*
 * Renders a books list as a search results screen under a toolbar with the given title, choosing
 * between a loading view, an empty-results view and a book grid from the list and the loading
 * flag. Screen size, orientation and fold state decide how many grid columns are used. Tapping a
 * card stores the book in SelectedBookHolder and navigates to a details route built from its id
 * and title. The card's action toggles the favourite in FavoriteBooksHolder and logs analytics.
 * When the book becomes a favourite, it also calls
 * FireBaseBookDetailsFragment.addBookToMyResources and shows a toast.
 */
package fragments.JetPackCompose

import CardUtils.BookListCards
import CardUtils.EmptySearchScreen
import CardUtils.FavoriteBooksHolder
import CardUtils.SelectedBookHolder

import EvneDex.LocalNavController

import SelneVio.SelneVio

import android.app.Activity
import android.content.res.Configuration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.aspectRatio

import com.meltalio.core.R

import java.net.URLEncoder

import gardevan.skc.com.backend.model.Book

import utils.FoldableState
import utils.rememberFoldableState

import fragments.FireBaseBookDetailsFragment

import maneger.FirebaseAnalyticsManager

import utils.CommonUtil

@Composable
fun SearchActivityScreen(
    books: List<Book>,
    title: String,
    isLoading: Boolean
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Both dimensions must reach 600dp, so an 800 by 1280 dp tablet counts as large while a 411 by
    // 891 dp phone does not, in either orientation.
    val isLargeScreen = configuration.screenHeightDp.dp >= 600.dp && configuration.screenWidthDp.dp >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val foldableState = rememberFoldableState()
    // Only the fully opened fold state counts here; every other state falls through to the size
    // and orientation checks used for the column count.
    val isFoldable = foldableState == FoldableState.FULLY_OPENED
    val lazyGridState = rememberLazyGridState()
    val navController = LocalNavController.current

    // Keyed on Unit, so favourites are loaded once when the screen enters composition, not again
    // when new books or a change in the loading flag cause recomposition.
    LaunchedEffect(Unit) {
        FavoriteBooksHolder.initializeFavorites(context)
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.colorPrimary))
            .windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            ComposeToolBar(
                color = colorResource(id = R.color.colorPrimary),
                currentDestination = AppDestinations.HOME,
                title = title,
                showNavigationIconVisible = true,
                isVisibleFilterInvite = false
            )
        },
        bottomBar = { },
        containerColor = colorResource(id = R.color.filter_white)
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            when {
                // The loading view appears only while there is nothing to show yet; if loading
                // continues after some books have arrived, the grid is shown instead.
                isLoading && books.isEmpty() -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(id = R.color.filter_white)),
                        contentAlignment = Alignment.Center
                    ) {
                        SelneVio()
                    }
                }

                books.isEmpty() -> {
                    // The empty view's callback closes the screen only when the context is an
                    // Activity; for any other context it does nothing.
                    EmptySearchScreen(onShowAll = {
                        if (context is Activity) {
                            context.finish()
                        }
                    })
                }

                else -> {
                    // Column count depends on foldable state, screen size and orientation
                    val columnsCount = when {
                        // Order matters: the fold check comes first, so a fully opened foldable
                        // that also passes the large screen test gets 3 or 4 columns rather than 4
                        // or 6, and a phone in portrait ends with 2.
                        isFoldable -> if (isLandscape) 4 else 3
                        isLargeScreen -> if (isLandscape) 6 else 4
                        isLandscape -> 4
                        else -> 2
                    }

                    LazyVerticalGrid(
                        columns = GridCells.Fixed(columnsCount),
                        modifier = Modifier.fillMaxSize(),
                        state = lazyGridState
                    ) {
                        // On click the book is put in SelectedBookHolder before navigating. The
                        // title is URL-encoded so spaces or slashes in it cannot add path segments
                        // to the route. A null title leaves the last segment empty, and a null nav
                        // controller means the click only updates the holder.
                        itemsIndexed(books) { index, book ->
                            BookListCards(
                                book = book,
                                index = index,
                                modifier = Modifier
                                    .padding(4.dp)
                                    .aspectRatio(0.6896551f),
                                source = "books",
                                isFree = false,
                                onBook = { clickedBook ->

                                    SelectedBookHolder.selectedBook = clickedBook
                                    val encodedBookTitle =
                                        URLEncoder.encode(clickedBook.book_title ?: "", "UTF-8")
                                    navController?.navigate("FireBaseBookDetailsScreen/${clickedBook.book_id}/$encodedBookTitle")
                                },
                                onAction = { bookId ->
                                    val isBookFav =
                                        FavoriteBooksHolder.favoriteBookIds.contains(bookId)
                                    FirebaseAnalyticsManager.updateFavoriteBookToggled(
                                        context,
                                        bookId,
                                        isBookFav
                                    )
                                    FavoriteBooksHolder.toggleFavorite(bookId, context)

                                    if (!isBookFav) {
                                        // isBookFav was read before toggleFavorite, so this branch
                                        // runs only when the book has just been marked favourite,
                                        // and the analytics call above received the state from
                                        // before the toggle.
                                        FireBaseBookDetailsFragment.addBookToMyResources(
                                            context,
                                            bookId
                                        )
                                        FirebaseAnalyticsManager.updateBookAddedToList(
                                            context,
                                            bookId
                                        )
                                        CommonUtil.toastShow(context, "Added to My List")
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
