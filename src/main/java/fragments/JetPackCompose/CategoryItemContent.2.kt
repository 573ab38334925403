/*
 * Renders one card per lazy-list index, pairing the category at that index with a book-list click
 * action and any image URL stored under its id.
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

/** Item content for the lazy list -- one composable per card. */
internal class CategoryItemContent(
    private val items: List<Category>,
    private val context: Context,
    private val appAssembler: Assemble?,
    private val fetchedImageUrls: SnapshotStateMap<String, String>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val cat = items[index]
        // Keyed on context and appAssembler, so recompositions reuse one action until either
        // changes.
        val onCardClick = remember(context, appAssembler) { OpenBookListAction(context, appAssembler) }
        // Reading the snapshot map here recomposes the card once a URL arrives; until then it
        // passes null.
        CategoryBookHomeCard(index, cat, onCardClick, fetchedImageUrls[cat.id])
    }
}
