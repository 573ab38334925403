package Util

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Plays Image Sequencing through ImageSequencingNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ImageSequencingNavGraphTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val calls = mutableListOf<String>()
    private val listener = object : OnImageSequencingCompleteListener {
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) =
            calls.plusAssign("complete $points $type")
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onReadAgain() { calls += "read_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    private fun q(id: Int, first: String, second: String) =
        """<question id="$id" QNo="$id"><audio></audio><choices><option id="1">$first</option><option id="2">$second</option></choices></question>"""

    // AutoPlayBookActivity passes <filesDir>/<book_id>; a SEQUENCINGIMAGE book holds sequencingimage/.
    private val shown = mutableStateOf(true)   // false at the end: the end screen's endless animations stop

    private fun start(path: String, size: Boolean = true) = rule.setContent {
        if (shown.value) ImageSequencingNavGraph(rememberNavController(), listener, Color.Blue, path, true, true, mSize = size, mSequencing = true,
            onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" })
    }

    // Drags a card by the given distance and lets go: the drop slot is worked out from the distance
    // (past the last slot counts as the last).
    private fun drag(text: String, dy: Float) = rule.onNodeWithText(text).performTouchInput {
        down(center)
        repeat(6) { moveBy(Offset(0f, dy / 6)) }
        up()
    }

    // The questions come in random order, and a question's two cards always start the wrong way
    // round: the later step goes down (or the earlier one up) into its place.
    private fun putInOrder() {
        if (rule.onAllNodesWithText("A tree").fetchSemanticsNodes().isNotEmpty()) drag("A tree", 600f)
        else drag("Rain falls", -600f)
        rule.waitForIdle()
    }

    @Test
    fun ordersOneWrongThenRightAndReportsThePoints() {
        val dir = File(rule.activity.filesDir, "7")
        File(dir, "sequencingimage/assets").mkdirs()
        File(dir, "sequencingimage/sequencingimage.xml").writeText("<quiz><questions><book_title>Seed</book_title>" +
            q(1, "<text order=\"1\">A seed</text>", "<text order=\"2\">A tree</text>") +
            q(2, "<text order=\"1\">Rain falls</text>", "<image order=\"2\">pond.png</image>") + "</questions></quiz>")
        File(dir, "sequencingimage/assets/pond.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        start(dir.absolutePath)
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("1 of 2").assertExists()
        // The cards start out of order (never all in place): Next refuses and the question stays.
        rule.onNodeWithText("Next").performClick()
        assertEquals("Try Again For Correct Sequence", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("1 of 2").assertExists()
        putInOrder()
        assertEquals("Sequence Completed", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("2 of 2").assertExists()
        putInOrder()
        rule.onNodeWithText("Submit").performClick()     // the last question ends the game
        rule.waitForIdle()
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
        shown.value = false
        rule.waitForIdle()
    }

    @Test
    fun aBookOutsideTheActivitiesCountsTheFiveQuestionsItPlays() {
        val dir = File(rule.activity.filesDir, "8")
        File(dir, "sequencingimage/assets").mkdirs()
        File(dir, "sequencingimage/sequencingimage.xml").writeText("<quiz><questions><book_title>Seed</book_title>" +
            (1..6).joinToString("") { q(it, "<text order=\"1\">A seed</text>", "<text order=\"2\">A tree</text>") } + "</questions></quiz>")
        start(dir.absolutePath, size = false)
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("1 of 5").assertExists()
        shown.value = false
        rule.waitForIdle()
    }

    @Test
    fun aBookWithoutItsDataFileEndsAtOnce() {
        start(File(rule.activity.filesDir, "none").absolutePath)
        rule.waitForIdle()
        assertEquals(listOf("all_done"), calls)
    }
}
