/*
 * Toggles a book's favorite flag from a click: it flips the Compose state, logs the toggle,
 * updates FavoriteBooksHolder, and on a new favorite also adds the book to My Resources if it is
 * not there yet. The three properties delegate to the passed MutableState objects, so reads and
 * writes here act directly on the caller's state.
 */
package fragments.JetPackCompose

import CardUtils.FavoriteBooksHolder
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import fragments.FireBaseBookDetailsFragment
import maneger.FirebaseAnalyticsManager
import utils.CommonUtil

class FavoriteToggleAction(
    private val context: Context,
    private val bookId: String,
    private val isFavoriteState: MutableState<Boolean>,
    private val showAnimationState: MutableState<Boolean>,
    private val isInMyResourcesState: MutableState<Boolean>
) : (() -> Unit) {
    private var isFavorite by isFavoriteState
    private var showAnimation by showAnimationState
    private val isInMyResources by isInMyResourcesState

    override fun invoke() {
        // The prior value is captured first because isFavorite is overwritten below, and the
        // analytics call and every later branch depend on the value from before the click.
        val wasFavorite = isFavorite
        if (!wasFavorite) {
            showAnimation = true
        } else {
            isFavorite = false
        }
        isFavorite = !wasFavorite
        FirebaseAnalyticsManager.updateFavoriteBookToggled(context, bookId, wasFavorite)
        FavoriteBooksHolder.toggleFavorite(bookId, context)
        if (!wasFavorite) {
            showAnimation = true
        }

        // Only a false-to-true toggle adds the book: with wasFavorite=false and
        // isInMyResources=false it adds, logs and shows the toast, and unfavoriting never removes
        // it here.
        if (!wasFavorite && !isInMyResources) {
            FireBaseBookDetailsFragment.addBookToMyResources(context, bookId)
            FirebaseAnalyticsManager.updateBookAddedToList(context, bookId)
            CommonUtil.toastShow(context, "Added to My List")
        }
    }
}
