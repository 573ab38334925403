/*
 * Draws the "New Books" section of a home screen as one item inside a lazy list: a header with a
 * "See All" link, then a horizontal row of book covers with titles. The caller passes the book
 * list and the loading flag as Compose State, so the section recomposes when either changes. The
 * caller also passes a snapshot map from each book's image_url to a resolved address, which
 * decides whether a cover is loaded with Coil or the default cover is shown. "See All" fills the
 * supplied bundle and intent and starts them, while tapping a cover builds a new bundle holding
 * the book and opens a details activity behind a time-based debounce.
 */
package fragments.JetPackCompose

import SelneVio.SelneVio
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import com.meltalio.core.R
import gardevan.skc.com.backend.model.Book

/**
 * The caller owns bundle and bookIntent, and every "See All" tap writes into them, so extras from
 * earlier taps stay on both objects.
 */
class HomeMathScreenNewBooksRow(
    private val newBooksMath: State<List<Book>>,
    private val bundle: Bundle,
    private val bookIntent: Intent,
    private val context: Context,
    private val isLoading: State<Boolean>,
    private val fetchedImageUrls: SnapshotStateMap<String, String>
) {

    /**
     * Emits the header first, then the cover row; reading newBooksMath.value and isLoading.value
     * here subscribes this composition to both states.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // "New Books" Section Header
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .padding(top = 8.dp), Arrangement.SpaceBetween, Alignment.CenterVertically
        ) {
            Text(
                text = "New Books",
                color = colorResource(id = R.color.text_default),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // "See All" Button
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Taps do nothing while the list is empty, so no activity is started until at
                    // least one book has loaded.
                    if (newBooksMath.value.isNotEmpty()) {
                        // Each tap writes the same five fixed values, overwriting the same keys in
                        // the shared bundle before it is copied into the intent.
                        bundle.putString("parentclass_type", "ComposeHomeFragment")
                        bundle.putString("search_key", "new_resources")
                        bundle.putString("search_value", "0.00")
                        bundle.putString("name", "New Books")
                        bundle.putString("book_engine_type", "2")
                        bookIntent.putExtras(bundle)
                        // Starting an activity from a non-Activity context, such as the
                        // application context, requires FLAG_ACTIVITY_NEW_TASK; an Activity
                        // context does not need it.
                        if (context !is Activity) {
                            bookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(bookIntent)
                    }

                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "See All",
                    color = colorResource(id = R.color.colorPrimary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // The arrow is tinted with the same color as the "See All" text.
                Image(
                    painter = painterResource(id = R.drawable.ic_right_arrow),
                    contentDescription = "Right Arrow",
                    modifier = Modifier
                        .size(30.dp)
                        .padding(start = 5.dp),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.colorPrimary))
                )
            }
        }

        // Horizontal book rows
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The indicator appears only while loading with no books yet. On a later refresh the
            // existing books stay visible and no indicator is shown. The empty LazyRow below is
            // still composed in the same Box.
            if (isLoading.value && newBooksMath.value.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    SelneVio()
                }
            }
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 8.dp)
            ) {
                // Reading the list here makes the row rebuild its items whenever the State
                // receives a new list.
                val books = newBooksMath.value
                itemsIndexed(books) { _, book ->
                    val imageUrl = fetchedImageUrls[book.image_url]
                    // Uses the bundled default cover when the map has no entry, or an empty one,
                    // for this book's image_url. Once the entry arrives, the item recomposes and
                    // switches to Coil.
                    val painter = if (imageUrl.isNullOrEmpty()) {
                        painterResource(id = R.mipmap.default_book_cover)
                    } else {
                        // Both cache keys are book.image_url rather than the resolved address, so
                        // a book reuses its disk and memory cache entry even if its resolved
                        // address changes. The default cover is the placeholder while loading and
                        // the fallback on error.
                        rememberAsyncImagePainter(
                            model = ImageRequest.Builder(context)
                                .data(imageUrl)
                                .allowHardware(enable = true)
                                .scale(Scale.FILL)
                                .diskCachePolicy(CachePolicy.ENABLED)
                                .diskCacheKey(book.image_url)
                                .memoryCacheKey(book.image_url)
                                .error(R.mipmap.default_book_cover)
                                .placeholder(R.mipmap.default_book_cover)
                                .build()
                        )
                    }

                    Column() {
                        Column(
                            modifier = Modifier
                                .width(130.dp)
                                .clickable {
                                    // This local bundle shadows the constructor's bundle, so
                                    // per-book taps never touch the one "See All" writes. It is
                                    // built before the debounce check, even when the tap is then
                                    // dropped.
                                    val bundle = Bundle().apply {
                                        putString(
                                            Constantlib.GET_PARENT_CLASS_TYPE,
                                            "ComposeHomeFragment"
                                        )
                                        putSerializable(
                                            Constantlib.CHECK_BOOK_TYPE,
                                            book.bookCheckType
                                        )
                                        putString(
                                            Constantlib.GET_PARENT_CAROSEL_NAME,
                                            "NewBooks"
                                        )
                                        // Purchase and retail amounts are both fixed at 0 for this
                                        // carousel.
                                        putInt(Constantlib.GET_BOOK_PURCHASE_AMOUNT, 0)
                                        putInt(Constantlib.GET_BOOK_RETAIL_AMOUNT, 0)
                                        putSerializable(Constantlib.BOOKS_DATA, book)
                                    }
                                    // A tap is accepted only if more than debounceInterval
                                    // milliseconds have passed since the last accepted tap. With
                                    // an interval of 1000, taps at t, t+600 and t+1200 open the
                                    // screen at t and t+1200 only. lastClickTime changes only on
                                    // accepted taps, so dropped taps do not extend the wait.
                                    val now = System.currentTimeMillis()
                                    if (now - lastClickTime > debounceInterval) {
                                        lastClickTime = now
                                        val bookDetailsIntent = Intent(
                                            context,
                                            com.meltalio.core.ui.activity.NewBookContainerActivityForAll::class.java
                                        )
                                        bookDetailsIntent.putExtras(bundle)
                                        context.startActivity(bookDetailsIntent)
                                    }
                                }

                        ) {
                            // Crop fills the fixed 130 by 205 dp frame and trims cover edges whose
                            // aspect ratio differs; the width matches the clickable column around
                            // it.
                            Image(
                                painter = painter,
                                contentDescription = "Book Cover",
                                contentScale = ContentScale.Crop,
                                modifier = Modifier
                                    .height(205.dp)
                                    .width(130.dp)
                                    .clip(RoundedCornerShape(8.dp))
                            )
                        }
                        // Titles are trimmed and kept to one line with an ellipsis; a null title
                        // shows "No Title".
                        Text(
                            text = book.title?.trim() ?: "No Title",
                            color = colorResource(id = R.color.text_default),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(bottom = 4.dp, start = 6.dp),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )

                    }
                }
            }

        }
    }

}
