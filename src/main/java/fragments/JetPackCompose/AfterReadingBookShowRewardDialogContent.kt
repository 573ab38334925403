/*
 * Lays out a reward dialog's content inside a ConstraintLayout scope handed in from outside, and
 * is invoked as a composable lambda. Each invocation updates the shared tracker and source states,
 * then rebuilds four constraint references. It stacks a header, a points line, a badge grid and a
 * two-button bar vertically. The grid stretches to fill the space left between the points and the
 * bar. Both close controls call the same callback. After composition, a remembered effect built
 * from the scope, the anchors and the event channel is run.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.core.R
import kotlinx.coroutines.channels.Channel

/**
 * Content of the reward dialog shown after reading a book: a title with a close icon,
 * the earned points, a grid of badges and a row with close and share buttons.
 */
class AfterReadingBookShowRewardDialogContent(
    private val rawContentTracker: MutableState<Unit>,
    private val rawPreviousContentSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val rawPreviousContentEvents: Channel<*>,
    private val onStartAnchor: MutableState<*>,
    private val onEndAnchor: MutableState<*>,
    private val isLargeScreen: Boolean,
    private val totalPoints: String,
    private val onCloseClicked: () -> Unit,
    private val buttonTitle: String,
    private val columnCount: Int,
    private val rewardItems: SnapshotStateList<*>,
    private val context: Context,
    private val onShareClicked: () -> Unit
) : @Composable () -> Unit {
    /**
     * Builds the whole dialog body each time it is composed, reading every value from the
     * constructor, so a new instance is needed to change any of them.
     */
    @Composable
    override operator fun invoke() {
        // Assigned before any layout is emitted, on every invocation.
        this.rawContentTracker.value = Unit
        // Only an Unknown source is promoted to Content; a source that is already set is left
        // unchanged by later invocations.
        if (this.rawPreviousContentSource.value == CompositionSource.Unknown) {
            this.rawPreviousContentSource.value = CompositionSource.Content
        }
        // The scope must be reset before createRefs so that each composition gets a fresh set of
        // references instead of adding new ones to those from the last pass.
        this.scope.reset()
        // Four references, from top to bottom: header, points, badge grid and button bar.
        val (subscribe, subscribe1, subscribe2, subscribe3) = this.scope.createRefs()
        Box(
            with(this.scope) {
                // The header is pinned to the parent's top, which anchors the top of the vertical
                // stack.
                Modifier
                    .fillMaxWidth()
                    .constrainAs(subscribe) { top.linkTo(parent.top) }
            },
            contentAlignment = Alignment.Center
        ) {
            // Remembered so the same interaction source survives recomposition; with indication
            // set to null, tapping the icon shows no ripple.
            val clickBackgroundInteractionSource = remember { MutableInteractionSource() }
            // Aligned to the end of the centred box, so the icon overlays the right side of the
            // full-width title without moving the title off centre.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier =
                Modifier
                    .align(Alignment.CenterEnd)
                    .size(if (this@AfterReadingBookShowRewardDialogContent.isLargeScreen) 80.dp else 40.dp)
                    .padding(this@AfterReadingBookShowRewardDialogContent.isLargeScreen.let { if (it) 10.dp else 5.dp })
                    .clickable(
                        interactionSource = clickBackgroundInteractionSource,
                        indication = null,
                        onClick = { this@AfterReadingBookShowRewardDialogContent.onCloseClicked() }
                    )
            )
            Text(
                text = this@AfterReadingBookShowRewardDialogContent.buttonTitle,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.subtitle_text_color),
                fontSize = if (this@AfterReadingBookShowRewardDialogContent.isLargeScreen) 34.sp else 24.sp,
                textAlign = TextAlign.Center
            )
        }
        // Sits directly below the header; large screens get larger text and double the padding.
        Text(
            text = this@AfterReadingBookShowRewardDialogContent.totalPoints,
            modifier =
            with(this.scope) {
                Modifier
                    .fillMaxWidth()
                    .padding(this@AfterReadingBookShowRewardDialogContent.isLargeScreen.let { if (it) 4.dp else 2.dp })
                    .constrainAs(subscribe1) { top.linkTo(subscribe.bottom) }
            },
            color = colorResource(R.color.text_default),
            fontSize = if (this@AfterReadingBookShowRewardDialogContent.isLargeScreen) 30.sp else 20.sp,
            textAlign = TextAlign.Center
        )
        // Because the top is linked to the points line and the bottom to the button bar, this box
        // takes whatever height is left between them.
        Box(
            with(this.scope) {
                Modifier
                    .padding(this@AfterReadingBookShowRewardDialogContent.isLargeScreen.let { if (it) 8.dp else 4.dp })
                    .constrainAs(subscribe2) {
                        top.linkTo(subscribe1.bottom)
                        bottom.linkTo(subscribe3.top)
                    }
                    .fillMaxWidth()
            },
            contentAlignment = Alignment.TopCenter
        ) {
            // Each cell's width in dp, for example 150 on a normal screen.
            val cellWidth = (this@AfterReadingBookShowRewardDialogContent.isLargeScreen.let { if (it) 250 else 150 }).dp
            val gap = 8.dp
            // The width is sized for no more columns than there are items. For example, a
            // columnCount of 3 with 5 items gives 3 columns.
            val cols = this@AfterReadingBookShowRewardDialogContent.columnCount.coerceAtMost(this@AfterReadingBookShowRewardDialogContent.rewardItems.size)
            // The grid width is the total cell width plus the gaps between columns. For example,
            // with 3 columns of 150 dp and 8 dp gaps: 3*150 + 8*2 = 466 dp.
            val totalWidth =
                (cols * cellWidth.value + gap.value * (cols - 1)).dp
            // The column count comes from columnCount, while the width was computed from cols.
            // When there are fewer items than columnCount, the fixed columns split that narrower
            // width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(this@AfterReadingBookShowRewardDialogContent.columnCount),
                modifier = Modifier.width(totalWidth),
                verticalArrangement = Arrangement.spacedBy(gap),
                horizontalArrangement = Arrangement.spacedBy(gap)
            ) {
                // Passes the items, the screen flag, the cell width and the context to rewardRow
                // inside the grid's scope.
                rewardRow(
                    rewardItems = this@AfterReadingBookShowRewardDialogContent.rewardItems,
                    isLargeScreen = this@AfterReadingBookShowRewardDialogContent.isLargeScreen,
                    cellSize = cellWidth,
                    context = this@AfterReadingBookShowRewardDialogContent.context
                )
            }
        }
        // The bar is pinned to the parent's bottom, which anchors the grid's lower edge. Its
        // height doubles on large screens (110 vs 55 dp).
        Row(
            with(this.scope) {
                Modifier
                    .constrainAs(subscribe3) { bottom.linkTo(parent.bottom) }
                    .height(
                        (this@AfterReadingBookShowRewardDialogContent.isLargeScreen.let { if (it) 110 else 55 }).dp
                    )
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            val clickBackgroundInteractionSource = remember { MutableInteractionSource() }
            // Each button has weight 1f, so the two buttons split the row evenly. The end and
            // start paddings together leave a thin strip between them that shows no colorPrimary
            // background.
            Box(
                modifier =
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(end = if (this@AfterReadingBookShowRewardDialogContent.isLargeScreen) 2.dp else 1.dp)
                    .background(colorResource(R.color.colorPrimary))
                    .clickable(
                        interactionSource = clickBackgroundInteractionSource,
                        indication = null,
                        onClick = { this@AfterReadingBookShowRewardDialogContent.onCloseClicked() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // This button invokes the same onCloseClicked callback as the header icon.
                androidx.compose.material3.Text(
                    text = stringResource(R.string.CLOSE),
                    color = colorResource(R.color.filter_white),
                    fontSize = if (this@AfterReadingBookShowRewardDialogContent.isLargeScreen) 30.sp else 20.sp
                )
            }
            // A separate remembered source, so interactions on the share button are tracked apart
            // from the close button.
            val clickBackgroundInteractionSource1 = remember { MutableInteractionSource() }
            Box(
                modifier =
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(start = if (this@AfterReadingBookShowRewardDialogContent.isLargeScreen) 2.dp else 1.dp)
                    .background(colorResource(R.color.colorPrimary))
                    .clickable(
                        interactionSource = clickBackgroundInteractionSource1,
                        indication = null,
                        onClick = { this@AfterReadingBookShowRewardDialogContent.onShareClicked() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                androidx.compose.material3.Text(
                    text = "SHARE",
                    color = colorResource(R.color.filter_white),
                    fontSize = if (this@AfterReadingBookShowRewardDialogContent.isLargeScreen) 30.sp else 20.sp
                )
            }
        }
        // SideEffect runs after every successful composition. remember is keyed on the scope and
        // the event channel, so startEffect is called again only when one of those changes, and
        // its result is reused until then.
        SideEffect(
            remember(this.scope, this.rawPreviousContentEvents) {
                startEffect(
                    this.scope,
                    this.onStartAnchor,
                    this.onEndAnchor,
                    this.rawPreviousContentEvents
                )
            }
        )
    }
}
