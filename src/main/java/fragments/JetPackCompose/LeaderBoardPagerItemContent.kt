/*
 * Renders one lazy-list item of a leaderboard pager page: a three-place podium built from the
 * ranked entries and the stored child profile, then an optional monthly prompt and a trailing
 * spacer. All inputs are fixed constructor values, and the class is called like a function from a
 * LazyItemScope through invoke. Podium slots come from rawRankList sorted by rank, with gaps
 * filled by the current child or by rank-only entries, and each slot is drawn by
 * TopRankRoundedCards. sortedRankList, childRank and isUserTop3 only decide the message and
 * spacing, and the only state written is childNameState, which is set each time the podium
 * composes.
 */
package fragments.JetPackCompose

import CardUtils.TopRankRoundedCards
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pref.UserPreference

internal class LeaderBoardPagerItemContent(
    private val isMonthlyTab: Boolean,
    private val sortedRankList: List<gardevan.skc.com.backend.body.leaderboard.ValuesItem>,
    private val isUserTop3: Boolean,
    private val childRank: Int?,
    private val showTopRankerLayout: Boolean,
    private val context: Context,
    private val rawRankList: ArrayList<gardevan.skc.com.backend.body.leaderboard.ValuesItem>,
    private val isLargeScreen: Boolean,
    private val childNameState: MutableState<String>,
    private val mDefaultColor: Int,
    private val isMonthlyEmpty: Boolean,
) {
    /**
     * Emits a full-width row for the podium, then the message and spacers below it, so a caller
     * gets the whole header from one item.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Podium row with the top three rankers
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            if (showTopRankerLayout) {
            // Keeps only the first word of the trimmed child name, so "  Asha Rao" gives "Asha". A
            // missing or blank name yields null and falls back to "You".
            val childName =
                UserPreference.getInstance(context).childDetail?.child_name?.trim()
                    ?.split(" ".toRegex())?.firstOrNull { it.isNotEmpty() }
            childNameState.value= childName ?: "You"
            val childID = UserPreference.getInstance(context).childUniqueKey
            val childNam = UserPreference.getInstance(context).childDetail?.child_name
            val childAvatar =
                UserPreference.getInstance(context).childDetail?.child_avatar
            // The podium reads rawRankList sorted ascending by rank, not sortedRankList, so index
            // 0 is always the lowest rank number present.
            val sortedList1 = rawRankList.sortedBy { it.rank }
            var first: gardevan.skc.com.backend.body.leaderboard.ValuesItem?
            var second: gardevan.skc.com.backend.body.leaderboard.ValuesItem?
            var third: gardevan.skc.com.backend.body.leaderboard.ValuesItem?
            if (sortedList1.isNotEmpty()) {
                first = sortedList1[0]
                second = sortedList1.getOrNull(1)
                third = sortedList1.getOrNull(2)

                // Ensure current child is in top 3 even with  0 score
                val isChildInTop3 = sortedList1.any { it.childId == childID }
                if (!isChildInTop3) {
                    // With one ranked entry, the child takes second place with zero points and
                    // third becomes an entry that has only rank 3 set.
                    if (second == null) {
                        second = gardevan.skc.com.backend.body.leaderboard.ValuesItem().apply {
                            childId = childID
                            this.childName = childNam
                            this.childAvatar = childAvatar
                            rank = 2
                            points = 0
                        }
                        third =
                            gardevan.skc.com.backend.body.leaderboard.ValuesItem().apply { rank = 3 }
                    } else if (third == null) {
                        third = gardevan.skc.com.backend.body.leaderboard.ValuesItem().apply {
                            childId = childID
                            this.childName = childNam
                            this.childAvatar = childAvatar
                            rank = 3
                            points = 0
                        }
                    }
                } else {
                    // Fill empty podium places with placeholder entries
                    if (second == null) {
                        second =
                            gardevan.skc.com.backend.body.leaderboard.ValuesItem().apply { rank = 2 }
                    }
                    if (third == null) {
                        third =
                            gardevan.skc.com.backend.body.leaderboard.ValuesItem().apply { rank = 3 }
                    }
                }
            } else {
                // No data: create default entries
                first = gardevan.skc.com.backend.body.leaderboard.ValuesItem().apply {
                    childId = childID
                    this.childName = childNam
                    this.childAvatar = childAvatar
                    rank = 1
                    points = 0
                }
                second =
                    gardevan.skc.com.backend.body.leaderboard.ValuesItem().apply { rank = 2 }
                third =
                    gardevan.skc.com.backend.body.leaderboard.ValuesItem().apply { rank = 3 }
            }
            // The slots are laid out second, first, third from left to right. Second and third are
            // pushed down by 60 dp on large screens and 40 dp otherwise, so first stands highest.
            Box(
                modifier = Modifier.padding(
                    top = if (isLargeScreen) 60.dp else 40.dp
                ), contentAlignment = Alignment.TopStart
            ) {
                // The integer argument is the podium position drawn for the slot, passed
                // separately from the entry's own rank field.
                TopRankRoundedCards(
                    second,
                    mDefaultColor,
                    isLargeScreen,
                    2,
                    context,
                    isMonthlyEmpty
                )
            }

            Box(modifier = Modifier.padding(top = 0.dp), contentAlignment = Alignment.TopStart) {
                TopRankRoundedCards(
                    first,
                    mDefaultColor,
                    isLargeScreen,
                    1,
                    context,
                    isMonthlyEmpty
                )
            }

            Box(
                modifier = Modifier.padding(
                    top = if (isLargeScreen) 60.dp else 40.dp
                ), contentAlignment = Alignment.TopStart
            ) {
                TopRankRoundedCards(
                    third,
                    mDefaultColor,
                    isLargeScreen,
                    3,
                    context,
                    isMonthlyEmpty
                )
            }
        }
    }
        if (isMonthlyTab && sortedRankList.size >= 3 && !isUserTop3) {
        }

        Spacer(Modifier.height(20.dp))
        // Motivational message when user is out of top 3
        if (isMonthlyTab && sortedRankList.size < 10 && (childRank !in 1..3)) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The first matching branch wins, and an empty month takes priority over the list
                // size. For example, a non-empty month with two entries shows the "#3 spot" text,
                // and one with five entries shows the "top 3 spots" text.
                val msg = when {
                    isMonthlyTab && isMonthlyEmpty -> "Start reading to claim the top #1 spot this month."
                    isMonthlyTab && childRank in 1..3 -> "Keep reading to stay on the top!"
                    isMonthlyTab && sortedRankList.size == 1 -> "Start reading to claim #2 spot this month."
                    isMonthlyTab && sortedRankList.size == 2 -> "Start reading to claim #3 spot this month."
                    isMonthlyTab && sortedRankList.size < 10 -> if (childRank !in 1..3) "Start reading to climb to the top 3 spots this month." else ""
                    else -> ""
                }

                Text(
                    modifier = Modifier.fillMaxWidth(), text = msg,
                    color = Color(mDefaultColor),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Adds 10 dp only on the monthly tab when at least three entries exist and the user is not
        // in the top three. Otherwise it adds nothing.
        Spacer(Modifier.height(if (isMonthlyTab && sortedRankList.size >= 3 && !isUserTop3) 10.dp else 0.dp))
    }
}
