/*
 * Shows a child's badges as a grid of tappable names, where each tap opens a details dialog.
 * BadgesRouteScreen sets the shared toolbar through NavigationEventBus and clears it on dispose.
 * It then loads books and then badges off the main thread through ActivityFeedInfo, and shows a
 * loader, the error text or the grid. getBadgesScreen instead returns a composable lambda that
 * wraps the same grid in a Scaffold with a plain text title bar. Both paths reach BadgesScreen,
 * which hands off to BadgesLoadCard, where the column count is picked from screen size,
 * orientation and fold state.
 */
package fragments.JetPackCompose

import CardUtils.BadgeDetailsDialog
import SelneVio.SelneVio
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.meltalio.core.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import maneger.ActivityFeedInfo
import model.Badge
import pref.UserPreference
import utils.FoldableState
import utils.rememberFoldableState

@Composable
fun BadgesScreen(
    badges: List<Badge>,
    color: Color
) {
    val context = LocalContext.current
    val imageUrl = remember { mutableStateOf("") }
    UserPreference.getInstance(context).childDetail?.let { imageUrl.value = it.child_avatar }
    // The lambda is remembered so BadgesLoadCard receives the same instance on every
    // recomposition.
    val onProfileImageSet = remember { { newImageUrl: String -> imageUrl.value = newImageUrl } }
BadgesLoadCard(
    badges,
    onProfileImageSet,
    color
)
}

@Composable
fun BadgesScreen(
    badges: List<Badge>,
    color: Int
) {
    // Converts the packed ARGB Int into a Compose Color and forwards to the Color overload.
    BadgesScreen(badges = badges, color = Color(color))
}

@Composable
fun BadgesRouteScreen(
    mDefaultColor: Int
) {
    val context = LocalContext.current

    // Toolbar title uses the first word of the child's name
    val screenTitle = run {
        val name = UserPreference.getInstance(context).childDetail?.child_name
        if (name.isNullOrEmpty()) "Your Badges"
        else {
            // Splits on single spaces after trimming and keeps the first word, so "Ana Maria"
            // gives "Ana's Badges". A name of only spaces trims to "", the empty piece is dropped,
            // firstOrNull is null, and the title becomes "Your Child's Badges".
            val firstName = name.trim().split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray().firstOrNull()
            "${firstName?.takeIf { it.isNotEmpty() } ?: "Your Child"}'s Badges"
        }
    }

    // Keyed on Unit, so this runs once when the screen enters composition. A name change after
    // that does not update the toolbar title.
    LaunchedEffect(Unit) {
        NavigationEventBus.setToolbar(
            NavigationEventBus.ToolbarConfig(
                Color(mDefaultColor),
                screenTitle,
                false,
                true,
                false,
                false
            )
        )
    }

    DisposableEffect(Unit) {
        // Resets the shared toolbar when this screen leaves composition, so the next screen does
        // not inherit this colour and title.
        onDispose { NavigationEventBus.setToolbar(null) }
    }

    // These use plain remember, so a recreated composition starts from loading again and re-runs
    // the fetch below.
    val badges = remember { mutableStateOf<List<Badge>>(emptyList()) }
    val isLoading = remember { mutableStateOf(true) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val isConnected by ConnectivityEventBus.isConnected.collectAsState()

    LaunchedEffect(Unit) {
        isLoading.value = true
        errorMessage.value = null
        try {
          val activityFeedInfo = ActivityFeedInfo()
            // Fetch book details
            val books = withContext(Dispatchers.IO) {
                // Books are fetched first because fetchBadges needs them as input. Both calls run
                // on the IO dispatcher.
                activityFeedInfo.fetchBooks(context)
            }
            //Fetch badges
            val fetchedBadges = withContext(Dispatchers.IO) {
                activityFeedInfo.fetchBadges(books)
            }
            badges.value = fetchedBadges
        } catch (e: CancellationException) {
            // Cancellation is rethrown so leaving the screen stops the coroutine. Otherwise the
            // Throwable branch below would catch it and show it as an error.
            throw e
        } catch (e: Throwable) {
            // Any other failure keeps badges empty and shows the exception message, or the
            // fallback text when the message is null.
            errorMessage.value = e.message ?: "Failed to load badges"
        } finally {
            // Runs on success, failure and cancellation, so the loader never stays up after the
            // effect ends.
            isLoading.value = false
        }
    }
    // Loading is checked before the error, and the error before the grid, so only one of the three
    // is shown at a time.
    if (isLoading.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            SelneVio()
        }
    } else if (errorMessage.value != null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            Text(text = errorMessage.value.orEmpty(), color = Color.Gray)
        }
    } else {
       BadgesScreen(
           badges = badges.value,
           color = mDefaultColor
       )
    }
}

/**
 * Returns a composable lambda for the caller to host. The title is recomputed each time the lambda
 * composes, with the same first-word rule as BadgesRouteScreen.
 */
fun getBadgesScreen(
    badges: List<Badge>,
    mDefaultColor: Color
): @Composable () -> Unit {
    return {
        val context = LocalContext.current
        val screenTitle = run {
            val name = UserPreference.getInstance(context).childDetail?.child_name
            if (name.isNullOrEmpty()) "Your Badges"
            else {
                val firstName = name.trim().split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray().firstOrNull()
                "${firstName?.takeIf { it.isNotEmpty() } ?: "Your Child"}'s Badges"
            }
        }
        // The Scaffold pads for the system bars, and its content is padded by paddingValues so the
        // grid is not drawn under the text top bar.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.colorPrimary))
                .windowInsetsPadding(WindowInsets.systemBars),
            topBar = {
                Text(
                    text = screenTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(mDefaultColor)
                        .padding(16.dp),
                    color = Color.White
                )
            },
            bottomBar = {},
            content = { paddingValues ->
                Box(modifier = Modifier.padding(paddingValues)) {
                    BadgesScreen(
                        badges = badges,
                        color = mDefaultColor
                    )
                }
            }
        )
    }
}

fun getBadgesScreen(
    badges: List<Badge>,
    mDefaultColor: Int
): @Composable () -> Unit {
    // Converts the Int colour once and delegates, so both overloads render the same.
    return getBadgesScreen(badges, Color(mDefaultColor))
}

@Composable
fun BadgesLoadCard(
    badges: List<Badge>,
    onProfileImageSet: (String) -> Unit,
    color: Color
) {

    var pressedIndex by remember { mutableStateOf<Int?>(null) }
    // The dialog flag and the selected id use rememberSaveable, so an open dialog survives
    // rotation. The id is stored rather than an index, so it still finds the right badge if the
    // list order changes.
    var showDetail by rememberSaveable { mutableStateOf(false) }
    var selectedBadgeId by rememberSaveable { mutableStateOf<String?>(null) }
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val itemHeightDp = 100.dp
    val spacingDp = 16.dp
    val screenHeightDp = configuration.screenHeightDp.dp
    val isMediumWidth = screenWidthDp > 370.dp
    val isMediumHeight = screenHeightDp > 320.dp
    // Counts as small unless width is over 370dp and height is over 320dp. For example, 360x640dp
    // portrait is small.
    val isSmallScreen = !(isMediumWidth && isMediumHeight)
    // Large needs both sides to be at least 600dp, so a wide but short landscape phone is not
    // large.
    val isLargeScreen = screenHeightDp >= 600.dp && screenWidthDp >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val columns = when {
        isLandscape -> 6
        else -> 3
    }
    var tapCount by remember { mutableStateOf(0) }
    // Calculating total rows needed and calculate height
    val rows = if (badges.isEmpty()) 1 else (badges.size + columns - 1) / columns
    val gridHeight = ((itemHeightDp + spacingDp) * rows)

    val foldableState = rememberFoldableState()
    val isFullyOpened = foldableState == FoldableState.FULLY_OPENED

    // The first matching branch wins, so a fully opened foldable in landscape gets 7 even if it
    // also counts as large. An 800x400dp landscape phone is neither small nor large, so it falls
    // to the else branch and gets 6.
    val cellNumber = when {
        // ✅ FOLDABLE FULLY OPEN IN LANDSCAPE — 7 cells
        isFullyOpened && isLandscape -> {
            7
        }

        // ✅ TABLET / LARGE SCREEN
        isLargeScreen && !isLandscape -> 6
        isLargeScreen && isLandscape -> 9

        // ✅ PHONE
        isSmallScreen && isLandscape -> 5
        !isLandscape -> 3
        else -> 6
    }

    // Caps the grid height at gridHeight, so the box grows only as far as the computed rows.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .heightIn(min = 0.dp, max = gridHeight),
        contentAlignment = Alignment.TopStart
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(cellNumber),
            modifier = Modifier
                .fillMaxSize()
                .heightIn(min = 0.dp, max = gridHeight),
        ) {
            // Each cell shows the badge key, in the given colour when achieved and gray otherwise.
            itemsIndexed(badges) { index, badge ->
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable {
                            pressedIndex = index
                            tapCount += 1
                            // The id and the flag are set together, and the dialog below needs
                            // both.
                            selectedBadgeId = badge.id
                            showDetail = true
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = badge.key.orEmpty(),
                        color = if (badge.isAchieved) color else Color.Gray
                    )
                }
            }
        }
    }

    //Dialog
    val selectedBadge = badges.find { it.id == selectedBadgeId }
    // The dialog appears only while the id still matches a badge in the current list. Dismissing
    // clears both the flag and the id, so rotation will not reopen it.
    if (showDetail && selectedBadge != null) {
        BadgeDetailsDialog(
            mIsBadgeAchieved = selectedBadge.isAchieved,
            mSearchKey = selectedBadge.key.orEmpty(),
            mSearchValue = selectedBadge.value.orEmpty(),
            mImageId = selectedBadge.id.orEmpty(),
            mBadgeDescription = selectedBadge.description.orEmpty(),
            onDismissCallback = {
                showDetail = false
                selectedBadgeId = null
            },
            mDefaultColor = color
        )
    }
}
