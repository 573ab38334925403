/*
 * Index-based grid span function that resolves the item at index and passes it, with the unchanged
 * span scope, to the per-item span function.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanLambda(
        private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
        private val items: List<Any?>
    ): (LazyGridItemSpanScope, Int) -> GridItemSpan {
        override fun invoke(
            scope: LazyGridItemSpanScope,
            index: Int
        ): GridItemSpan {
            // An index outside items throws IndexOutOfBoundsException.
            return span.invoke(scope, items[index])
        }
    }
