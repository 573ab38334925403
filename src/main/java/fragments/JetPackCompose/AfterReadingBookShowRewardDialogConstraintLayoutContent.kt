/*
 * Builds the content of a reward dialog shown after reading a book, laid out inside a
 * ConstraintLayout scope. The dialog stacks a header with a close icon and title, a points line, a
 * centred grid of badges and a bottom row of Close and Share buttons. Each block is placed with
 * constrainAs against references from one createRefs call. Before placing anything, the function
 * records the scope's helper hash and resets the scope. After placing, it compares the hash again
 * and reports a change through onHelpersChanged.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.Text
import androidx.compose.material3.Text as Material3Text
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.core.R as CoreR

/**
 * Callers must pass a ConstraintLayoutScope and tracker that outlive recomposition, since this
 * function mutates both on every run. spanCount must be positive, because GridCells.Fixed rejects
 * zero or negative counts.
 */
@Composable
private fun AfterReadingBookShowRewardDialogConstraintLayoutContent(
    isLargeScreen: Boolean,
    points: String,
    title: String,
    spanCount: Int,
    displayBadges: SnapshotStateList<Badges?>,
    context: Context,
    onDismiss: () -> Unit,
    onShareRequested: () -> Unit,
    onHelpersChanged: () -> Unit,
    scope: ConstraintLayoutScope,
    contentTracker: MutableState<Unit?>
) {
    // The tracker state is written on every composition, so anything reading contentTracker is
    // invalidated whenever this content recomposes.
    contentTracker.value = Unit
    // The hash is read before reset, so it reflects the previous pass's constraints and the
    // comparison at the end can detect a difference.
    val helpersHashCode = scope.helpersHashCode
    // Reset clears constraints declared on the last pass, so the constrainAs blocks below rebuild
    // them from scratch rather than piling up.
    scope.reset()

    // --- References (order matters) ---
    val (closeIcon, pointsText, gridRef, buttonRefs) = scope.createRefs()

    // The scope is used as receiver because constrainAs and the parent reference are only
    // reachable through it.
    with(scope) {
        // --- 1. Close Icon Section ---
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(closeIcon) {
                    // Linking start and end to the parent stretches the header across the full
                    // dialog width.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            contentAlignment = Alignment.Center
        ) {
            // The icon and the title share one Box, so the icon overlaps the title's end rather
            // than pushing it aside, and the title stays centred. On small screens the 40dp size
            // minus 5dp padding on each side leaves a 30dp drawn and clickable area.
            Image(
                painter = painterResource(id = CoreR.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(if (isLargeScreen) 80.dp else 40.dp)
                    .padding(if (isLargeScreen) 10.dp else 5.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDismiss
                    )
            )

            // --- 2. Title Text ---
            Text(
                text = title,
                color = colorResource(CoreR.color.subtitle_text_color),
                fontSize = if (isLargeScreen) 34.sp else 24.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // --- 3. Points Text ---
        Text(
            text = points,
            color = colorResource(CoreR.color.text_default),
            fontSize = if (isLargeScreen) 30.sp else 20.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(if (isLargeScreen) 4.dp else 2.dp)
                .constrainAs(pointsText) {
                    // The points line sits directly under the header box, not under the icon
                    // alone.
                    top.linkTo(closeIcon.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )


        // --- 4. Badges Grid ---
        Box(
            modifier = Modifier
                .padding(if (isLargeScreen) 8.dp else 4.dp)
                .constrainAs(gridRef) {
                    // Constraining both top and bottom places the grid between the points text and
                    // the button row.
                    top.linkTo(pointsText.bottom)
                    bottom.linkTo(buttonRefs.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            // Width covers only the columns actually filled, so the grid stays centered.
            val columnWidth = if (isLargeScreen) 250.dp else 150.dp // Base width
            // The same 8dp gap is used between columns and between rows in the grid below.
            val spacingDp = 8.dp
            // Capping at the badge count keeps the grid from reserving width for columns that
            // would stay empty.
            val visibleColumns = minOf(spanCount, displayBadges.size)
            val totalSpacing = spacingDp.times(visibleColumns - 1)
            // With spanCount 3, five badges and a small screen: three visible columns give 3 ×
            // 150dp = 450dp, plus 2 × 8dp = 16dp of gaps, for 466dp in total.
            val rowWidth = (columnWidth * visibleColumns) + totalSpacing


            // The grid gets the fixed rowWidth, and the enclosing Box's TopCenter alignment
            // centres it horizontally.
            LazyVerticalGrid(
                columns = GridCells.Fixed(spanCount),
                // Set the LazyVerticalGrid to a fixed width to ensure centering works.
                modifier = Modifier.width(rowWidth),
                verticalArrangement = Arrangement.spacedBy(spacingDp),
                horizontalArrangement = Arrangement.spacedBy(spacingDp),
                content = {
                    badgeGridContent(
                        badges = displayBadges,
                        isLargeScreen = isLargeScreen,
                        columnWidth = columnWidth,
                        context = context
                    )
                }
            )
        }

        // --- 5. Buttons Row ---
        Row(
            modifier = Modifier
                .constrainAs(buttonRefs) {
                    // The buttons row is pinned to the bottom of the parent.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Only the bottom edge is linked, so the row keeps its fixed 55dp or 110dp
                    // height and the grid above adapts.
                    bottom.linkTo(parent.bottom)
                }
                .height(if (isLargeScreen) 110.dp else 55.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Close Button
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(end = if (isLargeScreen) 2.dp else 1.dp)
                    .background(colorResource(CoreR.color.colorPrimary))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDismiss
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Both buttons take weight 1f, so they split the row equally. A 1dp or 2dp padding
                // on the facing sides leaves a visible gap between them.
                Material3Text(
                    text = stringResource(CoreR.string.CLOSE),
                    color = colorResource(CoreR.color.filter_white),
                    fontSize = if (isLargeScreen) 30.sp else 20.sp
                )
            }

            // Share Button
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(start = if (isLargeScreen) 2.dp else 1.dp)
                    .background(colorResource(CoreR.color.colorPrimary))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onShareRequested
                    ),
                contentAlignment = Alignment.Center
            ) {
                Material3Text(
                    text = "SHARE",
                    color = colorResource(CoreR.color.filter_white),
                    fontSize = if (isLargeScreen) 30.sp else 20.sp
                )
            }
        }
    }

    // The callback fires only when the constraints built in this pass differ from the previous
    // pass.
    if (scope.helpersHashCode != helpersHashCode) {
        // SideEffect defers the callback until composition has been applied, so onHelpersChanged
        // never runs in the middle of composing.
        SideEffect {
            onHelpersChanged()
        }
    }
}
