/*
 * Shows a mission book cover in Compose by hosting a center-cropped ImageView. ComposeGlideUtil
 * loads into it the thumbnail stored in Firebase Storage at BookThumbnails/<book_id>.jpeg.
 */
package fragments.ForYouScreen.ForYouLoadCard

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.storage.FirebaseStorage
import gardevan.skc.com.backend.model.Book
import utils.compose.ComposeGlideUtil

/** The cover of one of today's mission books, from its thumbnail in Storage. */
@Composable
fun TodayMissionBookLoadCard(book: Book, modifier: Modifier) {
    // The loader gets the composition's context, not the one passed to the factory.
    val context = LocalContext.current
    AndroidView(
        factory = { ctx -> ImageView(ctx).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
        modifier = modifier,
        update = { imageView ->
            ComposeGlideUtil.loadImage(context, imageView, FirebaseStorage.getInstance().getReference("BookThumbnails/${book.book_id}.jpeg"))
        }
    )
}
