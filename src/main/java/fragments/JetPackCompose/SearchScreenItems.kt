/*
 * Supplies the cells of the search screen. A click handler stores the result list and the picked
 * book in SelectedBookHolder before routing to the details screen, and a wrapper fills a grid
 * cell. LazyListScope builders lay out trending topics as coloured cards. Apart from the single
 * horizontal row, the builders funnel into trendRows, which chunks the list into fixed-width rows.
 * Card colour cycles through four colours by a trend's position, and every tap goes to
 * onTrendingCardClick with the context and menu section.
 */
package fragments.JetPackCompose

import CardUtils.SelectedBookHolder
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import gardevan.skc.com.backend.model.Book
import java.net.URLEncoder
import model.MenuSection
import model.TrendModel

// The helpers of SearchScreen: the result cells and the trending cards.

private val trendColors = listOf(Color(0xFFF35325), Color(0xFF81BC06), Color(0xFF05A6F0), Color(0xFFFFBA08))

/** A tapped result: the results go to SelectedBookHolder and the details screen opens on it. */
internal fun openSearchBook(navController: NavController?, searchList: MutableState<List<Book>>): (Book) -> Unit = { book ->
    SelectedBookHolder.selectedBooks = ArrayList(searchList.value)
    SelectedBookHolder.selectedBook = book
    val title = URLEncoder.encode(book.book_title ?: "", "UTF-8")
    navController?.navigate("FireBaseBookDetailsScreen/${book.book_id}/$title")
}

@Composable
internal fun LazyGridItemScope.searchResultItem(list: List<Book>, index: Int, item: Book, onItemClick: (Book) -> Unit, context: Context) {
    SearchResultsBookItem(list, onItemClick, context).invoke(this, index)
}

/** Portrait: the trends in rows of two (three on a large screen), a short row filled with space. */
internal fun categoryItems(list: List<TrendModel>, isLargeScreen: Boolean, context: Context, fbLeftMenu: MenuSection?): LazyListScope.() -> Unit =
    trendRows(list, if (isLargeScreen) 3 else 2, context, fbLeftMenu)

/** Landscape on a large screen: rows of four. */
internal fun landscapeCategoryItems(list: List<TrendModel>, context: Context, fbLeftMenu: MenuSection?, isLargeScreen: Boolean): LazyListScope.() -> Unit =
    trendRows(list, if (isLargeScreen) 4 else 3, context, fbLeftMenu)

/** Landscape on a small screen: one horizontal row of cards. */
internal fun categoryRowItems(list: List<TrendModel>, context: Context, fbLeftMenu: MenuSection?): LazyListScope.() -> Unit = {
    itemsIndexed(list) { index, trend ->
        TrendCard(trend, trendColors[index % trendColors.size], Modifier.width(160.dp)) { onTrendingCardClick(trend, context, fbLeftMenu) }
    }
}

/**
 * With 5 trends and perRow 2, the rows are [0,1], [2,3] and [4]. Keys follow the row index, so
 * they stay stable only while the chunking does.
 */
private fun trendRows(list: List<TrendModel>, perRow: Int, context: Context, fbLeftMenu: MenuSection?): LazyListScope.() -> Unit = {
    val rows = list.chunked(perRow)
    itemsIndexed(rows, key = { index, _ -> "search_trend_row_$index" }) { _, row ->
        Row(Modifier.fillMaxWidth()) {
            for (trend in row) {
                // Colour is taken from the trend's index in the whole list, not in its row, so
                // every row width gives a trend the same colour. indexOf finds the first equal
                // element, so equal trends share the first one's colour.
                TrendCard(trend, trendColors[list.indexOf(trend) % trendColors.size], Modifier.weight(1f)) {
                    onTrendingCardClick(trend, context, fbLeftMenu)
                }
            }
            // Equal-weight spacers fill a short last row. In the example above, the lone fifth
            // card stays half width instead of stretching.
            repeat(perRow - row.size) { Spacer(Modifier.weight(1f)) }
        }
    }
}

@Composable
private fun TrendCard(trend: TrendModel, color: Color, modifier: Modifier, onClick: () -> Unit) {
    // Padding comes before height, so each card is 70dp tall inside a 6dp gap. Clickable after
    // clip keeps the ripple within the rounded corners.
    Box(
        modifier.padding(6.dp).height(70.dp).clip(RoundedCornerShape(10.dp)).background(color).clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(trend.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(8.dp))
    }
}
