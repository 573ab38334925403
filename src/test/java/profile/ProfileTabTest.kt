package profile

import Assemblers.AppAssembler
import Assemblers.Assembler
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

/** The PROFILE tab of the main tab screen (EvneDex.ComposeProfileFragment): the child and its menu. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainTabActivity>? = null

    @Before
    fun signedInWithAChild() {
        val app = StartDriver.boot()
        Assembler.appAssembler = AppAssembler()
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("name").setValue("Sam")
        UserPreference.getInstance(app).apply {
            isLoggedIn(true)
            userUid = "u1"
            childUniqueKey = "child_1"
            childDetail = ChildDetail().apply { child_name = "Mia Lee"; child_age = "5"; child_unique_key = "child_1" }
        }
    }

    @After
    fun close() {
        scenario?.close()
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun theProfileTabShowsTheChildAndItsMenuOpensTheLeaderboard() {
        scenario = ActivityScenario.launch(MainTabActivity::class.java)
        compose.waitForIdle()
        compose.onNodeWithText("Profile").performClick()
        compose.waitForIdle()
        // the menu's rows lie below the child's card, further down the list
        compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText("Leaderboard"))
        compose.onAllNodesWithText("Mia Lee", substring = true).onFirst().assertExists()
        compose.onNodeWithText("Leaderboard").performClick()
        compose.waitForIdle()
        // the profile graph's Leaderboard screen, titled with the child's first name
        compose.onNodeWithText("Mia's Leaderboard").assertExists()
        compose.onNodeWithText("Month leaderboard").assertExists()
    }
}
