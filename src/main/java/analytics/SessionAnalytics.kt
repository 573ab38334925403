/*
 * Ties each session object to at most one start event and at most one end event. markStarted
 * reaches logStarted only the first time. markCompleted and markAbandoned share one flag, so
 * whichever runs first is the only end logged. The subclasses route these hooks to the matching
 * FirebaseAnalyticsManager book, quiz or activity calls. The two flags are independent, so an end
 * can be logged without a start.
 */
package analytics

import android.content.Context
import maneger.FirebaseAnalyticsManager

/**
 * One play session of a book, quiz or activity: logs its start once, and then either its
 * completion or its abandonment, whichever comes first.
 */
abstract class SessionAnalytics(protected val context: Context, protected val bookId: String?) {
    /**
     * Set on the first markStarted, after which any later call returns at once.
     */
    private var started = false
    /**
     * Shared by both end paths: after markCompleted, a later markAbandoned logs nothing, and the
     * reverse.
     */
    private var ended = false

    /**
     * Hooks filled by the subclasses and called only through the mark methods, each at most once
     * per object.
     */
    protected abstract fun logStarted()
    protected abstract fun logCompleted()
    protected abstract fun logAbandoned()

    fun markStarted() {
        if (started) return
        started = true
        logStarted()
    }

    fun markCompleted() {
        if (ended) return
        ended = true
        logCompleted()
    }

    fun markAbandoned() {
        if (ended) return
        ended = true
        logAbandoned()
    }
}

class BookSessionAnalytics(context: Context, bookId: String?) : SessionAnalytics(context, bookId) {
    override fun logStarted() = FirebaseAnalyticsManager.logBookStarted(context, bookId)
    override fun logCompleted() = FirebaseAnalyticsManager.logBookCompleted(context, bookId)
    override fun logAbandoned() = FirebaseAnalyticsManager.logBookAbandoned(context, bookId)
}

class QuizSessionAnalytics(context: Context, bookId: String?) : SessionAnalytics(context, bookId) {
    override fun logStarted() = FirebaseAnalyticsManager.logQuizStarted(context, bookId)
    override fun logCompleted() = FirebaseAnalyticsManager.logQuizCompleted(context, bookId)
    override fun logAbandoned() = FirebaseAnalyticsManager.logQuizAbandoned(context, bookId)
}

/**
 * activityType goes with bookId into every one of the three events.
 */
class ActivitySessionAnalytics(context: Context, bookId: String?, private val activityType: String?) :
    SessionAnalytics(context, bookId) {
    override fun logStarted() = FirebaseAnalyticsManager.logActivityStarted(context, bookId, activityType)
    override fun logCompleted() = FirebaseAnalyticsManager.logActivityCompleted(context, bookId, activityType)
    override fun logAbandoned() = FirebaseAnalyticsManager.logActivityAbandoned(context, bookId, activityType)
}
