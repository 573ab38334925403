/*
 * Launches the app from the signed-in state that StartDriver.signInWithAChild sets up and walks
 * the Home of the main tab screen. launchHome follows the launcher's next intent, asserts it is
 * MainTabActivity and starts it, so every test begins on Home; teardown closes all screens and
 * forgets the user. Tests act through Compose nodes and check started intents, shared preferences
 * or StartDriver's count of database listeners. Content further down For You arrives late, so two
 * tests advance the main looper's clock in 50 ms steps while retrying a scroll to it.
 */
package com.meltalio.core

import android.content.Context
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertTextEquals
import EvneDex.ComposeHomeFragment
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartDriver

/**
 * A signed-in user with a child, started from the launcher, lands on the main tab screen's Home:
 * its For You page shows the seed's data, the pager switches to Reading, a book opens from there,
 * and a daily goal set on its screen shows on For You.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so the application is read afresh on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInWithAChild() {
        StartDriver.signInWithAChild()
    }

    @After
    fun forgetTheUser() {
        StartDriver.closeAll()
        // the singleton outlives the test: the tests after this one start signed out
        StartDriver.forgetTheUser()
    }

    private fun launchHome(): MainTabActivity {
        // The !! fails the test if the launch leads to no next screen.
        val next = StartDriver.nextScreen(StartDriver.launch())!!
        assertEquals(MainTabActivity::class.java.name, next.component!!.className)
        val screen = StartDriver.start(next) as MainTabActivity
        compose.waitForIdle()
        return screen
    }

    @Test
    fun startsOnHomeWithForYouShowingTheSeed() {
        launchHome()
        compose.onNodeWithText("Hi Sam").assertExists()
        compose.onNodeWithText("FOR YOU").assertExists()
        compose.onNodeWithText("Today's Mission").assertExists()
        // the seed's badges, two books away, and its monthly leaderboard, further down For You's list
        compose.onAllNodesWithText("2 Books away").onFirst().assertExists()
        // the leaderboard loads on a background thread: the main looper's clock moves on while waiting
        compose.waitUntil(10_000) {
            // Each poll advances the main looper by 50 ms so posted results can land, then retries
            // the scroll until it finds Lee or ten seconds pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            runCatching {
                // Matches the node that scrolls vertically; runCatching turns a failed scroll into
                // false, so the poll goes on.
                compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                    .performScrollToNode(hasText("Lee"))
            }.isSuccess
        }
    }

    @Test
    fun leavingHomeAndComingBackLeavesOneListenerOnTheChildsList() {
        launchHome()
        // Leaves Home for My list and comes back; the listener count below must stay at 1 and not
        // grow with each return.
        compose.onNodeWithText("My list").performClick()
        compose.waitForIdle()
        // the bottom bar drops a tap within 350 ms of the tap before, on the wall clock
        Thread.sleep(350)
        compose.onNodeWithText("Home").performClick()
        compose.waitForIdle()
        // StartDriver counts the database listeners attributed to ComposeHomeFragment.
        assertEquals(1, StartDriver.databaseListenersOf(ComposeHomeFragment::class.java))
    }

    @Test
    fun aRewardOutOfReachSaysHowManyCoinsAreStillMissing() {
        // 30 coins earned: the 50-coin rocket is 20 away
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("children").child("child_1")
            .child("rewards").setValue(mapOf("r1" to mapOf("points" to "30", "type" to "reading")))
        launchHome()
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            runCatching {
                compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                    .performScrollToNode(hasText("coins away", substring = true))
            }.isSuccess
        }
        // Worked through: 50 − 30 = 20, shown on two lines as the number and then its label.
        compose.onNodeWithText("coins away", substring = true).assertTextEquals("20\ncoins away")
    }

    @Test
    fun readingTabOpensABook() {
        val screen = launchHome()
        // Switches the pager through its READING label.
        compose.onNodeWithText("READING").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Stories of the Month").assertExists()
        // a book's card: clickable, with no text or description of its own (a cover image)
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
            and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)).onFirst().performClick()
        val opened = shadowOf(screen).nextStartedActivity
        // The class is compared by its name as a string.
        assertEquals("com.meltalio.core.FireBaseBookDetailsActivity", opened.component!!.className)
    }

    @Test
    fun aDailyGoalSetShowsOnForYou() {
        launchHome()
        // The first Let's go opens the goal screen; after 20 min is picked, the first Let's go
        // again confirms it.
        compose.onAllNodesWithText("Let's go")[0].performClick()
        compose.waitForIdle()
        compose.onNodeWithText("20 min").performClick()
        compose.onAllNodesWithText("Let's go").onFirst().performClick()
        compose.waitForIdle()
        val prefs = app.getSharedPreferences("daily_goal_prefs", Context.MODE_PRIVATE)
        // The goal is stored per child, under a key that ends in the child key child_1; 0 is the
        // default when nothing was saved.
        assertEquals(20, prefs.getInt("dailyGoalMinutes_child_1", 0))
        // For You must reflect the saved 20 minutes in its message.
        compose.onNodeWithText("You are just 20 m", substring = true).assertExists()
    }

    @Test
    fun theMenuButtonOpensTheLeftMenuWhoseItemsOpenTheirBooks() {
        val screen = launchHome()
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Animals").performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals("com.meltalio.core.BookListActivity", opened.component!!.className)
        // The menu item must pass its search value, Animals, on to the book list.
        assertEquals("Animals", opened.getStringExtra("search_value"))
    }

    @Test
    fun theLeftMenusDeleteAndLogoutSectionOpensSettingsWhereSignOutGoesBackToTheFirstScreen() {
        val screen = launchHome()
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Log out or delete account").performClick()
        compose.onNodeWithText("Log out").performClick()
        val settings = shadowOf(screen).nextStartedActivity
        assertEquals("com.meltalio.readtome.SettingsActivity", settings.component!!.className)
        StartDriver.start(settings)
        compose.onNodeWithText("Sign Out").performClick()
        // Clicks the confirm button through its semantics action instead of a touch.
        compose.onNodeWithText("Ok").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        // A new launch after signing out must lead to the first-time screen, which shows the
        // sign-in state was cleared.
        val next = StartDriver.nextScreen(StartDriver.launch())!!
        assertEquals("com.meltalio.core.signup.FirstTimeActivity", next.component!!.className)
    }
}
