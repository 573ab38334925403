/*
 * Runs the Compose FlashCardActivity against decks written under the app's files directory. The
 * empty compose rule drives the screen because ActivityScenario, not the rule, launches the
 * activity. The faked MediaPlayer records each data source it is given in played, so a test can
 * check which audio a flip plays. Each test launches for result and reads back the result code and
 * the flashcard_card_complete extra. Paging to Finish gives true, and closing early or a missing
 * deck gives false.
 */
package com.meltalio.flashcardcore

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Goes through a deck as FlashCardActivity shows it from <flashcard_file_path>/assets/flashcard.xml. */
@RunWith(RobolectricTestRunner::class)
class FlashCardActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Filled in order by the media info provider set in sounds.
     */
    private val played = mutableListOf<DataSource>()
    private var scenario: ActivityScenario<FlashCardActivity>? = null

    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { source: DataSource -> played += source; ShadowMediaPlayer.MediaInfo(100, 0) }

    @After
    fun close() { scenario?.close() }

    /**
     * Builds one card with front text and back text, plus back audio named after the back text,
     * e.g. card("Cat", "Meow") refers to Meow.mp3. The front has no audio.
     */
    private fun card(front: String, back: String) =
        """<card><frontCard><text content="$front"/></frontCard><backCard><text content="$back"/><audio content="$back.mp3"/></backCard></card>"""

    /**
     * Creates filesDir/31/assets/flashcard, then writes assets/flashcard.xml or deletes it when
     * deck is null, so the missing-deck case finds no file. The folder goes to the activity as the
     * flashcard_file_path extra.
     */
    private fun launch(deck: String?): ActivityScenario<FlashCardActivity> {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        val dir = File(app.filesDir, "31")
        File(dir, "assets/flashcard").mkdirs()
        if (deck != null) File(dir, "assets/flashcard.xml").writeText(deck) else File(dir, "assets/flashcard.xml").delete()
        val intent = Intent(app, FlashCardActivity::class.java).putExtra("flashcard_file_path", dir.absolutePath)
        // Kept in scenario so close() in @After closes it.
        return ActivityScenario.launchActivityForResult<FlashCardActivity>(intent).also { scenario = it }
    }

    /**
     * onActivity runs the block on the main thread before returning, so a is set by the time !!
     * reads it.
     */
    private fun ActivityScenario<FlashCardActivity>.activity(): FlashCardActivity { var a: FlashCardActivity? = null; onActivity { a = it }; return a!! }

    private fun complete(s: ActivityScenario<FlashCardActivity>): Boolean {
        // Requires RESULT_OK even for an incomplete finish, and an absent extra counts as false.
        assertEquals(Activity.RESULT_OK, s.result.resultCode)
        return s.result.resultData.getBooleanExtra("flashcard_card_complete", false)
    }

    @Test
    fun twoCardDeckFlippedAndPagedToTheEndFinishesComplete() {
        val s = launch("""<flashCards><title><text content="Animals"/></title><deck><cards>${card("Cat", "Meow")}${card("Dog", "Woof")}</cards></deck></flashCards>""")
        rule.onNodeWithText("2 Cards").assertExists()
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("1 / 2").assertExists()
        rule.onNodeWithText("Cat").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Meow").assertExists()
        // Flipping Cat plays only the back's audio, resolved under the activity's filePath in
        // assets/flashcard.
        assertEquals(listOf(DataSource.toDataSource("${s.activity().filePath}/assets/flashcard/Meow.mp3")), played)
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Dog").assertExists()
        rule.onNodeWithText("2 / 2").assertExists()
        rule.onNodeWithText("Finish").performClick()
        rule.waitForIdle()
        assertTrue(complete(s))
    }

    @Test
    fun closingBeforeTheLastCardFinishesIncomplete() {
        val s = launch("""<flashCards><deck><cards>${card("Cat", "Meow")}${card("Dog", "Woof")}</cards></deck></flashCards>""")
        rule.onNodeWithText("Start").performClick()
        rule.onNodeWithText("Close").performClick()
        rule.waitForIdle()
        assertFalse(complete(s))
    }

    @Test
    fun missingDeckFinishesIncomplete() {
        // With no deck file, the activity still finishes with RESULT_OK and reports the deck
        // incomplete.
        assertFalse(complete(launch(null)))
    }
}
