/*
 * Shows a grid of audio books that are read from a local database, and opens a player screen for
 * the book the user taps. A one-time effect loads the books, then maps them into display records
 * that the grid turns back into the book model the cards expect. A second effect, keyed on
 * connectivity, shows a car-listening intro dialog once per install, after a short delay. From
 * that dialog the first listed book can be started with an auto-start flag. Shared preferences
 * persist whether the dialog has been shown and which book ids have already sent the click
 * analytics event.
 */
package fragments.JetPackCompose

import CardUtils.AndroidCarPlayNotConnectedDialog
import CardUtils.BookListCards
import CardUtils.FavoriteBooksHolder
import SelneVio.SelneVio
import Service.AndroidAutoBookManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.google.firebase.analytics.FirebaseAnalytics
import com.meltalio.core.R
import com.meltalio.hearablecore.HearableActivity
import fragments.FireBaseBookDetailsFragment
import kotlinx.coroutines.delay
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import utils.CommonUtil

/**
 * Preferences file holding the set of book ids whose click event was already sent to analytics.
 */
private const val ANALYTICS_PREFS = "hearable_analytics_prefs"
private const val HEARABLE_CAR_BOOK_CLICK = "hearable_car_book_click"
private const val LOGGED_BOOK_CLICK_IDS = "logged_hearable_car_book_click_ids"

/**
 * The dialog flag lives in its own preferences file, separate from the analytics ids.
 */
private const val ANDROID_AUTO_DIALOG_PREFS = "android_auto_dialog_prefs"
private const val ANDROID_AUTO_DIALOG_SHOWN = "hearables_intro_dialog_shown"
/**
 * Intent extra key that only the dialog's "listen in car" path sets, to true.
 */
private const val EXTRA_AUTO_START_HEARABLE = "AUTO_START_HEARABLE"

@Composable
fun HearableBooksScreen(
    mDefaultColor: Color,
    isConnected: Boolean = true,
) {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    val isTablet =
        configuration.screenHeightDp.dp >= 600.dp || configuration.screenWidthDp.dp >= 600.dp
    // Picks the grid's column count further down: 2 columns in portrait, 4 in landscape.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val lazyGridState = rememberLazyGridState()
    // isLoading starts true, so the spinner shows until the load callback or the catch block
    // clears it.
    var isLoading by remember { mutableStateOf(true) }
    var hearableBooks by remember { mutableStateOf<List<HearableBook>>(emptyList()) }
    // rememberSaveable keeps the dialog's visibility across configuration changes, while the book
    // list and loading flag are reloaded when composition restarts.
    var showAndroidAutoIntroDialog by rememberSaveable { mutableStateOf(false) }
    // Collected as state, so each new value from the shared connectivity flow recomposes the
    // screen.
    val eventBusIsConnected by ConnectivityEventBus.isConnected.collectAsState()
    val primaryColorInt = colorResource(R.color.colorPrimary).hashCode()
    
    // Debug: Log connectivity status
    Log.d("HearableBooksScreen", "Connectivity flow - passedIsConnected: $isConnected, eventBusIsConnected: $eventBusIsConnected, final isConnected: $isConnected")

    // Keyed on Unit, so the load runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {

        try {
            // Load books from database only
            val androidAutoBookManager = AndroidAutoBookManager(context)

            // isLoading is cleared before the success check, so the spinner goes away whether or
            // not loading worked.
            androidAutoBookManager.loadBooks { success ->
                isLoading = false
                if (success) {
                    // Convert database books to hearable books
                    val dbBooks = androidAutoBookManager.getAllBooks()

                    // Null database fields get fallbacks, for example a row with no title and no
                    // author becomes "Unknown Title" by "Unknown Author", and a missing id or
                    // audio URL becomes an empty string.
                    hearableBooks = dbBooks.map { dbBook ->
                        HearableBook(
                            id = dbBook.book_id ?: "",
                            title = dbBook.book_title ?: "Unknown Title",
                            author = dbBook.author_name ?: "Unknown Author",
                            imageUrl = dbBook.book_thumbnail,
                            audioUrl = dbBook.cover_page_audio ?: "",
                            description = dbBook.book_desc,
                            ageGroup = dbBook.age_group,
                            category = dbBook.category_name
                        )
                    }

                    // Logs at most the first three books, so large lists don't flood the log.
                    hearableBooks.take(3).forEach { book ->
                        Log.d("HearableBooksScreen", "Book: ${book.title} by ${book.author} (ID: ${book.id})")
                    }
                    
                    // If no books were found, provide some sample data
                    if (hearableBooks.isEmpty()) {
                        // An empty but successful load is replaced with a single sample entry, so
                        // the grid never renders empty after a success.
                        hearableBooks = listOf(
                            HearableBook(
                                id = "sample1",
                                title = "Sample Magic Tree",
                                author = "Sample Author",
                                imageUrl = null,
                                audioUrl = "",
                                description = "Sample description",
                                ageGroup = "5-7 years",
                                category = "Fantasy"
                            )
                        )
                    }

                } else {
                    // Show error message to user
                    Toast.makeText(
                        context,
                        "Failed to load hearable books from database",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        } catch (e: Exception) {
            // Clears the spinner on an exception that reaches this catch, and shows the message in
            // a toast.
            isLoading = false
            Toast.makeText(context, "Failed to load books: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    // Keyed on isConnected, so every change in connectivity cancels the running block, including a
    // pending delay, and starts it again.
    LaunchedEffect(isConnected) {
        if (!isConnected) {
            // Going offline hides the dialog; if this happens during the 1500 ms wait, the flag is
            // never written and the dialog can still appear after reconnecting.
            showAndroidAutoIntroDialog = false
            return@LaunchedEffect
        }

        // Skips the check while the dialog is already visible, for example after a rotation
        // restored it, so it isn't queued again.
        if (showAndroidAutoIntroDialog) return@LaunchedEffect

        val prefs = context.getSharedPreferences(ANDROID_AUTO_DIALOG_PREFS, Context.MODE_PRIVATE)
        val shown = prefs.getBoolean(ANDROID_AUTO_DIALOG_SHOWN, false)
        if (!shown) {
            delay(1500)
            // The flag is saved before the dialog appears, so it counts as shown even if the user
            // never dismisses it.
            prefs.edit().putBoolean(ANDROID_AUTO_DIALOG_SHOWN, true).apply()
            showAndroidAutoIntroDialog = true
        }
    }


    // The root fills the screen, paints the primary colour behind it and pads for the system bars.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(
                colorResource(R.color.colorPrimary)
            )
            .windowInsetsPadding(WindowInsets.systemBars),

        topBar = {
            ComposeToolBar(
                color = mDefaultColor,
                currentDestination = AppDestinations.HOME,
                title = "Hearable Books",
                showNavigationIconVisible = false,
                isVisibleFilterInvite = false
            )
        },
        bottomBar = {
            AnimatedVisibility(
                visible = !isConnected,
                enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
            ) {
                // The error bar slides up from below its own height and fades in only while
                // isConnected is false.
                com.meltalio.core.compose.SKCErrorBottomBar(modifier = Modifier.padding(bottom = 16.dp))
            }
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The spinner covers the whole content area on a white background until loading ends.
            if (isLoading) {
                // Loading state
                var modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.filter_white))

                Box(
                    modifier = modifier
                ) {
                    SelneVio(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(30.dp),
                        strokeWidth = 4.dp,
                        duration = 4000
                    )
                }
            } else {
                // Grid layout for books
                LazyVerticalGrid(
                    columns = GridCells.Fixed(if (!isLandscape) 2 else 4),
                    modifier = Modifier.fillMaxSize(),
                    state = lazyGridState
                ) {
                    // Each display record is rebuilt as a Book for the card; audioUrl is not
                    // copied across, so the card and its click handlers never see it.
                    itemsIndexed(hearableBooks) { index, hearableBook ->
                        // Convert HearableBook to Book model for BookListCards
                        val book = Book().apply {
                            book_id = hearableBook.id
                            book_title = hearableBook.title
                            author_name = hearableBook.author
                            book_thumbnail = hearableBook.imageUrl
                            book_desc = hearableBook.description
                            age_group = hearableBook.ageGroup
                            category_name = hearableBook.category
                        }

                        // The card's aspect ratio of 0.68 makes each cell taller than it is wide,
                        // for example 136 dp tall for a 92.5 dp wide cell.
                        BookListCards(
                            book = book,
                            index = index,
                            modifier = Modifier
                                .padding(4.dp)
                                .aspectRatio(0.68f),
                            source = "hearable",
                            onBook = { clickedBook ->
                                logHearableCarBookClickOnce(context, clickedBook.book_id)
                                // Open HearableActivity instead of book reader
                                val intent = Intent(context, HearableActivity::class.java)
                                intent.putExtra("file_path", "${context.filesDir.absolutePath}/${clickedBook.book_id}")
                                intent.putExtra("title", clickedBook.book_title)
                                intent.putExtra("book_id", clickedBook.book_id)
                                intent.putExtra(
                                    "default_color",
                                    context.resources.getColor(R.color.colorPrimary, context.theme)
                                )
                                
                                if (!clickedBook.book_thumbnail.isNullOrEmpty()) {
                                    // The image URL is added only when it is non-empty, so the
                                    // player never gets an empty string for it.
                                    intent.putExtra("BOOK_IMAGE_URL", clickedBook.book_thumbnail)
                                }
                                if (UserPreference.getInstance(context).childDetail != null && 
                                    !UserPreference.getInstance(context).childDetail.child_age.isNullOrEmpty()) {
                                    // Child age is added only when a child record exists and its
                                    // age is non-empty.
                                    intent.putExtra("CHILD_AGE", UserPreference.getInstance(context).childDetail.child_age)
                                }
                                intent.putExtra("IS_USER_LOGGED_IN", UserPreference.getInstance(context).isLoggedIn)
                                intent.putExtra("IS_CONNECTED", isConnected)
                                
                                context.startActivity(intent)
                            },
                            onAction = { bookId ->
                                val isCurrentlyFavorite = FavoriteBooksHolder.favoriteBookIds.contains(bookId)
                                // Log the favorite toggle
                                FirebaseAnalyticsManager.updateFavoriteBookToggled(
                                    context,
                                    bookId,
                                    isCurrentlyFavorite
                                )

                                // Update holder
                                if (isCurrentlyFavorite) {
                                    // A new set is assigned instead of changing the old one in
                                    // place, so anything reading the holder sees a fresh value.
                                    FavoriteBooksHolder.favoriteBookIds =
                                        (FavoriteBooksHolder.favoriteBookIds - bookId).toSet()
                                } else {
                                    // Only adding a favourite also adds the book to My Resources,
                                    // logs the list event and shows a toast; removing it just
                                    // updates the set.
                                    FavoriteBooksHolder.favoriteBookIds =
                                        (FavoriteBooksHolder.favoriteBookIds + bookId).toSet()

                                    // If added to favorites (not removed), add it to My Resources
                                    FireBaseBookDetailsFragment.addBookToMyResources(
                                        context, bookId
                                    )

                                    // Log the book being added to the list
                                    FirebaseAnalyticsManager.updateBookAddedToList(
                                        context, bookId
                                    )

                                    // Show toast message
                                    CommonUtil.toastShow(context, "Added to My List")
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    // Composed after the Scaffold and driven by the saveable flag, which the connectivity effect
    // sets.
    if (showAndroidAutoIntroDialog) {
        // Dismissing writes the shown flag again and hides the dialog; both dialog buttons use
        // this.
        val dismissDialog = {
            context.getSharedPreferences(ANDROID_AUTO_DIALOG_PREFS, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(ANDROID_AUTO_DIALOG_SHOWN, true)
                .apply()
            showAndroidAutoIntroDialog = false
        }

        // "Listen in car" closes the dialog, then starts the first book in the list as it stands
        // at click time.
        AndroidCarPlayNotConnectedDialog(
            onDismiss = dismissDialog,
            onListenInCar = {
                dismissDialog()
                startPrioritizedHearablePlayback(
                    context = context,
                    hearableBooks = hearableBooks,
                    isConnected = isConnected
                )
            }
        )
    }
}

/**
 * Builds the same player intent as a grid tap, but for the first book only, and adds the
 * auto-start extra.
 */
private fun startPrioritizedHearablePlayback(
    context: Context,
    hearableBooks: List<HearableBook>,
    isConnected: Boolean
) {
    // With no books, for example while they are still loading, nothing is started.
    val firstBook = hearableBooks.firstOrNull() ?: return
    val intent = Intent(context, HearableActivity::class.java).apply {
        putExtra("file_path", "${context.filesDir.absolutePath}/${firstBook.id}")
        putExtra("title", firstBook.title)
        putExtra("book_id", firstBook.id)
        putExtra("default_color", context.resources.getColor(R.color.colorPrimary, context.theme))

        // takeIf turns an empty URL into null, so only a non-empty thumbnail is passed on.
        val thumbnailUrl = firstBook.imageUrl?.takeIf { it.isNotEmpty() }
        if (thumbnailUrl != null) {
            putExtra("BOOK_IMAGE_URL", thumbnailUrl)
        }

        // A null child record or an empty age both result in no CHILD_AGE extra.
        val childAge = UserPreference.getInstance(context).childDetail?.child_age?.takeIf { it.isNotEmpty() }
        if (childAge != null) {
            putExtra("CHILD_AGE", childAge)
        }

        putExtra("IS_USER_LOGGED_IN", UserPreference.getInstance(context).isLoggedIn)
        putExtra("IS_CONNECTED", isConnected)
        // This extra is what sets the dialog path apart from a normal grid tap.
        putExtra(EXTRA_AUTO_START_HEARABLE, true)
    }

    context.startActivity(intent)
}

/**
 * Sends the click event at most once per book id for as long as the preferences file keeps its
 * saved ids.
 */
private fun logHearableCarBookClickOnce(context: Context, bookId: String?) {
    // Null or blank ids are neither logged nor stored.
    if (bookId.isNullOrBlank()) return
    val prefs = context.getSharedPreferences(ANALYTICS_PREFS, Context.MODE_PRIVATE)
    // The stored set is only read here; the Android docs say the set returned by getStringSet must
    // not be modified.
    val loggedIds = prefs.getStringSet(LOGGED_BOOK_CLICK_IDS, emptySet()) ?: emptySet()
    // A repeat tap returns here: the first tap on "b1" logs and saves {"b1"}, and the second finds
    // "b1" and stops.
    if (loggedIds.contains(bookId)) return

    val bundle = Bundle().apply {
        putString(FirebaseAnalytics.Param.ITEM_ID, bookId)
    }
    // The event carries only the book id, as the standard item-id parameter.
    FirebaseAnalytics.getInstance(context).logEvent(HEARABLE_CAR_BOOK_CLICK, bundle)

    // A modified copy of the set is written back, as the Android docs require, rather than the set
    // that was read.
    prefs.edit()
        .putStringSet(LOGGED_BOOK_CLICK_IDS, loggedIds.toMutableSet().apply { add(bookId) })
        .apply()
}
