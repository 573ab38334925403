/*
 * Plays Draw Your Doodle under Robolectric in native graphics mode, so that drawn strokes become
 * real pixels the tests can read back from the window. start writes doodle.xml and a dummy sound
 * file into a book folder, then composes DrawYourDoodleNavGraph either directly or through a
 * StateRestorationTester. The listener and the analytics lambdas append to one ordered list. Tests
 * click nodes by text or content description, swipe strokes across the root, and sample the pixel
 * at the centre to tell a blank canvas from a drawn one. Timed dialogs are passed by advancing the
 * main looper.
 */
package Util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** Plays Draw Your Doodle through DrawYourDoodleNavGraph, set up as AutoPlayBookActivity sets it up. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawYourDoodleNavGraphTest {
    /**
     * Hosts a plain ComponentActivity; its filesDir receives the book and its window is the one
     * rendered for pixel checks.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Holds callback and analytics names in the order they fired; the assertions compare this
     * order.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : OnDrawYourDoodleCompleteListener {
        // Only points and type are recorded, so the start date and the answer details do not
        // affect the assertions.
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) {
            calls += "complete $points $type"
        }
        override fun onReadAgain() { calls += "read_again" }
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    /**
     * Media sources report 100 ms with no preparation delay, so the prompt's sound can prepare
     * without a real audio file.
     */
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // <filesDir>/<book_id>/doodle/assets/doodle.xml with two prompts, the first with its sound
    private fun start(xml: String?, restoration: StateRestorationTester? = null) {
        // The folder name "9" is used as the book id under filesDir.
        val dir = File(rule.activity.filesDir, "9")
        File(dir, "doodle/assets").mkdirs()
        // When xml is null, no doodle.xml is written at all.
        if (xml != null) File(dir, "doodle/assets/doodle.xml").writeText(xml)
        // Sixteen zero bytes under the file name that the first prompt's <audio> refers to, so the
        // sound file exists; its timing comes from the media provider set in sounds.
        File(dir, "doodle/assets/cat.mp3").writeBytes(ByteArray(16))
        // The content is built once so it can be handed to either content setter.
        val content = @Composable {
            // mReadAgain is true, which is why the end screen later offers "Read again".
            DrawYourDoodleNavGraph(rememberNavController(), listener, colorResource(com.meltalio.drawpadscore.R.color.colorPrimary),
                dir.absolutePath, mHasQuiz = false, mReadAgain = true, mSize = true,
                onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" },
                onAnalyticsAbandoned = { calls += "abandoned" })
        }
        // With a tester, the content is set through it so that emulateSavedInstanceStateRestore
        // can recreate it; otherwise the rule sets it directly.
        restoration?.setContent(content) ?: rule.setContent(content)
    }

    /**
     * The first prompt carries an introduction and audio, while the second has only its question,
     * so both the full and the bare prompt shape are played.
     */
    private val twoPrompts = """<doodle>
        <wordFind><id>1</id><wordQuestion>Draw a cat</wordQuestion><wordIntroduction>Cats have whiskers</wordIntroduction><audio>cat.mp3</audio></wordFind>
        <wordFind><id>2</id><wordQuestion>Draw the sun</wordQuestion></wordFind>
        </doodle>"""

    /**
     * Renders the whole decor view into a bitmap and reads the pixel at the root's centre, which
     * is where stroke() draws. This only shows real drawing because the class runs in NATIVE
     * graphics mode.
     */
    private fun pixelInTheMiddle(): Int {
        rule.waitForIdle()
        val decor = rule.activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        // The root's bounds are in window coordinates, the same coordinates as the decor bitmap,
        // so the centre can index into it directly.
        val at = rule.onRoot().fetchSemanticsNode().boundsInWindow.center
        return bmp.getPixel(at.x.toInt(), at.y.toInt())
    }

    /**
     * A horizontal 120 px swipe through the root centre, lasting 300 ms, that passes over the
     * sampled pixel.
     */
    private fun stroke() = rule.onRoot().performTouchInput {
        swipe(center - Offset(60f, 0f), center + Offset(60f, 0f), 300)
    }

    @Test
    fun drawsEachPromptAndReportsThePoints() {
        start(twoPrompts)
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("1/2  Draw a cat").assertExists()
        rule.onNodeWithText("Cats have whiskers").assertExists()
        // Before any stroke, the canvas is white at its centre.
        assertEquals(Color.WHITE, pixelInTheMiddle())
        stroke()
        assertNotEquals(Color.WHITE, pixelInTheMiddle())     // the stroke is on the canvas
        rule.onNodeWithText("Clear").performClick()
        assertEquals(Color.WHITE, pixelInTheMiddle())
        stroke()
        // While prompts remain, Next is offered and All done is not.
        rule.onNodeWithText("All done").assertDoesNotExist()  // not the last prompt
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("2/2  Draw the sun").assertExists()
        assertEquals(Color.WHITE, pixelInTheMiddle())         // a fresh canvas for the next prompt
        stroke()
        // Drawing and moving between prompts report nothing beyond "started".
        assertEquals(listOf("started"), calls)
        rule.onNodeWithText("All done").performClick()        // the last prompt ends the game
        rule.waitForIdle()
        // Finishing both prompts gives 500 points, with "completed" firing before onComplete.
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))   // the reward dialog closes
        rule.waitForIdle()
        // This button is present because mReadAgain is true.
        rule.onNodeWithText("Read again").assertExists()
        rule.onNodeWithText("All done").performClick()
        assertEquals("all_done", calls.last())
    }

    @Test
    fun theEndScreenGivesItsPointsOnceAlsoWhenTheScreenIsRecreated() {
        val restoration = StateRestorationTester(rule)
        start(twoPrompts, restoration)
        rule.onNodeWithText("Start").performClick()
        // Next works even when nothing was drawn on the prompt.
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("All done").performClick()
        rule.waitForIdle()
        // Only onComplete entries are kept, so the analytics entries cannot change the count.
        assertEquals(listOf("complete 500 play_activity"), calls.filter { it.startsWith("complete ") })
        restoration.emulateSavedInstanceStateRestore()    // as after a rotation, the end screen comes back
        rule.waitForIdle()
        // After the restore, the recreated end screen does not call onComplete a second time.
        assertEquals(listOf("complete 500 play_activity"), calls.filter { it.startsWith("complete ") })
    }

    @Test
    fun undoTakesBackTheStrokeAndRedoBringsItBack() {
        start(twoPrompts)
        rule.onNodeWithText("Start").performClick()
        stroke()
        // The drawn pixel is kept so that redo can be checked against its exact colour.
        val drawn = pixelInTheMiddle()
        rule.onNodeWithContentDescription("undo").performClick()
        assertEquals(Color.WHITE, pixelInTheMiddle())
        rule.onNodeWithContentDescription("redo").performClick()
        // Redo restores exactly the same pixel that the stroke produced.
        assertEquals(drawn, pixelInTheMiddle())
    }

    @Test
    fun theNumberChosenOnTheStartScreenCapsThePrompts() {
        // Six prompts without ids while the start screen defaults to five, so the header counts to
        // 5 rather than 6.
        start("<doodle>" + (1..6).joinToString("") { "<wordFind><wordQuestion>Draw $it</wordQuestion></wordFind>" } + "</doodle>")
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("1/5  Draw 1").assertExists()
    }

    @Test
    fun leavingAPromptReportsItAbandoned() {
        start(twoPrompts)
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("1/2  Draw a cat").assertExists()
        // Moves the Compose clock forward 1 s before pressing back, so the prompt screen has
        // settled first.
        rule.mainClock.advanceTimeBy(1000)     // the prompt screen settles in
        // System back has to be dispatched on the UI thread.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        // Leaving mid-prompt reports "abandoned" and then onAllDone, with no onComplete in
        // between.
        assertEquals(listOf("started", "abandoned", "all_done"), calls)
    }

    @Test
    fun aBookWithoutPromptsFinishesAtOnce() {
        // A file with no prompts goes straight to onAllDone, without "started".
        start("<doodle></doodle>")
        rule.waitForIdle()
        assertEquals(listOf("all_done"), calls)
    }
}
