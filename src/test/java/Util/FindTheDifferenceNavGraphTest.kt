/*
 * Drives Find the Difference under Robolectric on a fixed 411x891 dp screen, so that positions
 * computed in dp from the layout land on the intended part of the picture. start writes a JSON
 * book of two image pairs, each with one difference "0,0,512,512", plus 8x8 PNG files, and then
 * composes the graph. Taps on the top picture are placed relative to the bounds of the
 * instructions text, and toasts are read through ShadowToast. One test calls isTapInObject
 * directly to check the hit rectangle and that a difference already found is excluded.
 */
package Util

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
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

/** Drives FindTheDifferenceNavGraph as AutoPlayBookActivity sets it up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FindTheDifferenceNavGraphTest {
    /**
     * Hosts a plain ComponentActivity whose filesDir receives the book.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Records callbacks in order; only "started" comes from analytics here, because no completion
     * lambda is passed.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : OnFindTheDifferenceCompleteListener {
        // Only points and type are recorded, so the assertions never depend on the start date or
        // the answer details.
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) {
            calls += "complete $points $type"
        }
        override fun onReadAgain() { calls += "read_again" }
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onAllDone() { calls += "all_done" }
    }
    /**
     * Assigned during composition in start and read only after start has returned.
     */
    private lateinit var nav: NavHostController

    /**
     * Every media source reports 100 ms with no preparation delay, so audio works under
     * Robolectric without real files.
     */
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // <filesDir>/<book_id>, holding findthedifference/findthedifference.json and its assets/
    private fun start(withData: Boolean) {
        // The folder name "9" is used as the book id under filesDir.
        val dir = File(rule.activity.filesDir, "9")
        File(dir, "findthedifference/assets").mkdirs()
        // Two image pairs with one difference each, both covering the top-left quarter of the 1024
        // scale, and with the global audio left empty.
        if (withData) File(dir, "findthedifference/findthedifference.json").writeText(
            """{"globalinstructions":"Find the differences","globalinstructions_audio":"","images":[
               {"top_image":"a1.png","bottom_image":"a2.png","coordinates":[{"xywh":"0,0,512,512"}]},
               {"top_image":"b1.png","bottom_image":"b2.png","coordinates":[{"xywh":"0,0,512,512"}]}]}""")
        // Real 8x8 PNG files so that all four pictures decode.
        for (name in listOf("a1.png", "a2.png", "b1.png", "b2.png")) File(dir, "findthedifference/assets/$name").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Only onAnalyticsStarted is supplied, so a finished game records no "completed" entry.
        rule.setContent {
            nav = rememberNavController()
            FindTheDifferenceNavGraph(nav, listener, Color.Blue, dir.absolutePath, mHasQuiz = false, mReadAgain = true,
                mSize = true, onAnalyticsStarted = { calls += "started" })
        }
        // Waits until the data has loaded and any navigation has settled, so tests can assert on
        // calls right after start.
        rule.waitForIdle()
    }

    @Test
    fun startOpensTheQuestionsForTheChosenCount() {
        start(true)
        rule.onNodeWithText("10").performClick()
        rule.onNodeWithText("Start").performClick()
        rule.waitForIdle()
        // The chosen chip's text is passed to the question route as the string argument
        // selectedCard.
        assertEquals("10", nav.currentBackStackEntry?.arguments?.getString("selectedCard"))
        // Choosing a count and starting the game only adds "started".
        assertEquals(listOf("started"), calls)
    }

    // Taps the top picture 40 dp below its top edge, 40 dp in from its start (fromEnd: from its end);
    // the picture starts 8 dp below the instructions bar (text and its 6 dp padding).
    private fun tapTopPicture(fromEnd: Boolean) {
        // The bottom of the instructions text is the anchor for the tap's height.
        val instructions = rule.onNodeWithText("Find the differences").getBoundsInRoot()
        val root = rule.onRoot().getBoundsInRoot()
        // For example, if the instructions end at 100 dp, the tap lands at 154 dp.
        val top = instructions.bottom + 6.dp + 8.dp + 40.dp
        // The tap is 48 dp in from the root's right edge or from its left edge; the left one falls
        // inside the top-left difference and the right one outside it.
        val x = if (fromEnd) root.right - 48.dp else 48.dp
        // The dp values are converted with the rule's density, because click takes pixels.
        rule.onRoot().performTouchInput { with(rule.density) { click(Offset(x.toPx(), top.toPx())) } }
        rule.waitForIdle()
    }

    @Test
    fun findsOneDifferenceAfterAMissAndReportsThePoints() {
        start(true)
        rule.onNodeWithText("10").performClick()
        rule.onNodeWithText("Start").performClick()
        rule.waitForIdle()
        tapTopPicture(fromEnd = true)                     // outside the difference: nothing found
        rule.onNodeWithText("NEXT").performClick()
        // NEXT with a difference still unfound shows this toast and stays on the first picture.
        assertEquals("You still have a few difference to find.\nKeep Finding!", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("1 of 2").assertExists()
        tapTopPicture(fromEnd = false)                    // inside the 0,0,512,512 rectangle
        rule.onNodeWithText("NEXT").performClick()
        // Once the only difference is found, NEXT moves on to the second picture.
        rule.onNodeWithText("2 of 2").assertExists()
        tapTopPicture(fromEnd = false)
        rule.onNodeWithText("SUBMIT").performClick()      // the last picture ends the game
        rule.waitForIdle()
        // Completion reports 500 points; there is no "completed" entry because start passes no
        // completion lambda.
        assertEquals(listOf("started", "complete 500 play_activity"), calls)
        rule.onNodeWithText("Play again").performClick()  // the end screen's card: back to the start
        rule.onNodeWithText("Start").assertExists()
    }

    // The tap check: the xywh rectangle scaled from 1024 px to the card, a found one not again.
    @Test
    fun aTapCountsOnlyInsideAnUnfoundRectangle() {
        // Rectangles use x,y,w,h on the 1024 px scale; on a 512 px card that scale is 0.5, so the
        // first becomes 50 to 150 px and the second 300 to 350 px.
        val objects = listOf(BelleVio.Coordinates("100,100,200,200"), BelleVio.Coordinates("600,600,100,100"))
        val ctx = rule.activity
        // The point 60,60 lies inside 50 to 150, so it hits index 0.
        assertEquals(Pair(true, 0), isTapInObject(Offset(60f, 60f), objects, 512.0, 512.0, ctx, emptySet()))
        // The point 310,310 lies inside 300 to 350, so it hits index 1.
        assertEquals(Pair(true, 1), isTapInObject(Offset(310f, 310f), objects, 512.0, 512.0, ctx, emptySet()))
        // The same point as the first hit misses once index 0 is in the found set.
        assertEquals(Pair(false, null), isTapInObject(Offset(60f, 60f), objects, 512.0, 512.0, ctx, setOf(0)))
        // The point 200,200 falls between the two scaled rectangles, so neither is hit.
        assertEquals(Pair(false, null), isTapInObject(Offset(200f, 200f), objects, 512.0, 512.0, ctx, emptySet()))
    }

    @Test
    fun aBookWithoutItsDataFileEndsTheGame() {
        start(false)
        // Without the JSON file the graph calls onAllDone straight away, and "started" never
        // fires.
        assertEquals(listOf("all_done"), calls)
    }
}
