/*
 * Holds a single process-wide, nullable listener for book start, completion and abandonment
 * events.
 */
package com.meltalio.hearablecore.analytics

object HearableLifecycleAnalytics {
    @JvmStatic
    var listener: Listener? = null

    interface Listener {
        fun onBookStarted(bookId: String)
        fun onBookCompleted(bookId: String)
        fun onBookAbandoned(bookId: String)
    }
}
