package worker

import android.os.Looper
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import gardevan.skc.com.backend.model.Book
import io.realm.Realm
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pref.UserPreference

/** The first start's full sync: the book list from Storage (AllBooks.zip) goes into Realm. */
@RunWith(RobolectricTestRunner::class)
class DownloadAllBooksWorkerTest {
    // UserPreference keeps the first context it is given for the life of the JVM; the next test
    // runs in a new Application, as a new process would, so it must not find this one's.
    @After
    fun endProcess() {
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun fullSyncLoadsTheBookListIntoRealmThenStoresTheDateAndReportsTheEnd() {
        val context = RuntimeEnvironment.getApplication()
        val direct = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.Builder().putString("lastUpdatedDate", "2024-01-15").build(), emptyList(),
            WorkerParameters.RuntimeExtras(), 1, 0, direct, Dispatchers.Unconfined, WorkManagerTaskExecutor(direct),
            object : WorkerFactory() {
                override fun createWorker(c: android.content.Context, name: String, p: WorkerParameters) = null
            },
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() }
        )
        DownloadAllBooksWorker(context, params).doWork()
        shadowOf(Looper.getMainLooper()).idle()

        Realm.init(context)
        val books = Realm.getDefaultInstance().where(Book::class.java).findAll()
        assertEquals(listOf("1001", "1002", "1003", "2001"), books.map { it.book_id }.sorted())
        assertEquals("2024-01-15", UserPreference.getInstance(context).lastUpdatedDate)
        assertEquals(listOf("all_books_finish_broadcast"), shadowOf(context).broadcastIntents.map { it.action })
    }
}
