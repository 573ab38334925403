/*
 * Plays Match the Following inside a Robolectric Compose rule. Each test writes a book folder
 * holding the XML and tiny PNG pictures, then shows the nav graph with a listener that records
 * each callback. The first test taps START, matches every pair by trial, moves on with NEXT and
 * ends with SUBMIT, then compares the whole call sequence. The second test points at a folder that
 * does not exist. The shown state lets a test take the graph off screen once it has finished.
 */
package LanmeNex

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Plays Match the Following through MatchTheFollowingsNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MatchTheFollowingsNavGraphTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Keeps the callbacks in the order they arrived, so a test can compare the whole sequence at
     * once.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : OnMatchTheFollowingsCompleteListener {
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) =
            calls.plusAssign("complete $points $type")
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onReadAgain() { calls += "read_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    /**
     * Gives every media source a 100 ms length and no preparing delay, so the shadow MediaPlayer
     * can prepare sounds that have no file.
     */
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    /**
     * For example, card("match", 2) gives a match element with id 2 whose image is match2.png,
     * matching a file the test writes.
     */
    private fun card(tag: String, id: Int) = """<$tag id="$id" color=""><image order="$id">$tag$id.png</image></$tag>"""
    /**
     * q(1, 2) puts the cards match1, option1, match2 and option2 inside <choices> and sets
     * match="2".
     */
    private fun q(id: Int, pairs: Int) =
        """<question questionType="match" isAttemped="false" section="1" QNo="$id" id="$id" match="$pairs"><qst><text order="1">Match $id</text></qst>
        <choices>${(1..pairs).joinToString("") { card("match", it) + card("option", it) }}</choices></question>"""

    // AutoPlayBookActivity passes <filesDir>/<book_id>, holding matchthefollowing/matchthefollowing.xml and its assets/.
    private val shown = mutableStateOf(true)   // false at the end: the end screen's endless animations stop

    /**
     * The graph is composed only while shown is true.
     */
    private fun start(path: String) = rule.setContent {
        if (shown.value) MatchTheFollowingsNavGraph(rememberNavController(), listener, Color.Blue, path, mSize = true, mMatchTheFollowing = true,
            mHasQuiz = true, mReadAgain = true, onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" })
    }

    /**
     * Each matched pair adds two tick icons, one per card.
     */
    private fun checks() = rule.onAllNodesWithContentDescription("Check Icon").fetchSemanticsNodes().size

    // Taps each picture on the left, then the answers on the right until the pair is matched (ticked).
    private fun matchAll() {
        // The first half of the "Choice Image" nodes are treated as the left pictures and the
        // second half as the answers.
        val cards = rule.onAllNodesWithContentDescription("Choice Image")
        val pairs = cards.fetchSemanticsNodes().size / 2
        assertTrue(pairs > 0)
        // For each left card it tries the answers in turn and stops once the tick count reaches 2
        // * (left + 1). With 2 pairs, the second left card is done at 4 ticks.
        for (left in 0 until pairs) for (right in pairs until 2 * pairs) {
            val ticked = checks()
            if (ticked == 2 * (left + 1)) break
            cards[left].performClick()
            cards[right].performClick()
        }
        // Every card must end up ticked: 2 * pairs ticks.
        assertEquals(2 * pairs, checks())
    }

    @Test
    fun matchesEveryPairAndReportsThePoints() {
        val dir = File(rule.activity.filesDir, "9")
        File(dir, "matchthefollowing/assets").mkdirs()
        // Question 1 has two pairs and question 2 has one, which gives the "1 of 2" and "2 of 2"
        // counters.
        File(dir, "matchthefollowing/matchthefollowing.xml").writeText("<matchthefollowing><questions><book_title>Zoo</book_title>" +
            "<question_type textcolor=\"#000000\"><text order=\"1\">Match</text></question_type>" + q(1, 2) + q(2, 1) + "</questions></matchthefollowing>")
        // These four images cover both questions, since q(2, 1) uses only match1 and option1.
        listOf("match1", "match2", "option1", "option2").forEach { name ->
            File(dir, "matchthefollowing/assets/$name.png").outputStream().use {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        start(dir.absolutePath)
        rule.onNodeWithText("START").performClick()
        rule.onNodeWithText("1 of 2").assertExists()
        // Nothing matched yet: NEXT refuses and the question stays.
        rule.onNodeWithText("NEXT").performClick()
        assertEquals("Complete All Matches", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("1 of 2").assertExists()
        matchAll()
        rule.onNodeWithText("NEXT").performClick()
        rule.onNodeWithText("2 of 2").assertExists()
        matchAll()
        rule.onNodeWithText("SUBMIT").performClick()      // the last question ends the game
        rule.waitForIdle()
        // Both analytics callbacks come before onComplete, which reports 500 points with the type
        // play_activity.
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
        shown.value = false
        rule.waitForIdle()
    }

    @Test
    fun aBookWithoutItsDataFileEndsAtOnce() {
        // With the clock held, the check below sees only what the first frame did.
        rule.mainClock.autoAdvance = false
        start(File(rule.activity.filesDir, "none").absolutePath)
        rule.mainClock.advanceTimeByFrame()
        // With no data file, the graph reports only all_done; it never starts or completes.
        assertEquals(listOf("all_done"), calls)
    }
}
