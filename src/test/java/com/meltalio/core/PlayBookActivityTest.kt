package com.meltalio.core

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.BookPlay.JavaScriptInterface
import gardevan.skc.com.backend.model.Book
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pref.UserPreference
import start.StartDriver

/** A downloaded book opened from its details plays in the WebView and goes on to its quiz. */
@RunWith(RobolectricTestRunner::class)
class PlayBookActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val book = Book().apply {
        book_id = "1001"; bookActivities = "quiz"; book_id_type = "Reading Book"; book_engine_type = "1"
        isQuizEnabledForBook = 1
    }

    @Before
    fun setUp() {
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
        Assembler.appAssembler = AppAssembler()
        File(app.filesDir, "1001").mkdirs()
        File(app.filesDir, "1001/index.html").writeText("<html><body>Page 1</body></html>")
    }

    /** The intent NewBookDetailsFragment.callIntent starts for a book's view button. */
    private fun startFromDetails(isFromSignUp: Boolean = false): PlayBookActivity {
        val intent = Assembler.appAssembler.playBookActivity
        if (isFromSignUp) intent.putExtra("isFromSignUp", true)
        intent.putExtra("book_id", book.book_id)
        intent.putExtra("bookActivities", book.bookActivities)
        intent.putExtra("book", book)
        intent.putExtra("isQuizEnabledForBook", book.isQuizEnabledForBook)
        intent.putExtra("has_quiz", book.has_quiz)
        intent.putExtra("book_id_type", book.book_id_type)
        intent.putExtra("book_price", book.book_price)
        intent.putExtra("book_engine_type", book.book_engine_type)
        intent.putExtra("isDirectQuiz", false)
        intent.putExtra("isDirectPlayActivity", false)
        return Robolectric.buildActivity(PlayBookActivity::class.java, intent).setup().get()
    }

    @Test
    fun theBookPlaysWithTheBridgeAndItsEndGoesOnToTheQuiz() {
        val activity = startFromDetails()
        val web = activity.findViewById<WebView>(R.id.web_preview)
        val dir = File(app.filesDir, "1001").absolutePath
        assertEquals("file://$dir/index.html", shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("Android") as JavaScriptInterface
        assertEquals("file://$dir/", bridge.getlocalAssetsUrl())
        assertEquals("1", bridge.quizEnabledForBook)
        assertEquals("quiz", bridge.bookActivities)
        assertEquals("false", bridge.isActivityTypeBook)
        assertFalse(bridge.clikedOnMath)

        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, "book://quiz"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.meltalio.core.AutoPlayBookActivity", next.component!!.className)
        assertEquals("1001", next.getParcelableExtra<Book>("book")!!.book_id)
        assertTrue(next.getBooleanExtra("isFromWebForQuiz", false))
        assertFalse(next.getBooleanExtra("isFromWebForPlayActivity", true))
        assertEquals(1, UserPreference.getInstance(app).booksReadCount)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theBookOfTheSignUpReturnsItsEndToTheScreenThatChoseIt() {
        val activity = startFromDetails(isFromSignUp = true)
        val web = activity.findViewById<WebView>(R.id.web_preview)
        web.webViewClient.shouldOverrideUrlLoading(web, "book://end")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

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
        ZipOutputStream(File(bucket, "BookZipNative/1003_V7.zip").outputStream()).use {
            it.putNextEntry(ZipEntry("1003/index.html")); it.write("<html>Page 1</html>".toByteArray())
        }
        System.setProperty("firebase.storage.dir", bucket.absolutePath)
        FirebaseStorage::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        StartDriver.boot()
        book.book_id = "1003"
        val web = startFromDetails().findViewById<WebView>(R.id.web_preview)
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        System.clearProperty("firebase.storage.dir")
        FirebaseStorage::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        assertEquals("file://${File(app.filesDir, "1003/index.html").absolutePath}", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun aBookThatCannotBeDownloadedClosesTheScreen() {
        StartDriver.boot()
        book.book_id = "1002"
        val activity = startFromDetails()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun linksWithinTheBookStayInTheWebView() {
        val activity = startFromDetails()
        val web = activity.findViewById<WebView>(R.id.web_preview)
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(web, "file:///data/page2.html"))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }
}
