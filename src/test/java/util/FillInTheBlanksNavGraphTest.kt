/*
 * Writes a small Fill in the Blanks book to the activity's files, composes FillInTheBlanksNavGraph
 * on it and taps through with the Compose test rule. Every listener callback and analytics lambda
 * appends a short string to calls, so each case checks both what is shown and the order of
 * reports. The questions come in a shuffled order, so each case first finds which question is
 * shown and then picks the matching words. The media player shadow reports every sound as 100 ms
 * long; the audio case also logs which files were handed to the player.
 */
package util

import android.graphics.Bitmap
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** Plays Fill in the Blanks through FillInTheBlanksNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
class FillInTheBlanksNavGraphTest {
    /**
     * Launches a ComponentActivity whose filesDir holds the book that book() writes.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Shared log of reports, in the order they arrive.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : OnFillInTheBlanksCompleteListener {
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) =
            calls.plusAssign("complete $points $type")
        override fun onReadAgain() { calls += "read_again" }
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // <filesDir>/<book_id> holds fillinblanks/fillinblanks.xml and fillinblanks/assets/; the blank is
    // the empty part, correct the index of the right option; parts are put in their order.
    private fun book(withAudio: Boolean = false, more: Int = 0): String {
        // Book id 7; the returned path is this book folder itself.
        val dir = File(rule.activity.filesDir, "7")
        File(dir, "fillinblanks/assets").mkdirs()
        // With audio on, each of the first two questions begins with an audio element, and a
        // 16-byte file of that name is written; otherwise the part is empty.
        fun audio(name: String) = if (withAudio) "<audio>$name</audio>".also { File(dir, "fillinblanks/assets/$name").writeBytes(ByteArray(16)) } else ""
        // An 8 by 8 PNG for the front cover named in the XML.
        File(dir, "fillinblanks/assets/front.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        fun question(id: Int, parts: String, words: List<String>) =
            """<question questionType="fill" correct="1" isAttempted="false" userAns="" section="1" QNo="$id" id="$id">
               <qst>$parts</qst><choices>${words.mapIndexed { i, w -> "<option id=\"${i + 1}\"><text>$w</text></option>" }.joinToString("")}</choices>
               <hint>Look at the picture</hint></question>"""
        // Question 1 lists its parts as order 3, 1, 2, so the text The cat, blank, on the mat.
        // only reads right once the parts are sorted. more adds questions 3 to 2 + more, each with
        // four options whose second is b followed by its number.
        File(dir, "fillinblanks/fillinblanks.xml").writeText(
            "<questions><book_title>Pets</book_title><front>front.png</front><instructions>Pick the word</instructions>" +
                question(1, audio("cat.mp3") + """<text order="3">on the mat.</text><text order="1">The cat</text><text order="2"></text>""", listOf("ran", "sat", "sun", "sky")) +
                question(2, audio("sun.mp3") + """<text order="1">The sun is</text><text order="2"></text>""", listOf("wet", "hot", "cat", "mat")) +
                (3 until 3 + more).joinToString("") { question(it, """<text order="1">Question $it is</text><text order="2"></text>""", listOf("a$it", "b$it", "c$it", "d$it")) } +
                "</questions>"
        )
        return dir.absolutePath
    }

    /**
     * setContent can be swapped, so StateRestorationTester can host the same graph. The quiz and
     * read-again flags are on, and the analytics lambdas log started, completed and abandoned.
     */
    private fun graph(path: String, setContent: (@Composable () -> Unit) -> Unit = rule::setContent) = setContent {
        FillInTheBlanksNavGraph(rememberNavController(), listener, Color.Blue, path, mHasQuiz = true, mReadAgain = true, mSize = false,
            onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" },
            onAnalyticsAbandoned = { calls += "abandoned" })
    }

    /**
     * True when any node's text contains the given text; it tells which shuffled question is
     * showing.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aRightThenAWrongAnswerReachTheEndWhichReportsThePointsAndOffersItsChoices() {
        graph(book())
        rule.onAllNodesWithText("Start").onFirst().performClick()
        // The questions come shuffled: answer the one shown first right, the other wrong, then right.
        val catFirst = shows("The cat")
        // Pairs each question's opening text with its right word. With the cat question first,
        // first = (The cat, sat) and second = (The sun is, hot); otherwise the two swap.
        val (first, second) = if (catFirst) ("The cat" to "sat") to ("The sun is" to "hot") else ("The sun is" to "hot") to ("The cat" to "sat")
        rule.onNodeWithText(first.second).performClick()
        rule.onNodeWithText("${first.first} ${first.second}", substring = true).assertExists()   // the word fills the blank
        // Score line: question 1 of 2, one point.
        rule.onNodeWithText("1/2  ★ 1").assertExists()
        rule.onNodeWithText("NEXT").performClick()
        rule.onNodeWithText(second.first, substring = true).assertExists()
        rule.onNodeWithText(if (catFirst) "wet" else "ran").performClick()   // wrong: the blank stays, a point goes back
        rule.onNodeWithText("${second.first} ${second.second}", substring = true).assertDoesNotExist()
        // The wrong pick leaves zero points on question 2 of 2.
        rule.onNodeWithText("2/2  ★ 0").assertExists()
        rule.onNodeWithText(second.second).performClick()
        // The right word then brings the score back to one.
        rule.onNodeWithText("2/2  ★ 1").assertExists()
        rule.onNodeWithText("SUBMIT").performClick()   // the last question ends the game
        rule.onNodeWithText("Read again").performClick()
        rule.onNodeWithText("Quiz again").performClick()
        rule.onNodeWithText("All done").performClick()
        // Analytics started and completed come first, then onComplete with 500 points and
        // play_activity, then one call per end-screen choice in tap order.
        assertEquals(listOf("started", "completed", "complete 500 play_activity", "read_again", "quiz_again", "all_done"), calls)
        rule.onNodeWithText("Play again").performClick()
        // Play again goes back to the start screen.
        rule.onAllNodesWithText("Start").onFirst().assertExists()
    }

    @Test
    fun eachQuestionPlaysItsAudioAndItsWordsWaitForIt() {
        val played = mutableListOf<DataSource>()
        // Logs every source handed to the player while still reporting 100 ms sounds.
        ShadowMediaPlayer.setMediaInfoProvider { source: DataSource -> played += source; ShadowMediaPlayer.MediaInfo(100, 0) }
        val path = book(withAudio = true)
        fun sound(name: String) = DataSource.toDataSource(File(path, "fillinblanks/assets/$name").absolutePath)
        graph(path)
        rule.onAllNodesWithText("Start").onFirst().performClick()
        val catFirst = shows("The cat")
        val (first, second) = if (catFirst) ("The cat" to "sat") to ("The sun is" to "hot") else ("The sun is" to "hot") to ("The cat" to "sat")
        val (firstSound, secondSound) = if (catFirst) sound("cat.mp3") to sound("sun.mp3") else sound("sun.mp3") to sound("cat.mp3")
        // When the game starts, only the first question's sound has been asked for.
        assertEquals(listOf(true, false), listOf(firstSound in played, secondSound in played))
        rule.onNodeWithText(first.second).performClick()   // while the question is read out, a tap does nothing
        rule.onNodeWithText("${first.first} ${first.second}", substring = true).assertDoesNotExist()
        // 200 ms of looper time outlasts the 100 ms sound, after which a tap counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        rule.onNodeWithText(first.second).performClick()
        rule.onNodeWithText("${first.first} ${first.second}", substring = true).assertExists()
        rule.onNodeWithText("NEXT").performClick()
        rule.onNodeWithText(second.first, substring = true).assertExists()
        assertTrue(secondSound in played)   // the next question is read out too
    }

    @Test
    fun afterTheDeviceTurnsTheShownQuestionTakesItsOwnRightWord() {
        val restoration = StateRestorationTester(rule)
        // 98 more questions make 100. single below fails if no question, or more than one, matches
        // the shown text.
        graph(book(more = 98), restoration::setContent)
        rule.onAllNodesWithText("Start").onFirst().performClick()
        // Each added question's right word is taken as its b word.
        val (start, word) = (listOf("The cat" to "sat", "The sun is" to "hot") + (3..100).map { "Question $it is" to "b$it" })
            .single { shows(it.first) }
        restoration.emulateSavedInstanceStateRestore()   // the activity recreated, its view model kept
        rule.onNodeWithText(word).performClick()
        rule.onNodeWithText("$start $word", substring = true).assertExists()   // the word fills the blank
    }

    @Test
    fun aBookWithoutAGameFinishesAtOnce() {
        // A path with no game file ends at once with onAllDone alone, and no analytics call is
        // made.
        graph("/nowhere")
        rule.waitForIdle()
        assertEquals(listOf("all_done"), calls)
    }
}
