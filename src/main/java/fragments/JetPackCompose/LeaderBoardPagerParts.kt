package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.R
import gardevan.skc.com.backend.body.leaderboard.AllItem
import gardevan.skc.com.backend.body.leaderboard.ValuesItem
import model.Buck
import java.time.YearMonth

/**
 * Written for LeaderBoardRouteScreen: sums the child's reward points, all of them and those dated
 * this month (reward dates start with yyyy-MM).
 */
class LeaderBoardRewardsListener(
    private val totalSmartCoins: MutableIntState,
    private val monthlySmartCoins: MutableIntState
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        val month = YearMonth.now().toString()
        var total = 0
        var monthly = 0
        for (child in snapshot.children) {
            val buck = child.getValue(Buck::class.java) ?: continue
            val points = buck.points?.toIntOrNull() ?: 0
            total += points
            if (buck.date?.startsWith(month) == true) monthly += points
        }
        totalSmartCoins.intValue = total
        monthlySmartCoins.intValue = monthly
    }

    override fun onCancelled(error: DatabaseError) {}
}

/** The monthly and lifetime tabs over a pager of LeaderBoardPage pages, kept in step both ways. */
@Composable
fun LeaderBoardContent(
    monthlyList: ArrayList<AllItem>,
    lifetimeList: ArrayList<AllItem>,
    totalSmartCoins: Int,
    monthlySmartCoins: Int,
    defaultColor: Int,
    context: Context
) {
    val tabTitles = listOf(context.getString(R.string.month_leaderboard), context.getString(R.string.lifetime_leaderboard))
    val pagerState = rememberPagerState(pageCount = { tabTitles.size })
    val selectedTabIndex = remember { mutableIntStateOf(0) }
    LaunchedEffect(selectedTabIndex.intValue) { LeaderBoardPagerScrollEffect(pagerState, selectedTabIndex)(this) }
    LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress) { LeaderBoardTabSync(pagerState, tabTitles, selectedTabIndex)(this) }
    val page = LeaderBoardPage(defaultColor, monthlyList, lifetimeList, totalSmartCoins, monthlySmartCoins)
    Column(modifier = Modifier.fillMaxSize()) {
        TabRow(
            selectedTabIndex = leaderBoardSelectedTabIndex(selectedTabIndex),
            containerColor = colorResource(id = R.color.filter_white),
            contentColor = Color(defaultColor)
        ) {
            tabTitles.forEachIndexed { index, title ->
                Tab(
                    selected = leaderBoardSelectedTabIndex(selectedTabIndex) == index,
                    onClick = { setLeaderBoardSelectedTabIndex(selectedTabIndex, index) },
                    text = { Text(text = title) }
                )
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().weight(1f)) { index ->
            page(this, index)
        }
    }
}

internal fun leaderBoardSelectedTabIndex(selectedTabIndex: MutableIntState): Int = selectedTabIndex.intValue

internal fun setLeaderBoardSelectedTabIndex(selectedTabIndex: MutableIntState, index: Int) {
    selectedTabIndex.intValue = index
}

/** Podium of the top three and the message under it. */
@Composable
fun LazyItemScope.LeaderBoardPagerHeader(
    isMonthlyTab: Boolean,
    sortedRankList: List<ValuesItem>,
    isUserTop3: Boolean,
    childRank: Int?,
    showTopRankerLayout: Boolean,
    context: Context,
    rawRankList: MutableList<ValuesItem>,
    isLargeScreen: Boolean,
    childNameState: MutableState<String>,
    defaultColor: Int,
    isMonthlyEmpty: Boolean
) {
    LeaderBoardPagerItemContent(
        isMonthlyTab, sortedRankList, isUserTop3, childRank, showTopRankerLayout, context,
        ArrayList(rawRankList), isLargeScreen, childNameState, defaultColor, isMonthlyEmpty
    ).invoke(this)
}

/** The current child's own row, for a child outside the top ten. */
@Composable
fun LazyItemScope.LeaderBoardPagerFooter(
    isLargeScreen: Boolean,
    context: Context,
    userAvatar: String,
    childNameTV: MutableState<String>,
    currentUserPointsForTab: Int?,
    index: Int,
    monthlySmartCoins: Int,
    totalSmartCoins: Int,
    defaultColor: Int
) {
    with(LeaderBoardPagerItem(isLargeScreen, context, userAvatar, childNameTV, currentUserPointsForTab,
        index, monthlySmartCoins, totalSmartCoins, defaultColor)) { Content() }
}

@Composable
fun LeaderBoardPagerDivider() {
    HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), color = colorResource(R.color.divider_color))
}

/** Ranks four and on, one card each. */
@Composable
fun LazyItemScope.LeaderBoardPagerRows(listForRows: List<ValuesItem>, defaultColor: Int) {
    with(LeaderBoardTopThreeGrid(listForRows, defaultColor)) { Content() }
}

/** Body of the current child's card: name and the points of the tab (monthly on tab 0). */
@Composable
fun LeaderBoardPagerCardContent(
    isLargeScreen: Boolean,
    context: Context,
    userAvatar: String,
    childNameTV: MutableState<String>,
    currentUserPointsForTab: Int?,
    index: Int,
    monthlySmartCoins: Int,
    totalSmartCoins: Int,
    defaultColor: Int
) {
    val points = currentUserPointsForTab ?: if (index == 0) monthlySmartCoins else totalSmartCoins
    Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = childNameTV.value.ifEmpty { "You" }, modifier = Modifier.weight(1f), color = Color(defaultColor))
        Text(text = "$points")
    }
}
