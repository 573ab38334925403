/*
 * Shows a searchable, filterable grid of book titles, with a tab row that narrows the list by
 * resource type and a dialog that applies a category filter. Each new books list is copied into
 * searchData. Every change of query, tab or filter then runs applySearchAndFilter, which rebuilds
 * bookList by testing each book against the title query and inTabAndFilter. The header, voice
 * dialog, tab row and filter dialogs all write shared remembered state and then call that rebuild,
 * so the state must be set before the rebuild runs. ClearFocusWhenKeyboardHidden drops focus when
 * the keyboard closes, and ResourceTabRow draws only the tabs that have matching books.
 */
package fragments.JetPackCompose

import CardUtils.NoBooksFilterDialog

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import CardUtils.BooksFilterDialog
import CardUtils.FavoriteBooksHolder
import EvneDex.LocalNavController
import SelneVio.SelneVio
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.meltalio.core.R
import dialog.VoiceBottomDialogCompose
import maneger.FirebaseAnalyticsManager
import model.ComposeModel.ResourceTab
import model.MenuSection
import gardevan.skc.com.backend.model.Book
import utils.FoldableState
import utils.rememberFoldableState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.coroutines.delay

// Clears focus from the focused field when the on-screen keyboard is hidden.
@Composable
private fun ClearFocusWhenKeyboardHidden() {
    val view = LocalView.current
    val focusManager = LocalFocusManager.current
    // Holds the keyboard state from the previous layout pass. It is read and written only inside
    // the listener, so only a change from shown to hidden clears focus.
    val keyboardVisible = remember { mutableStateOf(false) }
    // Keyed on the view. If the view changes, onDispose removes the old listener before a new one
    // is added, so listeners never pile up on the view tree observer.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = Rect()
            view.getWindowVisibleDisplayFrame(insets)
            val screenHeight = view.rootView.height
            // Pixels of the root view hidden below the visible window frame. Example: root height
            // 2000 and frame bottom 1200 give 800, which is above the 300 threshold, so the
            // keyboard counts as shown. A frame bottom of 1950 gives 50, so it counts as hidden.
            val keypadHeight = screenHeight - insets.bottom
            // The keyboard counts as shown when it covers more than 15% of the root view.
            val isKeyboardVisible = keypadHeight > screenHeight * 0.15f
            // Focus is cleared only on the shown-to-hidden transition. Layout passes while the
            // keyboard stays hidden leave focus alone, so a field can still take focus before the
            // keyboard appears.
            if (keyboardVisible.value && !isKeyboardVisible) {
                focusManager.clearFocus()
            }
            keyboardVisible.value = isKeyboardVisible
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}

/**
 * Screen entry point. The caller's isLoading flag switches between a spinner and the header, tabs
 * and grid. The inline search-and-filter row and the filter dialog depend on name being exactly
 * "All Books".
 */
@Composable
fun BookListScreen(
    books: List<Book>,
    name: String,
    isLoading: Boolean,
    showHeader: Boolean,
    emptyMessage: String = "No results found",
    fbLeftMenu: MenuSection? = null,
    isMonthly: Boolean = false,
    fromBadges: Boolean = false,
    activityBooksOnly: Boolean = false,
    engineType: String = "1",
) {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    val navController = LocalNavController.current // get navController from CompositionLocal


    // Collected as state so the offline bar in the bottom slot slides in and out as connectivity
    // changes.
    val isConnected by ConnectivityEventBus.isConnected.collectAsState()


    // Shared by the search field's IME action and the clear icon, which both drop focus after
    // closing the keyboard.
    val focusManager = LocalFocusManager.current
    // Runs the keyboard watcher for this screen, so a focused search field loses focus whenever
    // the keyboard closes.
    ClearFocusWhenKeyboardHidden()

    // Both dimensions must be at least 600dp. A phone in landscape at 800x400dp is wide enough but
    // not tall enough, so it stays in the phone column rules.
    val isTablet = configuration.screenHeightDp.dp >= 600.dp &&
            configuration.screenWidthDp.dp >= 600.dp

    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val foldableState = rememberFoldableState()
    // Only a fully opened foldable counts. Any other state from rememberFoldableState falls
    // through to the tablet or phone column rules.
    val isFoldable = foldableState == FoldableState.FULLY_OPENED
    val lazyGridState = rememberLazyGridState()

    var searchText by remember { mutableStateOf("") }
    // True while the query is non-empty. It is one of the keys and conditions for the empty-result
    // toast.
    var isSearchApplied by remember { mutableStateOf(false) }
    val btnSearch = stringResource(R.string.filter_resources_title)
    // Filter button label. It starts as the localized default, is replaced by the chosen category
    // title, and is reset to btnSearch when the filter is cleared.
    var btnResourceFilter by remember { mutableStateOf(btnSearch) }
    var showVoiceDialog by remember { mutableStateOf(false) }

    var showFilterDialog by remember { mutableStateOf(false) }
    var showNoFilterResultsDialog by remember { mutableStateOf(false) }


    var isFilterApplied by remember { mutableStateOf(false) }
    // filterKey names the Book field the active filter tests, and filterValue is what that field
    // must match. Both are empty when no filter is applied.
    var filterKey by remember { mutableStateOf("") }
    var filterValue by remember { mutableStateOf("") }
    // The list actually shown. applySearchAndFilter replaces it with a new ArrayList each time
    // rather than mutating it, so Compose sees a new state value.
    var bookList by remember { mutableStateOf(ArrayList<Book>()) }
    // True only when a non-empty query matched nothing. A list emptied by a filter or a tab alone
    // leaves it false.
    var isEmptyDueToSearch by remember { mutableStateOf(false) }
    // Unfiltered copy of the current books and the only source the rebuild reads from.
    var searchData by remember { mutableStateOf(ArrayList<Book>()) }
    var filteredBooks by remember { mutableStateOf(ArrayList<Book>()) }
    // Tab + filter state
    var selectedTab by remember { mutableStateOf<ResourceTab?>(null) }

    // Group index passed to and updated by the filter dialog. -1 means no group is chosen, and
    // every clear action restores it.
    var appliedGroupIndex by remember { mutableStateOf(-1) }
    var appliedCategoryTitle by remember { mutableStateOf("") }
    // Holds only the tabs that at least one book matches. It is empty when activityBooksOnly is
    // set.
    var availableTabs by remember { mutableStateOf<Set<ResourceTab>>(emptySet()) }

    // Rebuilds the displayed list from the search data and the current query
    fun applySearchAndFilter(query: String = searchText, tab: ResourceTab? = selectedTab) {
        // The default arguments are read at call time. The search and tab callbacks pass their new
        // value explicitly. A book is kept when the query is empty or its title contains the query
        // ignoring case, and inTabAndFilter also accepts it. A null title never matches a
        // non-empty query.
        val result = ArrayList<Book>()
        for (book in searchData) {
            // The stored filterKey is passed only while isFilterApplied is true. Otherwise an
            // empty key is sent, and inTabAndFilter lets every book through on an empty key.
            // Example: query "cat" on the CARDS tab keeps only Flash Cards whose title contains
            // "cat" in any case.
            if ((query.isEmpty() || book.book_title?.contains(query, ignoreCase = true) == true) && inTabAndFilter(book, tab, if (isFilterApplied) filterKey else "", filterValue)) {
                result.add(book)
            }
        }
        bookList = result
        // Marks emptiness as search-caused only when a query is present. The empty-state toast
        // depends on this flag.
        isEmptyDueToSearch = query.isNotEmpty() && result.isEmpty()
    }

    // Single path for every query change: typing, the clear icon, the header callback and voice
    // results all come here.
    fun onSearchTextChanged(text: String) {
        searchText = text
        isSearchApplied = text.isNotEmpty()
        applySearchAndFilter(query = text)
    }

    // Copies the incoming list so later rebuilds never touch the caller's list. It then recomputes
    // which tabs have content and reruns the rebuild with the current query, tab and filter, so
    // these survive a data refresh.
    fun updateBookListUI(books: List<Book>) {
        filteredBooks = ArrayList(books)
        searchData = ArrayList(books)
        if (activityBooksOnly) {
            availableTabs = emptySet()
        } else {
            // A tab is offered only if some book passes inTabAndFilter for it with no filter key.
            // Example: if every book is "Flash Cards", only CARDS remains and ResourceTabRow draws
            // nothing.
            availableTabs = listOf(
                ResourceTab.BOOKS,
                ResourceTab.CARDS,
                ResourceTab.HEARABLES,
                ResourceTab.ACTIVITIES
            ).filter { tab -> books.any { inTabAndFilter(it, tab, "", "") } }.toSet()
        }
        applySearchAndFilter()
    }

    // Null when the context is not an Activity. In that case the voice button does nothing and the
    // voice dialog is never shown.
    val activity = context as? Activity
    // Runs once when the screen enters composition, not on each recomposition.
    LaunchedEffect(Unit) {
        FavoriteBooksHolder.initializeFavorites(context)
    }


    // Reruns whenever the books argument changes. Its first run also fills bookList, which starts
    // empty.
    LaunchedEffect(books) {
        updateBookListUI(books)
    }


    // The voice dialog needs an Activity. Recognized text replaces the query through
    // onSearchTextChanged, exactly as if it had been typed.
    if (activity != null && showVoiceDialog) {
        VoiceBottomDialogCompose(
            activity,
            { showVoiceDialog = false },
            { spoken ->
                onSearchTextChanged(spoken)
            },
            false
        )
    }


    // Read once per composition so the empty check, the grid items and the click handler all see
    // the same list.
    val displayedBooks = bookList

    // Root Scaffold
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.colorPrimary))
            .windowInsetsPadding(WindowInsets.systemBars),

        // Toolbar
        topBar = {
            ComposeToolBar(
                color = colorResource(R.color.colorPrimary),
                currentDestination = AppDestinations.HOME,
                title = name,
                showNavigationIconVisible = true,
                isVisibleFilterInvite = false,
            )
        },
        // Bottom bar
        bottomBar = {

            AnimatedVisibility(
                visible = !isConnected,               // show only when offline
                enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
            ) {
                // Shown only while offline. The offset lambdas use the bar's full height, so it
                // slides in from below the bottom edge.
                UnifiedProgressBar()
            }
        },

        // Screen content
        containerColor = colorResource(R.color.filter_white),
    ) { padding ->

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {


            // Stacks the header, tab row, dialogs and content area from top to bottom. The content
            // area takes the remaining height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {

                // The inline search-and-filter row is built only for the "All Books" screen when
                // it was not opened from badges. Other loaded screens use BookListSearchHeader,
                // and nothing is shown while loading.
                if (!isLoading && name == "All Books" && !fromBadges) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .background(colorResource(R.color.filter_white))
                            .padding(horizontal = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Search field
                        Box(
                            modifier = Modifier
                                .weight(4.75f)
                                .fillMaxHeight()
                        ) {
                            // Field width in pixels, captured after layout. It starts at 0, so the
                            // underline has no width until the first layout pass.
                            var textFieldWidth by remember { mutableStateOf(0) }
                            val density = LocalDensity.current
                            Row(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(horizontal = 8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.search_icon_selected),
                                    contentDescription = stringResource(R.string.search_resources_title),
                                    tint = colorResource(R.color.colorPrimary)
                                )
                                Spacer(modifier = Modifier.width(5.dp))
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(end = 8.dp)
                                ) {
                                    val keyboardController = LocalSoftwareKeyboardController.current
                                    val localDensity = LocalDensity.current
                                    // Each keystroke goes straight to onSearchTextChanged, so the
                                    // list is refiltered as the user types. The Search IME action
                                    // only hides the keyboard and drops focus.
                                    BasicTextField(
                                        value = searchText,
                                        onValueChange = { onSearchTextChanged(it) },
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = 5.dp, bottom = 8.dp),
                                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                                        keyboardActions = KeyboardActions(
                                            onSearch = {
                                                keyboardController?.hide()
                                                focusManager.clearFocus()
                                            }
                                        ),
                                        singleLine = true,
                                        cursorBrush = SolidColor(colorResource(R.color.colorPrimary)),
                                        decorationBox = { innerTextField ->
                                            // Tracks the field width for the underline below
                                            Box(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .onGloballyPositioned { textFieldWidth = it.size.width }
                                            ) {
                                                innerTextField()
                                            }
                                        }
                                    )
                                    // The clear icon sits over the right end of the field and
                                    // appears only while there is text. It resets the query, which
                                    // also rebuilds the list, and closes the keyboard.
                                    if (searchText.isNotEmpty()) {
                                        Icon(
                                            imageVector = Icons.Filled.Close,
                                            contentDescription = "Clear Search",
                                            modifier = Modifier
                                                .align(Alignment.CenterEnd)
                                                .size(24.dp)
                                                .clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = null
                                                ) {
                                                    onSearchTextChanged("")
                                                    keyboardController?.hide()
                                                    focusManager.clearFocus()
                                                },
                                            tint = colorResource(R.color.text_default)
                                        )
                                    }
                                    // Underline sized to the measured field width, converted from
                                    // pixels to dp with the current density.
                                    TabRowDefaults.Divider(
                                        modifier = Modifier
                                            .align(Alignment.BottomStart)
                                            .width(with(localDensity) { textFieldWidth.toDp() }),
                                        thickness = 1.dp,
                                        color = colorResource(R.color.colorPrimary)
                                    )
                                }
                            }
                        }

                        // Voice search
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .size(34.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Logs the tap first. Then it either requests the microphone
                                    // permission with request code 1 or, if the permission is
                                    // already granted, opens the voice dialog. The dialog opens
                                    // only when the permission was granted at tap time.
                                    if (activity != null) {
                                        FirebaseAnalyticsManager.updateVoiceSearchButtonTapped(activity)
                                        if (ContextCompat.checkSelfPermission(
                                                activity,
                                                Manifest.permission.RECORD_AUDIO
                                            ) != PackageManager.PERMISSION_GRANTED
                                        ) {
                                            ActivityCompat.requestPermissions(
                                                activity,
                                                arrayOf(Manifest.permission.RECORD_AUDIO),
                                                1
                                            )
                                        } else {
                                            try {
                                                showVoiceDialog = true
                                            } catch (e: Exception) {
                                                Toast.makeText(
                                                    activity,
                                                    R.string.something_went_wrong,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_mic),
                                contentDescription = "Voice Search",
                                modifier = Modifier.size(28.dp),
                                tint = colorResource(R.color.text_default)
                            )
                        }

                        // Vertical separator
                        Box(
                            modifier = Modifier
                                .weight(0.5f)
                                .fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            // A thin vertical line centred in its 0.5 weight slot, between the
                            // 4.75-weight search and filter halves.
                            Box(
                                modifier = Modifier
                                    .width(0.5.dp)
                                    .fillMaxHeight()
                                    .padding(vertical = 4.dp)
                                    .background(colorResource(R.color.default_text_color))
                            )
                        }

                        // Filter button
                        Row(
                            modifier = Modifier
                                .weight(4.75f)
                                .fillMaxHeight()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Only raises the flag. The dialog itself is composed further
                                    // down, only when name is "All Books", which holds on this
                                    // branch.
                                    showFilterDialog = true
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.filter_icon),
                                contentDescription = btnSearch,
                                tint = colorResource(R.color.colorPrimary)
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            // The label turns primary-coloured while a filter is applied and then
                            // shows the chosen category title.
                            Text(
                                text = btnResourceFilter,
                                modifier = Modifier.weight(1f),
                                color = colorResource(
                                    if (isFilterApplied) R.color.colorPrimary else R.color.text_default
                                ),
                                fontSize = 14.sp
                            )
                        }
                    }
                } else if (!isLoading) {
                    // Used for every other loaded screen. The fourth argument, name == "All Books"
                    // && !fromBadges, is always false here because the first branch already
                    // handles that case. The trailing lambda repeats the inline row's voice
                    // permission flow.
                    BookListSearchHeader(
                        searchText,
                        { onSearchTextChanged(it) },
                        name,
                        name == "All Books" && !fromBadges,
                        btnResourceFilter,
                        isFilterApplied,
                        { showFilterDialog = true },
                        true
                    ) {
                        // Same sequence as the inline voice button: log, then request the
                        // permission or open the dialog.
                        if (activity != null) {
                            FirebaseAnalyticsManager.updateVoiceSearchButtonTapped(activity)
                            if (ContextCompat.checkSelfPermission(
                                    activity,
                                    Manifest.permission.RECORD_AUDIO
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                ActivityCompat.requestPermissions(
                                    activity,
                                    arrayOf(Manifest.permission.RECORD_AUDIO),
                                    1
                                )
                            } else {
                                try {
                                    showVoiceDialog = true
                                } catch (e: Exception) {
                                    Toast.makeText(
                                        activity,
                                        R.string.something_went_wrong,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }

                // The tab row hides while a query is typed, but selectedTab stays in effect, so
                // results remain limited to the last chosen tab.
                if (!isLoading && searchText.isEmpty() && !activityBooksOnly) {
                    ResourceTabRow(
                        selectedTab,
                        { tab ->
                            selectedTab = tab
                            // Passes the new tab explicitly to the rebuild. Tapping the selected
                            // tab sends null, which shows every type again.
                            applySearchAndFilter(tab = tab)
                        },
                        availableTabs
                    )
                }

                // The filter dialog exists only on the "All Books" screen. On other names, setting
                // showFilterDialog has no visible effect.
                if (name == "All Books" && showFilterDialog) {
                    BooksFilterDialog(
                        { showFilterDialog = false },
                        { title, searchKey, searchValue ->
                            btnResourceFilter = title
                            // isFilterApplied, filterKey and filterValue must be set before
                            // applySearchAndFilter, because the rebuild reads them to choose the
                            // key it passes on.
                            isFilterApplied = true
                            filterKey = searchKey
                            filterValue = searchValue
                            appliedCategoryTitle = title
                            showFilterDialog = false
                            applySearchAndFilter()
                            // Reads bookList after the rebuild, so it reflects the new filter.
                            // Example: a category that leaves zero books under the current query
                            // and tab opens NoBooksFilterDialog.
                            showNoFilterResultsDialog = bookList.isEmpty()
                        },
                        {
                            // Restores the default label and empties the key and value, so the
                            // rebuild lets every book through the filter while keeping the current
                            // query and tab.
                            btnResourceFilter = btnSearch
                            isFilterApplied = false
                            filterKey = ""
                            filterValue = ""
                            appliedCategoryTitle = ""
                            appliedGroupIndex = -1
                            showFilterDialog = false
                            showNoFilterResultsDialog = false
                            applySearchAndFilter()
                        },
                        isFilterApplied,
                        fbLeftMenu,
                        appliedCategoryTitle,
                        appliedGroupIndex,
                        { appliedGroupIndex = it }
                    )
                }

                // A filter that leaves no book offers to clear it.
                if (showNoFilterResultsDialog) {
                    // The trailing lambda clears the filter the same way the filter dialog's clear
                    // action does, then rebuilds. The first lambda only dismisses the dialog and
                    // leaves the filter applied.
                    NoBooksFilterDialog({ showNoFilterResultsDialog = false }) {
                        btnResourceFilter = btnSearch
                        isFilterApplied = false
                        filterKey = ""
                        filterValue = ""
                        appliedCategoryTitle = ""
                        appliedGroupIndex = -1
                        showNoFilterResultsDialog = false
                        applySearchAndFilter()
                    }
                }

                Box(modifier = Modifier.fillMaxSize()) {
                    // Loading indicator
                    if (isLoading) {
                        // The spinner covers the whole content area, and neither the grid nor the
                        // empty-state check runs while loading.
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
                    } else if (displayedBooks.isEmpty()) {
                        val localContext = LocalContext.current
                        // Shows emptyMessage only when a non-empty query matched nothing. A filter
                        // that empties the list leaves isEmptyDueToSearch false and relies on
                        // NoBooksFilterDialog instead. The keys make the toast reappear when the
                        // size or the search flags change.
                        LaunchedEffect(displayedBooks.size, isSearchApplied, isEmptyDueToSearch) {
                            if ((isSearchApplied || isFilterApplied) && isEmptyDueToSearch) {
                                Toast.makeText(localContext, emptyMessage, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        // Columns by device class, with foldable taking precedence over tablet:
                        // foldable 3 in portrait and 4 in landscape, tablet 4 and 6, phone 2 and
                        // 4. Example: a 700x900dp tablet in portrait gets 4.
                        val columnCount = if (isFoldable) {
                            if (isLandscape) 4 else 3
                        } else if (isTablet) {
                            if (isLandscape) 6 else 4
                        } else {
                            if (isLandscape) 4 else 2
                        }
                        // Uses the remembered grid state, so the scroll position is kept across
                        // recompositions while the list is refiltered.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(columnCount),
                            modifier = Modifier.fillMaxSize(),
                            state = lazyGridState
                        ) {
                            // Each cell shows the title, or an empty string for null. A tap hands
                            // the book and the currently shown list to BookClickHandler with the
                            // nav controller.
                            itemsIndexed(displayedBooks) { _, book ->
                                Text(book.book_title ?: "", Modifier.padding(8.dp).clickable { BookClickHandler(navController, mutableStateOf(displayedBooks))(book) })
                            }
                        }
                    }
                }


            }
        }

    }
}

/** The tab's book type and the applied filter's key/value (as in the screen's helpers of BookListScreen.3). */
private fun inTabAndFilter(book: Book, tab: ResourceTab?, key: String, value: String): Boolean {
    // Two tests must both pass: the book's type against the tab, then its fields against the
    // filter key.
    val type = book.book_id_type
    val tabMatch = when (tab) {
        null -> true
        // The Books tab is the catch-all. Any type other than the three special ones, including a
        // null type, lands here. Type strings must match exactly, including case.
        ResourceTab.BOOKS -> type != "Flash Cards" && type != "Hearable Book" && type != "Activity Book"
        ResourceTab.CARDS -> type == "Flash Cards"
        ResourceTab.HEARABLES -> type == "Hearable Book"
        ResourceTab.ACTIVITIES -> type == "Activity Book"
    }
    // Id keys compare exactly, reading null fields as an empty string. Category, age group and
    // grade keys use substring matching, so an empty value matches every book. Grade comes from
    // the last "Resource Grade" attribute with non-null data. Unknown keys let every book through.
    // Example: age_group "3" accepts "3-5" and also "13".
    return tabMatch && when (key) {
        "" -> true
        "readinglevel_id" -> (book.readinglevel_id ?: "") == value
        "subcategory_id" -> (book.subcategory_id ?: "") == value
        "resource_type_id" -> (book.resource_type_id ?: "") == value
        "category_name" -> (book.category_name ?: "").contains(value)
        "age_group" -> (book.age_group ?: "").contains(value)
        "dynemic_attributes.data" -> (book.dynemic_attributes?.lastOrNull { it.title == "Resource Grade" && it.data != null }?.data ?: "").contains(value)
        else -> true
    }
}

/**
 * Draws the type tabs as outlined pills in a fixed order, keeping only those in availableTabs. The
 * selection lives with the caller, and this row only reports taps through onTabSelected.
 */
@Composable
fun ResourceTabRow(
    selectedTab: ResourceTab?,
    onTabSelected: (ResourceTab?) -> Unit,
    availableTabs: Set<ResourceTab> = emptySet()
) {
    val tabs = listOf(
        ResourceTab.BOOKS to "Books",
        ResourceTab.CARDS to "Cards",
        ResourceTab.HEARABLES to "Hearables",
        ResourceTab.ACTIVITIES to "Activities"
    ).filter { (tab, _) -> availableTabs.contains(tab) }

    // A single tab or none needs no selector.
    if (tabs.size <= 1) return

    // Horizontal scrolling lets every tab stay on one line on narrow screens instead of wrapping.
    val scrollState = rememberScrollState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 8.dp)
            .horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // isSelected controls the filled background and the white label. Unselected tabs keep only
        // the 2dp primary-coloured border.
        tabs.forEach { (tab, label) ->
            val isSelected = selectedTab == tab
            Box(
                modifier = Modifier
                    .height(28.dp)
                    .wrapContentWidth()
                    .background(
                        if (isSelected) colorResource(R.color.colorPrimary) else Color.Transparent,
                        RoundedCornerShape(6.dp)
                    )
                    .border(2.dp, colorResource(R.color.colorPrimary), RoundedCornerShape(6.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Tapping the selected tab clears the selection.
                        onTabSelected(if (isSelected) null else tab)
                    }
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                // A single line with visible overflow. Each pill's width wraps its label plus 12dp
                // of horizontal padding.
                Text(
                    text = label,
                    color = if (isSelected) colorResource(R.color.filter_white) else colorResource(R.color.text_default),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Visible,
                    maxLines = 1
                )
            }
        }
    }
}
