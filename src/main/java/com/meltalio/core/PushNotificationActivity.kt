/*
 * Shows a screen asking the user to turn on push notifications, with the message personalised by
 * the stored child name when there is one. Tapping enable either completes at once (the permission
 * is already granted, or the API level is below 33) or starts a runtime request for
 * POST_NOTIFICATIONS. The outcome arrives through onRequestPermissionsResult, or through onResume
 * when the grant is already visible on return. Success paths call completeAndNavigate, which logs
 * an analytics event, sends code 1 to the optional ResultReceiver from the intent, and then opens
 * the parent ad screen in the sign-up flow or finishes otherwise; a denial sends code 0 instead.
 */
package com.meltalio.core

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import app.SkcApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.meltalio.readtome.ParentAdActivity
import com.meltalio.readtome.R
import androidx.core.content.ContextCompat as PermissionCompat
import helpers.WindowLayoutHelper
import pref.UserPreference

class PushNotificationActivity : ComponentActivity() {

    /**
     * Read from the "isFromSignUp" extra; it decides whether success or denial leads to the parent
     * ad screen instead of just closing.
     */
    private var isFromSignUp = false
    /**
     * Matched in onRequestPermissionsResult so that results for any other request code are
     * ignored.
     */
    private val notificationPermissionRequestCode = 1001
    /**
     * Optional receiver taken from the launching intent; it gets 1 after success and 0 after
     * denial, and when it is null nobody is told.
     */
    private var permissionReceiver: ResultReceiver? = null
    /**
     * True only while a POST_NOTIFICATIONS request is pending; it lets onResume notice a grant,
     * and both result paths clear it.
     */
    private var waitingForPermissionResult = false
    /**
     * Limits the analytics event to one per activity instance, even if completeAndNavigate is
     * reached more than once.
     */
    private var analyticsLogged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isFromSignUp = intent.getBooleanExtra("isFromSignUp", false)
        permissionReceiver = intent.getParcelableExtra("notificationPermissionReceiver")

        // API 30 and above use the helper, while older versions use the deprecated flags to lay
        // the content out behind the status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowLayoutHelper.layoutBehindSystemBars(window)
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        val userPreference = UserPreference.getInstance(this)
        val childDetail = userPreference.getChildDetail()
        val childName = childDetail?.child_name
        // A stored name N gives "Personalized books for N"; when there is no child detail or no
        // name, the string resource is used instead.
        val messageText = childName?.let { "Personalized books for $it" }
            ?: getString(R.string.push_notification_personalized_books)

        setContent {
            PushNotificationScreen(
                message = messageText,
                onEnableClick = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Check if permission is already granted
                        val permissionGranted = PermissionCompat.checkSelfPermission(
                            this,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED

                        if (permissionGranted) {
                            // Permission already granted, log the event and navigate
                            completeAndNavigate()
                        } else {
                            // Start standard permission request
                            waitingForPermissionResult = true
                            requestPermissions(
                                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                notificationPermissionRequestCode
                            )
                        }
                    } else {
                        // No permission needed for below Android 13, log the event and navigate
                        completeAndNavigate()
                    }
                },
                modifier = Modifier
            )
        }
    }

    /**
     * Reachable from both the permission callback and onResume; whichever runs first clears the
     * waiting flag, so it runs once.
     */
    private fun completeAndNavigate() {
        // Log analytics event only once
        if (!analyticsLogged) {
            FirebaseAnalytics.getInstance(this).logEvent("push_notifications_enabled", null)
            analyticsLogged = true
        }

        // Send result to receiver if provided
        permissionReceiver?.send(1, null)

        // Navigate appropriately based on context
        if (isFromSignUp) {
            openParentAdScreen()
        } else {
            finish()
        }
    }

    private fun openParentAdScreen() {
        // Built from the application context rather than this activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added below.
        val i = Intent(SkcApplication.applicationContext, ParentAdActivity::class.java)
        // The sign-up flag is forwarded only for unsubscribed users; subscribed users open the ad
        // screen without it.
        if (!UserPreference.getInstance(this).isSubscribed()) {
            i.putExtra("isFromSignUp", isFromSignUp)
        }
        // CLEAR_TASK together with NEW_TASK leaves the ad screen as the only activity in a fresh
        // task, so Back cannot return here.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(i)
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results carrying any other request code fall through and have no effect.
        if (requestCode == notificationPermissionRequestCode) {
            waitingForPermissionResult = false
            // An empty grantResults array, as returned for an interrupted request, is treated the
            // same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                completeAndNavigate()
            } else {
                // Still need to send result to receiver even when denied
                permissionReceiver?.send(0, null)

                // Permission denied - open ParentAdScreen for sign-up flow if needed
                if (isFromSignUp) {
                    // Outside the sign-up flow, a denial only reports 0 and leaves this screen
                    // open.
                    openParentAdScreen()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Check if we were waiting for a permission result and the permission has been granted
        if (waitingForPermissionResult && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionGranted = PermissionCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED

            if (permissionGranted) {
                // Cleared before navigating so that later resumes do not take this path again.
                waitingForPermissionResult = false
                completeAndNavigate()
            }
        }
    }
}
