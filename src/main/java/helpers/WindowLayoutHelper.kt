package helpers

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/**
 * Window setup shared by screens that draw edge to edge.
 */
object WindowLayoutHelper {
    /**
     * Lets the content lay out behind the status and navigation bars (Android 11 and newer).
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun layoutBehindSystemBars(window: Window) {
        window.setDecorFitsSystemWindows(false)
    }
}
