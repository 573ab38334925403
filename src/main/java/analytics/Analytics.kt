/*
 * Sends Firebase Analytics a screen_view event with the screen's name and class as its parameters.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object Analytics {

    /** Logs a screen_view with the screen's name and class. */
    fun logScreenView(context: Context, screenName: String, screenClass: String) {
        // The instance is fetched on every call rather than kept in a field.
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        })
    }
}
