/*
 * Fills a lazy list with rows of trend cards, three per row on large screens and two otherwise.
 * The trend list is split into chunks, and each chunk becomes one lazy item. Each item is a Row of
 * equally weighted cards, padded with spacers where slots are missing. Card colors cycle by each
 * model's position in the full list. Clicks go to onTrendingCardClick with the stored context and
 * menu section.
 */
package fragments.JetPackCompose

import CardUtils.TrendListCard
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import model.MenuSection
import model.TrendModel

class TrendColumnContent(
    private val trendList: List<TrendModel>,
    private val isLargeScreen: Boolean,
    private val context: Context,
    private val fbLeftMenu: MenuSection
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Example: seven trends on a large screen give chunks of sizes 3, 3 and 1, and on a small
        // screen 2, 2, 2 and 1. An empty list gives no rows.
        val chunks = trendList.chunked(if (isLargeScreen) 3 else 2)
        // With a null key, rows are tracked by position. NoKeyFunction gives every row a null
        // content type.
        scope.items(
            count = chunks.size, key = null,
            contentType = ContentTypeByItem(NoKeyFunction, chunks),
            itemContent = { index ->
                val rowItems = chunks[index]
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    rowItems.forEach { model ->
                        val pastelColors = listOf(
                            Color(0xFF83B4C7),
                            Color(0xFFD49DA9),
                            Color(0xFFE0D494),
                            Color(0xFFB4CC7C)
                        )

                        // The color index is the model's first position in trendList modulo four,
                        // so the position 5 gives color 1. The onClick lambda is remembered until
                        // the model, context or menu section changes.
                        TrendListCard(
                            model.title,
                            model.image,
                            pastelColors[trendList.indexOf(model) % pastelColors.size],
                            modifier = Modifier.weight(1f),
                            onClick = remember(model, context, fbLeftMenu) {
                                { onTrendingCardClick(model, context, fbLeftMenu) }
                            }
                        )
                    }

                    // The spacers take the width of absent cards, so a short last row keeps the
                    // card widths of a full row.
                    val emptySlots = if (isLargeScreen) (3 - rowItems.size) else (2 - rowItems.size)
                    repeat(emptySlots) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        )
    }
}
