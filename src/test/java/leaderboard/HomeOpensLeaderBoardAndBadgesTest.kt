/*
 * Opens MainTabActivity for signed-in user u1 with child child_1 and follows two links on its For
 * You page. tapBeside scrolls the page's vertical scroll container to a section header and taps
 * the clickable link beside that header. It then launches the intent Home recorded, in its own
 * scenario, until a given text shows, and returns the started class name. The single test calls it
 * for the badges section and then for the monthly leaderboard.
 */
package leaderboard

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.MainTabActivity
import model.ChildDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import start.StartDriver

/** Home's For You opens the badges ("See All") and the leaderboard ("See Now") through its routes. */
@RunWith(RobolectricTestRunner::class)
class HomeOpensLeaderBoardAndBadgesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Holds Home's scenario so that close can end it. The scenarios tapBeside launches are closed
     * by use instead.
     */
    private val scenarios = mutableListOf<ActivityScenario<out Activity>>()

    @Before
    fun signedInWithAChild() {
        val app = StartDriver.boot()
        Assembler.appAssembler = AppAssembler()
        StartDriver.forgetTheUser()
        // The user's name is written under users/u1, the same uid set in the preferences below.
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("name").setValue("Sam")
        UserPreference.getInstance(app).apply {
            isLoggedIn(true); userUid = "u1"; childUniqueKey = "child_1"
            childDetail = ChildDetail().apply { child_name = "Sam Lee"; child_age = "5"; child_avatar = "avatar_cat"; child_unique_key = "child_1" }
        }
    }

    @After
    fun close() {
        scenarios.forEach { it.close() }
        StartDriver.forgetTheUser()
    }

    /** Taps the link beside [header] on For You; the screen its route starts opens showing [shows]. */
    private fun tapBeside(home: Activity, header: String, link: String, shows: String): String {
        // Only a node that scrolls to children and has a vertical axis range matches, so a
        // horizontal row on the page is not picked.
        compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText(header))
        // The link must be clickable and share a parent with the header, so the tap lands on the
        // link in that header's own section.
        compose.onNode(hasClickAction() and hasText(link) and hasAnySibling(hasText(header))).performClick()
        compose.waitForIdle()
        val started: Intent = shadowOf(home).nextStartedActivity
        // use closes the launched screen as soon as the wait ends.
        ActivityScenario.launch<Activity>(started).use { screen ->
            compose.waitUntil(10_000) {
                var texts = listOf<String>()
                screen.onActivity { texts = StartDriver.texts(it) }
                shows in texts
            }
        }
        return started.component!!.className
    }

    @Test
    fun forYouOpensTheBadgesAndTheLeaderboard() {
        var home: Activity? = null
        ActivityScenario.launch(MainTabActivity::class.java).also { scenarios += it }.onActivity { home = it }
        compose.waitForIdle()
        // each badge shows its key
        assertEquals("com.meltalio.core.BadgesActivity", tapBeside(home!!, "Badges", "See All", "category_name"))
        // nextStartedActivity removes the intent it returns, so the second call sees only the
        // leaderboard's intent from the same Home.
        assertEquals("com.meltalio.core.LeaderBoardActivity", tapBeside(home!!, "Monthly Leaderboard", "See Now", "Month leaderboard"))
    }
}
