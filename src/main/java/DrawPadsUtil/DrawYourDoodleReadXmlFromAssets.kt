package DrawPadsUtil

import Util.DrawYourDoodleConstants
import android.content.Context
import java.io.File
import java.io.IOException

/**
 * Reads <mPath>/doodle/assets/doodle.xml from the book folder. A missing or unreadable file gives
 * an empty string.
 */
fun DrawYourDoodleReadXmlFromAssets(context: Context, mPath: String): String {
    return try {
        File(mPath + DrawYourDoodleConstants.Draw_Your_Doodle_PATH).readText()
    } catch (e: IOException) {
        ""
    }
}
