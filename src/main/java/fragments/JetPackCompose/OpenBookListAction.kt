package fragments.JetPackCompose

import Assemblers.Assemble
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.meltalio.core.BookListActivity
import maneger.FirebaseAnalyticsManager
import model.Category

/**
 * Click handler for a category card: logs the selection and opens the
 * book list for the category, using the assembler's intent when it has one.
 */
class OpenBookListAction(
    private val context: Context,
    private val appAssembler: Assemble?
) : (Category) -> Unit {
    override fun invoke(cat: Category) {
        // A null title is logged as an empty string.
        FirebaseAnalyticsManager.updateSpecialEducationCardSelected(context,cat.title ?: "")

        val bundle = Bundle().apply {
            putString("parentclass_type", "MainTabActivity")
            putString("search_key", cat.search_key)
            putString("search_value", cat.search_value)
            putString("name", cat.title)
            putString("book_engine_type", cat.engineType)
            putBoolean("is_from_search", false)
        }
        // The assembler's intent takes priority; the default BookListActivity intent is used only
        // when there is no assembler or it has no intent.
        val i = appAssembler?.bookListActivity ?: Intent(context, BookListActivity::class.java)
        i.putExtras(bundle)
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; Android throws without it.
        if (context !is Activity) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(i)
    }
}
