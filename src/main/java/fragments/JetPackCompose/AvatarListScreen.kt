/*
 * Shows an avatar picker with a scrollable tab row of one tab per Avatar, a horizontal pager of
 * one page per Avatar, and a fixed-column grid of that avatar's images on each page. The selected
 * tab index is saved state. Three LaunchedEffects keep it clamped to the list and synced with the
 * pager in both directions. The column count comes from foldable state, orientation and screen
 * size. Tapping an image sends it back to the hosting Activity as a result extra and finishes that
 * Activity.
 */
package fragments.JetPackCompose

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import androidx.compose.foundation.background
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
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import com.meltalio.core.R
import CardUtils.AvatarListCard
import model.Avatar
import utils.FoldableState
import utils.rememberFoldableState

@Composable
fun AvatarListScreen(mDefaultColor: Int, mAvatars: List<Avatar>,
                     title: String? = null, count: Int? = null,
                     subtitle: String? = null) {
    // Read here, outside the click lambda, because composition locals can only be read during
    // composition.
    val mContext = LocalContext.current
    /**
     * Screen Size
     */
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    val foldableState = rememberFoldableState()

    // Both dimensions must exceed their thresholds. For example, a 640x360dp landscape phone
    // counts as large, because 640 > 370 and 360 > 320.
    val isLargeScreen = screenWidth > 370.dp && screenHeight > 320.dp

    // Requires at least 600dp on both axes, so a 360x800dp phone is not a large tablet.
    val isLargeTablet = screenHeight >= 600.dp && screenWidth >= 600.dp

    // Determine orientation
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // rememberSaveable keeps the selected tab across configuration changes such as rotation, and
    // it starts at the first tab.
    val selectedTabIndex = rememberSaveable { mutableIntStateOf(0) }
    // The pager opens on the saved tab. Its page-count lambda reads mAvatars.size, so the number
    // of pages follows the list length.
    val pagerState = rememberPagerState(
        initialPage = selectedTabIndex.intValue,
        initialPageOffsetFraction = 0f,
    ) {
        mAvatars.size
    }
    // Coroutine scope for tab clicks
    val scope = rememberCoroutineScope()
    // Clamps the saved index when the list changes size. An index of 4 on a three-item list
    // becomes 2. An empty list has lastIndex -1, which maxOf lifts to 0.
    LaunchedEffect(mAvatars.size) {
        selectedTabIndex.intValue = selectedTabIndex.intValue.coerceIn(0, maxOf(0, mAvatars.lastIndex))
    }
    // Swipes move the pager first. This effect copies the new page into the tab index, and the
    // inequality check skips writes that would change nothing.
    LaunchedEffect(pagerState.currentPage) {
        if (selectedTabIndex.intValue != pagerState.currentPage) {
            selectedTabIndex.intValue = pagerState.currentPage
        }
    }
    // Moves the pager without animation when the tab index or list size changes. The pageCount
    // check stops the pager from scrolling to a page that does not exist, such as page 0 when the
    // list is empty.
    LaunchedEffect(selectedTabIndex.intValue, mAvatars.size) {
        val safeTab = selectedTabIndex.intValue.coerceIn(0, maxOf(0, mAvatars.lastIndex))
        if (pagerState.currentPage != safeTab && safeTab < pagerState.pageCount) {
            pagerState.scrollToPage(safeTab)
        }
    }

    // Used below as the fixed column count of each grid, and the first matching branch wins. A
    // 360x640dp portrait phone gets 3. A 640x360dp landscape phone is large, so it falls through
    // to 6. An 800x1280dp portrait tablet also reaches else and gets 6.
    val gridRows: Int = when {
        // Book Mode
        foldableState == FoldableState.FULLY_OPENED && isLandscape -> 7

        // Tablet Mode
        foldableState == FoldableState.FULLY_OPENED && !isLandscape -> 6

        // ---------------------------------
        // LARGE TABLET (>= 600dp)
        // ---------------------------------
        isLargeTablet && isLandscape  -> 10
        // Only landscape screens that fail the large-screen size check get 5 columns.
        isLandscape && !isLargeScreen -> 5
        !isLandscape && !isLargeTablet -> 3
        else -> 6
    }

    // Each grid row is budgeted as 100dp of card plus 16dp of spacing, so one row takes 116dp.
    val listItemHeight = 100.dp
    val itemSpacing = 16.dp
    val itemPlusSpace = listItemHeight + itemSpacing
    Box (modifier = Modifier
        .fillMaxSize()
    ) {
        Scaffold (
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.colorPrimary))
                .windowInsetsPadding(WindowInsets.systemBars),
            topBar = {


                ComposeToolBar(Color(mDefaultColor),
                    AppDestinations.HOME, title = "Select an avatar",
                    showNavigationIconVisible = true, isVisibleFilterInvite = false,
                    isSelectAvatar = true
                )
            },
            bottomBar = {}

        ) { contentPadding ->
            Column(
                Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.filter_white))
                    .padding(contentPadding)
            ) {
                ScrollableTabRow(
                    selectedTabIndex = selectedTabIndex.intValue,
                    containerColor = colorResource(R.color.filter_white),
                    contentColor = Color(mDefaultColor),
                    edgePadding = 0.dp,
                    indicator = {
                        if (mAvatars.isNotEmpty() && selectedTabIndex.intValue in 0 until it.size) {
                            // The indicator is drawn only when the selected index has a matching
                            // tab position, which avoids indexing into an empty or shorter
                            // position list.
                            TabRowDefaults.Indicator(
                                modifier = Modifier.tabIndicatorOffset(it[selectedTabIndex.intValue]),
                                height = 3.dp,
                                color = Color(mDefaultColor) //color for the selected tab's indicator (line)
                            )
                        }

                    },
                    divider = {}
                ) {
                    // Each tab is labelled with the avatar's kind in uppercase, or an empty string
                    // when kind is null.
                    mAvatars.forEachIndexed { index, text ->

                        Tab(
                            selected= index == selectedTabIndex.intValue,
                            onClick = {
                                selectedTabIndex.intValue = index
                                // Navigate to the page index
                                scope.launch {
                                    // A click animates the pager to the tapped page. The
                                    // page-change effect above then finds the tab index already
                                    // equal to the page.
                                    pagerState.animateScrollToPage(index)
                                }
                            },
                            text = {
                                Text(
                                    text = text.kind?.uppercase()?: "",
                                    color = colorResource(R.color.text_default),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    softWrap = false,
                                    maxLines = 1
                                )
                            }
                        )
                    }
                }
                // Swipeable pages, one per tab
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f,true),
                ) { page ->
                    // Step 1: Safely get images
                    val avatar = mAvatars.getOrNull(page)
                    // A page index that has no avatar, or an avatar with null images, gives an
                    // empty grid.
                    val choices = avatar?.images ?: emptyList()

                    // Step 2: Compute how many rows needed
                    val rows = if (choices.isEmpty()) {
                        // An empty page still reserves one row of height.
                        1
                    } else {
                        (choices.size + gridRows - 1) / gridRows
                    }

                    // Three rows cap the grid at 3 × 116 = 348dp.
                    val gridHeight = itemPlusSpace * rows

                    Box(
                        modifier = Modifier.fillMaxSize()
                            .heightIn(min = 0.dp, max = gridHeight)
                    ) {
                        // Inside your pager page composable
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(gridRows),
                            modifier = Modifier
                                .fillMaxSize()
                                .heightIn(min = 0.dp, max = gridHeight),
                        ) {
                            items(choices.size) { index ->
                                val item = choices[index]
                                // Each card receives the image value itself, and the same value is
                                // returned as the result.
                                AvatarListCard(item){
                                    // Handle item click
                                    val activity = mContext as Activity
                                    val intent = Intent()
                                    // The caller reads the chosen image from the "avatarImageUrl"
                                    // extra.
                                    intent.putExtra("avatarImageUrl", item)
                                    // Setting RESULT_OK before finish() is what delivers the
                                    // chosen image back to the Activity that launched this one.
                                    activity.setResult(Activity.RESULT_OK, intent)
                                    activity.finish()
                                }
                            }
                        }
                    }
                }


            }
        }
    }
}
