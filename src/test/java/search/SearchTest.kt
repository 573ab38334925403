package search

import Assemblers.Assembler
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.MainTabActivity
import model.ChildDetail
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import pref.UserPreference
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
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("name").setValue("Sam")
        UserPreference.getInstance(app).apply {
            isLoggedIn(true)
            userUid = "u1"
            childUniqueKey = "child_1"
            childDetail = ChildDetail().apply { child_name = "Sam Lee"; child_age = "5"; child_unique_key = "child_1" }
        }
    }

    @After
    fun forgetTheUser() {
        StartDriver.closeAll()
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
    }

    private fun openSearchTab(): MainTabActivity {
        val next = StartDriver.nextScreen(StartDriver.launch())!!
        val screen = StartDriver.start(next) as MainTabActivity
        compose.waitForIdle()
        compose.onNodeWithText("Search").performClick()
        compose.waitForIdle()
        return screen
    }

    private fun ComposeTestRule.waitFor(text: String) = waitUntil(10_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun search(words: String) = compose.onNode(hasSetTextAction()).performTextReplacement(words)

    @Test
    fun theSearchTabFindsBooksByTitleAndByKeyword() {
        openSearchTab()
        compose.onNodeWithText("Trending").assertExists()
        search("sleepy fox")
        compose.waitFor("The Sleepy Fox")
        compose.onNodeWithText("Moon Picnic").assertDoesNotExist()
        // "space": a keyword of Moon Picnic, the category of The Little Cloud
        search("space")
        compose.waitFor("Moon Picnic")
        compose.onNodeWithText("The Little Cloud").assertExists()
        compose.onNodeWithText("The Sleepy Fox").assertDoesNotExist()
        search("zebra")
        compose.waitFor("No results found")
        compose.onNodeWithText("Moon Picnic").assertDoesNotExist()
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
    fun voiceSearchFillsTheSearchWithTheWordsHeard() {
        // the spoken prompt (res/raw, found by name) has no media info here: listening starts at once
        openSearchTab()
        compose.onNodeWithContentDescription("Voice Search").performClick()
        compose.waitForIdle()
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(recognizer).lastRecognizerIntent != null
        }
        val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("picnic")) }
        shadowOf(recognizer).triggerOnResults(heard)
        compose.waitFor("Moon Picnic")
    }

    @Test
    fun theSearchScreenShowsTheBooksForTheWordsItIsGiven() {
        StartDriver.nextScreen(StartDriver.launch())
        // as a linked word of a book's text opens it
        val intent = Assembler.appAssembler.searchActivity.putExtra("is_link_click", true).putExtra("searchBook", "space")
        StartDriver.start(intent)
        compose.waitFor("Moon Picnic")
        compose.onNodeWithText("The Little Cloud").assertExists()
        compose.onNodeWithText("space").assertExists()
        compose.onNodeWithText("The Little Cloud").performClick()
        compose.waitFor("A small cloud learns to make rain.")
    }
}
