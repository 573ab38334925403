/*
 * Builds a pull-to-refresh home screen as one lazy column of five items, fed by a view model's
 * banners, new books and loading flag, plus three category lists taken from the second menu
 * section. The view model loads when the screen first composes and again on each pull. Its flows
 * are collected as Compose state, so the items recompose whenever they change. A banner pager
 * moves forward every ten seconds whenever it has at least two pages. One Bundle, one animation
 * map and the context are handed to several items, so those items share that state.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import FensaRen.HomeMathViewModel
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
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
import com.meltalio.core.R
import kotlinx.coroutines.delay
import model.MenuItem
import model.MenuSection
import pref.UserPreference
import gardevan.skc.com.backend.model.Book

@Composable
fun HomeMathScreen(
    mMenus: ArrayList<MenuSection>,
    navController: NavHostController,
    categoryId: Color,
    books: ArrayList<Book>,
    onStateChange: ((Boolean) -> Unit)? = null
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp
    val model: HomeMathViewModel = viewModel()

    val context = LocalContext.current
    // The Unit key never changes, so this load runs once when the screen enters composition and
    // not on later recompositions; after that, only a pull reloads.
    LaunchedEffect(Unit) {
        model.load(context)
    }
    val banners by model.banners.collectAsState()
    val newBooks by model.newBooks.collectAsState()
    val isLoading by model.isLoading.collectAsState()
    // The page count lambda is read each time it is queried, so it follows the banner list; with
    // no banners it reports 1 (e.g. 0 banners gives 1 page, 3 banners give 3).
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { if (banners.isNotEmpty()) banners.size else 1 }
    )
    // This is read straight from preferences on every recomposition and is not Compose state, so a
    // change shows only when something else triggers a recomposition.
    val isSubscribed = UserPreference.getInstance(context).isSubscribed()
    val intent = Assembler.appAssembler.getBookListActivity()
    val catIntent = Assembler.appAssembler.getCategoryListActivity()
    // Items 2 to 5 all receive this same Bundle instance, and a fresh one is made each time this
    // function recomposes.
    val args = Bundle()
    var reverseScroll by remember { mutableStateOf(true) }
    // Remembered, so its entries survive recomposition; items 2 to 5 all read and write the same
    // map.
    val animationMap = remember { mutableStateMapOf<Any, Any>() }
    // Keyed on the page count, so the loop is cancelled and restarted whenever the number of
    // banners changes; with fewer than two pages nothing scrolls.
    LaunchedEffect(pagerState.pageCount) {
        if (pagerState.pageCount < 2) return@LaunchedEffect

        while (true) {
            delay(10000) // Wait for 10 Sec

            // The modulo wraps back to the start: with 3 pages, page 2 goes to (2 + 1) % 3 = 0.
            val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
            pagerState.animateScrollToPage(nextPage)
        }
    }

    // Category lists of the second menu section, empty when the section lacks the entry
    val itemsBooks = (if (mMenus.size > 1 && mMenus[1].values.size > 3) (mMenus[1].values[3] as MenuItem).values else null) ?: emptyList()
    // Each list needs the section to have more entries than its index. For example, a section with
    // 4 values yields the books list at index 3 but an empty list for index 4.
    val itemsCompetition = (if (mMenus.size > 1 && mMenus[1].values.size > 2) (mMenus[1].values[2] as MenuItem).values else null) ?: emptyList()
    val itemsCwtAndMcwt = (if (mMenus.size > 1 && mMenus[1].values.size > 4) (mMenus[1].values[4] as MenuItem).values else null) ?: emptyList()

    var refreshing by remember {
        mutableStateOf(false)
    }

    // Clears the pull indicator once the view model reports that loading has finished.
    LaunchedEffect(isLoading) {
        if (!isLoading) refreshing = false
    }

    // Pulling calls the view model's load, the same call as the initial load. load() does nothing
    // once the first load has run, so the indicator stays only while a load is running.
    val state = rememberPullRefreshState(refreshing, {
        model.load(context)
        // The indicator takes whatever isLoading holds right after load returns, so it clears at
        // once when no load is running.
        refreshing = model.isLoading.value
    })

    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(state)
            .background(colorResource(id = R.color.filter_white))
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
        ) {
            item {
                homeMathScreenItem1(
                    isSubscribed,
                    categoryId,
                    pagerState,
                    banners,
                    context,
                    reverseScroll
                )
            }
            item {
                homeMathScreenItem2(
                    newBooks,
                    args,
                    intent,
                    context,
                    isLoading,
                    animationMap
                )
            }
            item {
                homeMathScreenItem3(
                    args,
                    mMenus,
                    catIntent,
                    context,
                    itemsBooks,
                    isLoading,
                    animationMap
                )
            }
            item {
                homeMathScreenItem4(
                    args,
                    mMenus,
                    catIntent,
                    context,
                    itemsCompetition,
                    isLoading,
                    animationMap
                )
            }
            item {
                homeMathScreenItem5(
                    args,
                    mMenus,
                    catIntent,
                    context,
                    itemsCwtAndMcwt,
                    isLoading,
                    animationMap
                )
            }
        }
        // It is placed after the list in the Box and given zIndex 1, so it is drawn over the list
        // at the top center, tinted with the categoryId colour.
        PullRefreshIndicator(
            refreshing,
            state,
            Modifier
                .align(Alignment.TopCenter)
                .zIndex(1f),
            backgroundColor = Color.White,
            contentColor = categoryId,
            scale = false
        )
    }
}
