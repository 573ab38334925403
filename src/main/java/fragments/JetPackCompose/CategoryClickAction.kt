/*
 * Opens the book list for a tapped category: used as a (Category) -> Unit callback, it logs the
 * card selection under the category title (empty if null), then packs the category's search key,
 * value, title and engine type into extras and starts the list screen.
 */
package fragments.JetPackCompose

import Assemblers.Assemble
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.meltalio.core.BookListActivity
import maneger.FirebaseAnalyticsManager
import model.Category

// ── Category card ---------------------------------------------------------------

internal class CategoryClickAction(
    val context: Context,
    val appAssembler: Assemble?,
) : (Category) -> Unit {

    override fun invoke(cat: Category) {
        FirebaseAnalyticsManager.updateBooksByAgeCardSelected(context, cat.title ?: "")
        val bundle = Bundle().apply {
            putString("parentclass_type", "MainTabActivity")
            putString("search_key", cat.search_key)
            putString("search_value", cat.search_value)
            putString("name", cat.title)
            putString("book_engine_type", cat.engineType)
            putBoolean("is_from_search", false)
        }
        // Falls back to an explicit BookListActivity intent when appAssembler is null or returns
        // none; non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity.
        val intent = (appAssembler?.getBookListActivity() ?: Intent(context, BookListActivity::class.java)).apply {
            putExtras(bundle)
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        context.startActivity(intent)
    }
}
