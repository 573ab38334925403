package com.meltalio.spellingmastercore

import SpellingmasterModel.SpellingMasterQuestion
import Util.OnSpellingMasterCompleteListener
import Util.SpellingMasterNavGraph
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.meltalio.spellingmasterscore.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpellingMasterGameTest {
    @get:Rule val rule = createComposeRule()
    @get:Rule val tmp = TemporaryFolder()

    // Robolectric's MediaPlayer plays only sources it is told about: every feedback sound lasts 1 s.
    @Before fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }

    private class Listener : OnSpellingMasterCompleteListener {
        val calls = mutableListOf<String>()
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) {
            calls += "complete:$points:$type"
        }
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onReadAgain() { calls += "read_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    /** <files>/<book_id> as AutoPlayBookActivity builds it, holding spellingmaster.json and one image. */
    private fun book(): String {
        val dir = File(tmp.root, "book42/spellingmaster/assets").apply { mkdirs() }
        File(dir, "cat.png").outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        File(dir, "cat.mp3").writeBytes(ByteArray(16))
        File(dir.parentFile, "spellingmaster.json").writeText(
            """[{"correct":"cat","image":"cat.png","question":"What is it?","question_audio":"cat.mp3","template_id":"SpellingMaster_tpt1"},
               {"correct":"dog","image":null,"question":null,"question_audio":"","template_id":"SpellingMaster_tpt2"}]"""
        )
        return File(tmp.root, "book42").absolutePath
    }

    private fun tap(vararg letters: String) = letters.forEach { rule.onNodeWithText(it).performClick() }

    @Test
    fun spellsOneWordRightOneWrongAndReportsPoints() {
        val path = book()
        val listener = Listener()
        // AutoPlayBookActivity: has_quiz "1", not an Activity Book, so read again shows and no size picker.
        rule.setContent {
            SpellingMasterNavGraph(rememberNavController(), listener, Color(0xFF3F51B5), path,
                mHasQuiz = true, mReadAgain = true, mSize = false)
        }
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("0/2").assertExists()
        // The questions come shuffled: the picture tells which word is asked first.
        val first = if (rule.onAllNodesWithContentDescription("cat.png").fetchSemanticsNodes().isNotEmpty()) "cat" else "dog"
        tap(*first.map { it.toString() }.toTypedArray())
        rule.onNodeWithText(first).assertExists()
        rule.onNodeWithText("1/2").assertExists()
        rule.onNodeWithText("NEXT").performClick()

        // Second word: a letter not in it and one out of turn fill nothing and score nothing.
        val second = if (first == "cat") "dog" else "cat"
        tap("z", second.substring(2))
        rule.onNodeWithText("_ _ _").assertExists()
        rule.onNodeWithText("1/2").assertExists()
        rule.onNodeWithText("SUBMIT").performClick()

        // The end screen adds the points, shows the reward dialog for six seconds, then the buttons.
        rule.waitForIdle()
        assertEquals(listOf("complete:500:play_activity"), listener.calls)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        rule.onNodeWithText("Quiz again").assertExists()
        rule.onNodeWithText("All done").performClick()
        assertEquals("all_done", listener.calls.last())
    }

    @Test
    fun aRoundShorterThanTheCardListCountsToItsOwnSize() {
        val path = book()
        File(path, "spellingmaster/spellingmaster.json").writeText(listOf("ant", "bee", "cow", "dog", "eel", "fox").joinToString(",", "[", "]") {
            """{"correct":"$it","image":null,"question":null,"question_audio":"","template_id":"SpellingMaster_tpt2"}"""
        })
        // An Activity Book shows the size picker; its default of 5 plays five of the six cards.
        rule.setContent {
            SpellingMasterNavGraph(rememberNavController(), Listener(), Color(0xFF3F51B5), path, mHasQuiz = true, mReadAgain = true, mSize = true)
        }
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("0/5").assertExists()
    }

    @Test
    fun letterRulesOfReplaceChar() {
        val q = SpellingMasterQuestion("apple", null, null, "", null)
        val colors = mutableStateOf(List(26) { Color.White })
        val fill = mutableStateMapOf<Char, Int>()
        val counts = q.correct.groupingBy { it }.eachCount()
        val position = mutableStateOf(0)
        val shown = mutableStateOf("_ _ _ _ _")
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        fun press(letter: Char) = replaceChar(q, fill, counts, colors, mutableSetOf(), position, shown, Color.Green,
            listOf(R.raw.wow), context, Color.Red, listOf(R.raw.oops), letter.toString(), letter - 'a')

        press('p')  // in the word but not next: nothing fills, the card keeps its colour
        assertEquals(0, position.value); assertEquals(Color.White, colors.value['p' - 'a'])
        press('z')  // not in the word: the card is marked wrong
        assertEquals(Color.Red, colors.value['z' - 'a'])
        press('a'); press('p')
        assertEquals("a p _ _ _", shown.value)
        assertEquals(Color.White, colors.value['p' - 'a'])  // one more p still to place
        press('p'); press('l'); press('e')
        assertEquals(Color.Green, colors.value['p' - 'a'])
        assertEquals("apple", shown.value)
    }
}
