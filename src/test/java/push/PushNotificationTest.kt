/*
 * Drives the notification opt-in screen as sign-up opens it, with the notification permission
 * already granted, and follows the intents it starts. Tapping the opt-in button should start
 * ParentAdActivity, and that screen's close icon should start MainTabActivity. Each test begins
 * from a booted app with no saved user and a fresh AppAssembler, and StartDriver.closeAll runs
 * after it.
 */
package push

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.Manifest
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.meltalio.core.PushNotificationActivity
import com.meltalio.core.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.StartDriver

/** The notification opt-in after sign-up, and the parent screen it leads to. */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun start() {
        StartDriver.boot()
        StartDriver.forgetTheUser()
        // Reset after forgetTheUser because another test class may leave an overriding assembler
        // in place (SettingsTest installs one with subscriptions off).
        Assembler.appAssembler = AppAssembler()
    }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    @Test
    fun optInWithPermissionGrantedOpensParentAdWhoseCloseOpensTheApp() {
        val app = StartDriver.boot()
        // The permission is granted before the screen starts, so this test covers only the
        // already-granted path.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        var next: Intent? = null
        // The extra marks the launch as coming from sign-up, the case the class comment describes.
        val screen = StartDriver.start(Intent(app, PushNotificationActivity::class.java).putExtra("isFromSignUp", true))
        rule.onNodeWithText("Turn on notifications").performClick()
        rule.waitForIdle()
        // Robolectric records started intents instead of launching them, so the test reads the one
        // the click produced and launches it itself below.
        next = shadowOf(screen).nextStartedActivity
        assertEquals("com.meltalio.readtome.ParentAdActivity", next!!.component!!.className)
        val parentAd = StartDriver.start(next!!)
        // Checked before the tap, so an icon that StartDriver does not report as shown fails here
        // and not as a click that does nothing.
        assertTrue(StartDriver.showsInWindow(parentAd.findViewById(R.id.iv_close)))
        parentAd.findViewById<View>(R.id.iv_close).performClick()
        assertEquals("com.meltalio.core.MainTabActivity", shadowOf(parentAd).nextStartedActivity.component!!.className)
    }
}
