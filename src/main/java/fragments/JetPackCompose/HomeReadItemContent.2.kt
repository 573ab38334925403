/*
 * Renders one lazy-list row as a category card: it picks the item by index, keeps a remembered
 * click handler, and reads the cover URL from a shared snapshot map, so the card recomposes once a
 * URL for that id is stored.
 */
package fragments.JetPackCompose

import Assemblers.Assemble
import CardUtils.CategoryBookHomeCard
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import model.Category

class HomeReadItemContent(
    private val items: List<Category>,
    private val context: Context,
    private val appAssembler: Assemble,
    private val fetchedImageUrls: SnapshotStateMap<String, String>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {

        // Index must lie within items, or this throws.
        val book = items[index]

        // Recreated only when the context or assembler instance changes
        val bookClickHandler = remember(context, appAssembler) {
            BookClickHandler(context, appAssembler)
        }

        CategoryBookHomeCard(
            index = index,
            book = book,
            bookClickHandler = bookClickHandler,
            coverLink = fetchedImageUrls[book.id]
        )
    }
}
