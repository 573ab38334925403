/*
 * Draws one category card in a lazy list from its index. It passes the card a remembered click
 * handler and any image URL already fetched for that category.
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

internal class ItemsIndexedContent(
    private val items: List<*>,
    private val context: Context,
    private val appAssembler: Assemble?,
    private val fetchedImageUrls: SnapshotStateMap<String, String>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Every entry in items must be a Category, or this cast throws ClassCastException.
        val cat = items[index] as Category
        // The click handler is kept across recompositions until context or assembler change.
        val onClick = remember(context, appAssembler) { HomeReadScreenCategoryClick(context, appAssembler) }
        // An empty string is passed while no URL is stored for this category id.
        CategoryBookHomeCard(
            index,
            cat,
            onClick,
            fetchedImageUrls[cat.id] ?: "",
        )
    }
}
