/*
 * Launches HearableActivity against a HearableMediaService instance that Robolectric creates in
 * the test itself. Binding to that service's component returns the service's own binder.
 * Robolectric does not carry TransportControls.playFromMediaId to a session, so a shadow hands it
 * to the callback taken from the service. The test writes the book's audio, launches with the
 * book's extras and presses restart. It pumps the main looper until the controller reports stopped
 * or error, then checks the recorded playback states, notification title, elapsed-time text and
 * saved child age.
 */
package com.meltalio.hearablecore

import Service.HearableMediaService
import Service.HearableMediaServiceTest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import pref.UserPreference
import util.PrefHelper
import java.io.File
import java.time.Duration

/** Opens a hearable book in HearableActivity, which plays it through HearableMediaService's media session. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HearableActivityTest.SystemCarriesTheCommand::class])
class HearableActivityTest {
    /** The system's part, which Robolectric lacks: a controller's play command goes to the session's callback. */
    @Implements(MediaController.TransportControls::class)
    class SystemCarriesTheCommand {
        /**
         * Replaces playFromMediaId for every TransportControls in the test, calling the stored
         * callback directly, so session must be set before any play command or !! throws.
         */
        @Implementation
        fun playFromMediaId(mediaId: String, extras: Bundle?) = session!!.onPlayFromMediaId(mediaId, extras)
        /**
         * Shared across all shadow instances and set by the test before launch.
         */
        companion object { var session: MediaSession.Callback? = null }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var scenario: ActivityScenario<HearableActivity>? = null
    /**
     * Held so close() can destroy it, since setupService does not tie the service to the scenario.
     */
    private var service: HearableMediaService? = null

    /**
     * The activity closes before the service is destroyed.
     */
    @After
    fun close() { scenario?.close(); service?.onDestroy() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aBookStartedFromItsScreenPlaysThroughTheMediaService() {
        UserPreference.getInstance(app).isLoggedIn(true)
        val service = Robolectric.setupService(HearableMediaService::class.java).also { this.service = it }
        SystemCarriesTheCommand.session = HearableMediaServiceTest.sessionCallback(service)
        // Makes a bindService for this component receive the service's own binder from onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, HearableMediaService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        val dir = File(app.filesDir, "42")
        HearableMediaServiceTest.silence(File(dir, "assets/42.mp3"))
        val intent = Intent(app, HearableActivity::class.java).putExtra("file_path", dir.absolutePath)
            .putExtra("book_id", "42").putExtra("title", "Moon Song").putExtra("CHILD_AGE", "5")
            .putExtra("IS_USER_LOGGED_IN", true).putExtra("IS_CONNECTED", false)
        val s = ActivityScenario.launch<HearableActivity>(intent).also { scenario = it }
        idle()
        val activity = s.host
        val controller = MediaControllerCompat.getMediaController(activity)
        // Every state the service reports, in order: the player runs on its own thread, so a sampled position races it.
        val reports = mutableListOf<PlaybackStateCompat>()
        // Registered before restart is pressed, so the first report is the start of playback.
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat) { reports += state }
        })
        s.onActivity { it.findViewById<View>(R.id.btn_restart).performClick() }
        idle()
        // The outer shadow reads the service's last foreground notification, and the inner shadow
        // reads that notification's title.
        assertEquals("Moon Song", shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)
        // The book plays (speed 1) from its start to the end of its 5 s of audio, where the service stops; the play screen shows that time.
        var ticks = 0
        // At most 100 rounds, each advancing 100 ms of looper time and sleeping 10 ms of real time
        // so the player thread can progress. That is about 10 s of looper time, enough for 5 s of
        // audio (about 50 rounds).
        while (controller.playbackState.state !in listOf(PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_ERROR) && ticks++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10)
        }
        // One more simulated second lets updates posted after the stop, such as the time text,
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One list comparison shows all five values on failure: the first position is 0, some
        // report plays at speed 1, and the last report is stopped at 5000 ms. The screen shows
        // "00:05", which is 5000 ms in mm:ss.
        assertEquals(listOf(0L, true, PlaybackStateCompat.STATE_STOPPED, 5000L, "00:05"), listOf(reports.first().position,
            reports.any { it.state == PlaybackStateCompat.STATE_PLAYING && it.playbackSpeed == 1f }, reports.last().state,
            reports.last().position, activity.findViewById<TextView>(R.id.tv_pass).text.toString()))
        // The CHILD_AGE extra is stored through PrefHelper.
        assertEquals("5", PrefHelper.getChildAge())
    }

    /**
     * Reads the activity out of onActivity, the same way FlashCardActivityTest's activity() does.
     */
    private val ActivityScenario<HearableActivity>.host: HearableActivity
        get() { var host: HearableActivity? = null; onActivity { host = it }; return host!! }
}
