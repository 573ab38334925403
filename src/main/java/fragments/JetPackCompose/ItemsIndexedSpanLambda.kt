/*
 * Adapts a span callback that takes a Book into the two-argument, index-based form by looking up
 * the Book at that index in the captured items.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import gardevan.skc.com.backend.model.Book

/** Compose internal: lambda wrapper for the LazyGrid span callback */
class ItemsIndexedSpanLambda(private val span: (LazyGridItemSpanScope, Int, Book) -> GridItemSpan, private val items: List<Book>) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * Throws if index is outside items.
     */
    override fun invoke(spanScope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(spanScope, index, items[index])
}
