/*
 * Turns a tapped category into an analytics event and a launch of the book list screen. It is
 * passed around as a plain (Category) -> Unit click callback.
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

internal class CategoryClickHandler(
    private val context: Context,
    private val appAssembler: Assemble?,
) : (Category) -> Unit {

    override fun invoke(cat: Category) {
        // Falls back from search_value to title, then to an empty string. For example, a null
        // search_value with title "Fiction" logs "fiction".
        val searchValue = cat.search_value ?: cat.title ?: ""
        FirebaseAnalyticsManager.updateBooksByCategoryCardSelected(context, searchValue.lowercase(), cat.title ?: "")
        val bundle = Bundle().apply {
            putString("parentclass_type", "MainTabActivity")
            putString("search_key", cat.search_key)
            putString("search_value", cat.search_value)
            putString("name", cat.title)
            putString("book_engine_type", cat.engineType)
            putBoolean("is_from_search", false)
        }
        // Uses the intent from the assembler when there is one, otherwise opens BookListActivity
        // directly.
        val intent = appAssembler?.getBookListActivity() ?: Intent(context, BookListActivity::class.java)
        intent.putExtras(bundle)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
