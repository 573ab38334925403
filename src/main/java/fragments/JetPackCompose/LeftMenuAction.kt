/*
 * Handles a tap on the toolbar's left menu button. It logs the tap, then opens the navigation
 * drawer when the screen shows a hamburger, and otherwise navigates back. MainTabActivity always
 * counts as a hamburger screen. Category and book lists count only when launched with
 * SHOW_HAMBURGER set to true.
 */
package fragments.JetPackCompose

import android.content.Context

import androidx.activity.ComponentActivity

import com.meltalio.core.BookListActivity
import com.meltalio.core.CategoryListActivity
import com.meltalio.core.MainTabActivity

import maneger.FirebaseAnalyticsManager

private class LeftMenuAction (
    private val context: Context,
) : (() -> Unit) {

    override operator fun invoke() {
        // Logging comes before either branch, so the tap is recorded even when the context is not
        // a ComponentActivity and back does nothing.
        FirebaseAnalyticsManager.updateLeftMenuButtonTapped(context)

        // A failure while reading the intent falls back to back navigation
        val isHamburger = when (context) {
            is MainTabActivity -> true
            is CategoryListActivity -> runCatching { context.intent?.getBooleanExtra("SHOW_HAMBURGER", false) == true }.getOrDefault(false)
            is BookListActivity -> runCatching { context.intent?.getBooleanExtra("SHOW_HAMBURGER", false) == true }.getOrDefault(false)
            else -> false
        }

        if (isHamburger) {
            // Only these three activity types can make isHamburger true, so each one needs a
            // branch here.
            when (context) {
                is MainTabActivity -> context.openNavigationDrawer()
                is CategoryListActivity -> context.openNavigationDrawer()
                is BookListActivity -> context.openNavigationDrawer()
            }
        } else {
            (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
