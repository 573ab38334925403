/*
 * Renders one row of a lazy category list as a card and builds the click handler that opens the
 * matching book screen. invoke looks up the category at the index, remembers a selection lambda
 * keyed on context and assembler, and passes it to the card along with the category's fetched
 * image URL. On selection it logs an analytics event, then starts either the activity-books filter
 * screen or a book list screen carrying the category's search extras.
 */
package fragments.JetPackCompose

import Assemblers.Assemble

import CardUtils.CategoryBookHomeCard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.meltalio.core.ActivityBooksFilter
import com.meltalio.core.BookListActivity

import maneger.FirebaseAnalyticsManager

import model.Category

class HomeReadScreenItemContent(
    private val items: List<Category>,
    private val context: Context,
    private val appAssembler: Assemble?,
    private val fetchedImageUrls: SnapshotStateMap<String, String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing throws if index is outside items, so callers must pass only valid list
        // positions.
        val category = items[index]
        // The lambda is rebuilt only when context or appAssembler change; it takes the selected
        // category as a parameter instead of capturing this row's category.
        val onCategorySelected =
            remember(context, appAssembler) {
                { selectedCategory: Category ->
                    FirebaseAnalyticsManager.updateBooksByTypeCardSelected(
                        context,
                        FirebaseAnalyticsManager.typeFromMenu(selectedCategory)
                    )
                    // The match ignores case, so a title of "activity books" also opens the filter
                    // screen.
                    if (selectedCategory.title.equals("Activity Books", ignoreCase = true)) {
                        val intent = Intent(context, ActivityBooksFilter::class.java)
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                    } else {
                        val bundle = Bundle().apply {
                            putString("parentclass_type", "MainTabActivity")
                            putString("search_key", selectedCategory.search_key)
                            putString("search_value", selectedCategory.search_value)
                            putString("name", selectedCategory.title)
                            putString("book_engine_type", selectedCategory.engineType)
                            putBoolean("is_from_search", false)
                        }
                        // The assembler may supply its own book list screen; fall back to the default one
                        val next = appAssembler?.bookListActivity
                            ?: Intent(context, BookListActivity::class.java)
                        next.putExtras(bundle)
                        if (context !is Activity) {
                            next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(next)
                    }
                }
            }
        CategoryBookHomeCard(
            index,
            category,
            onCategorySelected,
            fetchedImageUrls[category.id]
        )
    }
}
