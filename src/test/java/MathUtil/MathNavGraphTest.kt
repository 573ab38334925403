/*
 * Plays the maths game through MathNavGraph in a Robolectric Compose rule, recording every
 * listener and analytics callback as a string. start writes the book folder, the optional math.xml
 * and the sum.png picture, and then shows the graph. The tests cover a practice round with one
 * wrong first answer, the review pass after it, a test round and a book with no maths file. Each
 * test checks the end screen's texts and the last recorded callback.
 */
package MathUtil

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Plays the maths game through MathNavGraph, set up as AutoPlayBookActivity sets it up. */
@RunWith(RobolectricTestRunner::class)
class MathNavGraphTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Recorded in arrival order; the tests read either the last entry or the entries before it.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : OnMathsCompleteListener {
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) {
            calls += "complete $points $type $isCorrectKeyExist $correctAnswer"
        }
        override fun onReadAgain() { calls += "read_again" }
        override fun onPlayActivity() { calls += "play_activity" }
        override fun onAllDone() { calls += "all_done" }
    }

    /**
     * Gives every media source a 100 ms length, so sounds can be prepared without real files.
     */
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // Both questions have the right answer "2" (correct="1", the first option), whatever order they come in.
    private fun question(n: Int, text: String) =
        """<question qNo="$n" correct="1"><qst><text order="1">$text</text><image order="1">sum.png</image></qst>
           <choices type="group"><option id="1"><text order="1">2</text></option><option id="2"><text order="1">7</text></option></choices>
           <hint totalImages="0"><text order="1">Count on</text></hint></question>"""

    // The book folder AutoPlayBookActivity passes: <filesDir>/<book_id>, holding assets/math.xml and assets/math/.
    private fun start(xml: String?) {
        // Each test uses the same book id, 7, under the activity's filesDir.
        val dir = File(rule.activity.filesDir, "7")
        File(dir, "assets/math").mkdirs()
        // Passing null leaves math.xml absent; the last test relies on that.
        if (xml != null) File(dir, "assets/math.xml").writeText(xml)
        // Both questions name sum.png, so it is written on every start.
        File(dir, "assets/math/sum.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        rule.setContent {
            // The callbacks record started, completed and abandoned, so the tests can see which of
            // them ran.
            MathNavGraph(rememberNavController(), listener, Color.Blue, dir.absolutePath, true, isAssetsBook = true,
                onStarted = { calls += "started" }, onCompleted = { calls += "completed" }, onAbandoned = { calls += "abandoned" })
        }
    }

    /**
     * A title and two questions whose right answer is "2".
     */
    private val twoQuestions = "<math><questions><title><text order=\"1\">Sums</text></title>" +
        "${question(1, "1 + 1 = ?")}${question(2, "5 - 3 = ?")}</questions></math>"

    /**
     * The buttons with an empty content description are taken by position: the first is next and
     * the second is complete.
     */
    private fun next() = rule.onAllNodesWithContentDescription("")[0].performClick()
    private fun complete() = rule.onAllNodesWithContentDescription("")[1].performClick()

    @Test
    fun oneRightOneWrongReachesTheEndAndReportsThePoints() {
        start(twoQuestions)
        rule.onNodeWithText("Start").performClick()
        // Tapping "2" answers question 1 correctly on the first try.
        rule.onNodeWithText("2").performClick()          // right
        next()
        // A wrong choice opens a dialog instead of moving on.
        rule.onNodeWithText("7").performClick()          // wrong: the dialog asks again
        rule.onNodeWithText("Please choose your answer").assertExists()
        rule.onNodeWithText("OK").performClick()
        // Complete before the right answer does not reach the end screen, so the "1 / 2" score is
        // still absent.
        complete()                                        // not yet: the last question needs its right answer
        rule.onNodeWithText("1 / 2").assertDoesNotExist()
        rule.onNodeWithText("2").performClick()
        complete()
        // The score counts only first answers: one right and one wrong gives 1 / 2 and 100 coins.
        rule.onNodeWithText("1 / 2").assertExists()      // the first answers count
        rule.onNodeWithText("You have earned 100 Smart Coins").assertExists()
        // In practice mode, isCorrectKeyExist is true and correctAnswer reads "1 of 2".
        assertEquals("complete 100 math true 1 of 2", calls.last())
        // The analytics calls came in the order started, then completed, before onComplete.
        assertEquals(listOf("started", "completed"), calls.dropLast(1))
        rule.onNodeWithText("All done").performClick()
        assertEquals("all_done", calls.last())
    }

    @Test
    fun reviewWalksTheAnswersBackToTheEnd() {
        // Reuses the first test to reach the end screen, so the review starts from a 1 / 2 score.
        oneRightOneWrongReachesTheEndAndReportsThePoints()
        rule.onNodeWithText("Review").performClick()
        next()
        complete()
        // Reviewing does not change the score shown at the end.
        rule.onNodeWithText("1 / 2").assertExists()
        rule.onNodeWithText("Read again").performClick()
        assertEquals("read_again", calls.last())
    }

    @Test
    fun aTestEarnsTheFlatReward() {
        start(twoQuestions)
        // Test mode is chosen before Start.
        rule.onNodeWithText("Test").performClick()
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("2").performClick()
        next()
        rule.onNodeWithText("2").performClick()
        complete()
        rule.onNodeWithText("You have earned 500 Smart Coins").assertExists()
        // Two right answers in test mode earn 500 coins, with isCorrectKeyExist false and "2 of
        // 2".
        assertEquals("complete 500 math false 2 of 2", calls.last())
    }

    @Test
    fun aBookWithoutItsMathFileClosesAtOnce() {
        start(null)
        rule.waitForIdle()
        // Without math.xml, only all_done is reported; started never runs.
        assertEquals(listOf("all_done"), calls)
    }
}
