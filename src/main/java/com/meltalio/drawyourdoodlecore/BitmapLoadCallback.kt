/*
 * Supplies one shared callback object for the result of loading a bitmap, taking an optional
 * Compose image and an optional error.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap

object BitmapLoadCallback : (ImageBitmap?, Throwable?) -> Unit {

    override fun invoke(bitmap: ImageBitmap?, error: Throwable?) {
        bitmap?.asAndroidBitmap()
    }

}
