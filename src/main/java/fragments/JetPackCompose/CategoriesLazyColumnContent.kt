/*
 * Fills a lazy column by splitting the trends into groups of four and passing the groups, the full
 * list and the menu to a per-row content builder.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import model.MenuSection
import model.TrendModel

 internal class CategoriesLazyColumnContent(private val trendList:List<TrendModel>,private val isLargeScreen:Boolean,private val context: Context, private val fbLeftMenu: MenuSection):Function1<LazyListScope, Unit> {


    override fun invoke(lazyColumn: LazyListScope) {
        // One column item per row of four trends
        val chunks = trendList.chunked(4)
        // contentType reads the chunk, so a bad index throws, but it always returns null; without
        // keys, rows are tracked by position, e.g. 10 trends give 3 rows.
        lazyColumn.items(chunks.size, key = null, contentType = { chunks[it]; null },
            itemContent = CategoriesLazyColumnItemsDefault4(chunks,isLargeScreen,trendList,context,fbLeftMenu))
    }

}
