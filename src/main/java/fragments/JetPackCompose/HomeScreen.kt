package fragments.JetPackCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import com.meltalio.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.MenuSection
import gardevan.skc.com.backend.model.Book

@Composable
fun HomeScreen(
    navController: NavHostController,
    mDefaultColor: Color,
    mMenus: ArrayList<MenuSection>,
    books: ArrayList<Book>,
    onToolbarVisibilityChanged: ((Boolean) -> Unit)? = null,
    initialTabIndex: Int = 0
) {
    val context = LocalContext.current

    // Constraint layout content (used for both tablet and phone)
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.filter_white))
    ) {
        // Detect tablet/large screen
        val configuration = LocalConfiguration.current
        val screenWidthDp = configuration.screenWidthDp.dp
        val screenHeightDp = configuration.screenHeightDp.dp
        // Both dimensions must be at least 600dp. A 900x400dp landscape phone therefore does not
        // count.
        val isTabletOrLarge = screenHeightDp >= 600.dp && screenWidthDp >= 600.dp

        // The column is linked to all four parent edges, so it spans the whole layout.
        val (toolbarRef) = createRefs()
        Column(
            modifier = Modifier
                .constrainAs(toolbarRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
        ) {
            // Math needs at least two menus with a non-empty second one. The same mMenus[1] is
            // passed to MathJetpackCompose on the MATH page.
            val hasMath = mMenus.size > 1 && mMenus[1].values.isNotEmpty()
            val tabs = if (hasMath) listOf("FOR YOU", "READING", "MATH") else listOf("FOR YOU", "READING")
            // Use rememberSaveable to preserve tab state (for rotation support)
            val selectedTabIndex = rememberSaveable {
                // The pager starts on this index, so a restored or initial index is shown from the
                // first frame. The clamp keeps it inside the tab list: with two tabs an
                // initialTabIndex of 5 becomes 1, and with three it becomes 2.
                mutableIntStateOf(initialTabIndex.coerceIn(0, tabs.size - 1))
            }

            // Pager state for swipe
            val pagerState = rememberPagerState(
                initialPage = selectedTabIndex.intValue,
                initialPageOffsetFraction = 0f,
                pageCount = { tabs.size }
            )

            // For tablets: Handle rotation (config changes) and ensure pager is synced
            // This runs when component recreates after rotation
            LaunchedEffect(selectedTabIndex.intValue) {
                // Double-check pager is synced with tab index (important for tablets after rotation)
                if (pagerState.currentPage != selectedTabIndex.intValue && !pagerState.isScrollInProgress) {
                    // Wait a bit to ensure pager is ready
                    delay(150)
                    // This runs only when the pager is idle and on a different page. Without this
                    // scroll, an index set elsewhere would not reach the pager.
                    pagerState.animateScrollToPage(selectedTabIndex.intValue)
                }
            }

            // Sync tab with pager swipe - always update tab when pager settles
            // This ensures tab is correct after rotation or any other state change
            LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress) {
                // Always sync tab with pager, even if scroll is in progress
                // This handles cases where rotation happens mid-scroll
                if (pagerState.currentPage != selectedTabIndex.intValue) {
                    // Small delay to ensure pager state is stable after rotation
                    if (!pagerState.isScrollInProgress) {
                        // The pager is settled here. After waiting, the page is compared again so
                        // a swipe that started during the delay does not write a stale index.
                        delay(50)
                        // Double-check after delay in case pager state changed
                        if (pagerState.currentPage != selectedTabIndex.intValue) {
                            // This write restarts the effect keyed on selectedTabIndex. That
                            // effect then finds the page and index equal and does not scroll.
                            selectedTabIndex.intValue = pagerState.currentPage
                        }
                    } else {
                        // Immediate update if scroll is in progress
                        selectedTabIndex.intValue = pagerState.currentPage
                    }
                }
            }

            // Also handle the case where pager is settled but on wrong page (rotation case)
            LaunchedEffect(Unit) {
                // Continuously ensure pager matches tab index (important for tablets)
                snapshotFlow { pagerState.currentPage }
                    .collect { currentPage ->
                        if (!pagerState.isScrollInProgress && currentPage != selectedTabIndex.intValue) {
                            // This repeats the idle check after the wait. An index is written only
                            // if no scroll has started in the meantime.
                            delay(100)
                            if (!pagerState.isScrollInProgress) {
                                selectedTabIndex.intValue = currentPage
                            }
                        }
                    }
            }

            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // This scope ends with the composition, so a tab-click animation still running is
                // cancelled when the screen leaves.
                val coroutineScope = rememberCoroutineScope()

                // 1. TAB LAYOUT (Using Material3 TabRow for modern UI)
                val selectedTab = if (DeviceUtils.isOldDevice() && hasMath) tabs.size - 1 - pagerState.currentPage else pagerState.currentPage
                TabRow(
                    selectedTabIndex = selectedTab,
                    containerColor = colorResource(id = R.color.filter_white),
                    contentColor = colorResource(id = R.color.text_default),
                    indicator = { tabPositions ->
                        // Material3-style indicator
                        if (selectedTab < tabPositions.size) {
                            // The indicator is drawn only when the current page has a tab
                            // position. This avoids indexing past tabPositions when there are
                            // fewer tabs than the page number.
                            Box(
                                modifier = Modifier
                                    .tabIndicatorOffset(tabPositions[selectedTab])
                                    .height(3.dp)
                                    .background(
                                        color = colorResource(id = R.color.primary),
                                        shape = RoundedCornerShape(topStart = 2.dp, topEnd = 2.dp)
                                    )
                            )
                        }
                    }
                ) {
                    tabs.forEachIndexed { index, tabName ->
                        Tab(
                            text = {
                                TextView(
                                    text = tabName,
                                    fontSize = context.resources.getDimension(R.dimen.text_20).dpToSp(),
                                    alignment = Alignment.Center,
                                    topPadding = if (DeviceUtils.isOldDevice()) 10.dp else 0.dp,
                                    bottomPadding = if (DeviceUtils.isOldDevice()) 10.dp else 0.dp,
                                    fontFamily = poppinsRegularFontFamily,
                                    fontWeight = 700,
                                    fontColor = if (selectedTab == index) {
                                        // The highlight follows the pager's current page rather
                                        // than selectedTabIndex. It therefore moves as soon as a
                                        // swipe changes the page.
                                        colorResource(id = R.color.primary)
                                    } else {
                                        colorResource(id = R.color.text_default)
                                    }
                                )
                            },
                            selected = selectedTab == index,
                            selectedContentColor = colorResource(id = R.color.primary),
                            unselectedContentColor = colorResource(id = R.color.text_default),
                            onClick = {
                                coroutineScope.launch {
                                    // On old devices with math the tap is mirrored to a pager page. With
                                    // three tabs, index 0 goes to page 2, which the pager maps
                                    // back to content 0 below. Index 1 stays on page 1.
                                    val targetPage = if (DeviceUtils.isOldDevice() && hasMath) {
                                        tabs.size - 1 - index
                                    } else {
                                        index
                                    }
                                    pagerState.animateScrollToPage(targetPage)
                                }
                            }
                        )
                    }
                }

                // Subtle divider below tabs
                Divider(
                    color = colorResource(id = R.color.filter_gray),
                    thickness = 2.dp
                )

                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) { page ->
                    val actualPage = if (DeviceUtils.isOldDevice() && hasMath) {
                        // Reverse order for older devices: MATH (0) -> READING (1) -> ALL (2)
                        when (page) {
                            0 -> 2 // MATH
                            1 -> 1 // READING
                            2 -> 0 // ALL
                            else -> page
                        }
                    } else {
                        // Normal order: ALL (0) -> READING (1) -> MATH (2)
                        when (page) {
                            0 -> 0 // ALL
                            1 -> 1 // READING
                            2 -> 2 // MATH
                            else -> page
                        }
                    }

                    // actualPage is always 0 to 2 because pageCount is at most three.
                    PagerPageContent(mDefaultColor, mMenus, navController, books, onToolbarVisibilityChanged ?: {}, hasMath)(this, actualPage)
                }
            }
        }
    }
}
