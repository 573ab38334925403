package services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import worker.ScheduleDownloadWorker

/**
 * Started with a book's "bookId", "bookName", "position" and "parentclass_type": hands the book to
 * ScheduleDownloadWorker, which downloads and unzips it unless it is on the device already.
 */
class ScheduleDownlaodService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val input = Data.Builder()
                .putString("bookId", intent.getStringExtra("bookId"))
                .putString("bookName", intent.getStringExtra("bookName"))
                .putString("position", intent.getStringExtra("position"))
                .putString("parentclass_type", intent.getStringExtra("parentclass_type"))
                .build()
            WorkManager.getInstance(applicationContext)
                .enqueue(OneTimeWorkRequest.Builder(ScheduleDownloadWorker::class.java).setInputData(input).build())
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
