/*
 * Renders one cell of a lazy grid for the For You screen. It picks the section at the given index
 * and hands it, with the screen's current state, to ForYouSectionRenderer. Constant inputs are
 * captured when the instance is built, while the State holders are read each time the cell
 * composes, so Compose recomposes the cell when any of them changes. Three callbacks pass boolean
 * changes from the rendered section on to the view model, and each is remembered per view model
 * instance.
 */
package fragments.ForYouScreen

import FensaRen.ForYouScreenViewModel
import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import model.Badge

/**
 * Serves as the item content lambda for a lazy grid. Plain constructor values stay fixed for the
 * life of the instance, so changing them needs a new instance, whereas the State and MutableState
 * fields are read again on every invocation.
 */
internal class ForYouItemsContent(
    private val items: List<ForYouSectionType>,
    private val isLandscape: Boolean,
    private val defaultColor: Color,
    private val upcomingBadges: List<Badge>,
    private val isMissionCompletedToday: Boolean,
    private val isLargeScreen: Boolean,
    private val context: Context,
    private val forYouViewModel: ForYouScreenViewModel,
    private val badgesDelegate: State<List<Badge>>,
    private val recentlyAchievedBadgeDelegate: MutableState<Badge?>,
    private val isBadgesLoadingDelegate: MutableState<Boolean>,
    private val completedBooksDelegate: MutableState<Int>,
    private val rewardItemsDelegate: MutableState<List<model.ComposeModel.RewardDisplayItem>>,
    private val isRewardsLoadingDelegate: MutableState<Boolean>,
    private val balanceRewardsDelegate: MutableState<Int>,
    private val resumeTickDelegate: MutableState<Long>
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The grid must pass an index that lies within items; with three sections, for example,
        // only 0 to 2 are valid.
        val sectionType = items[index]
        val currentIsLandscape = isLandscape
        val currentDefaultColor = defaultColor
        // Reading .value during composition subscribes this cell to that state, so a later write,
        // such as a new badge list, recomposes it.
        val currentBadgesList = badgesDelegate.value
        val currentUpcomingBadges = upcomingBadges
        val currentRecentlyAchievedBadge = recentlyAchievedBadgeDelegate.value
        val currentIsBadgesLoading = isBadgesLoadingDelegate.value
        val currentCompletedBooksThisYear = completedBooksDelegate.value
        val currentIsMissionCompletedToday = isMissionCompletedToday
        val currentIsLargeScreen = isLargeScreen
        val currentRewardItems = rewardItemsDelegate.value
        val currentIsRewardsLoading = isRewardsLoadingDelegate.value
        val currentBalanceRewards = balanceRewardsDelegate.value
        val currentContext = context
        val currentResumeTick = resumeTickDelegate.value
        // Keyed on the view model, so recompositions reuse the same lambda instance and the
        // renderer sees an unchanged callback; a new lambda is made only when the view model
        // instance changes.
        val onUpcomingBadgeStateChanged = remember(forYouViewModel) {
            {
                    enabled: Boolean ->
                forYouViewModel.updateShowUpcomingBadge(enabled)
            }
        }
        val onMissionCompletedStateChanged = remember(forYouViewModel) {
            {
                    completed: Boolean ->
                forYouViewModel.updateMissionCompleted(completed)
            }
        }
        val onGoalCompleteKeepReadingChanged = remember(forYouViewModel) {
            {
                    shown: Boolean ->
                forYouViewModel.updateGoalCompleteKeepReading(shown)
            }
        }
        ForYouSectionRenderer(
            sectionType = sectionType,
            isLandscape = currentIsLandscape,
            defaultColor = currentDefaultColor,
            badges = currentBadgesList,
            upcomingBadges = currentUpcomingBadges,
            recentlyAchievedBadge = currentRecentlyAchievedBadge,
            isBadgesLoading = currentIsBadgesLoading,
            completedBooksThisYear = currentCompletedBooksThisYear,
            isMissionCompletedToday = currentIsMissionCompletedToday,
            isLargeScreen = currentIsLargeScreen,
            rewardItems = currentRewardItems,
            isRewardsLoading = currentIsRewardsLoading,
            balanceRewards = currentBalanceRewards,
            context = currentContext,
            resumeTick = currentResumeTick,
            onUpcomingBadgeStateChanged = onUpcomingBadgeStateChanged,
            onMissionCompletedStateChanged = onMissionCompletedStateChanged,
            onGoalCompleteKeepReadingChanged = onGoalCompleteKeepReadingChanged
        )
    }
}
