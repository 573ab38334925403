/*
 * ImageView update lambda that loads the url through ComposeGlideUtil and sets the shared loading
 * state to false when done.
 */
package CardUtils

import android.content.Context
import android.widget.ImageView
import androidx.compose.runtime.MutableState
import utils.compose.ComposeGlideUtil

/**
 * Loads the reward image through Glide and tracks loading completion.
 */
internal class RewardImageLoader(
    private val context: Context,
    private val url: String,
    private val loading: MutableState<Boolean>
) : (ImageView) -> Unit {

    override fun invoke(imageView: ImageView) {
        // Each call builds a new LoadingCompleteCallback, but all of them write the same loading
        // state.
        ComposeGlideUtil.loadImage(
            context,
            imageView,
            url,
            com.meltalio.core.R.drawable.profile,
            LoadingCompleteCallback(loading)
        )
    }
}
