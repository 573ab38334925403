package com.meltalio.core

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performClick
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.BookPlay.JavaScriptInterface
import gardevan.skc.com.backend.model.Book
import io.realm.Realm
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import maneger.PlayBookInfo
import model.Badge
import model.ChildDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pref.UserPreference
import start.StartDriver

/** A downloaded book opened from its details plays in the WebView; its end is rewarded and goes on to its quiz. */
@RunWith(RobolectricTestRunner::class)
class PlayBookActivityTest {
    /**
     * An empty rule, because the screens are started by ActivityScenario rather than set as
     * content; its clock still drives their Compose dialogs.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The book played by default. Tests that change its id or level do so before play; JUnit 4
     * makes a new test instance per test, so those changes don't carry over.
     */
    private val book = Book().apply {
        book_id = "1001"; bookActivities = "quiz"; book_id_type = "Reading Book"; book_engine_type = "1"
        isQuizEnabledForBook = 1; readinglevel_id = "1"; book_type_id = "1"
    }

    @Before
    fun setUp() {
        StartDriver.forgetTheUser()
        Assembler.appAssembler = AppAssembler()
        // The dialogs' clock moves only when a test moves it (their animations never end).
        rule.mainClock.autoAdvance = false
        // Book 1001's files exist before any test, so play finds it on the device and loads
        // index.html directly; the other ids take the download path.
        File(app.filesDir, "1001").mkdirs()
        File(app.filesDir, "1001/index.html").writeText("<html><body>Page 1</body></html>")
    }

    /** PlayBookActivity started with the book, as its callers start it (its details' read button: the first test). */
    private fun play(isFromSignUp: Boolean = false): PlayBookActivity {
        val intent = Assembler.appAssembler.playBookActivity
        // The flag is added only when asked, so the other tests run without it.
        if (isFromSignUp) intent.putExtra("isFromSignUp", true)
        intent.putExtra("book_id", book.book_id)
        intent.putExtra("bookActivities", book.bookActivities)
        intent.putExtra("book", book)
        var activity: PlayBookActivity? = null
        // onActivity runs before launch's result is returned here, so activity is set by the time
        // of the return.
        ActivityScenario.launch<PlayBookActivity>(intent).also { started.add(it) }.onActivity { activity = it }
        return activity!!
    }

    private val started = ArrayList<ActivityScenario<*>>()

    /** The screens are closed, so the dialogs' endless animations don't keep the next tests' Compose busy. */
    @After
    fun closeScreens() {
        started.forEach { it.close() }
        StartDriver.closeAll()
    }

    /** A signed-in child named Ana; the level table gives 10 points for a level 1 book. */
    private fun signIn(subscribed: Boolean) {
        val pref = UserPreference.getInstance(app)
        // With this table, a readinglevel_id of 1 earns 10 coins and 2 earns 20, as the dialog
        // texts below expect.
        pref.userUid = "u1"; pref.childUniqueKey = "c1"; pref.isSubscribed(subscribed)
        pref.childDetail = ChildDetail().apply { child_name = "Ana"; child_age = "5"; child_unique_key = "c1" }
        FirebaseDatabase.getInstance().getReference("book_reading_level_reward")
            .setValue(mapOf("level0" to "5", "level1" to "10", "level2" to "20", "level3" to "30", "level4" to "40"))
    }

    @Test
    fun theReadButtonOfABooksDetailsPlaysIt() {
        // This test needs time to pass for the search results to load, so it turns back on the
        // auto advance that setUp turned off.
        rule.mainClock.autoAdvance = true
        signIn(subscribed = true)
        UserPreference.getInstance(app).isLoggedIn(true)
        FirebaseDatabase.getInstance().getReference("users/u1/name").setValue("Sam")
        StartDriver.boot()
        var welcome: Activity? = null
        // The package's launch intent gives the first screen; nextScreen returns the intent it
        // goes on to, which is launched as home.
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            .also { started.add(it) }.onActivity { welcome = it }
        var home: Activity? = null
        ActivityScenario.launch<Activity>(StartDriver.nextScreen(welcome!!)!!).also { started.add(it) }.onActivity { home = it }
        // the store's book has its quiz switched on; the details send only the book, whose setting reaches the bridge
        Realm.getDefaultInstance().use { r ->
            r.executeTransaction { it.where(Book::class.java).equalTo("book_id", "1001").findFirst()!!.isQuizEnabledForBook = 1 }
        }
        rule.onNodeWithText("Search").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("fox")
        // Waits up to 10 000 ms for the search to show the book.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("The Sleepy Fox")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("The Sleepy Fox").performClick()
        rule.onNodeWithText("Read").performClick()
        // Read only records a start on home; the test launches that intent itself to see what
        // reaches the bridge.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals("com.meltalio.core.PlayBookActivity", intent.component!!.className)
        assertEquals("1001", intent.getParcelableExtra<Book>("book")!!.book_id)
        var web: WebView? = null
        ActivityScenario.launch<PlayBookActivity>(intent).also { started.add(it) }.onActivity { web = it.findViewById(R.id.web_preview) }
        // "1" comes from the Realm change above, carried through the book sent in the intent.
        assertEquals("1", (shadowOf(web).getJavascriptInterface("Android") as JavaScriptInterface).quizEnabledForBook)
    }

    @Test
    fun theBookPlaysWithTheBridgeAndItsEndIsRewardedOnTheWayToItsQuiz() {
        signIn(subscribed = true)
        val activity = play()
        val web = activity.findViewById<WebView>(R.id.web_preview)
        val dir = File(app.filesDir, "1001").absolutePath
        // The book is loaded from filesDir/1001/index.html as a file URL.
        assertEquals("file://$dir/index.html", shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("Android") as JavaScriptInterface
        assertEquals("file://$dir/", bridge.getlocalAssetsUrl())
        assertEquals("1", bridge.quizEnabledForBook)
        assertEquals("quiz", bridge.bookActivities)
        assertEquals("false", bridge.isActivityTypeBook)
        assertFalse(bridge.clikedOnMath)

        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, "book://quiz"))
        assertEquals(1, UserPreference.getInstance(app).booksReadCount)
        rule.onNodeWithText("WOW Ana!").assertExists()
        rule.onNodeWithText("Earned 10 Smart Coins").assertExists()
        // Every reward entry written for child c1 must be a reading reward of "10" points for book
        // 1001.
        val rewards = FirebaseDatabase.getInstance().getReference("users/u1/children/c1/rewards").get().result.value as Map<*, *>
        assertTrue(rewards.isNotEmpty() && rewards.values.all { (it as Map<*, *>)["points"] == "10" && it["type"] == "reading" && it["book_id"] == "1001" })
        // The dialog goes on by itself after three seconds, and a second later opens the book's quiz.
        rule.mainClock.advanceTimeBy(3_100)
        // Idling the main looper 1 300 ms covers the further second before the quiz is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_300))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.meltalio.core.AutoPlayBookActivity", next.component!!.className)
        assertEquals("1001", next.getParcelableExtra<Book>("book")!!.book_id)
        // The quiz is opened directly, not the book again.
        assertTrue(next.getBooleanExtra("is_direct_quiz", false))
        assertTrue(activity.isFinishing)
    }

    /** What PlayBookActivity does at a book's end, with a badge earned. */
    private fun rewardWithABadge(activity: PlayBookActivity) =
        PlayBookInfo(book, activity, arrayListOf(Badge().apply { id = "b1"; name = "Bookworm"; achieved = true }),
            "2026-12-17 10:00:00", false, "reading", 0, null, false, false, false).fetchLevelRewardsFromDB()

    @Test
    fun aReaderWithoutSubscriptionIsSentHomeAndOnToTheNonBuyerJourney() {
        signIn(subscribed = false)
        val activity = play()
        rewardWithABadge(activity)
        rule.onNodeWithText("continue reading").performClick()
        // Without a subscription, continue reading records two starts, read back one after the
        // other.
        assertEquals("com.meltalio.core.TorveLix.BookReadLessThanFiveActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("com.meltalio.core.MainTabActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aBadgeEarnedShowsTheRewardDialogWhoseButtonGoesOn() {
        signIn(subscribed = true)
        // Level 2 is worth 20 coins, as the badge dialog text below shows.
        book.readinglevel_id = "2"
        val activity = play()
        rewardWithABadge(activity)
        rule.onNodeWithText("WOW Ana!").assertExists()
        rule.onNodeWithText("You have earned new badge +20 Smart Coins", substring = true).assertExists()
        rule.onNodeWithText("continue reading").performClick()
        assertEquals("com.meltalio.core.AutoPlayBookActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theRewardDialogsButtonSitsBelowItsPointsBox() {
        signIn(subscribed = true)
        book.readinglevel_id = "2"
        rewardWithABadge(play())
        val points = rule.onNodeWithText("Points", substring = true).getBoundsInRoot()
        // The button's top edge must not rise above the points box's bottom edge.
        assertTrue(rule.onNodeWithText("continue reading").getBoundsInRoot().top >= points.bottom)
    }

    /** The seed's book [id] from the book store, read to its end as its details start it. */
    private fun readToTheEnd(id: String) {
        // The book's file is written first so it plays without a download.
        File(app.filesDir, "$id/index.html").apply { parentFile!!.mkdirs(); writeText("<html>Page 1</html>") }
        // copyFromRealm gives an unmanaged copy, so the book can still go into the intent after
        // use closes the Realm.
        val stored = Realm.getDefaultInstance().use { r -> r.copyFromRealm(r.where(Book::class.java).equalTo("book_id", id).findFirst()!!) }
        var web: WebView? = null
        ActivityScenario.launch<PlayBookActivity>(Assembler.appAssembler.playBookActivity.putExtra("book_id", id).putExtra("book", stored))
            .also { started.add(it) }.onActivity { web = it.findViewById(R.id.web_preview) }
        web!!.webViewClient.shouldOverrideUrlLoading(web, "book://end")
        // Idling lets the reward work that the end posted run before the caller checks the dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The seed's Space Explorer badge takes two Space books: the second one read earns it, once. */
    @Test
    fun theReadThatCompletesABadgesCountShowsTheBadgeAndStoresItsUnlock() {
        StartDriver.nextScreen(StartDriver.launch()) // the start syncs the seed's books into the store
        signIn(subscribed = true)
        val rewards = FirebaseDatabase.getInstance().getReference("users/u1/children/c1/rewards")
        // Counts the reward entries of type badges for child c1.
        fun badgeEntries() = (rewards.get().result.value as Map<*, *>).values.count { (it as Map<*, *>)["type"] == "badges" }
        readToTheEnd("1002")
        rule.onNodeWithText("Earned 10 Smart Coins").assertExists()
        // The finished screen is closed before the next book so its dialog leaves the Compose
        // tree; otherwise two nodes would match the next text check.
        started.removeLast().close()
        readToTheEnd("1003")
        rule.onNodeWithText("You have earned new badge +10 Smart Coins", substring = true).assertExists()
        // The second Space book stores the badge's unlock exactly once.
        assertEquals(1, badgeEntries())
        started.removeLast().close()
        readToTheEnd("1003") // the badge is not new any more
        rule.onNodeWithText("Earned 10 Smart Coins").assertExists()
        assertEquals(1, badgeEntries())
    }

    @Test
    fun theBookOfTheSignUpReturnsItsEndToTheScreenThatChoseIt() {
        // No sign-in here: a sign-up book's end needs no user.
        val activity = play(isFromSignUp = true)
        val web = activity.findViewById<WebView>(R.id.web_preview)
        web.webViewClient.shouldOverrideUrlLoading(web, "book://end")
        // The end is handed back as RESULT_OK with no new screen started.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    /**
     * Moves the main looper on 50 ms at a time until done holds or 30 000 ms of wall time pass. It
     * never throws on timeout; the caller's assertion then fails instead.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun aBookNotOnTheDeviceIsDownloadedUnzippedAndPlayed() {
        val bucket = File(app.cacheDir, "bucket")
        File(bucket, "BookZipNative").mkdirs()
        // The zip is named after the book id with a _V7 suffix and holds 1003/index.html, laid out
        // as the unzip expects.
        ZipOutputStream(File(bucket, "BookZipNative/1003_V7.zip").outputStream()).use {
            it.putNextEntry(ZipEntry("1003/index.html")); it.write("<html>Page 1</html>".toByteArray())
        }
        System.setProperty("firebase.storage.dir", bucket.absolutePath)
        // Clearing the static instance field drops any FirebaseStorage made before the property
        // was set.
        FirebaseStorage::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        StartDriver.boot()
        book.book_id = "1003"
        val web = play().findViewById<WebView>(R.id.web_preview)
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        // Reset before the assertion, so a failing check cannot leave the property or the instance
        // for later tests.
        System.clearProperty("firebase.storage.dir")
        FirebaseStorage::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The downloaded zip was unpacked into filesDir/1003 and its index.html played.
        assertEquals("file://${File(app.filesDir, "1003/index.html").absolutePath}", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun aBookThatCannotBeDownloadedClosesTheScreen() {
        StartDriver.boot()
        book.book_id = "1009" // in no storage seed
        val activity = play()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // The failed download is reported with this toast before the screen finishes.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun linksWithinTheBookStayInTheWebView() {
        val activity = play()
        val web = activity.findViewById<WebView>(R.id.web_preview)
        // false lets the WebView load the link itself: no screen is started and this one stays
        // open.
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(web, "file:///data/page2.html"))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }
}
