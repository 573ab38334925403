/*
 * Holds one shared, nullable listener for start, abandon and completion events, each keyed by book
 * id and activity type.
 */
package com.meltalio.memory.game.analytics

/**
 * Activity lifecycle hooks for analytics.
 */
object MemoryGameLifecycleAnalytics {

    interface Listener {
        fun onActivityStarted(bookId: String, activityType: String)
        fun onActivityAbandoned(bookId: String, activityType: String)
        fun onActivityCompleted(bookId: String, activityType: String)
    }

    /**
     * Java sees this as static accessors, and it starts as null.
     */
    @JvmStatic
    var listener: Listener? = null
}
