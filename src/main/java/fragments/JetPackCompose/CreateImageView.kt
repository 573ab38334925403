/*
 * Each call returns a new ImageView bound to the given context.
 */
package fragments.JetPackCompose

import android.content.Context
import android.widget.ImageView

object CreateImageView : Function1<Context, ImageView> {
    override fun invoke(ctx: Context): ImageView {
        return ImageView(ctx)
    }
}
