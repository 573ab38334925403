/*
 * Builds the For You page and loads its data. ForYouScreen keeps each section's data in remembered
 * state and stamps a resume time whenever the lifecycle reaches ON_RESUME. A LaunchedEffect keyed
 * on that time reloads books, badges, balance and rewards, in that order. Everything is then
 * handed to ForYouItemsContent, which the lazy grid calls once per section. ForYouSectionRenderer
 * maps one section type to its composable. The suspend helpers read the Firebase Realtime Database
 * through a one-shot listener turned into a suspend call, some of them under the current child's
 * node, so they must run in a coroutine.
 */
package fragments.ForYouScreen

import Assemblers.Assembler
import FensaRen.ForYouScreenViewModel
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import fragments.ForYouScreen.ForYouSections.BadgesSection
import fragments.ForYouScreen.ForYouSections.LeaderBoardSection
import fragments.ForYouScreen.ForYouSections.RewardsSection
import fragments.ForYouScreen.ForYouSections.TodayMissionSection
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import maneger.ActivityFeedInfo
import model.Badge
import model.ComposeModel.RewardDisplayItem
import model.VirtualRedeem
import pref.UserPreference

/**
 * Home's For You page: today's mission with the daily reading goal, the reading streak, badges,
 * rewards and the monthly leaderboard, one section a grid item (two columns in landscape, today's
 * mission across both). Badges and rewards are read again each time the screen resumes.
 */
@Composable
fun ForYouScreen(defaultColor: Color) {
    val context = LocalContext.current
    val forYouViewModel: ForYouScreenViewModel = viewModel()
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Large means both sides are at least 600dp: 800x1280 is large, while 411x891 is not because
    // its width is under 600.
    val isLargeScreen = configuration.screenWidthDp >= 600 && configuration.screenHeightDp >= 600
    val badges = remember { mutableStateOf<List<Badge>>(emptyList()) }
    val recentlyAchievedBadge = remember { mutableStateOf<Badge?>(null) }
    val isBadgesLoading = remember { mutableStateOf(true) }
    val completedBooks = remember { mutableStateOf(0) }
    val rewardItems = remember { mutableStateOf<List<RewardDisplayItem>>(emptyList()) }
    val isRewardsLoading = remember { mutableStateOf(true) }
    val balanceRewards = remember { mutableStateOf(0) }
    // Holds the time of the last ON_RESUME and is the only key of the reload effect below; 0
    // stands for the first composition.
    val resumeTick = remember { mutableStateOf(0L) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer and the old effect is
    // disposed through the returned LifecycleObserverDisposable.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) resumeTick.value = System.currentTimeMillis()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    // Each new tick cancels a reload still in progress and starts over. The effect runs with key 0
    // at first composition and can run again right away, because adding an observer to an already
    // resumed lifecycle delivers ON_RESUME to it.
    LaunchedEffect(resumeTick.value) {
        val activityFeedInfo = ActivityFeedInfo()
        val books = loadBooks(activityFeedInfo, context)
        completedBooks.value = books.size
        // Badges are computed from the same books list as the completed count, so the two agree
        // within one reload.
        badges.value = loadBadges(activityFeedInfo, books)
        // This is the achieved badge with the highest count, the first one on a tie, or null when
        // none is achieved; for example, achieved counts 1, 5 and 5 pick the first badge with 5.
        recentlyAchievedBadge.value = badges.value.filter { it.isAchieved }.maxByOrNull { it.count }
        isBadgesLoading.value = false
        // The balance is read before the rewards because each reward item is built against it, and
        // a null balance shows as 0. Each loading flag turns false only after its data is set and
        // is never set back to true on later reloads.
        balanceRewards.value = loadBalance(context) ?: 0
        rewardItems.value = loadRewards(context, balanceRewards.value)
        isRewardsLoading.value = false
    }

    val sections = listOf(
        ForYouSectionType.TodayMission, ForYouSectionType.ReadingStreak, ForYouSectionType.Badges,
        ForYouSectionType.Rewards, ForYouSectionType.LeaderBoard
    )
    // Upcoming badges are the unachieved ones, recomputed on each recomposition from the current
    // badges state; the state holders themselves are passed alongside the plain values.
    val itemContent = ForYouItemsContent(
        sections, isLandscape, defaultColor, badges.value.filter { !it.isAchieved },
        forYouViewModel.isMissionCompletedToday, isLargeScreen, context, forYouViewModel, badges,
        recentlyAchievedBadge, isBadgesLoading, completedBooks, rewardItems, isRewardsLoading,
        balanceRewards, resumeTick
    )
    // One column in portrait and two in landscape; today's mission spans maxLineSpan, so it fills
    // the whole row in both.
    LazyVerticalGrid(columns = GridCells.Fixed(if (isLandscape) 2 else 1), modifier = Modifier.fillMaxSize()) {
        items(
            sections.size,
            span = { GridItemSpan(if (sections[it] == ForYouSectionType.TodayMission) maxLineSpan else 1) },
            // called as the class's own composable member (a composable function type can't be implemented)
            itemContent = { itemContent(this, it) }
        )
    }
}

/** One section of the For You page. */
@Composable
internal fun ForYouSectionRenderer(
    sectionType: ForYouSectionType,
    isLandscape: Boolean,
    defaultColor: Color,
    badges: List<Badge>,
    upcomingBadges: List<Badge>,
    recentlyAchievedBadge: Badge?,
    isBadgesLoading: Boolean,
    completedBooksThisYear: Int,
    isMissionCompletedToday: Boolean,
    isLargeScreen: Boolean,
    rewardItems: List<RewardDisplayItem>,
    isRewardsLoading: Boolean,
    balanceRewards: Int,
    context: Context,
    resumeTick: Long,
    onUpcomingBadgeStateChanged: (Boolean) -> Unit,
    onMissionCompletedStateChanged: (Boolean) -> Unit,
    onGoalCompleteKeepReadingChanged: (Boolean) -> Unit
) {
    // Both the badges and rewards sections get this flag, together with whether any badge is still
    // upcoming.
    val hasBadge = badges.any { it.isAchieved }
    when (sectionType) {
        ForYouSectionType.TodayMission -> TodayMissionSection(
            defaultColor, badges, upcomingBadges, recentlyAchievedBadge, completedBooksThisYear, resumeTick,
            onUpcomingBadgeStateChanged, onMissionCompletedStateChanged, onGoalCompleteKeepReadingChanged
        )
        // The streak's section is not in the sources; its row (ReadingStreakWeeklyStreakRow) waits for it
        ForYouSectionType.ReadingStreak -> {}
        ForYouSectionType.Badges -> BadgesSection(
            isLandscape, defaultColor, badges, upcomingBadges, recentlyAchievedBadge, isBadgesLoading,
            completedBooksThisYear, hasBadge, upcomingBadges.isNotEmpty()
        )
        // Tapping a reward starts the intent from Assembler.appAssembler.redeemListActivity with
        // this context.
        ForYouSectionType.Rewards -> RewardsSection(
            isLandscape, defaultColor, rewardItems, isRewardsLoading,
            { context.startActivity(Assembler.appAssembler.redeemListActivity) }, hasBadge, upcomingBadges.isNotEmpty()
        )
        ForYouSectionType.LeaderBoard -> LeaderBoardSection(isLandscape, defaultColor, isMissionCompletedToday)
    }
}

/** The child's coins: the points of its rewards less those it redeemed; null without a child. */
internal suspend fun getBalanceRewards(context: Context): Int? {
    // Returns null when no user or child is stored; otherwise rewards and redeems are each read in
    // full and summed. For example, rewards worth 50 and 30 with one redeem of 20 give 60.
    val child = childNode(context) ?: return null
    return points(child.child("rewards").read()) - points(child.child("redeems").read())
}

/** The shop's rewards with the child's balance, those the child redeemed marked so. */
internal suspend fun loadRewardsForForYou(context: Context, balance: Int): List<RewardDisplayItem> {
    // Redeemed rewards are matched by their image string; with no child the set is empty and
    // nothing is marked.
    val redeemed = childNode(context)?.child("redeems")?.read()?.children
        ?.mapNotNull { it.child("image").getValue(String::class.java) }?.toSet() ?: emptySet()
    // Every VirtualRedeem under virtual_rewards contributes all of its images, flattened into one
    // list. Entries that don't map or have no images are dropped, and so are images without an
    // image string.
    return FirebaseDatabase.getInstance().reference.child("virtual_rewards").read().children
        .mapNotNull { it.getValue(VirtualRedeem::class.java)?.images }.flatten()
        .mapNotNull { r -> r.image?.let { RewardDisplayItem(it, r.points, it in redeemed, balance) } }
}

/** The monthly leaderboard's top points and the child's own points this month (0 when not on it). */
suspend fun getMonthlyTop1AndMyCoins(context: Context): Pair<Long, Int> {
    // The monthly node is read once and scanned twice: once for the highest points and once for
    // this child's entry.
    val monthly = FirebaseDatabase.getInstance().reference.child("leader_board").child("monthly").read().children
    // An entry without points counts as 0, and an empty board gives a top of 0.
    val top = monthly.maxOfOrNull { it.child("points").getValue(Long::class.java) ?: 0L } ?: 0L
    val childKey = UserPreference.getInstance(context).childUniqueKey
    val mine = monthly.firstOrNull { it.child("childId").getValue(String::class.java) == childKey }
    // The child's points are read as a Long and converted to Int; with no matching entry the
    // result is 0.
    return Pair(top, (mine?.child("points")?.getValue(Long::class.java) ?: 0L).toInt())
}

/**
 * Builds the users, uid, children, childKey path from stored preferences without reading anything;
 * returns null when either value is missing.
 */
private fun childNode(context: Context): DatabaseReference? {
    val pref = UserPreference.getInstance(context)
    val uid = pref.userUid ?: return null
    val childKey = pref.childUniqueKey ?: return null
    return FirebaseDatabase.getInstance().reference.child("users").child(uid).child("children").child(childKey)
}

/**
 * Each entry's points value is turned into text and parsed as an Int. So 12 stored as a number or
 * as a string counts 12, while 12.5 or a missing value counts 0.
 */
private fun points(snapshot: DataSnapshot): Int =
    snapshot.children.sumOf { it.child("points").value?.toString()?.toIntOrNull() ?: 0 }

/**
 * Wraps a single-value listener, which fires once, so the coroutine resumes with the snapshot at
 * most once. A database error instead cancels the waiting coroutine with that error's exception.
 */
private suspend fun DatabaseReference.read(): DataSnapshot = suspendCancellableCoroutine { cont ->
    addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) = cont.resume(snapshot)
        override fun onCancelled(error: DatabaseError) {
            cont.cancel(error.toException())
        }
    })
}
