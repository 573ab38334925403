/*
 * Renders book categories in a Scaffold with a toolbar on top and a connectivity-driven bottom
 * bar. CategoryListScreen picks one body from its inputs: a centered SelneVio while loading, the
 * empty message when there are no categories, and otherwise CategoryGrid. CategoryGrid chooses a
 * fixed column count from screen size, orientation and foldable posture. It then lays out one
 * CategoryCard per category and forwards each click to the caller's onCategoryClick.
 */
package fragments.JetPackCompose

import CardUtils.CategoryCard
import SelneVio.SelneVio
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.meltalio.core.R
import model.Category
import utils.FoldableState
import utils.rememberFoldableState

@Composable
fun CategoryListScreen(
    categories: List<Category>, onCategoryClick: (Category) -> Unit,
    title: String? = null,
    isLoading: Boolean = false,
    flag: Boolean = false,
    emptyMessage: String = "No categories found"
) {
    // collectAsState with no initial value reads the current value of a StateFlow, so this screen
    // recomposes and the bottom bar toggles each time connectivity changes.
    val isConnected by ConnectivityEventBus.isConnected.collectAsState()

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.colorPrimary))
            .windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            ComposeToolBar(
                colorResource(R.color.colorPrimary),
                AppDestinations.HOME,
                title ?: "Books by Category",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                true,
                false,
                true
            )
        },
        bottomBar = {
            AnimatedVisibility(
                visible = !isConnected,
                enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
            ) {
                // This is shown only while offline. The slide offsets use the bar's own full
                // height, so it enters from just below the bottom edge and leaves to the same
                // place.
                UnifiedProgressBar()
            }
        },
        containerColor = colorResource(R.color.filter_white),
    ) { paddingValues ->
        Box(
            Modifier
                .fillMaxSize()
                .background(colorResource(R.color.filter_white))
                .padding(paddingValues)
        ) {
            // Branches are checked in order, so isLoading wins even when categories is empty. An
            // empty list shows emptyMessage only once loading is false.
            when {
                isLoading -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(R.color.filter_white))
                    ) {
                        SelneVio(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(30.dp),
                            strokeWidth = 4.dp,
                            duration = 4000
                        )
                    }
                }

                categories.isEmpty() -> {
                    Text(
                        text = emptyMessage,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(16.dp),
                        color = colorResource(R.color.no_results_color)
                    )
                }

                else -> {
                    // The enclosing Box already applies the Scaffold padding, so the grid is
                    // handed zero padding here.
                    CategoryGrid(
                        categories = categories,
                        onCategoryClick = onCategoryClick,
                        PaddingValues(0.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun CategoryGrid(
    categories: List<Category>,
    onCategoryClick: (Category) -> Unit,
    paddingValues: PaddingValues
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // Large needs both dimensions to be at least 600dp, so an 800x400dp phone in landscape does
    // not count as large.
    val isLarge=(screenHeight >= 600.dp) && (screenWidth >= 600.dp)
    val isLandscape = configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
    val isFullyOpened = rememberFoldableState() == FoldableState.FULLY_OPENED
    // A fully opened foldable ignores isLarge and gets 5 columns in landscape or 4 in portrait.
    // Otherwise a 1280x800dp tablet in landscape gets 7 and the same tablet in portrait gets 4. An
    // 800x400dp landscape phone gets 4, and a 400x800dp portrait phone falls through to 2.
    val columns  = when {
        isFullyOpened && isLandscape  -> 5
        isFullyOpened && !isLandscape -> 4
        !isFullyOpened && isLarge && isLandscape -> 7
        !isFullyOpened && isLarge -> 4
        !isFullyOpened && isLandscape -> 4
        else -> 2
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.filter_white)),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Prefixing the index keeps keys unique even if two categories share an id, which lazy
        // grids require. As a result, inserting or removing an item changes the keys of every item
        // after it.
        itemsIndexed(
            categories,
            key = { index, category -> "${index}_${category.id}" }
        ) { index, category ->
            CategoryCard(
                index = index,
                category = category,
                onClick = { onCategoryClick(category) }
            )
        }
    }
}
