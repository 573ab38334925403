/*
 * Checks the badges screen reached through IntentUtil.openBadgeActivity, for child child_1 whose
 * rewards hold two readings. The @Before method runs the app's start once, then signs in u1 and
 * writes the rewards to the database. Each test sets up a bare ComponentActivity, lets IntentUtil
 * record the badges intent on it, and starts that intent through StartDriver. Badge cards are
 * found by their shown text category_name: the first opens a won detail, the second a not-yet-won
 * one. The @After method closes all screens and forgets the user.
 */
package leaderboard

import Assemblers.AppAssembler
import Assemblers.Assembler
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import start.StartDriver
import utils.IntentUtil

/**
 * The badges screen as IntentUtil opens it: the child's rewards hold readings of the seed's two
 * Space books, which earn "Space Explorer" (two books of category Space) but not "Animal Friend".
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class BadgesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun readTwoSpaceBooks() {
        // Any earlier user state is cleared before the start runs.
        StartDriver.forgetTheUser()
        // the start syncs the seed's books into the book store
        StartDriver.nextScreen(StartDriver.launch())
        Assembler.appAssembler = AppAssembler()
        UserPreference.getInstance(RuntimeEnvironment.getApplication()).apply {
            // These ids match the path the rewards are written under:
            // users/u1/children/child_1/rewards.
            isLoggedIn(true); userUid = "u1"; childUniqueKey = "child_1"
        }
        val rewards = FirebaseDatabase.getInstance().reference.child("users").child("u1").child("children").child("child_1").child("rewards")
        // Two rewards, keyed r1 and r2, record readings of books 1002 and 1003. Points and dates
        // are stored as strings.
        for ((key, book) in listOf("r1" to "1002", "r2" to "1003")) {
            rewards.child(key).setValue(mapOf("book_id" to book, "type" to "reading", "points" to "10",
                "start_date" to "2026-12-01 10:00:00", "date" to "2026-12-01 10:05:00"))
        }
    }

    @After
    fun forgetTheUser() {
        StartDriver.closeAll()
        StartDriver.forgetTheUser()
    }

    @Test
    fun showsTheEarnedBadgeFirstAndEachBadgesDetails() {
        val home = StartDriver.setUp(ComponentActivity::class.java)
        IntentUtil.openBadgeActivity(home)
        // openBadgeActivity only records the intent on the shadow of the home activity.
        // StartDriver.start is what brings the badges screen up.
        StartDriver.start(shadowOf(home).nextStartedActivity)
        // each badge shows its key; achieved badges come first
        compose.waitUntilAtLeastOneExists(hasText("category_name"), 10_000)
        // Index 0 is an earned badge, so its detail must show the won title and the unlocked
        // banner.
        compose.onAllNodesWithText("category_name")[0].performClick()
        compose.onNodeWithText("Badge Won!").assertExists()
        compose.onNodeWithText("ACHIEVEMENT UNLOCKED").assertExists()
    }

    @Test
    fun aBadgeNotYetEarnedShowsWhatItTakes() {
        val home = StartDriver.setUp(ComponentActivity::class.java)
        IntentUtil.openBadgeActivity(home)
        StartDriver.start(shadowOf(home).nextStartedActivity)
        // The wait allows up to 10 seconds for the badges to load before any card is tapped.
        compose.waitUntilAtLeastOneExists(hasText("category_name"), 10_000)
        // Index 1 is a badge not yet earned. Its detail shows the win prompt and the animal-book
        // requirement.
        compose.onAllNodesWithText("category_name")[1].performClick()
        compose.onNodeWithText("Win this Badge!").assertExists()
        compose.onNodeWithText("Read 2 books about animals").assertExists()
    }
}
