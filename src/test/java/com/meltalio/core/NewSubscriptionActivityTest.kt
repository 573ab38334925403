/*
 * Robolectric tests drive the subscription screens for a user who is signed in before each test.
 * Each test opens screens through open, which keeps every scenario so the teardown can close it
 * along with the test store. A purchase's outcome is checked in three places: the subscribed flag
 * in preferences, the users/u1/subscription database node and the store's list of acknowledged
 * purchases. Whether the store treats purchases as paid is chosen per test, before the plans open;
 * without TestStore.payForEveryPurchase, the click on the first plan leaves the purchase unpaid.
 */
package com.meltalio.core

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.TestStore
import com.google.firebase.database.FirebaseDatabase
import fragments.SubscriptionReEnforceDialogFragment
import gardevan.skc.com.backend.model.UserProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import start.StartDriver

/** The paywalls: the ad leading to the plans; the smaller plans screen, NewSubscriptionActivity, at the store's prices, a purchase the store leaves unpaid, and a paid one. */
@RunWith(RobolectricTestRunner::class)
class NewSubscriptionActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        StartDriver.boot()
        // The user is cleared first, then the name node, the logged-in flag, uid u1 and an empty
        // profile are written, so every test starts signed in as u1 whatever an earlier test left.
        StartDriver.forgetTheUser()
        Assembler.appAssembler = AppAssembler()
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("name").setValue("Sam")
        UserPreference.getInstance(app).apply { isLoggedIn(true); userUid = "u1"; userProfile = UserProfile() }
    }

    private val screens = mutableListOf<ActivityScenario<*>>()

    /**
     * Launches the intent, captures the activity through onActivity, then idles the main looper so
     * work the screen posted while starting has run before it is returned. The scenario goes into
     * screens for the teardown.
     */
    private fun <A : Activity> open(intent: Intent): A {
        lateinit var screen: A
        screens += ActivityScenario.launch<A>(intent).onActivity { screen = it }
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @After
    fun closeTheStore() {
        // the screen's carousel timer would go on posting to the main looper after the test
        screens.forEach { it.close() }
        // The store is closed only after the screens that use it are closed.
        TestStore.close()
        StartDriver.forgetTheUser()
    }

    /**
     * Fails early if either plan or its store price is missing from the screen's texts. It then
     * clicks the list's row at adapter position 0 and idles the looper, so the purchase flow the
     * click starts has finished before the caller asserts.
     */
    private fun openPlansAndBuyTheFirst(): NewSubscriptionActivity {
        val screen = open<NewSubscriptionActivity>(Intent(app, NewSubscriptionActivity::class.java))
        assertTrue(StartDriver.texts(screen).containsAll(listOf("1 month", "$4.99", "12 months", "$39.99")))
        val plans = screen.findViewById<RecyclerView>(R.id.recyclerView)
        plans.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /**
     * Reads the subscription node once: the success listener sets v, and idling the main looper
     * lets that listener run before v is returned. v stays null if the node is absent or the
     * listener never runs.
     */
    private fun storedSubscription() = FirebaseDatabase.getInstance().reference.child("users/u1/subscription")
        .let { ref -> var v: Any? = null; ref.get().addOnSuccessListener { v = it.value }; shadowOf(Looper.getMainLooper()).idle(); v }

    @Test
    fun aPurchaseTheStoreLeavesUnpaidGrantsNothing() {
        // No payForEveryPurchase call here, so the store leaves this purchase unpaid: no flag, no
        // node and no acknowledgement may follow.
        openPlansAndBuyTheFirst()
        assertFalse(UserPreference.getInstance(app).isSubscribed)
        assertNull(storedSubscription())
        assertTrue(TestStore.acknowledgedPurchases().isEmpty())
    }

    @Test
    fun aPaidPurchaseIsRecordedAcknowledgedAndUnlocks() {
        // Must come before the plans open, because the purchase happens inside
        // openPlansAndBuyTheFirst's click.
        TestStore.payForEveryPurchase()
        val screen = openPlansAndBuyTheFirst()
        assertTrue(UserPreference.getInstance(app).isSubscribed)
        assertNotNull(storedSubscription())
        // One purchase must be acknowledged exactly once.
        assertEquals(1, TestStore.acknowledgedPurchases().size)
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("SubscriptionReEnforceDialogFragment") as? SubscriptionReEnforceDialogFragment)
    }

    @Test
    fun theSubscriptionAdShowsItsBenefitsAndLeadsToThePlans() {
        val screen = open<Activity>(Assembler.appAssembler.subscriptionAdActivity)
        assertTrue(StartDriver.texts(screen).containsAll(listOf("Unlock every book", "All books", "Reports for parents")))
        screen.findViewById<android.view.View>(R.id.lets_go_tv).performClick()
        // Only the started intent is checked; the plans screen itself is never launched here.
        assertEquals(NewSubscription2Activity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
