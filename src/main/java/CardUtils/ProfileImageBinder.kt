/*
 * Loads the image at profileIV into a given ImageView through ComposeGlideUtil, passing
 * R.drawable.profile along with the context.
 */
package CardUtils

import android.content.Context
import android.widget.ImageView
import com.meltalio.core.R
import utils.compose.ComposeGlideUtil

internal class ProfileImageBinder(private val context: Context, private val profileIV: String) :
    Function1<ImageView, Unit> {
    override fun invoke(imageView: ImageView) {
        ComposeGlideUtil.loadImage(context, imageView, profileIV, R.drawable.profile)
    }
}
