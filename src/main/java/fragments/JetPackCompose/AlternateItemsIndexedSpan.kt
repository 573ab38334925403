/*
 * Adapts a span function of scope, index and item into the scope-and-index form that a lazy grid
 * calls for each cell.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import kotlin.jvm.internal.Lambda

internal class AlternateItemsIndexedSpan(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : Lambda<GridItemSpan>(2), (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The item is fetched by position, so an index outside the list throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, index, items[index])
}
