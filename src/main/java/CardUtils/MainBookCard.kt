/*
 * Draws one book tile as a fixed-size cover card with an optional date and category underneath,
 * and saves a book id under the current child's list in Firebase Realtime Database. The cover
 * image is loaded from Firebase Storage through Glide inside a classic ImageView, and a loading
 * indicator stays on top until Glide's callback clears the local loading flag. Tapping the cover
 * either runs the caller's onClick or opens the details activity with the book's id and title.
 * Subscribed users also get a corner icon that opens a menu to add the book to the list or share
 * it, or shares it directly. Several values are read from UserPreference and Assembler on each
 * composition and read again inside the click handlers.
 */
package CardUtils

import Assemblers.Assembler
import EvneDex.LocalNavController
import SelneVio.SelneVio
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.FireBaseBookDetailsActivity
import com.meltalio.core.R
import composemaneger.ComposeDynamicLinkManager
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import utils.CheckAll
import utils.compose.ComposeGlideUtil

/**
 * Renders the tile for one book. The index picks the cover color and is passed back to onClick.
 * The two id sets and the screen-size values are read but do not change what this function draws.
 */
@Composable
fun MainBookCard(
    book: Book,
    index: Int,
    catType: String = "MY_RESOURCES",
    myBookIds: Set<String> = emptySet(),
    downloadingIds: Set<String> = emptySet(),
    isHomeScreen: Boolean = false,
    showDetails: Boolean = false,
    extraText: String? = null,
    onClick: ((Book, Int) -> Unit)? = null
) {
    // The context is captured here because the click handlers run outside composition and still
    // need it to show toasts, start the activity and build share links.
    val context = LocalContext.current

    val navController = LocalNavController.current

    // State to track if image is still loading
    var isImageLoading by remember { mutableStateOf(true) }

    val systemConfiguration = LocalConfiguration.current
    val screenWidthDp = systemConfiguration.screenWidthDp.dp
    val screenHeightDp = systemConfiguration.screenHeightDp.dp
    // Determine if we should show two columns
    val showTwoColumns = screenHeightDp >= 600.dp && screenWidthDp >= 600.dp

    // Book card colors
    val colors = listOf(
        Color(0xFFF35325),
        Color(0xFF81BC06),
        Color(0xFF05A6F0),
        Color(0xFFFFBA08)
    )

    // The color cycles through the four entries by position, so index 5 gives 5 % 4 = 1, which is
    // the green second color.
    val backgroundColor = colors[index % colors.size]

    // Determine button states
    val isUserSubscribed = UserPreference.getInstance(context).isSubscribed
    val isBookInMyList = myBookIds.contains(book.book_id)
    val isDownloading = downloadingIds.contains(book.book_id) || book.isDownloading
    val isMyResourcesCategory = catType == "MY_RESOURCES"
    val isLoggedIn = UserPreference.getInstance(context).isLoggedIn
    // This flag and the two preference reads above it are taken once per composition. A change in
    // preferences only shows after the card recomposes.
    val isSubscriptionRequired = Assembler.appAssembler.isSubscriptionEnable

    // Determine which button to show
    val shareIcon = if (
        isLoggedIn && (!isSubscriptionRequired || UserPreference.getInstance(context).isSubscribed || catType == "my_resoureces")
    ) {
        // The three-dot icon is chosen when the user is logged in and the app has subscription
        // turned off, the user is subscribed, or catType equals the literal in this condition. In
        // every other case the share icon is used, and tapping it shares directly instead of
        // opening the menu.
        R.drawable.ic_dot // 3-dot icon
    } else {
        R.drawable.ic_share // Share icon
    }
    // State to control popup menu visibility
    var showPopupMenu by remember { mutableStateOf(false) }

    // A new Storage reference is created on every composition. It points at the thumbnail file
    // named after the book id, with a .jpeg extension.
    val storageRef = FirebaseStorage.getInstance()
        .getReference("BookThumbnails/${book.book_id}.jpeg")


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .width(100.dp)
            .background(colorResource(id = R.color.filter_white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The size includes the padding, so the visible cover ends up 92 by 140 dp: 100 minus 2 ×
        // 4 horizontally, and 150 minus 5 + 5 vertically.
        Card(
            modifier = Modifier
                .size(100.dp, 150.dp)
                .padding(horizontal = 4.dp)
                .padding(top = 5.dp, bottom = 5.dp),
            shape = RoundedCornerShape(6.dp),
            backgroundColor = Color.White
        ) {
            Column(
                modifier = Modifier
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Book Cover Container
                val interactionSource = remember { MutableInteractionSource() }

                // The cover fills the whole card, so tapping anywhere on it triggers the click.
                // Passing a null indication turns off the ripple.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(backgroundColor)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            // If custom click is provided, use it
                            if (onClick != null) {
                                // When a caller supplies onClick, it fully replaces the default
                                // navigation below, and the selected-book holder is not set.
                                onClick.invoke(book, index)
                            } else {
                                // Default behavior - open FireBaseBookDetailsActivity
                                SelectedBookHolder.selectedBook = book

                                // A null title falls back to "Book", so the activity always gets a
                                // non-null title extra.
                                val bookTitle = book.book_title ?: "Book"

                                val intent = Intent(context, FireBaseBookDetailsActivity::class.java)
                                // The activity reads these two extra keys, so they must match its
                                // lookup strings exactly.
                                intent.putExtra("extra_book_id", book.book_id)
                                intent.putExtra("extra_book_title", bookTitle)
                                context.startActivity(intent)
                            }


                        },
                    contentAlignment = Alignment.Center
                ) {
                    // AndroidView for Glide image loading
                    AndroidView(
                        factory = { ctx ->
                            ImageView(ctx).apply {
                                // CENTER_CROP fills the 92×140 cover area and trims any overflow,
                                // so images with a different aspect ratio do not leave empty
                                // bands.
                                scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                        },
                        modifier = Modifier.matchParentSize(),
                        update = { imageView ->
                            ComposeGlideUtil.loadImage(
                                context = context,
                                imageView = imageView,
                                storageRef = storageRef,
                                onImageLoaded = {
                                    isImageLoading = false // Hide progress when image loads
                                }
                            )
                        }
                    )

                    // Progress Indicator while loading
                    if (isImageLoading) {
                        // The indicator is drawn on top of the ImageView only while the flag is
                        // true. Nothing in this function sets the flag back to true after the
                        // first load finishes.
                        SelneVio()
                    }

                    // The corner icon and its menu exist only for subscribed users. Everyone else
                    // sees just the cover.
                    if (isUserSubscribed) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // A separate interaction source keeps the icon's clicks apart from the
                            // cover's clicks. Because the icon sits inside the cover Box, a tap on
                            // it is handled here and not by the cover.
                            val interactionSource2 = remember { MutableInteractionSource() }

                            // Your share/options icon
                            Icon(
                                painter = painterResource(id = shareIcon),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(40.dp)
                                    .alpha(0.5f)
                                    .padding(5.dp)
                                    .background(
                                        colorResource(id = R.color.colorBlack),
                                        shape = RoundedCornerShape(15.dp)
                                    )
                                    .padding(if (isHomeScreen) 0.dp else 3.dp)
                                    .clickable(
                                        interactionSource = interactionSource2,
                                        indication = null
                                    ) {
                                        // This repeats the icon-selection test, reading the
                                        // current preference values at tap time. Since the icon
                                        // only shows for subscribed users, the subscription clause
                                        // holds whenever the preference has not changed since
                                        // composition, so the outcome usually depends only on
                                        // being logged in.
                                        if (UserPreference.getInstance(context).isLoggedIn &&
                                            (!Assembler.appAssembler.isSubscriptionEnable ||
                                                    UserPreference.getInstance(context).isSubscribed ||
                                                    catType == "my_resoureces")
                                        ) {
                                            // Network is checked before the menu opens, so an
                                            // offline user gets a toast and never sees the menu.
                                            if (!CheckAll.isNetWorkStatusAvailable(context)) {
                                                Toast.makeText(
                                                    context,
                                                    context.getString(R.string.no_internet_connection1),
                                                    Toast.LENGTH_SHORT
                                                ).show()

                                            } else {
                                                // Setting this state recomposes the card with the
                                                // DropdownMenu expanded. The menu closes through
                                                // onDismissRequest or through each item's handler.
                                                showPopupMenu = true
                                            }
                                        } else {
                                            // On this path a share link is generated right away
                                            // with no network check, unlike the menu's share item.
                                            ComposeDynamicLinkManager().ComposeGenerateDynamicLinkForBook(
                                                context,
                                                book.book_id
                                            )
                                        }

                                    },

                                tint = Color.White
                            )

                            // The DropdownMenu itself
                            DropdownMenu(
                                expanded = showPopupMenu,
                                onDismissRequest = { showPopupMenu = false },
                                // Add a modifier to control position if needed:
                                modifier = Modifier
                                    .background(Color.White)
                                    .align(Alignment.BottomEnd)
                            ) {
                                // The menu is closed before the Firebase write starts, so the
                                // result toast appears after the menu has already gone.
                                DropdownMenuItem(
                                    text = { Text("Add to My List") },
                                    onClick = {
                                        showPopupMenu = false
                                        addBookToMyList(book.book_id, context)
                                    }
                                )

                                // The network is checked again because connectivity may have
                                // dropped between opening the menu and choosing this item.
                                DropdownMenuItem(
                                    text = { Text("Share this story") },
                                    onClick = {
                                        showPopupMenu = false
                                        if (!CheckAll.isNetWorkStatusAvailable(context)) {
                                            Toast.makeText(
                                                context,
                                                context.getString(R.string.no_internet_connection1),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            // The link is built from the book id only. The title
                                            // and other fields are not passed.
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
        // The extra text lines appear only when showDetails is true. They sit below the card and
        // outside the clickable cover, so tapping them does nothing.
        if (showDetails){
            Text(
                text = book.date_purchased,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(3.dp),
                color = colorResource(id = R.color.text_default),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1 // Limits to 1 line
            )


            // Category text can wrap to two lines before being cut with an ellipsis, while the
            // date above is limited to one line.
            Text(
                text = book.featured_category,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 3.dp, end = 3.dp),
                color = colorResource(id = R.color.text_default),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines =  2// Allows up to two lines
            )
        }

    }


}

/**
 * Stores the book id under the signed-in user's current child in Firebase Realtime Database and
 * reports the result with a toast.
 */
fun addBookToMyList(bookId: String, context: Context?) {
    // The write starts from the database root, so the full path is built from the child() calls
    // below.
    val databaseReference = FirebaseDatabase.getInstance().getReference()

    // The user uid and child key both come from preferences and become path segments, so they
    // decide which child's list receives the book.
    val userUid = UserPreference.getInstance(context).userUid
    val childUniqueKey = UserPreference.getInstance(context).childUniqueKey

    // The book id is both the key and the value, so adding the same book twice overwrites one node
    // instead of creating a duplicate.
    databaseReference.child("users").child(userUid).
    child("children").child(childUniqueKey).
        child("my-resources").child(bookId).setValue(bookId)
        .addOnSuccessListener {
            // The success and failure listeners run asynchronously after the write completes, well
            // after this function has returned.
            Toast.makeText(context, "Book Added successfully", Toast.LENGTH_SHORT).show()
        }
        .addOnFailureListener {
            Toast.makeText(context, "Could not add book", Toast.LENGTH_SHORT).show()
        }

    if (context != null) {
        // The analytics event is sent right after the write is queued, without waiting for its
        // result. It is skipped only when context is null.
        FirebaseAnalyticsManager.updateBookAddedToList(context, bookId )
    }

}
