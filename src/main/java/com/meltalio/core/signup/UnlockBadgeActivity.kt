/*
 * Shows the badge-unlock screen, and on continue picks the next onboarding step. If notifications
 * are already allowed, it skips the permission screen and opens the main tabs or login based on
 * the stored logged-in flag. Otherwise it opens the notification screen, which makes that same
 * choice after asking. The activity then finishes so back does not return to it.
 */
package com.meltalio.core.signup

import Assemblers.Assembler
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import com.meltalio.core.signup.view.UnlockBadgeScreen
import pref.UserPreference

open class UnlockBadgeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            MaterialTheme {
                UnlockBadgeScreen(
                    0,
                    1,
                    onContinue = {
                        startActivity(
                            if (SingUpUtil.isNotificationsAllowed(this@UnlockBadgeActivity)) {
                                if (UserPreference.getInstance(this@UnlockBadgeActivity).isLoggedIn()) {
                                    Assembler.appAssembler.mainTabActivity
                                } else {
                                    Assembler.appAssembler.fireBaseLoginActivity
                                }
                            } else {
                                Assembler.appAssembler.notificationActivity
                            }
                        )
                        finish()
                    }
                )
            }
        }
    }
}
