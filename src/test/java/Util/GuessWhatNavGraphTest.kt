/*
 * Plays Guess What word puzzles through GuessWhatNavGraph. book() writes a snowman.xml with one
 * question per answer, all sharing one cat image and hint. start() composes the graph over that
 * book and taps the first Next to leave the opening screen. Letters are guessed by tapping buttons
 * by their text. Callbacks and the started, completed and abandoned hooks all log to calls, so the
 * tests check the order and the points of each run as well as tries, reveal and blanks.
 */
package Util

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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

/** Plays Guess What (SNOWMAN) through GuessWhatNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
class GuessWhatNavGraphTest {
    /**
     * Starts an empty ComponentActivity whose filesDir holds the book.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * One string per report, in the order the reports arrive.
     */
    private val calls = mutableListOf<String>()
    /**
     * onComplete keeps only the points and the type of each report.
     */
    private val listener = object : OnGuessWhatCompleteListener {
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) =
            calls.plusAssign("complete $points $type")
        override fun onReadAgain() { calls += "read_again" }
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    /**
     * Each media source gets a 100 ms length and no preparing delay, so players can prepare under
     * Robolectric.
     */
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // <filesDir>/<book_id> holds snowman/snowman.xml and snowman/assets/.
    private fun book(vararg answers: String): String {
        // The book goes under filesDir/7/snowman, with cat.png as the only asset.
        val dir = File(rule.activity.filesDir, "7")
        File(dir, "snowman/assets").mkdirs()
        File(dir, "snowman/assets/cat.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val img = """<image order="1" url="cat.png"/>"""
        // Each answer becomes its own question, numbered from 1; for example, "CAT", "ACT" gives
        // QNo 1 with correct CAT and QNo 2 with correct ACT.
        val questions = answers.mapIndexed { i, a ->
            """<question questionType="word" correct="$a" QNo="${i + 1}" id="${i + 1}">
               <qst>$img<text order="1">What is it?</text></qst><hint><text order="1">It says meow</text></hint></question>"""
        }.joinToString("")
        // The title, page, front and back all reuse the cat image, so no other asset is needed.
        File(dir, "snowman/snowman.xml").writeText("""<snowman><questions><title><text order="1">Pets</text></title>
            <page>$img</page><front>$img</front><instructions><text order="1">Guess</text></instructions>
            $questions<back>$img</back></questions></snowman>""")
        return dir.absolutePath
    }

    private fun start(vararg answers: String) {
        // The book is written before setContent, because the graph is handed its folder path at
        // composition.
        val path = book(*answers)
        rule.setContent {
            GuessWhatNavGraph(rememberNavController(), listener, Color.Blue, path, mHasQuiz = true, mReadAgain = false,
                mSize = false, onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" },
                onAnalyticsAbandoned = { calls += "abandoned" })
        }
        // This first Next leaves the opening screen, and the tests then start on question 1 with
        // its tries.
        rule.onNodeWithText("Next").performClick()
    }

    /**
     * Taps the buttons in the order given; each letter must be shown on exactly one node.
     */
    private fun tap(vararg letters: String) = letters.forEach { rule.onNodeWithText(it).performClick() }

    @Test
    fun solvesOneRightOneWithAWrongLetterAndReportsThePoints() {
        start("CAT", "ACT") // shuffled order: the same letters solve either
        // Each question starts with 10 tries.
        rule.onNodeWithText("Tries: 10").assertExists()
        tap("C", "A", "T")
        rule.onNodeWithText("Next").performClick()
        // The counter shows question number over total.
        rule.onNodeWithText("2/2").assertExists()
        tap("B") // a wrong letter costs a try
        rule.onNodeWithText("Tries: 9").assertExists()
        // The wrong letter fills no blank: all three stay as underscores.
        rule.onNodeWithText("_ _ _").assertExists()
        tap("C", "A", "T")
        rule.onNodeWithText("Next").performClick() // the last question ends the game
        rule.onNodeWithText("All done").assertExists()
        // Losing a try still gives the 500-point report.
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
        rule.onNodeWithText("Quiz again").performClick()
        assertEquals("quiz_again", calls.last())
    }

    @Test
    fun tenWrongLettersOfferTheReveal() {
        start("CAT")
        tap("B", "D", "E", "F", "G", "H", "I", "J", "K")
        rule.onNodeWithText("Reveal").assertDoesNotExist()
        tap("L")
        rule.onNodeWithText("Tries: 0").assertExists()
        rule.onNodeWithText("Reveal").performClick()
        rule.onNodeWithText("CAT").assertExists()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("All done").performClick()
        assertEquals(listOf("started", "completed", "complete 500 play_activity", "all_done"), calls)
    }

    @Test
    fun afterARevealTheNextQuestionIsPlayedWithItsOwnTries() {
        start("CAT", "ACT")
        tap("B", "D", "E", "F", "G", "H", "I", "J", "K", "L")
        rule.onNodeWithText("Reveal").performClick()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("2/2").assertExists()
        rule.onNodeWithText("Next").assertDoesNotExist() // not skipped without an answer
        rule.onNodeWithText("Tries: 10").assertExists()
        tap("C", "A", "T")
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("All done").assertExists()
    }

    @Test
    fun aSecondQuestionWithTheSameAnswerStartsBlank() {
        start("CAT", "CAT")
        tap("C", "A", "T")
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("2/2").assertExists()
        rule.onNodeWithText("_ _ _").assertExists()
        tap("C", "A", "T")
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("All done").assertExists()
    }

    @Test
    fun aBookWithoutAGameFinishesAtOnce() {
        rule.setContent {
            GuessWhatNavGraph(rememberNavController(), listener, Color.Blue, "/nowhere", mHasQuiz = false, mReadAgain = false, mSize = false)
        }
        rule.waitForIdle()
        assertEquals(listOf("all_done"), calls)
    }
}
