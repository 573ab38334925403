/*
 * Sends flashcard analytics through FirebaseAnalytics: each public method builds a Bundle of
 * parameters and hands it with an event name to log. Session and card events share the book_id and
 * deck_title pair from deckBundle, so events of one deck can be grouped; the screen view uses the
 * standard screen_view event and screen name parameter and adds its own book_id.
 */
package tracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Analytics events of a flashcard deck: the screen, the session's start and end, each card seen. */
object TrackingUtils {

    fun logScreenView(context: Context, screenName: String, bookId: String) {
        log(context, FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString("book_id", bookId)
        })
    }

    fun logSessionStart(context: Context, bookId: String, deckTitle: String) {
        log(context, "flashcard_session_start", deckBundle(bookId, deckTitle))
    }

    /**
     * Number and count together give the position, e.g. 3 and 10 for the third card of ten.
     */
    fun logCardProgress(context: Context, bookId: String, deckTitle: String, cardNumber: Int, cardCount: Int, contentType: String) {
        log(context, "flashcard_progress", deckBundle(bookId, deckTitle).apply {
            putInt("card_number", cardNumber)
            putInt("card_count", cardCount)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        })
    }

    /**
     * Duration is in whole seconds as the caller measured it; the log does no timing itself.
     */
    fun logSessionComplete(context: Context, bookId: String, deckTitle: String, durationSeconds: Long, cardCount: Int) {
        log(context, "flashcard_session_complete", deckBundle(bookId, deckTitle).apply {
            putLong("duration_seconds", durationSeconds)
            putInt("card_count", cardCount)
        })
    }

    private fun deckBundle(bookId: String, deckTitle: String) = Bundle().apply {
        putString("book_id", bookId)
        putString("deck_title", deckTitle)
    }

    private fun log(context: Context, event: String, params: Bundle) {
        // getInstance returns the app's shared instance, so calling it on each event does not
        // build a new one.
        FirebaseAnalytics.getInstance(context).logEvent(event, params)
    }
}
