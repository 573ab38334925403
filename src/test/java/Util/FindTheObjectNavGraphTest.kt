/*
 * Plays Find the Object under Robolectric. start writes findtheobjects.json and PNG files named
 * after its scenes and objects, then composes FindTheObjectNavGraph, with the listener and
 * analytics appending to one ordered list. Scenes are found by content descriptions equal to their
 * image names, and taps are placed as fractions of the scene node's size, so they hit or miss the
 * boxes on the 1024 scale whatever size the scene is drawn at. The game test does not assume which
 * scene comes first. A separate test calls isTapInObject directly.
 */
package Util

import LorveLia.ObjectData
import android.graphics.Bitmap
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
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

/** Plays Find the Object (hidden objects) through FindTheObjectNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
class FindTheObjectNavGraphTest {
    /**
     * Hosts a plain ComponentActivity whose filesDir receives the book.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Records callbacks and analytics in the order they fire.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : OnFindTheObjectCompleteListener {
        // Only points and type are recorded, so the start date and the answer details do not
        // matter.
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) =
            calls.plusAssign("complete $points $type")
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onReadAgain() { calls += "read_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    /**
     * Every media source reports 100 ms with no preparation delay, so audio prepares without real
     * files.
     */
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // Boxes are in pixels of a 1024x1024 picture: the ball in the park's top-left quarter, the cup in the room's bottom-right one.
    private val book = """{"globalinstructions":"Find them","globalinstructions_audio":"","images":[
        {"id":1,"image":"parkscene","instructions":"Find the ball","instructions_audio":"","objects":[{"id":1,"object":"redball","xywh":"0,0,512,512"}]},
        {"id":2,"image":"roomscene","instructions":"Find the cup","instructions_audio":"","objects":[{"id":1,"object":"bluecup","xywh":"512,512,512,512"}]}]}"""

    // AutoPlayBookActivity passes <filesDir>/<book_id>, holding findtheobjects/findtheobjects.json and its assets/.
    private fun start(json: String?) {
        // The folder name "7" is used as the book id under filesDir.
        val dir = File(rule.activity.filesDir, "7")
        File(dir, "findtheobjects/assets").mkdirs()
        // When json is null, no data file is written.
        if (json != null) File(dir, "findtheobjects/findtheobjects.json").writeText(json)
        // File names match the "image" and "object" values in book, so every picture the graph
        // loads decodes.
        for (name in listOf("parkscene", "roomscene", "redball", "bluecup")) File(dir, "findtheobjects/assets/$name.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        rule.setContent {
            // The analytics lambdas add "started" and "completed", so their order relative to
            // onComplete can be checked.
            FindTheObjectNavGraph(rememberNavController(), listener, Color.Blue, dir.absolutePath, true, false, mSize = true,
                onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" })
        }
        // Waits until the data has loaded and any navigation has settled, so tests can assert
        // right after start.
        rule.waitForIdle()
    }

    private fun tapScene(scene: String, x: Float, y: Float) {
        // x and y are fractions of the scene node, for example 0.25 of a 400 px wide scene is 100
        // px.
        rule.onNodeWithContentDescription(scene).performTouchInput { click(Offset(width * x, height * y)) }
        rule.waitForIdle()
    }
    private fun tapText(text: String) { rule.onNodeWithText(text).performClick(); rule.waitForIdle() }
    /**
     * The centre of each scene's box as a fraction: the ball spans 0 to 512 of 1024, giving 0.25,
     * and the cup spans 512 to 1024, giving 0.75.
     */
    private fun inside(scene: String) = if (scene == "parkscene") 0.25f else 0.75f

    @Test
    fun aMissHoldsTheSceneFoundObjectsGoOnAndTheEndReportsThePoints() {
        start(book)
        tapText("Start")
        // Scene order is not fixed, so the first scene is detected from the node that is present.
        val first = if (rule.onAllNodesWithContentDescription("parkscene").fetchSemanticsNodes().isNotEmpty()) "parkscene" else "roomscene"
        // The opposite quarter, for example 0.75,0.75 in the park scene, which lies outside the
        // ball.
        val miss = 1f - inside(first)
        tapScene(first, miss, miss)                          // outside the object: nothing found, NEXT holds the scene
        tapText("NEXT")
        assertEquals("You still have a few objects to find.\nKeep Finding!", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithContentDescription(first).assertExists()
        // A miss and a NEXT that is held back add nothing beyond "started".
        assertEquals(listOf("started"), calls)
        tapScene(first, inside(first), inside(first))        // on the object: found, NEXT goes to the other scene
        tapText("NEXT")
        val second = if (first == "parkscene") "roomscene" else "parkscene"
        // After the object is found and NEXT is pressed, the first scene is gone.
        rule.onNodeWithContentDescription(first).assertDoesNotExist()
        tapScene(second, inside(second), inside(second))     // found on the last scene: SUBMIT to the end screen
        tapText("SUBMIT")
        rule.onNodeWithText("Well done").assertExists()
        // Completion reports 500 points, with "completed" firing before onComplete.
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
        // Advances the main looper 7 s so the reward dialog is gone before All done is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))   // the reward dialog slides away
        tapText("All done")
        assertEquals("all_done", calls.last())
    }

    @Test
    fun aFoundObjectIsNotFoundTwice() {
        val ball = listOf(ObjectData(1, "redball", "0,0,512,512"))
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // A 200 px scene scales the 1024 box to 0 to 100 px, so 50,50 hits index 0.
        assertEquals(true to 0, isTapInObject(Offset(50f, 50f), ball, 200.0, 200.0, context, emptySet()))
        // Index 0 is in the found set, so the same tap no longer counts.
        assertEquals(false to null, isTapInObject(Offset(50f, 50f), ball, 200.0, 200.0, context, setOf(0)))
        // The point 150,150 lies past the scaled 100 px edge, so it misses.
        assertEquals(false to null, isTapInObject(Offset(150f, 150f), ball, 200.0, 200.0, context, emptySet()))
    }

    @Test
    fun aBookWithoutItsFileEndsTheGame() {
        start(null)
        // Without the JSON file the graph ends at once with onAllDone, and "started" never fires.
        assertEquals(listOf("all_done"), calls)
    }
}
