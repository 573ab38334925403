/*
 * Plays the Count the Objects game from start to finish under Robolectric. Each test writes a book
 * folder into the activity's files directory, holding an XML question file and small PNG pictures,
 * then composes CountTheObjectsNavGraph on that folder and clicks through the screens by their
 * visible text. The recording listener and the analytics lambdas both append to one list, so the
 * assertions check which callbacks fired and in what order. Delays for answer feedback are run out
 * by advancing the main looper's clock. Every test must call start before it looks up any node.
 */
package Util

import android.graphics.Bitmap
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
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

/** Plays Count the Objects through CountTheObjectsNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
class CountTheObjectsNavGraphTest {
    /**
     * Hosts a plain ComponentActivity, whose filesDir receives the book and whose content the
     * graph is composed into.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Filled by the listener and the analytics lambdas in the order they fire, for example
     * ["started", "completed", "complete 500 play_activity"] after a full game.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : OnCountTheObjectsCompleteListener {
        // Only points and type are recorded, so the assertions never depend on the start date or
        // on the answer details.
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) =
            calls.plusAssign("complete $points $type")
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onReadAgain() { calls += "read_again" }
        override fun onAllDone() { calls += "all_done" }
    }
    /**
     * Assigned during composition inside start, so it can only be read after start has composed
     * the graph.
     */
    private lateinit var nav: NavHostController

    /**
     * Every media source reports a 100 ms duration and no preparation delay, so the players the
     * graph creates can prepare under Robolectric without real sound files.
     */
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // Five choices a question, so its buttons show only its own numbers: apples 1-5 (3 right), ducks 6-10 (8 right).
    private fun q(id: Int, image: String, first: Int, correct: Int) = """<question id="$id" correct="$correct"><qst><image>$image</image></qst>
        <choices>${(first until first + 5).joinToString("") { """<option id="$it"><text>$it</text></option>""" }}</choices></question>"""

    // AutoPlayBookActivity passes <filesDir>/<book_id>, holding counttheobject/counttheobject.xml and its assets/.
    private fun start(xml: String, setContent: (@Composable () -> Unit) -> Unit = rule::setContent) {
        // The folder name "7" stands in the place of the book id; the graph only ever receives the
        // folder's absolute path.
        val dir = File(rule.activity.filesDir, "7")
        File(dir, "counttheobject/assets").mkdirs()
        File(dir, "counttheobject/counttheobject.xml").writeText(xml)
        // Each picture is a real 8x8 PNG so that decoding it succeeds, and the file names match
        // the <image> values that book uses.
        for (name in listOf("apples", "ducks")) File(dir, "counttheobject/assets/$name.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // By default this is the rule's setContent; the rotation test passes
        // StateRestorationTester::setContent instead, so that the same tree can be saved and
        // restored.
        setContent {
            nav = rememberNavController()
            // The analytics lambdas record "started" and "completed", which lets the tests check
            // when those fire relative to onComplete.
            CountTheObjectsNavGraph(nav, listener, Color.Blue, dir.absolutePath, mHasQuiz = true, mReadAgain = false, mSize = true,
                onAnalyticsStarted = { calls += "started" }, onAnalyticsCompleted = { calls += "completed" })
        }
    }

    /**
     * The tests never assume which of the two questions appears first; right() and wrong() work
     * that out from the screen.
     */
    private val book = "<counttheobject><questions>${q(1, "apples", 1, 3)}${q(2, "ducks", 6, 8)}</questions></counttheobject>"

    /**
     * Advances the paused main looper by 4 s so that the post-answer feedback delay runs out, then
     * waits for Compose to settle.
     */
    private fun waitFeedback() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        rule.waitForIdle()
    }

    // Through the start screen: pick the number of questions (5 unless given), then Start.
    private fun play(cards: String? = null) {
        start(book)
        // A count chip has to be clicked before Start, because Start carries the chosen count into
        // the question route as selectedCard.
        if (cards != null) rule.onNodeWithText(cards).performClick()
        rule.onNodeWithText("Start").performClick()
        rule.waitForIdle()
    }

    /**
     * If any node shows "3", the apples question is on screen (choices 1 to 5), so "3" is the
     * answer; otherwise the ducks question is shown and the answer is "8". This only works because
     * the two choice ranges do not overlap.
     */
    private fun right() = if (rule.onAllNodesWithText("3").fetchSemanticsNodes().isNotEmpty()) "3" else "8"
    /**
     * Returns the first choice of whichever question is shown, 1 or 6, which is never the correct
     * one.
     */
    private fun wrong() = if (right() == "3") "1" else "6"

    @Test
    fun countsRightThenWrongThenRightAndReportsThePoints() {
        play()
        // Depending on which question the graph puts first, this is "3" or "8".
        val first = right()
        rule.onNodeWithText(first).performClick()      // right, not the last: praise, then the next question
        waitFeedback()
        val second = right()
        // The second question must be the other one, which shows that a question is not repeated.
        assertEquals(if (first == "3") "8" else "3", second)
        rule.onNodeWithText(wrong()).performClick()    // wrong: the question stays, locked for the feedback
        rule.onNodeWithText(second).performClick()     // ignored while locked
        // Neither a right answer on a question that isn't the last nor a wrong answer reports
        // anything beyond "started".
        assertEquals(listOf("started"), calls)
        waitFeedback()
        rule.onNodeWithText(second).performClick()     // right on the last question: the end screen
        rule.waitForIdle()
        rule.onNodeWithText("You counted them all!").assertExists()
        // A wrong try before the right answer on the last question still ends at 500 points, and
        // the "completed" analytics fire before onComplete.
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
        rule.onNodeWithText("All done").performClick()
        // The end screen's All done button calls onAllDone last.
        assertEquals("all_done", calls.last())
    }

    @Test
    fun thePickedCountReachesTheQuestionsAndPlayActivityReturnsToTheStart() {
        play("10")
        // The chip's text arrives unchanged as the string argument selectedCard of the current
        // back stack entry.
        assertEquals("10", nav.currentBackStackEntry?.arguments?.getString("selectedCard"))
        rule.onNodeWithText(right()).performClick()
        waitFeedback()
        rule.onNodeWithText(right()).performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Play activity").performClick()  // back to the start screen, nothing more reported
        rule.waitForIdle()
        assertEquals(CountTheObjectsScreens.StartScreen.route, nav.currentDestination?.route)
        // Going back with Play activity adds no callbacks, so the list is the same as it was right
        // after completion.
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
    }

    @Test
    fun turningTheDeviceKeepsTheQuestionShown() {
        val restoration = StateRestorationTester(rule)
        // Five questions with disjoint choices: question n shows 10n+100 to 10n+104 and its answer
        // is 10n+102, so for n = 2 the buttons read 120 to 124.
        start("<counttheobject><questions>${(1..5).joinToString("") { q(it, "apples", 10 * it + 100, 10 * it + 102) }}</questions></counttheobject>",
            restoration::setContent)
        rule.onNodeWithText("Start").performClick()
        // The first choice, 10n+100, belongs to exactly one question; single throws if none or
        // more than one of them is on screen.
        fun shown() = (1..5).single { rule.onAllNodesWithText("${10 * it + 100}").fetchSemanticsNodes().isNotEmpty() }
        val question = shown()
        // Restoring three times in a row checks that the same question survives repeated
        // recreation, not just a single one.
        repeat(3) {
            restoration.emulateSavedInstanceStateRestore()   // the activity recreated, its view model kept
            assertEquals(question, shown())
        }
    }

    @Test
    fun aBookWithoutQuestionsFinishesAtOnce() {
        // With an empty question list the graph goes straight to onAllDone, before any start
        // screen analytics, so "started" never appears.
        start("<counttheobject><questions></questions></counttheobject>")
        rule.waitForIdle()
        assertEquals(listOf("all_done"), calls)
    }
}
