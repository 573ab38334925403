package Util

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Drives FindTheDifferenceNavGraph as AutoPlayBookActivity sets it up. */
@RunWith(RobolectricTestRunner::class)
class FindTheDifferenceNavGraphTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val calls = mutableListOf<String>()
    private val listener = object : OnFindTheDifferenceCompleteListener {
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) {
            calls += "complete $points $type"
        }
        override fun onReadAgain() { calls += "read_again" }
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onAllDone() { calls += "all_done" }
    }
    private lateinit var nav: NavHostController

    // <filesDir>/<book_id>, holding findthedifference/findthedifference.json and its assets/
    private fun start(withData: Boolean) {
        val dir = File(rule.activity.filesDir, "9")
        File(dir, "findthedifference/assets").mkdirs()
        if (withData) File(dir, "findthedifference/findthedifference.json").writeText(
            """{"globalinstructions":"Find the differences","globalinstructions_audio":"","images":[
               {"top_image":"a1.png","bottom_image":"a2.png","coordinates":[{"xywh":"1,1,2,2"}]},
               {"top_image":"b1.png","bottom_image":"b2.png","coordinates":[{"xywh":"3,3,2,2"}]}]}""")
        for (name in listOf("a1.png", "a2.png", "b1.png", "b2.png")) File(dir, "findthedifference/assets/$name").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        rule.setContent {
            nav = rememberNavController()
            FindTheDifferenceNavGraph(nav, listener, Color.Blue, dir.absolutePath, mHasQuiz = false, mReadAgain = true,
                mSize = true, onAnalyticsStarted = { calls += "started" })
        }
        rule.waitForIdle()
    }

    @Test
    fun startOpensTheQuestionsForTheChosenCount() {
        start(true)
        rule.onNodeWithText("10").performClick()
        rule.onNodeWithText("Start").performClick()
        rule.waitForIdle()
        assertEquals("10", nav.currentBackStackEntry?.arguments?.getString("selectedCard"))
        assertEquals(listOf("started"), calls)
    }

    @Test
    fun aBookWithoutItsDataFileEndsTheGame() {
        start(false)
        assertEquals(listOf("all_done"), calls)
    }
}
