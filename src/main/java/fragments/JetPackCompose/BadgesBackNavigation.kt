/*
 * Handles the back action for a badges screen. If the host BadgesActivity was opened with
 * FROM_NON_BUYER_BADGES set to true, it logs a non-buyer dismiss event, reopens the main tab
 * screen and finishes itself. Otherwise it uses the activity's back dispatcher.
 */
package fragments.JetPackCompose

import Assemblers.Assembler

import android.content.Context
import android.content.Intent

import androidx.activity.ComponentActivity

import com.meltalio.core.BadgesActivity

import maneger.FirebaseAnalyticsManager

private class BadgesBackNavigation(
  private val context: Context
) : (() -> Unit) {
    override fun invoke() {
        if (context is BadgesActivity) {
            val intent = context.intent
            // A missing intent or extras bundle reads as false, so the plain back path runs.
            val isFromNonBuyerBadges = intent?.extras?.getBoolean("FROM_NON_BUYER_BADGES", false) ?: false
            if (isFromNonBuyerBadges) {
                FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                    context,
                    "nb_win_badges_dismiss",
                    "nb_win_badges_dismiss"
                )
                val mainIntent = Assembler.appAssembler.mainTabActivity.apply {
                    // CLEAR_TOP with SINGLE_TOP reuses a main tab screen already in the task
                    // instead of stacking a new copy.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                context.startActivity(mainIntent)
                context.finish()
            } else {
                context.onBackPressedDispatcher.onBackPressed()
            }
        } else {
            (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
