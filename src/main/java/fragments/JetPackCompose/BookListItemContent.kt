/*
 * Renders one book card in a grid and wires up its two click actions. A card click stores the book
 * and a copy of the whole list in SelectedBookHolder. When isMonthly is true it then starts
 * FireBaseBookDetailsActivity; otherwise it navigates to a details route. A favorite click reads
 * the current favorite state, toggles it, and runs the add-to-list steps only when the book is
 * being added. Both callbacks are remembered, so BookListCards receives the same lambdas until
 * their keys change.
 */
package fragments.JetPackCompose

import CardUtils.BookListCards
import CardUtils.FavoriteBooksHolder
import CardUtils.SelectedBookHolder

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.meltalio.core.FireBaseBookDetailsActivity

import fragments.FireBaseBookDetailsFragment

import maneger.FirebaseAnalyticsManager

import gardevan.skc.com.backend.model.Book

import utils.CommonUtil

import java.io.Serializable
import java.net.URLEncoder

/**
 * Item content for the book grid.
 */
@Composable
fun BookListItemContent(
    items: List<Book>,
    index: Int,
    isMonthly: Boolean,
    context: Context,
    name: String,
    engineType: String,
    navController: NavHostController?,
    bookList: MutableState<ArrayList<Book>>
) {
    // Throws if index is outside items.
    val item = items[index]
    // aspectRatio is width divided by height, so a card 100dp wide is about 145dp tall.
    val modifier = Modifier
        .padding(4.dp)
        .aspectRatio(0.6896551f)

    // Pre-compute: Is this book favorited?
    val isFavorite = FavoriteBooksHolder.getFavoriteBookIds().contains(item.book_id)

    // Stable callback: book selected
    val onBookClick: (Book) -> Unit = remember(isMonthly, context, name, engineType, navController) {
        { selectedItem ->
            SelectedBookHolder.setSelectedBook(selectedItem)
            // bookList.value is read when the click happens, not when the lambda is remembered, so
            // the current list is copied.
            SelectedBookHolder.setSelectedBooks(ArrayList(bookList.value))
            
            if (isMonthly) {
                FirebaseAnalyticsManager.updateMonthlyChoiceBookSelected(context, selectedItem.book_id)
                val intent = Intent(context, FireBaseBookDetailsActivity::class.java).apply {
                    putExtra("extra_book_id", selectedItem.book_id)
                    putExtra("extra_book_title", selectedItem.book_title ?: "Book")
                    // The list is copied into an ArrayList before it is put as a Serializable
                    // extra.
                    putExtra("extra_books", ArrayList(bookList.value) as Serializable)
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (context !is android.app.Activity) addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } else {
                // Analytics runs only for the "New Books" row; engineType picks which event is
                // logged.
                if (name == "New Books") {
                    if (engineType == "2") FirebaseAnalyticsManager.updateMathNewBooksBookCardSelected(context, selectedItem.book_id)
                    else FirebaseAnalyticsManager.updateNewBookSelected(context, selectedItem.book_id)
                }
                // The title is encoded so that slashes or spaces cannot split the route, so "A/B"
                // becomes "A%2FB". A null title gives an empty segment.
                val encodedBookName = URLEncoder.encode(selectedItem.book_title ?: "", "UTF-8")
                // If navController is null, nothing happens.
                navController?.navigate("FireBaseBookDetailsScreen/${selectedItem.book_id}/$encodedBookName")
            }
        }
    }

    // Stable callback: favorite clicked
    val onFavoriteClicked: (String) -> Unit = remember(context) {
        { book_id ->
            val isAlreadyFavorite = FavoriteBooksHolder.getFavoriteBookIds().contains(book_id)

            // The analytics call gets the state before the toggle, so true means the book is being
            // removed.
            FirebaseAnalyticsManager.updateFavoriteBookToggled(context, book_id, isAlreadyFavorite)
            FavoriteBooksHolder.toggleFavorite(book_id, context)

            // Runs only when the book was just added as a favorite; removing a favorite shows no
            // toast.
            if (!isAlreadyFavorite) {
                FireBaseBookDetailsFragment.addBookToMyResources(context, book_id)
                FirebaseAnalyticsManager.updateBookAddedToList(context, book_id)
                CommonUtil.toastShow(context, "Added to My List")
            }
        }
    }

    // Render the book card
    BookListCards(
        item, index, modifier, "books", false,
        isFavorite = isFavorite,
        onBookSelected = onBookClick,
        onFavoriteClicked = onFavoriteClicked
    )
}
