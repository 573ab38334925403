/*
 * Draws one chunk of trends as a Row of weighted cards, given the chunk's index, with the same
 * layout as the row body in TrendColumnContent.
 */
package fragments.JetPackCompose

import CardUtils.TrendListCard
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import model.MenuSection
import model.TrendModel

@Composable
fun LazyItemScope.TrendRowItemContent(
    index: Int,
    chunks: List<List<TrendModel>>,
    isLargeScreen: Boolean,
    trendList: List<TrendModel>,
    context: Context,
    fbLeftMenu: MenuSection
) {
    // The index must lie within chunks, or this lookup throws.
    val rowItems = chunks[index]
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        rowItems.forEach { model ->
            val pastelColors = listOf(
                Color(0xFF83B4C7), // Pastel Blue
                Color(0xFFD49DA9),
                Color(0xFFE0D494),
                Color(0xFFB4CC7C)  // Pastel Green
            )
            // The color follows the model's first position in the full trendList, not its slot in
            // the row. For example, position 6 gives 6 % 4 = 2, the third color.
            TrendListCard(
                model.title, model.image,
                pastelColors[trendList.indexOf(model) % pastelColors.size],
                modifier = Modifier.weight(1f),
                onClick = remember(model, context, fbLeftMenu) {
                    { onTrendingCardClick(model, context, fbLeftMenu) }
                }
            )
        }

        // This pads short rows with weighted spacers so cards keep full-row widths. For example,
        // one card on a small screen gets one spacer.
        repeat((if (isLargeScreen) 3 else 2) - rowItems.size) {
            Spacer(Modifier.weight(1f))
        }
    }
}
