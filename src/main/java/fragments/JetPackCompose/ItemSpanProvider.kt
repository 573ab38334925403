/*
 * Turns a per-item span function into an index-based one by looking up items[index] and passing
 * that item on together with the unchanged span scope.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanProvider<T>(
    val span: Function2<LazyGridItemSpanScope, T, GridItemSpan>,
    val items: List<T>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    override fun invoke(lazyGridItemSpanScope: LazyGridItemSpanScope, index: Int): GridItemSpan {

        return span.invoke(lazyGridItemSpanScope, items[index])

    }

}
