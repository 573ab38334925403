/*
 * Exercises book search against the books the app's start syncs into Realm: typing in the SEARCH
 * tab's field, speaking a query, and tapping a linked category on a book's details screen, which
 * opens the search results screen. openSearchTab runs the start, launches the screen it leads to
 * as MainTabActivity and taps Search. Each query replaces the field's whole text, and waitFor
 * polls the tree for up to 10 seconds. The last test launches through ActivityScenario instead of
 * StartDriver and keeps its scenarios so that a second teardown closes them.
 */
package search

import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.MotionEvent
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.meltalio.core.MainTabActivity
import com.meltalio.core.R
import gardevan.skc.com.backend.model.Book
import io.realm.Realm
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import start.StartDriver

/**
 * Search, on the seed's book store (synced by the start): the SEARCH tab of the main tab screen
 * and the search results screen (appAssembler.searchActivity).
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInWithAChild() {
        StartDriver.signInWithAChild()
    }

    @After
    fun forgetTheUser() {
        StartDriver.closeAll()
        StartDriver.forgetTheUser()
    }

    private fun openSearchTab(): MainTabActivity {
        // !! fails if the start moved to no screen, and the cast fails unless that screen is the
        // main tab activity.
        val next = StartDriver.nextScreen(StartDriver.launch())!!
        val screen = StartDriver.start(next) as MainTabActivity
        compose.waitForIdle()
        compose.onNodeWithText("Search").performClick()
        compose.waitForIdle()
        return screen
    }

    /**
     * Polls instead of asserting once, because results appear only after the search completes;
     * fails after 10 seconds.
     */
    private fun ComposeTestRule.waitFor(text: String) = waitUntil(10_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * onNode requires exactly one editable node, the search field, and performTextReplacement
     * swaps its whole text, so each query starts from an empty field.
     */
    private fun search(words: String) = compose.onNode(hasSetTextAction()).performTextReplacement(words)

    @Test
    fun theSearchTabFindsBooksByTitleAndByKeyword() {
        openSearchTab()
        compose.onNodeWithText("Trending").assertExists()
        // Matched by title.
        search("sleepy fox")
        compose.waitFor("The Sleepy Fox")
        compose.onNodeWithText("Moon Picnic").assertDoesNotExist()
        // "space": a keyword of Moon Picnic, the category of The Little Cloud
        search("space")
        compose.waitFor("Moon Picnic")
        compose.onNodeWithText("The Little Cloud").assertExists()
        compose.onNodeWithText("The Sleepy Fox").assertDoesNotExist()
        // A word that matches no seed book, which brings up the empty state.
        search("zebra")
        compose.waitFor("No results found")
        compose.onNodeWithText("Moon Picnic").assertDoesNotExist()
    }

    // At phone size the field takes the row up to the mic, its hint on one line.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theEmptySearchFieldShowsItsHint() {
        val screen = openSearchTab()
        // Sizes are in pixels; the hint counts as on one line when it is wider than it is tall.
        val hint = compose.onNodeWithText(app.getString(R.string.search_products)).fetchSemanticsNode().size
        val field = compose.onNode(hasSetTextAction()).fetchSemanticsNode().size
        // The message carries both sizes so a failure shows them; on a 411 dp window the field
        // must be wider than about 205 dp.
        assertTrue("$field $hint", field.width > screen.window.decorView.width / 2 && hint.width > hint.height)
    }

    @Test
    fun aResultOpensTheBooksDetails() {
        openSearchTab()
        search("moon")
        compose.waitFor("Moon Picnic")
        compose.onNodeWithText("Moon Picnic").performClick()
        compose.waitFor("Two friends pack lunch for the moon.")
    }

    @Test
    fun aResultWhoseTitleHasAPercentSignOpensTheBooksDetails() {
        openSearchTab()
        // Written straight into Realm after the tab is open, so the search must find, and open, a
        // title that contains a percent sign.
        Realm.getDefaultInstance().use { r -> r.executeTransaction { it.copyToRealmOrUpdate(Book().apply {
            book_id = "1099"; book_title = "100% Silly"; book_desc = "Jokes for every day."; book_engine_type = "1" }) } }
        search("100%")
        compose.waitFor("100% Silly")
        compose.onNodeWithText("100% Silly").performClick()
        compose.waitFor("Jokes for every day.")
        compose.onNodeWithText("100% Silly").assertExists()
    }

    @Test
    fun voiceSearchFillsTheSearchWithTheWordsHeard() {
        // the spoken prompt (res/raw, found by name) has no media info here: listening starts at once
        openSearchTab()
        compose.onNodeWithContentDescription("Voice Search").performClick()
        compose.waitForIdle()
        // Taken right after the click, so the latest recognizer is the one the voice button
        // created.
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        // Advances the main looper 100 ms per poll until the screen has handed the recognizer an
        // intent, meaning it is listening; a result sent earlier would not count.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(recognizer).lastRecognizerIntent != null
        }
        val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("picnic")) }
        // Delivers picnic as the recognized words, through the recognizer's listener.
        shadowOf(recognizer).triggerOnResults(heard)
        compose.waitFor("Moon Picnic")
    }

    /**
     * Scenarios opened by launch(); the second teardown method closes them.
     */
    private val scenarios = ArrayList<ActivityScenario<*>>()

    @After
    fun closeScreens() = scenarios.forEach { it.close() }

    private fun launch(intent: Intent): Activity {
        var activity: Activity? = null
        // onActivity runs its block on the main thread before returning, so activity is already
        // set when it is read.
        ActivityScenario.launch<Activity>(intent).also { scenarios.add(it) }.onActivity { activity = it }
        return activity!!
    }

    @Test
    fun aLinkedCategoryOfABooksDetailsOpensTheSearchScreenWithItsBooks() {
        StartDriver.boot()
        // Launching through the launcher intent runs the start, which fills the book store; the
        // screen it returns is not used.
        StartDriver.nextScreen(launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
        // the details pager as the activity feed opens it
        val details = launch(Assembler.appAssembler.bookActivity.putExtra("search_value", "1002").putExtra("name", "deeplink"))
        // Lets the pager load book 1002 before its category text is read.
        shadowOf(Looper.getMainLooper()).idle()
        // a tap on "Space", the book's category
        val category = details.findViewById<TextView>(R.id.tv_book_categories_data)
        // A down event followed by an up event at (0, 0), sent straight to the text view's own
        // touch handling rather than through performClick.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) category.onTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        val search = shadowOf(details).nextStartedActivity
        assertEquals("com.meltalio.readtome.SearchActivity", search.component!!.className)
        // Launched by hand, since Robolectric only recorded the intent.
        launch(search)
        compose.waitFor("Moon Picnic")
        compose.onNodeWithText("The Little Cloud").assertExists()
        compose.onNodeWithText("The Little Cloud").performClick()
        compose.waitFor("A small cloud learns to make rain.")
    }
}
