package start

import android.app.Activity
import android.os.Looper
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.R
import gardevan.skc.com.backend.model.Book
import io.realm.Realm
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import pref.UserPreference
import start.StartDriver

/**
 * The start: the launcher's welcome screen (its layout from res) syncs the books of the seed into
 * the book store, then routes the user on.
 */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {
    private val prefs get() = UserPreference.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun newPreferences() {
        // the singleton would keep the SharedPreferences of the test before
        StartDriver.forgetTheUser()
    }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    @Test
    fun signedOutFirstLaunchReplacesTheBookStoreAndOpensTheFirstTimeScreen() {
        Realm.getDefaultInstance().use { r -> r.executeTransaction { it.copyToRealmOrUpdate(Book().apply { book_id = "old" }) } }
        val welcome = StartDriver.launch()
        assertNotNull(welcome.findViewById(R.id.book_loading_layout))
        val next = StartDriver.nextScreen(welcome)!!
        assertEquals("com.meltalio.core.signup.FirstTimeActivity", next.component!!.className)
        val ids = Realm.getDefaultInstance().use { r -> r.where(Book::class.java).findAll().map { it.book_id } }
        assertEquals(listOf("1001", "1002", "1003", "2001", "3001"), ids.sorted())
        assertEquals("2024-01-15", prefs.lastUpdatedDate)
    }

    /** A first launch left for another app while the books sync, and come back to once they are in, goes on. */
    @Test
    fun aFirstLaunchLeftDuringTheSyncGoesOnWhenComeBackTo() {
        val app = StartDriver.boot()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val welcome = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup()
        welcome.pause().stop()
        val end = System.currentTimeMillis() + 30_000
        while (prefs.lastUpdatedDate == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        welcome.restart().resume()
        val next = StartDriver.nextScreen(welcome.get(), 10_000)
        welcome.close()
        assertEquals("com.meltalio.core.signup.FirstTimeActivity", next?.component?.className)
    }

    @Test
    fun signedInUserWithoutAChildGoesToAvatarSelection() {
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("name").setValue("Sam")
        prefs.isLoggedIn(true)
        prefs.userUid = "u1"
        val next = StartDriver.nextScreen(StartDriver.launch())!!
        assertEquals("com.meltalio.core.signup.AvatarSelectionActivity", next.component!!.className)
        assertTrue(next.getBooleanExtra("isFromSignUp", false))
    }
}
