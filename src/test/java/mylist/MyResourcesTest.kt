/*
 * Signs a user in with one child through the UserPreference singleton, hosts
 * MyResourcesTabFragment alone in a bare FragmentActivity, and checks its empty state and its
 * re-download path. Setup boots through StartDriver and writes the login, uid and child before any
 * screen is shown. Teardown closes the screens and forgets the user. The download test follows the
 * started-service intent from the fragment into ScheduleDownlaodService, runs that service by
 * hand, then polls the files directory until the unzipped book appears.
 */
package mylist

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.meltalio.core.R
import fragments.MyResources.MyResourcesTabFragment
import java.io.File
import java.time.Duration
import model.ChildDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import services.ScheduleDownlaodService
import start.StartDriver
import utils.CheckAll

/** My Resources (MyResourcesTabFragment, which no screen of the app hosts now), in a plain activity. */
@RunWith(RobolectricTestRunner::class)
class MyResourcesTest {
    /**
     * A getter rather than a stored value, so each use asks Robolectric for the application of the
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInWithAChild() {
        StartDriver.forgetTheUser()
        StartDriver.boot()
        UserPreference.getInstance(app).apply {
            isLoggedIn(true)
            userUid = "u1"
            childUniqueKey = "child_1"
            childDetail = ChildDetail().apply { child_name = "Sam Lee"; child_age = "5"; child_unique_key = "child_1" }
        }
    }

    @After
    fun forgetTheUser() {
        StartDriver.closeAll()
        StartDriver.forgetTheUser()
    }

    private fun show(): MyResourcesTabFragment {
        val host = StartDriver.setUp(FragmentActivity::class.java)
        val fragment = MyResourcesTabFragment.getInstance(Bundle())
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs what the fragment posted to the main looper while attaching, so both layouts'
        // visibility is final before a test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun withNoResourcesTheUnsyncedLayoutShows() {
        val view = show().requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.my_resource_layout_unsynched).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.my_resource_layout_synched).visibility)
    }

    @Test
    fun downloadingAgainGoesThroughTheScheduleServiceToTheWorkerThatUnzipsTheBook() {
        val fragment = show()
        // Drops services started while the screen came up, so nextStartedService below is the one
        // the re-download starts.
        shadowOf(app).clearStartedServices()
        fragment.reDownloadBookByBookId("1002", "The Little Cloud", 0)
        val started = shadowOf(app).nextStartedService
        assertEquals(ScheduleDownlaodService::class.java.name, started.component!!.className)
        assertEquals("MyResourcesTabFragment", started.getStringExtra("parentclass_type"))
        // Robolectric does not run started services by itself; building this one with the captured
        // intent and starting it carries the work on.
        Robolectric.buildService(ScheduleDownlaodService::class.java, started).create().startCommand(0, 1)
        val book = File(app.filesDir, "1002/assets/book.xml")
        // Waits up to 20 seconds of real time. Each turn moves the main looper's clock 50 ms and
        // sleeps 20 ms, so posted callbacks and work off the main thread both progress.
        val end = System.currentTimeMillis() + 20_000
        while (!book.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // Runs after the loop whether or not book.xml appeared, so checkDownLoadBookS decides the
        // outcome.
        assertTrue(CheckAll.checkDownLoadBookS(app, "1002"))
    }
}
