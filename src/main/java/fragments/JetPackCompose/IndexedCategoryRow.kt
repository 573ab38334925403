/*
 * Draws one row of a lazy list. The element at the given index is cast to a list of categories,
 * and each category becomes a home card stacked top to bottom in a column. Each card gets a click
 * handler that opens that category's book list, plus the image URL cached under the category id,
 * which may be null.
 */
package fragments.JetPackCompose

import Assemblers.Assemble
import CardUtils.CategoryBookHomeCard
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import model.Category

internal class IndexedCategoryRow(
    private val items: List<*>,
    private val context: Context,
    private val appAssembler: Assemble?,
    private val fetchedImageUrls: SnapshotStateMap<String, String?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast is unchecked, so an element of another type fails only when it is iterated.
        @Suppress("UNCHECKED_CAST")
        val list = items[index] as List<Category>
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            list.forEach { cat ->
                val onClick = remember(context, appAssembler) { CategoryClickHandler(context, appAssembler) }
                CategoryBookHomeCard(index, cat, onClick, fetchedImageUrls[cat.id])
            }
        }
    }
}
