/*
 * Draws one book card in Jetpack Compose: a coloured header strip with optional play, quiz and
 * audio badges, a favourite toggle and a reading-level badge. Below it is a body whose cover image
 * loads into a classic ImageView, with download and share controls laid over it. Every input
 * arrives through the constructor. The favourite-animation, image-loading and popup flags are
 * caller-owned MutableState objects, so writes made here recompose the caller. Actions leave the
 * card through callbacks, a WorkManager download request or dynamic-link generation, and the built
 * instance is invoked inside a composition to emit the UI.
 */
package CardUtils

import Assemblers.Assembler

import SelneVio.SelneVio

import android.content.Context
import android.widget.Toast

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.google.firebase.storage.StorageReference
import com.meltalio.core.R

import composemaneger.ComposeDynamicLinkManager

import pref.UserPreference

import gardevan.skc.com.backend.model.Book

import utils.CheckAll
import utils.compose.ComposeGlideUtil

import worker.ScheduleDownloadWorker

/**
 * Holds no state of its own beyond remembered interaction sources, so changes such as isFavorite
 * or hasDownloadCompleted reach the card only by building it again with new values.
 * hasDownloadCompleted, isRead and isFavorite together decide whether the download icon is
 * clickable. catType, login status and subscription status decide what the share icon does.
 */
class BookListCardsContent(
    private val headerBackgroundColor: Int,
    private val bgColor: Color,
    private val showPlay: Boolean,
    private val showQuiz: Boolean,
    private val showAudio: Boolean,
    private val audioIcon: Int,
    private val isFavorite: Boolean,
    private val onFavoriteClick: ((String) -> Unit)?,
    private val book: Book,
    private val showReadingLevel: Boolean,
    private val showAnimation: MutableState<Boolean>,
    private val progress: LottieAnimationState,
    private val composition: LottieCompositionResult,
    private val readingLevelText: String,
    private val onCardClick: ((Book) -> Unit)?,
    private val context: Context,
    private val storageRef: StorageReference,
    private val isRead: Boolean,
    private val showProgress: Boolean,
    private val isDownloadEnabled: Boolean,
    private val downloadIconRes: Int,
    private val hasDownloadCompleted: Boolean,
    private val index: Int,
    private val onDownloadStart: ((String) -> Unit)?,
    private val onDownloadBook: ((Int) -> Unit)?,
    private val showShareIcon: Boolean,
    private val imageLoading: MutableState<Boolean>,
    private val shareIconRes: Int,
    private val isHomeScreen: Boolean,
    private val catType: String,
    private val showPopupMenu: MutableState<Boolean>,
    private val onRedownloadBook: () -> Unit,
    private val onRemoveBook: (String) -> Unit
) {
    /**
     * The operator lets a caller write card() inside a composable. It must run during composition
     * because it calls remember, painterResource and colorResource.
     */
    @Composable
    operator fun invoke() {
        // The white background with 1dp padding leaves a thin white border around both the header
        // and the body.
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(1.dp)
        ) {

            // TOP HEADER
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        25.dp
                    )
                    .background(
                        Color(
                            headerBackgroundColor
                        )
                    )
                    .padding(3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Play, quiz and audio badges each take 20dp plus a 5dp gap, so with all three
                // shown they use 75dp at the start of the header, before the flexible spacer.
                if (showPlay) {
                    Image(
                        painter = painterResource(id = R.drawable.p_icon),
                        contentDescription = "Play",
                        modifier = Modifier.size(
                            20.dp
                        )
                    )
                    Spacer(
                        modifier = Modifier.width(
                            5.dp
                        )
                    )
                }

                if (showQuiz) {
                    Image(
                        painter = painterResource(id = R.drawable.q_icon),
                        contentDescription = "Quiz",
                        modifier = Modifier.size(
                            20.dp
                        )
                    )
                    Spacer(
                        modifier = Modifier.width(
                            5.dp
                        )
                    )
                }

                // Unlike play and quiz, the audio badge's drawable is chosen by the caller through
                // audioIcon.
                if (showAudio) {
                    Image(
                        painter = painterResource(id = audioIcon),
                        contentDescription = "Audio",
                        modifier = Modifier.size(
                            20.dp
                        )
                    )
                    Spacer(
                        modifier = Modifier.width(
                            5.dp
                        )
                    )
                }

                // Weight 1f takes all leftover width, which pushes the favourite control and the
                // reading-level badge to the end of the row.
                Spacer(modifier = Modifier.weight(1f))

                // Favorite Icon / Animation
                val interactionSource = remember { MutableInteractionSource() }
                // The tap target is 25dp, and indication null removes the ripple, so only the icon
                // or the animation gives feedback.
                Box(
                    modifier = Modifier
                        .size(
                            25.dp
                        )
                        .clickable(interactionSource = interactionSource, indication = null) {
                            // The burst animation starts only when a book is being marked as
                            // favourite; unfavouriting calls the callback without it. The flag is
                            // set before the callback runs.
                            if (!isFavorite) showAnimation.value = true
                            // The book id goes to the caller, which decides the new favourite
                            // state; isFavorite here changes only when the card is rebuilt.
                            onFavoriteClick?.invoke(book.book_id)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Scale animates between 1 and 3.5 as showAnimation flips. For example, the
                    // 70dp Lottie view is drawn at up to 245dp, spilling past the 25dp box,
                    // because graphicsLayer scaling does not change layout size.
                    val scale by animateFloatAsState(
                        targetValue = if (showAnimation.value) 3.5f else 1f,
                        label = "scale"
                    )
                    // While the flag is true, the Lottie animation replaces the heart. Progress is
                    // read through a lambda, so frame updates redraw without recomposing this
                    // card.
                    if (showAnimation.value) {
                        LottieAnimation(
                            composition = composition.value,
                            progress = { progress.value },
                            modifier = Modifier
                                .size(
                                    70.dp
                                )
                                .graphicsLayer { scaleX = scale; scaleY = scale }
                        )
                    } else {
                        // A filled red heart shows for favourites and an outlined white heart
                        // otherwise.
                        Icon(
                            imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                            contentDescription = "Favorite",
                            tint = if (isFavorite) Color.Red else Color.White,
                            modifier = Modifier.size(
                                25.dp
                            )
                        )
                    }
                }

                Spacer(
                    modifier = Modifier.width(
                        5.dp
                    )
                )

                // READING LEVEL
                if (showReadingLevel) {
                    // The 8dp clip is applied first, so the 4dp-cornered background is trimmed to
                    // the 8dp outline of the 20dp square.
                    Box(
                        modifier = Modifier
                            .width(
                                20.dp
                            )
                            .height(
                                20.dp
                            )
                            .clip(
                                RoundedCornerShape(
                                    8.dp
                                )
                            )
                            .background(
                                colorResource(id = R.color.reading_level_color),
                                RoundedCornerShape(
                                    4.dp
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The text is 12sp, bold, with 2dp padding inside the 20dp badge, leaving
                        // roughly 16dp for readingLevelText.
                        Text(
                            text = readingLevelText,
                            color = colorResource(id = R.color.filter_white),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(
                                2.dp
                            )
                        )
                    }
                }
            }


            // The body fills the remaining space. Its children stack in order, so the later read
            // mark, SelneVio indicators and download and share icons draw over the cover image.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(bgColor)
            ) {

                // Remembered so the clickable keeps the same interaction source across
                // recompositions.
                val cardInteractionSource = remember { MutableInteractionSource() }
                // The factory creates the ImageView once with FIT_XY, stretching the cover to the
                // card without keeping its aspect ratio. The update block runs after creation and
                // whenever Compose reapplies it, calling loadCardImage each time. A tap anywhere
                // on the image area sends the Book to onCardClick.
                AndroidView(
                    modifier = Modifier.matchParentSize().clickable(
                        interactionSource = cardInteractionSource,
                        indication = null
                    ) { onCardClick?.invoke(book) },
                    factory = { ctx -> android.widget.ImageView(ctx).apply { scaleType = android.widget.ImageView.ScaleType.FIT_XY } },
                    update = { imageView ->
                        loadCardImage(context, storageRef, imageLoading, imageView)
                    }
                )


                // READ IT ICON
                if (isRead || book.isRead) {
                    // Either the caller's isRead or the Book's own isRead flag shows the read
                    // mark, fitted over the whole body.
                    Image(
                        painter = painterResource(id = R.drawable.read_it),
                        contentDescription = "Read It",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }

                // imageLoading is cleared by the lambda handed to the image loader in
                // loadCardImage, so this indicator stays until that lambda runs.
                if (imageLoading.value) {

                    SelneVio(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(
                                30.dp
                            ),
                        strokeWidth = 4.dp,
                        duration = 4000
                    )
                }

                // This check is independent of imageLoading; when both flags are true, two
                // identical SelneVio are drawn at the same centre.
                if (showProgress) {

                    SelneVio(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(
                                30.dp
                            ),
                        strokeWidth = 4.dp,
                        duration = 4000
                    )
                }

                // DOWNLOAD ICON
                if (isDownloadEnabled) {

                    val downloadInteractionSource = remember { MutableInteractionSource() }
                    // Sizing trace: the 40dp box minus 5dp padding leaves a 30dp black rounded
                    // background, and 3dp more padding leaves 24dp for the icon. The whole control
                    // is drawn at half opacity. The clickable comes after both paddings, so the
                    // tappable area is the inner 24dp. Once the book is downloaded, read or a
                    // favourite, the label reads Done and clicks are disabled.
                    Icon(
                        painter = painterResource(downloadIconRes),
                        contentDescription = if (hasDownloadCompleted || isRead || isFavorite) "Done" else "Download",
                        tint = Color.White,
                        modifier = Modifier
                            .align(
                                Alignment.BottomStart
                            )
                            .size(
                                40.dp
                            )
                            .alpha(
                                0.5f
                            )
                            .padding(
                                5.dp
                            )
                            .background(
                                if (hasDownloadCompleted || isRead || isFavorite) colorResource(R.color.colorBlack) else colorResource(
                                    R.color.colorBlack
                                ),
                                RoundedCornerShape(15.dp)
                            )
                            .padding(
                                3.dp
                            )
                            .clickable(
                                interactionSource = downloadInteractionSource,
                                indication = null,
                                enabled = !(hasDownloadCompleted || isRead || isFavorite),
                                onClick = {
                                    if (!CheckAll.isNetWorkStatusAvailable(context)) {
                                        // Without a network the download is not queued and neither
                                        // callback runs.
                                        Toast.makeText(
                                            context,
                                            context.getString(R.string.check_internet2),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        // Marks the Book as downloading before the worker is
                                        // queued.
                                        book.setDownloadStatus(true)
                                        val bookId = book.book_id
                                        val bookName = book.book_title

                                        // The worker receives strings only. position is the card
                                        // index as text, so index 3 becomes "3". parentclass_type
                                        // is fixed to "MyResourcesTabFragment" whatever catType or
                                        // isHomeScreen are.
                                        val inputData = Data.Builder()
                                            .putString(
                                                "bookId", bookId
                                            ).putString(
                                                "bookName", bookName
                                            )
                                            .putString(
                                                "position", index.toString()
                                            )
                                            .putString(
                                                "parentclass_type", "MyResourcesTabFragment"
                                            )
                                            .build()

                                        // A one-time request with no constraints set here, so
                                        // WorkManager may start it as soon as it is enqueued.
                                        val workRequest =
                                            OneTimeWorkRequest.Builder(ScheduleDownloadWorker::class.java)
                                                .setInputData(inputData)
                                                .build()

                                        // enqueue returns without waiting, so the callbacks below
                                        // run before the download finishes.
                                        WorkManager.getInstance(context).enqueue(workRequest)

                                        // The id is passed first and then the index, letting the
                                        // caller tie the running download to both the book and its
                                        // list position.
                                        onDownloadStart?.invoke(bookId!!)
                                        onDownloadBook?.invoke(index)

                                    }
                                }
                            )
                    )
                }

                // The share icon sits at the bottom end. Its DropdownMenu lives in the same Box,
                // so the menu anchors to the icon.
                if (showShareIcon) {

                    Box(
                        modifier = Modifier.align(Alignment.BottomEnd)
                    ) {

                        // It has the same 40dp, half-opacity, black rounded look as the download
                        // icon. On the home screen the inner padding is 0, so the icon gets 30dp
                        // instead of 24dp.
                        Icon(
                            painter = painterResource(shareIconRes),
                            contentDescription = "Share",
                            tint = Color.White,
                            modifier = Modifier
                                .size(
                                    40.dp
                                )
                                .alpha(
                                    0.5f
                                )
                                .padding(
                                    5.dp
                                )
                                .background(
                                    colorResource(R.color.colorBlack),
                                    RoundedCornerShape(15.dp)
                                )
                                .padding(
                                    if (!isHomeScreen) 3.dp else 0.dp
                                )
                                .clickable(
                                    enabled = true,
                                    onClick = {
                                        if (catType == "MY_RESOURCES") {
                                            // Clicks take three paths. MY_RESOURCES cards open the
                                            // Redownload/Remove menu with no network check.
                                            // Guests, and non-subscribers when subscriptions are
                                            // enabled, get a dynamic link straight away. Everyone
                                            // else opens the Share menu after a network check.
                                            showPopupMenu.value = true
                                        } else if (!UserPreference.getInstance(context).isLoggedIn ||
                                            (Assembler.appAssembler.isSubscriptionEnable && !UserPreference.getInstance(
                                                context
                                            ).isSubscribed)
                                        ) {
                                            // The link is generated directly, without showing the
                                            // menu and without checking the network.
                                            ComposeDynamicLinkManager().ComposeGenerateDynamicLinkForBook(
                                                context,
                                                book.book_id
                                            )
                                        } else {
                                            // Logged-in users who pass the subscription check need
                                            // a connection before the menu opens, because its only
                                            // item generates a link.
                                            if (!CheckAll.isNetWorkStatusAvailable(context)) {
                                                Toast.makeText(
                                                    context,
                                                    context.getString(R.string.no_internet_connection1),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            } else {
                                                // Opens the same DropdownMenu, which lists only
                                                // Share here because catType is not MY_RESOURCES.
                                                showPopupMenu.value = true
                                            }
                                        }
                                    }
                                )
                        )


                        // Visibility follows the caller-owned showPopupMenu, so the caller can
                        // also open or close the menu. Tapping outside sets it back to false.
                        DropdownMenu(
                            expanded = showPopupMenu.value,
                            onDismissRequest = { showPopupMenu.value = false },
                            modifier = Modifier.background(Color.White).align(Alignment.BottomEnd)
                        ) {

                            // The menu content follows the same catType string check as the icon's
                            // click handler.
                            if (catType == "MY_RESOURCES") {
                                // Each item closes the menu before running its action, so the menu
                                // is already gone when the action runs.
                                DropdownMenuItem(
                                    text = { Text("Redownload") },
                                    onClick = {
                                        showPopupMenu.value = false
                                        onRedownloadBook()
                                    }
                                )
                                // Remove passes the book id. Redownload takes no argument, so the
                                // caller's lambda must already know which book it refers to.
                                DropdownMenuItem(
                                    text = { Text("Remove") },
                                    onClick = {
                                        showPopupMenu.value = false
                                        onRemoveBook(book.book_id)
                                    }
                                )
                            } else {
                                // Share builds a new ComposeDynamicLinkManager on each tap, as the
                                // direct-share path in the click handler does.
                                DropdownMenuItem(
                                    text = { Text("Share") },
                                    onClick = {
                                        showPopupMenu.value = false
                                        ComposeDynamicLinkManager().ComposeGenerateDynamicLinkForBook(
                                            context,
                                            book.book_id
                                        )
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
     * Kept in the companion so the helper works only from its arguments, not from the card's
     * fields.
     */
    companion object {

        /**
         * Called from the AndroidView update block with the card's context, storage reference and
         * loading flag.
         */
        private fun loadCardImage(
            context: Context,
            storageRef: StorageReference,
            imageLoading: MutableState<Boolean>,
            imageView: android.widget.ImageView
        ) {

            // Clearing first stops the ImageView from showing a previous cover while the new one
            // loads.
            imageView.setImageDrawable(null)

            // The lambda passed to the loader is what sets imageLoading to false; this helper
            // never sets the flag to true.
            ComposeGlideUtil.loadImage(context, imageView, storageRef) {
                imageLoading.value = false
            }
        }
    }
}
