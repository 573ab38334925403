/*
 * Asks for notification permission during onboarding, then goes to the main tabs if the stored
 * preference says the user is logged in, or to login if not. The flag is read once in onCreate
 * into a file-level variable that onPermissionResult reads later. Every path (granted, denied,
 * already granted, below Android 13 or skipped) logs an analytics event and then ends in
 * onPermissionResult.
 */
package com.meltalio.core.signup

import Assemblers.Assembler
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.core.content.ContextCompat
import app.SkcApplication
import com.meltalio.core.signup.view.NotificationScreen
import maneger.FirebaseAnalyticsManager
import pref.UserPreference

/**
 * This is file-level, not per instance, so each new NotificationActivity overwrites it, and it
 * only holds a real value once onCreate has run.
 */
private var isLoggedIn = false

class NotificationActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        isLoggedIn =
            UserPreference.getInstance(SkcApplication.applicationContext).isLoggedIn()

        // Declare the permission request launcher
        val requestPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                if (isGranted) {
                    FirebaseAnalyticsManager.updatePushNotificationPermissionAllowed(this@NotificationActivity)
                } else {
                    FirebaseAnalyticsManager.updatePushNotificationPermissionDenied(this@NotificationActivity)
                }
                // This runs after either outcome, so a denial still moves onboarding forward
                // instead of leaving the user on this screen.
                onPermissionResult()
            }

        // The launcher is registered before setContent because activity result callbacks must be
        // registered before the activity is started.
        setContent {
            MaterialTheme {
                NotificationScreen(
                    onImInClicked = {
                        FirebaseAnalyticsManager.updatePushNotificationImInTapped(this@NotificationActivity)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // Android 13 and later need the runtime POST_NOTIFICATIONS grant. If
                            // it is already held, no dialog is shown and the allowed event is
                            // logged directly.
                            if (ContextCompat.checkSelfPermission(
                                    this@NotificationActivity,
                                    Manifest.permission.POST_NOTIFICATIONS
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                FirebaseAnalyticsManager.updatePushNotificationPermissionAllowed(this@NotificationActivity)
                                onPermissionResult()
                            } else {
                                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            }
                        } else {
                            // Below Android 13 there is no runtime notification permission to
                            // request, so the tap counts as allowed.
                            FirebaseAnalyticsManager.updatePushNotificationPermissionAllowed(this@NotificationActivity)
                            onPermissionResult()
                        }
                    },
                    onSkipClicked = {
                        FirebaseAnalyticsManager.updatePushNotificationSkipTapped(this@NotificationActivity)
                        onPermissionResult()
                    }
                )
            }
        }
    }

    /**
     * The target depends on the flag captured in onCreate, not on the current preference, and
     * finishing removes this screen from the back stack.
     */
    fun onPermissionResult() {
        startActivity(
            if (isLoggedIn) {
                Assembler.appAssembler.mainTabActivity
            } else {
                Assembler.appAssembler.fireBaseLoginActivity
            }
        )
        finish()
    }
}
