/*
 * Builds the Math home page's list sections by reusing Reading's pieces. The banner carousel comes
 * from HomeReadBannerItem, the new books become a row of MainBookCard covers, and the three
 * category items each render through CategorySection with an empty progress map.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import CardUtils.MainBookCard
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import gardevan.skc.com.backend.model.Book
import model.Category
import model.HomePagerModel
import model.MenuSection

/** Math's banner carousel (none for subscribers), as Reading's. */
@Composable
fun LazyItemScope.homeMathScreenItem1(
    isSubscribed: Boolean,
    color: Color,
    pagerState: PagerState,
    banners: List<HomePagerModel>,
    context: Context,
    reverseScroll: Boolean
) {
    // The loading flag is remembered per item, so it survives recomposition. rememberUpdatedState
    // hands the carousel a State that always holds the latest banners list.
    val imageLoading = remember { mutableStateOf(false) }
    // This is the same carousel Reading's BannerSection builds, here given the shared
    // Assembler.appAssembler.
    HomeReadBannerItem(isSubscribed, color, pagerState, rememberUpdatedState(banners), context, imageLoading, Assembler.appAssembler)
        .run { Content() }
}

/** The new math books, each card opening its book. */
@Composable
fun homeMathScreenItem2(
    newBooks: List<Book>,
    args: Bundle,
    intent: Intent,
    context: Context,
    isLoading: Boolean,
    animationMap: SnapshotStateMap<Any, Any>
) {
    Text("New Books", Modifier.padding(horizontal = 10.dp, vertical = 8.dp), colorResource(R.color.text_default),
        16.sp, fontWeight = FontWeight.Bold)
    LazyRow(contentPadding = PaddingValues(start = 8.dp)) {
        // Each card gets its book and its index in newBooks, with isHomeScreen set to true.
        itemsIndexed(newBooks) { index, book -> MainBookCard(book, index, isHomeScreen = true) }
    }
}

/** The categories of one of Math's menu items. */
@Composable
fun homeMathScreenItem3(args: Bundle, mMenus: ArrayList<MenuSection>, catIntent: Intent, context: Context,
                        items: List<Category>, isLoading: Boolean, animationMap: SnapshotStateMap<Any, Any>) =
    CategorySection(mMenus, catIntent, context, items, Assembler.appAssembler, isLoading, emptyMap())

/**
 * Items 3 to 5 are identical. Each one shows whatever category list it is given, so which menu
 * appears depends only on the items and menus the caller passes.
 */
@Composable
fun homeMathScreenItem4(args: Bundle, mMenus: ArrayList<MenuSection>, catIntent: Intent, context: Context,
                        items: List<Category>, isLoading: Boolean, animationMap: SnapshotStateMap<Any, Any>) =
    CategorySection(mMenus, catIntent, context, items, Assembler.appAssembler, isLoading, emptyMap())

@Composable
fun homeMathScreenItem5(args: Bundle, mMenus: ArrayList<MenuSection>, catIntent: Intent, context: Context,
                        items: List<Category>, isLoading: Boolean, animationMap: SnapshotStateMap<Any, Any>) =
    CategorySection(mMenus, catIntent, context, items, Assembler.appAssembler, isLoading, emptyMap())
