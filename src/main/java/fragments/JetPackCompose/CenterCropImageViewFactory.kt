/*
 * Creates a plain ImageView for a given context that scales its image with CENTER_CROP, filling
 * the view and cropping any overflow.
 */
package fragments.JetPackCompose

import android.content.Context
import android.widget.ImageView

object CenterCropImageViewFactory : ((Context) -> ImageView) {
    override fun invoke(context: Context): ImageView {
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }
}
