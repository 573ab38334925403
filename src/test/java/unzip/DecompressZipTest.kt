/*
 * Builds small zip files in the app's storage and checks how they are unpacked. A book archive
 * saved under BookZips is unpacked by DecompressZip straight into filesDir and then deleted. For
 * fonts, a cut-off archive is placed in a directory that firebase.storage.dir points at, and
 * DownloadFontsWorker is run through WorkManager. Broadcast receivers record whether the worker
 * reports fail or finish. The fonts date in the preference must stay null.
 */
package unzip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import start.StartDriver
import worker.DownloadFontsWorker

/** Downloaded archives (a book's, the fonts') unpacked into the app's files. */
@RunWith(RobolectricTestRunner::class)
class DecompressZipTest {
    /**
     * A getter, so each use reads the application of the case that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aBookArchiveWithoutFolderEntriesUnpacksIntoItsFolders() {
        File(app.filesDir, "BookZips").mkdirs()
        // The archive holds only a file entry and no directory entries, so the unpacker must
        // create 1003/assets itself.
        ZipOutputStream(File(app.filesDir, "BookZips/1003_V7.zip").outputStream()).use {
            it.putNextEntry(ZipEntry("1003/assets/book.xml")); it.write("<book/>".toByteArray())
        }
        // Unpacks into filesDir; the assertions expect the file under 1003/assets and the archive
        // removed.
        DecompressZip("1003_V7.zip", app.filesDir.absolutePath, null, app).unzip(app)
        assertEquals("<book/>", File(app.filesDir, "1003/assets/book.xml").readText())
        assertFalse(File(app.filesDir, "BookZips/1003_V7.zip").exists())
    }

    @Test
    fun aFontsArchiveThatFailsToUnpackLeavesTheFontsDateUnsetSoTheNextStartFetchesItAgain() {
        // The directory that firebase.storage.dir is pointed at below; the cut archive is written
        // under its Fonts folder.
        val bucket = File(app.cacheDir, "bucket")
        File(bucket, "Fonts").mkdirs()
        val whole = File(app.cacheDir, "fonts.zip")
        ZipOutputStream(whole.outputStream()).use {
            it.putNextEntry(ZipEntry("fonts/story.ttf")); it.write(ByteArray(4096) { i -> (i * 31 % 251).toByte() })
        }
        // the download broke off halfway
        File(bucket, "Fonts/fonts.zip").writeBytes(whole.readBytes().copyOf(200))
        // Reflection on a static field: setting it to null makes the next getInstance build a
        // fresh instance, one that can see the property set just after.
        val storage = FirebaseStorage::class.java.getDeclaredField("instance").apply { isAccessible = true }
        System.setProperty("firebase.storage.dir", bucket.absolutePath)
        storage.set(null, null)
        try {
            StartDriver.forgetTheUser()
            // Forgetting the user and booting come after the reset, so the app starts against the
            // prepared bucket.
            StartDriver.boot()
            val said = mutableListOf<String>()
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) { said += intent.action!! }
            }
            // Both outcomes are listened for, so a finish report would show up in said rather than
            // as a timeout.
            for (action in listOf("book_fonts_fail_broadcast", "book_fonts_finish_broadcast"))
                app.registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
            // The worker is handed a fonts date; the check below is that a failed unpack does not
            // save it as lastFontsUsedDate.
            val input = Data.Builder().putString("lastFontsUpdatedDate", "2026-12-01").build()
            WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(DownloadFontsWorker::class.java).setInputData(input).build())
            // The worker runs off the main thread, so the loop alternates idling the main looper
            // with sleeping until any broadcast arrives, for at most 20 seconds.
            val end = System.currentTimeMillis() + 20_000
            while (said.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
            // A last drain catches any broadcast queued after the first; then exactly one fail
            // report is expected.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("book_fonts_fail_broadcast"), said)
            assertNull(UserPreference.getInstance(app).lastFontsUsedDate)
        } finally {
            // Runs even when an assertion fails, so later cases get an unaltered storage setup.
            System.clearProperty("firebase.storage.dir")
            storage.set(null, null)
        }
    }
}
