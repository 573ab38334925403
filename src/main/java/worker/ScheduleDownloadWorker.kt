/*
 * Queues a book download unless the book is already on the device. doWork requires bookId,
 * bookName and parentclass_type and consults CheckAll. It then either enqueues a DownloadWorker
 * with a derived archive name or broadcasts at once that the book is present. It returns success
 * in both cases, so its Result says nothing about the download itself.
 */
package worker

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import utils.CheckAll

class ScheduleDownloadWorker (
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    private var index = 0
    private val TAG = "ScheduleDownloadWorker"

    override fun doWork(): Result {
        // Any missing key ends the run as failure with no broadcast, so the calling screen
        // receives no event.
        val bookId = inputData.getString("bookId") ?: return Result.failure()
        val bookName = inputData.getString("bookName") ?: return Result.failure()
        val parentCallingUI = inputData.getString("parentclass_type") ?: return Result.failure()

        if (!CheckAll.checkDownLoadBookS(applicationContext, bookId)) {
            Log.d(TAG, "Starting download for $bookName")
            getDownloadBookV2(bookId, bookName, parentCallingUI)
        } else {
            sendBroadcastMessage(bookId, bookName, true, parentCallingUI)
        }

        return Result.success()
    }

    private fun getDownloadBookV2(bookId: String, bookTitle: String, callingUIClass: String) {
        // For example, bookId "42" gives "42_V7.zip", the name DownloadWorker uses both for the
        // local file under BookZips and for the remote archive.
        val filename = "${bookId}_V7.zip"

        val data = Data.Builder()
            .putString("filename", filename)
            .putString("bookId", bookId)
            .putString("bookName", bookTitle)
            .putString("parentclass_type", callingUIClass)
            .build()

        val downloadWorkRequest = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
            .setInputData(data)
            .build()

        // Enqueueing returns immediately; DownloadWorker checks CheckAll again and sends its own
        // broadcast.
        WorkManager.getInstance(applicationContext).enqueue(downloadWorkRequest)
    }

    private fun sendBroadcastMessage(
        bookId: String,
        bookTitle: String,
        isAlreadyDownloaded: Boolean,
        callingUIClass: String
    ) {
        val intent = Intent().apply {
            putExtra("bookId", bookId)
            putExtra("bookName", bookTitle)
            // Receivers read this flag under IsAlreadyDownLoad, while DownloadWorker's broadcasts
            // use the key IsAlreadyDownloaded.
            putExtra("IsAlreadyDownLoad", isAlreadyDownloaded)
            putExtra("parentclass_type", callingUIClass)
            // This broadcast is sent only for books already present; for example,
            // ComposeMyListFragment gets DOWNLOAD_FINISHED_IN_ACTIVITY and any unlisted caller
            // gets DOWNLOAD_FINISHED.
            action = when (callingUIClass) {
                "ComposeMyListFragment" -> "DOWNLOAD_FINISHED_IN_ACTIVITY"
                "PlayBookActivity" -> "DOWNLOAD_FINISHED_IN_BOOKS_ACTIVITY"
                else -> "DOWNLOAD_FINISHED"
            }
        }
        applicationContext.sendBroadcast(intent)
    }
}
