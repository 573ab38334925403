/*
 * Shows the cover image from a StorageReference in a full-size Box, overlaid with SelneVio while
 * imageLoading is true. The load callback sets imageLoading to false, which recomposes the Box and
 * removes the overlay. This class never sets it back to true.
 */
package fragments.JetPackCompose

import SelneVio.SelneVio
import android.content.Context
import android.widget.ImageView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.storage.StorageReference
import utils.compose.ComposeGlideUtil

internal class CoverImageContent(
    private val context: Context,
    private val storageRef: StorageReference,
    private val imageLoading: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            AndroidView(
                factory = {
                    ImageView(it).apply {
                        // FIT_XY stretches the image to the view bounds and ignores its aspect
                        // ratio.
                        scaleType = ImageView.ScaleType.FIT_XY
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { imageView ->
                    ComposeGlideUtil.loadImage(context, imageView, storageRef) {
                        // Writing the shared state here triggers the recomposition that the check
                        // below depends on.
                        imageLoading.value = false
                    }
                }
            )
            if (imageLoading.value) {
                SelneVio()
            }
        }
    }
}
