package utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import utils.compose.ComposeGlideUtil

/** Glide loads for the XML screens: a URL or a Storage reference into an ImageView. */
object GlideUtil {

    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView, source: Any?, placeholderResId: Int) =
        ComposeGlideUtil.loadImage(context, imageView, source, placeholderResId)

    /** Shows [backgroundColor] behind the image and hides [loader] once the load has ended. */
    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView, source: Any?, backgroundColor: String, loader: ProgressBar?) {
        imageView.background = ColorDrawable(Color.parseColor(backgroundColor))
        loader?.visibility = View.VISIBLE
        ComposeGlideUtil.loadImage(context, imageView, source) { loader?.visibility = View.GONE }
    }
}
