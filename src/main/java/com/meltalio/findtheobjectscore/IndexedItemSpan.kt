package com.meltalio.findtheobjectscore

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class IndexedItemSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: Any) -> GridItemSpan,
    private val items: List<Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // scope becomes span's receiver, with index and items[index]; out-of-range index throws.
        return span(scope, index, items[index])
    }
}
