/*
 * Adapts a per-item grid span function into one taking an index. It passes the grid's span scope
 * through unchanged and looks the item up in the given list.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanAt(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(gridItemSpanScope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(gridItemSpanScope, items[index])
    }
}
