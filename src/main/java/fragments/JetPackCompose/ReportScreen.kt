/*
 * Builds the reading report screen in Jetpack Compose. ReportRouteScreen sets up the shared
 * toolbar, loads the play-book records on an IO thread and shows a spinner until they arrive, then
 * hands them to ReportScreenComposeEntryPoint. The entry point wraps the records in a
 * ReportViewModel and shows four report pages in a pager that is kept in step with a tab row, or
 * an empty-state prompt when the filtered list is empty. ReportRouteScreen owns whether the filter
 * bottom sheet is visible and passes a setter down. The sheet edits a pending range key, and only
 * Apply pushes a day count into the view model. Toolbar state lives in NavigationEventBus: it is
 * set when the screen is shown and cleared on dispose.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import CardUtils.ComposeReport.CategoryReportCompose
import CardUtils.ComposeReport.LevelReportCompose
import CardUtils.ComposeReport.TimeSpentReportCompose
import CardUtils.ComposeReport.TypeReportCompose
import FensaRen.ReportViewModel
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import maneger.ActivityFeedInfo
import maneger.FirebaseAnalyticsManager
import model.UserPlayBookInfo
import pref.UserPreference
import utils.FoldableState
import utils.ScreenShotUtil
import utils.rememberFoldableState

/**
 * Owns the filter-sheet flag and the loaded record list, so both survive the switch from spinner
 * to report content. The entry point only reads the flag and changes it through the setter it is
 * given.
 */
@Composable
fun ReportRouteScreen(defaultColor: Int) {
    val context = LocalContext.current

    // Set true by the toolbar filter action and passed down to the entry point, which shows the
    // bottom sheet while it is true.
    var showFilterDialog by remember { mutableStateOf(false) }

    // Determine dynamic toolbar title
    val toolbarTitle = UserPreference.getInstance(context).childDetail?.child_name?.let { name ->
        if (name.isEmpty()) "Your Reports"
        else {
            // Worked cases: no child detail or no name gives "Reports", and an empty name gives
            // "Your Reports". A name of " Ana Lee" is trimmed and split on single spaces, giving
            // "Ana's Reports". A name of only spaces passes the isEmpty check but trims to an
            // empty first word, so it falls back to "Your Child's Reports".
            val firstWord = name.trim().split(" ").firstOrNull()?.takeIf { it.isNotEmpty() } ?: "Your Child"
            "$firstWord's Reports"
        }
    } ?: "Reports"

    // Register toolbar when this screen is shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the config is built once with the title and color from the first
        // composition; later changes to either are not pushed to the toolbar while this screen
        // stays shown. The lambdas close over context and the showFilterDialog setter, which lets
        // the toolbar open the sheet and start a share from outside this composable.
        NavigationEventBus.setToolbar(
            NavigationEventBus.ToolbarConfig(
                mDefaultColor = Color(defaultColor),
                overrideTitle = toolbarTitle,
                showNavigationIconVisible = false,
                showFilterVisible = true,
                isVisibleFilterInvite = true,
                onFilterClick = { showFilterDialog = true },
                onInviteClick = {
                    FirebaseAnalyticsManager.updateReportShareButtonTapped(context)

                    val activity = context as? Activity
                    val rootView = activity?.window?.decorView
                    val book = rootView?.findViewWithTag<View>("content_container") ?: rootView?.rootView

                    if (book != null) {
                        // The share captures the view tagged content_container if the window has
                        // one, else the window's root view. If the context is not an Activity,
                        // book is null and nothing runs after the first analytics event.
                        val bitmap = ScreenShotUtil.getScreenShot(book)
                        // A null bitmap leaves smsFile null, which skips the share and the two
                        // completion events below. The file is always stored under the fixed name
                        // report.jpg.
                        val smsFile = bitmap?.let {
                            ScreenShotUtil.storeScreenShot(context, it, "report.jpg")
                        }
                        // The text of R.string.search_hint_text is inserted into the message as
                        // appName, unchanged.
                        val appName = context.resources.getString(R.string.search_hint_text)
                        val userPreference = UserPreference.getInstance(context)
                        // This first-name logic splits without trimming, unlike the toolbar title.
                        // A name of " Ana" yields an empty first word here, so the message says
                        // "Your Child" while the title says "Ana's Reports".
                        val childName = userPreference.childDetail?.child_name?.split(" ")?.firstOrNull()
                        val name = if (childName.isNullOrBlank()) "Your Child" else childName

                        val title = "\uD83D\uDCCA See $name's Reading Report"
                        // The message puts the Android share link and the iOS share link from
                        // Assembler.appAssembler on their own lines after the body text.
                        val message = "Check out $name\u2019s reading report on the Story Sprouts $appName app! \uD83D\uDCCA " +
                                "It\u2019s a simple way to see progress, reading time, and " +
                                "what they\u2019re enjoying. A great way to stay involved and keep kids motivated to read more. App links for Google Play and Apple App Store are below.\n" +
                                "${Assembler.appAssembler.androidShareLink}\n\n" +
                                Assembler.appAssembler.getIOSShareLink()


                        // Both analytics events are logged before shareScreenShot is called. They
                        // therefore count shares that produced a stored file, not any outcome of
                        // the share itself.
                        smsFile?.let {
                            FirebaseAnalyticsManager.updateShare(context, "report")
                            FirebaseAnalyticsManager.updateReportShareCompleted(context)
                            ScreenShotUtil.shareScreenShot(context, it, title, message)
                        }
                    }
                }
            )
        )
    }

    // Clear action when screen is disposed
    DisposableEffect(Unit) {
        // Clearing with null removes this screen's title and callbacks. Without it, a screen shown
        // next would keep filter and share actions that close over this composition's state.
        onDispose { NavigationEventBus.setToolbar(null) }
    }

    // Starts true so the first frame shows the spinner rather than an empty report before the load
    // effect runs.
    var isLoading by remember { mutableStateOf(true) }
    // Held here rather than in the entry point. The entry point is composed only after loading
    // finishes, so the list it hands to ReportViewModel is the loaded one.
    var userPlayBookInfos by remember { mutableStateOf<List<UserPlayBookInfo>>(emptyList()) }

    // Keyed on Unit, so the load runs once each time this screen enters the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        isLoading = true
        try {
            val activityFeedInfo = ActivityFeedInfo()
            // withContext suspends until loadPlayBookInfos returns, then resumes on the effect's
            // own dispatcher, so the state write does not happen on the IO thread.
            userPlayBookInfos = withContext(Dispatchers.IO) { // Run on IO thread
                loadPlayBookInfos(activityFeedInfo, context)
            }
        } finally {
            // The finally clears the spinner even if the load throws or the effect is cancelled
            // when the screen leaves.
            isLoading = false
        }
    }

    if (isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = Color(defaultColor))
        }
    } else {
        // Passing the flag plus a setter keeps one source of truth for the sheet. The toolbar
        // action and the sheet's Cancel, Apply and dismiss all write the same showFilterDialog.
        ReportScreenComposeEntryPoint(
            userPlayBookInfos = userPlayBookInfos,
            defaultColor = defaultColor,
            showFilterDialog = showFilterDialog,
            setShowFilterDialog = { showFilterDialog = it }
        )
    }
}
/**
 * Shows the report tabs and pager for a fixed list of records, or an empty-state prompt, plus the
 * filter bottom sheet. Filter state flows one way: the sheet edits tempSelectedKey, Apply copies
 * it into appliedKey and calls reportViewModel.applyFilter, and the view model's filteredList,
 * isLoading and filterTrigger then drive the pages. If setShowFilterDialog is null, nothing in
 * this composable can open or close the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportScreenComposeEntryPoint(
    userPlayBookInfos: List<UserPlayBookInfo?>,
    defaultColor: Int,
    showFilterDialog: Boolean = false,
    setShowFilterDialog: ((Boolean) -> Unit)? = null
) {
    // remember has no key, so the view model is built once from the first list passed in, and a
    // later, different list is ignored. Null entries are dropped before the view model sees them.
    val reportViewModel = remember { ReportViewModel(userPlayBookInfos.filterNotNull()) }
    // These delegate to Compose State held by the view model, so any change to the filtered list,
    // the filter flag or the loading flag recomposes this function.
    val filteredList by reportViewModel.filteredList
    val isFiltered by reportViewModel.isFilterApplied
    val isLoading by reportViewModel.isLoading
    val themeColor = Color(defaultColor)
    val context = LocalContext.current

    // The configuration read here drives isLargeScreen and isLandscape, and through them the sheet
    // height and the empty-state layout. A rotation recomposes with the new values.
    val configuration = LocalConfiguration.current
    // Counts as large only when both sides reach 600dp. An 800 by 1280dp tablet qualifies in
    // either orientation; a 411 by 891dp phone does not.
    val isLargeScreen = (configuration.screenHeightDp.dp >= 600.dp && configuration.screenWidthDp.dp >= 600.dp)

    // Tab-related state
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    // This order fixes the page order: indexes 0 to 3 must match the pager's when branches and the
    // analytics branches in the tab click.
    val tabTitles = listOf("TIME", "LEVEL", "CATEGORY", "TYPE")
    // The page count comes from tabTitles, so there are four pages.
    val pagerState = rememberPagerState(initialPage = 0) { tabTitles.size }
    // Read from the view model and passed to the time, level and type pages alongside the
    // forceReloadTrigger value.
    val filterTrigger by reportViewModel.filterTrigger
    // Counts swipes between pages. Only its value is passed down, so each page receives a new
    // number after every swipe.
    val forceReloadTrigger = remember { mutableStateOf(0) }
    // Scope tied to this composition, needed because the tab click callback is not a coroutine but
    // the pager animation suspends.
    val coroutineScope = rememberCoroutineScope()

    // Detect orientation
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Foldable state
    val foldableState = rememberFoldableState()
    // Only a fully opened foldable counts here. Any other state falls through to the large-screen
    // and phone cases when the sheet is sized.
    val isFoldable = foldableState == FoldableState.FULLY_OPENED

    // Filter dialog state
    val tempSelectedKey = remember { mutableStateOf<String?>(null) }
    // appliedKey is the range last confirmed with Apply, while tempSelectedKey is the choice the
    // open sheet currently shows. Keeping them apart lets Cancel or a dismiss leave the applied
    // range untouched.
    val appliedKey = remember { mutableStateOf<String?>(null) }

    // Start the dialog with the currently applied filter selected
    LaunchedEffect(showFilterDialog) {
        if (showFilterDialog) {
            // Reseeding on every open discards a choice made in a sheet that was then cancelled.
            // For example, pick "Last 3 Days", cancel and reopen: the sheet again shows the last
            // applied range, or nothing if no filter was ever applied.
            tempSelectedKey.value = appliedKey.value
        }
    }

    // Open the filter dialog when the toolbar filter is tapped
    LaunchedEffect(Unit) {
        // Collects for as long as this composable stays in the composition. Each event only asks
        // the owner to show the sheet, so repeated taps while it is open change nothing.
        NavigationEventBus.filterClickFlow.collectLatest {
            setShowFilterDialog?.invoke(true)
        }
    }

    // Keep the selected tab in sync with swipes and refresh the shown page
    LaunchedEffect(pagerState.settledPage) {
        // A tab tap sets selectedTabIndex before the pager moves, so when the pager lands on that
        // page the check fails and no reload is counted. A swipe changes settledPage first, so it
        // syncs the tab and bumps forceReloadTrigger, which is passed to every report page.
        if (selectedTabIndex != pagerState.settledPage) {
            selectedTabIndex = pagerState.settledPage
            forceReloadTrigger.value = forceReloadTrigger.value + 1
        }
    }

    // The tab row keeps its own height, and the pager's weight gives it all the height that
    // remains.
    Column(modifier = Modifier.fillMaxSize()) {
        // Custom TabRow with underline indicator
        TabRow(
            selectedTabIndex = selectedTabIndex,
            containerColor = colorResource(R.color.filter_white),
            contentColor = themeColor,
            indicator = { tabPositions ->
                if (selectedTabIndex in tabPositions.indices) {
                    // The index check skips the indicator rather than reading tabPositions outside
                    // its bounds.
                    TabRowDefaults.Indicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                        height = 3.dp, // <- This is the underline thickness
                        color = themeColor
                    )
                }
            },
            divider = { androidx.compose.material3.HorizontalDivider(thickness = 0.dp, color = colorResource(R.color.tab_divider)) }
        ) {
            // Analytics runs on every tap, including a tap on the tab that is already selected.
            // Swipes between pages log no analytics.
            tabTitles.forEachIndexed { idx, title ->
                Tab(
                    selected = idx == selectedTabIndex,
                    onClick = {
                        selectedTabIndex = idx
                        coroutineScope.launch { animatePagerToTab(pagerState, idx) }
                        when (idx) {
                            0 -> FirebaseAnalyticsManager.updateReadingTimeReportSelected(context)
                            1 -> FirebaseAnalyticsManager.updateReadingLevelReportSelected(context)
                            2 -> FirebaseAnalyticsManager.updateCategoryReportSelected(context)
                            3 -> FirebaseAnalyticsManager.updateBookTypeReportSelected(context)
                        }
                    },
                    text = { tabLabel(title) }
                )
            }
        }

        // HorizontalPager content
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) { page ->
            if (isLoading) {
                // While the view model reports loading, every page shows this spinner instead of a
                // report.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = themeColor)
                }
            } else if (!filteredList.isNullOrEmpty()) {
                // A filtered list with at least one record shows the report for the current page.
                // A null or empty list sends every page to the empty-state branch.
                when (page) {
                    // timeDifference is fixed at 0L for this page.
                    0 -> TimeSpentReportCompose(
                        userPlayBookInfos = filteredList,
                        timeDifference = 0L,
                        triggerFilter = filterTrigger,
                        triggerReset = forceReloadTrigger.value
                    )
                    1 -> LevelReportCompose(
                        bookList = filteredList,
                        themeColor = themeColor,
                        filterTrigger = filterTrigger,
                        forceReloadTrigger = forceReloadTrigger.value
                    )
                    // The category page gets the current year and month from the device clock on
                    // each recomposition. It is not passed filterTrigger or forceReloadTrigger.
                    2 -> CategoryReportCompose(
                        userPlayBookInfos = filteredList,
                        backgroundColor = themeColor,
                        year = java.time.LocalDate.now().year,
                        month = java.time.LocalDate.now().monthValue
                    )
                    3 -> TypeReportCompose(
                        bookList = filteredList,
                        themeColor = themeColor,
                        filterTrigger = filterTrigger,
                        forceReloadTrigger = forceReloadTrigger.value
                    )
                }
            } else {
                // Empty state UI
                if (isLandscape) {
                    // Landscape layout - side by side
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(R.color.filter_white))
                    ) {
                        // weight(1f) gives the row all the height left after the fixed 60dp button
                        // box below. The two 0.5 weights then split that width evenly between the
                        // icon and the text.
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            // Left side - Empty book icon
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .weight(0.5f),
                                contentAlignment = Alignment.Center
                            ) {
                                Image(
                                    painterResource(R.drawable.empty_list_icon),
                                    contentDescription = null,
                                    modifier = Modifier.size(100.dp),
                                    colorFilter = ColorFilter.tint(themeColor)
                                )
                            }

                            // Right side - Text content
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .weight(0.5f),
                                contentAlignment = Alignment.Center
                            ) {
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = stringResource(R.string.startReading),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = 16.dp, bottom = 8.dp),
                                        color = themeColor,
                                        fontSize = 28.sp,
                                        textAlign = androidx.compose.ui.text.style.TextAlign.Center
                                    )
                                    Text(
                                        text = stringResource(R.string.AndSeeYourActivityGrow),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(16.dp),
                                        color = colorResource(R.color.text_default),
                                        fontSize = 20.sp,
                                        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                                        lineHeight = 16.sp
                                    )
                                }
                            }
                        }

                        // Bottom button
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // This landscape button is a clickable Box with indication null, so it
                            // shows no ripple; the portrait layout uses a Material Button instead.
                            // Both take the Intent from Assembler.appAssembler.mainTabActivity,
                            // set its action to view_my_list, add FLAG_ACTIVITY_CLEAR_TOP and
                            // start it.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(60.dp)
                                    .background(themeColor)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = {
                                            val intent = Assembler.appAssembler.mainTabActivity
                                            intent.action = "view_my_list"
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            context.startActivity(intent)
                                        }
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = stringResource(R.string.LetsGo),
                                    color = Color.White,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                        }
                    }
                } else {
                    // Portrait layout - stacked vertically
                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Empty book icon at the top
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(0.42f)
                                .background(colorResource(R.color.filter_white)),
                            contentAlignment = Alignment.Center
                        ) {
                            // The 0.42 and 0.5 weights share the height left after the 60dp button
                            // box. That gives the icon area 0.42/0.92, about 46 percent, and the
                            // text area 0.5/0.92, about 54 percent.
                            Image(
                                painterResource(R.drawable.empty_list_icon),
                                contentDescription = null,
                                modifier = Modifier.size(130.dp),
                                colorFilter = ColorFilter.tint(themeColor)
                            )
                        }

                        // Text content in the middle
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(0.5f)
                                .background(colorResource(R.color.filter_white)),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = stringResource(R.string.startReading),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 16.dp, bottom = 8.dp),
                                    color = themeColor,
                                    fontSize = 28.sp,
                                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                                )
                                Text(
                                    text = stringResource(R.string.AndSeeYourActivityGrow),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                    color = colorResource(R.color.text_default),
                                    fontSize = 20.sp,
                                    textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                                    lineHeight = 16.sp
                                )
                            }
                        }

                        // Bottom button at the bottom
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp),
                            contentAlignment = Alignment.BottomCenter
                        ) {
                            // Opens the same destination as the landscape button. The Box aligns
                            // it to the bottom, but at 60dp the button and the box fill the same
                            // height.
                            Button(
                                onClick = {
                                    val intent = Assembler.appAssembler.mainTabActivity
                                    intent.action = "view_my_list"
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    context.startActivity(intent)
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(60.dp),
                                colors = ButtonDefaults.buttonColors(backgroundColor = themeColor)
                            ) {
                                Text(
                                    text = stringResource(R.string.LetsGo),
                                    color = Color.White,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // ---- Filter Bottom Sheet ----
    if (showFilterDialog) {
        // Both states are created only while the sheet is shown, so each opening starts fully
        // expanded and scrolled to the top. skipPartiallyExpanded removes the half-height stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scrollState = rememberScrollState()
        // Dismissing by swipe or outside tap only clears the flag, leaving appliedKey and the view
        // model's filter as they were. dragHandle is null because the header draws its own handle
        // bar.
        ModalBottomSheet(
            onDismissRequest = { setShowFilterDialog?.invoke(false) },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = null
        ) {
            // Cases are checked in order, so the foldable cases come before the large-screen ones.
            // A fully opened foldable in landscape gets 0.70 even if it also passes the 600dp
            // test. A large non-foldable screen in portrait gets 0.38, and a phone in landscape
            // gets 0.85.
            val fillHeightFraction = when {
                isFoldable && isLandscape -> 0.70f
                isFoldable && !isLandscape -> 0.55f
                isLargeScreen && isLandscape -> 0.60f
                isLargeScreen -> 0.38f
                isLandscape -> 0.85f
                else -> 0.55f
            }

            // fillMaxHeight takes that fraction of the height the sheet content is allowed. Within
            // it, the header keeps its natural height and the options area below takes the rest.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(fillHeightFraction)
            ) {
                // A themed header that holds the drawn drag handle and the Cancel, title and Apply
                // bar. It sits outside the scrolling area, so it stays put while the options
                // scroll.
                Column(modifier = Modifier.fillMaxWidth().background(themeColor)) {
                    // drag handle
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // A 40 by 4dp half-transparent white pill that serves as the visible drag
                        // handle, since the sheet's own handle is turned off.
                        Box(
                            modifier = Modifier
                                .size(width = 40.dp, height = 4.dp)
                                .background(Color.White.copy(alpha = 0.5f), shape = RoundedCornerShape(50))
                        )
                    }

                    // top bar
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 2.dp).padding(bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Cancel only closes the sheet. It leaves appliedKey and the view model's
                        // filter unchanged.
                        Text(
                            text = stringResource(R.string.Cancel),
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { setShowFilterDialog?.invoke(false) }
                            ),
                            color = Color(0xFF2196F3),
                            fontSize = 16.sp
                        )
                        // weight(1f) lets the title take the space between the two actions, so it
                        // is centred between Cancel and Apply.
                        Text(
                            text = stringResource(R.string.Filter_Activity),
                            modifier = Modifier.weight(1f),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        // Apply stays disabled and dimmed to 40 percent alpha until a range is
                        // chosen, so it cannot commit a null key. Once a filter has been applied,
                        // the sheet reopens with that key and Apply is enabled straight away.
                        val isApplyEnabled = tempSelectedKey.value != null
                        Text(
                            text = stringResource(R.string.Apply),
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = isApplyEnabled,
                                onClick = {
                                    tempSelectedKey.value?.let { key ->
                                        appliedKey.value = key
                                        // These keys must match the dateOptions keys exactly:
                                        // "Last 7 Days" maps to 7 and "Last 365 Days" to 365. Any
                                        // other string maps to null, which is still passed to
                                        // applyFilter.
                                        val days = when(key) {
                                            "Last 24 Hours" -> 1
                                            "Last 3 Days" -> 3
                                            "Last 7 Days" -> 7
                                            "Last 30 Days" -> 30
                                            "Last 365 Days" -> 365
                                            else -> null
                                        }
                                        // appliedKey is set before this call, so the next opening
                                        // preselects this range whatever applyFilter then does.
                                        reportViewModel.applyFilter(days)
                                        // The sheet closes right after a successful apply.
                                        setShowFilterDialog?.invoke(false)
                                    }
                                }
                            ),
                            color = if (isApplyEnabled) Color.White else Color.White.copy(alpha = 0.4f),
                            fontSize = 16.sp,
                            fontWeight = if (isApplyEnabled) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }

                // Scrollable content only
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(scrollState)
                ) {
                    Spacer(modifier = Modifier.height(8.dp))

                    // ACTIVITY RANGE
                    Text(
                        text = stringResource(R.string.ACTIVITY_RANGE),
                        modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp),
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                    // Each pair uses the same text as key and label. Apply matches the key in its
                    // when, so changing a key here without changing it there would map that range
                    // to null.
                    val dateOptions = listOf(
                        "Last 24 Hours" to "Last 24 Hours",
                        "Last 3 Days" to "Last 3 Days",
                        "Last 7 Days" to "Last 7 Days",
                        "Last 30 Days" to "Last 30 Days",
                        "Last 365 Days" to "Last 365 Days"
                    )
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        elevation = CardDefaults.cardElevation(2.dp)
                    ) {
                        // dateRangeOptions receives the tempSelectedKey state itself, not its
                        // value, so it can write the pending choice that Apply later reads.
                        dateRangeOptions(dateOptions, themeColor, tempSelectedKey)
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        elevation = CardDefaults.cardElevation(2.dp)
                    ) {
                        // filterRangeActions gets the view model, the sheet setter and both key
                        // states, the same handles that Cancel and Apply work with above.
                        filterRangeActions(reportViewModel, setShowFilterDialog, tempSelectedKey, appliedKey)
                    }

                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = stringResource(R.string.Choose_Past),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
