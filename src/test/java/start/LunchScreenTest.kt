package start

import Assemblers.AppAssembler
import Assemblers.Assembler
import maneger.DynamicLinkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pref.UserPreference

/** The screen the start leads to, by sign-in state. */
@RunWith(RobolectricTestRunner::class)
class LunchScreenTest {
    private val prefs get() = UserPreference.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        // the singleton would keep the SharedPreferences of the test before
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
        Assembler.appAssembler = AppAssembler()
    }

    @Test
    fun signedOutUserGoesToTheFirstTimeScreen() {
        assertEquals("com.meltalio.core.signup.FirstTimeActivity", DynamicLinkManager.lunchScreen().component!!.className)
    }

    @Test
    fun signedInUserWithoutAChildGoesToAvatarSelection() {
        prefs.isLoggedIn(true)
        prefs.userUid = "u1"
        val next = DynamicLinkManager.lunchScreen()
        assertEquals("com.meltalio.core.signup.AvatarSelectionActivity", next.component!!.className)
        assertTrue(next.getBooleanExtra("isFromSignUp", false))
    }
}
