/*
 * Renders a leaderboard screen in Compose, backed by two Firebase Realtime Database subscriptions.
 * LeaderBoardRouteScreen sets the toolbar, including a share action that captures the visible
 * window. It listens to the "leader_board" node through LeaderBoardListener and to the current
 * child's "rewards" node through LeaderBoardRewardsListener, removing both listeners when the
 * screen leaves composition. While isLoading is true it shows a loader; otherwise it passes
 * snapshot copies of the state lists to LeaderBoard, which hosts LeaderBoardContent.
 * LeaderBoardPager picks one tab's entries, sorts them by rank, and decides which header, footer,
 * divider and row sections to emit.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import SelneVio.SelneVio
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.R
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import gardevan.skc.com.backend.body.leaderboard.AllItem
import gardevan.skc.com.backend.body.leaderboard.ValuesItem
import utils.ScreenShotUtil

@Composable
fun LeaderBoardRouteScreen(mDefaultColor: Int) {

    val context = LocalContext.current
    // Default title, kept when no child detail or name is stored.
    var toolbarTitle = "Your Leaderboard"

    UserPreference.getInstance(context).childDetail?.let{
        val childName = it.child_name
        if (!childName.isNullOrEmpty()) {
            // Trims the name and splits it on single spaces, then drops trailing empty parts. For
            // example, "Ava Rose" becomes "Ava's Leaderboard". A name of only spaces trims to "",
            // which leaves an empty array, so the title falls back to "Your Child".
            val parts = childName.trim().split(" ".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
            val firstName = parts.firstOrNull()?.takeIf { name -> name.isNotEmpty() } ?: "Your Child"
            toolbarTitle = "$firstName's Leaderboard"
        }
    }

    // Keyed on Unit, so this runs once per entry into composition. It captures toolbarTitle as
    // computed at that moment, so a later change to the stored child name does not retitle the
    // toolbar until the screen is re-entered.
    LaunchedEffect(Unit) {
        NavigationEventBus.setToolbar(
            NavigationEventBus.ToolbarConfig(
                mDefaultColor = Color(mDefaultColor),
                overrideTitle = toolbarTitle,
                showNavigationIconVisible = false,
                showFilterVisible = false,
                onInviteClick = {
                    FirebaseAnalyticsManager.updateLeaderboardShareButtonTapped(context)
                    val activity = context as? Activity
                    // Prefer the tagged content container, fall back to the whole window
                    val decorView = activity?.window?.decorView
                    val contentView = decorView?.findViewWithTag<View>("content_container")
                        ?: decorView?.rootView

                    contentView?.let { rootView ->
                        val screenShotBitmap = ScreenShotUtil.getScreenShot(rootView)
                        // A file is stored only if a bitmap was captured. If either step yields
                        // null, the share block below is skipped without any message.
                        val screenShotFile = screenShotBitmap?.let {
                            ScreenShotUtil.storeScreenShot(context, it, "leaderboard.jpg")
                        }
                        val appName = context.resources.getString(R.string.search_hint_text)
                        // This name is split without trimming, unlike the title logic. For
                        // example, " Ava" gives ["", "Ava"], the blank first part fails takeIf,
                        // and the message says "Your Child".
                        val childName =
                            UserPreference.getInstance(context).childDetail?.child_name?.split(" ")
                                ?.firstOrNull()?.takeIf { it.isNotBlank() } ?: "Your Child"
                        val subject = "🏆 $childName Made the Top 10 — Reading, Competing, Succeeding"
                        val shareMessage =
                            "$childName just made it to the Top 10 Leaderboard on the Story Sprouts $appName app! 🏆📚 Kids read, earn points, and compete in a fun and healthy way that keeps them motivated to read more. It’s a great way to build strong reading habits while celebrating progress. If you haven’t tried it yet, it’s a smart and exciting way to get kids reading! Worth checking out and great to share with other parents of young kids! App links for Google Play and Apple App Store are below.\n" +
                                    "${Assembler.appAssembler.getAndroidShareLink()}\n\n" +
                                    "${Assembler.appAssembler.getIOSShareLink()}"

                        // Both analytics events and the share sheet depend on the stored file. A
                        // failed capture therefore logs nothing and shares nothing.
                        screenShotFile?.let {
                            FirebaseAnalyticsManager.updateShare(
                                context,
                                "leaderboard"
                            )
                            FirebaseAnalyticsManager.updateLeaderboardShareCompleted(context)
                            ScreenShotUtil.shareScreenShot(context, it, subject, shareMessage)
                        }
                    }


                },
                isVisibleFilterInvite = true
            )
        )
    }

    DisposableEffect(Unit) {
        onDispose { }
    }

    // Remembered so they survive recomposition. They are handed to the listener, which fills them
    // from the database snapshot.
    val monthlyList = remember { mutableStateListOf<AllItem>() }
    val lifetimeList = remember { mutableStateListOf<AllItem>() }
    val isLoading = remember { mutableStateOf(true) }

    val isConnected by ConnectivityEventBus.isConnected.collectAsState()

    // Remembered so the listener is added to and removed from the same reference.
    val reference = remember { FirebaseDatabase.getInstance().reference.child("leader_board") }

    // Holds the listener instance, so that the separate DisposableEffect below can remove exactly
    // the listener that the LaunchedEffect attached.
    val valueListener = remember { mutableStateOf<ValueEventListener?>(null) }

    val totalSmartCoins = remember { mutableIntStateOf(0) }
    val monthlySmartCoins = remember { mutableIntStateOf(0) }

    // Sets loading before attaching. The listener receives the lists and the flag, and attaching
    // it to the "leader_board" node starts the live updates.
    LaunchedEffect(Unit) {
        isLoading.value = true
        val listener = LeaderBoardListener(monthlyList, lifetimeList, isLoading)
        valueListener.value = listener
        reference.addValueEventListener(listener)
    }

    DisposableEffect(Unit) {
        onDispose {
            valueListener.value?.let { reference.removeEventListener(it) }
        }
    }

    // Subscribes to users/{uid}/children/{childKey}/rewards only when both keys are non-empty.
    // Every branch of a DisposableEffect must end with onDispose, which is why the else branch
    // returns an empty one.
    DisposableEffect(Unit) {
        val key = UserPreference.getInstance(context).userUid
        val child = UserPreference.getInstance(context).childUniqueKey

        if (!key.isNullOrEmpty() && !child.isNullOrEmpty()) {
            val rewardsRef = FirebaseDatabase.getInstance().reference
                .child("users")
                .child(key)
                .child("children")
                .child(child)
                .child("rewards")

            val rewardsListener = LeaderBoardRewardsListener(totalSmartCoins, monthlySmartCoins)
            rewardsRef.addValueEventListener(rewardsListener)

            onDispose {
                rewardsRef.removeEventListener(rewardsListener)
            }
        } else {
            onDispose { }
        }
    }

    // The loader covers the whole screen on a white background for as long as isLoading stays
    // true.
    if (isLoading.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            SelneVio()
        }
    } else {
        // ArrayList(...) copies the state lists, so LeaderBoard receives plain snapshots taken at
        // this recomposition. Later changes reach it only through a new recomposition here.
        LeaderBoard(
            ArrayList(monthlyList),
            ArrayList(lifetimeList),
            totalSmartCoins.intValue,
            monthlySmartCoins.intValue,
            mDefaultColor
        )
    }

}

/**
 * Wraps the route screen in a composable lambda, for callers that store or pass a screen as a
 * function value.
 */
fun getLeaderBoardRouteScreen(mDefaultColor: Int): @Composable () -> Unit {
    return {
        LeaderBoardRouteScreen(mDefaultColor)
    }
}

@Composable
fun LeaderBoard(
    monthlyList: ArrayList<AllItem>,
    lifetimeList: ArrayList<AllItem>,
    mTotalSmartCoins: Int,
    mMonthlySmartCoins: Int,
    mDefaultColor: Int
) {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // One reference for the inner layout. Its constrainAs block adds no constraints.
        val (contentRef) = createRefs()

        ConstraintLayout(
            modifier = Modifier.constrainAs(contentRef) {
            }
        ) {
            LeaderBoardContent(
                monthlyList,
                lifetimeList,
                mTotalSmartCoins,
                mMonthlySmartCoins,
                mDefaultColor,
                context
            )
        }
    }
}

/**
 * Tab 0 reads the monthly list and tab 1 the lifetime list; any other value yields an empty list.
 * In both cases only the first AllItem's values are shown.
 */
@Composable
fun LeaderBoardPager(
    defaultColor: Int,
    monthlyList: ArrayList<AllItem>,
    lifetimeList: ArrayList<AllItem>,
    tab: Int,
    totalSmartCoins: Int,
    monthlySmartCoins: Int
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // Counts as a tablet only when both the width and the height are at least 600dp.
    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp
    val childUniqueKey = UserPreference.getInstance(context).childUniqueKey
    val childName = UserPreference.getInstance(context).childDetail?.child_name
    val childAvatar =  UserPreference.getInstance(context).childDetail?.child_avatar
    val myItem = ValuesItem().apply {
        childId = "1"
        rank = 1
        this.childName = "Mia"
        this.childAvatar = R.drawable.app_round_icon.toString()
        points = 3300
    }
    val dummyScoreboardData = listOf(
        myItem
    )
    val currentList: MutableList<ValuesItem> = when (tab) {
        0 -> monthlyList.firstOrNull()?.values ?: ArrayList<ValuesItem>()
        1 -> lifetimeList.firstOrNull()?.values ?: ArrayList<ValuesItem>()
        else -> ArrayList()
    }
    val isEmpty = currentList.isEmpty()
    val isMonthlyTab = tab == 0
    // The banner flag is set only on the monthly tab, and only when that tab has no entries.
    val shouldShowBanner = isMonthlyTab && currentList.isEmpty()
    val currentChildId = UserPreference.getInstance(context).childUniqueKey
    // Matches the entry to the stored child key. The points stay null when the child is not in
    // this tab's list.
    val currentUserItem = currentList.firstOrNull { it.childId == currentChildId }
    val currentUserPoints = currentUserItem?.points?.toInt()
    // True when the child is missing or ranked outside 1..10. For example, rank 12 gives true and
    // rank 7 gives false. Recomputed when the list or the child key changes.
    val isNotInTop10 = remember(currentList, currentChildId) {
        val result = !currentList.any { it.childId == currentChildId && it.rank in 1..10 }
        result
    }
    val sliderPosition = remember { mutableStateOf("") }
    // [1, 0] swaps the first two entries of the sorted list
    val isAnySwap = remember { mutableStateOf(listOf(0, 1)) }
    // Sorts ascending by rank and swaps the first two entries only when isAnySwap is [1, 0]. For
    // example, ranks [3, 1, 2] give [1, 2, 3], or [2, 1, 3] with the swap. The size check keeps
    // the swap from indexing a list shorter than two.
    val processedList = remember(currentList to isAnySwap.value) {
        if (currentList.size > 1) {
            val listCopy = currentList.sortedWith(
                compareBy<ValuesItem> { it.rank }
            ).toMutableList()

            if (isAnySwap.value[0] == 1 && isAnySwap.value[1] == 0) {
                val temp = listCopy[0]
                listCopy[0] = listCopy[1]
                listCopy[1] = temp
            }
            listCopy.toList()
        } else {
            currentList.sortedWith(compareBy { it.rank })
        }
    }
    // Skips the first three ranked entries. For example, five entries leave ranks 4 and 5 for the
    // rows, and three or fewer leave an empty list. subList is a view over processedList, not a
    // copy.
    val listForRows = remember(processedList) {
        if (processedList.size > 3) {
            processedList.subList(3, processedList.size)
        } else {
            ArrayList<ValuesItem>()
        }
    }
    val child_avatar = UserPreference.getInstance(context).childDetail?.child_avatar?:""
    // The child's rank within this tab, found in rank order. It is null when the child has no
    // entry.
    val rank = remember(currentList, currentChildId) {
        val result = currentList.sortedWith(compareBy { it.rank })
            .firstOrNull { it.childId == currentChildId }?.rank?.toInt()
        result
    }
    val isKidInTop3 = rank != null && rank in 1..3

    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // The header always comes first and receives the full sorted list together with the
        // unsorted currentList.
        item {
            LeaderBoardPagerHeader(
                isMonthlyTab,
                processedList,
                isKidInTop3,
                rank,
                true,
                context,
                currentList,
                isTablet,
                sliderPosition,
                defaultColor,
                shouldShowBanner
            )
        }

        // Banner and divider only when the current child is outside the top 3
        if (currentList.size >= 3 && (rank == null || rank !in 1..3)) {
            // Inside the outer check, the footer is added only when the child is also outside the
            // top 10. For example, rank 7 gets just the divider, while a missing child gets the
            // footer and the divider.
            if(isNotInTop10) {
                item {
                    LeaderBoardPagerFooter(
                      isTablet,
                      context,
                      child_avatar,
                      sliderPosition,
                      currentUserPoints,
                      tab,
                      monthlySmartCoins,
                      totalSmartCoins,
                      defaultColor
                    )
                }

            }

            item {
                LeaderBoardPagerDivider()
            }
        }
        // Rows are always emitted, even when listForRows is empty.
        item {
            LeaderBoardPagerRows(
                listForRows = listForRows,
                defaultColor = defaultColor
            )
        }
    }


}
