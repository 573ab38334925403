package start

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import gardevan.skc.com.backend.model.Book
import io.realm.Realm
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import pref.UserPreference
import start.StartDriver
import worker.DownloadAllBooksWorker
import worker.DownloadBooksWorker

/**
 * The start: the launcher's welcome screen (its layout from res) syncs the books of the seed into
 * the book store, then routes the user on.
 */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {
    private val prefs get() = UserPreference.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun newPreferences() {
        // the singleton would keep the SharedPreferences of the test before
        StartDriver.forgetTheUser()
    }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    @Test
    fun signedOutFirstLaunchReplacesTheBookStoreAndOpensTheFirstTimeScreen() {
        Realm.getDefaultInstance().use { r -> r.executeTransaction { it.copyToRealmOrUpdate(Book().apply { book_id = "old" }) } }
        val welcome = StartDriver.launch()
        assertNotNull(welcome.findViewById(R.id.book_loading_layout))
        val next = StartDriver.nextScreen(welcome)!!
        assertEquals("com.meltalio.core.signup.FirstTimeActivity", next.component!!.className)
        val ids = Realm.getDefaultInstance().use { r -> r.where(Book::class.java).findAll().map { it.book_id } }
        assertEquals(listOf("1001", "1002", "1003", "2001", "3001"), ids.sorted())
        assertEquals("2024-01-15", prefs.lastUpdatedDate)
    }

    /** A signed-out user opening a notification's link that asks neither to sign in nor to sign up goes on as from the launcher. */
    @Test
    fun signedOutLaunchFromAPlainNotificationLinkOpensTheFirstTimeScreen() {
        val app = StartDriver.boot()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("web_url", "https://example.com/news")
        val next = StartDriver.nextScreen(StartDriver.start(launch))
        assertEquals("com.meltalio.core.signup.FirstTimeActivity", next?.component?.className)
    }

    /** A first launch left for another app while the books sync, and come back to once they are in, goes on. */
    @Test
    fun aFirstLaunchLeftDuringTheSyncGoesOnWhenComeBackTo() {
        val app = StartDriver.boot()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val welcome = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup()
        welcome.pause().stop()
        val end = System.currentTimeMillis() + 30_000
        while (prefs.lastUpdatedDate == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        welcome.restart().resume()
        val next = StartDriver.nextScreen(welcome.get(), 10_000)
        welcome.close()
        assertEquals("com.meltalio.core.signup.FirstTimeActivity", next?.component?.className)
    }

    @Test
    fun signedInUserWithoutAChildGoesToAvatarSelection() {
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("name").setValue("Sam")
        prefs.isLoggedIn(true)
        prefs.userUid = "u1"
        val next = StartDriver.nextScreen(StartDriver.launch())!!
        assertEquals("com.meltalio.core.signup.AvatarSelectionActivity", next.component!!.className)
        assertTrue(next.getBooleanExtra("isFromSignUp", false))
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val dates = zip("book-info-last-updated-dates.json", """{"1001": "2024-01-15"}""")

    private fun zip(name: String, text: String) = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry(name)); it.write(text.toByteArray()) }
    }.toByteArray()

    /** Runs [block] with storage serving [objects] (path to bytes) alone. */
    private fun withStorage(objects: Map<String, ByteArray>, block: () -> Unit) {
        val bucket = File(app.cacheDir, "bucket")
        objects.forEach { (path, bytes) -> File(bucket, path).apply { parentFile!!.mkdirs() }.writeBytes(bytes) }
        val storage = FirebaseStorage::class.java.getDeclaredField("instance").apply { isAccessible = true }
        System.setProperty("firebase.storage.dir", bucket.absolutePath)
        storage.set(null, null)
        try {
            block()
        } finally {
            System.clearProperty("firebase.storage.dir")
            storage.set(null, null)
        }
    }

    /** The book broadcasts the app is sent from now on. */
    private fun booksBroadcasts() = mutableListOf<String>().also { said ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { said += intent.action!! }
        }
        for (action in listOf("all_books_finish_broadcast", "all_books_fail_broadcast"))
            app.registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
    }

    /** Enqueues [worker] for the date 2024-01-15 as the welcome screen does and runs the app until [done]. */
    private fun sync(worker: Class<out ListenableWorker>, done: (UUID) -> Boolean): UUID {
        StartDriver.boot()
        val input = Data.Builder().putString("lastUpdatedDate", "2024-01-15").build()
        val request = OneTimeWorkRequest.Builder(worker).setInputData(input).build()
        WorkManager.getInstance(app).enqueue(request)
        val end = System.currentTimeMillis() + 20_000
        while (!done(request.id) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return request.id
    }

    private fun workInfo(id: UUID) = WorkManager.getInstance(app).getWorkInfoById(id).get()

    /** A partial sync with no dates saved yet fetches the books the dates name and keeps the dates for the next one. */
    @Test
    fun aPartialSyncWithNoSavedDatesFetchesTheBooksAndKeepsTheDates() = withStorage(mapOf(
        "book-info-last-updated-dates.zip" to dates,
        "BookJSONs/1001.zip" to zip("1001.json", """{"book_id": "1001", "book_title": "The Sleepy Fox Again"}""")
    )) {
        File(app.filesDir, "old_book-info-last-updated-dates.json").delete()
        val said = booksBroadcasts()
        sync(DownloadBooksWorker::class.java) { said.isNotEmpty() }
        assertEquals(listOf("all_books_finish_broadcast"), said)
        val title = Realm.getDefaultInstance().use { r -> r.where(Book::class.java).equalTo("book_id", "1001").findFirst()?.book_title }
        assertEquals("The Sleepy Fox Again", title)
        assertTrue(File(app.filesDir, "old_book-info-last-updated-dates.json").exists())
        assertEquals("2024-01-15", prefs.lastUpdatedDate)
    }

    /** A partial sync fetching a book whose JSON does not parse ends with the fail broadcast. */
    @Test
    fun aPartialSyncWithABookThatDoesNotParseFails() = withStorage(mapOf(
        "book-info-last-updated-dates.zip" to dates,
        "BookJSONs/1001.zip" to zip("1001.json", "not a book")
    )) {
        File(app.filesDir, "old_book-info-last-updated-dates.json").writeText("""{"1001": "2024-01-01"}""")
        val said = booksBroadcasts()
        sync(DownloadBooksWorker::class.java) { said.isNotEmpty() }
        assertEquals(listOf("all_books_fail_broadcast"), said)
    }

    /** A full sync whose book list does not parse ends with the fail broadcast. */
    @Test
    fun aFullSyncWhoseBookListDoesNotParseFails() = withStorage(mapOf(
        "AllBooks.zip" to zip("AllBooks.json", "not a book list"),
        "book-info-last-updated-dates.zip" to dates
    )) {
        val said = booksBroadcasts()
        sync(DownloadAllBooksWorker::class.java) { said.isNotEmpty() }
        assertEquals(listOf("all_books_fail_broadcast"), said)
    }

    /** A full sync whose downloads fail is not reported done: WorkManager runs it again later. */
    @Test
    fun aFullSyncWhoseDownloadsFailIsRunAgain() = withStorage(emptyMap()) {
        val id = sync(DownloadAllBooksWorker::class.java) {
            workInfo(it)?.let { w -> w.runAttemptCount > 0 && w.state != WorkInfo.State.RUNNING } == true
        }
        assertEquals(WorkInfo.State.ENQUEUED, workInfo(id)?.state)
    }
}
