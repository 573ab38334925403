package app

import android.content.Context

/** What feature modules (flash cards) reach of the app without depending on it. */
object AppServices {
    /** Set by the Application; null until then, and analytics is skipped. */
    @JvmStatic
    var analyticsBridge: AnalyticsBridge? = null
}

/** The context through which a feature module logs its analytics events. */
class AnalyticsBridge(val context: Context)
