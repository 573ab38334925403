package com.meltalio.hearablecore

import Service.HearableMediaService
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.PrefHelper
import pref.UserPreference
import java.io.File

/** Opens a hearable book in HearableActivity, which plays it through HearableMediaService's media session. */
@RunWith(RobolectricTestRunner::class)
class HearableActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var scenario: ActivityScenario<HearableActivity>? = null
    private var service: HearableMediaService? = null

    @After
    fun close() { scenario?.close(); service?.onDestroy() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun bookOpenedConnectsToTheServiceAndShowsItsPlayer() {
        UserPreference.getInstance(app).isLoggedIn(true)
        val service = Robolectric.setupService(HearableMediaService::class.java).also { this.service = it }
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, HearableMediaService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        val dir = File(app.filesDir, "42")
        val intent = Intent(app, HearableActivity::class.java).putExtra("file_path", dir.absolutePath)
            .putExtra("book_id", "42").putExtra("title", "Moon Song").putExtra("CHILD_AGE", "5")
            .putExtra("IS_USER_LOGGED_IN", true).putExtra("IS_CONNECTED", false)
        val s = ActivityScenario.launch<HearableActivity>(intent).also { scenario = it }
        idle()
        s.onActivity { it.findViewById<View>(R.id.btn_restart).performClick() }
        idle()
        s.onActivity {
            // The controller is the one the connection to HearableMediaService gave, reading its session.
            assertNotNull(MediaControllerCompat.getMediaController(it).playbackState)
            assertEquals("Moon Song", it.findViewById<TextView>(R.id.tv_title).text.toString())
        }
        assertEquals("5", PrefHelper.getChildAge())
    }
}
