/*
 * Plays a small Find the Objects book end to end under Robolectric. start() writes the book's XML
 * and PNG images under the activity's files folder, then composes FindTheObjectsNavGraph over that
 * folder. The helpers tap, tapText and shown drive and inspect the screen. Each listener callback
 * and analytics hook appends one string to calls, and the tests compare that list to check both
 * the order and the number of reports. start() has to run before any tap, because it both writes
 * the files and sets the content.
 */
package Util

import android.graphics.Bitmap
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** Plays Find the Objects / Know Your Colors through FindTheObjectsNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
class FindTheObjectsNavGraphTest {
    /**
     * Launches an empty ComponentActivity; its filesDir holds the book, and setContent replaces
     * its content with the graph.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Shared log of reports: one string per callback, kept in call order, so a duplicate or
     * missing report changes the asserted list.
     */
    private val calls = mutableListOf<String>()
    /**
     * onComplete keeps only the points and the type, for example "complete 500 play_activity"; it
     * ignores the date, key flag and answer.
     */
    private val listener = object : OnFindTheObjectsCompleteListener {
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) =
            calls.plusAssign("complete $points $type")
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onReadAgain() { calls += "read_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    /**
     * Every data source gets a 100 ms duration and zero preparing delay, so the media players the
     * graph creates can prepare under Robolectric.
     */
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // correct is the index of the right choice: redapple (0) in the first question, yellowduck (1) in the second.
    private fun q(id: Int, correct: Int, vararg images: String) = """<question id="$id" correct="$correct"><qst><text>Question $id</text><audio></audio></qst>
        <choices>${images.withIndex().joinToString("") { (i, n) -> """<option id="${i + 1}"><image>$n</image></option>""" }}</choices></question>"""
    /**
     * The same text is written whatever file name start() gets, so the Know Your Colors test reads
     * this Find The Objects header from quiz.xml.
     */
    private val book = """<findtheobjects><questions><question_type textcolor="#000000"><text order="1">Find The Objects</text></question_type>
        ${q(1, 0, "redapple", "blueball")}${q(2, 1, "greenfrog", "yellowduck")}</questions></findtheobjects>"""

    // AutoPlayBookActivity passes <filesDir>/<book_id>, holding <game>/<file>.xml and <game>/assets/.
    private fun start(folder: String, file: String?, knowYourColors: Boolean = false) {
        // Everything goes under filesDir/7, and that folder's absolute path is what the graph
        // receives.
        val dir = File(rule.activity.filesDir, "7")
        // The assets folder is made even when no XML is written, so the PNG writes below cannot
        // fail.
        File(dir, "$folder/assets").mkdirs()
        // A null file name writes no XML, which is the case aBookWithoutItsFileEndsTheGame checks.
        if (file != null) File(dir, "$folder/$file").writeText(book)
        // Each image named in the book's choices gets an 8x8 PNG, so every choice card has a file
        // to load.
        for (name in listOf("redapple", "blueball", "greenfrog", "yellowduck")) File(dir, "$folder/assets/$name.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // knowYourColors is passed as mKnowYourWords; the two analytics lambdas log "started" and
        // "completed" into the same list as the listener.
        rule.setContent {
            FindTheObjectsNavGraph(rememberNavController(), listener, Color.Blue, dir.absolutePath, mHasQuiz = true, mReadAgain = false,
                mSize = true, mIdentifyTheCorrectWord = false, mKnowYourWords = knowYourColors,
                onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" })
        }
        // Lets composition and loading settle; in the missing-file case the all_done report is
        // already in calls once this returns.
        rule.waitForIdle()
    }

    /**
     * Unlike assertExists, this returns false instead of failing when no node carries the exact
     * text.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    // The cards sit in a lazy grid that may hold more than the screen: scroll to the card first, then tap the card itself.
    private fun tap(name: String) {
        // onNode needs exactly one scrollable node on screen, so this assumes the grid is the only
        // one.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription(name))
        // The description is looked up in the unmerged tree, and the click goes to that node's
        // first child.
        rule.onNodeWithContentDescription(name, useUnmergedTree = true).onChildAt(0).performClick(); rule.waitForIdle()
    }
    private fun tapText(text: String) { rule.onNodeWithText(text).performClick(); rule.waitForIdle() }

    @Test
    fun aWrongPickHoldsTheQuestionRightPicksGoOnAndTheEndReportsThePoints() {
        start("findtheobjects", "findtheobjects.xml")
        tapText("Start")
        val firstIsApple = shown("Question 1")
        val (right1, wrong1) = if (firstIsApple) "redapple" to "blueball" else "yellowduck" to "greenfrog"
        tap(wrong1)                                   // wrong: marked wrong, NEXT keeps the question
        // A wrong pick shows the wrong icon but reports nothing yet.
        rule.onNodeWithContentDescription("Wrong Icon").assertExists()
        tapText("NEXT")
        assertEquals("Try again for correct answer", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText(if (firstIsApple) "Question 1" else "Question 2").assertExists()
        // Only the start hook has run; the wrong pick and its refused NEXT add no report.
        assertEquals(listOf("started"), calls)
        tap(right1)                                   // right: marked right, NEXT goes to the other question
        rule.onNodeWithContentDescription("Correct Icon").assertExists()
        tapText("NEXT")
        val right2 = if (firstIsApple) "yellowduck" else "redapple"
        rule.onNodeWithText(if (firstIsApple) "Question 2" else "Question 1").assertExists()
        tap(right2)                                   // right on the last question: SUBMIT to the end screen
        tapText("SUBMIT")
        rule.onNodeWithText("Well done").assertExists()
        // SUBMIT logs analytics completion before the listener's 500 points of type play_activity,
        // even though one pick was wrong on the way.
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))   // the reward dialog slides away
        tapText("All done")
        assertEquals("all_done", calls.last())
    }

    @Test
    fun knowYourColorsReadsItsQuizFileAndShowsItsTitle() {
        start("knowyourcolors", "quiz.xml", knowYourColors = true)
        tapText("Start")
        rule.onNodeWithText("Know Your Colors").assertExists()
    }

    @Test
    fun aBookWithoutItsFileEndsTheGame() {
        start("findtheobjects", null)
        assertEquals(listOf("all_done"), calls)
    }
}
