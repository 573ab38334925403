package com.meltalio.findtheobjectscore

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class IndexedItemSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: Any) -> GridItemSpan,
    private val items: List<Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override operator fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        // p1 becomes span's receiver, with index p2 and items[p2]; out-of-range p2 throws.
        return span(p1, p2, items[p2])
    }
}
