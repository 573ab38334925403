/*
 * Packs the many leader board inputs into one function object that a lazy list builder can call
 * with its LazyListScope. Invoking it forwards every captured value by name, unchanged, to
 * leaderBoardItems together with that scope, and that function emits the items. It keeps no state
 * of its own beyond its constructor values.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/** Captures the leader board state and builds the list items in a [LazyListScope]. */
class LeaderBoardItemsLambda(
    private val monthlyList: ArrayList<LeaderBoardData>,
    private val selectedTab: Int?,
    private val isMonthlyTab: Boolean,
    private val isLifetimeTab: Boolean,
    private val tabTitles: List<String>,
    private val showLoading: Boolean,
    private val showEmpty: Boolean,
    private val context: Context,
    private val isDark: Boolean,
    private val selectedTabIndex: MutableState<Int>,
    private val defaultColor: Int,
    private val isOwnRank: Boolean,
    private val userName: String,
    private val userRank: Int?,
    private val totalSmartCoins: Int,
    private val monthlySmartCoins: Int,
    private val followingCount: Int,
    private val lifetimeList: List<LeaderBoardData>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Plain values are fixed at construction, so showing new data needs a new instance. The
        // selectedTabIndex MutableState is shared, so writes to it stay visible to the caller.
        leaderBoardItems(
            monthlyList = monthlyList,
            selectedTab = selectedTab,
            isMonthlyTab = isMonthlyTab,
            isLifetimeTab = isLifetimeTab,
            tabTitles = tabTitles,
            showLoading = showLoading,
            showEmpty = showEmpty,
            context = context,
            isDark = isDark,
            selectedTabIndex = selectedTabIndex,
            defaultColor = defaultColor,
            isOwnRank = isOwnRank,
            userName = userName,
            userRank = userRank,
            totalSmartCoins = totalSmartCoins,
            monthlySmartCoins = monthlySmartCoins,
            followingCount = followingCount,
            lifetimeList = lifetimeList,
            lazyListScope = lazyListScope,
        )
    }
}
