/*
 * Shows a full-screen reward dialog built from intent extras. onCreate reads the avatar URL,
 * points, balance, title and tint color, makes the system bars transparent, and hands everything
 * to RewardDialogHost. The host connects the dialog's buttons to the activity: using the reward or
 * going back finishes it, and earning more starts the main tab screen through the assembler.
 */
package com.meltalio.core

import Assemblers.Assembler
import CardUtils.RewardFullScreenDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

class RewardFullScreenActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        /* ============================
           READ EXTRAS FROM INTENT
        ============================ */
        val avatarImageUrl = intent.getStringExtra("avatarImageUrl") ?: ""
        // Points stay nullable and are passed on as they are, while the other values get
        // fallbacks.
        val points = intent.getStringExtra("EXTRA_POINTS")
        val balance = intent.getIntExtra("EXTRA_BALANCE", 0)
        // Missing extras fall back to an empty URL, a zero balance and the title Reward.
        val title = intent.getStringExtra("EXTRA_TITLE") ?: "Reward"

        // Color must be passed as Int (Compose Color not Parcelable)
        val defaultColor = intent.getIntExtra(
            "EXTRA_DEFAULT_COLOR",
            Color(0xFF00AEEF).toArgb()
        )

        // Make status bar and navigation bar transparent
        val window : Window= window
        // With decor fitting turned off, content draws behind the system bars, and the transparent
        // colors below let it show through.
        WindowCompat.setDecorFitsSystemWindows(window,false)

        // Set status bar and navigation bar colors to transparent
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val transparentColor = ContextCompat.getColor(this, R.color.transparent_color)
        window.statusBarColor = transparentColor
        window.navigationBarColor = transparentColor

        // Adjust system UI visibility for optimal layout
        val decorView = window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        /* ============================
           SHOW COMPOSE DIALOG
        ============================ */
        setContent {
            RewardDialogHost(
                avatarImageUrl = avatarImageUrl,
                points = points,
                balance = balance,
                title = title,
                defaultColor = defaultColor
            )
        }
    }
}

@Composable
private fun RewardDialogHost(
    avatarImageUrl: String,
    points: String?,
    balance: Int,
    title: String,
    defaultColor: Int
) {
    val context = LocalContext.current
    // Assumes the composition runs inside RewardFullScreenActivity; the cast throws
    // ClassCastException under any other context.
    val activity = (LocalContext.current as RewardFullScreenActivity)

    RewardFullScreenDialog(
        url = avatarImageUrl,
        mPoints = points,
        balance = balance,
        mTitle = title,

        onUse = {
            activity.finish() // close activity
        },

        onBack = {
            activity.finish()
        },

        onEarnMore = {

            val intent = Assembler.appAssembler.getMainTabActivity()?.apply {
                // Sets the action on the intent the assembler returns; when the assembler returns
                // null, apply is skipped and no activity starts.
                action = "view_my_list"
                // CLEAR_TOP reuses an existing main tab instance in the task and removes the
                // activities above it; this activity is not finished here.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            intent?.let { context.startActivity(it) }
        },

        mDefaultColor = defaultColor
    )
}
