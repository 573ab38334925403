package leaderboard

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import java.time.Duration
import com.meltalio.core.LeaderBoardActivity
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

/**
 * The leaderboard as Home's route opens it (appAssembler.leaderBoardActivity), read from the
 * seed's leader_board: Sam, Lee and Kit this month, Lee, Sam and Kit over their lifetime.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class LeaderBoardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<*>? = null

    @Before
    fun kitSignedIn() {
        StartDriver.forgetTheUser()
        val app = StartDriver.boot()
        Assembler.appAssembler = AppAssembler()
        UserPreference.getInstance(app).apply {
            isLoggedIn(true); userUid = "user_3"; childUniqueKey = "child_3"
            childDetail = ChildDetail().apply { child_name = "Kit"; child_unique_key = "child_3" }
        }
    }

    @After
    fun forgetTheUser() {
        scenario?.close()
        StartDriver.forgetTheUser()
    }

    /** The podium's names left to right: second, first, third. */
    private fun podium() = listOf("Sam", "Lee", "Kit").sortedBy {
        compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.left
    }

    @Test
    fun ranksTheChildrenOnBothTabs() {
        scenario = ActivityScenario.launch<LeaderBoardActivity>(Assembler.appAssembler.leaderBoardActivity)
        // the leaderboard's state is written from the database's callbacks: after other tests in
        // this JVM, Compose may hear of such writes only when apply notifications are sent
        repeat(5) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        compose.waitUntilAtLeastOneExists(hasText("Sam"), 10_000)
        assertEquals(listOf("Lee", "Sam", "Kit"), podium())

        compose.onNodeWithText("Lifetime leaderboard").performClick()
        compose.waitForIdle()
        assertEquals(listOf("Sam", "Lee", "Kit"), podium())
    }
}
