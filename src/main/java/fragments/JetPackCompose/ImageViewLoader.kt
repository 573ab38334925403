/*
 * Loads the image at a Firebase Storage reference into a given ImageView through ComposeGlideUtil.
 * It passes an ImageLoadedAction, which clears the shared loading flag when ComposeGlideUtil
 * invokes it.
 */
package fragments.JetPackCompose

import android.content.Context
import android.widget.ImageView
import androidx.compose.runtime.MutableState
import com.google.firebase.storage.StorageReference
import utils.compose.ComposeGlideUtil

class ImageViewLoader(
    private val context: Context,
    private val storageRef: StorageReference,
    private val imageLoadingState: MutableState<Boolean>
) : ((ImageView) -> Unit) {
    override fun invoke(imageView: ImageView) {
        ComposeGlideUtil.loadImage(context, imageView, storageRef, ImageLoadedAction(imageLoadingState))
    }
}
