/*
 * Creates an ImageView whose image is scaled to fill it, cropping any overflow.
 */
package CardUtils

import android.content.Context
import android.widget.ImageView

internal object ImageViewFactory : Function1<Context, ImageView> {
    override fun invoke(context: Context): ImageView =
        ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
}
