/*
 * Supplies the composable body of a constraint layout for a search screen: a header with a fixed
 * constraint, and a content box constrained against the header that shows search results or
 * categories. Each invocation resets the scope and creates fresh references before composing the
 * children. After composition, a side effect snapshots the scope's container as a raw constraint
 * set. Search text, results, loading flag and trends are read from the passed MutableStates at
 * composition time.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavHostController
import CardUtils.SearchHeader
import kotlinx.coroutines.channels.Channel
import model.MenuSection
import model.TrendModel
import gardevan.skc.com.backend.model.Book

class SearchConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val searchText: MutableState<String>,
    private val isSearchActive: Boolean,
    private val isLargeScreen: Boolean,
    private val isLandscape: Boolean,
    private val isFoldable: Boolean,
    private val lazyGridState: LazyGridState,
    private val navController: NavHostController,
    private val fbLeftMenu: MenuSection,
    private val isSmallDevice: Boolean,
    private val isSmallDeviceLandscape: Boolean,
    private val searchBooks: MutableState<List<Book>>,
    private val isSearchLoading: MutableState<Boolean>,
    private val trendList: MutableState<List<TrendModel>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is promoted to Content, so a source that was already set is left
        // as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs clears the previous pass's references, so repeated
        // invocations start from an empty container instead of adding to it.
        scope.reset()
        val (header, content) = scope.createRefs()
        // The search callback is keyed on the searchText holder rather than its value, so typing
        // does not recreate the callback.
        SearchHeader(
            backGroundColor = colorResource(id = com.meltalio.core.R.color.colorPrimary),
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = header,
                    constrainBlock = remember { SearchHeaderConstraint }
                )
            },
            isHeaderSkeletonLoading = true,
            filterList = null,
            title = searchText.value,
            remember(searchText) { onSearchChange(searchText) },
            useSearchInputBorder = true
        )
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = content,
                    constrainBlock = remember(header) { ConstraintReferenceAction(header) }
                )
            },
            contentAlignment = Alignment.TopStart
        ) {
            // isSearchActive is a constructor value, so switching between results and categories
            // takes a new instance of this content.
            if (isSearchActive) {
                SearchResultsContent(
                    searchResults = searchBooks.value,
                    isLoading = isSearchLoading.value,
                    isLargeScreen = isLargeScreen,
                    isLandscape = isLandscape,
                    isFoldable = isFoldable,
                    lazyGridState = lazyGridState,
                    onClear = remember(searchText) { ClearSearchAction(searchText) },
                    onBookSelection = remember(navController) { BookSelectAction(navController, searchBooks) }
                )
            } else {
                CategoriesContent(
                    trendList = trendList.value,
                    fbLeftMenu = fbLeftMenu,
                    isSmallDevice = isSmallDevice,
                    isSmallDeviceLandscape = isSmallDeviceLandscape,
                    isLargeScreen = isLargeScreen,
                    isLandscape = isLandscape
                )
            }
        }
        // After composition, store the first constraint set or send later ones to the channel
        SideEffect(
            remember(scope, channel) {
                {
                    // Cloning stores a copy of the container as it stands after this pass, so
                    // later resets of the scope do not alter the stored set.
                    val raw = RawConstraintSet(scope.containerObject.clone())
                    // Sets already exist in start and end, so this snapshot goes to the channel;
                    // trySend returns without suspending.
                    if (start.value != null && end.value != null) {
                        channel.trySend(raw)
                    } else {
                        // On the first pass, or if either set is null, the snapshot becomes start
                        // and end points to the same set. For example, the first composition fills
                        // both, and the second composition sends to the channel.
                        start.value = raw
                        end.value = start.value
                    }
                }
            }
        )
    }
}
