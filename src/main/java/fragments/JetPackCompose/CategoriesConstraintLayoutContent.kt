/*
 * Builds the content of a constraint layout: a bold "Trending" title and, under it, a trend list
 * whose form depends on the device flags. In portrait it is a vertical list. In landscape on large
 * screens it is a vertical list with its own constraints and item content. In other landscape
 * cases it is a horizontal row. After composing, it snapshots the scope's constraints and hands
 * them to the shared start and end states or to the channel.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.meltalio.core.R
import kotlinx.coroutines.channels.Channel
import model.MenuSection
import model.TrendModel

@Composable
internal fun CategoriesConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    IsSmallScreenDevice: Boolean,
    IsSmallDeviceInLandScape: Boolean,
    IsLandScape: Boolean,
    trendList: List<TrendModel>,
    IsLargeScreenDevice: Boolean,
    context: Context,
    fbLeftMenu: MenuSection
) {
    // Writing the tracker signals that the content has been recomposed
    contentTracker.value = Unit
    // Only an Unknown source is overwritten, so a source already set by other code is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Resets the scope before createRefs, so each recomposition builds its references and
    // constraints from a fresh state.
    scope.reset()
    val (txtTitleTrending, listTrends) = scope.createRefs()
    // The value is used as the title font size: 18sp only when the device is both small-screen and
    // small-in-landscape, otherwise 21sp.
    val widthdp = if (IsSmallScreenDevice && IsSmallDeviceInLandScape)
        18.sp
    else
        21.sp
    Text(
        stringResource(R.string.Trending),
        modifier = with(scope) {
            // Start padding is chosen in order: small landscape gives 12dp, any other landscape
            // gives 15dp, and portrait gives 36dp.
            Modifier
                .padding(
                    start = if (IsSmallScreenDevice && IsSmallDeviceInLandScape) 12.dp
                    else if (IsLandScape) 15.dp
                    else 36.dp,
                    top = if (IsSmallScreenDevice && IsSmallDeviceInLandScape) 8.dp else 10.dp,
                    end = 0.dp,
                    bottom = if (IsSmallScreenDevice && IsSmallDeviceInLandScape) 4.dp else 5.dp)
                .constrainAs(txtTitleTrending) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
        },
        color = colorResource(R.color.text_default),
        fontSize = widthdp,
        fontWeight = FontWeight.Bold
    )
    // Portrait always takes this branch, whatever the screen size; the large-screen flag is only
    // passed on to the item content.
    if (!IsLandScape) {
        LazyColumn(
            modifier = with(scope) {
                Modifier.constrainAs(listTrends) {
                    // With the top tied to the title and the bottom to the parent, the
                    // fillToConstraints height makes the list take the space left under the title.
                    top.linkTo(txtTitleTrending.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            },
            contentPadding = PaddingValues(start = 30.dp, top=6.dp, end = 30.dp),
            content = trendListContent(trendList, IsLargeScreenDevice, context, fbLeftMenu)
        )
    } else if (IsLargeScreenDevice) {
        // Landscape on a large screen uses helper-built constraints and content instead of the
        // inline ones above.
        LazyColumn(
            modifier = with(scope) {
                Modifier.constrainAs(listTrends, largeScreenTrendListConstraints(txtTitleTrending))
            },
            contentPadding = PaddingValues(
                start = 30.dp,
                top = 6.dp,
                end = 30.dp
            ),
            content = largeScreenTrendListContent(
                trendList,
                IsLargeScreenDevice,
                context,
                fbLeftMenu
            )
        )
    } else {
        // Landscape on a device that is not large scrolls the trends horizontally.
        LazyRow(
            modifier = with(scope) {
                Modifier.constrainAs(listTrends, smallScreenTrendListConstraints(txtTitleTrending))
            },
            content = smallScreenTrendRowContent(trendList, context, fbLeftMenu)
        )
    }
    // The first constraint set initialises both states; later ones are sent through the channel
    SideEffect {
        // Cloning the container makes the snapshot independent of later changes to the scope.
        val set = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, both are filled, even when one of them already held a
        // set.
        if (end.value == null || start.value == null) {
            start.value = set
            // Both states now hold the same set object.
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel cannot take the set right away, the set is
            // dropped.
            channel.trySend(set)
        }
    }
}
