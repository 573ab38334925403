/*
 * Loads an image with Glide and calls back once when that load has ended, whether it succeeded or
 * failed. A StorageReference is first turned into its download URL through a Firebase task, and
 * the same method then runs again with that Uri, or with null when the URL can't be had. Any other
 * source goes straight to Glide, with the placeholder shown both while loading and on error.
 * Before that second pass it checks that the context's activity has not been destroyed, because
 * Glide.with rejects a destroyed activity.
 */
package utils.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.storage.StorageReference

/**
 * Loads an image (a URL, or a Storage reference through its download URL) into an
 * ImageView hosted by a Compose AndroidView, and tells the caller when the load has ended, so
 * it can hide its spinner.
 */
object ComposeGlideUtil {

    fun loadImage(
        context: Context,
        imageView: ImageView,
        storageRef: Any?,
        placeholderResId: Int = 0,
        onImageLoaded: () -> Unit = {}
    ) {
        // On failure the second pass gets a null model, which Glide treats as a failed load, so
        // the error placeholder shows and onImageLoaded still runs.
        if (storageRef is StorageReference) {
            storageRef.downloadUrl
                .addOnSuccessListener { if (!isDestroyedActivity(context)) loadImage(context, imageView, it, placeholderResId, onImageLoaded) }
                .addOnFailureListener { if (!isDestroyedActivity(context)) loadImage(context, imageView, null, placeholderResId, onImageLoaded) }
            // Without this return, Glide would also be handed the StorageReference itself.
            return
        }
        Glide.with(context)
            .load(storageRef)
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide go on and set the error drawable on the view.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    onImageLoaded()
                    return false
                }

                // False again, so Glide still puts the image into the view itself.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    onImageLoaded()
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * Lets callers pass only the callback, with 0 as the placeholder id.
     */
    fun loadImage(context: Context, imageView: ImageView, storageRef: Any?, onImageLoaded: () -> Unit) =
        loadImage(context, imageView, storageRef, 0, onImageLoaded)

    /**
     * Follows baseContext through the ContextWrapper chain to the first Activity. A context with
     * no Activity in its chain, such as the application, counts as not destroyed.
     */
    private fun isDestroyedActivity(context: Context): Boolean {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c.isDestroyed
            c = c.baseContext
        }
        return false
    }
}
