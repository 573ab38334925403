/*
 * Starts the app from its launcher intent, follows it to MainTabActivity and checks the Compose
 * toolbar's Subscribe button. The button must be present for a signed-in user without a
 * subscription and absent once the preference says subscribed. Each case begins with a signed-in
 * user who has a child. close() closes every scenario, shuts TestStore and forgets the user. In
 * the purchase case the plans screen is launched from the intent the home started, the second row
 * is tapped and then the subscribe button. TestStore records which product was requested and
 * leaves the purchase unpaid.
 */
package subscription

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.meltalio.core.MainTabActivity
import com.android.billingclient.api.TestStore
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.NewSubscription2Activity
import com.meltalio.core.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pref.UserPreference
import start.StartDriver

/**
 * The home's toolbar offers the plans to a signed-in user without a subscription, and only to them;
 * on the plans screen a tap on a plan's row makes it the plan bought.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallJoinTest {
    /**
     * An empty compose rule launches nothing itself; it only waits on, and finds nodes in, the
     * activities the scenarios start.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val screens = mutableListOf<ActivityScenario<*>>()

    @Before
    fun signedInWithAChild() {
        StartDriver.signInWithAChild()
    }

    @After
    fun close() {
        screens.forEach { it.close() }
        TestStore.close()
        StartDriver.forgetTheUser()
    }

    /**
     * The launcher activity is only a first stop: StartDriver.nextScreen gives the intent it would
     * move to, which must name MainTabActivity, and that intent is launched as a second scenario.
     */
    private fun launchHome(): Activity {
        val app = StartDriver.boot()
        lateinit var first: Activity
        screens += ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).onActivity { first = it }
        val next = StartDriver.nextScreen(first)!!
        assertEquals(MainTabActivity::class.java.name, next.component!!.className)
        lateinit var home: Activity
        screens += ActivityScenario.launch<Activity>(next).onActivity { home = it }
        // Waits until the Compose content settles, so the Subscribe node can be found.
        compose.waitForIdle()
        return home
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSubscribeButtonOpensThePlansWhereATapOnARowChoosesThePlanBought() {
        // the first plan is the one chosen before any tap
        FirebaseDatabase.getInstance().reference.child("subscription_information/renewable_subscription_plans/0/is_default").setValue(true)
        val home = launchHome()
        compose.onNodeWithContentDescription("Subscribe").performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(NewSubscription2Activity::class.java.name, next.component!!.className)
        // Set before the plans screen opens; the returned list fills with the product ids of later
        // purchase requests.
        val asked = TestStore.leaveEveryPurchaseUnpaid()
        lateinit var plans: Activity
        screens += ActivityScenario.launch<Activity>(next).onActivity { plans = it }
        // Drains the main looper so the offer list is loaded and laid out before row 1 is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // Position 1 is the second row. Since row 0 is the default, sample_yearly showing up in
        // asked proves the tap changed the choice.
        tap(plans.findViewById<RecyclerView>(R.id.rv_offer).findViewHolderForAdapterPosition(1)!!.itemView)
        tap(plans.findViewById(R.id.subscribe_tv))
        assertEquals(listOf("sample_yearly"), asked)
        // The purchase was left unpaid, so the preference stays unsubscribed.
        assertFalse(UserPreference.getInstance(plans).isSubscribed)
    }

    /** A finger's tap on the middle of [view], where the window shows it. */
    private fun tap(view: View) {
        // getLocationInWindow gives the top-left corner, and half the width and height are added
        // to it. For example, a view at (0, 300) that is 411 by 80 is tapped at (205.5, 340).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        StartDriver.tapAt(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
        // Runs whatever the tap posted before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSubscribedUserIsNotOfferedThePlans() {
        // Set before launchHome, so the home starts with a subscribed user.
        UserPreference.getInstance(RuntimeEnvironment.getApplication()).isSubscribed(true)
        launchHome()
        compose.onNodeWithContentDescription("Subscribe").assertDoesNotExist()
    }
}
