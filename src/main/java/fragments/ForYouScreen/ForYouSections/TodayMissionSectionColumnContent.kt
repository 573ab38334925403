/*
 * Shows the chosen book's thumbnail filling the column, opens its details when tapped, and lays a
 * white loading overlay over it while it is marked as loading. Two mutable states shared with the
 * caller drive this: randomBook holds the book to show, and loadingBookId names the book whose
 * image is still loading. The overlay is drawn whenever loadingBookId equals the current book's
 * id. The Glide load callback clears loadingBookId once that same book's thumbnail has arrived,
 * which hides the overlay on the next recomposition.
 */
package fragments.ForYouScreen.ForYouSections

import SelneVio.SelneVio
import android.content.Context
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.storage.FirebaseStorage
import gardevan.skc.com.backend.model.Book
import utils.compose.ComposeGlideUtil

class TodayMissionSectionColumnContent(
    private val context: Context,
    private val randomBook: MutableState<Book?>,
    private val loadingBookId: MutableState<String?>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            val book = randomBook.value
            if (book != null) {
                // The interaction source is remembered so it stays the same across recompositions,
                // and pairing it with a null indication means a tap shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }

                AndroidView(
                    factory = { ctx ->
                        ImageView(ctx).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                val b = randomBook.value
                                if (b != null) openBookDetails(b, context)
                            }
                        ),
                    update = { imageView ->
                        val b = book
                        val storageRef = FirebaseStorage.getInstance()
                            .getReference("BookThumbnails/${b.book_id}.jpeg")

                        // Clear the loading marker once this book's thumbnail has loaded
                        ComposeGlideUtil.loadImage(
                            context,
                            imageView,
                            storageRef
                        ) {
                            // If loadingBookId has already moved to another book before this load
                            // finishes, the check leaves it alone, so a late callback for an old
                            // book cannot hide the overlay for the new one.
                            if (loadingBookId.value == b.book_id) {
                                loadingBookId.value = null
                            }
                        }
                    }
                )
            }

            // Loading overlay
            val currentBookId = loadingBookId.value
            // When no book is set and loadingBookId is also null, both sides are null, so the
            // overlay is still drawn even though there is no image behind it.
            if (currentBookId == randomBook.value?.book_id) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White.copy(alpha = 0.8f)),
                    contentAlignment = Alignment.Center
                ) {
                    SelneVio()
                }
            }
        }
    }
}
