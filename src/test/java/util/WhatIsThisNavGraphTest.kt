/*
 * Writes a What Is This book in which each question shows a cat image with a cat-or-dog choice,
 * composes WhatIsThisNavGraph on it and plays it with the Compose test rule. The listener and
 * analytics lambdas append short strings to calls, so each case checks both what is shown and the
 * order of reports. The cases cover a full game with a wrong pick and then a right one, the four
 * end-screen buttons, keeping the shown question across recreation, and a path with no game.
 */
package util

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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

/** Plays What Is This through WhatIsThisNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
class WhatIsThisNavGraphTest {
    /**
     * Launches a ComponentActivity whose filesDir holds the book that book() writes.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Shared log of reports, in the order they arrive.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : OnWhatIsThisCompleteListener {
        // Logs the points and the third argument, which the cases expect to read play_activity.
        override fun onComplete(totalPoints: Int, activityStartTime: String, activityEndTime: String, isBooleanValue: Boolean, booleanValueRep: String) =
            calls.plusAssign("complete $totalPoints $activityEndTime")
        override fun onReadAgain() { calls += "read_again" }
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // <filesDir>/<book_id> holds whatisthis/whats.xml and whatisthis/assets/; option 1 is right.
    private fun book(count: Int = 2, question: (Int) -> String = { "What is this?" }): String {
        // Book id 9; the returned path is this book folder itself.
        val dir = File(rule.activity.filesDir, "9")
        File(dir, "whatisthis/assets").mkdirs()
        File(dir, "whatisthis/assets/cat.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The questions differ only in the text from question(i); cat, option 1, is the right
        // answer in each.
        val questions = (1..count).joinToString("") { i ->
            """<question questionType="image" correct="1" isAttempted="false" userAns="" section="1" QNo="$i" id="$i">
               <qst><text order="1">${question(i)}</text><image order="1">cat.png</image></qst><header><subhead name="Pets"/></header>
               <choices><option id="1"><text order="1">cat</text></option><option id="2"><text order="1">dog</text></option></choices>
               <hint><text order="1">It says meow</text></hint></question>"""
        }
        File(dir, "whatisthis/whats.xml").writeText("<whats><questions>$questions</questions></whats>")
        return dir.absolutePath
    }

    @Test
    fun oneWrongThenRightAnswersReachTheEndAndReportThePoints() {
        val path = book()
        rule.setContent {
            // The colour goes in as an ARGB long; the analytics lambdas log into the same calls
            // list as the listener.
            WhatIsThisNavGraph(rememberNavController(), listener, Color.Blue.toArgb().toLong(), path, true, false, mSize = false,
                onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" },
                onAnalyticsAbandoned = { calls += "abandoned" })
        }
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("dog").performClick()      // wrong: nothing locks, Next stays on the question
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("dog").assertExists()
        rule.onNodeWithText("cat").performClick()      // right: only the right card stays
        rule.onNodeWithText("dog").assertDoesNotExist()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("dog").assertExists()      // the second question
        rule.onNodeWithText("cat").performClick()
        rule.onNodeWithText("Next").performClick()     // the last question ends the game
        rule.onNodeWithText("Play again").assertExists()
        // Analytics started and completed come before onComplete with its 500 points.
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
    }

    @Test
    fun theEndScreensFourChoicesReachTheListener() {
        val path = book()
        // No analytics lambdas are passed here, so only listener calls land in calls.
        rule.setContent { WhatIsThisNavGraph(rememberNavController(), listener, Color.Blue.toArgb().toLong(), path, true, true, mSize = false) }
        rule.onNodeWithText("Start").performClick()
        // Two right answers end the two-question game.
        repeat(2) {
            rule.onNodeWithText("cat").performClick()
            rule.onNodeWithText("Next").performClick()
        }
        rule.onNodeWithText("Read again").performClick()
        rule.onNodeWithText("Quiz again").performClick()
        rule.onNodeWithText("All done").performClick()
        // Each end-screen button reaches the listener once, in tap order.
        assertEquals(listOf("complete 500 play_activity", "read_again", "quiz_again", "all_done"), calls)
        rule.onNodeWithText("Play again").performClick()   // back to the start screen, even with read again and quiz set
        rule.onNodeWithText("Start").assertExists()
    }

    @Test
    fun turningTheDeviceKeepsTheQuestionShown() {
        // Eight questions, numbered in their text, so the one shown after the shuffle can be
        // found.
        val path = book(8) { "Question $it" }
        val restoration = StateRestorationTester(rule)
        restoration.setContent { WhatIsThisNavGraph(rememberNavController(), listener, Color.Blue.toArgb().toLong(), path, true, false, mSize = false) }
        rule.onNodeWithText("Start").performClick()
        // single fails unless exactly one question number is on screen.
        fun shown() = (1..8).single { rule.onAllNodesWithText("Question $it").fetchSemanticsNodes().isNotEmpty() }
        val question = shown()
        // Three recreations in a row must each keep the same question.
        repeat(3) {
            restoration.emulateSavedInstanceStateRestore()   // the activity recreated, its view model kept
            assertEquals(question, shown())
        }
    }

    @Test
    fun aBookWithoutAGameFinishesAtOnce() {
        // Colour 0 and both flags off; a missing path yields only onAllDone.
        rule.setContent { WhatIsThisNavGraph(rememberNavController(), listener, 0L, "/nowhere", false, false, mSize = false) }
        rule.waitForIdle()
        assertEquals(listOf("all_done"), calls)
    }
}
