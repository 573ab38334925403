package subscription

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.meltalio.core.MainTabActivity
import com.meltalio.core.NewSubscription2Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import start.StartDriver

/** The home's toolbar offers the plans to a signed-in user without a subscription, and only to them. */
@RunWith(RobolectricTestRunner::class)
class PaywallJoinTest {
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
        StartDriver.forgetTheUser()
    }

    private fun launchHome(): Activity {
        val app = StartDriver.boot()
        lateinit var first: Activity
        screens += ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).onActivity { first = it }
        val next = StartDriver.nextScreen(first)!!
        assertEquals(MainTabActivity::class.java.name, next.component!!.className)
        lateinit var home: Activity
        screens += ActivityScenario.launch<Activity>(next).onActivity { home = it }
        compose.waitForIdle()
        return home
    }

    @Test
    fun theSubscribeButtonOpensThePlans() {
        val home = launchHome()
        compose.onNodeWithContentDescription("Subscribe").performClick()
        assertEquals(NewSubscription2Activity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSubscribedUserIsNotOfferedThePlans() {
        UserPreference.getInstance(RuntimeEnvironment.getApplication()).isSubscribed(true)
        launchHome()
        compose.onNodeWithContentDescription("Subscribe").assertDoesNotExist()
    }
}
