/*
 * Renders a two-tab leaderboard, Monthly and Lifetime, inside a ConstraintLayout scope, with a tab
 * row above a horizontal pager. The class's invoke holds one remembered selected-tab index that
 * the tab composables read and write. Three launched effects keep that index and the pager state
 * in step in both directions: tab clicks animate the pager, and finished swipes write the page
 * back. invoke also compares the scope's helpers hash before and after composing, and reports a
 * change through the supplied callback.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.core.R
import kotlinx.coroutines.flow.distinctUntilChanged
import java.util.ArrayList

@Composable
private fun LeaderBoardPageContent(
    page: Int,
    defaultColor: Int,
    monthlyList: ArrayList<*>,
    lifetimeList: ArrayList<*>,
    totalSmartCoins: Int,
    monthlySmartCoins: Int
) {
}

/**
 * Emits one Tab per label. A tab is selected when its index equals the shared state, and a click
 * writes that index, which invoke's first effect turns into a pager scroll.
 */
@Composable
private fun LeaderBoardTabs(
    list: List<String>,
    context: Context,
    state: MutableIntState
) {
    list.forEachIndexed { index: Int, label: String ->
        Tab(
            selected = state.intValue == index,
            onClick = { state.intValue = index },
            text = { Text(text = label) }
        )
    }
}

@Composable
private fun TabIndicator(
    tabPositions: List<TabPosition>,
    defaultColor: Int,
    state: MutableIntState
) {
    // With the index out of range, such as state 2 with two positions, no indicator is drawn
    // instead of reading past the list.
    if (state.intValue < tabPositions.size) {
        TabRowDefaults.SecondaryIndicator(
            modifier = Modifier.tabIndicatorOffset(tabPositions[state.intValue]),
            color = Color(defaultColor)
        )
    }
}

class LeaderBoardConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val monthlyListContent: ArrayList<*>,
    private val lifetimeListContent: ArrayList<*>,
    private val defaultColor: Int,
    private val context: Context,
    private val totalSmartCoins: Int,
    private val monthlySmartCoins: Int
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit

        // The hash is read before reset, so the check after the Column can tell whether this
        // composition changed the scope's helpers.
        val backLockMoveEnd = scope.helpersHashCode
        scope.reset()

        // Starts at 0 and survives recomposition; the tabs, the indicator and all three effects
        // share it.
        val selectedTab = remember { mutableIntStateOf(0) }

        val tabs = listOf("Monthly", "Lifetime")

        val pagerState = rememberPagerState(
            pageCount = { tabs.size }
        )

        // Sync Tabs -> Pager smoothly, but skip duplicate moves to avoid animation restarts
        LaunchedEffect(selectedTab.intValue) {
            val target = selectedTab.intValue
            // Skips only when the pager already rests on the target and is still scrolling. A
            // newer key change cancels this effect, and with it any unfinished animation.
            if (pagerState.settledPage != target || !pagerState.isScrollInProgress) {
                pagerState.animateScrollToPage(target)
            }
        }

        // Follow the pager once a scroll has stopped
        LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress) {
            // Reruns whenever the page or the scrolling flag changes; the bound check keeps the
            // index within the two tabs.
            if (!pagerState.isScrollInProgress && pagerState.currentPage < tabs.size) {
                selectedTab.intValue = pagerState.currentPage
            }
        }

        // Sync Pager -> Tabs once the page has settled
        LaunchedEffect(Unit) {
            // Keyed on Unit, so it collects for this composition's lifetime, writing only when the
            // settled page actually changes.
            snapshotFlow { pagerState.settledPage }
                .distinctUntilChanged()
                .collect { settled ->
                    selectedTab.intValue = settled
                }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When both lists are empty, neither the tabs nor the pager is composed.
            if (monthlyListContent.isNotEmpty() || lifetimeListContent.isNotEmpty()) {
                TabRow(
                    selectedTabIndex = selectedTab.intValue,
                    containerColor = colorResource(id = R.color.filter_white),
                    contentColor = Color(defaultColor),
                    indicator = { tabPositions ->
                        TabIndicator(tabPositions, defaultColor, selectedTab)
                    },
                    divider = {}
                ) {
                    LeaderBoardTabs(
                        tabs,
                        context,
                        selectedTab
                    )
                }
            }

            if (monthlyListContent.isNotEmpty() || lifetimeListContent.isNotEmpty()) {
                // weight(1f) gives the pager the height left below the tab row; every page
                // receives both lists.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) { page ->
                    LeaderBoardPageContent(
                        page,
                        defaultColor,
                        monthlyListContent,
                        lifetimeListContent,
                        totalSmartCoins,
                        monthlySmartCoins
                    )
                }
            }
        }

        // SideEffect runs the callback after this composition applies, and only when the helpers
        // hash moved.
        if (backLockMoveEnd != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
