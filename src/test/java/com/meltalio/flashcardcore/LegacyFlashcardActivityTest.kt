/*
 * Drives the Java FlashcardActivity through its view-based screens. Each click runs on the main
 * thread and is followed by a looper idle, so posted work finishes before the slide text is read.
 * launch writes a two-card deck with a title, title audio and cover image to
 * filesDir/32/assets/flashcard.xml, then starts the activity for result. One test pages to the end
 * and checks the completion result. The other recreates the activity on the first slide and checks
 * that the slide is still shown.
 */
package com.meltalio.flashcardcore

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import start.StartDriver
import java.io.File

/** The Java FlashcardActivity: start screen, then the slides of the deck to its end. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LegacyFlashcardActivityTest {
    private var scenario: ActivityScenario<FlashcardActivity>? = null

    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    @After
    fun close() { scenario?.close() }

    private val app = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun launch(): ActivityScenario<FlashcardActivity> {
        val dir = File(app.filesDir, "32").apply { File(this, "assets").mkdirs() }
        // The cards carry only text: Cat/Meow and Dog/Woof, the values the assertions below read.
        File(dir, "assets/flashcard.xml").writeText("""<flashCards><title><text content="Animals"/></title><titleaudio>title.mp3</titleaudio>
            <front><image content="cover.png"/></front><deck><cards>
            <card><frontCard><text content="Cat"/></frontCard><backCard><text content="Meow"/></backCard></card>
            <card><frontCard><text content="Dog"/></frontCard><backCard><text content="Woof"/></backCard></card>
            </cards></deck></flashCards>""")
        return ActivityScenario.launchActivityForResult<FlashcardActivity>(
            Intent(app, FlashcardActivity::class.java).putExtra("flashcard_file_path", dir.absolutePath)).also { scenario = it }
    }

    /**
     * Clicks the view inside onActivity and then drains the main looper, so any slide change is
     * applied before shown() reads it.
     */
    private fun click(id: Int) { scenario!!.onActivity { it.findViewById<android.view.View>(id).performClick() }; shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Flipping or paging changes the text of this single TextView rather than showing another
     * view.
     */
    private fun shown(): String { var t = ""; scenario!!.onActivity { t = it.findViewById<TextView>(R.id.flashcard_slide_tv).text.toString() }; return t }

    @Test
    fun twoCardDeckTurnedAndPagedToTheEndFinishesComplete() {
        val s = launch()
        // The count is shown as the number, a line break, then " Cards" with a leading space.
        s.onActivity { assertEquals("2\n Cards", it.findViewById<TextView>(R.id.card_count_tv).text.toString()) }
        // the start screen's Start shows whole inside the window
        s.onActivity { val start = it.findViewById<TextView>(R.id.start_btn)
            assertTrue(StartDriver.showsInWindow(start))
            assertEquals("Start", start.text.toString()) }
        click(R.id.start_btn)
        assertEquals("Cat", shown())
        // Clicking the card turns it to its back text.
        click(R.id.card_layout)
        assertEquals("Meow", shown())
        click(R.id.next_btn)
        assertEquals("Dog", shown())
        // Next on the last card finishes the activity, which sets the result.
        click(R.id.next_btn)
        assertEquals(Activity.RESULT_OK, s.result.resultCode)
        assertTrue(s.result.resultData.getBooleanExtra("flashcard_card_complete", false))
    }

    @Test
    fun turningTheDeviceOnASlideKeepsTheSlide() {
        launch()
        click(R.id.start_btn)
        // recreate destroys and re-creates the activity as a configuration change does, and the
        // first card's front must still be showing afterwards.
        scenario!!.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Cat", shown())
    }
}
