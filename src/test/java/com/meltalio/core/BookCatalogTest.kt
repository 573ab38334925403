/*
 * Drives the book catalog screens under Robolectric: each test seeds or edits paths in the
 * Firebase database, opens an activity through StartDriver, and then checks Compose nodes, the
 * next started intent or stored values. Setup forgets any user before launching, so every test
 * starts from the same point, and teardown closes all screens so a later test does not see earlier
 * activities. Book lists are opened by intent extras: search_key and search_value pick the books,
 * name titles the list, and book_engine_type is "1" wherever it is passed. Tests that write
 * left_menus/0/values/2 replace the third value of the first left menu before the category screen
 * reads it.
 */
package com.meltalio.core

import Assemblers.Assembler
import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.database.FirebaseDatabase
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
import pref.UserPreference
import start.StartDriver

/**
 * The book catalog as the drawer and Home open it: a category's book list (books synced from the
 * seed into the book store at start), its filter sheet, and a book's details with Add to list.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class BookCatalogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each use asks FirebaseDatabase for the current root reference instead of
     * keeping one captured when the test object was built.
     */
    private val db get() = FirebaseDatabase.getInstance().reference

    @Before
    fun startedAndSignedIn() {
        // Cleared before launching, so the start runs as for a fresh user even if an earlier test
        // left one signed in.
        StartDriver.forgetTheUser()
        // the start syncs the seed's books into the book store; then the child is signed in
        StartDriver.nextScreen(StartDriver.launch())
        // Written after the start has moved on, so the screens the test opens afterwards run as
        // user u1 with child child_1, the keys the database paths below use.
        UserPreference.getInstance(RuntimeEnvironment.getApplication()).apply {
            isLoggedIn(true); userUid = "u1"; childUniqueKey = "child_1"
        }
    }

    /**
     * Starts the book list activity with these extras and returns it. For example,
     * openList("Space", "category_name", "Space") asks for the books whose category_name is Space,
     * under the title Space.
     */
    private fun openList(name: String, key: String, value: String) =
        StartDriver.start(Assembler.appAssembler.bookListActivity.apply {
            putExtra("search_key", key); putExtra("search_value", value); putExtra("name", name); putExtra("book_engine_type", "1")
        })

    /**
     * Waits up to ten seconds for a node with exactly this text and fails the test on timeout; the
     * checks after each call assume the screen has loaded.
     */
    private fun shown(text: String) = compose.waitUntilAtLeastOneExists(hasText(text), 10_000)

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    @Test
    fun categoryListOpensTheChosenCategorysBooks() {
        // The one category in this entry carries a search_key and a search_value, and the
        // search_value must reach the list's intent unchanged.
        db.child("left_menus/0/values/2").setValue(mapOf("id" to "by_cat", "title" to "Books by Category", "engineType" to "1",
            "values" to listOf(mapOf("title" to "Space books", "search_key" to "category_name", "search_value" to "Space", "engineType" to "1"))))
        val screen = StartDriver.start(Assembler.appAssembler.categoryListActivity.putExtra("catType", "reading_resourcesByCategory"))
        shown("Space books")
        compose.onNodeWithText("Space books").performClick()
        // Under Robolectric the click only records the intent, so the test reads it back instead
        // of following it.
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(BookListActivity::class.java.name, opened.component!!.className)
        assertEquals("Space", opened.getStringExtra("search_value"))
    }

    @Test
    fun anActivityCategoryListsTheBooksOfItsActivities() {
        // This category has no search_key or search_value, so the next screen cannot filter by
        // them.
        db.child("left_menus/0/values/2").setValue(mapOf("id" to "by_cat", "title" to "Books by Category", "engineType" to "1",
            "values" to listOf(mapOf("title" to "Activity Books", "engineType" to "1"))))
        val categories = StartDriver.start(Assembler.appAssembler.categoryListActivity.putExtra("catType", "reading_resourcesByCategory"))
        shown("Activity Books")
        compose.onNodeWithText("Activity Books").performClick()
        // the seed's activity category, defined by its bookActivities, lists the seed's activity book
        val activityBooks = StartDriver.start(shadowOf(categories).nextStartedActivity)
        shown("Puzzles")
        compose.onNodeWithText("Puzzles").performClick()
        // A third screen, the Puzzles activity's books: the activity book shows, and Moon Picnic,
        // a Space category book, does not.
        StartDriver.start(shadowOf(activityBooks).nextStartedActivity)
        shown("Shapes Puzzle")
        compose.onNodeWithText("Moon Picnic").assertDoesNotExist()
    }

    @Test
    fun listsACategorysBooks() {
        val list = openList("Space", "category_name", "Space")
        shown("Moon Picnic")
        compose.onNodeWithText("The Little Cloud").assertExists()
        // The Sleepy Fox lies outside the Space category, so its absence shows that the list is
        // filtered.
        compose.onNodeWithText("The Sleepy Fox").assertDoesNotExist()
        // the first book lies in the window and a finger's tap reaches it, the left menu closed
        val book = compose.onNodeWithText("Moon Picnic").fetchSemanticsNode().boundsInWindow
        val window = list.window.decorView
        // The message carries the bounds, so a failure shows where the node lay.
        assertTrue("$book", book.top >= 0 && book.bottom <= window.height)
        // A raw tap at the centre through the window, not a semantics click, so anything drawn
        // over the book would take the tap and the details text would never appear.
        StartDriver.tapAt(window, book.center.x, book.center.y)
        shown("Two friends pack lunch for the moon.")
    }

    @Test
    fun aMenuItemWithoutASearchKeyListsItsEnginesBooks() {
        // the extras a drawer sends for a leaf item without search key and value
        StartDriver.start(Assembler.appAssembler.bookListActivity.apply {
            // No search_key or search_value extras at all, yet the list must still show The Sleepy
            // Fox.
            putExtra("name", "Reading"); putExtra("book_engine_type", "1")
        })
        shown("The Sleepy Fox")
    }

    @Test
    fun filterNarrowsAllBooksAndOneThatLeavesNoneIsCleared() {
        // a category group for the filter sheet in the Reading menu
        db.child("left_menus/0/values/2").setValue(mapOf("id" to "cats", "title" to "Categories", "type" to "category", "engineType" to "1",
            "values" to listOf(mapOf("title" to "Space stories", "search_key" to "category_name", "search_value" to "Space"),
                mapOf("title" to "Ocean stories", "search_key" to "category_name", "search_value" to "Ocean"))))
        // Keyed on book_engine_type instead of a category, so the filter has books from more than
        // one category to narrow.
        openList("All Books", "book_engine_type", "1")
        shown("The Sleepy Fox")
        compose.onNodeWithText("Filter resources").performClick()
        compose.onNodeWithText("Space stories").performClick()
        compose.onNodeWithText("Apply").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Moon Picnic").assertExists()
        compose.onNodeWithText("The Sleepy Fox").assertDoesNotExist()

        // A second selection that matches none of the listed books must bring the empty message,
        // and Clear filter must restore the unfiltered list.
        compose.onNodeWithText("Space stories").performClick()
        compose.onNodeWithText("Ocean stories").performClick()
        compose.onNodeWithText("Apply").performClick()
        shown("No books match this filter")
        compose.onNodeWithText("Clear filter").performClick()
        shown("The Sleepy Fox")
    }

    @Test
    fun opensABooksDetailsAndAddsItToMyList() {
        openList("Space", "category_name", "Space")
        shown("Moon Picnic")
        compose.onNodeWithText("Moon Picnic").performClick()
        shown("Two friends pack lunch for the moon.")
        compose.onNodeWithContentDescription("Add to list").performClick()
        compose.waitForIdle()
        // Add to list writes the book id as both key and value under the child's my-resources.
        // Reading .result needs the get task to be complete by this point.
        assertEquals("1003", db.child("users/u1/children/child_1/my-resources/1003").get().result.value)
    }

    @Test
    fun aBooksDetailsShareItsLinkAndShowItOnTheList() {
        // Marks book 1003 as already on the list, so the details screen must show Add to list as
        // on.
        db.child("users/u1/children/child_1/my-resources/1003").setValue("1003")
        val list = openList("Space", "category_name", "Space")
        shown("Moon Picnic")
        compose.onNodeWithText("Moon Picnic").performClick()
        shown("Two friends pack lunch for the moon.")
        compose.onNodeWithContentDescription("Add to list").assertIsOn()
        compose.onNodeWithContentDescription("Share").performClick()
        // Share starts a chooser whose wrapped intent, under EXTRA_INTENT, carries the text; each
        // !! fails the test if that part is missing.
        val shared = shadowOf(list).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, "https://play.google.com/store/apps/details?id=" in shared)
    }

    @Test
    fun myResourcesOpensABookOnTheDetailsPager() {
        val app = RuntimeEnvironment.getApplication()
        val screen = StartDriver.start(Assembler.appAssembler.bookActivity.apply {
            // An empty search_key, the book id in search_value, and the My resources title as
            // name.
            putExtra("search_key", ""); putExtra("search_value", "1002"); putExtra("name", app.getString(R.string.my_resources_tab_title))
        })
        // Runs the pending main-looper work so the pager's pages exist before their texts are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(StartDriver.texts(screen).toString(), "The Little Cloud" in StartDriver.texts(screen))
    }

    @Test
    fun aReadBookOfTheFeedOpensItsDetailsWhoseReadNowPlaysIt() {
        // A reading reward for book 1002 worth 10 points, which the feed must show as 10 Smart
        // Coins.
        db.child("users/u1/children/child_1/rewards/r1").setValue(mapOf("book_id" to "1002", "type" to "reading", "points" to "10", "date" to "2024-05-01 10:00:00"))
        val feed = StartDriver.setUp(UserActivityFeedActivity::class.java)
        shown("10 Smart Coins")
        // the row's thumbnail opens the book's details
        compose.onNode(hasClickAction()).performClick()
        val details = StartDriver.start(shadowOf(feed).nextStartedActivity)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A classic view found by id on the details screen; clicking it must start the player.
        details.findViewById<android.view.View>(R.id.view_btn).performClick()
        val play = shadowOf(details).nextStartedActivity
        assertEquals(PlayBookActivity::class.java.name, play.component!!.className)
        assertEquals("1002", play.getStringExtra("book_id"))
        // Both extras default to true, so a missing extra fails the test too: both flags must be
        // present and false.
        assertFalse(play.getBooleanExtra("isDirectPlayActivity", true) || play.getBooleanExtra("isDirectQuiz", true))
    }
}
