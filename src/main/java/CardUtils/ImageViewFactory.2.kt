/*
 * Singleton factory that builds an ImageView for a given Context.
 */
package CardUtils

import android.content.Context
import android.widget.ImageView

/**
 * Factory for creating configured ImageView instances.
 */
internal object ImageViewFactory : (Context) -> ImageView {
    override fun invoke(ctx: Context): ImageView {
        return ImageView(ctx).apply {
            // The whole image fits inside the view, keeping its aspect ratio, centered.
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }
}
