/*
 * Tests follow a reader after a finished book. They check whether the reward dialog sends the
 * reader on to the next book or into the non-buyer screens, which screen
 * NonBuyerJourneyNavigator.startAfterHome picks from the books read and the explore cards done,
 * and where each of those screens leads. Before each test the user is cleared, child c1 is stored
 * in preferences and the Compose clock is set to move only when a test moves it. Navigation is
 * checked from the intents each activity records as started, so the target screens open only when
 * a test launches them.
 */
package com.meltalio.core.TorveLix

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.ShowSmartCoinsActivity
import gardevan.skc.com.backend.model.Book
import java.time.Duration
import maneger.PlayBookInfo
import model.ChildDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import start.StartDriver

/** The screens a reader without a subscription is taken to after a book. */
@RunWith(RobolectricTestRunner::class)
class NonBuyerJourneyTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Fetched on each use rather than held in a field.
     */
    private val pref get() = UserPreference.getInstance(app)
    private val started = ArrayList<ActivityScenario<*>>()

    /** Started screens are closed, so their endless animations don't keep the next tests' Compose busy. */
    private fun <T : Activity> start(type: Class<T>): T {
        var screen: T? = null
        ActivityScenario.launch(type).also { started.add(it) }.onActivity { screen = it }
        return screen!!
    }

    @After
    fun closeScreens() = started.forEach { it.close() }

    @Before
    fun setUp() {
        StartDriver.forgetTheUser()
        Assembler.appAssembler = AppAssembler()
        pref.childUniqueKey = "c1"
        pref.childDetail = ChildDetail().apply { child_name = "ana"; child_age = "5-7 years" }
        rule.mainClock.autoAdvance = false
    }

    /** A finished book rewarded (maneger.PlayBookInfo) over its screen: the after-reading dialog, which goes on by itself. */
    private fun afterReading(): Activity {
        // Not in the manifest (nothing starts it by itself; PlayBookActivity extends it), so made known here.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = ShowSmartCoinsActivity::class.java.name; packageName = app.packageName })
        // The host gets the dialog and the starts that follow it.
        val host = start(ShowSmartCoinsActivity::class.java)
        PlayBookInfo(Book().apply {
            book_id = "1001"; book_id_type = "Reading Book"; book_engine_type = "1"; book_type_id = "1"; readinglevel_id = "1"
        }, host, arrayListOf(), "2026-12-17 10:00:00",
            false, "reading", 0, null, false, false, false).fetchLevelRewardsFromDB()
        // The finished book is a level 1 book with no badges.
        rule.waitForIdle() // the level table is read, the dialog added
        // The clock moves 3 100 ms so the dialog goes on by itself, and the looper then covers the
        // delayed start that follows.
        rule.mainClock.advanceTimeBy(3_100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_300))
        return host
    }

    @Test
    fun afterABookOnlyAReaderWithoutSubscriptionIsSentIntoTheJourney() {
        pref.userUid = "nb1" // its rewards stay apart from the other tests' users
        // Only level1 is stored, which is the level of afterReading's book.
        FirebaseDatabase.getInstance().getReference("book_reading_level_reward").setValue(mapOf("level1" to "10"))
        pref.isSubscribed(true)
        val subscribed = afterReading()
        val next = shadowOf(subscribed).nextStartedActivity
        assertEquals("com.meltalio.core.AutoPlayBookActivity", next.component!!.className)
        // A subscriber goes straight on to the next book, with skipNonBuyerFlow set and no other
        // start recorded after it.
        assertTrue(next.getBooleanExtra("skipNonBuyerFlow", false))
        assertNull(shadowOf(subscribed).nextStartedActivity)
        pref.isSubscribed(false)
        // The same book read without a subscription records two starts instead.
        val free = afterReading()
        assertEquals("com.meltalio.core.TorveLix.BookReadLessThanFiveActivity",
            shadowOf(free).nextStartedActivity.component!!.className)
        assertEquals("com.meltalio.core.MainTabActivity", shadowOf(free).nextStartedActivity.component!!.className)
    }

    @Test
    fun theJourneysScreenFollowsTheBooksReadAndTheCardsDone() {
        fun next(): String {
            // A fresh bare activity on each call, so its recorded starts are only this call's.
            val from = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            NonBuyerJourneyNavigator.startAfterHome(from)
            // Home first, the journey's screen over it (the newest start comes out first).
            val screen = shadowOf(from).nextStartedActivity.component!!.className.substringAfterLast('.')
            assertEquals("com.meltalio.core.MainTabActivity", shadowOf(from).nextStartedActivity.component!!.className)
            return screen
        }
        // Five books read with no explore card done picks ExploreTheLibraryActivity; once all
        // three cards are done, NonBuyerBadgesAndRewardActivity comes instead.
        pref.booksReadCount = 5
        assertEquals("ExploreTheLibraryActivity", next())
        pref.isExploreCardAgeDone = true; pref.isExploreCardTypeDone = true; pref.isExploreCardCategoryDone = true
        assertEquals("NonBuyerBadgesAndRewardActivity", next())
    }

    @Test
    fun fewerThanFiveBooksReadShowsTheBooksLeftAndGoesHome() {
        // Three books read leaves 5 − 3 = 2 to go, as the text below expects.
        pref.booksReadCount = 3
        val activity = start(BookReadLessThanFiveActivity::class.java)
        rule.onNodeWithText("Great reading, Ana!").assertExists()
        rule.onNodeWithText("2 more books to read to reach five").assertExists()
        rule.onNodeWithText("Entertain Them").performClick()
        assertEquals("com.meltalio.core.MainTabActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theLibraryIsExploredByAgeAndByType() {
        val activity = start(ExploreTheLibraryActivity::class.java)
        rule.onNodeWithText("Explore the Library").assertExists()
        rule.onNodeWithText("Books by Age").performClick()
        val byAge = shadowOf(activity).nextStartedActivity
        assertEquals("com.meltalio.core.BookListActivity", byAge.component!!.className)
        // The child's age "5-7 years" is sent as "5 to 7 years" under the age_group key.
        assertEquals("5 to 7 years", byAge.getStringExtra("search_value"))
        assertEquals("age_group", byAge.getStringExtra("search_key"))
        // Each card marks itself done when clicked, which is what the journey navigator reads.
        assertTrue(pref.isExploreCardAgeDone)
        rule.onNodeWithText("Books by Type").performClick()
        val byType = shadowOf(activity).nextStartedActivity
        assertEquals("com.meltalio.core.CategoryListActivity", byType.component!!.className)
        assertEquals("reading_resourcesByType", byType.getStringExtra("catType"))
        assertTrue(pref.isExploreCardTypeDone)
    }

    /** The seed's books (synced at the start) of the child's age, 5 to 7 years, are what Books by Age lists. */
    @Test
    fun booksByAgeListsTheBooksOfTheChildsAge() {
        // Launching the app and going on to its next screen syncs the seed's books into the store.
        StartDriver.nextScreen(StartDriver.launch())
        val activity = start(ExploreTheLibraryActivity::class.java)
        rule.onNodeWithText("Books by Age").performClick()
        val byAge = shadowOf(activity).nextStartedActivity
        // The explore screen is closed before the list opens so only one Compose screen is on
        // show.
        started.removeLast().close()
        // The list loads over time, so the clock runs freely from here.
        rule.mainClock.autoAdvance = true
        StartDriver.start(byAge)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Moon Picnic")).fetchSemanticsNodes().isNotEmpty() }
        // Checked only after Moon Picnic appears, so the list has loaded when this book's absence
        // is checked.
        rule.onNodeWithText("The Little Cloud").assertDoesNotExist()
        // The list was started through StartDriver, not start, so StartDriver closes it.
        StartDriver.closeAll()
    }

    @Test
    fun theRewardsTeaserLeadsToTheRewardsShop() {
        val activity = start(NonBuyerBadgesAndRewardActivity::class.java)
        rule.onNodeWithText("Shop Rewards").performClick()
        val shop = shadowOf(activity).nextStartedActivity
        assertEquals("com.meltalio.core.RedeemListActivity", shop.component!!.className)
        // The shop is told it was opened from the non-buyer screen.
        assertTrue(shop.getBooleanExtra("FROM_NON_BUYER_SHOP", false))
        // The shop opened from here goes home on back.
        ActivityScenario.launch<Activity>(shop).also { started.add(it) }.onActivity {
            // Back from this shop starts home and finishes the shop.
            it.onBackPressed()
            assertEquals("com.meltalio.core.MainTabActivity", shadowOf(it).nextStartedActivity.component!!.className)
            assertTrue(it.isFinishing)
        }
    }
}
