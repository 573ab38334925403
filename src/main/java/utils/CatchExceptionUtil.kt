package utils

import android.util.Log

/** Reports a caught exception to the log instead of letting it pass unseen. */
object CatchExceptionUtil {

    @JvmStatic
    fun ExceptionSend(e: Throwable) {
        Log.e("CatchExceptionUtil", e.message ?: e.toString(), e)
    }
}
