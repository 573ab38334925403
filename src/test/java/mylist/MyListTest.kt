/*
 * Exercises the My list tab of MainTabActivity and the book download worker, reading and writing
 * the users/u1/children/child_1 paths of the database. launchHome starts the app, moves to the
 * screen the start leads to, and expects it to be Home. myResources reads the child's my-resources
 * keys once and drains the main looper so that its callback has run before returning. Tests add,
 * remove and swap books through the UI or by direct writes, and wait on Compose nodes. The last
 * test enqueues ScheduleDownloadWorker, waits for its DOWNLOAD_FINISHED broadcast, and checks the
 * unpacked files.
 */
package mylist

import EvneDex.ComposeMyListFragment
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.MainTabActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartDriver
import utils.CheckAll
import worker.ScheduleDownloadWorker

/** My List (the MYLIST tab) and book downloads, for a signed-in user with a child. */
@RunWith(RobolectricTestRunner::class)
class MyListTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * As a getter, app fetches the current application on each use rather than one captured when
     * the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInWithAChild() {
        // Each test starts from StartDriver's signed-in state with a child. The @After method
        // closes every screen and forgets the user.
        StartDriver.signInWithAChild()
    }

    @After
    fun forgetTheUser() {
        StartDriver.closeAll()
        StartDriver.forgetTheUser()
    }

    private fun launchHome(): MainTabActivity {
        // The screen the launch leads to is started and cast to MainTabActivity, so the test fails
        // at the cast if the start leads elsewhere.
        val next = StartDriver.nextScreen(StartDriver.launch())!!
        val screen = StartDriver.start(next) as MainTabActivity
        compose.waitForIdle()
        return screen
    }

    /**
     * Polls for up to 10 seconds until at least one node shows the text.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun myResources(): List<String> {
        var keys = emptyList<String>()
        // A single-value read of my-resources. onCancelled leaves keys empty, so a failed read
        // looks the same as an empty list.
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("children").child("child_1")
            .child("my-resources").addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { keys = snapshot.children.mapNotNull { it.key } }
                override fun onCancelled(error: DatabaseError) {}
            })
        // Idling runs the listener's callback, which fills keys, before the list is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return keys
    }

    @Test
    fun anEmptyListShowsHowToFindBooks() {
        launchHome()
        compose.onNodeWithText("My list").performClick()
        waitFor("Get started")
        compose.onNodeWithText("Add book to list").assertExists()
        compose.onNodeWithText("By age").assertExists()
    }

    @Test
    fun aBookAddedFromItsDetailsShowsInMyList() {
        launchHome()
        compose.onNodeWithText("Search").performClick()
        compose.waitForIdle()
        // The only text field on Search receives "moon", and the test waits for Moon Picnic to
        // appear in the results.
        compose.onNode(hasSetTextAction()).performTextReplacement("moon")
        waitFor("Moon Picnic")
        compose.onNodeWithText("Moon Picnic").performClick()
        waitFor("Two friends pack lunch for the moon.")
        compose.onNodeWithContentDescription("Add to list").performClick()
        compose.waitForIdle()
        // Adding from the details page must write exactly the key 1003 under my-resources.
        assertEquals(listOf("1003"), myResources())
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
        // the bottom bar drops a tap within 350 ms of the tap before, on the wall clock (the app's
        // code is not instrumented, so System.currentTimeMillis is the real one there)
        Thread.sleep(350)
        // Returning to My list, the first card must open Moon Picnic's details again.
        compose.onNodeWithText("My list").performClick()
        openTheFirstCard()
        waitFor("Two friends pack lunch for the moon.")
    }

    // a card's cover: clickable, with no text or description of its own
    private fun openTheFirstCard() {
        // the list loads in the background: the main looper's clock moves on while waiting
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A Share button on screen is taken as the sign that a card has loaded.
            compose.onAllNodesWithContentDescription("Share").fetchSemanticsNodes().isNotEmpty()
        }
        // onFirst sends the click to the first matching cover when several cards qualify.
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
            and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)).onFirst().performClick()
    }

    @Test
    fun aBookRemovedFromTheListLeavesTheEmptyState() {
        // Book 1002 is in the list before Home starts, so the tab must open on a card rather than
        // the empty state.
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("children").child("child_1")
            .child("my-resources").child("1002").setValue(true)
        launchHome()
        compose.onNodeWithText("My list").performClick()
        // the list loads in the background: the main looper's clock moves on while waiting
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.onAllNodesWithContentDescription("Share").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Get started").assertDoesNotExist()
        // in My List a card's share button opens its menu
        compose.onNodeWithContentDescription("Share").performClick()
        // Remove must delete the key. The database read afterwards expects no keys, and the empty
        // state returns.
        compose.onNodeWithText("Remove").performClick()
        waitFor("Get started")
        assertEquals(emptyList<String>(), myResources())
    }

    @Test
    fun aBookSwappedForAnotherInOneWriteShowsTheOther() {
        val resources = FirebaseDatabase.getInstance().reference.child("users").child("u1").child("children").child("child_1")
            .child("my-resources")
        // The list starts with 1002 alone, stored as a map from the key to itself.
        resources.setValue(mapOf("1002" to "1002"))
        launchHome()
        compose.onNodeWithText("My list").performClick()
        // The Little Cloud's card, the one with a quiz
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.onAllNodesWithContentDescription("Quiz").fetchSemanticsNodes().isNotEmpty()
        }
        // one write puts Moon Picnic, with no quiz, in its place: the list keeps one book
        resources.setValue(mapOf("1003" to "1003"))
        // Waits up to 10 seconds, stepping the looper's clock, until no Quiz button remains. That
        // shows the card for 1003 has replaced the one for 1002.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.onAllNodesWithContentDescription("Quiz").fetchSemanticsNodes().isEmpty()
        }
        // The one remaining card must open Moon Picnic's details.
        openTheFirstCard()
        waitFor("Two friends pack lunch for the moon.")
    }

    @Test
    fun leavingMyListAndComingBackLeavesOneListenerOnTheList() {
        launchHome()
        compose.onNodeWithText("My list").performClick()
        compose.waitForIdle()
        // the bottom bar drops a tap within 350 ms of the tap before, on the wall clock
        Thread.sleep(350)
        compose.onNodeWithText("Home").performClick()
        compose.waitForIdle()
        Thread.sleep(350)
        compose.onNodeWithText("My list").performClick()
        compose.waitForIdle()
        // After leaving My list and returning, StartDriver must count exactly one database
        // listener belonging to ComposeMyListFragment.
        assertEquals(1, StartDriver.databaseListenersOf(ComposeMyListFragment::class.java))
    }

    @Test
    fun aScheduledDownloadFetchesTheBookFromStorageAndUnzipsIt() {
        StartDriver.boot()
        val finished = mutableListOf<String>()
        // The receiver is registered as not exported and appends each broadcast's bookId. The !!
        // fails if a broadcast carries no bookId.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { finished += intent.getStringExtra("bookId")!! }
        }, IntentFilter("DOWNLOAD_FINISHED"), Context.RECEIVER_NOT_EXPORTED)
        // Before the work runs, book 1002 must not count as downloaded.
        assertFalse(CheckAll.checkDownLoadBookS(app, "1002"))
        // The worker's input names the book, its title, a list position and the calling screen's
        // type, all as strings.
        val input = Data.Builder().putString("bookId", "1002").putString("bookName", "The Little Cloud")
            .putString("position", "0").putString("parentclass_type", "MyResourcesTabFragment").build()
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(ScheduleDownloadWorker::class.java).setInputData(input).build())
        // The wait uses the wall clock with a 20-second limit. Each round advances the main looper
        // 50 ms and sleeps 20 ms of real time, ending at the first broadcast or at the limit.
        val end = System.currentTimeMillis() + 20_000
        while (finished.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // Exactly one broadcast, for 1002, must have arrived.
        assertEquals(listOf("1002"), finished)
        // The unpacked book lands under filesDir/1002/assets, and its book.xml names the title.
        assertTrue(File(app.filesDir, "1002/assets/book.xml").readText().contains("The Little Cloud"))
        assertTrue(CheckAll.checkDownLoadBookS(app, "1002"))
        // the zip is gone once unpacked
        assertFalse(File(app.filesDir, "BookZips/1002_V7.zip").exists())
    }
}
