/*
 * Turns a span function that needs the item into the index-only form a lazy grid calls, looking
 * the item up in items.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class IndexedItemSpan   (private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
                         private val items: List<Any?>)
    : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, index, items[index])
}
