/*
 * Plays a two-question Fun with Words sorting book through FunWithWordsNavGraph, with the screen
 * fixed at 411 by 891 dp for every test. start() writes sorting.xml and a front image under
 * filesDir/7/sorting, then composes the graph. A listener and the analytics lambdas log their
 * calls into one list, and the tests assert that list after the game ends or fails to load.
 */
package Util

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import org.robolectric.annotation.Config
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Plays Fun with Words through FunWithWordsNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FunWithWordsNavGraphTest {
    /**
     * Starts an empty ComponentActivity whose filesDir holds the book.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * One string per report, in order; the tests compare the whole list.
     */
    private val calls = mutableListOf<String>()
    /**
     * Only the points and the type are kept, for example "complete 500 play_activity".
     */
    private val listener = object : OnFunWithWordsCompleteListener {
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) =
            calls.plusAssign("complete $points $type")
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onReadAgain() { calls += "read_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    /**
     * Each media source gets a 100 ms length and no preparing delay, so audio can prepare under
     * Robolectric.
     */
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    /**
     * In each question the right word is option 1 and the wrong word is option 0, and the test
     * later chooses by that text.
     */
    private fun q(id: Int, text: String, right: String, wrong: String) =
        """<question questionType="sorting" id="$id" QNo="$id"><qst><text order="1">$text</text></qst>
        <choices><option id="1"><text order="1">$right</text></option><option id="0"><text order="1">$wrong</text></option></choices></question>"""

    // AutoPlayBookActivity passes <filesDir>/<book_id>, holding sorting/sorting.xml and sorting/assets/.
    private fun start(withData: Boolean = true) {
        // All files go under filesDir/7, and that folder's path is what the graph gets.
        val dir = File(rule.activity.filesDir, "7")
        File(dir, "sorting/assets").mkdirs()
        if (withData) File(dir, "sorting/sorting.xml").writeText(
            "<sorting><questions><title><text order=\"1\">Words</text></title><front><image>front.png</image></front>" +
                "<instructions order=\"1\">Choose every&lt;br&gt;right word</instructions>" +
                q(1, "Pick the fruit", "Apple", "Chair") + q(2, "Pick the animal", "Dog", "Spoon") + "</questions></sorting>")
        // front.png is written even without the XML, so only the data file is missing in the
        // failing case.
        File(dir, "sorting/assets/front.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // No waitForIdle follows, so each test syncs itself, either through its first node lookup
        // or with an explicit wait.
        rule.setContent {
            FunWithWordsNavGraph(rememberNavController(), listener, Color.Blue, dir.absolutePath, true, true, mSize = false,
                onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" })
        }
    }

    @Test
    fun sortsOneRightOneWrongAndReportsThePoints() {
        start()
        rule.onNodeWithText("START").performSemanticsAction(SemanticsActions.OnClick) // the row field lies over it
        rule.onNodeWithText("1 of 2").assertExists()
        rule.onNodeWithText("Choose every\nright word").assertExists()
        // The question order is random: if Apple is not on screen, the first question is the
        // animal one, whose right word is Dog.
        val first = if (rule.onAllNodesWithText("Apple").fetchSemanticsNodes().isEmpty()) "Dog" else "Apple"
        rule.onNodeWithText(first).performClick()          // the right option
        rule.onNodeWithText("NEXT").performClick()
        rule.onNodeWithText("2 of 2").assertExists()
        // The wrong word of the other question.
        val wrong = if (first == "Apple") "Spoon" else "Chair"
        rule.onNodeWithText(wrong).performClick()          // a wrong option
        rule.onNodeWithText("SUBMIT").performClick()       // not all right ones chosen: stays
        // A wrong choice on the last question brings this toast and stays on 2 of 2.
        assertEquals("Try again for correct answer", ShadowToast.getTextOfLatestToast())
        // The right word of the second question is added before submitting again.
        rule.onNodeWithText(if (first == "Apple") "Dog" else "Apple").performClick()
        rule.onNodeWithText("SUBMIT").performClick()       // the last question ends the game
        rule.waitForIdle()
        // The refused SUBMIT adds no report, and the game still reports 500 points.
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
        // The end screen offers all three follow-up actions.
        for (label in listOf("Play again", "Read again", "Quiz again")) rule.onNodeWithText(label).assertExists()
        rule.onNodeWithText("All done").performClick()     // the end screen's card hands the action on
        assertEquals("all_done", calls.last())
    }

    @Test
    fun aBookWithoutItsDataFileEndsTheGame() {
        start(withData = false)
        rule.waitForIdle()
        assertEquals(listOf("all_done"), calls)
    }
}
