/*
 * Adapts a span function that also needs the item into the grid's (scope, index) span lambda,
 * looking the item up by index.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemsIndexedSpan(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        val item = items[index]
        // The scope is passed on unchanged, so span can use grid values such as maxLineSpan.
        return span(scope, index, item)
    }
}
