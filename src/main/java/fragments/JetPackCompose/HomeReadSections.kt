/*
 * Provides the Reading home screen's sections as composables for a lazy list: a banner carousel, a
 * monthly books row, category rows and factories that return book-cell lambdas. The sections
 * mostly wrap helpers (HomeReadBannerItem, HomeReadScreenMonthlyRow, HomeReadScreenCategoryClick)
 * and feed them State wrappers from rememberUpdatedState, so the helpers read current values
 * without being passed new ones. Every book cell ends up as a MainBookCard with isHomeScreen set
 * to true.
 */
package fragments.JetPackCompose

import Assemblers.Assemble
import CardUtils.MainBookCard
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import gardevan.skc.com.backend.model.Book
import model.Category
import model.HomePagerModel
import model.MonthlyBook
import model.MenuSection

/** The banner carousel at the top of Reading (none for subscribers). */
@Composable
fun LazyItemScope.BannerSection(
    isSubscribed: Boolean,
    contentColor: Color,
    pagerState: PagerState,
    banners: List<HomePagerModel>,
    context: Context,
    showViewAll: Boolean,
    onShowViewAllChange: (Boolean) -> Unit,
    appAssembler: Assemble
) {
    // remember keeps one loading flag per banner item across recompositions, and a new flag is
    // created when the item re-enters composition.
    val imageLoading = remember { mutableStateOf(false) }
    HomeReadBannerItem(isSubscribed, contentColor, pagerState, rememberUpdatedState(banners), context, imageLoading, appAssembler)
        .run { Content() }
}

/** The books of the month: their title, "See All" and the row of their covers. */
@Composable
fun LazyItemScope.MonthlyBooksSection(
    monthlyBooksLabel: ArrayList<MonthlyBook>,
    monthlyBooksTitle: String?,
    bookListIntent: Intent,
    context: Context,
    monthlyBooksLazyRowState: LazyListState,
    monthlyBooks: List<Book>,
    isLoading: Boolean,
    progressMap: Map<String, Float>
) {
    // The image URL map starts empty each time this section enters composition and is shared with
    // the row through this reference.
    val fetchedImageUrls = remember { mutableStateMapOf<String, String>() }
    // The helper's result is invoked immediately with this LazyItemScope, and a null title becomes
    // an empty string.
    HomeReadScreenMonthlyRow(
        rememberUpdatedState(monthlyBooksLabel), rememberUpdatedState(monthlyBooksTitle.orEmpty()), bookListIntent, context,
        monthlyBooksLazyRowState, rememberUpdatedState(monthlyBooks), rememberUpdatedState(isLoading), fetchedImageUrls
    )(this)
}

/** The categories of one home menu item, each opening its books. */
@Composable
fun CategorySection(
    mMenus: ArrayList<MenuSection>,
    categoryIntent: Intent,
    context: Context,
    categories: List<Category>,
    appAssembler: Assemble,
    isLoading: Boolean,
    progressMap: Map<String, Float>
) {
    // The handler is built anew on each recomposition and is called with the tapped Category.
    val onClick = HomeReadScreenCategoryClick(context, appAssembler)
    LazyRow(contentPadding = PaddingValues(8.dp)) {
        // Padding sits outside the size, so each tile takes 128 by 88 dp. Three categories with
        // the 8dp content padding on both sides span 3 × 128 + 16 = 400dp.
        items(categories) { category ->
            Box(
                Modifier.padding(4.dp).size(120.dp, 80.dp).background(colorResource(R.color.colorPrimary), RoundedCornerShape(12.dp))
                    .clickable { onClick(category) },
                contentAlignment = Alignment.Center
            ) {
                // A null title leaves the tile blank.
                Text(category.title.orEmpty(), color = Color.White, fontSize = 14.sp, textAlign = TextAlign.Center)
            }
        }
    }
}

/** One cover of a books row: the book's card, which opens the book. */
internal fun BookItem(
    list: List<Book>,
    fetchedImageUrls: SnapshotStateMap<String, String>,
    context: Context,
    books: androidx.compose.runtime.State<List<Book>>
): @Composable LazyItemScope.(Int) -> Unit = { index -> MainBookCard(list[index], index, isHomeScreen = true) }

/**
 * Returns the content type "book" for every index, so the lazy layout can reuse any book cell's
 * composition for any other.
 */
internal class BookContentType(private val list: List<Book>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = "book"
}

/**
 * Like BookItem, but the lambda receives the Book itself along with its index, matching the
 * itemsIndexed content signature.
 */
internal fun newBookItem(
    list: List<Book>,
    fetchedImageUrls: SnapshotStateMap<String, String>,
    context: Context,
    newBooks: androidx.compose.runtime.State<List<Book>>
): @Composable LazyItemScope.(Int, Book) -> Unit = { index, book -> MainBookCard(book, index, isHomeScreen = true) }
