/*
 * Builds a "Today's Mission" section that picks books from the child's selected categories, keeps
 * one target book per day and child in UserPreference, and shows one of several cards based on
 * badge progress, daily reading goal progress and whether today's mission is recorded. Category
 * ids come from preferences or, failing that, a single Firebase Realtime Database read; they feed
 * todayMissionAllCategoryBooks, whose result fills missionBooks and randomBook. A second effect
 * saves randomBook as today's target, and the first effect reuses that target on later loads the
 * same day. Reading time comes from getTodayReadingSeconds, which totals today's activity feed
 * entries after the streak reset time. Book click handlers call openBookDetails, and
 * getLocalBookById supplies detached Realm copies for stored book ids.
 */
package fragments.ForYouScreen.ForYouSections

import EvneDex.LocalNavController
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import callbacks.ActivityFeedCallBack
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.FireBaseBookDetailsActivity
import fragments.ForYouScreen.ForYouLoadCard.TodayMissionBadges
import fragments.ForYouScreen.ForYouLoadCard.TodayMissionBookLoadCard
import fragments.ForYouScreen.ForYouLoadCard.TodayMissionGoalCompleteKeepReadingBooks
import fragments.ForYouScreen.ForYouLoadCard.TodayMissionMinutesGoal
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import maneger.ActivityFeedInfo
import maneger.FirebaseAnalyticsManager
import model.Badge
import model.UserPlayBookInfo
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import unnamed.JetPackComposeScreens
import utils.CheckAll
import utils.DateUtil
import utils.FoldableState
import utils.Utility
import utils.rememberFoldableState
import java.io.Serializable
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume

/**
 * Renders the mission header and one content card. key restarts book loading, the mission-state
 * calculation and the reading-time fetch. The three callbacks report to the parent, through
 * LaunchedEffects, whenever the upcoming-badge, mission-completed or goal-complete-keep-reading
 * flag changes. badges, upcomingBadges and badge are passed through to TodayMissionBadges.
 * readCount is compared against upcomingBadges counts to find the next badge.
 */
@Composable
fun TodayMissionSection(
    mDefaultColor: Color, badges: List<Badge>, upcomingBadges: List<Badge>, badge: Badge?, readCount: Int, key: Long,
    onShowUpcomingBadgeChanged: (Boolean) -> Unit = {},
    onMissionCompletedChanged: (Boolean) -> Unit = {},
    onGoalCompleteKeepReadingChanged: (Boolean) -> Unit = {}
){

    // The context is used to read UserPreference and SharedPreferences and to start the book
    // details activity.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val navController = LocalNavController.current
    // Screen size in dp from the current configuration. A large screen needs both sides at 600dp
    // or more: 411x891 is a phone, 800x1280 is large. A large screen shows three mission books, a
    // phone two.
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    val isLargeScreen = screenHeight >= 600.dp && screenWidth >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // The foldable posture is used only to choose the widths of the two goal-card buttons.
    val foldableState = rememberFoldableState()
    // randomBook is the featured book passed to every card. missionBooks holds the shuffled subset
    // used by the keep-reading and mission-completed layouts.
    var randomBook by remember { mutableStateOf<Book?>(null) }
    var missionBooks by remember { mutableStateOf<List<Book>>(emptyList()) }
    // Set to the featured book's id each time the target-saving effect runs. Child cards clear it
    // by passing back the same id, and a mismatched id leaves it unchanged.
    var loadingBookId by remember { mutableStateOf<String?>(null) }
    // Seconds read today as summed by getTodayReadingSeconds. It starts at 0 until the effect
    // below finishes.
    var todayReadSeconds by remember { mutableStateOf(0) }

    val userPref = UserPreference.getInstance(context)

    // Load missionBooks from user's selected categories
    LaunchedEffect(key) {
        // Category ids are stored as one comma-separated string. Both " ," and "," are delimiters,
        // and the pieces are trimmed, so "a ,b, c" becomes [a, b, c] and empty pieces are dropped.
        val selectedCategoriesBookId = userPref.selectedCategoriesBookId
        var categoryIds: List<String> = emptyList()

        // Parse category IDs into a list
        if (!selectedCategoriesBookId.isNullOrEmpty()) {
            categoryIds = selectedCategoriesBookId.split(" ,", ",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
        }

        // If not available, fetch from Firebase
        if (categoryIds.isEmpty()) {
            // The stored uid is preferred, with the signed-in Firebase user as the fallback. The
            // remote read runs only when a uid, a child key and a network connection are all
            // available.
            val userId = userPref.userUid ?: FirebaseAuth.getInstance().currentUser?.uid
            val childKey = userPref.childUniqueKey
            if (userId != null && childKey != null && CheckAll.isNetWorkStatusAvailable(context)) {
                val idsFromDb = withContext(Dispatchers.IO) {
                    val database = FirebaseDatabase.getInstance()
                    // Reads the value at
                    // FIREBASE_PARENT/userId/childKey/selectedCategoriesAndBooksId once.
                    val ref = database.reference
                        .child(Utility.FIREBASE_PARENT)
                        .child(userId)
                        .child(childKey)
                        .child("selectedCategoriesAndBooksId")
                    try {
                        // Bridges the one-shot listener into a suspend call. A cancelled read
                        // resumes with null, so a database error leads to the fallback path below
                        // rather than an exception.
                        val snapshot = suspendCancellableCoroutine<DataSnapshot?> { cont ->
                            ref.addListenerForSingleValueEvent(object : ValueEventListener {
                                override fun onDataChange(snapshot: DataSnapshot) {
                                    cont.resume(snapshot)
                                }
                                override fun onCancelled(error: DatabaseError) {
                                    cont.resume(null)
                                }
                            })
                            cont.invokeOnCancellation {}
                        }
                        // The node is read as a String. Any exception while reading gives null,
                        // which is treated the same as no ids.
                        snapshot?.getValue(String::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                // A non-empty remote value is written back to preferences, so later loads skip the
                // network read, and is parsed with the same delimiters.
                if (!idsFromDb.isNullOrEmpty()) {
                    // Save it for later
                    userPref.selectedCategoriesBookId = idsFromDb
                    categoryIds = idsFromDb.split(" ,", ",")
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                }
            }
        }

        // With no category ids, the stored target book id is preferred over todayMissionBookId.
        // State is set only if Realm holds that book. The effect then returns, so no random pick
        // and no category migration happen on this path.
        if (categoryIds.isEmpty()) {
            // Fallback to the stored mission book
            val fallbackBookId = userPref.todayMissionTargetBookId ?: userPref.todayMissionBookId
            if (!fallbackBookId.isNullOrBlank()) {
                val fallbackBook = withContext(Dispatchers.IO) {
                    getLocalBookById(fallbackBookId)
                }
                if (fallbackBook != null) {
                    randomBook = fallbackBook
                    missionBooks = listOf(fallbackBook)
                }
            }
            return@LaunchedEffect
        }

        // Fetch all books from selected categories
        val allCategoryBooks = withContext(Dispatchers.IO) {
            // The category books are loaded off the main thread.
            todayMissionAllCategoryBooks(categoryIds)
        }

        // With no books for the categories, randomBook and missionBooks keep their previous
        // values.
        if (allCategoryBooks.isEmpty()) return@LaunchedEffect

        // Take 2 random books for phones, 3 for tablets
        missionBooks = allCategoryBooks.shuffled().take(if (isLargeScreen) 3 else 2)

        // Track all category names for the migration check
        val allCategoryFullNames = allCategoryBooks
            .mapNotNull { it.category_name }
            .distinct()
            .sorted()
            .joinToString("_")

        // Select one random book for display
        randomBook = withContext(Dispatchers.IO) {
            val pref = UserPreference.getInstance(context)
            val targetDate = pref.todayMissionTargetDate
            val targetChildKey = pref.todayMissionTargetChildKey
            val currentChildKey = pref.childUniqueKey
            // Today's date as yyyy-MM-dd in the default locale. The same format is used wherever a
            // stored date is compared with today.
            val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

            // The stored target is kept only when it was set today, for the current child, and its
            // id is still among the category books. In that case randomBook becomes whatever
            // getLocalBookById returns for that id. Any other case picks a random category book.
            val selectedBook = if (targetDate != null && targetChildKey != null && currentChildKey != null &&
                targetDate == todayStr && targetChildKey == currentChildKey) {
                // Keep today's target book if it is still one of the category books
                if (allCategoryBooks.any { it.book_id == pref.todayMissionTargetBookId }) {
                    val bookId = pref.todayMissionTargetBookId
                    if (bookId != null && bookId.isNotBlank()) {
                        getLocalBookById(bookId)
                    } else {
                        allCategoryBooks.random()
                    }
                } else {
                    allCategoryBooks.random()
                }
            } else {
                allCategoryBooks.random()
            }

            // Check if we need to migrate category
            if (currentChildKey != null && !pref.isTodayMissionCategoryMigrated(currentChildKey)) {
                val savedCategory = pref.getTodayMissionCategoryForChild(currentChildKey)
                if (savedCategory != null && savedCategory != allCategoryFullNames) {
                    // Category changed, clear missionBook info for this child only
                    pref.setTodayMissionCategoryForChild(currentChildKey, allCategoryFullNames)
                    pref.setTodayMissionDateForChild(currentChildKey, "")
                    pref.setTodayMissionBookIdForChild(currentChildKey, "")
                    pref.setTodayMissionTargetBookId(null)
                    pref.setTodayMissionTargetDate(null)
                    pref.setTodayMissionTargetChildKey(null)
                    pref.setTodayMissionCategoryMigratedForChild(currentChildKey, true)
                } else if (savedCategory == null) {
                    // First time saving category for this child
                    pref.setTodayMissionCategoryForChild(currentChildKey, allCategoryFullNames)
                    pref.setTodayMissionCategoryMigratedForChild(currentChildKey, true)
                } else {
                    // Category matches, mark as migrated
                    pref.setTodayMissionCategoryMigratedForChild(currentChildKey, true)
                }
            }

            // The chosen book is returned only after the preference updates above, so the
            // migration writes finish before randomBook changes.
            selectedBook
        }
    }

    // Get selected time from daily goal prefs
    val sharedPrefs = remember { context.getSharedPreferences("daily_goal_prefs", Context.MODE_PRIVATE) }
    val childUniqueKey = UserPreference.getInstance(context).childUniqueKey ?: "default"
    val dailyGoalSet = sharedPrefs.getBoolean("dailyGoalSet_$childUniqueKey", false)
    val savedDailyGoalMinutes = sharedPrefs.getInt("dailyGoalMinutes_$childUniqueKey", 0)

    // Listen for daily goal updates from the screen
    val dailyGoalSetState by navController?.currentBackStackEntry?.savedStateHandle?.getStateFlow("dailyGoalSet", dailyGoalSet)
        ?.collectAsStateWithLifecycle() ?: remember { mutableStateOf(dailyGoalSet) }
    val dailyGoalMinutesState by navController?.currentBackStackEntry?.savedStateHandle?.getStateFlow("dailyGoalMinutes", savedDailyGoalMinutes)
        ?.collectAsStateWithLifecycle() ?: remember { mutableStateOf(savedDailyGoalMinutes) }

    // Store today's target book once per day and child
    LaunchedEffect(randomBook?.book_id) {
        loadingBookId = randomBook?.book_id
        val pref = UserPreference.getInstance(context)
        val currentChildKey = pref.childUniqueKey
        val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val targetDate = pref.todayMissionTargetDate
        val targetChildKey = pref.todayMissionTargetChildKey
        // The target is written only when none exists, or when it belongs to another day or child.
        // For the same child, the first book saved today stays the target, and the loading effect
        // reuses it on later loads.
        if (currentChildKey != null && randomBook?.book_id != null &&
            (targetDate == null || targetChildKey == null ||
                targetDate != todayStr || targetChildKey != currentChildKey)) {
            pref.setTodayMissionTarget(randomBook!!.book_id, todayStr, currentChildKey)
        }
    }

    val hasDailyGoal = dailyGoalSetState
    val dailyGoalMinutes = dailyGoalMinutesState

    // First: mission tracked for today; second: tracked for today with a daily goal set
    val missionState = remember(key, randomBook?.book_id, dailyGoalSetState) {
        val pref = UserPreference.getInstance(context)
        val trackedDate = pref.todayMissionDate
        val trackedChildKey = pref.todayMissionChildKey
        val trackedBookId = pref.todayMissionBookId
        val currentChildKey = pref.childUniqueKey
        val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val missionCompleted = trackedDate != null && trackedChildKey != null && currentChildKey != null &&
            trackedBookId != null && trackedDate == todayStr && trackedChildKey == currentChildKey
        val completedToday = trackedDate != null && trackedChildKey != null && currentChildKey != null &&
            trackedDate == todayStr && trackedChildKey == currentChildKey && dailyGoalSetState
        Pair(missionCompleted, completedToday)
    }
    val missionCompleted = missionState.first
    val completedToday = missionState.second

    // Notify parent about mission completion state
    LaunchedEffect(completedToday) {
        onMissionCompletedChanged(completedToday)
    }

    // Calculate upcoming badge information
    val nextBadge = remember(readCount, upcomingBadges) {
        upcomingBadges.sortedBy { it.count }.firstOrNull { readCount < it.count }
    }
    // From the example, remaining is 3 and progress is 7/10 = 0.7. Both are 0 when no badge is
    // left.
    val remaining = remember(readCount, nextBadge) {
        nextBadge?.let { (it.count - readCount).coerceAtLeast(0) } ?: 0
    }
    val progress = remember(readCount, nextBadge) {
        nextBadge?.let { (readCount.toFloat() / it.count).coerceIn(0f, 1f) } ?: 0f
    }
    // Show the upcoming badge when at least 80% of the way there
    val shouldShowUpcomingBadge = remember(readCount, nextBadge, missionCompleted) {
        if (!missionCompleted && nextBadge != null) {
            val ratio = readCount.toFloat() / nextBadge.count
            ratio >= 0.8f && ratio < 1f
        } else {
            false
        }
    }

    LaunchedEffect(shouldShowUpcomingBadge) {
        onShowUpcomingBadgeChanged(shouldShowUpcomingBadge)
    }

    // Refetches today's reading time when key, the child or the goal length changes.
    LaunchedEffect(key, childUniqueKey, dailyGoalMinutes) {
        todayReadSeconds = getTodayReadingSeconds(context)
    }

    // With a 15-minute goal, goalSeconds is 900. Reading 600 seconds gives 300 remaining and
    // progress 0.67. Reading 1000 seconds gives 0 remaining and progress 1.11, so goalProgress is
    // not clamped. It is 0 when no goal minutes are set.
    val goalSeconds = dailyGoalMinutes * 60
    val remainingSeconds = (goalSeconds - todayReadSeconds).coerceAtLeast(0).toLong()
    val goalProgress = if (goalSeconds > 0) todayReadSeconds.toFloat() / goalSeconds else 0f
    val shouldShowGoalCompleteKeepReading = goalProgress >= 1f && !missionCompleted

    LaunchedEffect(shouldShowGoalCompleteKeepReading) {
        onGoalCompleteKeepReadingChanged(shouldShowGoalCompleteKeepReading)
    }

    // Branches are checked in order: upcoming badge, goal reached, goal in progress, goal not set,
    // then mission completed. Each earlier branch requires missionCompleted to be false, so the
    // final branch runs only when missionCompleted is true.
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 5.dp).padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The header switches to the success text only when the mission is completed.
            Text(
                text = if (missionCompleted) "Mission Success! 🎉 Keep Reading!"
                else if (shouldShowUpcomingBadge) "Today's Mission" else "Today's Mission",
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
            )
        }

        // Badge progress takes priority over the daily-goal cards.
        if (shouldShowUpcomingBadge) {
            TodayMissionBadges(
                randomBook,
                loadingBookId,
                badges,
                upcomingBadges,
                badge,
                remaining,
                progress,
                {
                    // Each card receives the same open-book action for the featured book, plus a
                    // callback that clears loadingBookId when the id passed back matches it.
                    randomBook?.let { book ->
                        openBookDetails(book, context)
                    }
                },
                { bookId ->
                    if (loadingBookId == bookId) loadingBookId = null
                }
            )
        } else if (shouldShowGoalCompleteKeepReading) {
            // Limits the keep-reading list to three books on large screens and two elsewhere,
            // recomputed when missionBooks or the screen class changes.
            val keepReadingBooks = remember(missionBooks, isLargeScreen) {
                if (isLargeScreen) missionBooks.take(3) else missionBooks.take(2)
            }
            TodayMissionGoalCompleteKeepReadingBooks(
                mDefaultColor,
                randomBook,
                keepReadingBooks,
                {
                    randomBook?.let { book ->
                        openBookDetails(book, context)
                    }
                },
                { bookId ->
                    if (loadingBookId == bookId) loadingBookId = null
                },
                loadingBookId
            )
        } else if (hasDailyGoal && dailyGoalMinutes > 0 && !missionCompleted) {
            // Shown while a goal with a positive minute count is set and not yet met. It receives
            // the remaining and read seconds computed above.
            TodayMissionMinutesGoal(
                remainingSeconds,
                dailyGoalMinutes,
                todayReadSeconds,
                randomBook,
                goalProgress,
                loadingBookId,
                {
                    randomBook?.let { book ->
                        openBookDetails(book, context)
                    }
                },
                { bookId ->
                    if (loadingBookId == bookId) loadingBookId = null
                },
                missionCompleted
            )
        } else if (!missionCompleted) {
            // Show goal setting card
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (isLargeScreen && !isLandscape) 0.dp else 5.dp)
                    .height(
                        (if (!missionCompleted && isLandscape && !isLargeScreen) 250
                        else if (!isLargeScreen) 230
                        else if (isLandscape) 290
                        else 250).dp
                    )
                    .padding(horizontal = 10.dp)
                    .clip(RoundedCornerShape(12.dp))
            ) {
                // The goal-setting card is 250dp tall on phone landscape, 230dp on phone portrait,
                // 290dp on large landscape and 250dp on large portrait. Its black row splits into
                // a cover column weighted 0.45 on phones (0.5 on large screens) and a content
                // column weighted 0.6 (0.5).
                Row(modifier = Modifier.fillMaxWidth().background(Color.Black)) {
                    Box(
                        modifier = Modifier.weight(if (isLargeScreen) 0.5f else 0.45f).fillMaxHeight(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The cover card keeps a 0.65 width-to-height ratio inside the left
                        // column. It stays empty until randomBook is loaded.
                        Card(
                            modifier = Modifier
                                .padding(10.dp)
                                .aspectRatio(0.65f)
                                .clip(RoundedCornerShape(12.dp))
                                .border(2.dp, Color.White, RoundedCornerShape(12.dp)),
                            colors = CardDefaults.cardColors(containerColor = Color.White)
                        ) {
                            // Tapping the cover opens the featured book's details.
                            randomBook?.let { book ->
                                TodayMissionBookLoadCard(
                                    book,
                                    Modifier.fillMaxSize().clickable { openBookDetails(book, context) }
                                )
                            }
                        }
                    }
                    Box(modifier = Modifier.weight(if (isLargeScreen) 0.5f else 0.6f)) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The goal prompt card takes weight 0.7 of the right column, and the
                            // box below takes 0.2.
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(0.7f)
                                    .padding(10.dp)
                                    .padding(horizontal = 8.dp)
                                    .clip(RoundedCornerShape(12.dp))
                                    .border(1.dp, Color.LightGray, RoundedCornerShape(12.dp)),
                                colors = CardDefaults.cardColors(containerColor = Color.Black)
                            ) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(4.dp)
                                        .padding(horizontal = 10.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.Center
                                ) {
                                    Surface(
                                        modifier = Modifier.size(45.dp).clickable { },
                                        shape = CircleShape,
                                        color = Color.White,
                                        border = BorderStroke(2.dp, mDefaultColor)
                                    ) {
                                        Icon(
                                            imageVector = Icons.Filled.Add,
                                            contentDescription = null,
                                            tint = mDefaultColor
                                        )
                                    }
                                    Spacer(modifier = Modifier.height(20.dp))
                                    Text(
                                        text = "Set your daily reading goal",
                                        color = Color.White,
                                        fontSize = if (isLargeScreen) 14.sp else 12.sp,
                                        textAlign = TextAlign.Center
                                    )
                                    Spacer(modifier = Modifier.height(20.dp))
                                    // Half width on unfolded portrait devices and large screens
                                    val goalButtonWidth = if (foldableState == FoldableState.HALF_OPENED) {
                                        if (!isLandscape) 0.5f else 1f
                                    } else if (foldableState != FoldableState.FULLY_OPENED) {
                                        if (isLargeScreen) 0.5f else 1f
                                    } else {
                                        if (!isLandscape) 0.5f else 1f
                                    }
                                    // Navigates to the daily reading goal setup screen through the
                                    // nav controller and does nothing when there is none.
                                    Button(
                                        onClick = {
                                            navController?.navigate(JetPackComposeScreens.DailyReadingGoalSetScreen.route)
                                        },
                                        modifier = Modifier.fillMaxWidth(goalButtonWidth).height(35.dp),
                                        shape = RoundedCornerShape(18.dp),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = colorResource(com.meltalio.core.R.color.LetsGoButton_color),
                                            contentColor = Color.White
                                        ),
                                        contentPadding = PaddingValues(0.dp)
                                    ) {
                                        Text(
                                            text = stringResource(com.meltalio.core.R.string.LetsGo),
                                            fontSize = if (isLargeScreen) 18.sp else 16.sp
                                        )
                                    }
                                }
                            }
                            Box(
                                modifier = Modifier.fillMaxWidth().weight(0.2f),
                                contentAlignment = Alignment.Center
                            ) {
                                // Narrow (0.4 width) in portrait when the device is fully or half
                                // opened, and on large screens in other postures. Otherwise the
                                // button is 0.7 width.
                                val useNarrowButton = if (foldableState == FoldableState.FULLY_OPENED) {
                                    !isLandscape
                                } else if (foldableState == FoldableState.HALF_OPENED) {
                                    !isLandscape
                                } else {
                                    isLargeScreen
                                }
                                // Opens the featured book's details, or does nothing before a book
                                // is loaded.
                                Button(
                                    onClick = {
                                        randomBook?.let { book ->
                                            openBookDetails(book, context)
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth(if (useNarrowButton) 0.4f else 0.7f).height(35.dp),
                                    shape = RoundedCornerShape(18.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = colorResource(com.meltalio.core.R.color.LetsGoButton_color),
                                        contentColor = Color.White
                                    ),
                                    contentPadding = PaddingValues(0.dp)
                                ) {
                                    Text(
                                        text = stringResource(com.meltalio.core.R.string.LetsGo),
                                        fontSize = if (isLargeScreen) 18.sp else 16.sp,
                                        fontWeight = FontWeight.Normal
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Mission completed: show the mission books
            val displayBooks by remember(missionBooks, isLargeScreen) { mutableStateOf(missionBooks) }
            // Mission-completed layout. displayBooks is a snapshot of missionBooks that is reset
            // when missionBooks or the screen class changes. The box is 250dp on large portrait,
            // 290dp on large landscape and 230dp on phones.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (isLargeScreen && !isLandscape) 0.dp else 5.dp)
                    .height((if (isLargeScreen) { if (!isLandscape) 250 else 290 } else 230).dp)
                    .padding(horizontal = 10.dp)
                    .border(1.dp, mDefaultColor, RoundedCornerShape(16.dp))
            ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One cover per mission book, spaced evenly, with aspect 0.7 on large screens
                    // and 0.75 on phones. These covers have no click handler.
                    for (book in displayBooks) {
                        TodayMissionBookLoadCard(
                            book,
                            Modifier.fillMaxHeight().aspectRatio(if (isLargeScreen) 0.7f else 0.75f)
                        )
                    }
                }
            }
        }
    }
}


/**
 * Draws a 5dp-high, full-width rounded progress bar: the track first, then the filled part over
 * it.
 */
@Composable
fun LinearProgressIndicators(
    progress: Float,
    modifier: Modifier = Modifier,
    trackColor: Color = Color.White,
    color: Color = colorResource(com.meltalio.core.R.color.colorPrimary)
) {
    Canvas(
        modifier = modifier
            .height(5.dp)
            .fillMaxWidth()
    ) {
        // A corner radius of half the height gives rounded ends. Progress is clamped, so 1.3 fills
        // the full width and -0.2 draws nothing.
        val radius = size.height / 2

        // Track (background)
        drawRoundRect(
            trackColor,
            size = size,
            cornerRadius = CornerRadius(radius, radius)
        )

        // Progress
        drawRoundRect(
            color,
            size = Size(size.width * progress.coerceIn(0f, 1f), size.height),
            cornerRadius = CornerRadius(radius, radius)
        )
    }
}

/**
 * Sums the active time of today's qualifying activity feed entries for the stored user. It returns
 * 0 when there is no uid or the feed fetch fails.
 */
private suspend fun getTodayReadingSeconds(context: Context): Int {
    val pref = UserPreference.getInstance(context)
    val uid = pref.userUid
    if (uid.isNullOrEmpty()) return 0

    // Today in the system default time zone, compared with each activity's end date.
    val today = LocalDate.now()

    // Get the reset time from preference for filtering
    val resetTimeStr = pref.streakResetTime
    // The reset time must be an ISO local date-time. A missing or unparseable value turns off
    // reset filtering instead of failing.
    val resetTime = try {
        if (!resetTimeStr.isNullOrBlank()) LocalDateTime.parse(resetTimeStr) else null
    } catch (e: Exception) {
        null
    }

    // Bridges the feed callback into a suspend call. Failure resumes with an empty list, and the
    // badge callback is ignored.
    val manager = ActivityFeedInfo()
    val infos = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<ArrayList<UserPlayBookInfo>> { continuation ->
            manager.fetchActivityFeedFromDB(object : ActivityFeedCallBack {
                override fun onBadgeSuccess(badges: ArrayList<Badge>) {}
                override fun onFailure(error: String) = continuation.resume(ArrayList(), onCancellation = {})
                override fun onActivityFeedBookSuccess(activityFeedInfoList: ArrayList<UserPlayBookInfo>) {
                    continuation.resume(activityFeedInfoList ?: ArrayList(), onCancellation = {})
                }
            }, uid)
        }
    }

    // Count today's activities of these types lasting at least 5, after the reset time
    var total = 0L
    for (activity in infos) {
        val type = activity.type
        // Only these six activity types count. A null or any other type is skipped.
        if (type == null || (type != "reading" && type != "flash_cards" && type != "hearable" &&
                type != "math" && type != "play_activity" && type != "quiz")) {
            continue
        }
        val startTime = activity.start_date ?: continue
        val endTime = activity.date ?: continue
        // An activity counts only if its start-to-end difference, as returned by
        // DateUtil.getTimeDiff, is at least 5. Entries without a start or end are skipped.
        val totalActiveTime = DateUtil.getTimeDiff(startTime, endTime)
        if (totalActiveTime >= 5L) {
            // The first ten characters of the end time are parsed as an ISO date. An unparseable
            // date skips the entry.
            val activityDate = endTime.take(10) // YYYY-MM-DD format
            val activityLocalDate = try {
                LocalDate.parse(activityDate)
            } catch (e: Exception) {
                continue
            }
            if (activityLocalDate == today) {
                if (resetTime != null) {
                    val activityDateTime = try {
                        // A space separator is replaced with T so a "date time" string parses as
                        // ISO. If parsing still fails, the activity is counted. If it parses, an
                        // activity ending at or before the reset time is excluded.
                        LocalDateTime.parse(endTime.replace(" ", "T"))
                    } catch (e: Exception) {
                        null
                    }
                    // Skip activities at or before the reset time
                    if (activityDateTime != null && !activityDateTime.isAfter(resetTime)) continue
                }
                total += totalActiveTime
            }
        }
    }
    // The Long total is narrowed to Int for the composable's state.
    return total.toInt()
}

/**
 * Opens book details activity when mission card is clicked
 */
fun openBookDetails(book: Book, context: Context) {
    // Log analytics event for Today's Mission book card click
    FirebaseAnalyticsManager.updateTodaysMissionBookCardSelected(context)

    // Passes the book id, the title (or "Book" when null) and a one-element book list as a
    // Serializable extra.
    val intent = Intent(context, FireBaseBookDetailsActivity::class.java)
    intent.putExtra("extra_book_id", book.book_id)
    intent.putExtra("extra_book_title", book.book_title ?: "Book")
    intent.putExtra("extra_books", arrayListOf(book) as Serializable)
    context.startActivity(intent)
}

/**
 * Loads a detached copy of a book from Realm by its id
 */
internal fun getLocalBookById(bookId: String): Book? {
    // Opens the default Realm and always closes it in finally. copyFromRealm returns a detached
    // copy that stays readable after the close, and the result is null when no book has that id.
    val realm = Realm.getDefaultInstance()
    return try {
        val book = realm.where(Book::class.java).equalTo("book_id", bookId).findFirst()
        book?.let { realm.copyFromRealm(it) }
    } finally {
        realm.close()
    }
}
