/*
 * Renders one category card per lazy list index and turns a card click into navigation. The index
 * picks a Category from items, and its id looks up an image URL in the shared fetchedImageUrls
 * map. A click logs the title, packs the category's search fields into a Bundle and starts the
 * book list screen.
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
import com.meltalio.core.BookListActivity
import maneger.FirebaseAnalyticsManager
import model.Category

// Lazy item content
class HomeReadScreenItemContent(
    private val items: List<Category>,
    private val context: Context,
    private val appAssembler: Assemble?,
    private val fetchedImageUrls: SnapshotStateMap<String, String>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val category = items[index]

        // The click lambda is remembered per context and appAssembler, so recompositions reuse it;
        // it reads the clicked Category it receives, not the captured one.
        CategoryBookHomeCard(
            position = index,
            item = category,
            onClick = remember(context, appAssembler) {
                { cat: Category ->
                    val value = cat.title
                    // A null title is logged as an empty string.
                    FirebaseAnalyticsManager.updateBooksByGradeCardSelected(context, value ?: "")
                    val bundle = Bundle().apply {
                        putString("parentclass_type", "MainTabActivity")
                        putString("search_key", cat.search_key)
                        putString("search_value", cat.search_value)
                        putString("name", cat.title)
                        putString("book_engine_type", cat.engineType)
                        putBoolean("is_from_search", false)
                    }
                    // An Intent from appAssembler wins; with no assembler or a null result, an
                    // explicit BookListActivity Intent is built.
                    val intent = (appAssembler?.getBookListActivity()
                        ?: Intent(context, BookListActivity::class.java)).apply {
                        putExtras(bundle)
                    }
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            },
            imageUrl = fetchedImageUrls[category.id],
        )
    }
}
