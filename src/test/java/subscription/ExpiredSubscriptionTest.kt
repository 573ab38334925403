/*
 * Signs in, through the log-in screen, a user whose stored subscription end date is in the past.
 * It then hosts MyResourcesTabFragment in a plain FragmentActivity and reads the dialog the
 * fragment shows. start() pins the default zone to UTC and resets the driver and the assembler
 * before each case. close() closes every launched scenario, restores the saved zone, signs out and
 * forgets the user, so no case leaks state into the next. signInEndedDaysAgo asserts the logged-in
 * state before openMyResources is called. The two cases differ only in how many days ago the
 * subscription ended: ten for the expired dialog, one for the grace-period dialog.
 */
package subscription

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.NewSubscription2Activity
import com.meltalio.core.R
import fragments.MyResources.MyResourcesTabFragment
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pref.UserPreference
import start.StartDriver

/**
 * The expired-subscription dialog of MyResourcesTabFragment (no screen of the program hosts the
 * fragment; it runs here in a plain FragmentActivity) for a user whose stored subscription ended.
 */
@RunWith(RobolectricTestRunner::class)
class ExpiredSubscriptionTest {
    /**
     * Each scenario the helpers launch, the log-in screen included, is added here so close() can
     * close them all.
     */
    private val screens = mutableListOf<ActivityScenario<*>>()
    /**
     * Read when the instance is built, before start() switches to UTC, so close() can put the
     * machine's own zone back.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun start() {
        // whole days between dates: a day across a clock change would not be 24 hours
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // Boots the app and then clears any user an earlier case left behind.
        StartDriver.boot()
        StartDriver.forgetTheUser()
        // A fresh AppAssembler replaces whatever a previous case left in Assembler.appAssembler.
        Assembler.appAssembler = AppAssembler()
    }

    @After
    fun close() {
        screens.forEach { it.close() }
        // Restores the zone captured in the field, undoing the UTC default set in start().
        TimeZone.setDefault(zone)
        FirebaseAuth.getInstance().signOut()
        StartDriver.forgetTheUser()
    }

    /** Signs in through the log-in screen a user whose subscription ended [daysAgo] days ago. */
    private fun signInEndedDaysAgo(daysAgo: Int) {
        val auth = FirebaseAuth.getInstance()
        // Creates the account directly, so the log-in screen below has a real user to accept.
        auth.createUserWithEmailAndPassword("parent@example.com", "secret1")
        // Calendar follows the UTC default set in start(), so daysAgo = 1 gives yesterday's
        // calendar day and daysAgo = 10 gives the day ten days back.
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }.time
        // Stores the profile under the new uid: endDate as dd/MM/yyyy formatted with English
        // digits, plus a child name.
        FirebaseDatabase.getInstance().getReference("users/${auth.uid}").setValue(mapOf(
            "subscription" to mapOf("endDate" to SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(end)),
            "child_details" to mapOf("child_name" to "Sam")))
        // Signing out leaves the real sign-in to the log-in screen; creating the account had
        // already signed the user in.
        auth.signOut()
        // Launches the assembler's log-in intent with isSignInFirst set, then fills both fields
        // and submits from inside onActivity, on the main thread.
        screens += ActivityScenario.launch<Activity>(Assembler.appAssembler.customFireBaseActivity.putExtra("isSignInFirst", true)).onActivity {
            it.findViewById<TextView>(R.id.etEmail).text = "parent@example.com"
            it.findViewById<TextView>(R.id.etPassword).text = "secret1"
            it.findViewById<View>(R.id.submitButton).performClick()
        }
        // Half a second of main-looper time lets the sign-in callbacks run; the assertion below
        // fails if they have not marked the user logged in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(UserPreference.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn())
    }

    /**
     * Returns the host activity only after the main looper drains, so a dialog the fragment raises
     * on start is already showing.
     */
    private fun openMyResources(): FragmentActivity {
        lateinit var activity: FragmentActivity
        val app = RuntimeEnvironment.getApplication()
        // the plain host is no screen of the manifest
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = FragmentActivity::class.java.name; packageName = app.packageName })
        // commitNow attaches the fragment synchronously, inside the activity callback, before the
        // scenario returns.
        screens += ActivityScenario.launch(FragmentActivity::class.java).onActivity {
            it.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, MyResourcesTabFragment.getInstance(Bundle())).commitNow()
            activity = it
        }
        // Drains the work the fragment posted on start, so its dialog exists before dialogText
        // reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Reads the message view of the most recent dialog; it fails with a null error if no dialog
     * was shown.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.msg).text.toString()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aSubscriptionPastItsGraceShowsTheExpiredDialogWhoseBuyOpensThePlans() {
        // Ten days past the end date the expired text shows, and the unsynched layout is the
        // visible one.
        signInEndedDaysAgo(10)
        val screen = openMyResources()
        assertEquals("Your subscription has ended", dialogText())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.my_resource_layout_unsynched).visibility)
        // The fixed 411x891 dp screen set on this case is the size under which buy_text is checked
        // to lie inside the window.
        assertTrue(StartDriver.showsInWindow(ShadowDialog.getLatestDialog().findViewById(R.id.buy_text)))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buy_text).performClick()
        // The buy click starts the plans screen from the host activity, seen here as its next
        // started intent.
        assertEquals(NewSubscription2Activity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun withinTheGracePeriodTheDialogCountsTheDaysLeft() {
        // One day past the end date the dialog counts 2 days left, and the synched layout is the
        // visible one rather than the unsynched one.
        signInEndedDaysAgo(1)
        val screen = openMyResources()
        assertEquals("Your subscription payment is on hold 2 Update your payment to keep reading", dialogText())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.my_resource_layout_synched).visibility)
    }
}
