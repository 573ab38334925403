/*
 * Draws one book as a tappable card and opens that book's reader when tapped. The composable works
 * out flags from the book's string fields, from the user's login and subscription preferences, and
 * from the download ID sets that the caller passes in. It uses them to choose the header icons,
 * the reading-level badge, a download spinner and a share icon. The share icon opens a menu or
 * shares directly. Tapping the thumbnail calls startReaderDirect, which builds the reader intent
 * online, or offline only for downloaded books.
 */
package CardUtils

import Assemblers.Assembler
import SelneVio.SelneVio
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Parcelable
import android.widget.ImageView
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.AutoPlayBookActivity
import com.meltalio.core.R
import composemaneger.ComposeDynamicLinkManager
import fragments.FireBaseBookDetailsFragment
import fragments.JetPackCompose.getDataInHashMap
import java.io.Serializable
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import utils.CheckAll
import utils.compose.ComposeGlideUtil

@Composable
fun NonBuyerAutoPlayBookCard(
    book: Book, colorIndex: Int, modifier: Modifier = Modifier, catType: String = "MY_RESOURCES",
    isHomeScreen: Boolean = false, completedBookIds: Set<String> = emptySet(),
    downloadingBookIds: Set<String> = emptySet(), cachedImageUrl: String? = null,
    isImageLoading: Boolean = false, downloadTag: String = ""
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val colors = listOf(Color(0xFFF35325), Color(0xFF81BC06), Color(0xFF05A6F0), Color(0xFFFFBA08))
    // The index wraps over the four colors, so colorIndex 5 gives 5 % 4 = 1, the second entry.
    // Kotlin's % keeps the sign, so colorIndex must not be negative or the list lookup throws.
    val bgColor = colors[colorIndex % colors.size]
    // remember keeps the first value from CheckAll.getRandom while the card stays in composition,
    // so recompositions do not call it again.
    val headerBackgroundColor = remember { CheckAll.getRandom(context) }
    // Both dimensions must be at least 600dp. For example, a 411x891dp phone fails the width test
    // and counts as a non-tablet.
    val isTablet = configuration.screenHeightDp >= 600 && configuration.screenWidthDp >= 600
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val isEngineBook = book.book_engine_type == "1"
    val hasActivity = book.has_activity == "1"
    val hasQuiz = book.has_quiz == "1"
    val playAndQuizEnabled = Assembler.appAssembler.isPlayAndQuizActivityEnable()
    val resourceTypeId = book.resource_type_id
    // Play and quiz icons need an engine book, the book's own flag and the app-wide switch. Audio
    // needs only an engine book whose resource_type_id is not "2".
    val showPlay = isEngineBook && hasActivity && playAndQuizEnabled
    val showQuiz = isEngineBook && hasQuiz && playAndQuizEnabled
    val showAudio = isEngineBook && resourceTypeId != "2"
    // Only resource type "4" gets the audio drawable; "3" and every other value fall back to
    // ic_reading.
    val audioIcon = if (resourceTypeId == "3") R.drawable.ic_reading else if (resourceTypeId == "4") R.drawable.audio else R.drawable.ic_reading
    // Non-engine books get no level. A null level becomes an empty string, so the Text in the
    // badge always has a value.
    val readingLevelId = if (isEngineBook) book.readinglevel_id else null
    val readingLevelText = readingLevelId ?: ""

    CheckAll.checkDownLoadBookS(context, book.book_id)
    val isDownloadCompleted = completedBookIds.contains(book.book_id)
    // The book counts as downloading if the caller lists it or the book's own status flag says so.
    val isDownloading = downloadingBookIds.contains(book.book_id) || book.isDownloading()

    // Once the caller reports the book as completed, this effect clears the book's own download
    // flag so that book.isDownloading() stops reporting it. The key on downloadTag also re-runs
    // the effect whenever the caller changes that tag.
    LaunchedEffect(isDownloadCompleted, downloadTag) {
        if (isDownloadCompleted) {
            book.setDownloadStatus(false)
        }
    }

    val mCatType = catType
    // The spinner shows only in the MY_RESOURCES category. A completed download hides it even if
    // the book is still marked as downloading.
    val showProgress = mCatType == "MY_RESOURCES" && !isDownloadCompleted && isDownloading
    val cacheManager = UserPreference.getInstance(context)
    val isLoggedIn = cacheManager.isLoggedIn()
    val isSubscribed = cacheManager.isSubscribed()
    val isSubscriptionEnabled = Assembler.appAssembler.isSubscriptionEnable()
    // The final !isHomeScreen term makes the icon visible on every non-home screen. On the home
    // screen, a logged-in user with subscription enabled, subscribed, and category MY_RESOURCES
    // also satisfies the first clause.
    val shouldShowShareIcon = (isLoggedIn && (!isSubscriptionEnabled || isSubscribed || mCatType == "MY_RESOURCES")) || !(isSubscriptionEnabled && (!isHomeScreen || !isLoggedIn || !isSubscribed)) || !isHomeScreen
    // When the first condition holds, the home screen gets ic_dot. Off the home screen, the inner
    // test reduces to isSubscriptionEnabled, giving ic_dot when subscriptions are enabled and
    // ic_share otherwise. When it fails, ic_share is used.
    val shareIconConfig =
        if (isLoggedIn && (!isSubscriptionEnabled || isSubscribed || mCatType == "my_resoureces")) {
            if (isHomeScreen) Pair(R.drawable.ic_dot, true)
            else if (isSubscriptionEnabled && (!isHomeScreen || !isLoggedIn || !isSubscribed)) Pair(R.drawable.ic_dot, true)
            else Pair(R.drawable.ic_share, true)
        } else Pair(R.drawable.ic_share, false)
    val shareIconDrawable = shareIconConfig.first

    // This controls whether the share menu is open. It is set only by the share icon click and
    // cleared by either menu item or by dismissal.
    val dropDownMenuShow = remember { mutableStateOf(false) }
    val isImageLoaded = remember { mutableStateOf(true) }

    var optimizedImageUrl by remember { mutableStateOf(cachedImageUrl) }
    LaunchedEffect(book.book_id, cachedImageUrl) {
        if (cachedImageUrl == null && !isImageLoading) {
            try {
                val storageRef = FirebaseStorage.getInstance().getReference("BookThumbnails/" + book.book_id + ".jpeg")
                val downloadUrlTask = storageRef.downloadUrl
                downloadUrlTask.addOnSuccessListener { uri -> optimizedImageUrl = uri.toString() }.addOnFailureListener { optimizedImageUrl = null }
            } catch (e: Exception) { optimizedImageUrl = null }
        } else {
            optimizedImageUrl = cachedImageUrl
        }
    }

    val storageRef = FirebaseStorage.getInstance().getReference("BookThumbnails/" + book.book_id + ".jpeg")

    Card(
        modifier = modifier.fillMaxWidth().height(if (isTablet && isLandscape) 250.dp else 270.dp)
            .padding(10.dp).padding(horizontal = if (isTablet) 2.dp else 4.dp, vertical = if (isTablet) 2.dp else 4.dp),
        shape = RoundedCornerShape(4.dp), backgroundColor = Color.White, elevation = 8.dp
    ) {
        Column(modifier = Modifier.background(Color.White).padding(1.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The header row is 25dp tall. The icons appear left to right in the fixed order play,
            // quiz, audio, each followed by a 5dp gap.
            Row(modifier = Modifier.fillMaxWidth().height(25.dp).background(Color(headerBackgroundColor)).padding(2.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                if (showPlay) { Image(painter = painterResource(id = R.drawable.p_icon), contentDescription = "Play", modifier = Modifier.size(20.dp)); Spacer(modifier = Modifier.width(5.dp)) }
                if (showQuiz) { Image(painter = painterResource(id = R.drawable.q_icon), contentDescription = "Quiz", modifier = Modifier.size(20.dp)); Spacer(modifier = Modifier.width(5.dp)) }
                if (showAudio) { Image(painter = painterResource(id = audioIcon), contentDescription = "Audio", modifier = Modifier.size(20.dp)); Spacer(modifier = Modifier.width(5.dp)) }
                // The weighted spacer takes all remaining width, which pushes the reading-level
                // badge to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                if (isEngineBook) {
                    Box(modifier = Modifier.size(25.dp).padding(end = 5.dp).clip(RoundedCornerShape(8.dp)).background(colorResource(id = R.color.reading_level_color), shape = RoundedCornerShape(4.dp)), contentAlignment = Alignment.Center) {
                        Text(text = readingLevelText, color = colorResource(id = R.color.filter_white), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
            // Children stack in declaration order. The thumbnail is at the bottom, then the read
            // badge, then the spinner, and the share icon and menu are on top.
            Box(modifier = Modifier.fillMaxSize().background(bgColor), contentAlignment = Alignment.TopStart) {
                val interactionSource = remember { MutableInteractionSource() }
                // matchParentSize makes the whole thumbnail area the tap target, and indication =
                // null shows no ripple on press.
                val clickModifier = Modifier
                    .matchParentSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        startReaderDirect(context, book)
                    }
                // The ImageView is created once by factory. update clears the previous drawable
                // before asking ComposeGlideUtil to load the storage reference, so a recomposed
                // card does not briefly show the old image.
                AndroidView(
                    factory = { ctx ->
                        ImageView(ctx).apply { scaleType = ImageView.ScaleType.FIT_XY }
                    },
                    update = { imageView ->
                        imageView.setImageDrawable(null)
                        ComposeGlideUtil.loadImage(context, imageView, storageRef) { isImageLoaded.value = false }
                    },
                    modifier = clickModifier
                )
                // Books already read get a 120dp centered badge drawn over the thumbnail.
                if (book.isRead) { Image(painter = painterResource(id = R.drawable.read_it), contentDescription = "Read It", modifier = Modifier.align(Alignment.Center).size(120.dp), contentScale = ContentScale.Fit) }
                if (showProgress) { SelneVio(modifier = Modifier.align(Alignment.Center).size(30.dp), strokeWidth = 4.dp, duration = 4000) }
                if (shouldShowShareIcon) {
                    Box(modifier = Modifier.align(Alignment.BottomEnd), contentAlignment = Alignment.TopStart) {
                        Icon(painter = painterResource(id = shareIconDrawable), contentDescription = "Share", tint = Color.White,
                            modifier = Modifier.size(40.dp).alpha(0.5f).padding(5.dp).background(colorResource(id = R.color.colorBlack), RoundedCornerShape(15.dp)).padding(if (!isHomeScreen) (3).dp else 0.dp)
                                .clickable {
                                    // Login and subscription are read again from preferences at
                                    // click time, rather than taken from the values captured when
                                    // the card was composed. A qualifying user gets the menu, but
                                    // only when the network is up. Anyone else shares the book
                                    // straight away through a generated dynamic link.
                                    if (UserPreference.getInstance(context).isLoggedIn() && (!Assembler.appAssembler.isSubscriptionEnable() || UserPreference.getInstance(context).isSubscribed() || mCatType == "my_resoureces")) {
                                        if (!CheckAll.isNetWorkStatusAvailable(context)) { Toast.makeText(context, context.getString(R.string.no_internet_connection1), Toast.LENGTH_SHORT).show() }
                                        else { dropDownMenuShow.value = true }
                                    } else {
                                        val dynamicLinkManager = ComposeDynamicLinkManager()
                                        dynamicLinkManager.ComposeGenerateDynamicLinkForBook(context, book.book_id)
                                    }
                                }
                        )
                        // The menu is declared inside the bottom-end Box, so it opens next to the
                        // share icon.
                        DropdownMenu(expanded = dropDownMenuShow.value, onDismissRequest = { dropDownMenuShow.value = false }, modifier = Modifier.background(Color.White).align(Alignment.BottomEnd)) {
                            // The menu closes before the book ID is handed to addBookToMyList, so
                            // the menu does not stay open while that call runs.
                            DropdownMenuItem(
                                text = { Text(text = "Add to My Resources") },
                                onClick = {
                                    dropDownMenuShow.value = false
                                    addBookToMyList(book.book_id, context)
                                }
                            )
                            // The network is checked again here because it may have dropped after
                            // the menu opened.
                            DropdownMenuItem(
                                text = { Text(text = "Share") },
                                onClick = {
                                    dropDownMenuShow.value = false
                                    if (!CheckAll.isNetWorkStatusAvailable(context)) { Toast.makeText(context, context.getString(R.string.no_internet_connection1), Toast.LENGTH_SHORT).show() }
                                    else { ComposeDynamicLinkManager().ComposeGenerateDynamicLinkForBook(context, book.book_id) }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Opens the reader for a book. When online, a logged-in user also has the book added to My
 * Resources before the reader starts.
 */
private fun startReaderDirect(context: android.content.Context, book: Book) {
    if (CheckAll.isNetWorkStatusAvailable(context)) {
        if (UserPreference.getInstance(context).isLoggedIn()) {
            FireBaseBookDetailsFragment.addBookToMyResources(context, book.book_id)
        }
        // The reader intent comes from Assembler.appAssembler.getPlayBookActivity and carries the
        // book as a map, its ID, its activities and the book object. Both direct-start flags are
        // set to false.
        val bundle = getDataInHashMap(book)
        val intent = Assembler.appAssembler.getPlayBookActivity()
        // These casts select the Serializable and Parcelable overloads of putExtra. They throw
        // ClassCastException at runtime if the object does not implement that interface.
        intent.putExtra("list", bundle as Serializable)
        intent.putExtra("book_id", book.book_id)
        intent.putExtra("bookActivities", book.bookActivities)
        intent.putExtra("book", book as Parcelable)
        intent.putExtra("isDirectQuiz", false)
        intent.putExtra("isDirectPlayActivity", false)
        // CLEAR_TOP with SINGLE_TOP reuses an existing reader instance in the task instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val activity = context as? Activity
        // If the card is shown inside AutoPlayBookActivity, that screen is finished before the new
        // book starts, so the new book replaces it rather than sitting on top.
        if (activity != null && activity is AutoPlayBookActivity) {
            activity.finish()
        }
        context.startActivity(intent)
    } else {
        // Offline: only books already downloaded can be opened
        if (CheckAll.checkDownLoadBookS(context, book.book_id)) {
            // This builds the same intent as the online path but skips adding the book to My
            // Resources, which needs the network.
            val bundle = getDataInHashMap(book)
            val intent = Assembler.appAssembler.getPlayBookActivity()
            intent.putExtra("list", bundle as Serializable)
            intent.putExtra("book_id", book.book_id)
            intent.putExtra("bookActivities", book.bookActivities)
            intent.putExtra("book", book as Parcelable)
            intent.putExtra("isDirectQuiz", false)
            intent.putExtra("isDirectPlayActivity", false)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val activity = context as? Activity
            if (activity != null && activity is AutoPlayBookActivity) {
                activity.finish()
            }
            context.startActivity(intent)
        } else {
            // An offline book that is not downloaded opens nothing and only shows this toast.
            Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }
}
