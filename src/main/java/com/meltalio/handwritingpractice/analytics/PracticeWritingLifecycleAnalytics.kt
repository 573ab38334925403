/*
 * Holds one shared, replaceable listener that is meant to receive start, complete and abandon
 * events keyed by book id and activity type.
 */
package com.meltalio.handwritingpractice.analytics

object PracticeWritingLifecycleAnalytics {
    @JvmStatic
    var listener: Listener? = null

    interface Listener {
        fun onActivityStarted(bookId: String, activityType: String)
        fun onActivityCompleted(bookId: String, activityType: String)
        fun onActivityAbandoned(bookId: String, activityType: String)
    }
}
