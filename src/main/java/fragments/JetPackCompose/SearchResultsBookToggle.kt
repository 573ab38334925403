/*
 * Toggles a book's favourite state from search results, logs it, and if the book was not a
 * favourite, also adds it to my resources, logs that and shows a toast.
 */
package fragments.JetPackCompose

import CardUtils.FavoriteBooksHolder
import android.content.Context
import fragments.FireBaseBookDetailsFragment
import maneger.FirebaseAnalyticsManager
import utils.CommonUtil

 internal class SearchResultsBookToggle(private val context:Context):Function1<String, Unit> {


    override fun invoke(bookId: String) {
        // Read before toggling, since the logging and the branch below need the old state.
        val wasInList = FavoriteBooksHolder.favoriteBookIds.contains(bookId)
        FirebaseAnalyticsManager.updateFavoriteBookToggled(context, bookId, wasInList)
        FavoriteBooksHolder.toggleFavorite(bookId, context)
        if (!wasInList) {
            FireBaseBookDetailsFragment.addBookToMyResources(context, bookId)
            FirebaseAnalyticsManager.updateBookAddedToList(context, bookId)
            CommonUtil.toastShow(context, "Added to My List")
        }
    }

}
