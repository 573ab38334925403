/*
 * Adapts a grid span function of scope, index and item to take only scope and index, looking the
 * item up in the list.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

 internal class SearchResultsIndexedSpan(private val span:Function3<LazyGridItemSpanScope, Int, Any?, GridItemSpan>,private val items:List<Any?>):Function2<LazyGridItemSpanScope, Int, GridItemSpan> {


    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = span(scope, index, items[index])

}
