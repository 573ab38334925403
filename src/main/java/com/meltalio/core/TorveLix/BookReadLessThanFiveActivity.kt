/*
 * Shows a Compose screen that urges a non-buyer to keep reading and logs a view event when it
 * opens. Every way out except the reminder, meaning the back press and the "entertain them" tap,
 * goes through navigateToMainTab. That path logs a dismiss event, brings up the main tab activity
 * and finishes this one. The reminder tap logs its own event and opens a list through IntentUtil.
 * The child's name and the count of books read come from UserPreference when the screen is
 * composed.
 */
package com.meltalio.core.TorveLix

import Assemblers.Assembler
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.LocalContext
import com.meltalio.core.TorveLix.view.BookReadLessThanFiveScreen
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import utils.IntentUtil

class BookReadLessThanFiveActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
            this,
            "nb_motivate_encourage_viewed",
            "nb_motivate_encourage_viewed"
        )
        // This replaces the default back behaviour, so back never just pops this screen and always
        // records a dismiss.
        onBackPressedDispatcher.addCallback(this) {
            navigateToMainTab()
        }
        setContent {
            MaterialTheme {
                // Captured during composition because the reminder click lambda runs outside
                // composition, where LocalContext cannot be read.
                val context = LocalContext.current
                val userPreference = UserPreference.getInstance(this)
                val childName = userPreference.childDetail?.child_name
                // A null or empty name falls back to "Child". For example, "mARIA" becomes "Maria"
                // after the next step.
                val rawName = if (childName.isNullOrEmpty()) "Child" else childName
                // Show the name with only its first letter capitalised
                val formattedName = rawName.lowercase()
                    .replaceFirstChar { it.uppercase() }
                // Books still to read to reach five, never below zero
                val booksLeft = (5 - userPreference.booksReadCount).coerceAtLeast(0)

                BookReadLessThanFiveScreen(
                    childName = formattedName,
                    booksLeft = booksLeft,
                    onEntertainThemClick = { navigateToMainTab() },
                    onDailyReminderClick = {
                        FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                            this,
                            "nb_daily_reminder_tapped",
                            "nb_daily_reminder_tapped"
                        )
                        IntentUtil.openMyListFragment(context)
                    }
                )
            }
        }
    }

    private fun navigateToMainTab() {
        FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
            this,
            "nb_motivate_encourage_dismiss",
            "nb_motivate_encourage_dismiss"
        )
        val intent = Assembler.appAssembler.mainTabActivity
        // With CLEAR_TOP and SINGLE_TOP, an existing main tab instance gets the intent and the
        // activities above it are cleared, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }
}
