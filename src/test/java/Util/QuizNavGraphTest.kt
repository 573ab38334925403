/*
 * Drives QuizNavGraph in a Robolectric Compose test by writing a book folder, composing the graph
 * and tapping its screens by their text. The listener and the three analytics lambdas all append
 * to one shared list, so each assertion checks both which events fired and their order. Each test
 * calls start once, with either a two-question quiz or no quiz file. It then walks the start,
 * question, end and review screens and compares the recorded calls.
 */
package Util

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.test.hasClickAction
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

/** Plays the book quiz through QuizNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
class QuizNavGraphTest {
    /**
     * Hosts the composable in a plain ComponentActivity, whose filesDir also serves as the root
     * for the book folder.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Every callback is recorded here in call order; tests compare the whole list or only its last
     * entry.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : OnQuizSCompleteListener {
        // Records points, type, the key flag and the answer text but drops startDate. plusAssign
        // is used so the expression body returns Unit.
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) =
            calls.plusAssign("complete $points $type $isCorrectKeyExist $correctAnswer")
        override fun onReadAgain() { calls += "read_again" }
        override fun onPlayActivity() { calls += "play_activity" }
        override fun onAllDone() { calls += "all_done" }
    }

    /**
     * Runs before every test: any data source the graph opens gets a 100 ms duration with no
     * preparation delay, instead of being unknown to the media player shadow.
     */
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // AutoPlayBookActivity passes <filesDir>/<book_id>, holding quiz/quiz.xml and quiz/assets/.
    private fun book(xml: String?): String {
        // The folder name is the book id; the graph is given only the absolute path returned
        // below.
        val dir = File(rule.activity.filesDir, "42")
        // The assets folder is made even when xml is null, so the no-quiz case differs from the
        // others only by the absent quiz.xml.
        File(dir, "quiz/assets").mkdirs()
        if (xml != null) File(dir, "quiz/quiz.xml").writeText(xml)
        // A small valid PNG goes into assets; use closes the stream once compress has written it.
        File(dir, "quiz/assets/picture.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return dir.absolutePath
    }

    /**
     * The correct attribute picks an option by position, and the option text is not what the tests
     * tap: they tap the letters A and B that the question screen shows.
     */
    private fun q(text: String, a: String, b: String) = """<question correct="0"><qst><text>$text</text></qst>
        <choices><option><text>$a</text></option><option><text>$b</text></option></choices></question>"""

    /**
     * Compose test rules allow setContent only once per test, so every test calls start at most
     * once.
     */
    private fun start(xml: String?) {
        val path = book(xml)
        rule.setContent {
            // The three analytics lambdas write to the same list as the listener, so their order
            // relative to onComplete is part of every check.
            QuizNavGraph(rememberNavController(), listener, colorResource(com.meltalio.quizscore.R.color.colorPrimary), path, false,
                mHasQuiz = true, onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" },
                onAnalyticsAbandoned = { calls += "abandoned" })
        }
    }

    private val twoQuestions = "<quiz>${q("Sky?", "Blue", "Green")}${q("Sun?", "Yellow", "Black")}</quiz>"

    /**
     * Used by two tests. After one right answer, the running score already reads 1 on the second
     * question, and the last question ends on SUBMIT rather than NEXT.
     */
    private fun answerRightThenWrong() {
        start(twoQuestions)
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("A").performClick()      // the correct choice (correct="0")
        rule.onNodeWithText("NEXT").performClick()
        rule.onNodeWithText("Score: 1").assertExists()
        rule.onNodeWithText("B").performClick()      // a wrong choice
        rule.onNodeWithText("SUBMIT").performClick() // the last question ends the quiz
    }

    @Test
    fun answersOneRightOneWrongAndReportsThePoints() {
        answerRightThenWrong()
        // This is a substring match, so only the "1 / 2" part of the result text is checked.
        rule.onNodeWithText("1 / 2", substring = true).assertExists()
        rule.onNodeWithText("You have earned 200 Smart Coins").assertExists() // 200 a right answer
        // The analytics completion comes before onComplete, which gets type quiz, the flag true
        // and "1 of 2" as its answer text. No abandon is logged.
        assertEquals(listOf("started", "completed", "complete 200 quiz true 1 of 2"), calls)
        // The end screen records nothing by itself; onAllDone comes only from this tap.
        rule.onNodeWithText("All done").performClick()
        assertEquals("all_done", calls.last())
    }

    @Test
    fun reviewGoesThroughTheAnswersBackToTheEnd() {
        answerRightThenWrong()
        // Review starts again at the first question with the score it had then, and SUBMIT on the
        // last question returns to the same end screen.
        rule.onNodeWithText("Review").performClick()
        rule.onNodeWithText("Score: 1").assertExists()
        rule.onNodeWithText("NEXT").performClick()
        rule.onNodeWithText("SUBMIT").performClick()
        rule.onNodeWithText("1 / 2", substring = true).assertExists()
        rule.onNodeWithText("Read again").performClick()
        assertEquals("read_again", calls.last())
    }

    @Test
    fun nextWithoutAChoiceAsksForAnAnswer() {
        start(twoQuestions)
        rule.onNodeWithText("Start").performClick()
        // NEXT with nothing chosen opens the prompt; after OK only started has been logged, so no
        // completion or abandon happened.
        rule.onNodeWithText("NEXT").performClick()
        rule.onNodeWithText("Please choose your answer").assertExists()
        rule.onNodeWithText("OK").performClick()
        assertEquals(listOf("started"), calls)
    }

    @Test
    fun backToMainMenuBeforeStartingReportsNoAbandon() {
        start(twoQuestions)
        // Before Start is pressed, leaving logs neither started nor abandoned, only onAllDone.
        rule.onNodeWithText("Back to Main Menu").performClick()
        assertEquals(listOf("all_done"), calls)
    }

    @Test
    fun leavingMidQuizReportsTheAbandon() {
        start(twoQuestions)
        rule.onNodeWithText("Start").performClick()
        // hasClickAction picks the first clickable node in tree order, so a layout that put
        // another clickable node first would change what this taps.
        rule.onAllNodes(hasClickAction())[0].performClick() // the top bar's back arrow
        assertEquals(listOf("started", "abandoned", "all_done"), calls)
    }

    @Test
    fun systemBackMidQuizLeavesLikeTheTopBarBack() {
        start(twoQuestions)
        rule.onNodeWithText("Start").performClick()
        // Advancing the test clock by 1000 ms lets the move to the question screen finish first,
        // so back acts on that screen and not on the start screen.
        rule.mainClock.advanceTimeBy(1000)     // the question screen settles in
        // The dispatcher is called on the UI thread; waitForIdle then lets the resulting
        // navigation and callbacks run before the check.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        assertEquals(listOf("started", "abandoned", "all_done"), calls)
    }

    @Test
    fun aBookWithoutAQuizFinishesAtOnce() {
        // With null, no quiz.xml exists, and the graph goes straight to onAllDone without logging
        // started.
        start(null)
        rule.waitForIdle()
        assertEquals(listOf("all_done"), calls)
    }
}
