/*
 * Renders one lazy-list row as a category card for items[index], taking its image URL from the
 * shared map by category id. A click logs an analytics event, writes the category's fields into
 * the shared bundle and opens the book-list activity with them.
 */
package fragments.JetPackCompose

import CardUtils.CategoryBookHomeCard
import Assemblers.Assembler
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import maneger.FirebaseAnalyticsManager
import model.Category

class HomeMathItemContent (
    private val items: List<Category>,
    private val context: Context,
    private val bundle: Bundle,
    private val fetchedImageUrls: SnapshotStateMap<String, String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = items[index]
        // Remembered per context and bundle, so recompositions keep one lambda; the category
        // arrives as a parameter instead of being captured.
        val onItemClick = remember(context, bundle) {
            { cat: Category ->
                FirebaseAnalyticsManager.updateMathBooksByGradeCardSelected(context, cat.title ?: "")
                // The shared bundle is changed on each click, so these keys overwrite earlier
                // values while any other keys remain.
                bundle.putString("parentclass_type", "MainTabActivity")
                bundle.putString("search_key", cat.search_key)
                bundle.putString("search_value", cat.search_value)
                bundle.putString("name", cat.title)
                bundle.putString("book_engine_type", cat.engineType)
                bundle.putBoolean("is_from_search", false)

                val intent = Assembler.appAssembler.bookListActivity.apply {
                    putExtras(bundle)
                    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                    if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }

        CategoryBookHomeCard(
            index = index,
            category = category,
            onItemClick = onItemClick,
            imageUrl = fetchedImageUrls[category.id]
        )
    }
}
