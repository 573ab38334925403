/*
 * Composes the leaderboard's body inside a ConstraintLayout scope: a two-tab row above a
 * horizontal pager that shows the monthly and lifetime lists. Each composition writes the content
 * tracker that the measure policy reads, then resets the scope, builds the UI, and finally sends
 * the scope through the channel to the measure side. Three effects keep the selected tab index and
 * the pager state in step: a tab click scrolls the pager, a drag updates the tab, and the settled
 * page updates the tab. The tab row and the pager appear only when at least one list has entries.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.SecondaryIndicator
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.channels.Channel

/**
 * Composable lambda object. The lists and coin totals are passed unchanged to the page
 * composables, and defaultColor tints the tab content and the indicator.
 */
class LeaderBoardConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val monthlyList: ArrayList<LeaderModel?>,
    private val lifetimeList: ArrayList<LeaderModel?>,
    private val defaultColor: Int,
    private val context: Context?,
    private val totalSmartCoins: Int,
    private val monthlySmartCoins: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Writing this state ties each composition of the content to the measure policy, which
        // reads the same state while measuring.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source recorded earlier is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears what the scope recorded in the previous pass before this composition declares its
        // constraints again, so they don't build up across recompositions.
        scope.reset()

        // Starts at index 0, the monthly tab, and is remembered so the selection survives
        // recomposition.
        val selectedTab = remember { mutableIntStateOf(0) }
        val tabTitles = listOf("Monthly","Lifetime")
        val pagerState = rememberPagerState(pageCount = { tabTitles.size })

        // Sync tab → pager
        LaunchedEffect(selectedTab.intValue) {
            // Skips the animation when the pager already shows the tab's page. For example, a
            // swipe to page 1 sets the tab to 1, and this check then finds currentPage equal to 1
            // and does nothing.
            if (pagerState.currentPage != selectedTab.intValue) {
                pagerState.animateScrollToPage(selectedTab.intValue)
            }
        }

        // Sync pager → tab
        val isDragged = pagerState.interactionSource.collectIsDraggedAsState()
        LaunchedEffect(pagerState.currentPage, isDragged.value) {
            // Follows the pager only while the user drags it, so the indicator tracks a swipe
            // before it settles.
            if (isDragged.value) {
                selectedTab.intValue = pagerState.currentPage
            }
        }

        // Keep the tab in step with the page the pager settles on
        LaunchedEffect(Unit) {
            // Runs once for the life of the composition. The range check keeps the index valid for
            // tabPositions in the indicator below.
            snapshotFlow { pagerState.settledPage }.collect { page ->
                if (page in tabTitles.indices) {
                    selectedTab.intValue = page
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When both lists are empty, neither the row nor the pager is shown and the column
            // stays empty. When only one list has items, both tabs still appear.
            if (monthlyList.isNotEmpty() || lifetimeList.isNotEmpty()) {
                TabRow(
                    selectedTabIndex = selectedTab.intValue,
                    containerColor = colorResource(id = com.meltalio.core.R.color.filter_white),
                    contentColor = Color(defaultColor),
                    indicator = { tabPositions ->
                        SecondaryIndicator(
                            modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTab.intValue]),
                            color = Color(defaultColor)
                        )
                    },
                    divider = { HorizontalDivider(color = Color.Transparent) }
                ) {
                    // Index 0 gets the monthly title, and every other index gets the lifetime
                    // title.
                    tabTitles.forEachIndexed { index, title ->
                        Tab(
                            selected = selectedTab.intValue == index,
                            onClick = { selectedTab.intValue = index },
                            text = {
                                Text(
                                    text = context!!.getString(
                                        when (index) {
                                            0 -> com.meltalio.core.R.string.month_leaderboard
                                            else -> com.meltalio.core.R.string.lifetime_leaderboard
                                        }
                                    ),
                                    style = TextStyle(
                                        color = colorResource(id = com.meltalio.core.R.color.dark_gray_text),
                                        fontSize = 11.sp,
                                        lineHeight = 10.sp,
                                        fontFamily = FontFamily(
                                            ResourcesCompat.getFont(context, com.meltalio.core.R.font.poppinsbold)!!
                                        )
                                    ),
                                )
                            }
                        )
                    }
                }
            }
            if (monthlyList.isNotEmpty() || lifetimeList.isNotEmpty()) {
                // weight(1f) lets the pager take the height left below the tab row.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                ) { page ->
                    when (page) {
                        // Both pages receive both coin totals; only the list passed in differs.
                        0 -> MonthlyLeaderContent(
                            defaultColor,
                            monthlyList,
                            totalSmartCoins,
                            monthlySmartCoins
                        )

                        1 -> LifetimeLeaderContent(
                            defaultColor,
                            lifetimeList,
                            totalSmartCoins,
                            monthlySmartCoins
                        )
                    }
                }
            }
        }
        // SideEffect runs after every successful composition, so the scope that is sent holds the
        // constraints of this pass. trySend returns without suspending.
        SideEffect {
            // Hand the rebuilt constraints over to the measure pass
            channel.trySend(scope)
        }
    }
}
