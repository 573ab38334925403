/*
 * Fills a lazy row with one full-width card per trend, each tinted from a fixed four-colour
 * palette by its position and passing clicks to onTrendingCardClick.
 */
package fragments.JetPackCompose

import CardUtils.TrendListCard
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import model.MenuSection
import model.TrendModel

 internal class CategoriesLazyRowContent(private val trendList:List<TrendModel>,private val context: Context, private val fbLeftMenu: MenuSection):Function1<LazyListScope, Unit> {


    override fun invoke(lazyRow: LazyListScope) {
        // Each trend is one row item with a null content type and no key.
        lazyRow.items(trendList.size, key = null, contentType = { trendList[it]; null }, itemContent = {
            val model = trendList[it]
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The palette is rebuilt for every item, and colours cycle by index, e.g. index 5
                // gives 5 % 4 = 1, the second colour; indexOf returns the first equal model, so
                // equal trends share a colour.
                val backgroundColors = listOf(
                    Color(0xFF83B4C7),
                    Color(0xFFD49DA9),
                    Color(0xFFE0D494),
                    Color(0xFFB4CC7C)
                )
                // Pick a colour by the trend's position in the list
                val bgColor = backgroundColors[trendList.indexOf(model) % backgroundColors.size]
                // remember, keyed on model, context and menu, keeps the same click lambda across
                // recompositions until one of those changes.
                TrendListCard(model.title, model.image,bgColor, Modifier.fillMaxWidth(), onClick = remember(model,context,fbLeftMenu) { { onTrendingCardClick(model,context,fbLeftMenu) } })
            }
        })
    }

}
