/*
 * Handles a tap on a category card by logging the selection to analytics, filling the shared
 * bundle with the category's search fields and title, and launching the book list screen with that
 * bundle as extras.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import maneger.FirebaseAnalyticsManager
import model.Category

class CategoryClickListener(
    private val context: Context,
    private val bundle: Bundle
) : (Category) -> Unit
{
    override fun invoke(cat: Category) {
        val type = FirebaseAnalyticsManager.typeFromMenu(cat)
        FirebaseAnalyticsManager.updateMathBooksByTypeCardSelected(context, type)
        // The bundle is the caller's instance, so each click overwrites these same keys in it
        // rather than starting from an empty bundle.
        bundle.apply {
            putString("parentclass_type", "MainTabActivity")
            putString("search_key", cat.search_key)
            putString("search_value", cat.search_value)
            putString("name", cat.title)
            putString("book_engine_type", cat.engineType)
            putBoolean("is_from_search", false)
        }
        val bookListActivity = Assembler.appAssembler.getBookListActivity()
        bookListActivity.putExtras(bundle)
        // Starting an activity from a non-activity context requires a new task
        if (context !is Activity) {
            bookListActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(bookListActivity)
    }
}
