/*
 * Downloads one book archive from Firebase Storage, unpacks it and reports the result to the
 * requesting screen by broadcast. doWork reads the book fields from input data and returns at once
 * with an already-downloaded broadcast when CheckAll reports the book present. Otherwise it starts
 * downloadFile, whose listeners call UnZipDownLoadFile and then sendBroadcastMessage. The
 * broadcast action depends on the parentclass_type value the caller passed in.
 */
package worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import unzip.DecompressZip
import utils.CheckAll

class DownloadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    private val context: Context = applicationContext
    /**
     * Set from input data on each doWork run; the helper methods receive the same value as a
     * parameter.
     */
    private var bookId: String? = null

    override fun doWork(): Result {
        val filename = inputData.getString("filename")
        val bookName = inputData.getString("bookName")
        bookId = inputData.getString("bookId")
        val parentCallingUI = inputData.getString("parentclass_type")

        // Check if the book is already downloaded
        if (CheckAll.checkDownLoadBookS(context, bookId)) {
            // Both flags are true here: the book counts as present and as a success, and no
            // download or unpack takes place.
            sendBroadcastMessage(filename, bookId, bookName, true, parentCallingUI, true)
            return Result.success()
        }

        // Download the file
        downloadFile(filename, bookId, bookName, parentCallingUI)
        // Success means only that the download was started. The real outcome reaches the caller
        // through sendBroadcastMessage.
        return Result.success()
    }

    private fun createNotificationChannel(): String {
        val notificationChannel = NotificationChannel(
            CHANNEL_ID, "Download Channel", NotificationManager.IMPORTANCE_LOW
        )
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        return CHANNEL_ID
    }

    private fun downloadFile(filename: String?, bookId: String?, bookTitle: String?, parentCallingUI: String?) {
        val storage = FirebaseStorage.getInstance().reference
        // The remote name is built from bookId while the local name comes from the filename input;
        // with ScheduleDownloadWorker's input, bookId "42" and filename "42_V7.zip" point at the
        // same archive name.
        val fileRef = storage.child("BookZipNative/${bookId}_V7.zip")

        val localRootDirectory = context.filesDir.absolutePath + "/BookZips/"
        val localFile = File(localRootDirectory)
        if (!localFile.exists()) localFile.mkdirs()

        // A missing filename makes !! throw out of doWork, which WorkManager records as a failed
        // run.
        val localDestination = File(localFile, filename!!)
        // These callbacks fire after doWork has returned; on success the archive is unpacked
        // before the broadcast is sent.
        fileRef.getFile(localDestination).addOnSuccessListener {
            UnZipDownLoadFile(filename)
            sendBroadcastMessage(filename, bookId, bookTitle, false, parentCallingUI, true)
        }.addOnFailureListener { exception ->
            sendBroadcastMessage(filename, bookId, bookTitle, false, parentCallingUI, false)
        }
    }

    private fun sendBroadcastMessage(
        filename: String?,
        bookId: String?,
        bookTitle: String?,
        isAlreadyDownloaded: Boolean,
        parentCallingUI: String?,
        isSuccess: Boolean
    ) {
        val intent = Intent().apply {
            putExtra("bookId", bookId)
            putExtra("bookName", bookTitle)
            putExtra("IsAlreadyDownloaded", isAlreadyDownloaded)
            putExtra("parentclass_type", parentCallingUI)
            // Only PlayBookActivity callers get a separate failure action; for example, a failed
            // download requested by MyResourcesTabFragment still sends DOWNLOAD_FINISHED, with
            // isSuccess not included in the extras.
            action = when {
                parentCallingUI == "MyResourcesTabFragment" -> "DOWNLOAD_FINISHED"
                parentCallingUI == "PlayBookActivity" ->  if (isSuccess) "DOWNLOAD_FINISHED_IN_BOOKS_ACTIVITY" else "DOWNLOAD_FAILED"
                else -> "DOWNLOAD_FINISHED"
            }
        }
        context.sendBroadcast(intent)
    }

    private fun UnZipDownLoadFile(filename: String) {
        var decompressZip: DecompressZip? = null
        try {
            // If the constructor throws, decompressZip stays null, so the safe call below skips
            // unzipping and the error is only logged.
            decompressZip = DecompressZip(filename, context.filesDir.absolutePath, null, context)
        } catch (e: Exception) {
            Log.i("DecompressZip", e.toString())
        }
        decompressZip?.unzip(context)
    }

    companion object {
        private const val CHANNEL_ID = "download_channel"
        private const val NOTIFICATION_ID = 101
        private const val TAG = "DownloadWorker"
    }
}
