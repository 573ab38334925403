/*
 * Adapts a span function that also needs the badge into the index-only span lookup a lazy grid
 * expects, resolving the badge from items by index on each call.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import model.Badge

class BadgeGridItemSpan(
    private val span: (LazyGridItemSpanScope, Int, Any) -> GridItemSpan,
    private val items: List<Badge>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, index, items[index])
}
