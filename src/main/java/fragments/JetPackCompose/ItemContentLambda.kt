/*
 * Draws one lazy-list row: it takes the category at the index, builds its click handler and passes
 * any image URL fetched for that category's id to the card.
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

private class ItemContentLambda(
    private val items: List<Category>,
    private val context: Context,
    private val bundle: Bundle,
    private val fetchedImageUrls: SnapshotStateMap<String, String>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val category: Category = items[index]
        // Keyed on context and bundle, so the same handler is reused across recompositions until
        // either changes.
        val onClick: (Category) -> Unit =
            remember(context, bundle) { CategoryClickHandler(context, bundle) }
        CategoryBookHomeCard(
            index,
            category,
            onClick,
            fetchedImageUrls[category.id]
        )
    }
}
