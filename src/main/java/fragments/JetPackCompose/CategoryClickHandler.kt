/*
 * Handles a tap on a category card. It logs the category title to analytics, then opens the
 * activity-books filter screen or the book list screen, depending on the title.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.meltalio.core.ActivityBooksFilter
import maneger.FirebaseAnalyticsManager
import model.Category

internal class CategoryClickHandler(
    private val context: Context,
    private val bundle: Bundle
) : (Category) -> Unit {
    override fun invoke(cat: Category) {
        FirebaseAnalyticsManager.updateMathBooksByAgeCardSelected(
            context,
            cat.title ?: ""
        )
        // A null title matches nothing here, so it falls through to the book list branch.
        if (cat.title.equals("Activity Books", ignoreCase = true)) {
            val intent = Intent(context, ActivityBooksFilter::class.java)
            intent.putExtra("book_engine_type", cat.engineType ?: "2")
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
            // without it, startActivity fails.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } else {
            // The shared bundle passed in is changed on every click, so each tap overwrites the
            // previous category's values.
            bundle.apply {
                putString("parentclass_type", "MainTabActivity")
                putString("search_key", cat.search_key)
                putString("search_value", cat.search_value)
                putString("name",cat.title)
                putString("book_engine_type", cat.engineType)
                putBoolean("is_from_search", false)
            }
            (Assembler.appAssembler.bookListActivity.apply {
                putExtras(bundle)
                if ((context !is Activity)) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }).also { context.startActivity(it) }
        }
    }
}
