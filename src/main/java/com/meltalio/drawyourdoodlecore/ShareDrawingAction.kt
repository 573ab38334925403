/*
 * Works as a callback that reads the drawing view from shared state only when it is invoked, so it
 * captures whichever view was stored last. Nothing happens if no view is stored, if the view has
 * not been given a size, or if the media store refuses the insert.
 */
package com.meltalio.drawyourdoodlecore

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.provider.MediaStore
import android.view.View

import androidx.compose.runtime.MutableState

// Renders the drawing view to a JPEG in the media store and opens a share chooser for it.
internal class ShareDrawingAction(
    private val context: Context,
    private val drawViewRef: MutableState<View?>
) : () -> Unit {
    override fun invoke() {
        val activity = context as? Activity
        activity?.window?.decorView
        val targetView = drawViewRef.value
        // A view with zero width or height has not been laid out yet, and createBitmap would
        // reject that size.
        if (targetView != null && targetView.width > 0 && targetView.height > 0) {
            val bitmap = Bitmap.createBitmap(targetView.width, targetView.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Draws the view's current content into the bitmap's canvas, which produces the image
            // without showing anything on screen.
            targetView.draw(canvas)
            val resolver = context.contentResolver
            // VOLUME_EXTERNAL_PRIMARY exists only from API 29 (Q), so older versions use the fixed
            // external images URI.
            val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            // The millisecond timestamp gives each share its own file name.
            val displayName = "draw_your_doodle_${System.currentTimeMillis()}.jpg"
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val uri = resolver.insert(collection, contentValues)
            if (uri != null) {
                // use closes the stream even if compress throws; 90 is the JPEG quality on a 0 to
                // 100 scale.
                resolver.openOutputStream(uri)?.use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                }
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "image/jpeg"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // Grants the app chosen in the chooser read access to this content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                context.startActivity(Intent.createChooser(shareIntent, "Share via"))
            }
        }
    }
}
