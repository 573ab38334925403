package Util

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.performClick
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

/** Plays Spell It Out through SpellItOutNavGraph, given what AutoPlayBookActivity gives it. */
@RunWith(RobolectricTestRunner::class)
class SpellItOutNavGraphTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val calls = mutableListOf<String>()
    private val listener = object : OnSpellItOutCompleteListener {
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) =
            calls.plusAssign("complete $points $type")
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onReadAgain() { calls += "read_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // AutoPlayBookActivity passes <filesDir>/<book_id>, holding spellitout/spellitout.json and spellitout/assets/.
    private fun start(json: String?) {
        val dir = File(rule.activity.filesDir, "7")
        File(dir, "spellitout/assets").mkdirs()
        if (json != null) File(dir, "spellitout/spellitout.json").writeText(json)
        File(dir, "spellitout/assets/cat.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        rule.setContent {
            SpellItOutNavGraph(rememberNavController(), listener, colorResource(com.meltalio.spellitoutscore.R.color.colorPrimary),
                dir.absolutePath, false, true, mSize = false, onAnalyticsStarted = { calls += "started" },
                onAnalyticsCompleted = { calls += "completed" }, onAnalyticsAbandoned = { calls += "abandoned" })
        }
    }

    private fun q(word: String, image: String?) =
        """{"question_title":"Spell it","question_audio":"","correct":"$word","audio":"","image":${image?.let { "\"$it\"" }}}"""

    // The questions come shuffled: spell whichever word is showing, tile by tile (tiles show lower case).
    private fun spellShownWord(words: List<String>) {
        val word = words.first { rule.onAllNodesWithText(it.take(1).lowercase()).fetchSemanticsNodes().isNotEmpty() }
        word.forEach { rule.onNodeWithText(it.lowercase()).performClick() }
        rule.onNodeWithTag("spellitout_word").assertTextEquals(word)
    }

    @Test
    fun spellsBothWordsReachesTheEndAndReportsThePoints() {
        start("[${q("CAT", "cat.png")},${q("DOG", null)}]")
        rule.onNodeWithText("Start").performClick()
        spellShownWord(listOf("CAT", "DOG"))
        rule.onNodeWithText("NEXT").performClick()
        spellShownWord(listOf("CAT", "DOG"))
        rule.onNodeWithText("NEXT").performClick() // the last question leads to the end screen
        rule.waitForIdle()
        assertEquals(listOf("started", "completed", "complete 500 play_activity"), calls)
    }

    @Test
    fun aWrongLetterIsNotTakenAndNextWaitsForTheWord() {
        start("[${q("CAT", "cat.png")}]")
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("a").performClick() // "c" must come first
        rule.onNodeWithTag("spellitout_word").assertTextEquals("_ _ _")
        rule.onNodeWithText("c").performClick()
        rule.onNodeWithTag("spellitout_word").assertTextEquals("C _ _")
        rule.onNodeWithText("NEXT").performClick()
        assertEquals("Try again for correct answer", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("started"), calls)
    }

    @Test
    fun aBookWithoutTheGameFinishesAtOnce() {
        start(null)
        rule.waitForIdle()
        assertEquals(listOf("all_done"), calls)
    }
}
