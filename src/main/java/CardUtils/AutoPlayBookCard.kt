/*
 * Draws one book as a Compose card: a header strip of feature icons and a reading-level badge, a
 * thumbnail that opens the reader when tapped, and overlays for read state, download progress and
 * a share or menu button. The flags that choose which parts appear are worked out at the top from
 * the Book's string fields, the app-wide Assembler settings and the login and subscription state
 * in UserPreference. A tap on the thumbnail goes to startReaderDirect. That function starts the
 * Assembler's play-book intent when online, or offline only if the book is found downloaded, and
 * shows a toast otherwise. The share button either opens a two-item dropdown or generates a
 * dynamic link at once.
 */
package CardUtils

import Assemblers.Assembler

import SelneVio.SelneVio

import android.app.Activity
import android.content.Context
import android.content.Intent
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

import kotlin.collections.listOf

import pref.UserPreference

import gardevan.skc.com.backend.model.Book

import utils.CheckAll
import utils.compose.ComposeGlideUtil

/**
 * downloadedBookIds and downloadingBookIds are matched against book.book_id. A non-null
 * cachedImageUrl skips the storage URL lookup, and a change of launchKey reruns the
 * download-status effect.
 */
@Composable
fun AutoPlayBookCard(
    book: Book,
    colorIndex: Int,
    modifier: Modifier = Modifier,
    catType: String = "MY_RESOURCES",
    isHomeScreen: Boolean = false,
    downloadedBookIds: Set<String> = emptySet(),
    downloadingBookIds: Set<String> = emptySet(),
    cachedImageUrl: String? = null,
    isImageLoading: Boolean = false,
    launchKey: String = ""
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val colors = listOf(
        Color(0xFFF35325),
        Color(0xFF81BC06),
        Color(0xFF05A6F0),
        Color(0xFFFFBA08)
    )
    // Cycles through the four colors, so colorIndex 5 gives 5 % 4 = 1, the second entry.
    // colorIndex must not be negative: Kotlin's % keeps the dividend's sign, so -1 would index -1
    // and throw.
    val bgColor = colors[colorIndex % colors.size]
    // remember keeps the random header color fixed across recompositions of this card; it is
    // picked again only when the card leaves composition and comes back.
    val headerBackgroundColor = remember { CheckAll.getRandom(context) }
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // Both dimensions must reach 600dp, so a 960×540 dp screen does not count.
    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp
    val orientation = configuration.orientation

    // Book flags arrive as strings, and only the exact value "1" counts as true, so null and "0"
    // both read as false.
    val isEngineBook = book.book_engine_type == "1"
    val hasActivity = book.has_activity == "1"
    val hasQuiz = book.has_quiz == "1"
    val playAndQuizActivityEnable =
        Assembler.appAssembler.isPlayAndQuizActivityEnable

    val resourceTypeId = book.resource_type_id
    // Play and quiz icons need an engine book, the matching book flag and the app-wide switch. The
    // audio icon needs only an engine book whose resource type is not "2".
    val showPlay = isEngineBook && hasActivity && playAndQuizActivityEnable
    val showQuiz = isEngineBook && hasQuiz && playAndQuizActivityEnable
    val showAudio = isEngineBook && resourceTypeId != "2"

    // Only type "4" gets the audio drawable; "3" and every other value, null included, fall back
    // to the reading icon.
    val audioIcon = when {
        resourceTypeId == "3" -> R.drawable.ic_reading
        resourceTypeId == "4" -> R.drawable.audio
        else -> R.drawable.ic_reading
    }

    // Non-engine books, and engine books with a null level, yield an empty string, and the badge
    // that shows it is drawn only for engine books.
    val readinglevelId = if (isEngineBook) book.readinglevel_id ?: "" else ""

    CheckAll.checkDownLoadBookS(context, book.book_id)

    val contains = downloadedBookIds.contains(book.book_id)
    // A book counts as downloading if either the caller's set or the book's own flag says so.
    val isDownloadingFlag = downloadingBookIds.contains(book.book_id) || book.isDownloading

    // Update book object on download completion
    LaunchedEffect(contains, launchKey) {
        // Keyed on contains and launchKey, so it reruns when the book enters the downloaded set or
        // the caller changes launchKey. It changes the shared Book object, so book.isDownloading
        // read above only reflects this on a later recomposition.
        if (contains) {
            book.setDownloadStatus(false)
        }
    }

    var showPopupMenu by remember { mutableStateOf(false) }
    
    // Use cached image URL or fallback to null
    var imageUrl by remember { mutableStateOf<String?>(cachedImageUrl) }
    var isLoadingImage by remember { mutableStateOf(true) }
    
    // The thumbnail view below loads from this storage reference, built from the book id.
    val reference = FirebaseStorage.getInstance().getReference("BookThumbnails/" + book.book_id + ".jpeg")
    // The spinner shows only in the MY_RESOURCES category, while the book is downloading and not
    // yet in the downloaded set.
    val showProgress = catType == "MY_RESOURCES" && !contains && isDownloadingFlag
    // This is true when subscriptions are off or the card is not on the home screen. On the home
    // screen with subscriptions on, it also needs a logged-in user who is subscribed or whose
    // category is MY_RESOURCES. So a logged-out user on the home screen with subscriptions on sees
    // no icon.
    val showShareIcon = (UserPreference.getInstance(context)
        .isLoggedIn && (!Assembler.appAssembler.isSubscriptionEnable || UserPreference.getInstance(
        context
    ).isSubscribed || catType == "MY_RESOURCES")) || !Assembler.appAssembler.isSubscriptionEnable || !isHomeScreen
    var shareDotImage = 0

    // Users who pass the same test as the click handler always get the dot on the home screen. Off
    // the home screen, !isHomeScreen is already true, so the inner test reduces to whether
    // subscriptions are enabled: dot if they are, share drawable if not. Users who fail the outer
    // test get the share drawable.
    shareDotImage =
        if (UserPreference.getInstance(context)
                .isLoggedIn && (!Assembler.appAssembler.isSubscriptionEnable || UserPreference.getInstance(
                context
            ).isSubscribed || catType == "my_resoureces")
        ) {
            if (isHomeScreen) {
                R.drawable.ic_dot
            } else {
                if (Assembler.appAssembler.isSubscriptionEnable && (!isHomeScreen || !UserPreference.getInstance(
                        context
                    ).isLoggedIn || !UserPreference.getInstance(context).isSubscribed)
                ) {
                    R.drawable.ic_dot
                } else {
                    R.drawable.ic_share
                }
            }
        } else {
            R.drawable.ic_share
        }

    val bookId = book.book_id

    // Load image URL only if not cached
    LaunchedEffect(cachedImageUrl, bookId) {
        // Only load if we don't have a cached URL
        if (cachedImageUrl == null && !isImageLoading) {
            // With no cached URL and no load reported by the caller, this asks Storage for the
            // download URL asynchronously, and the listeners set imageUrl later, with null on
            // failure. The catch covers only exceptions thrown while starting the request. With
            // isImageLoading true and no cache, the else branch copies that null. imageUrl was
            // seeded once from cachedImageUrl, so this effect is what follows later changes.
            try {
                FirebaseStorage.getInstance()
                    .getReference("BookThumbnails/${book.book_id}.jpeg")
                    .downloadUrl
                    .addOnSuccessListener { uri ->
                        imageUrl = uri.toString()
                    }
                    .addOnFailureListener {
                        imageUrl = null
                    }
            } catch (e: Exception) {
                imageUrl = null
            }
        } else {
            // Use the cached URL
            imageUrl = cachedImageUrl
        }
    }


    // The thumbnail takes weight 1f in the Column, so it fills whatever height the caller's
    // modifier leaves after the 25dp header.
    Card(
        modifier = modifier.padding(6.dp),
        shape = RoundedCornerShape(4.dp),
        backgroundColor = Color.White,
        elevation = 10.dp
    ) {

        Column(modifier = Modifier
            .background(Color.White)
            .padding(1.dp)
        ) {

            // Header Row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(25.dp)
                    .background(color = Color(headerBackgroundColor))
                    .padding(2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icons are added left to right in the order play, quiz, audio, each followed by a
                // 5dp gap.
                if (showPlay) {
                    Image(painter = painterResource(R.drawable.p_icon), contentDescription = "Play", modifier = Modifier.size(20.dp))
                    Spacer(modifier = Modifier.width(5.dp))
                }
                if (showQuiz) {
                    Image(painter = painterResource(R.drawable.q_icon), contentDescription = "Quiz", modifier = Modifier.size(20.dp))
                    Spacer(modifier = Modifier.width(5.dp))
                }
                if (showAudio) {
                    Image(painter = painterResource(audioIcon), contentDescription = "Audio", modifier = Modifier.size(20.dp))
                    Spacer(modifier = Modifier.width(5.dp))
                }

                // The weighted spacer takes the leftover width, pushing the level badge to the
                // right edge.
                Spacer(modifier = Modifier.weight(1f))

                if(isEngineBook) {
                    Box(
                        modifier = Modifier
                            .size(25.dp)
                            .padding(end=5.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(
                                colorResource(id = R.color.reading_level_color),
                                shape = RoundedCornerShape(4.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = readinglevelId,
                            color = colorResource(id = R.color.filter_white),
                            fontWeight = FontWeight.Bold,
                            fontSize = 12.sp
                        )
                    }
                }
            }

            // Thumbnail
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .background(bgColor),
                contentAlignment = Alignment.TopStart
            ) {

                // matchParentSize makes the tap area cover the whole thumbnail box. A null
                // indication with its own interaction source gives no ripple.
                val clickModifier = Modifier.matchParentSize().clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null // no ripple
                ) {
                    startReaderDirect(context, book)
                }

                // The factory creates the ImageView once. update runs on first composition and
                // again when state it reads changes. It clears the old drawable before
                // ComposeGlideUtil loads from the reference, so a previous image is not left
                // showing while the new one loads.
                AndroidView(factory = { ctx ->
                    ImageView(ctx).apply {
                        scaleType = ImageView.ScaleType.FIT_XY
                    }
                }, modifier = clickModifier, update = { imageView ->
                    imageView.setImageDrawable(null)
                    ComposeGlideUtil.loadImage(context, imageView, reference) {
                        isLoadingImage = false
                    }
                })

                // The read marker is drawn centered over the thumbnail, scaled to fit 120dp.
                if (book.isRead) {
                    Image(
                        painter = painterResource(id = R.drawable.read_it),
                        contentDescription = "Read It",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(120.dp),
                        contentScale = ContentScale.Fit
                    )
                }

                // Drawn centered over the thumbnail only while showProgress holds.
                if (showProgress) {
                    SelneVio(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(30.dp),
                        strokeWidth = 4.dp,
                        duration = 4000
                    )
                }

                // The dropdown is declared inside this bottom-end Box, so it anchors at the icon
                // rather than at the card.
                if (showShareIcon) {
                    Box(
                        modifier = Modifier.align(Alignment.BottomEnd),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Modifier order sets the layout. The 5dp outer padding comes first, then
                        // the black rounded background, then 3dp inner padding off the home screen
                        // only. Because clickable is last, the tap target is the area inside both
                        // paddings, and alpha dims the whole icon to half.
                        Icon(
                            painter = painterResource(shareDotImage),
                            contentDescription = "Share",
                            modifier = Modifier
                                .size(40.dp)
                                .alpha(0.5f)
                                .padding(5.dp)
                                .background(
                                    color = colorResource(id = R.color.colorBlack),
                                    shape = RoundedCornerShape(15.dp)
                                )
                                .padding(if(!isHomeScreen) 3.dp else 0.dp)
                                .clickable(enabled = true, onClick = {
                                    if (UserPreference.getInstance(context).isLoggedIn && (!Assembler
                                            .appAssembler.isSubscriptionEnable || UserPreference.getInstance(
                                            context
                                        ).isSubscribed || catType == "my_resoureces")
                                    ) {
                                        // Show the popup menu only when online
                                        if (!CheckAll.isNetWorkStatusAvailable(context)) {
                                            // Logged-in users offline get a toast instead of the
                                            // menu.
                                            Toast.makeText(
                                                context,
                                                context.getString(R.string.no_internet_connection1),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            showPopupMenu = true
                                        }
                                    } else {
                                        // Users who fail the test skip the menu and get a dynamic
                                        // link for the book straight away, with no network check
                                        // on this path.
                                        ComposeDynamicLinkManager().ComposeGenerateDynamicLinkForBook(
                                            context,
                                            book.book_id
                                        )
                                    }
                                }),
                            tint = Color.White
                        )

                        // expanded follows showPopupMenu, and any dismiss, such as a tap outside,
                        // resets it to false.
                        DropdownMenu(
                            modifier = Modifier
                                .background(color = Color.White)
                                .align(Alignment.BottomEnd),
                            expanded = showPopupMenu,
                            onDismissRequest = { showPopupMenu = false }) {
                            // Closes the menu first, then adds the book to the list by its id.
                            DropdownMenuItem(
                                modifier = Modifier,
                                text = {
                                    Text(
                                        "My List",
                                        modifier = Modifier,
                                        fontSize = 14.sp
                                    )
                                },
                                onClick = {
                                    showPopupMenu = false
                                    addBookToMyList(book.book_id, context)
                                }
                            )
                            DropdownMenuItem(
                                modifier = Modifier,
                                text = {
                                    Text(
                                        "Share",
                                        modifier = Modifier,
                                        fontSize = 14.sp
                                    )
                                },
                                onClick = {
                                    showPopupMenu = false
                                    if (!CheckAll.isNetWorkStatusAvailable(context)) {
                                        // The network is checked again here, since connectivity
                                        // may change between opening the menu and choosing Share.
                                        Toast.makeText(
                                            context,
                                            context.getString(R.string.no_internet_connection1),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        ComposeDynamicLinkManager().ComposeGenerateDynamicLinkForBook(
                                            context,
                                            book.book_id
                                        )
                                    }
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
 * Online, a logged-in user's book is first added to their resources and then opened. Offline, the
 * book opens only if checkDownLoadBookS reports it downloaded; otherwise a toast shows.
 */
private fun startReaderDirect(context: Context, book: Book) {
    if (CheckAll.isNetWorkStatusAvailable(context)) {
        if (UserPreference.getInstance(context).isLoggedIn) {
            FireBaseBookDetailsFragment.addBookToMyResources(context, book.book_id)
        }
        // The book is flattened by getDataInHashMap and sent under the "list" extra alongside the
        // Book itself.
        val bookList = getDataInHashMap(book)

        // The extras and flags are set on whatever Intent playBookActivity returns. Both direct
        // flags are false on this path.
        val intent = Assembler.appAssembler.playBookActivity.apply {
            putExtra("list", bookList)
            putExtra("book_id", book.book_id)
            putExtra("bookActivities", book.bookActivities)
            // The cast picks the Parcelable overload of putExtra. A Book that is not Parcelable
            // would throw ClassCastException here.
            putExtra("book", book as Parcelable)
            putExtra("isDirectQuiz", false)
            putExtra("isDirectPlayActivity", false)
            // If the target activity is already in the task, the activities above it are cleared
            // and the existing instance gets the intent through onNewIntent instead of being
            // recreated.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        // When the card is shown inside AutoPlayBookActivity, that activity is finished before the
        // reader starts, so Back does not return to it. A context that is not an Activity skips
        // this.
        val activity = context as? Activity
        if (activity != null && activity is AutoPlayBookActivity) {
            activity.finish()
        }
        context.startActivity(intent)

    } else {
        // No internet: check if downloaded
        if (CheckAll.checkDownLoadBookS(context, book.book_id)) {
            // Same intent as the online branch, but without adding the book to the user's
            // resources, which needs the network.
            val bookList = getDataInHashMap(book)

            val intent = Assembler.appAssembler.playBookActivity.apply {
                putExtra("list", bookList)
                putExtra("book_id", book.book_id)
                putExtra("bookActivities", book.bookActivities)
                putExtra("book", book as Parcelable)
                putExtra("isDirectQuiz", false)
                putExtra("isDirectPlayActivity", false)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

            val activity = context as? Activity
            if (activity != null && activity is AutoPlayBookActivity) {
                activity.finish()
            }
            context.startActivity(intent)

        } else {
            // Offline with no downloaded copy, the reader is not started at all.
            Toast.makeText(
                context,
                context.getString(R.string.no_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
