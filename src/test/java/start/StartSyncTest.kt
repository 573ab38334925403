package start

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import gardevan.skc.com.backend.model.Book
import io.realm.Realm
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import worker.DownloadAllBooksWorker

/** The start's full sync: the books of the seed's AllBooks.zip replace the book store. */
@RunWith(RobolectricTestRunner::class)
class StartSyncTest {
    @Test
    fun fullSyncReplacesTheBookStoreWithTheSeedBooks() {
        val app = StartDriver.boot()
        Realm.getDefaultInstance().use { r -> r.executeTransaction { it.copyToRealmOrUpdate(Book().apply { book_id = "old" }) } }
        val told = mutableListOf<String>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { told += intent.action!! }
        }, IntentFilter("all_books_finish_broadcast").apply { addAction("all_books_fail_broadcast") }, Context.RECEIVER_NOT_EXPORTED)
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(DownloadAllBooksWorker::class.java).addTag("fullSync")
            .setInputData(Data.Builder().putString("lastUpdatedDate", "2024-01-15").build()).build())
        val end = System.currentTimeMillis() + 30_000
        while (told.isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(listOf("all_books_finish_broadcast"), told)
        val ids = Realm.getDefaultInstance().use { r -> r.where(Book::class.java).findAll().map { it.book_id } }
        assertEquals(listOf("1001", "1002", "1003", "2001"), ids.sorted())
        assertEquals("2024-01-15", UserPreference.getInstance(app).lastUpdatedDate)
    }
}
