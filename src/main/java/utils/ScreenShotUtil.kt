package utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Takes a picture of a view, keeps it as a JPEG in the cache and shares it with a message. */
object ScreenShotUtil {

    /** The view drawn into a bitmap, or null while it has no size. */
    @JvmStatic
    fun getScreenShot(view: View): Bitmap? {
        if (view.width == 0 || view.height == 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Writes the bitmap to cache/images/[fileName]; null when there is no bitmap or it can't be written. */
    @JvmStatic
    fun storeScreenShot(context: Context, bitmap: Bitmap?, fileName: String): File? {
        if (bitmap == null) return null
        val dir = File(context.cacheDir, "images")
        dir.mkdirs()
        val file = File(dir, fileName)
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file
        } catch (e: IOException) {
            null
        }
    }

    /** Opens the share sheet with the subject and text, and the image when there is one. */
    @JvmStatic
    fun shareScreenShot(context: Context, imagePath: File?, subject: String?, content: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, content)
        if (imagePath != null) {
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".provider", imagePath))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.type = "text/plain"
        }
        context.startActivity(Intent.createChooser(intent, "Share via"))
    }
}
