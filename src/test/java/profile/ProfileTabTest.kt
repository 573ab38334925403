package profile

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performScrollToIndex
import com.meltalio.core.SurveyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.MainTabActivity
import model.ChildDetail
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pref.UserPreference
import start.StartDriver

/** The PROFILE tab of the main tab screen (EvneDex.ComposeProfileFragment): the child and its menu's screens. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainTabActivity>? = null

    @Before
    fun signedInWithAChild() {
        val app = StartDriver.boot()
        Assembler.appAssembler = AppAssembler()
        StartDriver.forgetTheUser()
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("name").setValue("Sam")
        UserPreference.getInstance(app).apply {
            isLoggedIn(true)
            userUid = "u1"
            childUniqueKey = "child_1"
            childDetail = ChildDetail().apply { child_name = "Mia Lee"; child_age = "5"; child_avatar = "avatar_cat"; child_unique_key = "child_1" }
        }
    }

    @After
    fun close() {
        scenario?.close()
        StartDriver.forgetTheUser()
    }

    private val menu get() =
        compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    /** Taps [matcher] on the profile and names the screen it started. */
    private fun started(matcher: SemanticsMatcher): Intent {
        compose.onNode(matcher).performClick()
        compose.waitForIdle()
        var next: Intent? = null
        scenario!!.onActivity { next = shadowOf(it).nextStartedActivity }
        return next!!
    }

    @Test
    fun theProfileTabShowsTheChildAndEachMenuRowOpensItsScreen() {
        FirebaseDatabase.getInstance().getReference("survey_url").setValue("https://example.com/survey")
        scenario = ActivityScenario.launch(MainTabActivity::class.java)
        compose.waitForIdle()
        // the bottom bar's tab (the toolbar may still hold an earlier screen's title)
        compose.onNode(hasClickAction() and hasText("Profile")).performClick()
        compose.waitForIdle()
        compose.onAllNodesWithText("Mia Lee", substring = true).onFirst().assertExists()
        // the rows of the profile graph open its screens, titled with the child's first name
        for (row in listOf("Leaderboard", "Badges", "Reports", "Activity Feed", "Smart Bank", "Wall of Fame")) {
            // the menu's rows lie below the child's card, further down the list
            menu.performScrollToNode(hasText(row))
            compose.onNodeWithText(row).performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Mia's $row").assertExists()
            scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
        }
        compose.onNodeWithText("Month leaderboard").assertDoesNotExist()

        // the Survey row (there while the database holds a survey page) opens its own screen
        menu.performScrollToNode(hasText("Survey"))
        assertEquals(SurveyActivity::class.java.name, started(hasText("Survey")).component!!.className)
        // the toolbar's settings button opens the settings
        assertEquals("com.meltalio.readtome.SettingsActivity",
            started(hasContentDescription("Settings")).component!!.className)
        // adding a child needs a subscription: without one, the subscription offer opens
        menu.performScrollToIndex(0)
        val offer = started(hasClickAction() and hasContentDescription("Icon"))
        assertEquals("com.meltalio.readtome.SubscriptionAdActivity", offer.component!!.className)
        assertTrue(offer.getBooleanExtra("isFromProfile", false))
    }
}
