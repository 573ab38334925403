/*
 * Plays TapAndLearnNavGraph with a two-question game: a text board for finding a word and an image
 * board for finding a picture. The tests first check which board is showing before they tap. start
 * writes tapandlearn.json with the chosen correctrepeat and two PNGs, composes the graph and
 * presses Start, so a test begins on its first question. The listener and analytics lambdas append
 * to one list. A wrong tap is detected by the toast and by the question counter staying where it
 * was.
 */
package Util

import android.graphics.Bitmap
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** Plays Tap and Learn through TapAndLearnNavGraph, set up as AutoPlayBookActivity sets it up. */
@RunWith(RobolectricTestRunner::class)
class TapAndLearnNavGraphTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val calls = mutableListOf<String>()
    private val listener = object : OnTapAndLearnCompleteListener {
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) {
            calls += "complete $points $type"
        }
        override fun onReadAgain() { calls += "read_again" }
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // <filesDir>/<book_id>, holding tapandlearn/tapandlearn.json and tapandlearn/assets/
    private fun start(repeat: Int?) {
        // Book id 7; the last test uses a different, empty folder.
        val dir = File(rule.activity.filesDir, "7")
        File(dir, "tapandlearn/assets").mkdirs()
        // correctrepeat takes the value passed in: with 2, the count test expects two "cat" tiles
        // on the text board. A null repeat writes no file.
        if (repeat != null) File(dir, "tapandlearn/tapandlearn.json").writeText(
            """{"title":"Pets","correctrepeat":$repeat,"questions":[
               {"type":"text","instructions":"Find the word cat","instructions_audio":"","correct":"cat","incorrect":["dog","sun"]},
               {"type":"image","instructions":"Find the cat picture","instructions_audio":"","correct":"cat.png","incorrect":["dog.png"]}]}""")
        // Both image answers get a decodable 8×8 PNG.
        for (name in listOf("cat.png", "dog.png")) File(dir, "tapandlearn/assets/$name").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        rule.setContent {
            // The graph gets mHasQuiz = false and mReadAgain = true, and the end screen checked
            // below offers Read again.
            TapAndLearnNavGraph(rememberNavController(), listener, colorResource(com.meltalio.tapandlearnscore.R.color.colorPrimary),
                dir.absolutePath, mHasQuiz = false, mReadAgain = true, mSize = false,
                onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" },
                onAnalyticsAbandoned = { calls += "abandoned" })
        }
        // Every test that calls start begins past the start screen.
        rule.onNodeWithText("Start").performClick()
    }

    /**
     * True when the text board is up, detected by its instruction text being on screen.
     */
    private fun textQuestion(): Boolean =
        rule.onAllNodesWithText("Find the word cat").fetchSemanticsNodes().isNotEmpty()

    // The image board's cards in any order: once the cat is found further taps count nothing
    private fun tapEveryPicture() {
        // Cards are clickable nodes inside a node that can scroll to an index, which keeps
        // clickable nodes outside that list, such as the top bar's, out of the set.
        val cards = rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))
        // The count is taken once, then each card is looked up by index at the moment it is
        // tapped.
        repeat(cards.fetchSemanticsNodes().size) { cards[it].performClick() }
    }

    @Test
    fun findsTheWordsAndPicturesAndReportsThePoints() {
        start(1)
        // With correctrepeat 1 the loop handles whichever board comes up. The button reads NEXT on
        // the first question and SUBMIT on the second.
        repeat(2) { question ->
            rule.onNodeWithText("${question + 1} of 2").assertExists()
            if (textQuestion()) {
                rule.onNodeWithText("dog").performClick()    // wrong: the board stays
                rule.onNodeWithText(if (question == 1) "SUBMIT" else "NEXT").performClick()
                // After the wrong word, the toast shows and the counter is unchanged.
                assertEquals("Try again for correct answer", ShadowToast.getTextOfLatestToast())
                rule.onNodeWithText("${question + 1} of 2").assertExists()
                rule.onNodeWithText("cat").performClick()    // right
            } else tapEveryPicture()
            rule.onNodeWithText(if (question == 1) "SUBMIT" else "NEXT").performClick()
        }
        rule.waitForIdle()
        // With both questions done, 500 points of type play_activity are reported after the
        // analytics completion.
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
        // The main looper is idled for 7 seconds so the delayed close of the reward dialog runs
        // before the end screen's buttons are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))   // the reward dialog closes
        rule.waitForIdle()
        rule.onNodeWithText("Read again").assertExists()
        rule.onNodeWithText("All done").performClick()
        assertEquals("all_done", calls.last())
    }

    @Test
    fun everyCopyOfTheAnswerMustBeFound() {
        start(2)
        // With correctrepeat 2, the image board is cleared first when it comes first, so the text
        // board is reached either way.
        if (!textQuestion()) {
            tapEveryPicture()
            rule.onNodeWithText("NEXT").performClick()
        }
        // If the image board came first, "1 of 2" is gone after NEXT and total becomes "2 of 2";
        // otherwise the text board is the first question.
        val total = if (rule.onAllNodesWithText("1 of 2").fetchSemanticsNodes().isEmpty()) "2 of 2" else "1 of 2"
        // Both copies of the answer must be on the board.
        val cats = rule.onAllNodesWithText("cat")
        assertEquals(2, cats.fetchSemanticsNodes().size)
        cats[0].performClick()
        // The button label follows total: SUBMIT on "2 of 2", NEXT on "1 of 2".
        rule.onNodeWithText(if (total == "2 of 2") "SUBMIT" else "NEXT").performClick()
        rule.onNodeWithText(total).assertExists()           // one of two copies is not enough
        cats[1].performClick()
        rule.onNodeWithText(if (total == "2 of 2") "SUBMIT" else "NEXT").performClick()
        // After the second copy is found, the counter moves on, so the question was accepted.
        rule.onNodeWithText(total).assertDoesNotExist()
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land")
    fun inLandscapeWithoutTheSizePickerStartBeginsTheRound() {
        start(1)   // taps Start
        rule.onNodeWithText("1 of 2").assertExists()
    }

    @Test
    fun leavingMidGameReportsItAbandoned() {
        start(1)
        // Here the back icon's content description is "Back", capitalised.
        rule.onNodeWithContentDescription("Back").performClick()
        assertEquals(listOf("started", "abandoned", "all_done"), calls)
    }

    @Test
    fun aBookWithoutTheGameFileFinishesAtOnce() {
        // Folder 8 is never created, and no analytics lambdas are passed, yet the graph still ends
        // with only all_done.
        val dir = File(rule.activity.filesDir, "8")
        rule.setContent {
            TapAndLearnNavGraph(rememberNavController(), listener, colorResource(com.meltalio.tapandlearnscore.R.color.colorPrimary),
                dir.absolutePath, mHasQuiz = false, mReadAgain = false, mSize = false)
        }
        rule.waitForIdle()
        assertEquals(listOf("all_done"), calls)
    }
}
