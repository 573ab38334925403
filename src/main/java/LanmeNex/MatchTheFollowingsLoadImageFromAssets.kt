/*
 * Decodes a bitmap from mPath plus "/matchthefollowing/assets/" plus fileName; both branches of
 * the flag build that same path. For example, "/data/book" and "a.png" give
 * "/data/book/matchthefollowing/assets/a.png". A missing file returns null, and so does an
 * unreadable image, because decodeFile returns null instead of throwing.
 */
package LanmeNex

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

fun MatchTheFollowingsLoadImageFromAssets(context: Context, fileName: String, mPath: String, matchTheFollowing: Boolean): Bitmap? {

    var bitmap: Bitmap? = null
    val finalPath = if (matchTheFollowing) {
        mPath + "/matchthefollowing/assets/$fileName"
    } else {
        mPath + "/matchthefollowing/assets/$fileName"
    }

    try {
        val file = File(finalPath)
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.absolutePath)
        } else {
            println("File not found: ${file.absolutePath}")
        }

    } catch (e: IOException) {
        e.printStackTrace()
    }
    return bitmap
}
