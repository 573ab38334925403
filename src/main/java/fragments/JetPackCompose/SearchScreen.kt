/*
 * Shows a search screen that switches between trending categories and a grid of book results,
 * depending on whether the trimmed query has at least three characters. SearchScreen owns all the
 * state. A realtime database listener on the "trending" node fills the trend list while the screen
 * stays in composition. A keyed effect debounces query changes, skips stop-word-only queries and
 * loads results on the IO dispatcher. The state flows down to SearchResultsContent or
 * CategoriesContent, which pick layouts from screen-size flags. The helpers at the end log a
 * tapped trending card and launch either a category screen or a book list.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import CardUtils.EmptySearchScreen
import CardUtils.FavoriteBooksHolder
import CardUtils.SearchHeader
import SelneVio.SelneVio
import EvneDex.LocalNavController
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.firebase.Firebase
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.database
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Locale
import maneger.FirebaseAnalyticsManager
import model.MenuSection
import model.TrendModel
import gardevan.skc.com.backend.model.Book
import utils.FoldableState
import utils.rememberFoldableState

/**
 * Root composable of the search screen; fbLeftMenu is only passed through to the trending cards,
 * where it is used to resolve category menu items.
 */
@Composable
fun SearchScreen(fbLeftMenu: MenuSection?) {

    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val screenHeightDp = configuration.screenHeightDp.dp
    val isSmallDevice = screenWidthDp <= 370.dp
    val isSmallDeviceLandscape = screenWidthDp <= 650.dp
    // Both dimensions must reach 600dp, so a 411x891dp phone is never large even when turned to
    // landscape, while an 800x1280dp tablet is large in either orientation.
    val isLargeScreen = screenHeightDp >= 600.dp && screenWidthDp >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val foldableState = rememberFoldableState()
    // Only a fully opened fold counts; half-opened or other states use the regular size rules.
    val isFoldable = foldableState == FoldableState.FULLY_OPENED
    val navController = LocalNavController.current

    val stateLazyGrid = rememberLazyGridState()
    val trendList = remember { mutableStateOf<List<TrendModel>>(emptyList()) }

    // Search state
    val searchText = rememberSaveable { mutableStateOf("") }
    // Results and the loading flag use plain remember while the query is saveable, so after a
    // saved-state recreation the restored text re-triggers the debounce effect, which rebuilds
    // them.
    val searchList = remember { mutableStateOf<List<Book>>(emptyList()) }
    val isSearchLoading = remember { mutableStateOf(false) }
    // Recomputed on every recomposition with the same threshold the effect uses, so "ab  " trims
    // to "ab" and keeps the trending view.
    val isSearchActive = searchText.value.trim().length >= 3

    // Keyed on Unit, so this runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
        FavoriteBooksHolder.initializeFavorites(context)
        // Keeps the trending list in sync with the "trending" node
        val postListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Each update replaces the whole list; children that deserialize to null are
                // dropped rather than kept as empty entries.
                trendList.value = dataSnapshot.children.mapNotNull { it.getValue(TrendModel::class.java) }
            }

            // Errors are ignored, so the list keeps whatever it last received.
            override fun onCancelled(databaseError: DatabaseError) {
            }
        }
        val trendingRef = Firebase.database.reference.child("trending")
        trendingRef.addValueEventListener(postListener)
        try {
            // Suspends until the effect leaves composition; the finally block then detaches the
            // listener so no callback writes into state that is no longer shown.
            awaitCancellation()
        } finally {
            trendingRef.removeEventListener(postListener)
        }
    }

    // Debounced search with 300ms delay
    LaunchedEffect(searchText.value) {
        // Any change of the text cancels the previous run of this effect, so typing "harr" then
        // "harry" within 300ms cancels the first run during its delay and only "harry" is
        // searched.
        val query = searchText.value.trim()
        // Short queries clear results and loading at once, with no delay.
        if (query.length < 3) {
            searchList.value = emptyList()
            isSearchLoading.value = false
            return@LaunchedEffect
        }

        isSearchLoading.value = true
        // Clearing here makes SearchResultsContent show the progress view, which requires loading
        // together with an empty list.
        searchList.value = emptyList() // Clear old results
        try {
            delay(300L) // 300ms debounce delay
            // A query made only of stop words yields an empty list, which shows the empty-search
            // screen instead of running a lookup.
            if (!isSearchStopWordQuery(query)) {
                // Run search on the IO dispatcher
                val results = withContext(Dispatchers.IO) {
                    loadSearchResults(context, query)
                }
                searchList.value = results
            } else {
                searchList.value = emptyList()
            }
        } catch (e: Exception) {
            // Cancellation must propagate so a superseded run stops without overwriting state; any
            // other failure is shown as no results.
            if (e is CancellationException) throw e
            searchList.value = emptyList()
        } finally {
            // Runs on success, failure and cancellation alike, so the flag never stays set after a
            // run ends.
            isSearchLoading.value = false
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // Extract refs for header and body
        val (searchHeaderRef, bodyRef) = createRefs()

        // The header is pinned to the top and the body is linked below it, so the body starts
        // under the search field.
        Box(modifier = Modifier.constrainAs(searchHeaderRef) {
                top.linkTo(parent.top)
            }) { SearchHeader(
            mDefaultColor = colorResource(com.meltalio.core.R.color.colorPrimary),
            focusManager = LocalFocusManager.current,
            searchInPlace = true,
            searchText = searchText.value,
            onSearchTextChanged = { searchText.value = it },
            isSearchScreen = true
        ) }

        Box(
            modifier = Modifier.constrainAs(bodyRef) {
                top.linkTo(searchHeaderRef.bottom)
            },
            contentAlignment = Alignment.TopStart
        ) {
            if (isSearchActive) {
                // onClear empties the text, which turns the search view off here and, through the
                // effect, empties the result list.
                SearchResultsContent(
                    list = searchList.value,
                    isLoading = isSearchLoading.value,
                    isLargeScreen = isLargeScreen,
                    isLandscape = isLandscape,
                    isFoldable = isFoldable,
                    state = stateLazyGrid,
                    onClear = { searchText.value = "" },
                    onItemClick = openSearchBook(navController, searchList)
                )
            } else {
                CategoriesContent(
                    list = trendList.value,
                    fbLeftMenu = fbLeftMenu,
                    isSmallDevice = isSmallDevice,
                    isSmallDeviceLandscape = isSmallDeviceLandscape,
                    isLargeScreen = isLargeScreen,
                    isLandscape = isLandscape
                )
            }
        }
    }
}

/**
 * Shows one of three states: progress during a fresh search, the empty screen, or the result grid.
 */
@Composable
private fun SearchResultsContent(
    list: List<Book>,
    isLoading: Boolean,
    isLargeScreen: Boolean,
    isLandscape: Boolean,
    isFoldable: Boolean,
    state: LazyGridState,
    onClear: () -> Unit,
    onItemClick: (Book) -> Unit
) {
    val context = LocalContext.current
    // Show progress when loading and list is empty (new search starting)
    if (isLoading && list.isEmpty()) {
        // Because the effect empties the list when a search starts, every new query shows this
        // view until results arrive.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(com.meltalio.core.R.color.filter_white)),
            contentAlignment = Alignment.Center
        ) {
            SelneVio()
        }
    } else if (list.isEmpty()) {
        // Reached for no hits, stop-word-only queries and failed loads alike, since each leaves an
        // empty list with loading off.
        EmptySearchScreen(onClear)
    } else {
        // The foldable check comes first, so a fully opened device that is also large gets 3 or 4
        // columns, not 4 or 6. A large tablet in landscape gets 6, and a phone in portrait gets 2.
        val columns = if (isFoldable) {
            if (!isLandscape) 3 else 4
        } else if (isLargeScreen) {
            if (isLandscape) 6 else 4
        } else {
            if (!isLandscape) 2 else 4
        }
        // The grid state is owned by SearchScreen, so it survives this grid leaving composition
        // when the query drops below three characters.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier.fillMaxSize(),
            state = state
        ) {
            itemsIndexed(list) { index, item ->
                searchResultItem(list, index, item, onItemClick, context)
            }
        }
    }
}

/**
 * Lays out the "Trending" title with the trend list below it. Portrait uses a vertical list, large
 * landscape uses a vertical list with landscape items, and other landscape screens use a
 * horizontal row.
 */
@Composable
private fun CategoriesContent(
    list: List<TrendModel>,
    fbLeftMenu: MenuSection?,
    isSmallDevice: Boolean,
    isSmallDeviceLandscape: Boolean,
    isLargeScreen: Boolean,
    isLandscape: Boolean
) {
    val context = LocalContext.current

    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // Refs for the title and the trending list
        val (trendTextRef, trendRef) = createRefs()

        // Small devices get 12dp start padding and 18sp text; other landscape screens get 15dp and
        // 21sp; portrait gets 36dp and 21sp.
        Text(
            text = stringResource(id = com.meltalio.core.R.string.Trending),
            modifier = Modifier
                .padding(
                    start = when {
                        isSmallDevice && isSmallDeviceLandscape -> 12
                        isLandscape -> 15
                        else -> 36
                    }.dp,
                    top = when {
                        isSmallDevice && isSmallDeviceLandscape -> 8
                        else -> 10
                    }.dp,
                    bottom = when {
                        isSmallDevice && isSmallDeviceLandscape -> 4
                        else -> 5
                    }.dp
                )
                .constrainAs(trendTextRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            color = colorResource(id = com.meltalio.core.R.color.text_default),
            fontSize = when {
                isSmallDevice && isSmallDeviceLandscape -> 18
                else -> 21
            }.sp,
            fontWeight = FontWeight.Bold
        )

        if (!isLandscape) {
            LazyColumn(
                modifier = Modifier.constrainAs(trendRef) {
                    top.linkTo(trendTextRef.bottom)
                },
                contentPadding = androidx.compose.foundation.layout.PaddingValues(
                    start = 30.dp,
                    top = 6.dp,
                    end = 30.dp
                ),
                content = categoryItems(list, isLargeScreen, context, fbLeftMenu),
            )
        } else {
            if (isLargeScreen) {
                LazyColumn(
                    modifier = Modifier.constrainAs(trendRef) {
                        top.linkTo(trendTextRef.bottom)
                    },
                    contentPadding = androidx.compose.foundation.layout.PaddingValues(
                        start = 30.dp,
                        top = 6.dp,
                        end = 30.dp
                    ),
                    content = landscapeCategoryItems(list, context, fbLeftMenu, isLargeScreen)
                )
            } else {
                LazyRow(
                    modifier = Modifier.constrainAs(trendRef) {
                        top.linkTo(trendTextRef.bottom)
                    },
                    content = categoryRowItems(list, context, fbLeftMenu)
                )
            }
        }
    }
}

// True when every word of the query is a stop word
private fun isSearchStopWordQuery(query: String): Boolean {
    val stopSet = setOf(
        "i", "me", "he", "she", "herself", "you", "it", "that", "they", "each", "few", "many",
        "who", "whoever", "whose", "someone", "everybody", "above", "across", "against", "along",
        "among", "around", "at", "before", "behind", "below", "beneath", "beside", "between", "by",
        "down", "from", "in", "into", "near", "of", "off", "on", "to", "toward", "under", "upon",
        "with", "within", "and", "but", "or", "nor", "for", "so", "yet", "a", "an", "the", "we",
        "is", "are", "was", "were", "am", ""
    )
    // Splits only on spaces and drops the empty pieces that repeated spaces leave, so "the  of"
    // gives ["the", "of"], while "the\tof" stays a single token that is not in the set.
    val tokens = query.split(" ").filter { it.isNotEmpty() }
    // A query with no words is not treated as stop words.
    if (tokens.isEmpty()) return false

    // Comparison is case-insensitive through the root locale, so "The A" returns true and "the
    // hobbit" returns false.
    return tokens.all { token ->
        token.lowercase(Locale.ROOT) in stopSet
    }
}

// Helper functions
internal fun onTrendingCardClick(trendModel: TrendModel, context: Context, fbLeftMenu: MenuSection?) {
    // The selection is logged with the card title before either launch path runs.
    FirebaseAnalyticsManager.updateSearchTrendingCardSelected(context, trendModel.title)
    // Category cards open a category screen from the menu; other cards open a book list filtered
    // by the card's key and value.
    if (trendModel.isCategory) {
        launchCategory(context, trendModel, fbLeftMenu)
    } else {
        launchParticularCategoryBooks(trendModel, context)
    }
}

/**
 * Passes the card's search key, search value, title and engine type to the book list activity,
 * marked as coming from this screen but not from a typed search.
 */
fun launchParticularCategoryBooks(trendModel: TrendModel, context: Context) {
    val bundle = Bundle().apply {
        putString("parentclass_type", "ComposeSearchFragment")
        putString("search_key", trendModel.search_key)
        putString("search_value", trendModel.search_value)
        putString("name", trendModel.title)
        putString("book_engine_type", trendModel.book_engine_type)
        putBoolean("is_from_search", false)
    }

    context.startActivity(
        Assembler.appAssembler.bookListActivity.apply {
            putExtras(bundle)
        },
    )
}

/**
 * Finds the menu item whose id equals the card's search_key. If the menu is null, has no values or
 * has no match, the bundle stays null.
 */
fun launchCategory(context: Context, trendModel: TrendModel, fbLeftMenu: MenuSection?) {
    val bundle = fbLeftMenu?.values?.firstOrNull {
        it.id == trendModel.search_key
    }?.let { menuItem ->
        Bundle().apply {
            putString("parentclass_type", "ComposeSearchFragment")
            putParcelable("menu_item", menuItem)
        }
    }

    // With no bundle, the tap launches nothing beyond the analytics event already sent.
    bundle?.let {
        context.startActivity(
            Assembler.appAssembler.categoryListActivity.apply {
                putExtras(it)
            },
        )
    }
}
