/*
 * Adapts a span function that needs both index and item to the lazy grid's index-only span
 * callback by looking up the item first.
 */
package com.meltalio.guesswhatcore

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class GridItemSpanSelector<T>(
    private val span: LazyGridItemSpanScope.(index: Int, item: T) -> GridItemSpan,
    private val items: List<T>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * An index outside items fails at this list lookup.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) =
        scope.span(index, items[index])
}
