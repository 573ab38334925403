/*
 * Draws a 130dp banner carousel as a lazy-list item, shown only to users who are not subscribed. A
 * HorizontalPager driven by the caller's PagerState renders each page through
 * HomeReadScreenPageContent, passing on the banners, colour, context, loading flag and assembler.
 * A row of dots layered over the pager tracks its current page.
 */
package fragments.JetPackCompose

import Assemblers.Assemble
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import model.HomePagerModel

/**
 * Pager, banner and loading state are all passed in, so paging and loading state live with the
 * caller rather than in this object.
 */
internal class HomeReadBannerItem(
    private val subscribed: Boolean,
    private val mDefaultColor: Color,
    private val pagerState: PagerState,
    private val banners: androidx.compose.runtime.State<List<HomePagerModel>>,
    private val context: android.content.Context,
    private val imageLoading: MutableState<Boolean>,
    private val appAssembler: Assemble,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Subscribed users get nothing emitted, so this lazy item takes no space.
        if (!subscribed) {
            androidx.compose.foundation.layout.Box(
                Modifier
                    .fillMaxWidth()
                    .height(130.dp)
                    .background(mDefaultColor)
            ) {
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize()
                ) { page ->
                    HomeReadScreenPageContent(page, banners, mDefaultColor, context, imageLoading, appAssembler)
                }

                // The Row is declared after the pager in the same Box, so the dots paint over the
                // pages, centred 6dp above the bottom edge.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 6.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // There is one dot per page: the current page gets an 8dp opaque white dot and
                    // the others 4dp dots at 40% alpha. With three pages on page 1, the row reads
                    // small, large, small. Reading currentPage here recomposes the dots on each
                    // page change, and a page count of zero draws none.
                    repeat(pagerState.pageCount) { idx ->
                        androidx.compose.foundation.layout.Box(
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .size(if (pagerState.currentPage == idx) 8.dp else 4.dp)
                                .clip(CircleShape)
                                .background(
                                    color = if (pagerState.currentPage == idx) Color.White else Color.White.copy(
                                        alpha = 0.4f
                                    ),
                                    shape = CircleShape
                                )
                        )
                    }
                }
            }
        }
    }
}
