/*
 * Plays a picture puzzle book through PuzzleNavGraph as an activity book. start() writes
 * puzzle.json and two PNGs under filesDir/9/puzzle, then composes the graph with a nav controller
 * kept in nav. solve() reads the pieces' on-screen bounds and drags each into its slot. Callbacks
 * and the analytics hooks log to calls, so the tests can check points and order, and nav lets one
 * test jump straight to the end screen.
 */
package Util

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.NavHostController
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
import kotlin.math.roundToInt

/** Plays the Puzzle through PuzzleNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
class PuzzleNavGraphTest {
    /**
     * Starts an empty ComponentActivity whose filesDir holds the puzzle.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * One string per report, kept in order.
     */
    private val calls = mutableListOf<String>()
    /**
     * Only the points and the type of each report are kept.
     */
    private val listener = object : OnPuzzleCompleteListener {
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) =
            calls.plusAssign("complete $points $type")
        override fun onReadAgain() { calls += "read_again" }
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onAllDone() { calls += "all_done" }
    }
    /**
     * Set only inside setContent, so it can be used only after start() has composed.
     */
    private lateinit var nav: NavHostController

    /**
     * Each media source gets a 100 ms length and no preparing delay, so audio can prepare under
     * Robolectric.
     */
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // AutoPlayBookActivity passes <filesDir>/<book_id>, holding puzzle/puzzle.json and its assets/.
    private fun start(json: String) {
        val dir = File(rule.activity.filesDir, "9")
        File(dir, "puzzle/assets").mkdirs()
        // start("") writes an empty file, which is the no-data case.
        File(dir, "puzzle/puzzle.json").writeText(json)
        for (name in listOf("cat", "dog")) File(dir, "puzzle/assets/$name.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        rule.setContent {
            nav = rememberNavController()
            PuzzleNavGraph(nav, listener, Color.Blue, dir.absolutePath, mHasQuiz = true, mReadAgain = false, isActivityBook = true,
                onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" })
        }
    }

    /**
     * Two images give two questions; the pick test adds randomly_pick_any before the list to cut
     * this to one.
     */
    private val book = """{"title":"Animals","instruction1":"Put the picture together","instruction1_audio":"",
        "instruction2":"Drag the pieces into place","instruction2_audio":"","images":["cat.png","dog.png"]}"""

    // Drags piece n+1 onto the n-th place of the grid, place by place, till the picture is whole.
    private fun solve(rows: Int) {
        // For rows 2 this visits 4 places. The nodes are re-read on each pass, because a drop
        // moves pieces and so their bounds change.
        for (place in 0 until rows * rows) {
            val cells = rule.onAllNodes(hasContentDescription("Piece ", substring = true)).fetchSemanticsNodes()
                .sortedWith(compareBy({ it.boundsInRoot.top.roundToInt() }, { it.boundsInRoot.left }))
            val name = "Piece ${place + 1}"
            // single() expects exactly one description per piece, and first() throws if no piece
            // has this name.
            val piece = cells.first { it.config[SemanticsProperties.ContentDescription].single() == name }
            // For example, if Piece 1 sits at index 2, this is the offset from its centre to index
            // 0's centre.
            val delta = cells[place].boundsInRoot.center - piece.boundsInRoot.center
            // A piece already in its place is left alone.
            if (piece == cells[place]) continue
            // The drag moves in four equal steps that add up to the whole offset, then releases.
            rule.onNode(hasContentDescription(name)).performTouchInput { down(center); repeat(4) { moveBy(delta / 4f) }; up() }
            rule.waitForIdle()
        }
    }

    @Test
    fun levelOneSolvedTwiceReachesTheEndAndReportsThePoints() {
        start(book)
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("Level 1").performClick()
        rule.waitForIdle()
        // Picking the level logs only the start hook.
        assertEquals(listOf("started"), calls)
        rule.onNodeWithText("1 of 2").assertExists()
        solve(2)
        rule.onNodeWithText("NEXT").performClick()        // right: the next question
        rule.waitForIdle()
        rule.onNodeWithText("2 of 2").assertExists()
        rule.onNodeWithText("SUBMIT").performClick()      // wrong: the board is not whole, the question stays
        rule.waitForIdle()
        assertEquals("Try again for correct answer", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("2 of 2").assertExists()
        solve(2)
        rule.onNodeWithText("SUBMIT").performClick()      // the last question: the end screen
        rule.waitForIdle()
        // Two solved boards give one 500-point report of type play_activity.
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
        // This moves the compose test clock forward 7000 ms before All done is tapped.
        rule.mainClock.advanceTimeBy(7000)                 // the reward dialog goes
        rule.onNodeWithText("All done").performClick()
        assertEquals("all_done", calls.last())
    }

    @Test
    fun aBookThatPicksOneImagePlaysOneQuestion() {
        // Inserting randomly_pick_any 1 makes the book play one question out of two.
        start(book.replace("\"images\"", "\"randomly_pick_any\":1,\"images\""))
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("Level 1").performClick()
        rule.onNodeWithText("1 of 1").assertExists()
        solve(2)
        rule.onNodeWithText("SUBMIT").performClick()
        rule.waitForIdle()
        assertEquals("complete 500 play_activity", calls.last())
    }

    @Test
    fun playAgainReturnsToTheStartScreen() {
        start(book)
        // Navigation runs on the UI thread and jumps to the end screen without any play.
        rule.runOnUiThread { nav.navigate(PuzzleScreens.EndScreen.route) }
        rule.mainClock.advanceTimeBy(7000)
        rule.onNodeWithText("Play again").performClick()
        rule.waitForIdle()
        // Play again leads back to the start route.
        assertEquals(PuzzleScreens.StartScreen.route, nav.currentDestination?.route)
    }

    @Test
    fun aBookWithoutItsDataFileFinishesAtOnce() {
        // An empty puzzle.json reports only all_done, and no analytics hook runs.
        start("")
        rule.waitForIdle()
        assertEquals(listOf("all_done"), calls)
    }
}
