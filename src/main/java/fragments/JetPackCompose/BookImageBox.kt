/*
 * Shows a book cover fetched by Glide from a storage reference inside a classic ImageView embedded
 * in Compose, with a progress indicator on top while loading. The caller supplies imageLoading and
 * its starting value. Both Glide callbacks set it to false, which recomposes the Box and drops the
 * indicator. Because the flag is only ever cleared here, the indicator shows only if the caller
 * starts it as true.
 */
package fragments.JetPackCompose

import SelneVio.SelneVio

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.storage.StorageReference

// Book cover loaded from storage, with a progress indicator while loading
@Composable
internal fun BookImageBox(
    context: Context,
    storageRef: StorageReference,
    imageLoading: MutableState<Boolean>,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // factory creates the ImageView once, while update issues the Glide request into it.
        // Glide.with(context) ties that request to the given context rather than to the view's own
        // ctx.
        AndroidView(
            factory = { ctx ->
                ImageView(ctx).apply {
                    // Configure the ImageView to maintain aspect ratio and fit content
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
            },
            modifier = Modifier.matchParentSize(),
            update = { imageView ->
                val data = storageRef
                Glide.with(context)
                    .load(data)
                    .addListener(object : RequestListener<Drawable?> {
                        // Returning false here lets Glide place the drawable into the ImageView
                        // itself. Only the loading flag is changed.
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable?>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            imageLoading.value = false
                            return false
                        }

                        // Returning false leaves failure handling to Glide's defaults;
                        // imageLoading is cleared so the progress indicator is removed.
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?,
                            target: Target<Drawable?>?, isFirstResource: Boolean,
                        ): Boolean {
                            imageLoading.value = false
                            return false
                        }
                    })
                    .into(imageView)
            }
        )

        // Drawn after the AndroidView, so it sits above the image, centred by the Box's
        // contentAlignment. It disappears on the recomposition that follows either callback
        // clearing imageLoading.
        if (imageLoading.value) SelneVio()
    }
}
