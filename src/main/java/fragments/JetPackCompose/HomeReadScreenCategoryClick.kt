/*
 * Reports a reading-level card selection to analytics, then opens a book list for the tapped
 * category. The handler copies the category's search key, value, title and engine type into a
 * Bundle, attaches it to the launch intent and starts that intent.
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

internal class HomeReadScreenCategoryClick(
    private val context: Context,
    private val appAssembler: Assemble?,
) : Function1<Category, Unit> {
    override fun invoke(cat: Category) {
        FirebaseAnalyticsManager.updateBooksByReadingLevelCardSelected(
            context,
            cat.title.orEmpty(),
        )
        val bundle =
            Bundle().also {
                it.putString("parentclass_type", "MainTabActivity")
                it.putString("search_key", cat.search_key)
                it.putString("search_value", cat.search_value)
                it.putString("name", cat.title)
                it.putString("book_engine_type", cat.engineType)
                it.putBoolean("is_from_search", false)
            }
        // When appAssembler or its bookListActivity is null, this falls back to an explicit
        // BookListActivity intent.
        val intent = appAssembler?.bookListActivity ?: Intent(context, BookListActivity::class.java)
        intent.putExtras(bundle)
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
