package com.meltalio.core

import Assemblers.Assembler
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.Window
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import fragments.JetPackCompose.SettingsScreenHelper
import pref.UserPreference

/**
 * This class implement functionality to display Settings data
 */
open class SettingsActivity : AppCompatActivity(R.layout.activity_settings) {

    private var mDefaultColor: Int = 0
    lateinit var mTitle: TextView
    lateinit var mBack: ImageView
    lateinit var mManageSubscription: TextView
    lateinit var mContactSupport: TextView
    lateinit var mRateApp: TextView
    lateinit var mDeleteAccount: TextView
    lateinit var mSignOut: TextView

    /**
     * This method initialize the screen of this activity
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Enable the edge-to-edge mode to allow the content to draw behind system bars.
        enableEdgeToEdge()

        // Initialize all UI views
        initView()


        // Runs after initView(), so the lateinit views are assigned before their visibility is set
        // here. When subscriptions are off, Manage Subscription, Delete Account and Contact
        // Support are all hidden, whatever the user's subscription state.
        if (Assembler.appAssembler.isSubscriptionEnable()) {
            // Show Manage Subscription option
            mManageSubscription.visibility = View.VISIBLE

            // With subscriptions enabled, Delete Account is offered only to users who are not
            // subscribed.
            if (UserPreference.getInstance(this).isSubscribed) {
                // Hide the Delete Account option for subscribed users
                mDeleteAccount.visibility = View.GONE
            } else {
                // Show Delete Account option if not subscribed
                mDeleteAccount.visibility = View.VISIBLE
            }
        } else {
            // Subscription feature is disabled for this app
            // Hide the following:
            // - Manage Subscription
            // - Delete Account
            // - Contact Support
            mManageSubscription.visibility = View.GONE
            mDeleteAccount.visibility = View.GONE
            mContactSupport.visibility = View.GONE
        }


        if (Assembler.appAssembler.isSignOutEnable()) {
            // Show Sign Out option
            mSignOut.visibility = View.VISIBLE
        } else {
            // Hide Sign Out option
            mSignOut.visibility = View.GONE
        }
        // The "defaultColor" extra is optional. Without it, colorPrimary is resolved against this
        // activity's theme and passed to the Compose settings list.
        mDefaultColor = intent.getIntExtra(
            "defaultColor", resources.getColor(R.color.colorPrimary, theme)
        )
        // Use Compose UI for Settings list
        val composeView = findViewById<ComposeView>(R.id.Settings_list)
        // The lookup is nullable. If the layout has no Settings_list view, no Compose content is
        // set and the screen keeps only the XML rows.
        composeView?.let {
            SettingsScreenHelper.setSettingsScreenContent(it, mDefaultColor)
        }

    }

    /**
     * This method perform back press operation
     */
    override fun onBackPressed() {

        // Back always closes this screen directly.
        finish()
    }

    /**
     * Initializes all UI components
     */
    private fun initView() {

        // Every lateinit view is assigned here. Reading any of them before initView() runs would
        // throw.
        mTitle = findViewById(R.id.tv_title)
        mManageSubscription = findViewById(R.id.tv_manage_subscription)
        mContactSupport = findViewById(R.id.tv_contact_support)
        mRateApp = findViewById(R.id.tv_rate_app)
        mDeleteAccount = findViewById(R.id.tv_delete_account)
        mSignOut = findViewById(R.id.tv_sign_out)
        mBack = findViewById(R.id.iv_back)

        // Get the current window associated with this activity
        val window: Window = this.window
        // Enables edge-to-edge layout for the app.
        // The content can now use the full screen area, including the system bar space.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Add the flag to indicate that the system bar backgrounds will be drawn by the app itself.
        // This is necessary to make system bar transparent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The transparent bar colors only show content beneath the bars because decor fitting was
        // turned off above.
        val colorBackground =
            ContextCompat.getColor(this, R.color.transparent_color)
        // Set the status bar color to transparent
        window.statusBarColor = colorBackground
        // Set the color of the navigation bar as transparent
        window.navigationBarColor = colorBackground
        // Keep the layout stable while system bars change visibility.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Request that the navigation bar icons be dark. The flag ensures light background consistency.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
}
