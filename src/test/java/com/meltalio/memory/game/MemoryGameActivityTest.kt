/*
 * Launches MemoryGameActivity for result with the extras a host passes, on a deck written as
 * memoryblocksgame.xml under filesDir/77 with one PNG for each card name. The view model reads the
 * deck on the IO dispatcher, so pages polls until the board exists. settle moves the compose clock
 * and the main looper by the same time, so timed steps such as turning cards back and the wow and
 * complete screens run. The tests play a two-pair board to the end and check analytics events and
 * result extras for All Done and Play Again. A missing book folder cancels at once.
 */
package com.meltalio.memory.game

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.meltalio.memory.game.analytics.MemoryGameLifecycleAnalytics
import com.meltalio.memory.game.model.MemoryGameDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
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

/** Plays the memory game as AutoPlayBookActivity starts it for a MEMORYBLOCKSGAME book. */
@RunWith(RobolectricTestRunner::class)
class MemoryGameActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Every launched scenario is kept here, and noListener also clears the static analytics
     * listener so later tests do not report into an earlier test's list.
     */
    private val scenarios = mutableListOf<ActivityScenario<MemoryGameActivity>>()

    // A game left open keeps its looping animations running into the next test class.
    @After
    fun noListener() { MemoryGameLifecycleAnalytics.listener = null; scenarios.forEach { it.close() } }

    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }

    // <filesDir>/<book_id> holding memoryblocksgame/memoryblocksgame.xml and its assets/
    private fun launch(cards: List<String>): ActivityScenario<MemoryGameActivity> {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        val dir = File(app.filesDir, "77")
        File(dir, "memoryblocksgame/assets").mkdirs()
        // Each name gives a card with image name.png on the front and audio name.mp3 on the back.
        // Two names give a board of four, as asserted below.
        File(dir, "memoryblocksgame/memoryblocksgame.xml").writeText("<flashCards><deck><cards>" + cards.joinToString("") {
            """<card><frontCard><image content="$it.png"/></frontCard><backCard><audio content="$it.mp3"/></backCard></card>"""
        } + "</cards></deck></flashCards>")
        for (name in cards) File(dir, "memoryblocksgame/assets/$name.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // 0xFF3366CC is a Long literal because it exceeds Int.MAX_VALUE, and toInt() turns it into
        // the negative ARGB int that colour extras use.
        val intent = Intent(app, MemoryGameActivity::class.java)
            .putExtra("flashcard_file_path", dir.absolutePath)
            .putExtra("flashcard_default_color", 0xFF3366CC.toInt())
            .putExtra("total_activities", 1)
            .putExtra("is_from_flashcard", false)
            .putExtra("grade", "Pre-K")
            .putExtra("book_id", "77")
            .putExtra("activity_type", "memoryGame")
        return ActivityScenario.launchActivityForResult<MemoryGameActivity>(intent).also { scenarios += it }
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s of real time). It returns an empty list if the
     * deck never loads, which makes the callers' single() fail.
     */
    private fun pages(s: ActivityScenario<MemoryGameActivity>): List<List<MemoryGameDto>> {
        var pages = listOf<List<MemoryGameDto>>()
        repeat(100) {  // the deck is read on the IO dispatcher
            s.onActivity { pages = it.viewModel.getAllPagesMemoryCards().toList() }
            if (pages.isNotEmpty()) return pages
            Thread.sleep(50)
        }
        return pages
    }

    /**
     * The compose clock moves first so animations and delays in Compose advance, then the looper
     * runs posted work, then waitForIdle lets recomposition finish.
     */
    private fun settle(ms: Long) {
        rule.mainClock.advanceTimeBy(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        rule.waitForIdle()
    }

    @Test
    fun twoPairBoardPlayedToTheCompleteScreenReturnsCompletion() {
        val events = mutableListOf<String>()
        MemoryGameLifecycleAnalytics.listener = object : MemoryGameLifecycleAnalytics.Listener {
            override fun onActivityStarted(bookId: String, activityType: String) { events += "started $bookId" }
            override fun onActivityAbandoned(bookId: String, activityType: String) { events += "abandoned" }
            override fun onActivityCompleted(bookId: String, activityType: String) { events += "completed $activityType" }
        }
        val s = launch(listOf("cat", "dog"))
        val board = pages(s).single()
        assertEquals(4, board.size)
        rule.onNodeWithText("Play").performClick()
        rule.waitForIdle()
        // hasText("", substring = true) matches any node with text, since every string contains
        // "". The negation therefore keeps clickable nodes with no text, the cards, whose index is
        // taken to follow board order.
        val cards = rule.onAllNodes(hasClickAction() and !hasText("", substring = true))
        fun tap(i: Int) { cards[i].performClick(); settle(100) }
        // Board positions holding each image, e.g. [0, 2] for cat when cat lies first and third.
        val cat = board.indices.filter { board[it].imageName == "cat.png" }
        val dog = board.indices.filter { board[it].imageName == "dog.png" }

        tap(cat[0]); tap(dog[0])                      // no pair: both turn back after a pause
        assertTrue(board.none { it.matched.value })
        // Waits out the pause after the mismatch so both cards are face down before the next taps.
        settle(1000)
        tap(cat[0]); tap(cat[1])                      // a new pair starts from these taps
        assertTrue(board[cat[0]].matched.value && board[cat[1]].matched.value)
        // The pair also matches when its second card is tapped first.
        tap(dog[1]); tap(dog[0])
        assertTrue(board.all { it.matched.value })

        settle(1500)                                  // the wow screen, then the complete screen
        settle(3500)
        // Only started and completed are reported, with no abandoned event. Completed carries the
        // activity_type extra.
        assertEquals(listOf("started 77", "completed memoryGame"), events)
        rule.onNodeWithText("All Done").performClick()
        val result = s.result
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultData.getBooleanExtra("memory_game_complete", false))
        // The default is true, so the assertion holds only if play_again is explicitly set to
        // false.
        assertFalse(result.resultData.getBooleanExtra("play_again", true))
        assertTrue(result.resultData.getStringExtra("start_date_string")!!.isNotEmpty())
    }

    @Test
    fun playAgainOnTheCompleteScreenAsksTheHostForAnotherRound() {
        val s = launch(listOf("cat", "dog"))
        val board = pages(s).single()
        rule.onNodeWithText("Play").performClick()
        rule.waitForIdle()
        val cards = rule.onAllNodes(hasClickAction() and !hasText("", substring = true))
        // Taps the cat pair, then the dog pair, each matching on its first try, with 100 ms
        // between taps.
        for (name in listOf("cat.png", "dog.png")) board.indices.filter { board[it].imageName == name }.forEach { cards[it].performClick(); settle(100) }
        settle(1500)
        settle(3500)
        rule.onNodeWithText("Play Again").performClick()
        // The default is false here, so the extra must be present and true.
        assertTrue(s.result.resultData.getBooleanExtra("play_again", false))
    }

    @Test
    fun aMissingBookFolderFinishesAtOnce() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Only the path extra is given, and it points to a folder named none that does not exist.
        val s = ActivityScenario.launchActivityForResult<MemoryGameActivity>(
            Intent(app, MemoryGameActivity::class.java).putExtra("flashcard_file_path", File(app.filesDir, "none").absolutePath)).also { scenarios += it }
        assertEquals(Activity.RESULT_CANCELED, s.result.resultCode)
    }
}
