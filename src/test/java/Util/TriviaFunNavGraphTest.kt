/*
 * Plays TriviaFunNavGraph from a trivia.xml with two questions whose order on screen varies, so
 * each tap first checks which question text is showing. start writes the file and a picture,
 * composes the graph, presses Start Game and waits. next taps the tagged button whatever its
 * label. The listener and two analytics lambdas append to one list, which the tests use to check
 * that leaving and returning to the end screen never reports the score twice.
 */
package Util

import GarleRo.OnTriviaFunCompleteListener
import GarleRo.TriviaFunNavGraph
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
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

/** Plays Trivia Fun through TriviaFunNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
class TriviaFunNavGraphTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val calls = mutableListOf<String>()
    private val listener = object : OnTriviaFunCompleteListener {
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) =
            calls.plusAssign("complete $points $type")
        override fun onReadAgain() { calls += "read_again" }
        override fun onPlayActivity() { calls += "play_activity" }
        override fun onAllDone() { calls += "all_done" }
    }
    private lateinit var nav: NavHostController

    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    /**
     * correct names an option id rather than a position, and the right answer is the second
     * option. Both questions use sky.png and QNo 1.
     */
    private fun q(text: String, right: String, wrong: String) = """<question correct="r" QNo="1"><qst><text order="1">$text</text>
        <image order="1">sky.png</image></qst><choices type="text"><option id="w"><text>$wrong</text></option>
        <option id="r"><text>$right</text></option></choices></question>"""

    // AutoPlayBookActivity passes <filesDir>/<book_id>, holding trivia/trivia.xml and trivia/assets/.
    private fun start(questions: String) {
        val dir = File(rule.activity.filesDir, "9")
        File(dir, "trivia/assets").mkdirs()
        // A title and a front image come before the questions.
        File(dir, "trivia/trivia.xml").writeText("""<quiz><title><text order="1">Colours</text></title>
            <front><image order="1">sky.png</image></front>$questions</quiz>""")
        File(dir, "trivia/assets/sky.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        rule.setContent {
            nav = rememberNavController()
            // The colour is passed as a raw ARGB number; only the started and completed analytics
            // lambdas are given.
            TriviaFunNavGraph(nav, listener, 0xFF1E88E5, dir.absolutePath, true, mSize = true,
                onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" })
        }
        // Every test that calls start begins on the first question.
        rule.onNodeWithText("Start Game").performClick()
        rule.waitForIdle()
    }

    private val book = q("Sky?", "Blue", "Green") + q("Grass?", "Leafy", "Red")
    /**
     * True if any node has this text; used to tell which of the two questions is up.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Taps by test tag, so the same helper presses NEXT or SUBMIT, and waits for idle so the next
     * screen is in place before the caller looks at it.
     */
    private fun next() = rule.onNodeWithTag("trivia_next").performClick().also { rule.waitForIdle() }

    @Test
    fun answersRightThenWrongAndReportsThePoints() {
        start(book)
        rule.onNodeWithText(if (shown("Sky?")) "Blue" else "Leafy").performClick()   // right
        next()
        rule.onNodeWithText("2 of 2").assertExists()
        rule.onNodeWithText(if (shown("Sky?")) "Green" else "Red").performClick()    // wrong, on the last question
        next()
        // One right answer earns 100 coins here and two earn 200 in the later tests, 100 for each
        // right answer.
        rule.onNodeWithText("You got 1 out of 2 right and earned 100 smart coins").assertExists()
        assertEquals(listOf("started", "completed", "complete 100 play_activity"), calls)
        rule.onNodeWithText("All done").performClick()
        assertEquals("all_done", calls.last())
    }

    @Test
    fun anUnansweredQuestionCannotBeLeft() {
        start(book)
        // With no choice made, next shows the prompt and the counter stays on "1 of 2".
        next()
        rule.onNodeWithText("Please choose your answer").assertExists()
        rule.onNodeWithText("1 of 2").assertExists()
    }

    @Test
    fun reviewShowsTheAnswersWithTheScoreReached() {
        start(book)
        repeat(2) {
            rule.onNodeWithText(if (shown("Sky?")) "Green" else "Red").performClick()  // wrong both times
            next()
        }
        // Review opens on an answer marked Incorrect with Score: 0. Completion was reported once,
        // with 0 points.
        rule.onNodeWithText("Review").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Incorrect").assertExists()
        rule.onNodeWithText("Score: 0").assertExists()
        assertEquals(listOf("started", "completed", "complete 0 play_activity"), calls)
    }

    private fun answerRight() = rule.onNodeWithText(if (shown("Sky?")) "Blue" else "Leafy").performClick()

    @Test
    fun backFromTheEndAndNextAgainKeepsTheScore() {
        start(book)
        repeat(2) { answerRight(); next() }
        // System back on the end screen returns to the last question. Pressing next again reaches
        // the end with the same 200 points, and the call list still holds a single completion.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        rule.onNodeWithText("2 of 2").assertExists()
        next()
        rule.onNodeWithText("You got 2 out of 2 right and earned 200 smart coins").assertExists()
        assertEquals(listOf("started", "completed", "complete 200 play_activity"), calls)
    }

    @Test
    fun aReviewedQuizGivesItsCoinsOnce() {
        start(book)
        repeat(2) { answerRight(); next() }
        rule.onNodeWithText("Review").performClick()
        rule.waitForIdle()
        // Two nexts pass both reviewed questions back to the end screen, and no second completion
        // is logged.
        repeat(2) { next() }
        rule.onNodeWithText("You got 2 out of 2 right and earned 200 smart coins").assertExists()
        assertEquals(listOf("started", "completed", "complete 200 play_activity"), calls)
    }

    @Test
    fun aQuizWithoutQuestionsFinishesAtOnce() {
        rule.setContent {
            // The path points at a folder named none that the test never creates, so no trivia.xml
            // exists and the graph ends with all_done alone.
            TriviaFunNavGraph(rememberNavController(), listener, 0xFF1E88E5, rule.activity.filesDir.absolutePath + "/none", true, mSize = true)
        }
        rule.waitForIdle()
        assertEquals(listOf("all_done"), calls)
    }
}
