/*
 * Seeds three reading records for one child under its rewards node, then renders the report and
 * the activity feed in a bare ComponentActivity and reads their texts. Each record's start_date
 * lies its minutes before its date, so the expected totals follow from the seed: 10 + 5 + 15 = 30
 * minutes in all, 15 within 7 days, 10 within 3 days and none within 24 hours. The before step
 * must run the app's start first, so the book store holds the seed books, then mark them Easy
 * Readers, sign in as u1 with child_1 and write the records.
 */
package reports

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.database.FirebaseDatabase
import fragments.JetPackCompose.NavigationEventBus
import gardevan.skc.com.backend.model.Book
import io.realm.Realm
import fragments.JetPackCompose.ReportRouteScreen
import fragments.JetPackCompose.UserActivityFeedRouteScreen
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pref.UserPreference
import start.StartDriver

/**
 * The report and the activity feed as Profile shows them, from the child's play records: two
 * Space books read 2 and 3 days ago (10 and 5 minutes), an Animals book 20 days ago (15 minutes).
 */
@OptIn(ExperimentalTestApi::class)
// tall enough for a report's pie and its legend below it
@Config(qualifiers = "w400dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Formats now minus the days and minutes as a local date-time string; daysAgo(2, 10) is 2 days
     * and 10 minutes back, so that record starts exactly its 10 minutes before its date. The Long
     * literals keep the product out of Int, where 25 days would overflow (25 × 86 400 000 = 2 160
     * 000 000).
     */
    private fun daysAgo(days: Int, minutes: Int = 0) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        .format(System.currentTimeMillis() - days * 86_400_000L - minutes * 60_000L)

    @Before
    fun played() {
        StartDriver.forgetTheUser()
        // the start syncs the seed's books into the book store
        StartDriver.nextScreen(StartDriver.launch())
        // the seed's books carry no reading level: these are Easy Readers (level 2)
        Realm.getDefaultInstance().apply {
            // Detached copies get level 2 and are written back over the stored books in one
            // transaction, so the LEVEL tab counts them as Easy Readers.
            executeTransaction { r ->
                r.copyToRealmOrUpdate(r.copyFromRealm(r.where(Book::class.java).findAll()).onEach { it.readinglevel_id = "2" })
            }
            // Releases the Realm instance this thread opened above.
            close()
        }
        UserPreference.getInstance(RuntimeEnvironment.getApplication()).apply {
            isLoggedIn(true); userUid = "u1"; childUniqueKey = "child_1"
        }
        val rewards = FirebaseDatabase.getInstance().reference.child("users").child("u1").child("children").child("child_1").child("rewards")
        // Each entry maps a key to (book id, days ago, minutes read); points carry the minutes as
        // a string, and the feed later shows them as Smart Coins.
        for ((key, record) in listOf("r1" to Triple("1002", 2, 10), "r2" to Triple("1003", 3, 5), "r3" to Triple("1001", 20, 15))) {
            val (book, days, minutes) = record
            rewards.child(key).setValue(mapOf("book_id" to book, "type" to "reading", "points" to "$minutes",
                "start_date" to daysAgo(days, minutes), "date" to daysAgo(days)))
        }
    }

    @After
    fun forgetTheUser() {
        StartDriver.closeAll()
        StartDriver.forgetTheUser()
    }

    /**
     * Waits up to 10 seconds for a node whose text is exactly this string, and fails on timeout.
     */
    private fun shown(text: String) = compose.waitUntilAtLeastOneExists(hasText(text), 10_000)

    /** Opens the filter sheet from the toolbar's filter button and applies a range. */
    private fun filter(range: String) {
        // The screen publishes its filter callback through NavigationEventBus.toolbarConfig;
        // runOnIdle invokes it once composition settles, and the !! fail the test if no callback
        // was set.
        compose.runOnIdle { NavigationEventBus.toolbarConfig.value!!.onFilterClick!!.invoke() }
        compose.onNodeWithText(range).performClick()
        compose.onNodeWithText("Apply").performClick()
    }

    @Test
    fun aWeeksReportHasItsMinutesAndBooksPerCategory() {
        compose.setContent { ReportRouteScreen(0xFF3366CC.toInt()) }
        // The default range covers all three records: 10 + 5 + 15.
        shown("Reading - 30 min 0 sec")
        filter("Last 7 Days")
        // The 2- and 3-day Space records only: 10 + 5.
        shown("Reading - 15 min 0 sec")
        compose.onNodeWithText("LEVEL").performClick()
        shown("Easy Readers - 2")
        compose.onNodeWithText("CATEGORY").performClick()
        shown("Space - 2")
        // The 20-day Animals book falls outside the week.
        compose.onNodeWithText("Animals - 1").assertDoesNotExist()
    }

    @Test
    fun filteringToAnotherRangeAndToOneWithNoRecords() {
        compose.setContent { ReportRouteScreen(0xFF3366CC.toInt()) }
        shown("Reading - 30 min 0 sec")
        filter("Last 3 Days")
        // Only the 2-day record's 10 minutes are counted here.
        shown("Reading - 10 min 0 sec")
        filter("Last 24 Hours")
        // No record falls within 24 hours, so the report shows its empty state.
        shown("Start reading")
    }

    @Test
    fun theFeedListsNewestFirst() {
        compose.setContent { UserActivityFeedRouteScreen(0xFF3366CC.toInt()) }
        shown("15 Smart Coins")
        // Sorted by each node's top edge, so the list comes out in on-screen order: newest is the
        // 2-day record (10), then the 3-day (5), then the 20-day (15).
        val top = listOf("10 Smart Coins", "5 Smart Coins", "15 Smart Coins")
            .sortedBy { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(listOf("10 Smart Coins", "5 Smart Coins", "15 Smart Coins"), top)
    }
}
