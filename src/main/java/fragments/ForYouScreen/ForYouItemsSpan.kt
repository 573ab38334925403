package fragments.ForYouScreen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Computes a lazy grid item span from an index. It fetches that item from items and passes it,
 * with the span scope, to span, and the scope gives span access to values such as maxLineSpan.
 */
private class ForYouItemsSpan<T>(
    private val span: (LazyGridItemSpanScope, T) -> GridItemSpan,
    private val items: List<T>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
