/*
 * Runs the invite friends screen under Robolectric for a user created in FirebaseAuth and marked
 * logged in through UserPreference. Screens are launched through ActivityScenario by start, which
 * records each scenario so the @After method can close them before clearing the user. One test
 * reaches the screen from MainTabActivity's Invite icon and checks only which activity was
 * started. The others launch Assembler.appAssembler.inviteFriendActivity directly and check the
 * share chooser, the clipboard after Copy, and that three items on a fixed screen size do not
 * overlap.
 */
package invite

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import android.os.Looper
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.meltalio.core.MainTabActivity
import com.meltalio.core.R
import fragments.JetPackCompose.NavigationEventBus
import model.ChildDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pref.UserPreference
import start.StartDriver

/** Invite friends, opened through appAssembler.inviteFriendActivity (Home's toolbar) by a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Holds every scenario that start launched, so that close can end each one after the test.
     */
    private val scenarios = mutableListOf<ActivityScenario<Activity>>()

    private fun start(intent: Intent): Activity {
        var screen: Activity? = null
        // The onActivity block has run by the time launch's chain returns here, so screen is set
        // before it is read. A null here makes the !! fail the test.
        ActivityScenario.launch<Activity>(intent).also { scenarios += it }.onActivity { screen = it }
        return screen!!
    }

    @Before
    fun signIn() {
        // boot supplies the application used for preferences. Any earlier user is forgotten, and a
        // fresh AppAssembler is installed, before a new account is made.
        val app = StartDriver.boot()
        StartDriver.forgetTheUser()
        Assembler.appAssembler = AppAssembler()
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("parent@example.com", "secret1")
        UserPreference.getInstance(app).isLoggedIn(true)
        // The new account's uid is stored as userUid, so the preferences and FirebaseAuth name the
        // same user.
        UserPreference.getInstance(app).userUid = FirebaseAuth.getInstance().uid
    }

    @After
    fun close() {
        // Every launched scenario is closed before the user is forgotten again.
        scenarios.forEach { it.close() }
        StartDriver.forgetTheUser()
    }

    @Test
    fun theHomeToolbarsInviteIconOpensInviteFriends() {
        // Home gets a selected child, whose key and detail both use child_1.
        UserPreference.getInstance(RuntimeEnvironment.getApplication()).apply {
            childUniqueKey = "child_1"
            childDetail = ChildDetail().apply { child_name = "Mia"; child_age = "5"; child_avatar = "avatar_cat"; child_unique_key = "child_1" }
        }
        // as in a new process: no screen's toolbar (a leaderboard's share action) left from a test before
        NavigationEventBus.setToolbar(null)
        // The top bar is set visible so that its Invite icon can be found by content description.
        NavigationEventBus.setTopBarVisible(true)
        val home = start(Intent(RuntimeEnvironment.getApplication(), MainTabActivity::class.java))
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Invite").performClick()
        // nextStartedActivity returns the intent Home started, so the test checks its class name
        // without running that screen.
        assertEquals("com.meltalio.core.InviteFriendsActivity", shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun inviteMakesTheLinkAndSharesIt() {
        val screen = start(Assembler.appAssembler.inviteFriendActivity)
        // On the fixed 411 by 891 dp screen, next_button must be shown in the window before it is
        // clicked.
        assertTrue(StartDriver.showsInWindow(screen.findViewById(R.id.next_button)))
        screen.findViewById<View>(R.id.next_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The share goes out as an ACTION_CHOOSER wrapping an ACTION_SEND intent. The text extra
        // of the inner intent must contain the assembler's androidShareLink.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(Assembler.appAssembler.androidShareLink))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theButtonTitleAndOptionsMenuEachHaveTheirOwnPlace() {
        start(Assembler.appAssembler.inviteFriendActivity)
        // getBoundsInRoot gives each node's rectangle in the root's coordinates, so all three can
        // be compared directly.
        val places = listOf(compose.onNodeWithText("Invite friends"), compose.onNodeWithText("Refer and win"),
            compose.onNodeWithContentDescription("options_menu")).map { it.getBoundsInRoot() }
        // Each ordered pair of distinct rectangles is tested. Two overlap only when they cross on
        // both axes, and the strict comparisons let touching edges pass. For example, x ranges
        // 0..100 and 100..200 do not overlap, because 100 < 100 is false.
        for (a in places) for (b in places)
            if (a !== b) assertFalse("$a overlaps $b", a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom)
    }

    @Test
    fun copyPutsTheInviteLinkOnTheClipboard() {
        val screen = start(Assembler.appAssembler.inviteFriendActivity)
        // Copy sits behind the options menu, so the menu is opened first. The first item of the
        // clip must contain the share link.
        compose.onNodeWithContentDescription("options_menu").performClick()
        compose.onNodeWithText("Copy").performClick()
        val clip = screen.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertTrue(clip.getItemAt(0).text.contains(Assembler.appAssembler.androidShareLink))
    }
}
