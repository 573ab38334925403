/*
 * Shows a tabbed reward picker: a scrollable tab row above a horizontal pager, with one page per
 * VirtualRedeem entry and each page a fixed-column grid of reward cards. Tapping a card that is
 * not yet redeemed stores its image, points and kind in saveable state. A non-null image URL
 * replaces the whole list with a full-screen dialog, and going back clears it. Tab clicks animate
 * the pager, and a settled swipe writes its page back to the tab index, so the two stay in step in
 * both directions.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import CardUtils.RewardFullScreenDialog
import CardUtils.RewardListCard
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import java.util.ArrayList
import kotlinx.coroutines.launch
import model.Redeem
import model.VirtualRedeem
import utils.FoldableState
import utils.rememberFoldableState

/**
 * A null tabs or redeems list is treated as empty. Rewards count as redeemed when their image
 * string appears among the redeems' images. balanceRewards is only passed on to the dialog.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RewardListScreen(defaultColor: Int, tabs: ArrayList<VirtualRedeem>?, redeems: ArrayList<Redeem>?, balanceRewards: Int) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val screenHeightDp = configuration.screenHeightDp.dp
    // Compact means width at most 370dp or height at most 320dp. For example, a 700x300 landscape
    // screen is compact because its height is 300.
    val isCompactDevice = !(screenWidthDp > 370.dp && screenHeightDp > 320.dp)
    // Both sides must reach 600dp, so a 1000x500 landscape phone is not a tablet.
    val isTablet = screenHeightDp >= 600.dp && screenWidthDp >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }
    val tabsData = tabs ?: emptyList<VirtualRedeem>()
    // Clamps a restored index when the tab list has shrunk, so a saved 4 with two tabs becomes 1.
    // With no tabs, lastIndex is -1 and maxOf keeps the range at 0..0.
    selectedTabIndex = selectedTabIndex.coerceIn(0, maxOf(0, tabsData.lastIndex))
    // The page count is read through a lambda, so the pager follows the current tabsData size. The
    // initial page uses the already clamped index.
    val pagerState = rememberPagerState(initialPage = selectedTabIndex, pageCount = { tabsData.size })
    val coroutineScope = rememberCoroutineScope()

    // Full-screen dialog state
    var fullScreenImageUrl by rememberSaveable { mutableStateOf<String?>(null) }
    // The points and title are read only by the dialog. They are saved together with the URL so
    // that an open dialog keeps its content after a configuration change.
    var selectedPoints by rememberSaveable { mutableStateOf<String?>(null) }
    var selectedTitle by rememberSaveable { mutableStateOf<String?>(null) }

    // Redeemed set
    val redeemedSet = (redeems ?: emptyList<Redeem>()).mapNotNull { it.image }.toSet()

    // Dynamic columns
    val foldingFeature = rememberFoldableState()
    // The first true branch wins, so a fully opened foldable beats the tablet checks. For example,
    // a 400x800 portrait phone gets 3 columns, and an 800x360 landscape phone is neither compact
    // nor a tablet, so it falls to 6.
    val grids = when {
        foldingFeature == FoldableState.FULLY_OPENED && !isLandscape -> 6
        foldingFeature == FoldableState.FULLY_OPENED -> 7
        isTablet && isLandscape -> 10
        isLandscape && isCompactDevice -> 5
        !isLandscape && !isTablet -> 3
        else -> 6
    }
    // Each grid row is counted as 116dp when the page's height bound is derived.
    val badgeItemHeight = 100.dp + 16.dp

    // Keeps the tab row in step with swipes once the pager settles, so a tab click's animation
    // through the pages between does not move the tab back; the check skips a needless state
    // write when a tab click already set the same index.
    LaunchedEffect(pagerState.settledPage) {
        if (selectedTabIndex != pagerState.settledPage) {
            selectedTabIndex = pagerState.settledPage
        }
    }

    // Both the top bar and the content switch on whether fullScreenImageUrl is null.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.colorPrimary))
            .windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            if (fullScreenImageUrl == null) {
                // The toolbar is hidden while the dialog is shown.
                ComposeToolBar(Color(defaultColor), AppDestinations.HOME, "Select Reward", false, true, false, false, false, null, null, true, true, false, false, false, false, false)
            }
        },
        bottomBar = {
        }
    ) { innerPadding ->
        if (fullScreenImageUrl == null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.filter_white))
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ScrollableTabRow(
                    selectedTabIndex = selectedTabIndex,
                    containerColor = colorResource(R.color.filter_white),
                    contentColor = Color(defaultColor),
                    edgePadding = 0.dp,
                    indicator = { tabPositions ->
                        if (tabsData.isNotEmpty() && selectedTabIndex >= 0 && selectedTabIndex < tabPositions.size) {
                            // Runs only when the index is inside tabPositions, so an empty or not
                            // yet measured tab list draws no indicator instead of indexing out of
                            // range.
                            TabRowDefaults.Indicator(modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]) }, height = 3.dp, color = Color(defaultColor))
                        }
                    },
                    divider = {},
                ) {
                    // A click sets the index first and then animates the pager. A missing kind
                    // shows a blank label.
                    tabsData.forEachIndexed { index, tab ->
                        Tab(
                            selected = index == selectedTabIndex,
                            onClick = {
                                selectedTabIndex = index
                                coroutineScope.launch { pagerState.animateScrollToPage(index) }
                            },
                            text = { Text(tab?.kind?.uppercase() ?: "", color = colorResource(R.color.text_default), fontSize = 14.sp, fontWeight = FontWeight.Bold, softWrap = false, maxLines = 1) }
                        )
                    }
                }
                // weight(1f) gives the pager all height left below the tab row.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) { page ->
                    val tab = tabsData.getOrNull(page)
                    // A page beyond tabsData, or a null tab, yields an empty grid.
                    val images = tab?.images ?: emptyList<Redeem>()
                    val images1 = images.filterNotNull()
                    // This is a ceiling division with one row as the minimum. For example, 7 cards
                    // in 3 columns give (7+2)/3 = 3 rows, so gridHeight is 348dp.
                    val rows = if (images1.isEmpty()) 1 else (images1.size + grids - 1) / grids
                    val gridHeight = badgeItemHeight * rows

                    // heightIn bounds the page content by the computed gridHeight.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .heightIn(min = 0.dp, max = gridHeight),
                        contentAlignment = Alignment.TopStart
                    ) {
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(grids),
                            modifier = Modifier
                                .fillMaxSize()
                                .heightIn(min = 0.dp, max = gridHeight),
                            content = {
                                items(images1.size) { index ->
                                    val item = images1[index]
                                    // A null image becomes an empty string, which is used both for
                                    // the card URL and for the redeemed lookup.
                                    val uri = item.image ?: ""
                                    val points = item.points
                                    // A redeemed card still renders, but its click does nothing.
                                    val redeemed = uri in redeemedSet
                                    RewardListCard(
                                        url = uri,
                                        text = points,
                                        isRedeem = redeemed,
                                        onClick = {
                                            if (!redeemed) {
                                                // All three values are set in the same click, so on
                                                // the next recomposition the dialog branch sees the
                                                // URL, points and title together.
                                                fullScreenImageUrl = uri
                                                selectedPoints = points
                                                selectedTitle = tab?.kind
                                            }
                                        }
                                    )
                                }
                            })
                    }
                }
            }
        } else {
            // Full-screen reward dialog
            RewardFullScreenDialog(
                url = fullScreenImageUrl!!,
                mPoints = selectedPoints,
                balance = balanceRewards,
                mTitle = selectedTitle,
                onBack = { fullScreenImageUrl = null },
                onUse = { url ->
                    val activity = context as Activity
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("avatarImageUrl", url))
                    activity.finish()
                },
                onEarnMore = {
                    Assembler.appAssembler.mainTabActivity?.let {
                        // Mutates the shared intent from Assembler, so the action stays set on
                        // that object for any later use.
                        it.action = "view_my_list"
                        // CLEAR_TOP brings an existing instance of the target activity forward and
                        // removes the activities above it.
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // Nothing happens when mainTabActivity is null, and this screen's activity
                        // is not finished here.
                        context.startActivity(it)
                    }
                },
                defaultColor
            )
        }
    }
}
