/*
 * Builds a child's reading-activity feed screen in Jetpack Compose. It loads play records off the
 * main thread, drops exact duplicates, merges near-simultaneous records of the same book and type,
 * sorts them newest first and shows them as a single-column list of cards, or an empty-state
 * prompt when there are none. The route screen owns loading and configures the shared toolbar. Its
 * filter button emits on NavigationEventBus.filterClickFlow, which ActivityFeedContent collects to
 * open a bottom sheet. Applying a date-range filter stores a separately computed snapshot list
 * that replaces the live list until the filter changes.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import CardUtils.SelectedBookHolder
import com.meltalio.core.FireBaseBookDetailsActivity
import com.meltalio.core.R
import android.content.Intent
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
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
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale
import maneger.ActivityFeedInfo
import model.UserPlayBookInfo
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import utils.FoldableState
import utils.rememberFoldableState

/**
 * Null fields become empty segments, and start_date takes priority over date, so two records with
 * the same book, type and start time share a key even if their date fields differ.
 */
private fun activityKey(info: model.UserPlayBookInfo) =
    "${info.book_id ?: ""}#${info.type ?: ""}#${info.start_date ?: info.date ?: ""}"

/**
 * Records with equal keys collapse to one. The surviving entry keeps the position of the first
 * occurrence but carries the values of the last one.
 */
private fun dedupeActivities(list: List<model.UserPlayBookInfo>): List<model.UserPlayBookInfo> {
    // Assigning to an existing LinkedHashMap key does not change insertion order. For keys
    // arriving as A1, B, A2, the result is [A2, B].
    val map = LinkedHashMap<String, model.UserPlayBookInfo>(list.size)
    list.forEach { info -> map[activityKey(info)] = info }
    return map.values.toList()
}

/**
 * Merges records of the same book and type whose timestamps lie within five minutes (300,000 ms)
 * of the entry currently kept for that pair. Records whose timestamp cannot be parsed are dropped
 * entirely.
 */
private fun coalesceBySession(list: List<model.UserPlayBookInfo>): List<model.UserPlayBookInfo> {
    // Unlike parseTs, this parser keeps the default leniency setting. It reads date before
    // start_date, the opposite of activityKey's preference.
    val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH)
    // Holds the timestamp of the currently kept entry for each book/type pair. Later records are
    // compared against this value, not against every earlier record.
    val seen = HashMap<String, Long>()
    val out = ArrayList<model.UserPlayBookInfo>(list.size)
    for (info in list) {
        val sessionKey = "${info.book_id ?: ""}#${info.type ?: ""}"
        // A missing or unparsable date yields null here, and the next line skips the record, so it
        // never reaches the output.
        val ts = runCatching { sdf.parse(info.date ?: info.start_date ?: "")?.time }.getOrNull()
        if (ts == null) continue
        val prevTs = seen[sessionKey]
        // Example: a kept entry at 10:00 and a new one at 10:04 merge because 240,000 ms is at
        // most 300,000. A new one at 10:06 starts a separate entry and becomes the new reference
        // for the pair.
        if (prevTs != null && kotlin.math.abs(prevTs - ts) <= 5 * 60_000L) {
            // indexOfLast picks the most recent output entry for this pair, which is the one whose
            // timestamp is stored in seen.
            val prevIdx = out.indexOfLast { "${it.book_id ?: ""}#${it.type ?: ""}" == sessionKey }
            if (prevIdx >= 0) {
                val prev = out[prevIdx]
                // Missing or non-numeric points count as -1, so any record with parsable points
                // outranks one without.
                val prevPoints = prev.points?.toIntOrNull() ?: -1
                val curPoints = info.points?.toIntOrNull() ?: -1
                // The new record wins if it has more points, or otherwise if it is later than the
                // kept one. An earlier record with equal or fewer points is discarded.
                val shouldReplace = when {
                    curPoints > prevPoints -> true
                    else -> ts > (runCatching { sdf.parse(prev.date ?: prev.start_date ?: "")?.time }.getOrNull() ?: 0L)
                }
                // seen is updated only on replacement, so a discarded record does not move the
                // five-minute window.
                if (shouldReplace) { out[prevIdx] = info; seen[sessionKey] = ts }
            }
        } else { out.add(info); seen[sessionKey] = ts }
    }
    // Output order follows the first record of each merged group, and callers re-sort it by time.
    return out
}

// Parses an activity timestamp; blank or unparsable values sort as 0.
internal fun parseTs(value: String?): Long {
    // Returning 0 puts null, blank or broken timestamps at the end of a newest-first sort.
    if (value.isNullOrBlank()) return 0L
    return try {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // across calls.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        // Lenient parsing lets out-of-range fields such as a 13th month roll over into a real date
        // instead of throwing.
        sdf.isLenient = true
        sdf.parse(value)?.time ?: 0L
    } catch (e: Exception) {
        0L
    }
}

/**
 * Returns detached Book copies for the distinct book ids in the list, in order of first
 * appearance. Ids with no stored Book are skipped silently.
 */
internal fun booksForActivityItems(list: List<model.UserPlayBookInfo>): ArrayList<Book> {
    val ids = list.mapNotNull { it.book_id }.distinct()
    // Returning early avoids opening a Realm instance when there is nothing to look up.
    if (ids.isEmpty()) return ArrayList()
    // use closes the Realm instance when the block ends, which is why each match is copied out
    // first.
    return Realm.getDefaultInstance().use { realm ->
        val books = ArrayList<Book>()
        for (id in ids) {
            // copyFromRealm produces an unmanaged object that stays readable after the instance
            // closes. One query runs per id.
            realm.where(Book::class.java).equalTo("book_id", id).findFirst()?.let { books.add(realm.copyFromRealm(it)) }
        }
        books
    }
}

/**
 * Route-level screen: it derives the toolbar title from the stored child name, installs and later
 * resets the toolbar, loads the feed on the IO dispatcher, and shows a spinner until loading
 * finishes.
 */
@Composable
fun UserActivityFeedRouteScreen(mDefaultColor: Int) {
    val context = LocalContext.current
    // Title cases: no stored child name gives "Activity Feed" and an empty name gives "Your
    // Activity Feed". Otherwise the first word of the trimmed name is used.
    var titleLabel = "Activity Feed"
    val childName = UserPreference.getInstance(context).getChildDetail()?.child_name
    if (childName != null) {
        titleLabel = if (childName.isEmpty()) {
            "Your Activity Feed"
        } else {
            // A whitespace-only name trims to "", splits to [""], and dropLastWhile leaves an
            // empty array, so firstOrNull is null and the title becomes "Your Child's Activity
            // Feed". Repeated inner spaces leave empty tokens after the first word, so they do not
            // affect the result.
            val firstName = childName.trim().split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray()
                .firstOrNull()?.takeIf { it.isNotEmpty() } ?: "Your Child"
            "${firstName}'s Activity Feed"
        }
    }
    // Keyed on Unit, so the toolbar is set once per entry into composition. A later change to
    // mDefaultColor or the title is not pushed again.
    LaunchedEffect(Unit) {
        // The filter button's callback only emits on filterClickFlow. The sheet opens when
        // ActivityFeedContent collects that emission, so the two only work together while both are
        // composed.
        NavigationEventBus.setToolbar(
            NavigationEventBus.ToolbarConfig(
                Color(mDefaultColor), titleLabel, false, true, false, true, false,
                { NavigationEventBus.filterClickFlow.tryEmit(Unit) },
                null, false, false, false, false, true, false, false
            )
        )
    }
    DisposableEffect(Unit) {
        // Restores a toolbar built from just the default colour when the screen leaves
        // composition, so the filter button does not outlive this feed.
        onDispose {
            NavigationEventBus.setToolbar(NavigationEventBus.ToolbarConfig(Color(mDefaultColor)))
        }
    }
    // Starts empty, so a failed load leaves the feed showing its empty state rather than stale
    // data.
    val activities = remember { androidx.compose.runtime.mutableStateOf<List<UserPlayBookInfo>>(emptyList()) }
    val isLoading = remember { androidx.compose.runtime.mutableStateOf(true) }

    androidx.compose.runtime.LaunchedEffect(Unit) {
        // The spinner stays up until the load either completes or throws. The finally block clears
        // it in both cases.
        isLoading.value = true
        try {
            val info = ActivityFeedInfo()
            // loadPlayBookInfos runs on the IO dispatcher, and the result is assigned back on the
            // composition's coroutine context.
            activities.value = withContext(Dispatchers.IO) {
                loadPlayBookInfos(info, context)
            }
        } finally {
            isLoading.value = false
        }
    }
    if(isLoading.value){
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = Color(mDefaultColor))
        }
    }else{
        // The book is looked up synchronously on click and copied out of Realm before the instance
        // closes. It is stored in SelectedBookHolder before the details activity starts, and may
        // be null if the id has no stored Book.
        val onBookClick: (String) -> Unit = { bookId ->
            val book = Realm.getDefaultInstance().use { r ->
                r.where(Book::class.java).equalTo("book_id", bookId).findFirst()?.let { r.copyFromRealm(it) }
            }
            SelectedBookHolder.selectedBook = book
            val intent = Intent(context, FireBaseBookDetailsActivity::class.java)
            intent.putExtra("extra_book_id", bookId)
            intent.putExtra("extra_book_title", book?.book_title.orEmpty().ifBlank { "Book" })
            context.startActivity(intent)
        }
        // Receives the raw loaded list; dedupe, merging and sorting happen inside
        // ActivityFeedContent on every recomposition.
        ActivityFeedContent(
            list = activities.value,
            onBookClick = onBookClick,
            appColor = mDefaultColor
        )
    }
}

/**
 * Entry point for callers that already hold records. Null entries are removed before the shared
 * content is rendered.
 */
@Composable
fun UserActivityFeed(
    infos: List<model.UserPlayBookInfo?>,
    onBookClick: (String) -> Unit,
    appColor: Int
) {
    ActivityFeedContent(list = infos.filterNotNull(), onBookClick = onBookClick, appColor = appColor)
}

/**
 * Renders the feed or empty state and owns all filter state. newList is recomputed from list on
 * each recomposition, while an applied filter shows a snapshot built when Apply was pressed.
 */
@Composable
private fun ActivityFeedContent(
    list: List<model.UserPlayBookInfo>,
    onBookClick: (String) -> Unit,
    appColor: Int,
    contentPadding: PaddingValues = PaddingValues()
) {
    val configuration = LocalConfiguration.current
    val isLandscape =
        configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // A device counts as a tablet only when both current screen dimensions are at least 600 dp, so
    // a narrow split window does not.
    val isTablet = configuration.screenHeightDp.dp >= 600.dp && configuration.screenWidthDp.dp >= 600.dp
    // True only when the fold state reports fully opened, and that check takes priority over
    // tablet and landscape when sizing the filter sheet.
    val isFoldable = rememberFoldableState() == FoldableState.FULLY_OPENED
    val context = LocalContext.current
    val gridState = androidx.compose.foundation.lazy.grid.rememberLazyGridState()
    val showFilterDialog = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    // Once set, displayList reads filteredList instead of newList. Later changes to list are not
    // reflected until Apply runs again.
    val isFilterApplied = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    val filteredList = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<List<model.UserPlayBookInfo>>(emptyList()) }
    // Selection inside the open sheet, not yet applied. Apply is enabled only while it is
    // non-null.
    val selectedFilter = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<String?>(null) }
    // Last applied selection, used to re-seed selectedFilter each time the sheet opens.
    val previousFilter = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<String?>(null) }

    // Collects filter-button clicks for as long as this content is composed. Each emission only
    // opens the sheet.
    LaunchedEffect(Unit) {
        NavigationEventBus.filterClickFlow.collectLatest {
            showFilterDialog.value = true
        }
    }
    // Re-runs whenever sheet visibility changes. On opening, any selection left from a cancelled
    // sheet is replaced by the last applied filter, or by null if none was applied.
    LaunchedEffect(showFilterDialog.value) {
        if (showFilterDialog.value) {
            // Restore saved filter: if filter already applied, re-select it
            selectedFilter.value = if (previousFilter.value != null) previousFilter.value else null
        }
    }
    // Show newest first
    val newList = coalesceBySession(dedupeActivities(list)).sortedByDescending { parseTs(it.date ?: it.start_date) }

    // Get filtered list if filter is applied
    val displayList = if (isFilterApplied.value) filteredList.value else newList

    // displayList is either the Apply snapshot or newList. newList is dedupe, then session merge,
    // then a newest-first sort by date or start_date, with unparsable times last.
    if (displayList.isNotEmpty()) {
        // A fixed single column makes the grid behave as a vertical list. gridState keeps the
        // scroll position across recompositions.
        LazyVerticalGrid(
            columns = GridCells.Fixed(1),
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .background(Color.White),
            state = gridState
        ) {
            // Cards receive the display index, so positions follow the sorted or filtered order,
            // not the loaded order.
            items(displayList.size) { index ->
                CardUtils.ActivityFeedCards(
                    info = displayList[index],
                    index = index,
                    onBookClick = onBookClick,
                    isLandscape = isLandscape
                )
            }
        }
    } else {
        // Empty-state layout differs by orientation: landscape places the icon and text side by
        // side above the button, while portrait stacks them.
        if (isLandscape) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .background(colorResource(id = R.color.filter_white)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives this row all the height left over after the fixed 60 dp button
                // below.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                )
                {
                    // The two 0.5 weights split the row width evenly between the icon and the
                    // message.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(.5f),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.empty_list_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(100.dp),
                            colorFilter = ColorFilter.tint(Color(appColor))
                        )
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(.5f),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp, bottom = 8.dp),
                                color = Color(appColor),
                                textAlign = TextAlign.Center,
                                text = stringResource(id = R.string.startReading),
                                fontSize = 28.sp,
                            )
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(all = 16.dp),
                                textAlign = TextAlign.Center,
                                text = stringResource(id = R.string.AndSeeYourActivityGrow),
                                color = colorResource(id = R.color.text_default),
                                fontSize = 20.sp,
                                lineHeight = 16.sp
                            )
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Passing indication = null with this source removes the visual press feedback
                    // while keeping the click.
                    val letsGoInteractionSource = androidx.compose.runtime.remember {
                        androidx.compose.foundation.interaction.MutableInteractionSource()
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(Color(appColor))
                            .clickable(
                                interactionSource = letsGoInteractionSource,
                                indication = null
                            ) {
                                // Opens the main tab activity with the "view_my_list" action.
                                // CLEAR_TOP removes activities above an existing instance of that
                                // activity in the task.
                                val intent = Assembler.appAssembler.getMainTabActivity()
                                intent.action = "view_my_list"
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                context.startActivity(intent)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(id = R.string.LetsGo),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
            ) {
                // Portrait weights 0.42 and 0.5 share the height left after the 60 dp button,
                // giving the icon area about 46% and the text area about 54%.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.42f)
                        .background(colorResource(id = R.color.filter_white)),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.empty_list_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(130.dp),
                        colorFilter = ColorFilter.tint(Color(appColor))
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f)
                        .background(colorResource(id = R.color.filter_white)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp, bottom = 8.dp),
                            color = Color(appColor),
                            textAlign = TextAlign.Center,
                            text = stringResource(id = R.string.startReading),
                            fontSize = 28.sp,
                        )
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(all = 16.dp),
                            textAlign = TextAlign.Center,
                            text = stringResource(id = R.string.AndSeeYourActivityGrow),
                            color = colorResource(id = R.color.text_default),
                            fontSize = 20.sp,
                            lineHeight = 16.sp
                        )
                    }
                }
                // BottomCenter alignment pins the button to the bottom edge of its fixed-height
                // slot.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    val letsGoInteractionSource2 = androidx.compose.runtime.remember {
                        androidx.compose.foundation.interaction.MutableInteractionSource()
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(Color(appColor))
                            .clickable(
                                interactionSource = letsGoInteractionSource2,
                                indication = null
                            ) {
                                // Same navigation as the landscape button: main tabs with
                                // "view_my_list" and CLEAR_TOP.
                                val intent = Assembler.appAssembler.getMainTabActivity()
                                intent.action = "view_my_list"
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                context.startActivity(intent)
                            },
                        contentAlignment = Alignment.Center

                    ) {
                        Text(
                            text = stringResource(id = R.string.LetsGo),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
        }
    }

    // Show the filter sheet when the filter button is clicked
    if (showFilterDialog.value) {
        // skipPartiallyExpanded makes the sheet open straight to its full height instead of
        // stopping at a half state.
        val filterSheetState = androidx.compose.material3.rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
        val scrollState = androidx.compose.foundation.rememberScrollState()

        // Dismissing by swipe or scrim only hides the sheet. The applied filter is left unchanged.
        androidx.compose.material3.ModalBottomSheet(
            onDismissRequest = { showFilterDialog.value = false },
            sheetState = filterSheetState,
            containerColor = Color.White
        ) {
            // The first matching case wins. A fully opened foldable in landscape gets 0.70 even if
            // it also counts as a tablet, and a non-foldable tablet in landscape gets 0.60. A
            // landscape phone gets 0.85 because its screen height is small.
            val sheetFraction = when {
                isFoldable && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> 0.70f
                isFoldable -> 0.55f
                isTablet && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> 0.60f
                isTablet -> 0.38f
                isLandscape -> 0.85f
                else -> 0.55f
            }
            // fillMaxHeight(sheetFraction) caps the sheet height. The scrollable body below takes
            // whatever remains after the coloured header.
            androidx.compose.foundation.layout.Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(sheetFraction)
            ) {
                // Filter dialog content (inline)
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(appColor))
                ) {
                    // Drag handle
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp, bottom = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // RoundedCornerShape(50) rounds each corner by 50%, giving the 40×4 dp
                        // handle fully rounded ends.
                        Box(
                            modifier = Modifier
                                .size(width = 40.dp, height = 4.dp)
                                .background(
                                    Color.White.copy(alpha = 0.5f),
                                    androidx.compose.foundation.shape.RoundedCornerShape(50)
                                )
                        )
                    }
                    // Top bar: Cancel | FILTER ACTIVITY | Apply
                    androidx.compose.foundation.layout.Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 2.dp).padding(bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Cancel
                        val cancelSource = androidx.compose.runtime.remember {
                            androidx.compose.foundation.interaction.MutableInteractionSource()
                        }
                        // Cancel only closes the sheet. The pending selection is discarded the
                        // next time the sheet opens, when the effect above restores
                        // previousFilter.
                        androidx.compose.material.Text(
                            text = stringResource(R.string.Cancel),
                            modifier = Modifier
                                .clickable(
                                    interactionSource = cancelSource,
                                    indication = null
                                ) { showFilterDialog.value = false },
                            color = Color(0xFF2196F3),
                            fontSize = 16.sp
                        )
                        // Title
                        androidx.compose.material.Text(
                            text = stringResource(R.string.Filter_Activity),
                            modifier = Modifier.weight(1f),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                            textAlign = androidx.compose.ui.text.style.TextAlign.Center
                        )
                        // Apply
                        val applySource = androidx.compose.runtime.remember {
                            androidx.compose.foundation.interaction.MutableInteractionSource()
                        }
                        // Apply stays disabled, and is drawn at 40% white, until some option is
                        // selected.
                        val applyEnabled = selectedFilter.value != null
                        androidx.compose.material.Text(
                            text = stringResource(R.string.Apply),
                            modifier = Modifier
                                .clickable(
                                    interactionSource = applySource,
                                    indication = null,
                                    enabled = applyEnabled
                                ) {
                                    if (selectedFilter.value == null) return@clickable
                                    // The applied flag and previousFilter are updated before the
                                    // list is built, so reopening the sheet restores this
                                    // selection.
                                    isFilterApplied.value = true
                                    previousFilter.value = selectedFilter.value

                                    // Filtering starts from the deduplicated input, not from
                                    // newList, so session merging happens after the date filter
                                    // rather than before it.
                                    val baseList = dedupeActivities(list.filterNotNull())

                                    // The labels map to day windows of 1, 3, 7, 30 and 365. Any
                                    // other value falls back to the whole deduplicated list. The
                                    // result is merged and sorted the same way as newList.
                                    filteredList.value = coalesceBySession(when (selectedFilter.value) {
                                        "Last 24 Hours" -> CardUtils.filterUserPlayBookInfosByDays(baseList, 1)
                                        "Last 3 Days" -> CardUtils.filterUserPlayBookInfosByDays(baseList, 3)
                                        "Last 7 Days" -> CardUtils.filterUserPlayBookInfosByDays(baseList, 7)
                                        "Last 30 Days" -> CardUtils.filterUserPlayBookInfosByDays(baseList, 30)
                                        "Last 365 Days" -> CardUtils.filterUserPlayBookInfosByDays(baseList, 365)
                                        else -> baseList
                                    }).sortedByDescending { parseTs(it.date ?: it.start_date) }

                                    // Closing the sheet last means the grid recomposes with the
                                    // new snapshot once the sheet is hidden.
                                    showFilterDialog.value = false
                                },
                            color = if (applyEnabled) Color.White else Color.White.copy(alpha = 0.4f),
                            fontSize = 16.sp,
                            fontWeight = if (applyEnabled) androidx.compose.ui.text.font.FontWeight.Bold
                                         else androidx.compose.ui.text.font.FontWeight.Normal
                        )
                    }
                }
                // Scrollable body
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(scrollState),
                    horizontalAlignment = Alignment.Start
                ) {
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                    // Activity Range
                    androidx.compose.material.Text(
                        text = stringResource(R.string.ACTIVITY_RANGE),
                        modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp),
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                    // Each pair uses the same string on both sides, and these exact strings are
                    // the ones the Apply handler matches. Changing one here without changing it
                    // there would make that option show the unfiltered list.
                    val options = listOf(
                        "Last 24 Hours" to "Last 24 Hours",
                        "Last 3 Days" to "Last 3 Days",
                        "Last 7 Days" to "Last 7 Days",
                        "Last 30 Days" to "Last 30 Days",
                        "Last 365 Days" to "Last 365 Days"
                    )
                    androidx.compose.material3.Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = Color.White),
                        elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = 2.dp)
                    ) {
                        // Writes go into selectedFilter, which only takes effect when Apply is
                        // pressed.
                        dateRangeOptions(options = options, appColor = appColor, selectedFilter = selectedFilter)
                    }
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(24.dp))
                    // CUSTOM RANGE
                    androidx.compose.material3.Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = Color.White),
                        elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = 2.dp)
                    ) {
                        // Receives the same state holders that the Apply handler uses: the applied
                        // flag, the snapshot list, the pending and previous selections, and sheet
                        // visibility.
                        customRangeOptions(
                            isFilterApplied = isFilterApplied,
                            filteredList = filteredList,
                            selectedFilter = selectedFilter,
                            previousFilter = previousFilter,
                            showFilterDialog = showFilterDialog
                        )
                    }
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(20.dp))
                    // Hint text at the end of the scrollable body, below both option cards.
                    androidx.compose.material.Text(
                        text = stringResource(R.string.Choose_Past),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = androidx.compose.ui.text.style.TextAlign.Center
                    )
                }
            }
        }
    }
}
