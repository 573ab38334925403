/*
 * Renders one lazy-list row as a category card, casting the item at the index to Category and
 * looking up its image URL by category id in the shared snapshot map.
 */
package fragments.JetPackCompose

import CardUtils.CategoryBookHomeCard
import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import model.Category

class CategoryItemContent(
    private val items: List<Any?>,
    private val context: Context,
    private val bundle: Bundle,
    private val fetchedImageUrls: SnapshotStateMap<Any?, Any?>
) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        // A non-Category item or an out-of-range index throws here.
        val category = items[i] as Category
        // Keep the same click handler across recompositions while context and bundle are unchanged
        val onCategoryClick = remember(context, bundle) { CategoryClickListener(context, bundle) }
        CategoryBookHomeCard(
            rowIndex = i,
            category = category,
            onCategoryClick = onCategoryClick,
            imageUrl = fetchedImageUrls[category.id] as String?
        )
    }
}
