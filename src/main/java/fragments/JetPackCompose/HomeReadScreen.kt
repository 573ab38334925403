/*
 * Builds the home reading screen: a pull-to-refresh column of a banner pager, a monthly books row,
 * a new books row and six menu-driven category rows. Book lists, banners and the loading flag come
 * from HomeReadViewModel as observed state, while the category rows are read from mMenus[0] on
 * every recomposition. Side effects are started with LaunchedEffect: a single initial load, banner
 * rotation, and scrolling the monthly row to the book whose purchase date matches today. The
 * monthly row's list state and a shared progress map are remembered here and handed down to the
 * section composables.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import FensaRen.HomeReadViewModel
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.meltalio.core.BookListActivity
import com.meltalio.core.CategoryListActivity
import com.meltalio.core.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.delay
import model.MenuItem
import model.MenuSection
import pref.UserPreference
import gardevan.skc.com.backend.model.Book

/* ── Utility ── */

private fun getCurrentDateString(): String {
    // Uses the device's current time in its default time zone, so the result changes at local
    // midnight.
    val calendar = Calendar.getInstance()
    // Full month name and day without padding in the default locale, for example "March 5" in
    // English, so matching depends on the stored dates using the same language and format.
    val dateFormat = SimpleDateFormat("MMMM d", Locale.getDefault())
    return dateFormat.format(calendar.time)
}

/**
 * Returns the index of the first book whose date_purchased contains today's "MMMM d" string,
 * ignoring case, or -1 when none does or the list is empty.
 */
private fun findCurrentDateBookIndex(books: List<Book>): Int {
    val currentDate = getCurrentDateString()
    for ((index, book) in books.withIndex()) {
        // Books with no date_purchased are skipped rather than treated as non-matching text.
        val datePurchased = book.date_purchased ?: continue
        // This is a substring test, not an exact date comparison. For example, on "March 5" a
        // value of "march 5, reading day" matches, and the earliest such book wins.
        if (datePurchased.contains(currentDate, ignoreCase = true)) {
            return index
        }
    }
    return -1
}

/* ── Main Screen ── */

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeReadScreen(
    mMenus: ArrayList<MenuSection>,
    navController: NavHostController,
    contentColor: Color,
    books: ArrayList<Book>,
    requestResult: ((Boolean) -> Unit)? = null
) {
    val configuration = LocalConfiguration.current
    val isTablet = configuration.screenHeightDp.dp >= 600.dp && configuration.screenWidthDp.dp >= 600.dp
    val context = LocalContext.current

    // The view model is scoped to the current ViewModelStoreOwner, so its state outlives
    // recompositions of this screen.
    val vm: HomeReadViewModel = viewModel()
    // Keyed on Unit, so the load starts once when the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) { vm.load(context) }

    val isLoading by vm.isLoading.collectAsState()
    val monthlyBooksTitle by vm.monthlyTitle.collectAsState()
    val monthlyBooks by vm.monthlyBooks.collectAsState()
    val monthlyBooksLabel by vm.monthlyRaw.collectAsState()
    val newBooks by vm.newBooks.collectAsState()
    val banners by vm.banners.collectAsState()

    // The page count never drops below 1, so the pager still has a page to show while banners is
    // empty. The lambda rereads banners.size, so the count follows the loaded banners.
    val pagerState = rememberPagerState(pageCount = { maxOf(banners.size, 1) })

    val appAssembler = Assembler.appAssembler
    // An intent supplied by Assembler.appAssembler takes precedence; only when it is absent or
    // null is an explicit intent for the core activity built.
    val categoryIntent = appAssembler?.categoryListActivity
        ?: Intent(context, CategoryListActivity::class.java)
    val bookListIntent = appAssembler?.bookListActivity
        ?: Intent(context, BookListActivity::class.java)

    var showViewAll by remember { mutableStateOf(true) }
    val monthlyBooksLazyRowState = rememberLazyListState()
    var isAutoScrolling by remember { mutableStateOf(false) }

    // Slowly drifts the monthly books row while auto-scrolling is on
    if (isAutoScrolling && monthlyBooks.isNotEmpty()) {
        LaunchedEffect(Unit) {
            while (true) {
                monthlyBooksLazyRowState.scrollBy(0.5f)
                delay(16L)
            }
        }
    }

    // Rotates the banner pager every 10 seconds when there is more than one page
    LaunchedEffect(pagerState.pageCount) {
        // With zero or one banner the effect ends at once; a later change in pageCount restarts
        // it.
        if (pagerState.pageCount < 2) return@LaunchedEffect
        while (true) {
            delay(10000L)
            // Wraps to the first page after the last. With 3 pages, current page 2 gives (2 + 1) %
            // 3 = 0.
            val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
            pagerState.animateScrollToPage(nextPage)
        }
    }

    // Brings the book matching today's date into view
    LaunchedEffect(monthlyBooks) {
        // Keyed on monthlyBooks, so every new list cancels any scroll still in progress and
        // searches again.
        if (monthlyBooks.isEmpty()) return@LaunchedEffect
        val index = findCurrentDateBookIndex(monthlyBooks)
        if (index < 0) return@LaunchedEffect
        // The first wait gives the row time to lay out its items before scrolling. The second,
        // smaller negative offset moves the matched book slightly toward the row's start after the
        // first animation.
        delay(1500L)
        monthlyBooksLazyRowState.animateScrollToItem(index, -80)
        delay(200L)
        monthlyBooksLazyRowState.animateScrollToItem(index, -60)
    }

    // Each row takes a fixed slot of mMenus[0].values: 3 categories, 4 kids, 5 grown-ups, 2
    // comics, 6 poems, 7 songs. A slot beyond the list's size yields null, and a slot holding
    // something other than a MenuItem throws a ClassCastException.
    val categoryValuesList =
        if (!mMenus.isEmpty() && mMenus[0].values.size > 3)
            (mMenus[0].values[3] as MenuItem).values else null
    val kidsValuesList =
        if (!mMenus.isEmpty() && mMenus[0].values.size > 4)
            (mMenus[0].values[4] as MenuItem).values else null
    val grownUpsValuesList =
        if (!mMenus.isEmpty() && mMenus[0].values.size > 5)
            (mMenus[0].values[5] as MenuItem).values else null
    val comicValuesList =
        if (!mMenus.isEmpty() && mMenus[0].values.size > 2)
            (mMenus[0].values[2] as MenuItem).values else null
    val poemsValuesList =
        if (!mMenus.isEmpty() && mMenus[0].values.size > 6)
            (mMenus[0].values[6] as MenuItem).values else null
    val songsValuesList =
        if (!mMenus.isEmpty() && mMenus[0].values.size > 7)
            (mMenus[0].values[7] as MenuItem).values else null

    // A missing slot becomes an empty list, so every CategorySection below is always composed,
    // just with nothing in it.
    val categorylist = categoryValuesList ?: emptyList()
    val kidslist = kidsValuesList ?: emptyList()
    val grownuplist = grownUpsValuesList ?: emptyList()
    val comiclist = comicValuesList ?: emptyList()
    val poemslist = poemsValuesList ?: emptyList()
    val songlist = songsValuesList ?: emptyList()

    // A single map keyed by String is shared by the monthly section and all six category rows, so
    // an entry written by one is visible to the others. It is kept across recompositions but lost
    // when the screen leaves composition.
    val progressMap = remember { mutableStateMapOf<String, Float>() }

    val pref = UserPreference.getInstance(context)
    // Read directly from preferences during composition rather than observed, so a change is only
    // seen on the next recomposition.
    val isSubscribed = pref.isSubscribed()

    var isRefreshing by remember { mutableStateOf(false) }
    // Clears the refresh indicator whenever loading finishes, whichever load set it.
    LaunchedEffect(isLoading) {
        if (!isLoading) isRefreshing = false
    }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = {
            // load() does nothing once the first load has run, so the indicator stays only while
            // a load is running.
            vm.load(context)
            isRefreshing = vm.isLoading.value
        }
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(state = pullRefreshState)
            .background(colorResource(R.color.filter_white))
    ) {
        // Items appear in this order: banner, monthly books, new books, then the category rows in
        // the order categories, kids, grown-ups, comics, poems, songs, which differs from their
        // slot order in mMenus.
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            item {
                BannerSection(
                    isSubscribed = isSubscribed,
                    contentColor = contentColor,
                    pagerState = pagerState,
                    banners = banners,
                    context = context,
                    showViewAll = showViewAll,
                    onShowViewAllChange = { showViewAll = it },
                    appAssembler = appAssembler
                )
            }
            item {
                MonthlyBooksSection(
                    monthlyBooksLabel = monthlyBooksLabel,
                    monthlyBooksTitle = monthlyBooksTitle,
                    bookListIntent = bookListIntent,
                    context = context,
                    monthlyBooksLazyRowState = monthlyBooksLazyRowState,
                    monthlyBooks = monthlyBooks,
                    isLoading = isLoading,
                    progressMap = progressMap
                )
            }
            item {
                // NewBooksSection receives State wrappers and its own new progress map, separate
                // from progressMap above. Its result is applied to this item's scope by invoking
                // it with this.
                NewBooksSection(
                    rememberUpdatedState(newBooks),
                    context,
                    rememberUpdatedState(isLoading),
                    remember { mutableStateMapOf() }
                )(this)
            }
            item {
                CategorySection(
                    mMenus = mMenus,
                    categoryIntent = categoryIntent,
                    context = context,
                    categories = categorylist,
                    appAssembler = appAssembler,
                    isLoading = isLoading,
                    progressMap = progressMap
                )
            }
            item {
                CategorySection(
                    mMenus = mMenus,
                    categoryIntent = categoryIntent,
                    context = context,
                    categories = kidslist,
                    appAssembler = appAssembler,
                    isLoading = isLoading,
                    progressMap = progressMap
                )
            }
            item {
                CategorySection(
                    mMenus = mMenus,
                    categoryIntent = categoryIntent,
                    context = context,
                    categories = grownuplist,
                    appAssembler = appAssembler,
                    isLoading = isLoading,
                    progressMap = progressMap
                )
            }
            item {
                CategorySection(
                    mMenus = mMenus,
                    categoryIntent = categoryIntent,
                    context = context,
                    categories = comiclist,
                    appAssembler = appAssembler,
                    isLoading = isLoading,
                    progressMap = progressMap
                )
            }
            item {
                CategorySection(
                    mMenus = mMenus,
                    categoryIntent = categoryIntent,
                    context = context,
                    categories = poemslist,
                    appAssembler = appAssembler,
                    isLoading = isLoading,
                    progressMap = progressMap
                )
            }
            item {
                CategorySection(
                    mMenus = mMenus,
                    categoryIntent = categoryIntent,
                    context = context,
                    categories = songlist,
                    appAssembler = appAssembler,
                    isLoading = isLoading,
                    progressMap = progressMap
                )
            }
        }
        // Composed after the LazyColumn and raised with zIndex so it draws over the list content
        // at the top center.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .zIndex(1f),
            backgroundColor = Color.White,
            contentColor = contentColor
        )
    }
}
