package com.meltalio.drawpadcore

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Shares a saved picture of the drawing pad. */
object ScreenShot {

    /** Opens the share sheet with the image at [uri], the subject and the text. */
    fun shareScreenShotUri(context: Context?, uri: Uri, subject: String, content: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, content)
        context?.startActivity(Intent.createChooser(intent, "Share via"))
    }
}
